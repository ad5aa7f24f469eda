package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The logged set's fields in the exercise library: closing the keyboard puts each field's unit
 * back on (TaggedDelegate tags 15 and 17), once, and drops a trailing decimal point.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFieldUnitTest {
    static void closeKeyboard(SpecialEditText field) {
        field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void repsGetRepsAndWeightGetsItsUnit() {
        LibraryFragment2 library = FragmentHost.open(new LibraryFragment2());
        library.repsEditText.setText("12");
        closeKeyboard(library.repsEditText);
        assertEquals("12 Reps", library.repsEditText.getText().toString());
        closeKeyboard(library.repsEditText);
        assertEquals("12 Reps", library.repsEditText.getText().toString());

        library.weightEditText.setText("25.");
        closeKeyboard(library.weightEditText);
        assertEquals("25 KG", library.weightEditText.getText().toString());
    }
}
