// Stand-in for Google sign-in's options (R8 names the code calls); the stand-in sign-in asks for no scopes.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The default sign-in options. */
    public static final GoogleSignInOptions D = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** Asks for the email. */
        public Builder b() {
            return this;
        }

        /** Asks for the id. */
        public Builder c() {
            return this;
        }

        /** Asks for the profile. */
        public Builder d() {
            return this;
        }

        /** Builds the options. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
