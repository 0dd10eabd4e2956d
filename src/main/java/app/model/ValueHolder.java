/*
 * Get/set contract for a value of type T that also extends MobileAdsInitializer for the same type.
 */
package app.model;

import app.ads.MobileAdsInitializer;

public interface ValueHolder<T> extends MobileAdsInitializer<T> {
    T get();

    void set(T value);
}
