/*
 * A click listener that does nothing; its constructor argument is ignored.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(int i) {
    }

    @Override
    public final void onClick(View view) {
    }
}
