// Stand-in for the sign-in services' own sign-in screens (Facebook's login dialog, Google's account chooser): the user types the test account to sign in with.
package signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * No password and no real service: the account typed here is the one the service answers for.
 * Started for a result with the extra "provider" ("facebook" or "google"). OK returns RESULT_OK with
 * "name" and "email" (for Google also the "googleSignInAccount" the Google client hands back);
 * cancel returns RESULT_CANCELED (for Google with the "cancelled" status 12501).
 */
public class AccountPickerActivity extends Activity {
    public EditText nameInput;
    public EditText emailInput;
    public Button okButton;
    public Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String provider = getIntent().getStringExtra("provider");
        setTitle(("google".equals(provider) ? "Google" : "Facebook") + " test account");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView note = new TextView(this);
        note.setText("Type the account to sign in with.");
        nameInput = new EditText(this);
        nameInput.setHint("Name");
        emailInput = new EditText(this);
        emailInput.setHint("Email");
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        okButton = new Button(this);
        okButton.setText("Sign in");
        cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        layout.addView(note);
        layout.addView(nameInput);
        layout.addView(emailInput);
        layout.addView(okButton);
        layout.addView(cancelButton);
        setContentView(layout);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailInput.getText().toString().trim();
                if (email.isEmpty()) {
                    emailInput.setError("Email");
                    return;
                }
                String name = nameInput.getText().toString().trim();
                Intent result = new Intent().putExtra("name", name).putExtra("email", email);
                if ("google".equals(provider)) {
                    result.putExtra("googleSignInAccount", new GoogleSignInAccount(idOf(email), name, email));
                }
                setResult(RESULT_OK, result);
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, "google".equals(provider)
                        ? new Intent().putExtra("googleSignInStatus", new Status(12501)) : null);
                finish();
            }
        });
    }

    /** The service's id of an account: the same for the same email. */
    public static String idOf(String email) {
        return String.valueOf(email.toLowerCase().hashCode() & 0x7fffffff);
    }
}
