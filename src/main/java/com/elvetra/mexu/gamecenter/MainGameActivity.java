/*
 * Game list screen. A PagedListView backed by a GameListAdapter loads games page by page through
 * GameWebService, and a swipe refresh reloads from page one. A filter popup holds a sort
 * RadioGroup, and a broadcast receiver patches single games in the adapter. Requests pass the
 * user's id when logged in and an empty string otherwise. Each reply callback captures
 * requestVersion when it is created and ignores the reply if the field has changed by then.
 * onCreate must run first, because the loader uses listView, userData and swipeRefreshLayout set
 * there.
 */
package com.elvetra.mexu.gamecenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.gamecenter.ui.GameListAdapter;
import app.gamecenter.ui.GameWebService;
import app.gamecenter.ui.RefreshHeaderView;
import app.helper.AppUtils;

import com.reginald.swiperefresh.CustomSwipeRefreshLayout;
import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.R;

import java.util.ArrayList;

public class MainGameActivity extends Activity implements View.OnClickListener {
	private ArrayList<GameInfo> games;
	GameListAdapter adapter;
	GamePageLoader pageLoader;
	PagedListView listView;
	TextView statusView;
	PopupWindow filterPopup;
	RadioGroup sortRadioGroup;

	/**
	 * Last requested page. loadNextPage increments it before loading, so the first
	 * scroll-triggered load asks for page 1; refresh resets it to 1.
	 */
	int page = 0;
	/**
	 * Starts at 2 so hasMore is true before any reply; each successful reply replaces it with
	 * msg.arg1.
	 */
	private int totalPages = 2;
	int pageSize = 1;
	int checkedId;
	/**
	 * Reply callbacks compare their captured copy against this value and drop the reply on a
	 * mismatch.
	 */
	int requestVersion = 0;

	protected boolean loggedIn;
	protected UserData userData;
	protected CustomSwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Serves the list view's load-more requests and swipe refreshes. Load-more appends to the
	 * adapter; refresh replaces its contents.
	 */
	class GamePageLoader implements PagedListView.OnLoadMoreListener {
		private final GameListAdapter adapter;

		public GamePageLoader(GameListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void loadNextPage() {
			page++;
			GameWebService.loadGames(loggedIn ? userData.userId : "", new Handler(new Handler.Callback() {
				int version = requestVersion;
				@SuppressWarnings("unchecked")
				@Override
				public boolean handleMessage(Message msg) {
					// Ignore responses of an outdated request
					if (version != requestVersion) {
						return false;
					}
					// A null reply counts as an empty page and leaves totalPages unchanged, so
					// hasMore keeps its previous answer.
					if (msg != null && msg.obj != null) {
						totalPages = msg.arg1;
						games = (ArrayList<GameInfo>) msg.obj;
					}
					else {
						games = new ArrayList<>();
					}

					// Only an empty first page swaps the list for the no-data view; an empty later
					// page appends nothing.
					if (page == 1 && games.size() == 0) {
						listView.setVisibility(View.GONE);
						findViewById(R.id.no_data).setVisibility(View.VISIBLE);
					}

					adapter.addGames(games);
					// This only hides the footer; the list's own loading flag is cleared by its
					// scroll watcher once it sees a different item count.
					listView.hideLoadingView();
					return false;
				}
			}), page, pageSize);
		}

		@Override
		public boolean hasMore() {
			return page < totalPages;
		}
		/**
		 * Every outcome, including a stale reply, completes the swipe animation and re-enables
		 * touch interception, which onResume turns off before calling this.
		 */
		public void refresh() {
			page = 1;
			GameWebService.loadGames(loggedIn ? userData.userId : "", new Handler(new Handler.Callback() {
				int version = requestVersion;
				@SuppressWarnings("unchecked")
				@Override
				public boolean handleMessage(Message msg) {
					if (version != requestVersion) {
						swipeRefreshLayout.refreshComplete();
						listView.setInterceptEnabled(true);
						return false;
					}
					if (msg != null && msg.obj != null) {
						totalPages = msg.arg1;
						games = (ArrayList<GameInfo>) msg.obj;
						// An empty or failed refresh keeps the current rows and visibility
						// unchanged.
						if (games.size() > 0) {
							adapter.setGames(games);
							listView.setVisibility(View.VISIBLE);
							findViewById(R.id.no_data).setVisibility(View.GONE);
						}

						swipeRefreshLayout.refreshComplete();
						listView.setInterceptEnabled(true);
						return false;
					}
					swipeRefreshLayout.refreshComplete();
					listView.setInterceptEnabled(true);
					return false;
				}
			}), page, pageSize);
		}
	}

	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a GameInfo under "gameInfo" are ignored, as are any that arrive
			// before the adapter exists.
			GameInfo info = (GameInfo) intent.getSerializableExtra("gameInfo");
			if (adapter != null && info != null) {
				adapter.updateGame(info);
			}
		}
	};
	IntentFilter receiverFilter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_filter:
			// The popup is built on the first tap and reused afterwards. The sort group starts on
			// the "all" tab.
			if (filterPopup != null) {
				filterPopup.showAsDropDown(v);
			}
			else {
				filterPopup = new PopupWindow(this);
				filterPopup.setFocusable(true);
				filterPopup.setWidth(getResources().getDimensionPixelSize(R.dimen.popup_width));
				filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				View popupView = getLayoutInflater().inflate(R.layout.popup_filter_game, null);
				filterPopup.setContentView(popupView);
				sortRadioGroup = (RadioGroup) popupView.findViewById(R.id.sort_menu);
				sortRadioGroup.check(R.id.rbAll);
				checkedId = R.id.rbAll;
				sortRadioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
				filterPopup.showAsDropDown(v);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_game);
		AppUtils.setDefaultStatusBar(this);

		loggedIn = UserData.isLogin(this);
		if (loggedIn) {
			userData = UserData.getUserData(this);
		}

		listView = (PagedListView) findViewById(R.id.list_games);
		statusView = (TextView) findViewById(R.id.list_games_status);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_filter).setOnClickListener(this);

		adapter = new GameListAdapter(this, new ArrayList<GameInfo>());
		pageLoader = new GamePageLoader(adapter);

		// Blank 4-pixel TextViews pad both ends of the list. They count in the header and footer
		// totals that PagedListView's observer compares against.
		TextView t = new TextView(this);
		t.setHeight(4);
		listView.addHeaderView(t);
		t = new TextView(this);
		t.setHeight(4);
		listView.addFooterView(t);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(pageLoader);

		swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.list_swipe);
		RefreshHeaderView headerView = new RefreshHeaderView(this);
		swipeRefreshLayout.setCustomHeadview(headerView);
		swipeRefreshLayout.setRefreshCompleteTimeout(200);
		swipeRefreshLayout.setOnRefreshListener(new MainRefreshListener(this));

		// Registered once, for the screen's whole life: the game's detail screen sends its updates
		// while this screen is paused under it.
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.elvetra.mexu.broadcast.UPDATEGAMECENTER");
		registerReceiver(updateReceiver, receiverFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Only a switch from logged out to logged in reloads the list. Interception stays off
		// until the refresh callback turns it back on.
		if (!loggedIn && UserData.isLogin(this)) {
			loggedIn = UserData.isLogin(this);
			userData = UserData.getUserData(this);
			listView.setInterceptEnabled(false);
			pageLoader.refresh();
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
