// Stand-in for Play services' Api under its R8 name a_2 (name, client builder, client key) with the nested types the fragments name.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import gmsapi.ConnectionFailureListener;
import gmsapi.ConnectionListener;
import util.ClientConfig;

public final class a_2 {
    private final String name;
    private final a_3 builder;
    private final g_2 key;

    public a_2(String name, a_3 builder, g_2 key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    /** Api options (ApiOptions). */
    public interface d_2 {
    }

    /** A connected client of an Api (Client). */
    public interface f_2 {
    }

    /** The key a client is filed under (ClientKey). */
    public static final class g_2<C extends f_2> {
    }

    /** Builds the client of an Api (AbstractClientBuilder); an Api whose builder doesn't build one has none. */
    public abstract static class a_3 {
        public f_2 a(Context context, Looper looper, ClientConfig settings, Object options,
                ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }
}
