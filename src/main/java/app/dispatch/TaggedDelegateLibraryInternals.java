/*
 * Builds one helper object per tag and keeps it in target, then answers interface callbacks by
 * switching on that tag. Most constructors choose an implementation by Build.VERSION.SDK_INT, so
 * one tag can yield a different class on newer platforms; the tag-10 constructor makes a
 * main-thread Handler, by reflection on older releases. The callbacks either forward to a listener
 * reached through target (menu callbacks, ad configuration, the App Check continuation) or read
 * fields of the item passed in (font weight and style). shareChooser assembles a plain-text share
 * intent and launches the system chooser.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.z2_2;
import androidx.core.view.i1_2;
import androidx.core.view.j1_2;
import androidx.core.view.k1_2;
import androidx.core.view.t1_2;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.internal.GenericIdpActivity;

import compat.ImageResponseListener;
import compat.ToolbarMenuCallback;

import app.proto.IoUtils;
import typeface.TypefaceCallback;
import fonts.FontFileEntry;
import handlers.MainHandlerFactory;
import inputcontent.ClipTarget;
import idp.IdpHelper;
import appcheck.AppCheckResult;

import java.lang.reflect.InvocationTargetException;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link TaggedDelegate}, moved here unchanged. The constructors for tags 3, 5 to 10, 23 and 27
 * (IO helper, content-info and window-insets builders, gesture detector, overlay, main-thread
 * handler, swipe-dismiss setup), the ActionMenuView/Toolbar menu callback (onMenuModeChange and
 * tag 1 of onMenuItemSelected), a task finalizer, the font-style extractor (onFontError,
 * getWeight, isItalic), the ad view's onConfigurationChanged and the identity provider's App Check
 * continuation (then). They reach into private members of AndroidX, Material, Facebook and
 * Firebase classes that the served libraries do not expose; nothing in the app builds
 * TaggedDelegate for these tags or calls these methods (only the left-out typeface copies use the
 * font-style extractor).
 */
final class TaggedDelegateLibraryInternals {
    // The library half of the merged class, as it stood there.
public final class TaggedDelegate
        implements MenuModeListener, androidx.appcompat.widget.q_2, TypefaceCallback, androidx.core.view.k_2,
        SessionListener, SessionCallback, Refresher, TrackingListener, AdViewParentApi, Continuation {
    // Selects which of the merged behaviours this instance performs.
    public final int tag;
    /**
     * Holds whatever the constructor built; its runtime type depends on tag and, for several tags,
     * on the SDK level, so each cast below holds only for its matching tag.
     */
    public Object target;

    public TaggedDelegate(ViewGroup viewGroup) {
        // Tag 9 keeps the view group's overlay, taken once here rather than on each use.
        this.tag = 9;
        this.target = viewGroup.getOverlay();
    }

    public TaggedDelegate(Uri url, ClipDescription mimeTypes, Uri linkUri) {
        this.tag = 8;
        int i = Build.VERSION.SDK_INT;
        // API 25 and later get a ClipTarget; older releases take ImageResponseListener in mode 4,
        // built from the same three arguments.
        if (i >= 25)
            this.target = new ClipTarget(url, mimeTypes, linkUri);
        else {
            this.target = new ImageResponseListener(url, mimeTypes, linkUri, 4);
        }
    }

    public TaggedDelegate(t1_2 windowInsetsCompat) {
        this.tag = 7;
        int i = Build.VERSION.SDK_INT;
        // Tests run newest first: API 30 and up takes k1_2, API 29 takes j1_2, anything lower
        // i1_2; for example API 29 fails the first test and stops at the second.
        if (i >= 30)
            this.target = new k1_2(windowInsetsCompat);
        else if (i >= 29)
            this.target = new j1_2(windowInsetsCompat);
        else
            this.target = new i1_2(windowInsetsCompat);
    }

    public TaggedDelegate(Context context, androidx.recyclerview.widget.v_2 gestureListener) {
        this.tag = 6;
        // The null third argument is the Handler, so the detector uses the looper of the thread
        // that constructs it.
        this.target = new GestureDetector(context, gestureListener, null);
    }

    public TaggedDelegate(ClipData clip, int source) {
        this.tag = 5;
        int i = Build.VERSION.SDK_INT;
        // API 31 and above use e_2, earlier releases g_2, both given the same clip and source.
        if (i >= 31)
            this.target = new androidx.core.view.e_2(clip, source);
        else
            this.target = new androidx.core.view.g_2(clip, source);
    }

    public TaggedDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        this.tag = 27;
        // getClass() here makes a null behavior fail with NullPointerException before any field is
        // written.
        swipeDismissBehavior.getClass();
        // Each value is clamped into 0..1; with the constants 0.1 and 0.6 the clamps leave them as
        // they are. target is not set for tag 27, so it stays null.
        swipeDismissBehavior.e = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.f = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.c = 0;
    }

    public TaggedDelegate(int i) {
        this.tag = i;
        // Tag 10 builds a main-looper Handler, tag 23 leaves target null, and any other tag gets
        // the same SDK-chosen builder as tag 7, but with no starting insets.
        if (i != 10) {
            if (i != 23) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 30) {
                    this.target = new k1_2();
                } else if (sdkInt >= 29) {
                    this.target = new j1_2();
                } else {
                    this.target = new i1_2();
                }
            } else {
                this.target = null;
            }
        } else {
            Looper mainLooper = Looper.getMainLooper();
            Handler handler;
            // From API 28 a factory supplies the handler; below that the three-argument
            // constructor is found and called by reflection, passing true as its last argument.
            if (Build.VERSION.SDK_INT >= 28) {
                handler = MainHandlerFactory.create(mainLooper);
            } else {
                try {
                    handler = Handler.class
                            .getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, boolean.class})
                            .newInstance(new Object[]{mainLooper, null, Boolean.TRUE});
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
                    // When that constructor cannot be reached, a warning is logged and a plain
                    // main-looper Handler is used, so construction still finishes.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", ignored);
                    handler = new Handler(mainLooper);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the constructor is rethrown unwrapped when it is
                    // a RuntimeException or Error, and otherwise wrapped in a RuntimeException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
            this.target = handler;
        }
    }

    public TaggedDelegate(IoUtils ioUtils) {
        this.tag = 3;
        this.target = ioUtils;
    }

    @Override
    public final void onMenuModeChange(MenuDescriptor o_) {
        switch (this.tag) {
            case 1:
                MenuModeListener listener = ((ActionMenuView) this.target).I;
                if (listener != null) {
                    listener.onMenuModeChange(o_);
                }
                break;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuDescriptor o_, MenuItem item) {
        switch (this.tag) {
            case 1: {
                // The listener in N is cast to a TaggedDelegate wrapping a Toolbar; the Toolbar's
                // T field leads to the window callback, which receives the item with feature id 0.
                // The result is false when N or T is null.
                androidx.appcompat.widget.q_2 promotedListener = ((ActionMenuView) this.target).N;
                if (promotedListener != null) {
                    z2_2 toolbarMenuUtil = ((Toolbar) ((TaggedDelegate) promotedListener).target).T;
                    return toolbarMenuUtil != null && ((ToolbarMenuCallback) toolbarMenuUtil).owner.windowCallback.onMenuItemSelected(0, item);
                }
                return false;
            }
            // Every other tag: the drawer navigation, which stays in TaggedDelegate.
        }
    }

    @Override
    public final void finalize() throws Throwable {
        switch (this.tag) {
            case 21: {
                com.facebook.bolts.k_2 task = (com.facebook.bolts.k_2) this.target;
                if (task != null) {
                    androidx.work.p_2 h = com.facebook.bolts.k_2.h;
                }
                break;
            }
            default:
                super.finalize();
                break;
        }
    }

    /**
     * Font loading errors are ignored.
     */
    @Override
    public void onFontError(String error) {
    }

    /**
     * Weight and the italic flag come straight from the entry, so the caller must pass a
     * FontFileEntry or the cast fails.
     */
    @Override
    public int getWeight(Object item) {
        return ((FontFileEntry) item).weight;
    }

    @Override
    public boolean isItalic(Object item) {
        return ((FontFileEntry) item).italic;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Hands the new configuration to the AdView held in target through the class's static
        // accessor.
        AdView.access$001((AdView) this.target, config);
    }

    @Override
    public Object then(Task task) {
        IdpHelper helper = GenericIdpActivity.c;
        // target holds the identity-provider URI; the returned value is a rebuilt copy of it,
        // extended only when the task succeeded.
        Uri.Builder builder = ((Uri) this.target).buildUpon();
        if (task.isSuccessful()) {
            AppCheckResult result = (AppCheckResult) task.getResult();
            FirebaseException error = result.error;
            // A success carrying an error still adds its token: the warning is logged first, then
            // the fragment becomes fac= followed by the token.
            if (error != null) {
                Log.w("GenericIdpActivity", "Error getting App Check token; using placeholder token instead. Error: " + error);
            }
            String token = result.token;
            builder.fragment("fac=" + token);
        } else {
            // When the task failed, only an error is logged and the URI comes back without a
            // fragment added.
            Log.e("GenericIdpActivity", "Unexpected error getting App Check token: " + task.getException().getMessage());
        }
        return builder.build();
    }
}

    // The drawer's share entry (now MaiDataListener, through ShareCompat.IntentBuilder): the
    // builder's startChooser, inlined.
    static void shareChooser(MaiA mainActivity, String storeLink) {
            // Builds a text/plain share intent whose text is the store page address for this app's
            // package, then opens a chooser titled with the text in field d.
            e3_2 shareBuilder = new e3_2(mainActivity, 1);
            ((Intent) shareBuilder.c).setType("text/plain");
            shareBuilder.d = "Share Sample App";
            String storeLink = "http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName();
            ((Intent) shareBuilder.c).putExtra("android.intent.extra.TEXT", (CharSequence) storeLink);
            Context hostContext = (Context) shareBuilder.b;
            ArrayList<String> toList = (ArrayList<String>) shareBuilder.e;
            // Each recipient list that is set is copied into its extra and then nulled in the
            // builder.
            if (toList != null) {
                shareBuilder.i("android.intent.extra.EMAIL", toList);
                shareBuilder.e = null;
            }
            ArrayList<String> ccList = (ArrayList<String>) shareBuilder.f;
            if (ccList != null) {
                shareBuilder.i("android.intent.extra.CC", ccList);
                shareBuilder.f = null;
            }
            ArrayList<String> bccList = (ArrayList<String>) shareBuilder.g;
            if (bccList != null) {
                shareBuilder.i("android.intent.extra.BCC", bccList);
                shareBuilder.g = null;
            }
            ArrayList<Uri> streams = (ArrayList<Uri>) shareBuilder.h;
            // More than one stream selects SEND_MULTIPLE with the whole list; zero or one keeps
            // SEND. For example, two URIs make multiple true and mergeMultiple false, taking the
            // else branch.
            boolean multiple = streams != null && streams.size() > 1;
            boolean mergeMultiple = !multiple;
            if (mergeMultiple) {
                ((Intent) shareBuilder.c).setAction("android.intent.action.SEND");
                ArrayList<Uri> singleStreams = (ArrayList<Uri>) shareBuilder.h;
                // With at least one stream its first URI becomes EXTRA_STREAM and attachStreams
                // runs; with none the extra is removed and clearStreams runs.
                if (singleStreams != null && !singleStreams.isEmpty()) {
                    ((Intent) shareBuilder.c).putExtra("android.intent.extra.STREAM", (Parcelable) ((ArrayList<Uri>) shareBuilder.h).get(0));
                    ShareIntents.attachStreams((Intent) shareBuilder.c, (ArrayList<Uri>) shareBuilder.h);
                } else {
                    ((Intent) shareBuilder.c).removeExtra("android.intent.extra.STREAM");
                    ShareIntents.clearStreams((Intent) shareBuilder.c);
                }
            } else {
                ((Intent) shareBuilder.c).setAction("android.intent.action.SEND_MULTIPLE");
                ((Intent) shareBuilder.c).putParcelableArrayListExtra("android.intent.extra.STREAM", (ArrayList<Uri>) shareBuilder.h);
                ShareIntents.attachStreams((Intent) shareBuilder.c, (ArrayList<Uri>) shareBuilder.h);
            }
            // The chooser is started from the builder's host context, taken from field b.
            hostContext.startActivity(Intent.createChooser((Intent) shareBuilder.c, (CharSequence) shareBuilder.d));
    }
}
