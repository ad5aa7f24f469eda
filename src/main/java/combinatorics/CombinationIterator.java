/*
 * Yields each size-k combination of the generator's items once, as a list of those items cast to
 * Integer. positions holds the indices of the combination to return next; next() reads them and
 * then advances them, and more records whether one is left.
 */
package combinatorics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Walks a CombinationGenerator's combinations: chosen positions rise strictly, and the last one
 * that can still move moves up, resetting the ones after it.
 */
public final class CombinationIterator implements Iterator<List<Integer>> {
    public final CombinationGenerator generator;
    public final int[] positions;
    public boolean more;

    public CombinationIterator(CombinationGenerator generator) {
        this.generator = generator;
        this.positions = new int[generator.size];
        for (int i = 0; i < positions.length; i++) positions[i] = i;
        // With k larger than the list there is no combination at all; k of 0 yields exactly one
        // empty list.
        this.more = generator.size <= generator.items.size();
    }

    @Override
    public boolean hasNext() {
        return more;
    }

    @Override
    public List<Integer> next() {
        List<Integer> combination = new ArrayList<>();
        for (int position : positions) combination.add((Integer) generator.items.get(position));
        int n = generator.items.size();
        int i = positions.length - 1;
        while (i >= 0 && positions[i] == n - positions.length + i) i--;
        if (i < 0) {
            more = false;
        } else {
            positions[i]++;
            for (int j = i + 1; j < positions.length; j++) positions[j] = positions[j - 1] + 1;
        }
        return combination;
    }
}
