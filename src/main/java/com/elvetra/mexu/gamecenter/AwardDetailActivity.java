/*
 * Shows one award for the logged-in user and drives its claim flow. onCreate reads the award id
 * from the Intent and starts an HttpTask. That task's handler wraps AwardDetailCallback around a
 * second handler built on AwardDetailLoadHandler. refreshAward fills the views from award and
 * broadcasts it for the list screen. The action button branches on award status: early statuses
 * open a confirmation dialog, confirmed awards show a progress notice, later ones request the
 * reward, and expired ones only say so. onTouch gives both buttons a pressed look and turns a
 * release inside a button into a click.
 */
package com.elvetra.mexu.gamecenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gamecenter.ui.DateTextView;
import app.gamecenter.ui.GameWebService;
import app.gamecenter.ui.HttpTask;
import app.helper.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.R;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import resources.FormatUtils;

public class AwardDetailActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    private View progressView;
    private View contentView;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvExpired;
    private TextView tvPrice;
    private TextView tvGameLink;
    private TextView btnAction;



    private UserData userData;
    private String awardId;

    Award award;

    EditText etPhone;
    EditText etEmail;
    TextView dialogTitle;
    /**
     * claimAward sends these values as they stand, so they must be set before it is called.
     */
    String recipientName;
    String recipientPhone;
    NiftyDialogBuilder dialogBuilder;

    private LinearLayout logContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The award id arrives under the "id" extra, which is how AwardListActivity launches this
        // screen.
        awardId = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_award);
        progressView = findViewById(R.id.progressView);
        contentView  = findViewById(R.id.content);

        tvTitle      = (TextView) findViewById(R.id.tvTitle);
        tvSubtitle    = (TextView) findViewById(R.id.tvSubTitle);
        tvExpired    = (TextView) findViewById(R.id.tvExpired);
        tvPrice      = (TextView) findViewById(R.id.tvPrice);
        tvGameLink   = (TextView) findViewById(R.id.tvViewGame);
        btnAction    = (TextView) findViewById(R.id.tvAction);
        logContainer = (LinearLayout) findViewById(R.id.llLogContainer);

        // finish only schedules the close and onCreate keeps running, so the null check below is
        // what skips the request for a logged-out user.
        if (UserData.isLogin(this)) userData = UserData.getUserData(this);
        else finish();
        AppUtils.setDefaultStatusBar(this);

        if (userData == null) return;
        final String userId = userData.userId;
        Handler handler = new Handler(new AwardDetailLoadHandler(this));
        String url ="http://api.example/v1/award?user_id="+userId+"&id="+awardId;
        HttpTask httpTask = new HttpTask();
        httpTask.setUrl(url);
        httpTask.setMode(1);
        httpTask.setHandler(new Handler(new AwardDetailCallback(handler)));
        // Runs on the thread-pool executor so the request does not queue behind other AsyncTasks.
        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows a progress dialog and sends the recipient details through GameWebService.confirmAward.
     * It then maps the numeric result code in the reply message to a title and alert type. 200
     * succeeds and refreshes the screen, 431 means expired, and 400 is a general failure. 432, 433
     * and 434 ask for the email, name and phone.
     */
    protected void claimAward(){
        final SweetAlertDialog pDialog = new SweetAlertDialog(this);
        pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(getString(R.string.loading)).showContentText(false) ;
        pDialog.show();

        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A missing message or result switches to an error style but keeps the loading
                // title.
                if (message == null || message.obj == null){
                    pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    return false;
                }

                // The message object must be a boxed Integer; any other type throws a
                // ClassCastException here.
                int code = (int) message.obj;
                switch (code){
                    case 200:
                        pDialog.setTitleText(getString(R.string.notity_congrate));
                        pDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                        // Redraws the screen and rebroadcasts the award to the list screen.
                        refreshAward(AwardDetailActivity.this);
                        break;

                    case 431:
                        pDialog.setTitleText(getString(R.string.expired_admision));
                        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        break;

                    case 400:
                        pDialog.setTitleText(getString(R.string.failure_notity));
                        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        break;

                    case 434:
                        pDialog.setTitleText(getString(R.string.message_enter_phone));
                        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        break;
                    case 433:
                        pDialog.setTitleText(getString(R.string.message_enter_name ));
                        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        break;
                    case 432:
                        pDialog.setTitleText(getString(R.string.message_enter_email));
                        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        break;

                }
                // Codes not listed above leave the dialog in its progress state.
                return false;
            }
        });

        GameWebService.confirmAward(award.id , recipientName, recipientPhone, handler, award);
    }

    /**
     * Background saved on press so it can be put back when the finger leaves or lifts.
     */
    private Drawable originalBackground = null;

    /**
     * The button's bounds in parent coordinates, captured on ACTION_DOWN and tested against later
     * events of the same gesture.
     */
    private Rect touchBounds;

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int v_id = v.getId();
        if (v_id == R.id.tvAction || v_id == R.id.tvViewGame){

            // Masking drops the pointer-index bits so that actions carrying an index compare as
            // their plain action codes.
            switch (event.getAction() & event.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchBounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    originalBackground = v.getBackground();
                    v.setBackgroundResource(R.drawable.rounded_button_press);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Event coordinates are relative to the view, so adding its left and top puts
                    // them in the same parent coordinates as touchBounds; a left of 40 plus an x
                    // of 10 tests 50. Leaving the bounds only restores the background, so sliding
                    // back in and lifting still clicks.
                    if (!touchBounds.contains(v.getLeft() + (int) event.getX(),
                            v.getTop() + (int) event.getY()))
                        v.setBackground(originalBackground);
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a release inside the bounds restores the background and fires the
                    // click.
                    if (touchBounds.contains(v.getLeft() + (int) event.getX(),
                            v.getTop() + (int) event.getY())){
                        v.setBackground(originalBackground);
                        v.performClick();
                    }

                    break;
            }

        }
        // Returning true consumes every event for the views this listener is attached to, so their
        // onClick fires only through performClick above.
        return true;
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        if (v_id == R.id.tvViewGame){
            Intent viewGameIntent = new Intent(AwardDetailActivity.this,  GameDetailActivity.class);
            viewGameIntent.putExtra("id", award.gameInfo.id);
            // SINGLE_TOP with CLEAR_TOP reuses a game screen already in the task instead of
            // stacking a new one.
            viewGameIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(viewGameIntent);

        } else if (v_id == R.id.tvAction){
            // Status ladder: below 4 (no assign, assigned, waiting) asks for confirmation, 4 shows
            // the in-progress notice, 5 to 7 request the reward, and 8 or above is treated as
            // expired. For example, status 6 goes to the reward request.
            if(award.status < Award.AWARD_CONFIRMED){
                View customView = getLayoutInflater().inflate(R.layout.award_content_confirm, null);
                dialogBuilder = NiftyDialogBuilder.getInstance(this);
                dialogBuilder
                        .withTitle(getString(R.string.comfirm_infomation))
                        .withMessage(null)
                        .withIcon(null)
                        .isCancelableOnTouchOutside(false)
                        .withDuration(700)
                        .withEffect(Effectstype.Fadein)
                        .withButton1Text(getString(R.string.cancel ))
                        .withButton2Text(getString(R.string.confirm))
                        .setCustomView(customView, this)
                        .setButton1Click(new AwardDetailDismissListener(this))
                        .setButton2Click(new AwardDetailSubmitListener(this));

                etEmail = (EditText) customView.findViewById(R.id.etEmail);
                etPhone = (EditText) customView.findViewById(R.id.etPhone);
                dialogTitle = (TextView) customView.findViewById(R.id.tvConfirmTitle);

                // The fields are prefilled from the stored profile, so the user edits only what
                // differs.
                etEmail.setText(userData.email);
                etPhone.setText(userData.mobile);

                etEmail.addTextChangedListener(new AwardDetailPhoneWatcher(this));
                etPhone.addTextChangedListener(new AwardDetailEmailWatcher(this));
                dialogBuilder.show();

            } else  if (award.status < Award.AWARD_PROCESSED){
                // Status 4 has nothing to submit, so the user is only told the award is being
                // processed.
                SweetAlertDialog pDialog = new SweetAlertDialog(this);
                pDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                pDialog.setTitleText(getString(R.string.notity_progressing)).showContentText(false) ;
                pDialog.show();

            } else if (award.status < Award.AWARD_EXPIRED){
                final SweetAlertDialog pDialog = new SweetAlertDialog(this);
                pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                pDialog.setTitleText(getString(R.string.loading)).showContentText(false) ;
                pDialog.show();

                // awardSubmit is the same object as award, so any change AwardLoadHandler makes to
                // it is visible to the callback below, which reads award.content.
                Award awardSubmit = award;
                final String id = awardSubmit.id;

                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // Success displays award.content, so an empty or missing content is
                        // reported as a failure before the code is even read.
                        if (message == null || message.obj == null|| award.content == null|| award.content.equals("")){
                            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText(getString(R.string.failure_notity));
                            return false;
                        }

                        int code = (int) message.obj;

                        switch (code){
                            case 200:
                                // Success shows the award content as the title under a done icon,
                                // then redraws the screen.
                                pDialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                                pDialog.setCustomImage(R.drawable.ic_done_black_48dp);
                                pDialog.setTitleText(award.content);
                                refreshAward( AwardDetailActivity.this);

                                break;

                            case 431:
                                pDialog.setTitleText(getString(R.string.expired_admision));
                                pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                break;

                            case 400:
                                pDialog.setTitleText(getString(R.string.failure_notity));
                                pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                break;
                        }
                        return false;
                    }
                });


                String url = "http://api.example/v1/award/reward?award_id="+id;
                HttpTask httpTask = new HttpTask();
                httpTask.setUrl(url);
                httpTask.setMode(1);
                // Credentials are cleared for this request, unlike the load request in onCreate.
                httpTask.clearCredentials();
                // The task's handler wraps AwardLoadHandler, which receives both the award and the
                // dialog handler above.
                httpTask.setHandler(new Handler(new AwardLoadHandler(awardSubmit, handler)));
                httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else{
                // Expired awards only get a notice, and no request is made.
                SweetAlertDialog pDialog = new SweetAlertDialog(this);
                pDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                pDialog.setTitleText(getString(R.string.expired_admision)).showContentText(false) ;
                pDialog.show();
            }
        }

    }

    /**
     * Re-renders the screen from award in order: broadcasts it, rebuilds the log list, fills the
     * texts, attaches the button listeners, swaps the progress view for the content and styles the
     * action button by status.
     */
    static void refreshAward( AwardDetailActivity awardDetailActivity){
        Intent intent = new Intent();
        // The broadcast is limited to this app's package and carries the award as a Serializable
        // extra. AwardListActivity listens for this action to update its list entry.
        intent.setAction("com.elvetra.mexu.broadcast.UPDATEAWARD");
        intent.setPackage(awardDetailActivity.getPackageName());
        intent.putExtra("award", awardDetailActivity.award);
        awardDetailActivity.sendBroadcast(intent);

        // Clearing first keeps repeated refreshes from duplicating log rows.
        awardDetailActivity.logContainer.removeAllViews();
        for (AwardLog log : awardDetailActivity.award.logs){
            awardDetailActivity.logContainer.addView(new DateTextView(awardDetailActivity, log.date, log.content));
        }
        awardDetailActivity.tvPrice.setText(awardDetailActivity.getString(R.string.price) + " "+awardDetailActivity.award.price+ " VND");
        awardDetailActivity.tvTitle.setText(awardDetailActivity.getString(R.string.prefix_award_name) + " "+awardDetailActivity.award.title);
        awardDetailActivity.tvSubtitle.setText(awardDetailActivity.getString(R.string.winer_game)+ " "+awardDetailActivity.award.title);
        // Expiry is formatted as weekday, then day/month/year.
        awardDetailActivity.tvExpired.setText(awardDetailActivity.getString(R.string.expired) + " " + FormatUtils.formatDate(awardDetailActivity.award.expired, "EEE, dd/MM/yyyy"));
        // Button listeners are attached only here, so onClick and onTouch can run only after an
        // award has been shown and award is set.
        awardDetailActivity.tvGameLink.setOnClickListener(awardDetailActivity);
        awardDetailActivity.tvGameLink.setOnTouchListener(awardDetailActivity);
        awardDetailActivity.btnAction.setOnClickListener(awardDetailActivity);
        awardDetailActivity.btnAction.setOnTouchListener(awardDetailActivity);

        awardDetailActivity.progressView.setVisibility(View.GONE);
        awardDetailActivity.contentView.setVisibility(View.VISIBLE);

        // Button styling follows the status ladder: below 4 invites confirmation, 4 is disabled
        // and shows processing, 5 shows processing but stays pressable, and 6 or above shows done.
        if (awardDetailActivity.award.status< Award.AWARD_CONFIRMED) {
            awardDetailActivity.btnAction.setBackgroundResource(R.drawable.rounded_button_selector);
            awardDetailActivity.btnAction.setText(awardDetailActivity.getString(R.string.comfirm_infomation));

        }else if (awardDetailActivity.award.status < Award.AWARD_PROCESSED) {
            awardDetailActivity.btnAction.setBackgroundResource(R.drawable.rounded_button_disabled);
            awardDetailActivity.btnAction.setText(awardDetailActivity.getString(R.string.processing));

        } else  if (awardDetailActivity.award.status < Award.AWARD_VIEWED){
            awardDetailActivity.btnAction.setBackgroundResource(R.drawable.rounded_button_selector);
            awardDetailActivity.btnAction.setText(awardDetailActivity.getString(R.string.processing));

        } else {
            awardDetailActivity.btnAction.setBackgroundResource(R.drawable.rounded_button_selector);
            awardDetailActivity.btnAction.setText(awardDetailActivity.getString(R.string.done));

        }
    }
}
