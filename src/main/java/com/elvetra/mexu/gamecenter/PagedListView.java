/*
 * ListView that asks an OnLoadMoreListener for the next page when scrolled to the end and shows a
 * footer while that page loads. A ScrollWatcher installed as the real scroll listener sets the
 * loading flag, shows the footer and calls loadNextPage. It clears the flag once the item count
 * differs from lastCount. A client's scroll listener is stored and called from the watcher.
 * setInterceptEnabled(false) keeps the list from intercepting touch events until it is re-enabled.
 */
package com.elvetra.mexu.gamecenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elvetra.mexu.R;

import res.StyleableAttrs;

public class PagedListView extends ListView {

	private ListAdapter adapter;
	private OnLoadMoreListener loadMoreListener;
	private DataSetObserver adapterObserver;
	/**
	 * Item count, headers and footers included, when loading was last judged finished; a different
	 * count seen while loading ends the load.
	 */
	private int lastCount;

	/**
	 * Once true, updateFooter adds or removes the footer view inside footerContainer instead of
	 * toggling its visibility.
	 */
	private boolean useFooterContainer = false;
	/**
	 * Set by requestLoadMore; the next onScroll then loads regardless of hasMore or scroll
	 * position.
	 */
	private boolean forceLoad = false;
	private boolean interceptEnabled = true;

	private AbsListView.OnScrollListener userScrollListener;
	private boolean loading = false;
	private View footerView;

	/**
	 * getContext() already works here, because field initializers run after ListView's
	 * constructor.
	 */
	private LinearLayout footerContainer = new LinearLayout(getContext());

	public PagedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerContainer.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footerContainer, null, false);
		super.setOnScrollListener(new ScrollWatcher());
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				StyleableAttrs.PagedListView);
		int footViewLayoutId = a.getResourceId(0, R.layout.view_footer_default);
		a.recycle();
		View view = LayoutInflater.from(getContext()).inflate(footViewLayoutId,
				footerContainer, false);
		if (footerContainer.indexOfChild(footerView) != -1) {
			footerContainer.removeView(footerView);
		}
		if (view != null) {
			footerContainer.addView(view);
		}
		useFooterContainer = true;
		footerView = view;
		// Runs with loading false, so the footer starts out removed from its container.
		updateFooter();
	}

	// Shows the footer only while a page is loading
	private void updateFooter() {
		if (footerView != null) {
			if (useFooterContainer) {
				if (!loading) {
					footerContainer.removeView(footerView);
				} else if (footerContainer.indexOfChild(footerView) == -1) {
					footerContainer.addView(footerView);
				}
			} else {
				footerView.setVisibility(loading ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void finishLoading() {
		loading = false;
		updateFooter();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With interception off, the list does not take over gestures that start on its children.
		if(interceptEnabled){
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if(this.adapter != null && adapterObserver != null){
			this.adapter.unregisterDataSetObserver(adapterObserver);
		}
		this.adapter = adapter;
		
		if (this.adapter != null) {
			adapterObserver = new AdapterDataObserver();
			this.adapter.registerDataSetObserver(adapterObserver);
			adapterObserver.onChanged();
		}
	}

	public void setInterceptEnabled(boolean b) {
		interceptEnabled = b;
	}

	private final class AdapterDataObserver extends DataSetObserver {

		private void updateLoadedCount() {
			int count = getAdapter().getCount();
			int offset = getHeaderViewsCount() + getFooterViewsCount();
			// lastCount is recorded only when the adapter holds nothing but header and footer
			// views. Example: with one header, two footers and no data, count 3 equals offset 3,
			// so lastCount becomes 3. With 10 games the count is 13, and lastCount is left as it
			// was.
			if (count == offset) {
				lastCount = count;
			}
		}

		@Override
		public void onChanged() {
			super.onChanged();
			updateLoadedCount();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
			updateLoadedCount();
		}
	}

	private final class ScrollWatcher implements OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (userScrollListener != null) {
				userScrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}

			// While loading, any change in totalItemCount marks the page as arrived. Example:
			// lastCount 3 and a reply adding 10 rows gives 13, so loading ends and lastCount
			// becomes 13.
			if (loading) {
				if (totalItemCount != lastCount) {
					loading = false;
					lastCount = totalItemCount;
					updateFooter();
				}
			}
			// Fires when the last visible position reaches the final row. With totalItemCount 13,
			// first 5 and 8 visible, 13 > 12 triggers it. The loading flag blocks repeat calls
			// until the count changes.
			if (forceLoad
					|| (loadMoreListener != null
							&& loadMoreListener.hasMore()
							&& !loading && firstVisibleItem + visibleItemCount 
							> totalItemCount - 1)) {
				loading = true;
				forceLoad = false;
				updateFooter();
				loadMoreListener.loadNextPage();
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (userScrollListener != null) {
				userScrollListener.onScrollStateChanged(view, scrollState);
			}
		}
	}

	public void requestLoadMore() {
		forceLoad = true;		
	}
	/**
	 * Hides the footer but leaves the loading flag set; the flag is cleared only when onScroll
	 * sees a new count.
	 */
	public void hideLoadingView(){
		footerView.setVisibility(GONE);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Stores the client listener instead of replacing ScrollWatcher, which forwards both callbacks
	 * to it.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	/**
	 * hasMore gates scroll-triggered loads only; a load forced by requestLoadMore skips it.
	 */
	public interface OnLoadMoreListener {
		boolean hasMore();

		void loadNextPage();
	}
}
