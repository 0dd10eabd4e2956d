// Stand-in for the Mobile Ads AdRequest and its Builder (a_2), under the names the code uses.
package n0;

import android.os.Bundle;

public final class e_2 {
    public final Bundle extras;

    e_2(Bundle extras) {
        this.extras = extras;
    }

    public static final class a_2 {
        private final Bundle extras = new Bundle();

        /** addNetworkExtrasBundle */
        public a_2 b(Bundle bundle) {
            extras.putAll(bundle);
            return this;
        }

        /** build */
        public e_2 c() {
            return new e_2(extras);
        }
    }
}
