// Stand-in for the Mobile Ads AdRequest as InterstitialAdLoader names it; its request data is the ad request stand-in n0.e_2.
package request;

public final class AdLoadRequest {
    private final n0.e_2 requestData;

    public AdLoadRequest(n0.e_2 requestData) {
        this.requestData = requestData;
    }

    public n0.e_2 getRequestData() {
        return requestData;
    }
}
