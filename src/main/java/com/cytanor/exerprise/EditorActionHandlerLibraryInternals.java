package com.cytanor.exerprise;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link EditorActionHandler}, moved here unchanged. The default branch is SearchView's own
 * editor listener, which calls its package-private submit method; the app builds
 * EditorActionHandler only with action types 0 and 1.
 */
final class EditorActionHandlerLibraryInternals {
    // The library half of the merged class, as it stood there.
/**
 * One listener for several editors. actionType decides the type target is cast to, so the two must
 * match or a ClassCastException is thrown.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int actionType;
    public final Object target;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionType) {
            // Action types 0 and 1 stay in EditorActionHandler.
            default: {
                ((SearchView) target).s();
                return true;
            }
        }
    }
}
}
