/*
 * Signs the user in with Facebook or Google and stores the resulting account. onCreate reads
 * type_signin (default 2) and wires both buttons. Facebook results return through callbackManager,
 * and Google results through onActivityResult with request code 1210. A Google account becomes
 * UserData and goes to loginWithSocial, which shows a progress dialog and sends the server login
 * with a Handler wrapping LoginResultCallback. onLoginResult closes the dialog. On status 1 it
 * stores the user, marks them logged in, requests backup data, and opens AccountActivity unless
 * the type is 2; any other status shows an error.
 */
package com.elvetra.libs.account;

import com.elvetra.libs.R;
import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.helper.UserPrefs;

import login.LoginResultCallback;

import signin.SignInResult;

import tasks.ResultTask;
import tasks.TaskHelper;

import errors.StatusErrors;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.elvetra.libs.entry_account.User;
import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.entry_account.MexuUser;

import java.util.Arrays;
import java.util.Calendar;

public class SignInActivity extends AppCompatActivity {
    GoogleSignInClient googleSignInClient;
    /**
     * Built once in onCreate and sent with every social login.
     */
    String sessionTag;
    private String photoUrl;
    /**
     * Non-null only while a login progress dialog exists; showSignInError and onLoginResult
     * dismiss it and set it back to null.
     */
    private ProgressDialog progressDialog = null;
    String displayName = "";
    String mobile = "";
    String googleId = "";
    String email = "";
    /**
     * Sent as the provider type for Google logins; onLoginResult handles provider 3 differently.
     */
    int providerType = 2;
    /**
     * Comes from the type_signin extra. A value of 0 switches the header title, and any value
     * other than 2 opens AccountActivity after a successful login.
     */
    private int signInType = 2;
    /**
     * Shared with the Facebook login callback; onActivityResult feeds it every result except
     * Google's.
     */
    CallbackManagerImpl callbackManager = new CallbackManagerImpl();

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Appends the current year divided by 1000 to a string resource. Integer division keeps
        // only the thousands digit.
        this.sessionTag = getString(R.string.account_api_secret) + (Calendar.getInstance().get(1) / 1000);
        this.signInType = getIntent().getIntExtra("type_signin", 2);
        // Window features must be requested before setContentView.
        getWindow().requestFeature(8);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setContentView(R.layout.activity_sign_in);
        com.facebook.k_2.d();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.sign_in_facebook);
        FrameLayout frameLayout2 = (FrameLayout) findViewById(R.id.sign_in_google);
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SignInActivity.this.finish();
            }
        });
        if (this.signInType == 0) {
            ((TextView) findViewById(R.id.header_title)).setText(R.string.sign_in_title_new);
        } else {
            ((TextView) findViewById(R.id.header_title)).setText(R.string.title_sign_in);
        }
        // On each click, FacebookLoginCallback is registered on the shared callbackManager, and
        // the email and public_profile permission names are passed to the login manager.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (AppUtils.isNetworkAvailable(SignInActivity.this)) {
                    SignInActivity signInActivity = SignInActivity.this;
                    LoginManager loginManager = LoginManager.b();
                    loginManager.registerCallback(signInActivity.callbackManager, new FacebookLoginCallback(signInActivity));
                    loginManager.g(signInActivity, Arrays.asList(new String[]{"email", "public_profile"}));
                    return;
                }
                DialogHelper.showMessage(R.string.network_unavailable, SignInActivity.this);
            }
        });
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.D);
        builder.b();
        builder.c();
        builder.d();
        this.googleSignInClient = GoogleSignIn.getClient(this, builder.a());
        frameLayout2.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (AppUtils.isNetworkAvailable(SignInActivity.this)) {
                    // Started with request code 1210, which onActivityResult matches.
                    Intent intent = SignInActivity.this.googleSignInClient.o();
                    SignInActivity.this.startActivityForResult(intent, 1210);
                    return;
                }
                DialogHelper.showMessage(R.string.network_unavailable, SignInActivity.this);
            }
        });
    }

    /**
     * Does nothing once finishing; without network it only shows a message. Otherwise it opens a
     * progress dialog unless one is already showing, so repeated calls don't stack dialogs, and it
     * always sends the server login.
     */
    final void loginWithSocial(UserData userData) {
        if (!isFinishing()) {
            if (AppUtils.isNetworkAvailable(this)) {
                String string = getString(R.string.signing_in);
                if (!(isFinishing() || (this.progressDialog != null && this.progressDialog.isShowing()))) {
                    ProgressDialog dialog = null;
                    try {
                        dialog = new ProgressDialog(this);
                        this.progressDialog = dialog;
                    } catch (Exception unused) {
                    }
                    // If the constructor threw, dialog stays null and the login is sent without a
                    // progress dialog.
                    if (dialog != null) {
                        this.progressDialog.setMessage(string);
                        this.progressDialog.setCancelable(true);
                        this.progressDialog.show();
                    }
                }
                // Sends the platform name and sessionTag. The reply goes to LoginResultCallback on
                // the calling thread's Looper.
                new User(userData).loginElveTraSocial("android", this.sessionTag, new Handler(new LoginResultCallback(this, userData)));
                return;
            }
            DialogHelper.showMessage(R.string.network_unavailable, this);
        }
    }

    /**
     * Request 1210 is handled entirely in the first branch and never falls through, so only other
     * request codes reach callbackManager for Facebook.
     */
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 1210) {
            // Rebuild the Google sign-in result from the returned intent extras
            SignInResult signInResult;
            // A missing intent, or a missing account with no status, falls back to an internal error.
            // A present account is always paired with success.
            if (intent == null) {
                signInResult = new SignInResult(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                Status status = (Status) intent.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
                if (googleSignInAccount == null) {
                    Status status2;
                    if (status == null) {
                        status2 = Status.RESULT_INTERNAL_ERROR;
                    } else {
                        status2 = status;
                    }
                    signInResult = new SignInResult(null, status2);
                } else {
                    signInResult = new SignInResult(googleSignInAccount, Status.RESULT_SUCCESS);
                }
            }
            GoogleSignInAccount account = signInResult.getAccount();
            ResultTask task;
            // The task succeeds only if the status is a success and an account exists. Otherwise the status
            // becomes an ApiException, which getResult throws below.
            if (signInResult.getStatus().isSuccess() && account != null) {
                task = TaskHelper.forResult(account);
            } else {
                task = TaskHelper.forException(StatusErrors.toApiException(signInResult.getStatus()));
            }
            try {
                GoogleSignInAccount signedInAccount = (GoogleSignInAccount) task.getResult(ApiException.class);
                // A null account is reported as a generic error.
                if (signedInAccount == null) {
                    showSignInError(0);
                    return;
                }
                // photoUrl is null when the account has no photo.
                // mobile is still "" here.
                this.displayName = signedInAccount.r1();
                this.email = signedInAccount.n();
                if (signedInAccount.s1() != null) {
                    this.photoUrl = signedInAccount.s1().toString();
                } else {
                    this.photoUrl = null;
                }
                this.googleId = signedInAccount.q1();
                // Builds UserData from the Google fields with providerType 2, then sends the
                // server login.
                loginWithSocial(new UserData(this.displayName, this.email, this.googleId, this.mobile, this.providerType, 2, this.photoUrl, 0));
                this.googleSignInClient.q();
                return;
            } catch (ApiException e) {
                // Status code 12501 returns with no dialog; every other API failure shows the
                // generic error.
                if (e.getStatusCode() != 12501) {
                    showSignInError(0);
                    return;
                }
                return;
            }
        }
        // Exceptions from the Facebook callback manager are swallowed.
        try {
            this.callbackManager.onActivityResult(i, i2, intent);
        } catch (Exception unused) {
        }
    }

    /**
     * Dismisses and clears any progress dialog first, then picks the message: 1 wrong password, 2
     * cancelled, 3 account error, and any other value, such as 0 or 7, the generic error.
     */
    protected final void showSignInError(int i) {
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception unused) {
            }
            this.progressDialog = null;
        }
        String string = getString(R.string.sign_in_error);
        switch (i) {
            case 1:
                string = getString(R.string.sign_in_error_password);
                break;
            case 2:
                string = getString(R.string.sign_in_cancelled);
                break;
            case 3:
                string = getString(R.string.sign_in_error_account);
                break;
        }
        DialogHelper.showErrorDialog(string, this);
    }

    /**
     * Ignored once finishing. Status 1 means success. Otherwise providerType 3 gets the password
     * error and every other provider gets the generic one.
     */
    public static void onLoginResult(SignInActivity signInActivity, UserData userData) {
        if (!signInActivity.isFinishing()) {
            if (signInActivity.progressDialog != null) {
                try {
                    signInActivity.progressDialog.dismiss();
                } catch (Exception unused) {
                }
                signInActivity.progressDialog = null;
            }
            if (userData.userStatus == 1) {
                UserPrefs.setLoggedIn(signInActivity, true);
                UserPrefs.saveUser(signInActivity, userData);
                // Brings back the backed-up progress when this device has none or less.
                new MexuUser(userData).backupGetData(signInActivity.getApplicationContext(), null);
                // signInType 2, the value when no extra is given, only closes this screen; any
                // other value, such as 1 from the logout flow, opens AccountActivity first.
                if (signInActivity.signInType != 2) {
                    signInActivity.startActivity(new Intent(signInActivity, AccountActivity.class));
                }
                signInActivity.finish();
            } else if (userData.providerType == 3) {
                signInActivity.showSignInError(1);
            } else {
                signInActivity.showSignInError(0);
            }
        }
    }
}
