package androidx.activity.result;

import android.database.Cursor;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.cytanor.exerprise.StringPair;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Small helpers that the compiler outlined from the app's code, under the names it calls. */
public final class d_2 {

    /** Top of an icon of the given height centred in a row: (height - iconHeight) / 2 + top. */
    public static int a(int height, int iconHeight, int divisor, int top) {
        return (height - iconHeight) / divisor + top;
    }

    /** Starts fading the view to alpha over ms milliseconds; callers add a listener. */
    public static ViewPropertyAnimator c(View view, float alpha, long ms) {
        return view.animate().alpha(alpha).setDuration(ms);
    }

    /** A column stored in thousandths, read back as a number: the column's value / divisor. */
    public static Double g(Cursor cursor, int column, double divisor) {
        return cursor.getDouble(column) / divisor;
    }

    /** value modulo the minutes in amount units, e.g. the minutes of the hour. */
    public static long h(TimeUnit unit, long amount, long value) {
        return value % unit.toMinutes(amount);
    }

    /** value modulo the seconds in amount units, e.g. the seconds of the minute. */
    public static long y(TimeUnit unit, long amount, long value) {
        return value % unit.toSeconds(amount);
    }

    public static String i(int number, StringBuilder sb, String suffix) {
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    public static String k(String text, int number) {
        return text + number;
    }

    public static String m(String text, long number) {
        return text + number;
    }

    public static String o(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder t(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** Adds a help entry (title and text) to the list. */
    public static void w(String title, String text, ArrayList list) {
        list.add(new StringPair(title, text));
    }
}
