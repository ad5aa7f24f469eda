/*
 * Writes a switch's checked state into the default shared preferences under the
 * pause-in-background key, so the setting is stored as soon as it changes.
 */
package com.cytanor.exerprise;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

public final class PauseInBackgroundListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final SharedPreferences prefs;

    /**
     * @param fragment the settings fragment
     */
    public PauseInBackgroundListener(SettingsFragment fragment) {
        this.fragment=fragment;
        // The preferences are fetched once, from the fragment's context at construction, so the
        // fragment needs a context by then.
        prefs= PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // apply writes the value in the background without blocking the click.
            prefs.edit().putBoolean(fragment.getString(R.string.prefPauseInBackgroundKey), true).apply();
        } else {
            prefs.edit().putBoolean(fragment.getString(R.string.prefPauseInBackgroundKey), false).apply();
        }
    }
}
