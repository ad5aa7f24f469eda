package com.cytanor.exerprise;

import android.view.View;

/**
 * Click handler that does nothing. The int argument is accepted and dropped.
 */
public final class NoopClickListener implements View.OnClickListener {

	public NoopClickListener(int i) {

	}

	@Override
	public final void onClick(View v) {

	}
}
