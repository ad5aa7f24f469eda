// Stand-in for the Branch SDK's LinkProperties (the SDK works only with its link server, which can't be had here): the channel, feature,
// campaign and control parameters of a shared link. Subclasses under other names that keep these
// under other fields answer channel(), feature() and campaign() from them.
package io.branch.referral.util;

import java.util.HashMap;

public class LinkProperties {
    public String channel;
    public String feature;
    public String campaign;
    public final HashMap<String, String> controlParams = new HashMap<>();

    public String channel() {
        return channel;
    }

    public String feature() {
        return feature;
    }

    public String campaign() {
        return campaign;
    }
}
