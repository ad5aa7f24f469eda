/*
 * Shows a titled web page inside the app. onCreate reads a title and URL from the launching
 * intent's extras, sets the header, and loads the URL into a WebView with JavaScript on. A banner
 * ad is shown only to users without a subscription. loadPageOrRetry checks connectivity first and
 * offers a Retry dialog when offline. The ad view is paused, resumed and destroyed along with the
 * activity, and leaving plays the back transition.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import util.AppUtils;

public class aTP extends base.BaseActivity {
  public AdView adView;
  public final String logTag = "aTP";
  public WebView webView;
  public static final int DEFAULT_FLAG = 0;

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
  }

  public void backPressed(View paramView) {
    onBackPressed();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView((int) R.layout.activity_policy);
    // The launching intent must carry extras with title and url; without extras, getExtras returns
    // null and the next line throws.
    Bundle localBundle = getIntent().getExtras();
    String activityTitle = localBundle.getString("title");
    String activityURL = localBundle.getString("url");
    // Subscribers get no ad view, so adView stays null and the pause, resume and destroy overrides
    // skip it.
    Boolean premiumUnlocked = AppUtils.isSubscribed(aTP.this);
    if (!premiumUnlocked) {
      adView = findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);
      adView.setAdListener(new AdLoadedListener(this, 2));
    }
    View headerView = findViewById(R.id.mainScreenHeader);
    // The header is made taller by the status bar height, so its content clears the status bar.
    headerView.getLayoutParams().height = headerView.getLayoutParams().height + AppUtils.getStatusBarHeight(aTP.this);
    AppCompatTextView titleTextView = findViewById(R.id.tvTitle);
    titleTextView.setTypeface(AppUtils.getTypeface(aTP.this));
    titleTextView.setText(activityTitle);
    // Configure and start the WebView.
    webView = (WebView) findViewById(R.id.webView);
    webView.getSettings().setJavaScriptEnabled(true);
    // The client is set before the first load, so navigation from the initial page already goes
    // through ClassesWebViewClient.
    webView.setWebViewClient(new ClassesWebViewClient(this, 1));
    loadPageOrRetry(activityURL);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (adView != null) {
      adView.destroy();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (adView != null) {
      adView.pause();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }

  public final void loadPageOrRetry(String activityURL) {
    // Do not load a page if there is no Internet.
    if (AppUtils.isConnected(aTP.this)) {
      webView.loadUrl(activityURL);
    } else {
      // Ask the user to check the connection and offer to retry.
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
      localBuilder.setTitle("Oops!");
      localBuilder.setMessage("Internet is required to view this page. Please check your connection and try again.");
      localBuilder.setCancelable(true);
      // The Retry button's listener is built with the same URL; the dialog is cancelable, so back
      // or an outside tap just dismisses it.
      localBuilder.setPositiveButton("Retry", new MultiActionClickListener(1, aTP.this, activityURL));
      localBuilder.create().show();
    }
  }
}
