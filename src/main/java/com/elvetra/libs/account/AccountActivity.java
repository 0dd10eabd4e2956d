/*
 * Shows the stored user's profile, lets the user edit location, gender, mobile number, birthday
 * and avatar, and starts logout. onCreate loads the saved UserData, closes the screen if there is
 * none, fills the rows and fades the content in. The location, gender, mobile and avatar rows open
 * dialogs on the shared dialogBuilder, and the birthday row opens a date picker. Each save path
 * hands the new value to a static save method, which updates the row label, the matching userData
 * field and the stored copy, in that order. Avatar picks run through ImagePicker, onActivityResult
 * and onImagePicked, and logout continues in AccountMessageHandler through a Handler.
 */
package com.elvetra.libs.account;

import com.elvetra.libs.R;
import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.helper.UserPrefs;

import picker.ImagePicker;
import picker.ImagePickerListener;
import picker.PickedImage;

import image.ImageLoader;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.elvetra.libs.entry_account.User;
import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.entry_account.MexuUser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class AccountActivity extends Activity implements View.OnClickListener, ImagePickerListener {
    /**
     * Replaced on every avatar pick and read in onActivityResult to hand back the returned intent;
     * it is null until the first pick on this instance, which is why onActivityResult checks it.
     */
    ImagePicker imagePicker;
    private ScrollView contentScroll;
    private ImageView avatarView;
    private TextView nameView;
    private TextView emailView;
    /**
     * Made visible while an avatar pick or the logout backup is pending; onActivityResult or
     * AccountMessageHandler sets it back to GONE.
     */
    View loadingView;
    /**
     * In-memory copy of the stored user. Every save method edits one field and then writes the
     * whole object back through UserPrefs, so any other changed fields are written as well.
     */
    UserData userData;
    /**
     * Holds the most recently built dialog. customView() and all button callbacks read this field,
     * and AccountMessageHandler also assigns it, so building a new dialog changes what those
     * readers see.
     */
    NiftyDialogBuilder dialogBuilder;
    /**
     * Built once from userData in onCreate and used for the avatar upload, the logout backup and
     * logout itself.
     */
    User user;
    private TextView birthdayView;
    private TextView genderView;
    private TextView mobileView;
    /**
     * Assigned by AccountMessageHandler just before it calls user.logout; its callback completes
     * the sign-out.
     */
    Handler logoutHandler;
    private TextView locationView;

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView below.
        getWindow().requestFeature(8);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setContentView(R.layout.activity_account);
        this.contentScroll = (ScrollView) findViewById(R.id.account_content);
        this.contentScroll.setBackgroundColor(getResources().getColor(R.color.account_bg));
        AppUtils.setDefaultStatusBar(this);
        findViewById(R.id.header_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.account_title);
        this.avatarView = (ImageView) findViewById(R.id.account_avatar);
        this.loadingView = findViewById(R.id.account_loading);
        this.nameView = (TextView) findViewById(R.id.account_name);
        this.emailView = (TextView) findViewById(R.id.account_email);
        this.locationView = (TextView) findViewById(R.id.account_location);
        this.genderView = (TextView) findViewById(R.id.account_gender);
        this.mobileView = (TextView) findViewById(R.id.account_mobile);
        this.birthdayView = (TextView) findViewById(R.id.account_birthday);
        ((TextView) findViewById(R.id.account_logout)).setOnClickListener(this);
        findViewById(R.id.account_avatar_row).setOnClickListener(this);
        findViewById(R.id.account_location_row).setOnClickListener(this);
        findViewById(R.id.account_gender_row).setOnClickListener(this);
        findViewById(R.id.account_birthday_row).setOnClickListener(this);
        findViewById(R.id.account_mobile_row).setOnClickListener(this);
        // A null result means no user is stored. The screen closes and returns before user is
        // built or any row that reads userData is filled.
        this.userData = (UserData) UserPrefs.getUser(this);
        if (this.userData == null) {
            finish();
            return;
        }
        this.user = new MexuUser(this.userData);
        if (this.userData != null) {
            // A null or empty avatar link falls back to a bundled drawable URI.
            if (this.userData.avatarLink != null && !this.userData.avatarLink.equals("")) {
                ImageLoader.loadImage(this, this.userData.avatarLink, this.avatarView);
            } else {
                ImageLoader.loadImage(this, "drawable://2131231089", this.avatarView);
            }
            this.nameView.setText(this.userData.fullname);
            this.emailView.setText(this.userData.email);
            this.locationView.setText(this.userData.location);
            // An unrecognised gender code gives a null label, which the TextView shows as empty
            // text.
            this.genderView.setText(getGenderText(this.userData.gender, this));
            this.birthdayView.setText(this.userData.birthday);
            this.mobileView.setText(this.userData.mobile);
            // The loading view goes to GONE and the content becomes VISIBLE, then its alpha
            // animates from 0 to 1 over 1000 ms.
            this.loadingView.setVisibility(8);
            this.contentScroll.setVisibility(0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(this.contentScroll, View.ALPHA, new float[]{0.0f, 1.0f}));
            animatorSet.setDuration(1000).start();
        }
    }

    /**
     * The view the open dialog was given by setCustomView: the one child of its custom panel.
     */
    final View customView() {
        // Valid only after setCustomView has run on the current dialogBuilder. The id comes from
        // the dialog library's own R class because customPanel belongs to that library's layout.
        return ((ViewGroup) this.dialogBuilder.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.customPanel)).getChildAt(0);
    }

    /**
     * Maps the stored code to its label: 0 male, 1 female, 2 other. Any other value, for example
     * 5, falls to default and yields null.
     */
    private static String getGenderText(int gender, Context context) {
        switch (gender) {
            case 0:
                return context.getResources().getString(R.string.gender_male);
            case 1:
                return context.getResources().getString(R.string.gender_female);
            default:
                return gender == 2 ? context.getResources().getString(R.string.gender_other) : null;
        }
    }

    public final void onResume() {
        super.onResume();
    }

    /**
     * Only a RESULT_OK (-1) result for the gallery (291) or camera (294) request is passed to the
     * picker. Any other result, including a cancelled pick, only hides the loading view that the
     * pick methods showed.
     */
    protected final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && (i == 291 || i == 294)) {
            if (this.imagePicker != null) {
                this.imagePicker.handleResult(i, intent);
            }
            this.loadingView.setVisibility(8);
            return;
        }
        this.loadingView.setVisibility(8);
    }

    @SuppressLint({"InlinedApi"})
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.account_location_row) {
            this.dialogBuilder = NiftyDialogBuilder.getInstance(this);
            this.dialogBuilder.withTitle(getString(R.string.account_location_title)).withMessage(null).withIcon(null).isCancelableOnTouchOutside(false).withDuration(700).withEffect(Effectstype.Fadein).withButton1Text(getString(R.string.cancel)).withButton2Text(getString(R.string.account_save)).setCustomView(R.layout.dialog_edit_location, view.getContext()).setButton1Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AppUtils.hideKeyboard(AccountActivity.this, (EditText) AccountActivity.this.customView().findViewById(R.id.location_input));
                    AccountActivity.this.dialogBuilder.cancel();
                }
            }).setButton2Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AppUtils.hideKeyboard(AccountActivity.this, (EditText) AccountActivity.this.customView().findViewById(R.id.location_input));
                    String obj = ((EditText) AccountActivity.this.customView().findViewById(R.id.location_input)).getText().toString();
                    AccountActivity.this.dialogBuilder.cancel();
                    // The stored location becomes exactly the typed text, an empty string
                    // included.
                    AccountActivity.saveLocation(AccountActivity.this, obj);
                }
            });
            ((EditText) customView().findViewById(R.id.location_input)).setText(this.userData.location);
            this.dialogBuilder.show();
            // The keyboard opens for the input once the dialog is shown; both buttons hide it
            // again before cancelling.
            AppUtils.showKeyboard(this, (EditText) customView().findViewById(R.id.location_input));
        } else if (id == R.id.account_gender_row) {
            this.dialogBuilder = NiftyDialogBuilder.getInstance(this);
            this.dialogBuilder.withTitle(getString(R.string.gender)).withMessage(null).withIcon(null).isCancelableOnTouchOutside(false).withDuration(700).withEffect(Effectstype.Fadein).withButton1Text(getString(R.string.cancel)).withButton2Text(getString(R.string.account_save)).setCustomView(R.layout.dialog_gender, view.getContext()).setButton1Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AccountActivity.this.dialogBuilder.cancel();
                }
            }).setButton2Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AccountActivity.this.dialogBuilder.cancel();
                    int selected = ((GenderChooserLayout) AccountActivity.this.customView()).selectedGender;
                    // Anything other than the two choices maps to gender 2
                    if (selected != 1) {
                        selected = selected == 0 ? 0 : 2;
                    }
                    // For example, if nothing was checked, selectedGender is still -1 and is saved
                    // as 2, which shows the other label.
                    AccountActivity.saveGender(AccountActivity.this, selected);
                }
            });
            // Preselects a button only when the row shows the male or female label. For the other
            // label or empty text nothing is checked and selectedGender keeps its starting value
            // of -1.
            if (this.genderView.getText().equals(getString(R.string.gender_male)) || this.genderView.getText().equals(getString(R.string.gender_female))) {
                GenderChooserLayout genderChooserLayout = (GenderChooserLayout) customView();
                // id is reused here as 0 for male and 1 for female. A row showing the female label
                // gives id 1, which checks secondButton, unchecks firstButton and sets
                // selectedGender to 1.
                id = !this.genderView.getText().equals(getString(R.string.gender_male)) ? 1 : 0;
                genderChooserLayout.secondButton.setChecked(id == 1);
                // id ^ 1 is nonzero only when id is 0, so firstButton is checked exactly for male.
                genderChooserLayout.firstButton.setChecked((id ^ 1) != 0);
                genderChooserLayout.selectedGender = id != 0 ? 1 : 0;
            }
            this.dialogBuilder.show();
        } else if (id == R.id.account_mobile_row) {
            this.dialogBuilder = NiftyDialogBuilder.getInstance(this);
            this.dialogBuilder.withTitle(getString(R.string.account_mobile_title)).withMessage(null).withIcon(null).isCancelableOnTouchOutside(false).withDuration(700).withEffect(Effectstype.Fadein).withButton1Text(getString(R.string.cancel)).withButton2Text(getString(R.string.account_save)).setCustomView(R.layout.dialog_edit_mobile, view.getContext()).setButton1Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AppUtils.hideKeyboard(AccountActivity.this, (EditText) AccountActivity.this.customView().findViewById(R.id.mobile_input));
                    AccountActivity.this.dialogBuilder.cancel();
                }
            }).setButton2Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AppUtils.hideKeyboard(AccountActivity.this, (EditText) AccountActivity.this.customView().findViewById(R.id.mobile_input));
                    String obj = ((EditText) AccountActivity.this.customView().findViewById(R.id.mobile_input)).getText().toString();
                    AccountActivity.this.dialogBuilder.cancel();
                    // Saved exactly as typed; no format check is applied.
                    AccountActivity.saveMobile(AccountActivity.this, obj);
                }
            });
            ((EditText) customView().findViewById(R.id.mobile_input)).setText(this.userData.mobile);
            this.dialogBuilder.show();
            AppUtils.showKeyboard(this, (EditText) customView().findViewById(R.id.mobile_input));
        } else if (id == R.id.account_birthday_row) {
            // The picker's month is zero-based, and Calendar.set expects the same, so no offset is
            // added. The date is formatted with the locale pattern from AppUtils, the same pattern
            // used to parse the stored value below.
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                    Calendar instance = Calendar.getInstance();
                    instance.set(i, i2, i3);
                    AccountActivity.saveBirthday(AccountActivity.this, new SimpleDateFormat(AppUtils.getDatePattern(Locale.getDefault()), Locale.getDefault()).format(instance.getTime()));
                }
            };
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppUtils.getDatePattern(Locale.getDefault()), Locale.getDefault());
            Calendar instance = Calendar.getInstance();
            // If the stored birthday is null or does not match the pattern, the exception is
            // swallowed and the calendar keeps the current date, so the picker opens on today.
            try {
                instance.setTime(simpleDateFormat.parse(this.userData.birthday));
            } catch (Exception unused) {
            }
            // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
            new DatePickerDialog(this, dateSetListener, instance.get(1), instance.get(2), instance.get(5)).show();
        } else if (id == R.id.header_back) {
            finish();
        } else if (id == R.id.account_logout) {
            // Logout starts with a backup, so it needs the network. The loading view stays visible
            // until AccountMessageHandler receives the backup result.
            if (AppUtils.isNetworkAvailable(this)) {
                LoginManager.b().h();
                this.loadingView.setVisibility(0);
                // The backup result reaches AccountMessageHandler, which either asks for
                // confirmation or logs out directly.
                this.user.backupPostData(this, true, new Handler(new AccountMessageHandler(this)));
            } else {
                DialogHelper.showMessage(R.string.network_unavailable, this);
            }
        } else if (id == R.id.account_avatar_row) {
            this.dialogBuilder = NiftyDialogBuilder.getInstance(this);
            this.dialogBuilder.withTitle(getString(R.string.account_avatar_title)).withMessage(null).withButton1Text(getString(R.string.cancel)).withIcon(null).isCancelableOnTouchOutside(false).withDuration(700).withEffect(Effectstype.Fadein).setCustomView(R.layout.dialog_choose_avatar, view.getContext()).setButton1Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AccountActivity.this.dialogBuilder.cancel();
                }
            }).setButton2Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AccountActivity.this.dialogBuilder.cancel();
                }
            });
            // The camera and gallery entries are wired on the custom view after setCustomView.
            // Each one cancels the dialog before starting its pick.
            customView().findViewById(R.id.avatar_camera).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    AccountActivity.this.dialogBuilder.cancel();
                    AccountActivity.pickAvatarFromCamera(AccountActivity.this);
                }
            });
            customView().findViewById(R.id.avatar_gallery).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    AccountActivity.this.dialogBuilder.cancel();
                    AccountActivity.pickAvatarFromGallery(AccountActivity.this);
                }
            });
            this.dialogBuilder.show();
        }
    }

    /**
     * Replaces imagePicker with one bound to request code 291, which onActivityResult matches,
     * launches it, then shows the loading view until a result comes back.
     */
    static void pickAvatarFromGallery(AccountActivity accountActivity) {
        accountActivity.imagePicker = new ImagePicker(accountActivity, 291);
        accountActivity.imagePicker.launch(accountActivity);
        try {
            accountActivity.loadingView.setVisibility(0);
        } catch (IllegalArgumentException e) {
            e.toString();
        } catch (Exception e2) {
            e2.toString();
        }
    }

    /**
     * Same flow as the gallery pick, using request code 294, which onActivityResult also accepts.
     */
    static void pickAvatarFromCamera(AccountActivity accountActivity) {
        accountActivity.imagePicker = new ImagePicker(accountActivity, 294);
        accountActivity.imagePicker.launch(accountActivity);
        try {
            accountActivity.loadingView.setVisibility(0);
        } catch (IllegalArgumentException e) {
            e.toString();
        } catch (Exception e2) {
            e2.toString();
        }
    }

    /**
     * Updates the label, the in-memory field and the stored copy together. The label comes from
     * getGenderText, so the code must be 0, 1 or 2 for a label to appear.
     */
    static void saveGender(AccountActivity accountActivity, int i) {
        accountActivity.genderView.setText(getGenderText(i, accountActivity));
        accountActivity.userData.gender = i;
        UserPrefs.saveUser(accountActivity, accountActivity.userData);
    }

    /**
     * Same order as saveGender: label, then field, then a full write through UserPrefs.
     */
    static void saveMobile(AccountActivity accountActivity, String str) {
        accountActivity.mobileView.setText(str);
        accountActivity.userData.mobile = str;
        UserPrefs.saveUser(accountActivity, accountActivity.userData);
    }

    /**
     * str is already in the locale's date pattern, so the stored birthday is what the picker
     * parses again the next time the row is opened.
     */
    static void saveBirthday(AccountActivity accountActivity, String str) {
        accountActivity.birthdayView.setText(str);
        accountActivity.userData.birthday = str;
        UserPrefs.saveUser(accountActivity, accountActivity.userData);
    }

    /**
     * Same order as the other save methods; the value comes straight from the location dialog's
     * input.
     */
    static void saveLocation(AccountActivity accountActivity, String str) {
        accountActivity.locationView.setText(str);
        accountActivity.userData.location = str;
        UserPrefs.saveUser(accountActivity, accountActivity.userData);
    }

    /**
     * Moves to the UI thread through runOnUiThread before starting the upload or touching the
     * avatar view.
     */
    public final void onImagePicked(final PickedImage image) {
        runOnUiThread(new Runnable() {
            public final void run() {
                // A reply whose obj is a non-null string becomes the new avatarLink and is stored.
                // A null message or a null obj shows a short failure toast and leaves the stored
                // link unchanged. Replies that arrive after the activity starts finishing are
                // ignored.
                AccountActivity.this.user.postAvatar(image.getPath(), new Handler(new Handler.Callback() {
                    public final boolean handleMessage(Message message) {
                        if (AccountActivity.this.isFinishing()) {
                            return false;
                        }
                        if (message == null) {
                            Toast.makeText(AccountActivity.this, R.string.avatar_upload_failed, 0).show();
                            return false;
                        }
                        String str = (String) message.obj;
                        if (str != null) {
                            AccountActivity.this.userData.avatarLink = str;
                            UserPrefs.saveUser(AccountActivity.this, AccountActivity.this.userData);
                        } else {
                            Toast.makeText(AccountActivity.this, R.string.avatar_upload_failed, 0).show();
                        }
                        return false;
                    }
                }));
                // The local file is loaded into the avatar right after the upload is started, and
                // no failure path reverts it.
                ImageLoader.loadImage(AccountActivity.this, "file:///" + image.getPath(), AccountActivity.this.avatarView);
            }
        });
    }

    /**
     * Shows a long toast through runOnUiThread, so callers do not need to be on the main thread.
     */
    public final void showToast(final String str) {
        runOnUiThread(new Runnable() {
            public final void run() {
                Toast.makeText(AccountActivity.this, str, 1).show();
            }
        });
    }
}
