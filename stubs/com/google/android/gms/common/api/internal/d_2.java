// Stand-in for Play services' TaskApiCall under its R8 name d_2, built by a() with features and the call to run.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

import gmsapi.ServiceCall;

public final class d_2 {
    private final Feature[] features;
    private final ServiceCall call;

    private d_2(Feature[] features, ServiceCall call) {
        this.features = features;
        this.call = call;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** builder: d(features), c() (don't auto-resolve missing features), b(call), a() builds */
    public static final class a_2 {
        private Feature[] features;
        private ServiceCall call;

        public a_2 d(Feature... features) {
            this.features = features;
            return this;
        }

        public a_2 c() {
            return this;
        }

        public a_2 b(ServiceCall call) {
            this.call = call;
            return this;
        }

        public d_2 a() {
            return new d_2(features, call);
        }
    }
}
