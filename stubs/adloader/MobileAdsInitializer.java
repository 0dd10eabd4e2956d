// Stand-in for the Mobile Ads start-up check AdRequest makes; the ads stand-in needs no start-up.
package adloader;

final class MobileAdsInitializer {
    static void ensureInitialized() {
    }
}
