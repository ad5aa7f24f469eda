package androidx.fragment.app;

/**
 * A FragmentTransaction of the given manager under the short names the app calls: e (replace),
 * c (addToBackStack(null)), l (remove), g (commit), h (commitAllowingStateLoss).
 */
public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        transaction = fragmentManager.beginTransaction();
    }

    public final void e(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
    }

    public final void c() {
        transaction.addToBackStack(null);
    }

    public final void l(Fragment fragment) {
        transaction.remove(fragment);
    }

    public final int g() {
        return transaction.commit();
    }

    public final int h(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
