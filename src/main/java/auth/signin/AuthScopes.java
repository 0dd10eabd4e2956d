package auth.signin;

import com.google.android.gms.common.api.Scope;

/**
 * Phạm vi ủy quyền đăng nhập bằng Google
 */
public final class AuthScopes {
    /**
     * Static initializers run in textual order, so this is set before the block below.
     */
    public static final com.google.android.gms.common.api.a_2.a_3 options = new SignInClientBuilder();
    static {
        new Scope("profile");
        new Scope("email");
    }
}
