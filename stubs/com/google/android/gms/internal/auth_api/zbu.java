// Stand-in for the Credentials API's internal parcelable zbu (holds a Credential), as app.ipc.base.CredentialRequestCreator builds it.
package com.google.android.gms.internal.auth_api;

import com.google.android.gms.auth.api.credentials.Credential;

public final class zbu {
    private final Credential credential;

    public zbu(Credential credential) {
        this.credential = credential;
    }
}
