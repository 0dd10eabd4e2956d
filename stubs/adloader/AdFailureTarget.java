// Stand-in for the Mobile Ads no-fill ad manager whose listener AdFailedNotifier tells of the failure.
package adloader;

final class AdFailureTarget {
    private final AdListenerInterface listener;

    AdFailureTarget(AdListenerInterface listener) {
        this.listener = listener;
    }

    static AdListenerInterface getAdListener(AdFailureTarget target) {
        return target.listener;
    }
}
