/*
 * Lets a WebView in a ClassesFragment play video full screen. onShowCustomView lays the video view
 * over the activity's decor view, saves the current system UI flags and requested orientation, and
 * switches to immersive full screen. onHideCustomView removes the view and restores both saved
 * values before it tells the WebView through the saved callback. customView serves as the marker
 * that a video is showing, and getDefaultVideoPoster also checks it to decide whether to return an
 * image.
 */
package com.cytanor.exerprise;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public final class FullscreenVideoChromeClient extends WebChromeClient {
    public FullscreenVideoChromeClient(ClassesFragment host) {
        this.host = host;
    }

    public final ClassesFragment host;
    public View customView;
    public CustomViewCallback customViewCallback;
    public int originalOrientation;
    public int originalSystemUiVisibility;

    @Override
    public Bitmap getDefaultVideoPoster() {
        if(customView == null) {
            return null;
        }
        return BitmapFactory.decodeResource(
                host.getActivity().getApplicationContext().getResources(),
                R.drawable.library_icon_foreground
        );
    }

    @Override
    public void onHideCustomView() {
        ((FrameLayout)host.getActivity().getWindow().getDecorView()).removeView(customView);
        customView = null;
        host.getActivity().getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        host.getActivity().setRequestedOrientation(originalOrientation);
        // customViewCallback must have been stored by onShowCustomView before this runs.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A show request while a view is already up closes the current view and does not display
        // the new one.
        if(customView != null) {
            onHideCustomView();
            return;
        }

        customView = view;
        // The UI flags and orientation are saved before the view is added and the flags are
        // replaced, so onHideCustomView can put them back.
        originalSystemUiVisibility = host.getActivity().getWindow().getDecorView().getSystemUiVisibility();
        originalOrientation = host.getActivity().getRequestedOrientation();
        customViewCallback = callback;
        ((FrameLayout) host.getActivity().getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(-1, -1));
        final int FULLSCREEN_FLAGS =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        final int IMMERSIVE_FLAG =
                View.SYSTEM_UI_FLAG_IMMERSIVE;
        final int TOTAL_FULLSCREEN_FLAGS = FULLSCREEN_FLAGS
                | IMMERSIVE_FLAG;
        // This hides the status and navigation bars; with IMMERSIVE, touches inside the app do not
        // bring the bars back, and only an edge swipe does.
        host.getActivity().getWindow().getDecorView().setSystemUiVisibility(TOTAL_FULLSCREEN_FLAGS);
    }
}
