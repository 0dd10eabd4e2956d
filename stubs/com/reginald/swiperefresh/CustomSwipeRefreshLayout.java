// Stand-in for the CustomSwipeRefreshLayout pull-to-refresh widget (not served by Maven Central): hands on to androidx SwipeRefreshLayout.
package com.reginald.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh around one scrolling child; SwipeRefreshLayout's own spinner stands for the custom head view. */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    private int refreshCompleteTimeout;
    private View headView;

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomHeadview(View headView) {
        this.headView = headView;
    }

    public void setRefreshCompleteTimeout(int millis) {
        refreshCompleteTimeout = millis;
    }

    /** Ends the refresh after the complete timeout. */
    public void refreshComplete() {
        postDelayed(() -> setRefreshing(false), refreshCompleteTimeout);
    }
}
