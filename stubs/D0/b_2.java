// Stand-in for the Mobile Ads InterstitialAdLoadCallback, under the name the code uses.
package D0;

public abstract class b_2 {
    /** onAdLoaded */
    public abstract void b(Object ad);

    /** onAdFailedToLoad */
    public abstract void a(n0.i_2 error);
}
