package kotlin.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Kotlin's array helpers, outlined from the app's code under the names it calls. */
public final class n_2 {

    /** The last n elements of the array, as a new list. */
    public static List k0(int n, Object[] array) {
        return new ArrayList<>(Arrays.asList(array).subList(array.length - n, array.length));
    }

    /** The array's elements, as a new list. */
    public static List n0(Object[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
