// Stand-in for the Mobile Ads AdListener / FullScreenContentCallback, under the name the code uses.
package n0;

public abstract class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    /** onAdClosed */
    public void e() {
    }

    /** onAdFailedToLoad */
    public void i(i_2 error) {
    }

    /** onAdLoaded */
    public void n() {
    }

    /** onAdOpened */
    public void r() {
    }

    /** onAdDismissedFullScreenContent */
    public void g() {
    }

    /** onAdFailedToShowFullScreenContent */
    public void j() {
    }

    /** onAdShowedFullScreenContent */
    public void s() {
    }
}
