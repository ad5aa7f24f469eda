package g8;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.HashMap;

/**
 * zxing's IntentIntegrator under the short names the app uses: the fields its scan code reads (a
 * activity, b target fragment, c extras, d capture activity, e request code).
 */
public final class a_2 {
    public final Activity a;
    public Fragment b;
    public final HashMap c = new HashMap();
    public Class d;
    public int e = IntentIntegrator.REQUEST_CODE;

    public a_2(Activity activity) {
        a = activity;
    }
}
