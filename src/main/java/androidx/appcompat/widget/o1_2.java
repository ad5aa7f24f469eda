package androidx.appcompat.widget;

import android.widget.AbsListView;

import com.cytanor.exerprise.ExerciseListAdapter;
import com.cytanor.exerprise.ExerciseListAdapter2;
import com.cytanor.exerprise.FoodLibraryAdapter;

import java.util.ArrayList;

/**
 * The scroll listener of the app's sectioned ListViews; b picks the list and a is its adapter.
 * Kind 1: the workout summary's cardio chooser shows, above the list, the group of the first
 * visible row. Kinds 2 (food library) and 3 (exercise library) do the same over the sections still
 * shown after a search; kind 3 also opens the search view again at the first group.
 */
public final class o1_2 implements AbsListView.OnScrollListener {
    public final Object a;
    public final int b;

    public o1_2(Object a, int kind) {
        this.a = a;
        this.b = kind;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (b) {
            case 1: {
                ExerciseListAdapter2 adapter = (ExerciseListAdapter2) a;
                showSection(adapter.titleView, adapter.headerPositions, adapter.muscleGroups, firstVisibleItem);
                return;
            }
            case 2: {
                FoodLibraryAdapter adapter = (FoodLibraryAdapter) a;
                showSection(adapter.titleView, adapter.visibleHeaderPositions, adapter.sectionTitles, firstVisibleItem);
                return;
            }
            case 3: {
                ExerciseListAdapter adapter = (ExerciseListAdapter) a;
                showSection(adapter.titleView, adapter.visibleHeaderPositions, adapter.visibleGroupTitles, firstVisibleItem);
                // Back at the first group, the search view that the group picker collapsed opens again.
                ArrayList headers = adapter.visibleHeaderPositions;
                if (adapter.searchView.getLayoutParams().height == 1 && (headers.size() < 2 || firstVisibleItem < (Integer) headers.get(1))) {
                    adapter.animateHeight(1, view.getResources().getDimensionPixelSize(com.cytanor.exerprise.R.dimen.searchViewHeight));
                }
                return;
            }
        }
    }

    // The title of the last section header at or above the first visible row; none when a search
    // left no rows.
    public static void showSection(android.widget.TextView titleView, ArrayList headers, ArrayList titles, int firstVisibleItem) {
        int header = -1;
        for (int i = 0; i < headers.size(); i++) {
            if ((Integer) headers.get(i) <= firstVisibleItem) {
                header = i;
            }
        }
        titleView.setText(header < 0 ? "" : ((String) titles.get(header)).toUpperCase());
    }
}
