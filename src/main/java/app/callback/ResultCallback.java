/*
 * Callback that, once a result is ready, gets a registrar for adding MobileAdsInitializer
 * callbacks.
 */
package app.callback;

import androidx.annotation.NonNull;

import app.ads.MobileAdsInitializer;

public interface ResultCallback<T> {
  interface ResultRegistrar<T> {
    void register(MobileAdsInitializer<T> callback);
  }

  void onResult(@NonNull ResultRegistrar<T> registrar);
}
