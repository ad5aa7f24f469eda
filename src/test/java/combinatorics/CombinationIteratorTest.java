/*
 * Checks that CombinationIterator over a CombinationGenerator yields each choice of distinct items
 * exactly once, from the leading items to the trailing ones, and yields nothing when the size
 * exceeds the item count.
 */
package combinatorics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Meal plans of four or more meals add each choice of distinct dinners to the first three. */
public class CombinationIteratorTest {

    /**
     * Drains the iterator with hasNext and next, keeping the order the items were yielded in.
     */
    private static List<List<Integer>> all(int size, Integer... items) {
        List<List<Integer>> out = new ArrayList<>();
        CombinationIterator it = new CombinationIterator(new CombinationGenerator(size, Arrays.asList(items)));
        while (it.hasNext()) out.add(it.next());
        return out;
    }

    @Test
    public void eachChoiceOfDistinctItemsOnce() {
        List<List<Integer>> pairs = all(2, 7, 8, 9, 10, 11);
        // Five items taken two at a time give 5·4/2 = 10 choices.
        assertEquals(10, pairs.size());
        // The set drops repeats, so ten distinct lists means none is yielded twice.
        assertEquals(10, new HashSet<>(pairs).size());
        assertEquals(Arrays.asList(7, 8), pairs.get(0));
        assertEquals(Arrays.asList(10, 11), pairs.get(9));
        for (List<Integer> pair : pairs) assertFalse(pair.get(0).equals(pair.get(1)));
        assertEquals(5, all(1, 7, 8, 9, 10, 11).size());
        assertEquals(0, all(3, 7, 8).size());
    }
}
