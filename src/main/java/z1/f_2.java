package z1;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.cytanor.exerprise.SavesFragment;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

/**
 * Receives a created short link; kind picks what happens with it. Kind 17: the referral link of
 * SavesFragment's copy button goes to the clipboard. A link that failed to build is not copied.
 */
public final class f_2 implements Branch.BranchLinkCreateListener {
    public final Object a;
    public final int b;

    public f_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void onLinkCreate(String url, BranchError error) {
        switch (b) {
            case 17: {
                Context context = ((SavesFragment) a).getContext();
                if (error != null || context == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
                Toast.makeText(context, "Link copied", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
