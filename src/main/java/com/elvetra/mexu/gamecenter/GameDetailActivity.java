/*
 * Shows one game-center game, identified by the id in the launching intent, and lets the user join
 * it, play it, open its leaderboard and open its award, then submits the score when the game
 * screen returns. Each onResume runs refresh(true), which binds the current GameInfo, restarts the
 * countdown, installs the button handlers and requests the game detail from the server. On success
 * the reply broadcasts the update and calls refresh(false), which binds the views again and then
 * renders the description and award. Playing goes through startGame with request code 4000, and
 * onActivityResult sends that result to the server. gameInfo, userData and isLoggedIn are shared
 * by all of these steps.
 */
package com.elvetra.mexu.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.MainActivity;
import com.elvetra.mexu.R;
import com.elvetra.tienganhlopx.games.beca.GameBecaActivity;
import com.elvetra.tienganhlopx.games.echnghetuvung.GameEchNgheTuVungActivity;
import com.elvetra.tienganhlopx.games.echtuvung.GameEchTuVungActivity;

import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.gamecenter.ui.GameWebService;
import app.gamecenter.ui.HttpTask;
import resources.FormatUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GameDetailActivity extends Activity {

    /**
     * Posts the download result to AwardsLoadedCallback through a Handler, then makes the calling
     * thread wait at most 10,000 ms for the task. Any exception from get, the timeout included, is
     * swallowed, so the caller carries on whether or not the task finished.
     */
    static void runAndWaitTask(GameDetailActivity activity, SweetAlertDialog progressDialog) {
        Handler downloadTaskHandler = new Handler(new AwardsLoadedCallback(activity, progressDialog));
        // typed, so execute() hands doInBackground a String[] (a raw AsyncTask passes Object[], which fails the cast)
        final GameDbDownloadTask task = new GameDbDownloadTask(activity, downloadTaskHandler, activity.gameInfo);
        try {
            task.execute().get(10000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
    }

    TextView countdownView;
    UserData userData;
    boolean isLoggedIn;
    TextView shortDescriptionView;
    CountDownTimer countDownTimer;
    View topBar;
    TextView priceView;
    View awardButton;
    GameInfo gameInfo;
    ImageView backButton;
    TextView titleView;
    TextView playsView;
    TextView levelView;
    TextView earnCoinView;
    TextView joinButton;
    TextView leaderBoardButton;
    View buttonBar;
    View contentPanel;
    TextView joinCountView;
    ImageView typeIcon;
    private WebView descriptionWebView;
    boolean isFromNotification = false;

    /**
     * Returns an empty string instead of null when no GameInfo is set, so the leaderboard intent
     * always carries a string id.
     */
    static String getGameId(GameDetailActivity activity) {
        return activity.gameInfo == null ? "" : activity.gameInfo.id;
    }

    /**
     * Chooses the game screen from gameInfo.type. The two frog types get the game duration as a
     * time-limit extra, and every other type, the fish types included, opens GameBecaActivity
     * without one. Request code 4000 is the code onActivityResult checks before it submits the
     * score.
     */
    static void startGame(GameDetailActivity activity, ArrayList<GameWordEntry> entries) {

        Intent intent;
        switch (activity.gameInfo.type) {
            case GameInfo.GAME_TYPE_FROG_1:
                intent = new Intent(activity, GameEchTuVungActivity.class);
                intent.putExtra("timeRemaining",activity.gameInfo.duration);
                break;
            case GameInfo.GAME_TYPE_FROG_2:
                intent = new Intent(activity, GameEchNgheTuVungActivity.class);
                intent.putExtra("timeRemaining",activity.gameInfo.duration);
                break;
            default:
                intent = new Intent(activity, GameBecaActivity.class);
                break;
        }

        intent.putExtra("FOR_TEST", true);

        intent.putExtra("entries", entries);
        // no lesson of the app's own: the game saves only the words' progress (ids -1)
        intent.putExtra("entry", new EntryProLesson());

        activity.startActivityForResult(intent, 4000);
    }

    /**
     * Splits a second count into hours, minutes and seconds, and above 24 whole hours shows only
     * days. Example: 90061 s gives 25 h, so days = 1 and the singular day string is used; 3725 s
     * gives 1h:2m:5s. Exactly 24 hours is not above 24, so 86400 s still prints 24h:0m:0s.
     */
    public static String formatRemainingTime(long secondsRemaining, Context context) {
        long hours = secondsRemaining / 3600;
        long minutes = (secondsRemaining % 3600) / 60;
        long seconds = secondsRemaining % 60;

        long days = 0;
        if (hours > 24) {
            days = hours / 24;
            if (days > 1) {
                return context.getString(R.string.game_remaining_days, days);
            } else {
                return context.getString(R.string.game_remaining_day, days);
            }
        }
        String timeRemained = hours + "h:" + minutes + "m:" + seconds + "s";
        return String.format(context.getString(R.string.time_remaining), timeRemained);
    }

    /**
     * Binds every field of gameInfo to the views and installs the click handlers. With
     * refreshBackground true it also requests fresh detail from the server and returns before the
     * description block; the reply calls refresh(false), which rebinds with the loaded data and
     * only then loads the description, the award button and the award dialog. On the first call
     * after onCreate, gameInfo holds only its id and the defaults of GameInfo.
     */
    private void refresh(boolean refreshBackground) {

        titleView.setText(gameInfo.title);
        // Looked up here rather than in onCreate; both the failure handler and the description
        // block below use this field.
        descriptionWebView = (WebView) findViewById(R.id.webView);

        // The price shows only while the game is neither played nor joined, and played takes
        // precedence over joined.
        if (!gameInfo.isPlayed && !gameInfo.isJoined) {
            priceView.setText(FormatUtils.formatPrice(GameDetailActivity.this, gameInfo.price));
        } else {
            if (gameInfo.isPlayed) {
                priceView.setText(R.string.game_status_ended);
            } else {
                priceView.setText(R.string.game_status_joined);
            }
        }

        if (gameInfo.earn_coin > 0) {
            earnCoinView.setVisibility(View.VISIBLE);
            earnCoinView.setText(getString(R.string.game_detail_mex, gameInfo.earn_coin));
        } else {
            earnCoinView.setVisibility(View.GONE);
        }

        // A level of 0 shows the no-limit text instead of a number.
        if (gameInfo.level == 0) {
            levelView.setText(getString(R.string.game_level_noLimit));
        } else {
            levelView.setText(getString(R.string.game_level, gameInfo.level));
        }

        playsView.setText(getString(R.string.game_status_ended) + " : " + gameInfo.currrentPlay);

        joinCountView.setText(getString(R.string.game_status_joined) + " : " + gameInfo.currentJoin + "/" + gameInfo.limitJoin);


        switch (this.gameInfo.type) {
            case GameInfo.GAME_TYPE_FISH_1:
                typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_assistant_photo_black_36dp));
                break;
            case GameInfo.GAME_TYPE_FISH_2:
                typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_assistant_photo_white_36dp));
                break;
            case GameInfo.GAME_TYPE_FROG_1:
                typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
                break;
            case GameInfo.GAME_TYPE_FROG_2:
                typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_queue_music_black_24dp));
                break;
            default:
                typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_assistant_photo_black_36dp));
        }

        if (this.gameInfo.shortDescription.equals("")) {
            shortDescriptionView.setVisibility(View.GONE);
        } else {
            shortDescriptionView.setText(gameInfo.shortDescription);
        }

        // Cancel the previous timer first: refresh runs on every resume and after every load, and
        // an old timer would keep writing to countdownView alongside the new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // GameInfo times are in seconds, so the gap is scaled to milliseconds; an endTime 90 s
        // ahead gives a 90000 ms timer ticking every second. The value is the device clock in
        // seconds.
        long serverTime = System.currentTimeMillis() / 1000;
        long milliSecondsRemaining = (gameInfo.endTime - serverTime) * 1000;

        countDownTimer = new CountDownTimer(milliSecondsRemaining, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                long currentTime = System.currentTimeMillis() / 1000;

                // Before the start time the timer shows the start date; after it, the timer shows
                // the time left until endTime, which is what it counts down to.
                if (gameInfo.startTime > currentTime) { // chua bat dau
                    String startDateFormatted = FormatUtils.formatDate(gameInfo.startTime, "EEEE, dd/MM/yyyy");
                    countdownView.setText(getString(R.string.game_on, startDateFormatted));
                } else {
                    long secondsRemaining = millisUntilFinished / 1000;
                    countdownView.setText(formatRemainingTime(secondsRemaining, GameDetailActivity.this));
                }

                countdownView.setTextColor(getResources().getColor(R.color.theme_green_500));
            }

            // Fires once the end time passes, and the red colour replaces the green that each tick
            // sets.
            @Override
            public void onFinish() {
                countdownView.setText(getString(R.string.game_finished));
                countdownView.setTextColor(getResources().getColor(R.color.theme_red_500));
            }
        }.start();

        if (gameInfo.isJoined) {
            joinButton.setText(R.string.game_retry);
        } else {
            joinButton.setText(R.string.game_status_join);
        }

        // A played game loses its join/play button and the whole button bar; a game not yet
        // started loses the leaderboard button and the bar.
        if (gameInfo.isPlayed) {
            joinButton.setVisibility(View.GONE);
            buttonBar.setVisibility(View.GONE);
        }

        if (gameInfo.startTime > System.currentTimeMillis() / 1000) {
            leaderBoardButton.setVisibility(View.GONE);
            buttonBar.setVisibility(View.GONE);
        }

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order and each of the first four returns: no time left,
                // not joined (join request), not yet started, not yet played (confirm and play),
                // played. A timeRemain of zero or less stops everything before the join step, with
                // a message that depends on whether the user has joined.
                if (gameInfo.timeRemain <= 0) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(GameDetailActivity.this);
                    pDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);

                    if (gameInfo.isJoined) {
                        pDialog.setTitleText(getString(R.string.msg_notification_game_not_started));
                    } else {
                        pDialog.setTitleText(getString(R.string.game_notification_game_not_started));
                    }

                    pDialog.showContentText(false);
                    pDialog.show();
                    return;
                }

                if (!gameInfo.isJoined) {
                    if (!AppUtils.isNetworkAvailable(GameDetailActivity.this)) {
                        DialogHelper.showMessage(R.string.msg_warning_network_disconnect, GameDetailActivity.this);
                    } else {
                        if (!isLoggedIn) {
                            DialogHelper.showNetworkSettings(GameDetailActivity.this);
                        } else {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(GameDetailActivity.this);
                            pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                            pDialog.setTitleText(getString(R.string.game_joining)).showContentText(false);
                            pDialog.setCancelable(false);
                            pDialog.show();
                            // joined: the detail is reloaded and the button turns to play
                            GameWebService.joinGame(userData.userId, gameInfo.id, new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    // The handler expects an Integer status in message.obj. A
                                    // status of 200 closes the dialog and reloads the detail; any
                                    // other value turns the progress dialog into a cancelable
                                    // error dialog so the user can close it.
                                    if ((int) message.obj == 200) {
                                        pDialog.dismiss();
                                        refresh(true);
                                    } else {
                                        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        pDialog.setTitleText(getString(R.string.gc_error_title)).setContentText(getString(R.string.gc_error_generic));
                                        pDialog.setCancelable(true);
                                    }
                                    return false;
                                }
                            }), userData.accessToken);
                        }
                    }
                    return;
                }

                if (gameInfo.startTime > System.currentTimeMillis() / 1000) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(GameDetailActivity.this);
                    pDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                    String startDateFormatted = FormatUtils.formatDate(gameInfo.startTime, "EEEE, dd/MM/yyyy");
                    pDialog.setTitleText(getString(R.string.msg_game_not_started_yet, startDateFormatted));
                    pDialog.showContentText(false);
                    pDialog.show();
                    return;
                }

                // Joined, started and not yet played: a confirmation dialog hands the actual start
                // to PlayGameClickListener.
                if (!gameInfo.isPlayed) {
                    if (!AppUtils.isNetworkAvailable(GameDetailActivity.this)) {
                        DialogHelper.showMessage(R.string.msg_warning_network_disconnect, GameDetailActivity.this);
                    } else {
                        if (!isLoggedIn) {
                            DialogHelper.showNetworkSettings(GameDetailActivity.this);
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(GameDetailActivity.this);
                            pDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            pDialog.setConfirmText(getString(R.string.yes));
                            pDialog.setCancelText(getString(R.string.cancel));
                            pDialog.setCancelClickListener(null);
                            pDialog.showContentText(false);
                            pDialog.setTitleText(getResources().getString(R.string.game_msg_will_start));
                            pDialog.setConfirmClickListener(new PlayGameClickListener(GameDetailActivity.this, pDialog));
                            pDialog.setCancelable(false);
                            pDialog.show();
                        }
                    }
                    return;
                }

                // Reached only for a played game, since every other case returned above.
                if (gameInfo.isPlayed) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(GameDetailActivity.this);
                    pDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                    pDialog.setTitleText(getString(R.string.msg_info_game_already_played)).showContentText(false);
                    pDialog.show();
                }
            }

        });

        // The leaderboard gets the game id and whether the user joined, under the extras game_id
        // and isJoin.
        leaderBoardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameDetailActivity.this, LeaderBoardActivity.class);
                intent.putExtra("game_id", getGameId(GameDetailActivity.this));
                intent.putExtra("isJoin", gameInfo.isJoined);
                startActivity(intent);

            }
        });

        if (refreshBackground) {

            // The detail request uses an empty user id when the user is logged out.
            String userId = "";
            if (isLoggedIn) {
                userId = userData.userId;
            }

            Handler handler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {

                    // The reply can arrive after the user has left, so all view work is skipped
                    // once the activity is finishing.
                    if (isFinishing()) {
                        return false;
                    }

                    boolean isFail = false;
                    // A missing message, a missing result or a result of 0 counts as failure. The
                    // description is then replaced by the invalid view, and closing the message
                    // runs onBackPressed.
                    if (msg != null && msg.obj != null) {
                        final int result = (int) msg.obj;
                        if (result == 0) {
                            isFail = true;
                        }
                    } else {
                        isFail = true;
                    }

                    if (isFail) {
                        descriptionWebView.setVisibility(View.GONE);
                        findViewById(R.id.viewInvalid).setVisibility(View.VISIBLE);

                        DialogHelper.showMessageWithCallback(R.string.game_msg_invalid, GameDetailActivity.this, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                onBackPressed();
                                return false;
                            }
                        }));
                        return false;
                    }
                    // On success, other screens get the updated GameInfo by broadcast, and then
                    // the views are rebound without another request, which ends the reload cycle.
                    sendUpdateBroadcast();
                    refresh(false);
                    return false;
                }
            });

            // The same GameInfo object goes to GameInfoLoadHandler, so whatever it writes into
            // that object is what refresh(false) shows.
            final GameInfo game = gameInfo;

            HttpTask task = new HttpTask();
            task.setUrl("https://api.example/v1/game/detail?user_id=" + userId + "&game_id=" + game.id);
            task.setMode(1);
            task.setHandler(new Handler(new GameInfoLoadHandler(game, handler)));
            // The thread pool executor lets this request run alongside other AsyncTasks instead of
            // queuing behind them on the serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            return;
        }

        // Reached only from refresh(false), after a successful load. Nothing below runs for an
        // empty or null description, so the award button and the award dialog also depend on it.
        String description = gameInfo.description;
        if (description != null && !description.equals("")) {
            String award = gameInfo.award;
            if (award != null && !award.equals("")) {
                awardButton = findViewById(R.id.awardButton);
                awardButton.setVisibility(View.VISIBLE);
                awardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GameDetailActivity.this, AwardDetailActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an award screen already in the task
                        // instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("id", gameInfo.award);
                        startActivity(intent);
                    }
                });
            }

            // A description that is a valid URL is loaded as a page, and with a WebViewClient set,
            // links followed inside it stay in this WebView. Any other text is rendered as HTML
            // with an empty base URL.
            if(URLUtil.isValidUrl(gameInfo.description)) {
                descriptionWebView.setWebViewClient(new WebViewClient());
                descriptionWebView.loadUrl(gameInfo.description);
            } else{
                descriptionWebView.loadDataWithBaseURL("", gameInfo.description, "text/html", "UTF-8","");
            }

            // The panel fades in from transparent over 300 ms after a 100 ms delay, and only while
            // it is not yet visible, so later refreshes do not replay the fade.
            // SwitchViewAnimationListener receives the animation events.
            if (contentPanel != null) {

                View panelToShow = contentPanel;
                if (panelToShow.getVisibility() != View.VISIBLE) {
                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setStartOffset(100);
                    anim.setFillBefore(false);
                    anim.setFillAfter(true);
                    anim.setDuration(300);
                    anim.setAnimationListener(new SwitchViewAnimationListener(this, panelToShow));
                    panelToShow.startAnimation(anim);
                }
            }

            // Offers the award when an award id is set and award_status equals 2. Because this
            // runs on every refresh(false), the dialog appears again after each resume while the
            // status stays 2.
            if (gameInfo.award != null && !gameInfo.award.equals("") && gameInfo.award_status == 2) {

                SweetAlertDialog pDialog = new SweetAlertDialog(this);
                pDialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                pDialog.setCustomImage(R.drawable.ic_card_giftcard_green_36dp);
                pDialog.setConfirmText(getString(R.string.nav_award));
                pDialog.showCancelButton(false);
                pDialog.setCancelClickListener(null);
                pDialog.showContentText(false);
                pDialog.setTitleText(getResources().getString(R.string.game_receive_gift_asked));
                pDialog.setConfirmClickListener(new OpenAwardDetailListener(this));
                pDialog.setCancelable(true);
                pDialog.show();
            }
        }
    }

    /**
     * Sends the whole GameInfo as a Serializable extra under this action; its receivers are
     * outside this class.
     */
    public void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.elvetra.mexu.broadcast.UPDATEGAMECENTER");
        intent.putExtra("gameInfo", gameInfo);
        sendBroadcast(intent);
    }

    /**
     * The server granted the one play: the join/play button goes at once, as for a played game.
     */
    void onPlayStarted() {
        joinButton.setVisibility(View.GONE);
        buttonBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Only the game started with request code 4000 that ended with RESULT_OK is handled, and a
        // missing result extra submits 0. The score is sent only when userData was loaded in
        // onResume, together with the game's secretKey; ExchangeResultCallback handles the reply
        // and the progress dialog.
        if (requestCode == 4000 && resultCode == RESULT_OK) {
            final int result = data.getIntExtra("result", 0);

            if (userData != null) {

                final SweetAlertDialog pDialog = new SweetAlertDialog(this);
                pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                pDialog.setTitleText(getString(R.string.game_submit_mark)).showContentText(false);
                pDialog.show();

                String userId = userData == null ? "" : userData.userId;
                String gameId = gameInfo == null ? "" : gameInfo.id;
                String secretKey = gameInfo.secretKey;

                GameWebService.submitScore(userId, gameId, result, secretKey, new Handler(new ExchangeResultCallback(this, pDialog)), userData == null ? "" : userData.accessToken);
            }
        }
    }

    /**
     * Finishes first. When the screen was opened from a notification, it then starts MainActivity
     * in a fresh task, so leaving the detail lands on the main screen.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        if (isFromNotification) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Builds a GameInfo that holds only the id from the intent; nothing is loaded here because
     * onResume runs refresh(true) right after.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.game_detail);
        AppUtils.setDefaultStatusBar(this);

        String id = getIntent().getStringExtra("id");
        isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);

        gameInfo = new GameInfo();
        gameInfo.id = id;

        topBar = findViewById(R.id.topBar);
        contentPanel = findViewById(R.id.contentPanel);
        typeIcon = (ImageView) findViewById(R.id.typeIcon);
        joinCountView = (TextView) findViewById(R.id.joinCountView);
        titleView = (TextView) findViewById(R.id.titleView);
        priceView = (TextView) findViewById(R.id.priceView);
        earnCoinView = (TextView) findViewById(R.id.earnCoinView);
        levelView = (TextView) findViewById(R.id.levelView);
        leaderBoardButton = (TextView) findViewById(R.id.leaderBoardButton);
        joinButton = (TextView) findViewById(R.id.joinButton);
        buttonBar = findViewById(R.id.buttonBar);
        playsView = (TextView) findViewById(R.id.playsView);
        countdownView = (TextView) findViewById(R.id.countdownView);
        shortDescriptionView = (TextView) findViewById(R.id.shortDescriptionView);

        backButton = (ImageView) findViewById(R.id.backButton);

        // Warns when the network is unavailable, then goes back.
        backButton.setColorFilter(getResources().getColor(R.color.white));
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(GameDetailActivity.this)) {
                    DialogHelper.showMessage(R.string.msg_warning_network_disconnect, GameDetailActivity.this);
                }
                onBackPressed();
            }

        });

    }

    /**
     * Stops the countdown so that no tick writes to the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Login state is read again on every resume, so a login made elsewhere takes effect. The
     * detail is also reloaded from the server each time, including after returning from a game or
     * the leaderboard.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isLoggedIn = UserData.isLogin(this);
        if (isLoggedIn) {
            userData = UserData.getUserData(this);
        }
        refresh(true);
    }

}
