package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weight and reps inputs' filter: at most the limit, the decimals and four whole digits. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {
    static CharSequence type(DecimalInputFilter filter, String before, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
    }

    @Test
    public void weightTakesOneDecimalUpToItsLimit() {
        DecimalInputFilter weight = new DecimalInputFilter(1, 500);
        assertNull(type(weight, "62", "."));
        assertNull(type(weight, "62.", "5"));
        assertEquals("", type(weight, "62.5", "5"));
        assertEquals("", type(weight, "50", "1"));
    }

    @Test
    public void repsTakeWholeNumbersUpToTheirLimit() {
        DecimalInputFilter reps = new DecimalInputFilter(0, 1000);
        assertNull(type(reps, "1", "2"));
        assertEquals("", type(reps, "100", "1"));
        assertEquals("", type(reps, "12", "?"));
    }

    /** Deleting a selection, or typing over one, is judged on the text the edit leaves. */
    @Test
    public void editsOverASelectionAreJudgedOnTheirResult() {
        DecimalInputFilter weight = new DecimalInputFilter(1, 500);
        assertNull(weight.filter("", 0, 0, new SpannedString("62.5"), 2, 4));
        assertNull(weight.filter("3", 0, 1, new SpannedString("450"), 0, 2));
    }
}
