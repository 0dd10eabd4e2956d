/*
 * Clears AdManager's shared interstitial from two of its callbacks, so the next showInterstitial
 * call starts a fresh load.
 */
package app.helper;

final class InterstitialAdCallback extends n0.b_2 {
    InterstitialAdCallback() {
        super(1);
    }

    @Override
    public final void g() {
        AdManager.interstitialAd = null;
    }

    @Override
    public final void j() {
        AdManager.interstitialAd = null;
    }

    @Override
    public final void s() {
    }
}
