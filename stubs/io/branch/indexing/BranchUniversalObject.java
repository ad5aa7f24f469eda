// Stand-in for the Branch SDK's BranchUniversalObject (the SDK works only with its link server, which can't be had here). It builds the
// shared link from its own fields and the link properties, and shares it through the system share
// sheet, reporting to the listener as the SDK's sheet does.
package io.branch.indexing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.Map;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE {
        PUBLIC
    }

    public String canonicalIdentifier;
    public String title;
    public String contentDescription;
    public BranchUniversalObject.CONTENT_INDEX_MODE contentIndexMode;
    public BranchUniversalObject.CONTENT_INDEX_MODE localIndexMode;
    public ContentMetadata metadata = new ContentMetadata();

    public String getShortUrl(Context context, LinkProperties linkProperties) {
        Uri.Builder url = new Uri.Builder().scheme("https").authority(Branch.LINK_HOST).appendPath("a");
        put(url, "$canonical_identifier", canonicalIdentifier);
        put(url, "$og_title", title);
        put(url, "$og_description", contentDescription);
        put(url, "~channel", linkProperties.channel());
        put(url, "~feature", linkProperties.feature());
        put(url, "~campaign", linkProperties.campaign());
        for (Map.Entry<?, ?> e : metadata.customMetadata.entrySet()) {
            put(url, String.valueOf(e.getKey()), e.getValue());
        }
        for (Map.Entry<?, ?> e : linkProperties.controlParams.entrySet()) {
            put(url, String.valueOf(e.getKey()), e.getValue());
        }
        return url.build().toString();
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties, Branch.BranchLinkCreateListener callback) {
        String url = getShortUrl(context, linkProperties);
        callback.onLinkCreate(url, null);
    }

    /** Shares the link with the style's message through the chooser; callbacks come on the main thread. */
    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style, Branch.BranchLinkShareListener listener) {
        String url = getShortUrl(activity, linkProperties);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, style.messageTitle)
                .putExtra(Intent.EXTRA_TEXT, style.messageBody + "\n" + url);
        if (listener != null) {
            listener.onShareLinkDialogLaunched();
        }
        activity.startActivity(Intent.createChooser(send, style.chooserTitle()));
        if (listener != null) {
            String channel = linkProperties.channel();
            android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
            main.post(() -> {
                listener.onLinkShareResponse(url, channel, null);
                listener.onShareLinkDialogDismissed();
            });
        }
    }

    private static void put(Uri.Builder url, String key, Object value) {
        if (value != null) {
            url.appendQueryParameter(key, String.valueOf(value));
        }
    }
}
