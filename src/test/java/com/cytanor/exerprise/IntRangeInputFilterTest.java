/*
 * Checks that IntRangeInputFilter keeps a field's text inside a min to max range as keys arrive
 * one by one. Keys that would push the value past the maximum, or that are not digits, are
 * dropped, and a first key below the minimum is expected to become the minimum.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ranges MaiA's number fields take (feet 1-9, inches 0-11, age 1-100). */
@RunWith(RobolectricTestRunner.class)
public class IntRangeInputFilterTest {

    private static String type(String min, String max, String... keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new IntRangeInputFilter(min, max)});
        for (String key : keys) {
            // Appending to the field's Editable runs its filters, so each string acts like one
            // typed key: "9" then "1" asks for 91, which the 1-9 range refuses.
            field.getText().append(key);
        }
        return field.getText().toString();
    }

    @Test
    public void keepsValuesInRangeAndDropsKeysThatLeaveIt() {
        assertEquals("5", type("1", "9", "5"));
        assertEquals("9", type("1", "9", "9", "1"));
        assertEquals("11", type("0", "11", "1", "1"));
        assertEquals("1", type("0", "11", "1", "2"));
        assertEquals("100", type("1", "100", "1", "0", "0"));
        assertEquals("", type("1", "9", "x"));
    }

    @Test
    public void aFirstKeyBelowTheMinimumGivesTheMinimum() {
        assertEquals("5", type("5", "50", "2"));
    }
}
