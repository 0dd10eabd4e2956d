/*
 * Holds a context, ad unit id, request and callback so the interstitial load can run later as a
 * Runnable. run builds a Wd from the context and ad unit id and calls its f with the request's
 * data and the callback. An IllegalStateException from that call goes to ch.a(context).b with the
 * tag "InterstitialAd.load".
 */
package ads.interstitial;

import android.content.Context;

import callbacks.InterstitialLoadCallback;

import com.google.android.gms.internal.ads.Wd;
import com.google.android.gms.internal.ads.ch;

import request.AdLoadRequest;

public final class InterstitialAdLoader implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdLoadRequest adRequest;
    public final InterstitialLoadCallback callback;

    public InterstitialAdLoader(Context context, String adUnitId,
                                AdLoadRequest adRequest,
                                InterstitialLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        AdLoadRequest adRequest = this.adRequest;
        InterstitialLoadCallback callback = this.callback;
        // Only IllegalStateException is caught; any other exception from the call still leaves
        // run.
        try {
            new Wd(context, adUnitId).f(adRequest.getRequestData(), callback);
        } catch (IllegalStateException e2) {
            ch.a(context).b(e2, "InterstitialAd.load");
        }
    }

}
