/*
 * Splash screen that, on start and on each new intent, builds an io.branch.referral.c_2 with a
 * TaggedDelegate callback and calls its a method. On start it also passes the intent's data Uri;
 * on a new intent it sets d instead. launchMainAndFinish opens MaiA only when the splash is the
 * task's root, and finishes the splash in both cases.
 */
package com.cytanor.exerprise;

import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends base.BaseActivity {

    public static void launchMainAndFinish(SplashActivity splashActivity){
        if (splashActivity.isTaskRoot())
        {
            Intent MainIntent = new Intent(splashActivity,MaiA.class);
            splashActivity.startActivity(MainIntent);
        }
        splashActivity.finish();
    }
    public final String logTag = "SPLA";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public final void onStart(){ super.onStart();
        io.branch.referral.c_2 branch = new io.branch.referral.c_2(this);
        branch.a = new app.dispatch.TaggedDelegate(this, 13);
        branch.c = getIntent().getData(); branch.a();}
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent() calls return it rather than the intent
        // that first launched the activity.
        this.setIntent(intent);
        io.branch.referral.c_2 branch = new io.branch.referral.c_2(this);
        branch.a = new app.dispatch.TaggedDelegate(this, 15);
        branch.d = true;
        branch.a(); }
}
