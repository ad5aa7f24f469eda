/*
 * Builds a Typeface from a single font family object by reflection on
 * Typeface.createFromFamiliesWithDefault. getFamilyCreateMethod finds that method with a
 * one-element array of the given family class as its first parameter and makes it accessible.
 * createTypeface wraps the family in such an array before the static invoke.
 */
package typeface.compat;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCompatApi21Impl extends TypefaceCompatReflectionImpl {
    @Override
    public final Typeface createTypeface(Object obj) {
        try {
            Object objNewInstance = Array.newInstance(fontFamilyClass, 1);
            Array.set(objNewInstance, 0, obj);
            // Passes "sans-serif" as the fallback family name and -1 for both int arguments.
            // Reflection failures are rethrown as unchecked RuntimeExceptions.
            return (Typeface) createMethod.invoke(null, objNewInstance, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method getFamilyCreateMethod(Class cls) throws NoSuchMethodException {
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
