/*
 * Shows the course as a scrolling list of levels, each split into rows of one or two topic avatars
 * with progress wheels. onCreateView builds the header and an optional banner, then starts a
 * background load (request 1). dataHandler receives the levels, resolves avatar images, passes
 * them to the bookmark database, builds the rows with populateLevels and animates the wheels with
 * updateProgress. The levels list is the shared state: while binding, each TopicEntry records its
 * row (childAt) and slot (pos), and updateProgress and progressWheelOf use those values to find
 * the views again, so rows must exist before progress is drawn. Tapping an avatar saves the topic
 * and opens its screen; tapping a level button loads that level's lesson.
 */
package app.lesson;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.bookmark.BookmarkDatabase;
import app.data.AppPrefs;
import app.helper.AppUtils;
import app.prefs.MexuDataTask;
import com.elvetra.libs.BaseCompatActivity;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.MainActivity;
import com.elvetra.mexu.R;
import com.elvetra.mexu.TopicActivityV2;
import com.elvetra.mexu.entry.LevelEntry;
import com.elvetra.mexu.entry.TopicEntry;
import resources.FormatUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import lib.com.todddavies.components.progressbar.ProgressWheel;

public class TopicListFragment extends Fragment implements View.OnClickListener {

	public static final int DEFAULT_LEVEL;

	static {
		DEFAULT_LEVEL = 0;
	}

	/**
	 * Kept from onCreateView because populateLevels inflates rows later, when the data arrives.
	 */
	LayoutInflater inflater;
	View rootView;
	ScrollView scrollView;
	LinearLayout levelContainer;
	LinearLayout headerContainer, footerContainer;
	MainActivity mainActivity;
	/**
	 * dataHandler replaces this list as a whole. Until then it is empty, so persistLevels and
	 * updateProgress return early and countCompletedLevels returns 0.
	 */
	ArrayList<LevelEntry> levels = new ArrayList<>();

	/**
	 * Receives the request-1 result from MexuDataTask. The fragment state is checked first, so
	 * nothing touches a detached fragment or a finishing activity; a missing payload shows the
	 * load error instead.
	 */
	Handler dataHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			WebserviceMess mess = (WebserviceMess) msg.obj;
			if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
				return false;
			}

			if (mess == null || mess.getData() == null) {
				FormatUtils.showLoadError(getActivity());
				return false;
			}

			levels = (ArrayList<LevelEntry>) mess.getData();
			// Resolves each topic's avatar and locked avatar drawables by name, for example a
			// character value of 3 looks up mexu_avatar_3 and mexu_avatar_3_lock.
			for (int k = 0; k < levels.size(); k++) {
				for (TopicEntry entry : levels.get(k).getTopicList()) {
					entry.setImageId(FormatUtils.getResourceId(getActivity(), "mexu_avatar_" + entry.getCharacter()));
					entry.setImageIdLock(
							FormatUtils.getResourceId(getActivity(), "mexu_avatar_" + entry.getCharacter() + "_lock"));
				}
			}

			persistLevels();
			// Rows must exist before updateProgress runs, because it finds each wheel through the
			// childAt and pos values set while binding.
			populateLevels(TopicListFragment.this);
			updateProgress(true);
			// The list stays hidden from onCreateView until this point, so rows appear only once
			// they are fully built.
			scrollView.setVisibility(View.VISIBLE);
			return false;
		}
	});

	/**
	 * Hands the current levels to the bookmark database and then closes it; does nothing while
	 * levels is null or empty. Called after loading and on every resume.
	 */
	private void persistLevels() {
		// return if empty
		if (levels == null || levels.size() == 0)
			return;

		BookmarkDatabase db = new BookmarkDatabase(getActivity());
		db.applyTopicProgress(levels);
		db.close();
	}

	/**
	 * Builds one row view per loop pass and appends it to levelContainer; index is the 1-based row
	 * number across all levels. A level's topic count decides which rows hold one topic (right
	 * slot hidden) and which hold two; a pair takes topics.get(++j), so it consumes two topics.
	 * With 7 topics the rows are [0], [1,2], [3], [4,5], [6]; with 4 they are [0], [1,2], [3].
	 * Sizes outside 1 to 10 match no case, so those rows are added with nothing bound.
	 */
	static void populateLevels(TopicListFragment self) {
		int j, k, index = 1;
		for (k = 0; k < self.levels.size(); k++) {
			ArrayList<TopicEntry> topics = self.levels.get(k).getTopicList();
			for (j = 0; j < topics.size(); j++) {
				// new row
				View rowsContainer = self.inflater.inflate(R.layout.mexu_topic_row, null);

				// binding data
				switch (topics.size()) {
				case 1:
					self.bindTopicView(rowsContainer, topics.get(j), 1, index);
					rowsContainer.findViewById(R.id.layout2).setVisibility(View.GONE);
					break;
				case 2:
					self.bindTopicView(rowsContainer, topics.get(j), 1, index);
					self.bindTopicView(rowsContainer, topics.get(++j), 2, index);
					break;
				case 3:
				case 5:
					self.bindTopicView(rowsContainer, topics.get(j), 1, index);
					if (j == 0) {
						rowsContainer.findViewById(R.id.layout2).setVisibility(View.GONE);
					} else {
						self.bindTopicView(rowsContainer, topics.get(++j), 2, index);
					}
					break;
				case 4:
					self.bindTopicView(rowsContainer, topics.get(j), 1, index);
					if (j == 0 || j == 3) {
						rowsContainer.findViewById(R.id.layout2).setVisibility(View.GONE);
					} else {
						self.bindTopicView(rowsContainer, topics.get(++j), 2, index);
					}
					break;
				case 6:
				case 8:
				case 10:
					self.bindTopicView(rowsContainer, topics.get(j), 1, index);
					if (j == 0 || j == 5) {
						rowsContainer.findViewById(R.id.layout2).setVisibility(View.GONE);
					} else {
						self.bindTopicView(rowsContainer, topics.get(++j), 2, index);
					}
					break;
				case 7:
					self.bindTopicView(rowsContainer, topics.get(j), 1, index);
					if (j == 0 || j == 3 || j == 6) {
						rowsContainer.findViewById(R.id.layout2).setVisibility(View.GONE);
					} else {
						self.bindTopicView(rowsContainer, topics.get(++j), 2, index);
					}
					break;
				case 9:
					self.bindTopicView(rowsContainer, topics.get(j), 1, index);
					if (j == 0 || j == 5 || j == 8) {
						rowsContainer.findViewById(R.id.layout2).setVisibility(View.GONE);
					} else {
						self.bindTopicView(rowsContainer, topics.get(++j), 2, index);
					}
					break;
				}

				// the level button is shown on the last row of the level only
				TextView coverLevel = (TextView) rowsContainer.findViewById(R.id.coverLevel);
				// j already points at the last topic this row consumed, so a level whose last row
				// is a pair still gets its button.
				if (j < topics.size() - 1) {
					coverLevel.setVisibility(View.GONE);
				} else {
					coverLevel.setText(self.getString(R.string.lesson_chapter_button, (k + 1)));
					// The last topic is tagged so TopicClickListener can read its level number.
					// The level itself stores the 1-based row number, while its topics store the
					// 0-based one.
					coverLevel.setTag(topics.get(j)); // bind data
					self.levels.get(k).setChildAt(index);

					String localeLang = AppPrefs.getCodeLanguage(self.getActivity());
					// only show the start next level for Indonesian, Korean, Vietnamese and Traditional Chinese
					boolean allow = localeLang.equals("id") || localeLang.equals("ko") || localeLang.equals("vi") || localeLang.equals("zh-TW");
					if (allow) {
						coverLevel.setOnClickListener(new TopicClickListener(self));
						coverLevel.setVisibility(View.VISIBLE);
						rowsContainer.findViewById(R.id.mexu_img2).setVisibility(View.GONE);
					} else {
						coverLevel.setVisibility(View.GONE);
						rowsContainer.findViewById(R.id.mexu_img2).setVisibility(View.VISIBLE);
					}
				}

				self.levelContainer.addView(rowsContainer);
				index++;
			}
		}

		// Reports the count of completed levels to the host once all rows are in place.
		if (self.mainActivity != null) {
			self.mainActivity.updateLevel(self.countCompletedLevels());
		}
	}

	/**
	 * For example, first-topic statuses 5, 5, 3, 5 give 2, because the scan stops at the third
	 * level. The result goes to MainActivity.updateLevel.
	 */
	private int countCompletedLevels() {
		int count = 0;
		// count the leading levels whose first topic has status 5
		for (int k = 0; k < levels.size(); k++) {
			ArrayList<TopicEntry> topics = levels.get(k).getTopicList();
			if (topics.get(0).getStatus() == 5) {
				count++;
			} else {
				break;
			}
		}
		return count;
	}

	/**
	 * Position 1 fills the left slot (img1, mexu_progress_1, txt1), and any other value fills the
	 * right slot. The topic records childAt = index - 1, its 0-based child position in
	 * levelContainer, together with its slot; updateProgress and progressWheelOf use both later to
	 * find these views. Avatar taps reach this fragment's onClick through the topic tag.
	 */
	private void bindTopicView(View rootView, TopicEntry topic, int position, int index) {
		topic.setChildAt(index - 1);
		topic.setPos(position);

		ImageView avatar;
		ProgressWheel progressWheel;
		TextView title;
		if (position == 1) {
			avatar = (ImageView) rootView.findViewById(R.id.img1);
			progressWheel = (ProgressWheel) rootView.findViewById(R.id.mexu_progress_1);
			title = (TextView) rootView.findViewById(R.id.txt1);
		} else {
			avatar = (ImageView) rootView.findViewById(R.id.img2);
			progressWheel = (ProgressWheel) rootView.findViewById(R.id.mexu_progress_2);
			title = (TextView) rootView.findViewById(R.id.txt2);
		}

		// bind data
		title.setText(topic.getEn());
		avatar.setTag(topic);
		avatar.setImageResource(topic.getImageId());
		avatar.setOnClickListener(this);
		progressWheel.setCircleColor(topic.getColor());
		title.setTextColor(getResources().getColor(R.color.text_color));
	}

	public TopicListFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.mexu_fragment_topic_list, container, false);
		mainActivity = (MainActivity) getActivity();
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollViewTopic);
		// Hidden until dataHandler has built the rows.
		scrollView.setVisibility(View.GONE);
		levelContainer = (LinearLayout) rootView.findViewById(R.id.topic_lists);
		headerContainer = (LinearLayout) rootView.findViewById(R.id.topic_listHeaders);
		footerContainer = (LinearLayout) rootView.findViewById(R.id.topic_listFotter);

		// The header has three entries; two are hidden right after their listeners are set, which
		// leaves the ads list entry.
		View headerAdmob = this.inflater.inflate(R.layout.mexu_header_ads_google, null);
		headerAdmob.findViewById(R.id.relativeLayoutGoogle).setOnClickListener(new NoOpClickListener());
		headerAdmob.findViewById(R.id.linearLayoutFacebook).setOnClickListener(new AdsListOpener(this));
		headerAdmob.findViewById(R.id.relativeLayoutYoutube).setOnClickListener(new GameCenterOpener(this));

		AppPrefs.getCodeLanguage(getActivity()).equals("vi");

		headerAdmob.findViewById(R.id.relativeLayoutYoutube).setVisibility(View.GONE);
		headerAdmob.findViewById(R.id.relativeLayoutGoogle).setVisibility(View.GONE);
		headerContainer.addView(headerAdmob);

		// A banner is requested only with a network connection, more than one recorded app open,
		// no purchase, and a host that is a BaseCompatActivity.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			int opentCount = AppPrefs.getOpenCount(getActivity());
			if (opentCount > 1 && !AppPrefs.isPurchased(getActivity())) {
				if (getActivity() instanceof BaseCompatActivity) {
					BaseCompatActivity activity = (BaseCompatActivity) getActivity();
					activity.showAd(footerContainer,
							getString(R.string.admob_banner1_unit_id_no_event),
							getResources().getColor(R.color.colorPrimary)
					);
				}
			}
		}

		// loading data
		WebserviceMess mess = new WebserviceMess();
		// Request 1 loads the level list; its result arrives in dataHandler.
		mess.setMessId(1);
		MexuDataTask task = new MexuDataTask(getActivity(), dataHandler, mess);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		return rootView;
	}

	/**
	 * The body is empty and super is not called, so nothing is written to outState.
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
	}

	/**
	 * Refresh level count and progress when the fragment is shown
	 */
	@Override
	public void onResume() {
		super.onResume();

		// If the data load has not returned yet, levels is empty: the count is 0 and the next two
		// calls return at once.
		if (mainActivity != null) {
			mainActivity.updateLevel(countCompletedLevels());
		}

		persistLevels();
		// Sets the wheels straight to their percent, without animation, each time the fragment
		// resumes.
		updateProgress(false);
	}

	/**
	 * Update UI progress bar upon new data
	 */
	private void updateProgress(boolean animate) {
		// getActivity might be null
		if (!isAdded()) {
			return;
		}

		// #1 - return if empty
		if (levels == null || levels.size() == 0)
			return;

		// #2
		for (int k = 0; k < levels.size(); k++) {
			LevelEntry level = levels.get(k);
			for (int j = 0; j < level.getTopicList().size(); j++) {
				TopicEntry topic = level.getTopicList().get(j);
				// Finds the row recorded by bindTopicView; topics whose row is not in the
				// container are skipped.
				LinearLayout root = (LinearLayout) levelContainer.getChildAt(topic.getChildAt());
				if (root == null)
					continue;

				// get child at
				ImageView changeImage;
				ProgressWheel progressWheel;
				if (topic.getPos() == 1) {
					changeImage = (ImageView) root.findViewById(R.id.img1);
				} else {
					changeImage = (ImageView) root.findViewById(R.id.img2);
				}
				progressWheel = progressWheelOf(topic);

				changeImage.setImageResource(topic.getImageId());
				progressWheel.setCircleColor(topic.getColor());
				// On the animated path, one Timer per topic fires once after 200 + k*200 ms (level
				// 0 at 200 ms, level 2 at 600 ms), cancels itself and posts the topic to
				// progressHandler, which runs the sweep.
				if (animate) {
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							if (isDetached())
								return;

							Message msg = new Message();
							msg.obj = topic;
							progressHandler.sendMessage(msg);
						}
					}, 200 + (k * 200)); // each level starts 200 ms after the previous one
				} else {
					// Converts percent to degrees with integer math: 50 gives 180 and 33 gives
					// 118.
					progressWheel.setProgress(topic.getPercent() * 360 / 100);
				}
			}
		}

	}

	/**
	 * Animate progress when loading
	 */
	Handler progressHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Each message carries one TopicEntry from updateProgress. The sweep runs on a new
			// thread, so its sleeps do not block this handler's thread.
			final TopicEntry topic = (TopicEntry) msg.obj;
			if (topic == null)
				return false;

			new Thread(new Runnable() {
				@Override
				public void run() {
					// percent > 0 is checked first because the step delay divides by it.
					if (topic.getPercent() > 0 && getActivity() != null && !getActivity().isFinishing()) {
						// A delay of 600 / percent ms per 4-degree step keeps the sweep near 550
						// ms: 100% takes 91 steps of 6 ms, and 50% takes 46 steps of 12 ms.
						int time = 600 / topic.getPercent();
						for (int k = 0; k <= (topic.getPercent() * 360) / 100; k = k + 4) {
							// Steps are multiples of 4, so this branch is reached only at k = 360,
							// which means a 100% topic.
							if (k>=358) {
								progressWheelOf(topic).setProgress(360);
							} else {
								progressWheelOf(topic).setProgress(k);
							}

							try {
								Thread.sleep(time);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}).start();

			return false;
		}
	});

	/**
	 * Looks up the wheel from the row position and slot stored by bindTopicView.
	 */
	private ProgressWheel progressWheelOf(TopicEntry topic) {
		LinearLayout root = (LinearLayout) levelContainer.getChildAt(topic.getChildAt());
		return topic.getPos() == 1 ?
				(ProgressWheel) root.findViewById(R.id.mexu_progress_1) :
				(ProgressWheel) root.findViewById(R.id.mexu_progress_2);
	}

	/**
	 * OnCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Launch TopicActivityV2 when the topic is clicked
	 */
	@Override
	public void onClick(View v) {

		// The tag is the TopicEntry set on the avatar by bindTopicView.
		TopicEntry topic = (TopicEntry) v.getTag();
		if (topic == null)
			return;

		// 1. save info into database
		new Thread(new TopicSaveTask(this, topic)).start();

		// 2. launch activity
		Intent intent = new Intent(getActivity(), TopicActivityV2.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("entry", topic);
		startActivity(intent);

	}
}
