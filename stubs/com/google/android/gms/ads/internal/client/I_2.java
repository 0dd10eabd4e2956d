// Stand-in for the Google Mobile Ads SDK entry point (MobileAds), under the name the code uses.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import ads.TestDeviceRegistry;

public final class I_2 {
    private static final I_2 INSTANCE = new I_2();
    private TestDeviceRegistry configuration = new TestDeviceRegistry.Builder().build();
    private boolean initialized;

    public static I_2 c() {
        return INSTANCE;
    }

    /** initialize(context) */
    public void h(Context context) {
        // Unlike MobileAds.initialize, this stub starts nothing and only records the call for
        // isInitialized.
        initialized = true;
    }

    /** disableMediationAdapterInitialization() */
    public void k() {
    }

    /** setRequestConfiguration */
    public void m(TestDeviceRegistry config) {
        configuration = config instanceof TestDeviceRegistry ? (TestDeviceRegistry) config
                : new TestDeviceRegistry.Builder().setTestDeviceIds(config.getTestDeviceIds()).build();
    }

    /** getRequestConfiguration */
    public TestDeviceRegistry a() {
        return configuration;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
