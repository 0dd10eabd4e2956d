// Stand-in for the Facebook SDK's initializer (R8 name k_2.d()); the stand-in needs no set-up.
package com.facebook;

public final class k_2 {
    private k_2() {
    }

    public static void d() {
    }
}
