/*
 * Lesson screen that shows the lesson's reading progress as a percentage above a tabbed pager
 * holding a word list and, on tablets, a review page. The pager adapter creates each child page
 * once and keeps it in a field. The word list page gets this fragment as its listener. addStars
 * turns the stars collected so far into a percentage, using the sentence count and the review
 * page's item count. It shows a reward when a threshold is crossed, animates the label and saves
 * the lesson to the bookmark database.
 */
package app.lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bookmark.BookmarkDatabase;
import app.helper.AppUtils;
import com.astuetz.PagerSlidingTabStrip;
import com.elvetra.mexu.R;
import util.DatabaseNameHelper;
import reward.RewardHelper;

public class LessonFragment extends LessonPlayFragment implements SpeechPlayFragment.ResultListener {

    LessonPagerAdapter adapter;
    ViewGroup container;
    TextView percentText;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;

    /**
     * Pages are created lazily by the adapter and reused afterwards; contentFragment stays null
     * until the review page is first requested, and addStars counts its entries only once it
     * exists.
     */
    WordListFragment wordListFragment = null;
    ReviewFragment contentFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lesson_info, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        setTitleRes(R.string.tab_lesson);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewPager);
        this.tabStrip = (PagerSlidingTabStrip) this.rootView.findViewById(R.id.tabs);

        percentText = (TextView) rootView.findViewById(R.id.text_percent);
        percentText.setVisibility(View.VISIBLE);
        // The label starts from the stored percentage; addStars animates it upward from there.
        percentText.setText(this.lesson.getPercentReading() + " %");

        this.container = container;
        this.adapter = new LessonPagerAdapter(this.getFragmentManager());
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewPager);
        this.viewPager.setAdapter(this.adapter);
        // Leaves a 15 pixel gap between pages while swiping.
        this.viewPager.setPageMargin(15);
        this.tabStrip.setViewPager(this.viewPager);
        this.tabStrip.setIndicatorColor(this.lesson.getColor());
        this.tabStrip.setTextColor(this.lesson.getColor());
        AppUtils.fadeIn(this.viewPager, 1.0f, 500);
        return this.rootView;
    }

    /**
     * Counts one tap on every call, but once reading is at 100 % it returns before adding stars or
     * saving.
     */
    public void addStars(int numberStars) {
        addTaps(1);
        if (this.lesson.getPercentReading() >= 100) {
        return;
        }
        this.lesson.setStarRead(this.lesson.getStarRead() + numberStars);
        int percent = this.lesson.getPercentReading();
        if (this.entries != null) {
            // 90% of the sentences plus the review items, at most three stars each
            int totalElement = ((int) (((double) this.entries.size()) * 0.9)) + (this.contentFragment == null ? 0 : this.contentFragment.entries == null ? 0 : this.contentFragment.entries.size());
            // Avoids dividing by zero: with one sentence, (int) 0.9 gives 0, so if there are no
            // review items the stored percentage is kept. Example: 20 sentences and 10 review
            // items give 18 + 10 = 28 items and 84 possible stars, so 42 stars read gives 50 %.
            if (totalElement > 0) {
                percent = (this.lesson.getStarRead() * 100) / (totalElement * 3);
                if (percent > 100) {
                    percent = 100;
                }
            }
        }

        // Progress only moves upward. Each threshold is tested against the old value, so a jump
        // from 20 % to 50 % shows both the 5 and the 10 reward.
        if (percent > this.lesson.getPercentReading()) {
            if (this.lesson.getPercentReading() < 25 && percent >= 25) {
                RewardHelper.showReward(5, this.getActivity(), (FrameLayout) this.rootView);
            }
            if (this.lesson.getPercentReading() < 45 && percent >= 45) {
                RewardHelper.showReward(10, this.getActivity(), (FrameLayout) this.rootView);
            }
            if (this.lesson.getPercentReading() < 70 && percent >= 70) {
                RewardHelper.showReward(20, this.getActivity(), (FrameLayout) this.rootView);
            }
            if (this.lesson.getPercentReading() < 100 && percent >= 100) {
                RewardHelper.showReward(20, this.getActivity(), (FrameLayout) this.rootView);
            }
            this.animatePercent(percentText, percent);
            // The stored percentage is updated only after the threshold checks, which need the
            // previous value.
            this.lesson.setPercentRead(percent);
        }

        // Saves on every call below 100 %, even when the percentage did not rise, because the star
        // count itself changed.
        BookmarkDatabase db = new BookmarkDatabase(this.getActivity());
        db.saveLesson(this.lesson);
        db.close();
    }

    /**
     * Left empty: nothing is written to the outgoing state and the superclass version is not
     * called.
     */
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    private final class LessonPagerAdapter extends FragmentStatePagerAdapter {
        public LessonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final Fragment getItem(int index) {
            switch (index) {
                case 0:
                    if (wordListFragment == null) {
                        // Passes this fragment as the listener and hands over the sentences and
                        // the lesson under the argument keys that WordListFragment.onCreate reads
                        // back.
                        WordListFragment fragment = new WordListFragment(LessonFragment.this);
                        Bundle args = new Bundle();
                        args.putSerializable("KEY_ENTRIES_DATA", entries);
                        args.putSerializable("entry", lesson);
                        fragment.setArguments(args);
                        wordListFragment = fragment;
                    }
                    return wordListFragment;

                case 1:
                    if (contentFragment == null) {
                        contentFragment = ReviewFragment.newInstance(lesson, false, LessonFragment.this);
                    }
                    return contentFragment;
                default:
                    // Not reached while getCount returns at most 2.
                    return new Fragment();
            }
        }

        public int getCount() {
            // On phones only the word list page exists, so contentFragment stays null and review
            // items never count toward the percentage in addStars.
            return DatabaseNameHelper.isTablet(LessonFragment.this.getActivity()) ? 2 : 1;
        }

        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return LessonFragment.this.getString(R.string.words);
                case 1:
                    return LessonFragment.this.getString(R.string.review_name);
                default:
                    return "";
            }
        }
    }
}
