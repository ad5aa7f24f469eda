/*
 * Shows the about screen: once the view exists, the visit is logged, the header is grown by the
 * status bar height and the title gets the app typeface. When a user is signed in, one document
 * keyed by that user's email is read from the collection named by the Promo string. The result
 * goes to a CallbackListener built with code 2 and this fragment.
 */
package com.cytanor.exerprise;

import com.google.firebase.auth.FirebaseUser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;

import util.AppUtils;

public class AboutFragment extends Fragment {

    public final String tag = "fAU";
    public FirebaseAuth auth;

    public AboutFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        AppUtils.logScreen(getActivity(), tag);
        auth = FirebaseAuth.getInstance();
        View header = rootView.findViewById(R.id.mainScreenHeader);
        // Adding the status bar height to the header's own height lets its content start below the
        // status bar.
        header.getLayoutParams().height = header.getLayoutParams().height + AppUtils.getStatusBarHeight(getActivity());
        AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(AppUtils.getTypeface(getActivity()));
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // Source.SERVER skips the local cache, so without a connection the task ends
            // unsuccessfully instead of returning cached data.
            firestore.collection(getString(R.string.Promo)).document(user.getEmail()).get(Source.SERVER)
                    .addOnCompleteListener(new CallbackListener(2, this,  user));
        }
    }

}
