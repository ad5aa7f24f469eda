// Stand-in for Firebase Authentication's signed-in user object under its obfuscated name s5.g0_2;
// the callers read its uid as b.a and its email as b.e.
package s5;

import java.util.ArrayList;
import java.util.List;

public class g0_2 extends r5.h_2 {
    public static final class Info {
        public final String a;
        public final String e;

        Info(String uid, String email) {
            this.a = uid;
            this.e = email;
        }
    }

    public final Info b;
    public final List<String> providers = new ArrayList<>();

    public g0_2(String uid, String email, String provider) {
        b = new Info(uid, email);
        providers.add(provider);
    }

    @Override
    public String getUid() {
        return b.a;
    }

    @Override
    public String getEmail() {
        return b.e;
    }
}
