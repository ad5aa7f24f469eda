/*
 * Shows the disclaimer layout. onCreate makes the header taller by the status bar height and sets
 * the title font, and leaving plays the back slide transition.
 */
package com.cytanor.exerprise;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import util.AppUtils;

public class activity_disclaimer extends base.BaseActivity {

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
  }

  /**
   * Takes a View, the signature a layout onClick handler needs, and goes through onBackPressed so
   * the same transition plays.
   */
  public void backPressed(View view) {
    onBackPressed();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView((int) R.layout.activity_disclaimer);
    View topActionBar = findViewById(R.id.mainScreenHeader);
    topActionBar.getLayoutParams().height = topActionBar.getLayoutParams().height
            + AppUtils.getStatusBarHeight(activity_disclaimer.this);
    AppCompatTextView titleTextView = findViewById(R.id.tvTitle);
    titleTextView.setTypeface(AppUtils.getTypeface(activity_disclaimer.this));
  }
}
