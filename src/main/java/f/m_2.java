package f;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog.Builder under the short names the app calls: n title, j message, h cancelable,
 * m/k/l positive/negative/neutral button, i items, o view, e create, p show.
 */
public class m_2 extends AlertDialog.Builder {

    public m_2(Context context) {
        super(context);
    }

    public final m_2 n(CharSequence title) {
        setTitle(title);
        return this;
    }

    public final m_2 j(CharSequence message) {
        setMessage(message);
        return this;
    }

    public final m_2 h(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public final m_2 m(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public final m_2 k(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public final m_2 l(CharSequence text, DialogInterface.OnClickListener listener) {
        setNeutralButton(text, listener);
        return this;
    }

    public final m_2 i(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
        return this;
    }

    public final m_2 o(View view) {
        setView(view);
        return this;
    }

    public final AlertDialog e() {
        return create();
    }

    public final AlertDialog p() {
        return show();
    }
}
