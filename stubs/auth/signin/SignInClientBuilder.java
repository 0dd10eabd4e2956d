// Stand-in for Play services' sign-in client builder (AuthScopes.options); the sign-in service isn't rebuilt, so it builds no client.
package auth.signin;

import com.google.android.gms.common.api.a_2;

public final class SignInClientBuilder extends a_2.a_3 {
}
