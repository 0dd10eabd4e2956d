package login;

import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.account.SignInActivity;
import com.elvetra.libs.entry_account.UserData;

/**
 * Gets the empty message User.loginElveTraSocial sends when the back end answered, and hands the
 * outcome (userData.userStatus) to the sign-in screen.
 */
public final class LoginResultCallback implements Handler.Callback {
    private final SignInActivity activity;
    private final UserData userData;

    public LoginResultCallback(SignInActivity activity, UserData userData) {
        this.activity = activity;
        this.userData = userData;
    }

    @Override
    public boolean handleMessage(Message message) {
        SignInActivity.onLoginResult(activity, userData);
        return false;
    }
}
