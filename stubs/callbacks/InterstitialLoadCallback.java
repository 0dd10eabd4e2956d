// Stand-in for the Mobile Ads InterstitialAdLoadCallback as InterstitialAdLoader names it: the load callback D0.b_2.
package callbacks;

public abstract class InterstitialLoadCallback extends D0.b_2 {
}
