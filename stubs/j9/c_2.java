// Stand-in for the Branch SDK's LinkProperties under its obfuscated name j9.c_2: t is the channel,
// b the feature, u the campaign, s the control parameters.
package j9;

import io.branch.referral.util.LinkProperties;

import java.util.HashMap;

public class c_2 extends LinkProperties {
    public String t;
    public String b;
    public String u;
    public final HashMap<String, String> s = controlParams;

    @Override
    public String channel() {
        return t;
    }

    @Override
    public String feature() {
        return b;
    }

    @Override
    public String campaign() {
        return u;
    }
}
