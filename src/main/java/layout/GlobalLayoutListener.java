package layout;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cytanor.exerprise.CircleView;
import androidx.cardview.widget.CardView;

import com.cytanor.exerprise.R;
import com.cytanor.exerprise.SummaryRunnable;
import com.cytanor.exerprise.WorkoutSummary;

/**
 * Global-layout listener shared by several screens; the mode picks the target and what is done once
 * the target has its size. Mode 4: a CircleView takes half its width as radius. Mode 5: once
 * MaiA's generate card is laid out, its two generate cards and the drawer header start their colour
 * cycle (androidx.fragment.app.h1_2), as the workout builder's summary card does. Mode 6: a
 * WorkoutSummary's play card starts the same cycle (SummaryRunnable).
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int mode;

    public GlobalLayoutListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 4:
                CircleView circle = (CircleView) target;
                circle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                circle.radius = circle.getWidth() / 2.0f;
                circle.invalidate();
                return;
            case 5:
                Activity activity = (Activity) target;
                View generateCard = activity.findViewById(R.id.generateCardView);
                generateCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] colors = {R.drawable.color1, R.drawable.color2, R.drawable.color3, R.drawable.color4,
                        R.drawable.color5, R.drawable.color6, R.drawable.color7};
                Handler handler = new Handler();
                handler.post(new androidx.fragment.app.h1_2(activity, colors, new int[]{0}, new int[]{1}, generateCard,
                        activity.findViewById(R.id.mealGenerateCardView), activity.findViewById(R.id.drawerHeader), handler));
                return;
            case 6: {
                WorkoutSummary summary = (WorkoutSummary) target;
                CardView card = (CardView) summary.findViewById(R.id.gradientCardView);
                card.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] cardColors = {R.drawable.color1, R.drawable.color2, R.drawable.color3, R.drawable.color4,
                        R.drawable.color5, R.drawable.color6, R.drawable.color7};
                Handler cardHandler = new Handler();
                cardHandler.post(new SummaryRunnable(summary, cardColors, new int[]{0}, new int[]{1}, card, cardHandler));
                return;
            }
            default:
                return;
        }
    }
}
