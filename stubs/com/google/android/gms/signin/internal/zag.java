// Stand-in for Play services sign-in's internal parcelable zag (granted scopes and a value), as ZagParcelCreator builds it.
package com.google.android.gms.signin.internal;

import java.util.List;

public final class zag {
    private final List<String> scopes;
    private final String value;

    public zag(List<String> scopes, String value) {
        this.scopes = scopes;
        this.value = value;
    }
}
