// Stand-in for the Branch SDK's Branch (io.branch.referral), whose link server can't be had here.
// It does the work locally: a shared link is a URL carrying the object's fields and the control
// parameters as query parameters, and a session opened from such a URL hands back those parameters
// (none for a plain launch). Each running app gets its own session state.
package io.branch.referral;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    /** Links are made under this scheme and host, and sessions read the parameters of such links. */
    public static final String LINK_HOST = "links.example";
    private static Branch instance;
    private final Application application;
    private JSONObject latestParams = new JSONObject();
    private JSONObject firstParams;

    private Branch(Application application) {
        this.application = application;
    }

    public static synchronized Branch getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.application != app) {
            instance = new Branch(app);
        }
        return instance;
    }

    public JSONObject getLatestReferringParams() {
        return latestParams;
    }

    public JSONObject getFirstReferringParams() {
        return firstParams == null ? new JSONObject() : firstParams;
    }

    /** Accepted and dropped: local links carry no identity. */
    public void setIdentity(String userIdentity) {
    }

    /** The parameters a session gets from the link it was opened with. */
    JSONObject open(Uri data) {
        JSONObject params = new JSONObject();
        try {
            boolean clicked = data != null && LINK_HOST.equals(data.getHost());
            if (clicked) {
                for (String key : data.getQueryParameterNames()) {
                    params.put(key, data.getQueryParameter(key));
                }
                params.put("~referring_link", data.toString());
            }
            params.put("+clicked_branch_link", clicked);
            params.put("+is_first_session", firstParams == null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        latestParams = params;
        if (firstParams == null) {
            firstParams = params;
        }
        return params;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public interface BranchLinkShareListener {
        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;

        protected InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            JSONObject params = getInstance().open(data != null ? data : activity.getIntent().getData());
            if (callback != null) {
                BranchReferralInitListener listener = callback;
                post(() -> listener.onInitFinished(params, null));
            }
        }

        /** A new session for the activity's current intent, as after onNewIntent. */
        public void reInit() {
            data = activity.getIntent().getData();
            init();
        }
    }
}
