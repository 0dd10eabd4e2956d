package com.elvetra.libs;

import n0.o_2;

/**
 * No-op callback that NativeAdRenderer attaches to an ad's video controller.
 */
final class EmptyVideoCallback extends o_2.a_2 {
    @Override
    public void a() {
    }
}
