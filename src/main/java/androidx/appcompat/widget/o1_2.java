package androidx.appcompat.widget;

import android.widget.AbsListView;

import com.cytanor.exerprise.ExerciseListAdapter2;

/**
 * The scroll listener of the app's sectioned ListViews; b picks the list and a is its adapter.
 * Kind 1: the workout summary's cardio chooser shows, above the list, the group of the first
 * visible row.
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
                int header = 0;
                for (int i = 0; i < adapter.headerPositions.size(); i++) {
                    if ((Integer) adapter.headerPositions.get(i) <= firstVisibleItem) {
                        header = i;
                    }
                }
                adapter.titleView.setText(((String) adapter.muscleGroups.get(header)).toUpperCase());
                return;
            }
        }
    }
}
