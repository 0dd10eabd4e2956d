// Stand-in for the library's typed provider interface that app.model.ValueHolder extends (no member is called).
package app.ads;

public interface MobileAdsInitializer<T> {
}
