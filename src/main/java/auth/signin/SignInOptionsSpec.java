/*
 * Declares no members of its own and only extends its parent interface.
 */
package auth.signin;

public interface SignInOptionsSpec extends com.google.android.gms.common.api.a_2.f_2 {
}
