package combinatorics;

import java.util.List;

/**
 * The combinations of size k of a list's elements, each element at most once, in the list's order.
 */
public final class CombinationGenerator {
    public final int size;
    public final List items;

    public CombinationGenerator(int size, List items) {
        this.size = size;
        this.items = items;
    }
}
