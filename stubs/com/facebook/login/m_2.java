// Stand-in for the Facebook SDK's login result (R8 names m_2, a() = the access token).
package com.facebook.login;

import com.facebook.AccessToken;

public final class m_2 {
    private final AccessToken token;

    public m_2(AccessToken token) {
        this.token = token;
    }

    public AccessToken a() {
        return token;
    }
}
