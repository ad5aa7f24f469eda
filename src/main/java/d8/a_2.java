package d8;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** Kotlin's null checks and listOf(element), outlined from the app's code under the names it calls. */
public final class a_2 {

    public static void f(Object value, String expression) {
        Objects.requireNonNull(value, expression);
    }

    public static void g(Object value, String name) {
        f(value, name);
    }

    public static List x(Object element) {
        return Collections.singletonList(element);
    }
}
