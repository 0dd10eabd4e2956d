// Stand-in for the Credentials API's internal parcelable zbp (holds a Credential), as app.ipc.base.CredentialResultCreator builds it.
package com.google.android.gms.internal.auth_api;

import com.google.android.gms.auth.api.credentials.Credential;

public final class zbp {
    private final Credential credential;

    public zbp(Credential credential) {
        this.credential = credential;
    }
}
