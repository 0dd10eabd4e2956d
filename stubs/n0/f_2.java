// Stand-in for the Mobile Ads AdSize (adaptive banner size), under the name the code uses.
package n0;

import android.content.Context;

public final class f_2 {
    public final int widthDp;
    public final int heightDp;

    f_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize */
    public static f_2 a(Context context, int widthDp) {
        return new f_2(widthDp, 50);
    }
}
