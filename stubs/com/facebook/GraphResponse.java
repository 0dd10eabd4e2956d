// Stand-in for the Facebook SDK's Graph response (R8 name a() = the error, null when none).
package com.facebook;

public final class GraphResponse {
    public Object a() {
        return null;
    }
}
