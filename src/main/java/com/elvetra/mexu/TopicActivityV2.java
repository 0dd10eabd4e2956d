/*
 * Lists the lessons of one topic passed as the "entry" extra, with an ad or a spacer above the
 * list and a spacer below it. Lessons load through MexuDataTask in two background steps. Message
 * id 2 fetches the list into lessonsHandler, which sets the adapter; message id 8 then refreshes
 * that list, and refreshHandler redraws the adapter. onResume repeats the refresh when lessons are
 * already loaded, and an empty or missing result closes the activity.
 */
package com.elvetra.mexu;

import app.helper.AppUtils;
import app.data.AppPrefs;
import app.prefs.MexuDataTask;
import adapters.LessonAdapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.BaseCompatActivity;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.TopicEntry;

import java.util.ArrayList;

public class TopicActivityV2 extends BaseCompatActivity {

	private ArrayList<LessonEntry> lessons;
	private TopicEntry topic;

	ListView lessonList;
	private LessonAdapter lessonAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppPrefs.incrementOpenCount(this);

		setContentView(R.layout.activity_topic);

		lessonList = (ListView) findViewById(R.id.lesson_list);
    	// A transparent cache hint keeps the list from drawing a solid colour while scrolling.
    	lessonList.setCacheColorHint(0x00000000);

		topic = (TopicEntry) getIntent().getSerializableExtra("entry");
		if (topic == null) {
			finish();
			return;
		}

		FrameLayout contentFrame = (FrameLayout) findViewById(R.id.header_layout);
		contentFrame.setBackgroundColor(topic.getColor());
		AppUtils.setStatusBarColor(this, topic.getColor());

		TextView titleView = (TextView) findViewById(R.id.textview_title);
    	titleView.setText(topic.getEn());

		findViewById(R.id.header_back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// A 100 px footer leaves room below the last lesson.
		TextView small = new TextView(this);
		small.setHeight(100);
		lessonList.addFooterView(small);

		// Offline or purchased users get a 4 px spacer header; otherwise a header layout holds the
		// ad placed by showAd.
		if (!AppUtils.isNetworkAvailable(this)||AppPrefs.isPurchased(this)) {
			small = new TextView(this);
			small.setHeight(4);
			lessonList.addHeaderView(small);
		}else{
			headerLayout = new LinearLayout(this);
			headerLayout.setBackgroundResource(R.drawable.ad_style);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			headerLayout.setLayoutParams(layoutParams);
			lessonList.addHeaderView(headerLayout);
			lessonList.setHeaderDividersEnabled(false);
			showAd(headerLayout, getString(R.string.ad_unit_id_topic), getResources().getColor(R.color.blue_gray));
		}

		// load the lessons of the topic in background
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(2);
		mess.setData(topic);
		MexuDataTask task = new MexuDataTask(this, lessonsHandler, mess);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (lessons != null && lessons.size() > 0) {
			loadLessons();
		}
	}

	LinearLayout headerLayout;
	// Receives the lessons loaded in background.
	Handler lessonsHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// A null reply or an empty list ends the activity, since there is nothing to show.
			if (msg.obj == null) {
				finish();
				return false;
			}
			WebserviceMess mess = (WebserviceMess) msg.obj;

			// This list is shared with loadLessons and refreshHandler; it stays null until the
			// first reply arrives, so onResume skips the refresh before then.
			lessons = (ArrayList<LessonEntry>) mess.getData();

			if (lessons == null || lessons.size() == 0) {
				finish();
				return false;
			}
			lessonAdapter = new LessonAdapter(TopicActivityV2.this, lessons);
			lessonList.setAdapter(lessonAdapter);

			AppUtils.fadeIn(lessonList, 1.0f, 500);

			loadLessons();
			return false;
		}
	});

	// Refreshes the data of the loaded lessons in background.
	private void loadLessons() {
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(8);
		// The task gets the same list object that the adapter shows.
		mess.setData(lessons);

		MexuDataTask task = new MexuDataTask(this, refreshHandler, mess);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	// Updates the list once the lessons are refreshed.
	Handler refreshHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The reply itself is not read; only the shared list and the adapter are used.
			if (lessons == null || lessons.size() == 0) {
				finish();
				return false;
			}
			if (lessonAdapter != null) {
				lessonAdapter.notifyDataSetChanged();
			}

			return false;
		}
	});

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
