/*
 * Shows the saved messages of one history entry. onCreate reads the entry id from the launching
 * intent, wires the back button and list, then starts a HistoryDetailLoadTask thread. That thread
 * fills detailItems from ChatDatabase and signals uiHandler, whose callback binds the adapter and
 * hides the loading view on the UI thread. detailItems, historyId and uiHandler are
 * package-visible so the task can reach them, and the handler must exist before the thread starts.
 * Tapping a row opens TranslateActivityV2 with that message's text.
 */
package com.elvetra.libs.chat;

import model.ChatMessage;
import history.HistoryDetailAdapter;

import app.helper.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.translate.TranslateActivityV2;

import java.util.ArrayList;

public class HistoryDetailActivity extends Activity {
	private View progressView;

	/**
	 * -1 is the default both here and in getIntExtra, so a launch without an "id" extra queries
	 * with -1.
	 */
	int historyId = -1;
	Handler uiHandler;
	ArrayList<ChatMessage> detailItems;
	private ListView listView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature has to run before setContentView, or Android throws. The action bar is
		// then hidden right away.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		if (getActionBar() != null) {
			getActionBar().hide();
		}

		setContentView(R.layout.tabview_history_detail);
		AppUtils.setDefaultStatusBar(this);
		
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});

		Intent intent = getIntent();
		historyId = intent.getIntExtra("id", -1);

		listView = (ListView) findViewById(R.id.listView);
		listView.setEmptyView(findViewById(R.id.txt_empty));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long arg3) {

				// Rows exist only after the handler sets the adapter, and that happens only after
				// the task has assigned detailItems. So by the time a click arrives the list is
				// loaded.
				ChatMessage item = detailItems.get(position);

				if (item == null) {
					return;
				}

				Intent intent = new Intent(HistoryDetailActivity.this, TranslateActivityV2.class);
				intent.putExtra("isAllowCopy", true);
				intent.putExtra("sentence", item.getMessage());
				startActivity(intent);

			}
		});

		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(R.string.title_history);

		progressView = (View) findViewById(R.id.loading_view);

		// This is created before the load thread starts because the task calls sendEmptyMessage on
		// it. onCreate runs on the main thread, so the callback also runs there.
		uiHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// If the user left while loading, the views are not touched.
				if (isFinishing()) {
					return false;
				}

				listView.setAdapter(new HistoryDetailAdapter(HistoryDetailActivity.this, detailItems));
				progressView.setVisibility(View.GONE);
				return false;
			}
		});

		// The database read runs off the UI thread, and the result comes back through uiHandler.
		Thread t = new Thread(new HistoryDetailLoadTask(this));
		t.start();

	}
}
