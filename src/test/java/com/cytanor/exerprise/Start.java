package com.cytanor.exerprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program as the launcher does: SplashActivity, then the screen it starts (MaiA). Each
 * text in -Dtap (comma-separated) is tapped in turn on the open dialog or the screen in front; a
 * screen that a tap starts comes to the front. The last screen is saved to target/start/screen.png and its visible
 * text printed. Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dtap=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class Start {

    private static final Set<Thread> before = new HashSet<>();

    @Test
    public void start() throws Exception {
        org.openfoodfacts.ProductServer.start();
        before.addAll(Thread.getAllStackTraces().keySet());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.cytanor.exerprise.SplashActivity");
        Activity screen = follow(launch);
        for (String text : System.getProperty("tap", "").split(",")) {
            if (text.trim().isEmpty()) continue;
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text.trim()) : null;
            if (view == null) view = find(screen.getWindow().getDecorView(), text.trim());
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
                if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
            } else if (!pickDrawerItem(screen, text.trim())) {
                throw new AssertionError("Nothing shows \"" + text.trim() + "\"");
            }
            screen = follow(screen);
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogDecor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogDecor != null) {
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (saved to " + png + ")");
        print(decor);
        if (dialogDecor != null) {
            System.out.println("Dialog over it:");
            print(dialogDecor);
        }
    }

    /**
     * Runs the work due in the next 2 s (animations, posted steps), and what the threads that the
     * program started post until they are done (10 s at most), then the next 2 s again; then brings
     * to the front the activity the screen started, if any.
     */
    private static Activity follow(Activity screen) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(2));
        for (int waited = 0; waited < 500 && (working() || !main.isIdle()); waited++) {
            Thread.sleep(20);
            main.idle();
        }
        main.idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null || next.getComponent() == null ? screen : follow(next);
    }

    private static Activity follow(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return follow(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Whether a thread started since the launch runs Java code rather than waiting for work. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (!before.contains(thread.getKey()) && thread.getKey().getState() == Thread.State.RUNNABLE
                    && thread.getValue().length > 0) return true;
        }
        return false;
    }

    /** A tap on the open drawer's item with this title. */
    private static boolean pickDrawerItem(Activity screen, String title) {
        View drawer = navigationView(screen.getWindow().getDecorView());
        if (drawer == null) return false;
        Menu menu = ((NavigationView) drawer).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) {
                return menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        return false;
    }

    private static View navigationView(View view) {
        if (view instanceof NavigationView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = navigationView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children under an opaque child that covers the whole group are hidden by it.
            int first = 0;
            for (int i = group.getChildCount() - 1; i > 0 && first == 0; i--) {
                if (covers(group.getChildAt(i), group.getWidth(), group.getHeight())) first = i;
            }
            for (int i = first; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    /** Whether the view, or one of its descendants, paints an opaque background over w x h. */
    private static boolean covers(View view, int w, int h) {
        if (!view.isShown() || view.getWidth() < w || view.getHeight() < h) return false;
        if (view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (covers(((ViewGroup) view).getChildAt(i), w, h)) return true;
            }
        }
        return false;
    }
}
