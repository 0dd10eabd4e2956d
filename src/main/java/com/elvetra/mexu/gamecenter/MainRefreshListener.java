/*
 * Handles pull-to-refresh on the main list. List interception is switched off at once, and one
 * second later pageLoader.refresh() runs on the thread that created the Handler.
 */
package com.elvetra.mexu.gamecenter;

import android.os.Handler;

import com.reginald.swiperefresh.CustomSwipeRefreshLayout;

final class MainRefreshListener implements CustomSwipeRefreshLayout.OnRefreshListener {
    final MainGameActivity activity;

    MainRefreshListener(MainGameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.setInterceptEnabled(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                activity.pageLoader.refresh();
            }
        }, 1000);

    }
}
