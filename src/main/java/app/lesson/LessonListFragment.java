/*
 * Lists the user's favorite lessons. onCreateView starts a worker thread that loads the favorites
 * and then messages the handler. The handler either shows the empty message or marks favorites,
 * applies progress and sets the adapter. onResume reloads the list, then refreshes the existing
 * adapter or sends the same message. The worker, the handler and onResume all share the entries
 * field.
 */
package app.lesson;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import adapters.LessonAdapter;
import app.bookmark.BookmarkDatabase;
import app.helper.AppUtils;

import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.LessonEntry;

import java.util.ArrayList;

public class LessonListFragment extends Fragment {
	
	private View rootView;
	private ListView listView;
	private LessonAdapter adapter;
	private TextView emptyView;
	
	ArrayList<LessonEntry> entries = new ArrayList<LessonEntry>();
	
	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the fragment, so
	 * messages are handled there. Each message builds a fresh adapter and does not check for an
	 * existing one.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (entries == null || entries.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				BookmarkDatabase db = new BookmarkDatabase(getActivity());
				db.markFavoriteLessons(entries);
				db.applyLessonProgress(entries);
				db.close();
				
				adapter = new LessonAdapter(getActivity(), entries);
				adapter.enableSelection();
				listView.setAdapter(adapter);
				listView.setEmptyView(emptyView);
				
				AppUtils.fadeInDelayed(listView, 400);
			}
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.generic_list, container, false);
		rootView.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		listView = (ListView) rootView.findViewById(R.id.list_layout);
		listView.setCacheColorHint(0);
		
		emptyView = (TextView) rootView.findViewById(R.id.empty_message);
		emptyView.setText(getResources().getString(R.string.info_empty_favorites));
		
		// The handler's reply is queued behind this method, so the header and footer below are
		// added before setAdapter runs.
		Thread thread = new Thread(new LoadEntriesRunnable(this));
		thread.start();
		
		
		TextView fillView = new TextView(getActivity());
		fillView.setHeight(4);
		listView.addHeaderView(fillView);
		
		fillView = new TextView(getActivity());
		fillView.setHeight(100);
		listView.addFooterView(fillView);
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		BookmarkDatabase db = new BookmarkDatabase(getActivity());
		entries = db.getFavoriteLessons();
		db.applyLessonProgress(entries);
		db.close();
		
		if (adapter != null) {
			adapter.setLessons(entries);
			adapter.notifyDataSetChanged();
		} else if (entries.size() > 0) {
			handler.sendEmptyMessage(0);
		}
			
		// This only shows the empty message; hiding it when entries exist is left to the handler.
		if (entries.size() == 0) {
			rootView.findViewById(R.id.empty_message).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
	}
}
