package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;

/** Kotlin's collection concatenation, outlined from the app's code under the name it calls. */
public final class l_2 {

    /** The elements of first followed by those of second, as a new list. */
    public static ArrayList Y(Iterable first, Collection second) {
        ArrayList result = new ArrayList();
        for (Object element : first) {
            result.add(element);
        }
        result.addAll(second);
        return result;
    }
}
