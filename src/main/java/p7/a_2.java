package p7;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gson's TypeToken under the name the app's token classes extend: a subclass fixes the type
 * argument in its generic superclass, and type (also b) is that type, for Gson's fromJson.
 * (Gson's own TypeToken takes only direct subclasses, so the app's classes cannot extend it
 * through this one.)
 */
public abstract class a_2<T> {
    public final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    public final Type b = type;
}
