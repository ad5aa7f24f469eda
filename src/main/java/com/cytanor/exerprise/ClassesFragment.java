/*
 * Shows a fixed list of video workout classes in a vertical RecyclerView. Each time the view is
 * created, the header is grown by the status bar height and the title gets the app typeface. The
 * nine class entries are then rebuilt into the fragment's own list and a new adapter is bound to
 * that list. Finally, a stored count of how often the screen was opened goes up by one.
 */
package com.cytanor.exerprise;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;

import java.util.ArrayList;

public class ClassesFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public ClassesAdapter adapter;
    /**
     * Final, so the same list object lives as long as the fragment and is cleared and refilled on
     * each view creation.
     */
    public final ArrayList<ClassItem> classList = new ArrayList<>();

    public ClassesFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classes, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        AppUtils.logScreen(getActivity(), "fWC");
        this.rootView = rootView;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        boolean subscribed = AppUtils.isSubscribed(getContext());
        View header = rootView.findViewById(R.id.mainScreenHeader);
        header.getLayoutParams().height = header.getLayoutParams().height + AppUtils.getStatusBarHeight(getActivity());
        AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(AppUtils.getTypeface(getActivity()));
        // The fragment keeps its list when its view is made again (back from a screen put over
        // it), so the list is refilled rather than added to.
        classList.clear();
        // Each entry gives a title, a length label, an equipment label and a player link, in that
        // order.
        classList.add(new ClassItem("NO EQUIPMENT CARDIO CORE WORKOUT - 30 MINS", "30 MIN", "BODYWEIGHT", "https://player.vimeo.com/video/390218358"));
        classList.add(new ClassItem("NO EQUIPMENT CARDIO CORE WORKOUT - 40 MINS", "40 MIN", "BODYWEIGHT", "https://player.vimeo.com/video/404626815"));
        classList.add(new ClassItem("BODYWEIGHT LEGS WORKOUT - 30 MINS", "30 MIN", "BODYWEIGHT", "https://player.vimeo.com/video/429055637"));
        classList.add(new ClassItem("BODYWEIGHT ONLY PUSH WORKOUT - CHEST, TRICEPS, FRONT & SIDE DELTS", "32 MIN", "BODYWEIGHT", "https://player.vimeo.com/video/592118475"));
        classList.add(new ClassItem("DUMBBELL ONLY PULL WORKOUT - BACK, REAR DELTS, BICEPS & FOREARMS", "32 MIN", "DUMBBELL", "https://player.vimeo.com/video/589781745"));
        classList.add(new ClassItem("DUMBBELL ONLY PUSH WORKOUT - CHEST, TRICEPS, FRONT & SIDE DELTS", "32 MIN", "DUMBBELL", "https://player.vimeo.com/video/602323645"));
        classList.add(new ClassItem("DUMBBELL ONLY LEGS & CORE WORKOUT", "32 MIN", "DUMBBELL", "https://player.vimeo.com/video/618029795?h=a6499bc299"));
        classList.add(new ClassItem("RESISTANCE BAND SHOULDERS & ARMS WORKOUT - 30 MINS", "30 MIN", "RESISTANCE BAND", "https://player.vimeo.com/video/447130454"));
        classList.add(new ClassItem("LOW BACK PAIN EXERCISE RELIEF INSTRUCTIONS", "25 MIN", "BODYWEIGHT", "https://player.vimeo.com/video/466671349"));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.classesRecyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ClassesAdapter(getActivity(), classList, this);
        // Fixed size tells the RecyclerView that changes to the adapter's items do not change the
        // view's own size, so it need not lay itself out again when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Raises the stored view count by one, starting from 0 when the key is absent, so the
        // first visit stores 1; apply writes in the background. The count grows on every view
        // creation, including a return from a screen laid over this one.
        defaultSharedPreferences.edit().putInt(AppConstants.CLASSES_VIEW_COUNT_KEY,defaultSharedPreferences.getInt(AppConstants.CLASSES_VIEW_COUNT_KEY,0)+1).apply();
    }

}
