package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;

import com.cytanor.exerprise.ExerciseInfo;
import com.cytanor.exerprise.ExerciseListAdapter;
import com.cytanor.exerprise.FoodItem2;
import com.cytanor.exerprise.FoodLibraryAdapter;
import com.cytanor.exerprise.LibraryFragment;
import com.cytanor.exerprise.LibraryFragment2;
import com.cytanor.exerprise.RecipeDetails;
import com.cytanor.exerprise.R;
import com.cytanor.exerprise.TermsFragment;
import com.cytanor.exerprise.aTP;
import com.cytanor.exerprise.activity_disclaimer;

/**
 * Item clicks of a list; kind picks the screen. Kind 2, the exercise library: a header row does
 * nothing, a premium exercise shows the premium popup to a user without a subscription, and any
 * other row becomes the selected exercise and plays its video. Kind 3, the food library: a
 * built-in meal opens its recipe for a subscriber and the premium popup for anyone else. Kind 5, TermsFragment's legal list: rows 0 and 1
 * open the terms and the privacy policy as web pages (aTP, with its "title" and "url" extras), row 2
 * the disclaimer screen.
 */
public final class g2_2 implements AdapterView.OnItemClickListener {
    public final Object a;
    public final int b;

    public g2_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (b) {
            case 2: {
                LibraryFragment2 fragment = (LibraryFragment2) a;
                ExerciseListAdapter adapter = fragment.selectionListAdapter;
                if (adapter.getItemViewType(position) == 1) {
                    return;
                }
                ExerciseInfo exercise = (ExerciseInfo) adapter.getItem(position);
                if (!adapter.isSubscribed && exercise.enabled) {
                    fadeIn(fragment.premiumPopupLayout);
                    return;
                }
                // The image key is the exercise id: it names the video, the history document and
                // the logged sets.
                fragment.pendingIndex = position;
                fragment.selectedExercise = fragment.exerciseId = exercise.duration;
                Activity activity = fragment.getActivity();
                int video = activity.getResources().getIdentifier("vid" + exercise.duration, "raw", activity.getPackageName());
                fragment.videoPlayer.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + video));
                fragment.playerLayout.setVisibility(View.VISIBLE);
                fragment.videoPlayer.start();
                return;
            }
            case 3: {
                LibraryFragment fragment = (LibraryFragment) a;
                FoodLibraryAdapter adapter = fragment.categoryAdapter;
                if (adapter.getItemViewType(position) == 1) {
                    return;
                }
                if (!fragment.premium) {
                    fadeIn(fragment.premiumPopupLayout);
                    return;
                }
                Activity activity = fragment.getActivity();
                Intent intent = new Intent(activity, RecipeDetails.class);
                intent.putExtra("mealID", ((FoodItem2) adapter.getItem(position)).id);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                return;
            }
            case 5: {
                TermsFragment fragment = (TermsFragment) a;
                Activity activity = fragment.getActivity();
                Intent intent;
                if (position == 2) {
                    intent = new Intent(activity, activity_disclaimer.class);
                } else {
                    intent = new Intent(activity, aTP.class);
                    intent.putExtra("title", (String) fragment.terms.get(position));
                    intent.putExtra("url", position == 0 ? "https://www.fitness-app.example/terms-of-service" : "https://www.fitness-app.example/privacy-policy");
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                return;
            }
        }
    }

    // The premium popup fades in over 500 ms.
    public static void fadeIn(View popup) {
        popup.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        popup.startAnimation(fadeIn);
    }
}
