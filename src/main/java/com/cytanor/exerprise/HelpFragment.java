/*
 * Shows a help page in a WebView with JavaScript on, loading a URL from string resources once the
 * view exists. The header grows by the status bar height and the title gets the primary typeface.
 * loadUrlOrRetry loads directly when connected; otherwise it shows a cancelable dialog whose Retry
 * button gets a listener holding this fragment and the URL.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import util.AppUtils;

public class HelpFragment extends Fragment {
    public static final int defaultIndex = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.trackScreen(getActivity(),"fHF");

        // Adjust header
        View header = view.findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams headerLayoutParams = header.getLayoutParams();
        // Adds the status bar height to the header's height, e.g. a 56 px header with a 24 px
        // status bar becomes 80 px.
        headerLayoutParams.height = header.getLayoutParams().height + AppUtils.getStatusBarHeight(getActivity());

        AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(AppUtils.getPrimaryTypeface(getActivity()));

        this.webView = view.findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new ClassesWebViewClient(this,2));

        this.loadUrlOrRetry(getContext().getString(R.string.faqUrl));
    }

    /**
     * webView must already be set by onViewCreated; the connection is checked anew on each call.
     */
    public final void loadUrlOrRetry(String url) {
        if (AppUtils.isConnected(getContext())) {
            this.webView.loadUrl(url);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Oops!");
            builder.setMessage("Internet is required to view this page. Please check your connection and try again.");
            builder.setCancelable(true);
            builder.setPositiveButton("Retry", new MultiActionClickListener(4,this,url));
            builder.create().show();
        }
    }

    public WebView webView;
}
