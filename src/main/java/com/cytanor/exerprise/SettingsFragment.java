/*
 * Settings screen that wires three groups of controls when its view is created. A spinner picks KG
 * or LBS and writes the choice to default shared preferences. A switch for pausing in the
 * background passes its changes to PauseInBackgroundListener. Account buttons are shown only while
 * a Firebase user is signed in. The fragment is itself the spinner's selection listener, so
 * onItemSelected stores whichever option the chosen index points to.
 */
package com.cytanor.exerprise;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;

import util.AppUtils;

public class SettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    public static final int DEFAULT_INDEX = 0;
    public final String screenTag = "fST";
    public Spinner unitSpinner;
    public SwitchCompat pauseSwitch;
    public ConstraintLayout accountsLayout;
    /**
     * Spinner positions index this list, so position 0 is KG and 1 is LBS, and onItemSelected
     * relies on that order.
     */
    public final ArrayList<String> unitOptions = new ArrayList<>(Arrays.asList("KG", "LBS"));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.logScreenView(getActivity(), screenTag);
        View headerView = view.findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        // Adds the status bar height to the header's current height, e.g. 120 px plus 72 px gives
        // 192 px; because it adds to the current value, it must run once per created view.
        layoutParams.height = headerView.getLayoutParams().height + AppUtils.getStatusBarHeight(getActivity());

        AppCompatTextView titleTextView = view.findViewById(R.id.tvTitle);
        titleTextView.setTypeface(AppUtils.getDefaultTypeface(getActivity()));

        unitSpinner = view.findViewById(R.id.spinner);
        // A Spinner also reports its initial selection, so after layout the unit it shows can be
        // written back to preferences; with no stored unit that is KG.
        unitSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapter = new TypefaceArrayAdapter(getActivity(), unitOptions, 1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(adapter);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Only a stored unit moves the selection, and any stored value other than "KG" selects
        // LBS.
        if (sharedPreferences.contains(getString(R.string.prefWeightUnit))) {
            String currentUnit = AppUtils.getWeightUnit(getContext());
            if (currentUnit.equals("KG")) {
                unitSpinner.setSelection(unitOptions.indexOf("KG"));
            } else {
                unitSpinner.setSelection(unitOptions.indexOf("LBS"));
            }
        }

        pauseSwitch = view.findViewById(R.id.backgroundSwitch);
        // Defaults to true, so the switch starts checked when the key has never been stored.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getString(R.string.prefPauseInBackgroundKey), true)) {
            pauseSwitch.setChecked(true);
        } else {
            pauseSwitch.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // it.
        pauseSwitch.setOnCheckedChangeListener(new PauseInBackgroundListener(this));

        accountsLayout = view.findViewById(R.id.accountsLayout);
        // Visibility is decided once here; a later sign-in or sign-out is not reflected until the
        // view is created again.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            accountsLayout.setVisibility(View.VISIBLE);
        } else {
            accountsLayout.setVisibility(View.INVISIBLE);
        }

        Button changePasswordButton = view.findViewById(R.id.btnChangePassword);
        // One listener class serves both account buttons, with mode 0 for changing the password
        // and mode 1 for logging out.
        changePasswordButton.setOnClickListener(new AccountActionListener(this, 0));

        Button logoutButton = view.findViewById(R.id.btnLogout);
        logoutButton.setOnClickListener(new AccountActionListener(this, 1));
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // apply updates the preferences in memory at once and writes them to disk asynchronously.
        sharedPreferences.edit().putString(getString(R.string.prefWeightUnit), unitOptions.get(position)).apply();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
