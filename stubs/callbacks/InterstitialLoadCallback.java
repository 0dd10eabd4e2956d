// Stand-in for the Mobile Ads InterstitialAdLoadCallback, as InterstitialAdLoader and AdManager name it.
package callbacks;

public abstract class InterstitialLoadCallback {
    /** onAdLoaded */
    public abstract void b(Object ad);

    /** onAdFailedToLoad */
    public abstract void a(n0.i_2 error);
}
