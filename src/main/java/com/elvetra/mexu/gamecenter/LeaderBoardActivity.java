/*
 * Shows the ranking of one game, page by page, for the game id in the intent. The list is given a
 * LoadMoreListener whose loadNextPage and hasMore drive the paging. Each page is fetched over HTTP
 * and passed through GameRankingParseHandler, which posts the entries back with the page count in
 * arg1 and the total in arg2. The first page fills the three header rows from the head of its
 * list, and the rest of that page and every later page go to the adapter. currentPage, pageCount
 * and isLoading are shared between the listener and its reply handler.
 */
package com.elvetra.mexu.gamecenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.R;

import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.gamecenter.ui.HttpTask;
import app.gamecenter.ui.LeaderBoardAdapter;
import app.gamecenter.ui.LeaderBoardEntry;
import image.ImageLoader;

import java.util.ArrayList;

public class LeaderBoardActivity extends Activity {

    View contentRoot;
    ImageView backButton;
    View countBar;
    ImageView avatarView;
    TextView countText;
    PagedListView listView;
    LoadMoreListener loadMoreListener;
    UserData userData;
    boolean isLoggedIn;
    String gameId;
    boolean isLoading;
    boolean isJoined;
    LinearLayout firstPlaceRow;
    LinearLayout secondPlaceRow;
    LinearLayout thirdPlaceRow;
    View headerView;
    /**
     * currentPage counts the pages already requested. pageCount starts at 2 so that hasMore is
     * true before the first reply, and each reply replaces it with the server's value.
     */
    private int currentPage = 0;
    private int pageCount = 2;
    private int totalCount = 1;

    final class LoadMoreListener implements PagedListView.OnLoadMoreListener {

        private final LeaderBoardAdapter adapter;

        public LoadMoreListener(LeaderBoardAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        /**
         * isLoading stops a second call while a request is in flight. currentPage is raised before
         * the request, so the first call fetches page 1.
         */
        @Override
        public void loadNextPage() {

            if(isLoading) return;
            isLoading = true;

            currentPage++;

            String gameId = LeaderBoardActivity.this.gameId;

            String userId = "";
            if (isLoggedIn) {
                userId = userData.userId;
            }

            Handler handler = new Handler(new Handler.Callback() {

                @Override
                @SuppressWarnings("unchecked")
                public boolean handleMessage(Message msg) {

                    // Only a reply that carries a list updates the screen; otherwise isLoading
                    // stays true and later calls return at once.
                    if (msg != null && msg.obj != null) {

                        pageCount = msg.arg1;
                        totalCount = msg.arg2;
                        countBar.setVisibility(View.VISIBLE);

                        // A total of 0 shows a text chosen by isJoined instead of a count.
                        if (totalCount > 0) {
                            countText.setText(getString(R.string.game_rank_members, totalCount));
                        } else {
                            if (isJoined) {
                                countText.setText(getString(R.string.game_rank_other_players));
                            } else {
                                countText.setText(getString(R.string.game_rank_unsettled));
                            }
                        }

                        ArrayList<LeaderBoardEntry> entries = (ArrayList<LeaderBoardEntry>) msg.obj;

                        // Page 1 only: an empty list shows the empty view and stops; otherwise the
                        // first three entries move into the header rows.
                        if (currentPage == 1) {

                            if (entries.size() == 0) {
                                listView.setVisibility(View.GONE);
                                findViewById(R.id.viewEmpty).setVisibility(View.VISIBLE);
                                return false;
                            }

                            // Each pass takes entries.get(0) and then removes it, so the rows fill
                            // in rank order. Example: 10 entries put ranks 1 to 3 in the header
                            // and 7 into the adapter; with 2 entries, only the first two rows are
                            // made visible.
                            for (int i = 0; i < 3; i++) {

                                LinearLayout row = null;
                                switch (i) {
                                    case 0:
                                        row = firstPlaceRow;
                                        break;
                                    case 1:
                                        row = secondPlaceRow;
                                        break;
                                    case 2:
                                        row = thirdPlaceRow;
                                        break;
                                }

                                if (entries.size() > 0) {
                                    LeaderBoardEntry entry = entries.get(0);
                                    row.setVisibility(View.VISIBLE);
                                    // Each row must hold the rank at child 0, the avatar at 1, the
                                    // name at 2 and the score at 3.
                                    TextView nameView = (TextView) row.getChildAt(2);
                                    TextView indexView = (TextView) row.getChildAt(0);
                                    TextView scoreView = (TextView) row.getChildAt(3);
                                    ImageView avatarView = (ImageView) row.getChildAt(1);

                                    nameView.setText(entry.name);
                                    indexView.setText("" + (i + 1));
                                    scoreView.setText("" + entry.score);
                                    // An empty or missing avatar falls back to the bundled neutral
                                    // user image.
                                    if (entry.avatar == null || entry.avatar.equals("")) {
                                        ImageLoader.displayImage(LeaderBoardActivity.this, "drawable://" + R.drawable.gender_neutral_user, avatarView, null);
                                    } else {
                                        ImageLoader.displayImage(LeaderBoardActivity.this, entry.avatar, avatarView, null);
                                    }

                                    entries.remove(0);
                                }
                            }

                            headerView.setVisibility(View.VISIBLE);

                            // The list fades in from transparent over 300 ms after a 100 ms delay,
                            // and ShowViewAnimationListener receives the animation events.
                            if (listView != null) {

                                View panelToShow = listView;
                                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                                anim.setStartOffset(100);
                                anim.setFillBefore(false);
                                anim.setFillAfter(true);
                                anim.setDuration(300);
                                anim.setAnimationListener(new ShowViewAnimationListener(panelToShow));
                                panelToShow.startAnimation(anim);
                            }

                            listView.finishLoading();
                        }

                        // Whatever the header did not take goes to the adapter; for page 1 that is
                        // everything after the third entry.
                        adapter.addItems(entries);
                        isLoading = false;
                    }

                    return false;
                }
            });

            int pageNumber = currentPage;
            HttpTask task = new HttpTask();
            // The user id is empty when the user is logged out.
            task.setUrl("https://api.example/v1/game/leader-board?game_id=" + gameId + "&page=" + pageNumber + "&user_id=" + userId);
            task.setMode(1);
            task.setHandler(new Handler(new GameRankingParseHandler(handler)));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        /**
         * Example: with pageCount 3 from the server, pages 2 and 3 are still fetched, and then 3 <
         * 3 ends the paging.
         */
        @Override
        public boolean hasMore() {
            return currentPage < pageCount;
        }
    }

    /**
     * The header is added before setAdapter, is not selectable and stays invisible until page 1
     * arrives. The user's own avatar is shown only when logged in, with the neutral image when no
     * link is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameId = getIntent().getStringExtra("game_id");
        isJoined = getIntent().getBooleanExtra("isJoin", false);

        setContentView(R.layout.leader_board_activity);
        AppUtils.setDefaultStatusBar(this);

        contentRoot = findViewById(R.id.contentRoot);
        avatarView = (ImageView) findViewById(R.id.avatarView);
        backButton = (ImageView) findViewById(R.id.backButton);
        countBar = findViewById(R.id.countBar);
        countBar.setVisibility(View.INVISIBLE);
        countText = (TextView) findViewById(R.id.countText);

        isLoggedIn = UserData.isLogin(this);
        if (isLoggedIn) {
            userData = UserData.getUserData(this);
        }

        listView = (PagedListView) findViewById(R.id.leaderBoardList);

        headerView = getLayoutInflater().inflate(R.layout.leader_board_header, listView, false);
        headerView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);

        firstPlaceRow = (LinearLayout) headerView.findViewById(R.id.row_1);
        secondPlaceRow = (LinearLayout) headerView.findViewById(R.id.row_2);
        thirdPlaceRow = (LinearLayout) headerView.findViewById(R.id.row_3);

        LeaderBoardAdapter adapter = new LeaderBoardAdapter(new ArrayList<LeaderBoardEntry>(), this);
        loadMoreListener = new LoadMoreListener(adapter);

        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(loadMoreListener);

        if (isLoggedIn) {
            String avatarLink = userData.avatarLink;
            if (avatarLink != null && !avatarLink.equals("")) {
                ImageLoader.displayImage(this, userData.avatarLink, avatarView, null);
            } else {
                ImageLoader.displayImage(this, "drawable://" + R.drawable.gender_neutral_user, avatarView, null);
            }
        }

        backButton.setColorFilter(getResources().getColor(R.color.white));
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a network the screen stays open and only shows the warning; finish runs
                // only when a network is available.
                if (!AppUtils.isNetworkAvailable(LeaderBoardActivity.this)) {
                    DialogHelper.showMessage(R.string.msg_warning_network_disconnect, LeaderBoardActivity.this);
                    return;
                }
                finish();
            }

        });

    }
}
