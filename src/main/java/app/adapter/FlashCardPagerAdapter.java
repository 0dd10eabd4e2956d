/*
 * Pages through a list of words as flashcards, building one FlashCardView per page in
 * instantiateItem and removing it in destroyItem. Each card's rotate, favourite, speaker and
 * settings controls are wired in the card's constructor. The adapter then applies the page content
 * and the starting face after the card is built. All cards share one TtsSpeaker created with the
 * adapter; refresh shuts it down, and nothing in this class creates another. A favourite toggle
 * updates the word and also broadcasts it locally under the action "add_favorite".
 */
package app.adapter;

import app.helper.TtsSpeaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;

import com.elvetra.libs.R;
import com.elvetra.libs.SettingReviewActivity;
import com.elvetra.libs.entry.EntryProWord;

import java.util.ArrayList;
import java.util.Objects;

public final class FlashCardPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<EntryProWord> words;
    /**
     * Shared by every card for audio playback and created once in the constructor.
     */
    private TtsSpeaker reviewHelper;

    public FlashCardPagerAdapter(Activity activity, ArrayList<EntryProWord> data) {
        this.activity = activity;
        this.words = data;
        this.reviewHelper = new TtsSpeaker(activity);
    }

    @Override
    public final int getCount() {
        // There is no null guard, so the word list must be non-null.
        return this.words.size();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the card view that instantiateItem returned, which is also what
        // isViewFromObject relies on.
        View view = (View)object;
        container.removeView(view);
        if ((view instanceof FlashCardView)) {
            Objects.requireNonNull((FlashCardView)view);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        FlashCardView cardView = new FlashCardView(this.activity);

        // A null entry still yields a card added to the pager, left as inflated with no word set.
        EntryProWord entryProWord = this.words.get(position);

        if (entryProWord != null) {
            // Show the front or the back of the card first, depending on the review setting.
            if (cardView.getContext().getSharedPreferences("MY_REF", 0).getBoolean("ReviewSettingFlashCard", true)) {
                cardView.rootView.findViewById(R.id.layout_flashcard_front).setVisibility(View.VISIBLE);
                cardView.rootView.findViewById(R.id.layout_flashcard_back).setVisibility(View.GONE);
            } else {
                cardView.rootView.findViewById(R.id.layout_flashcard_front).setVisibility(View.GONE);
                cardView.rootView.findViewById(R.id.layout_flashcard_back).setVisibility(View.VISIBLE);
            }
            // The listeners read this field and return early while it is null, so the buttons do
            // nothing until it is set.
            cardView.word = entryProWord;
            if (cardView.word.isFavorite()) {
                cardView.favoriteButton.setImageResource(R.drawable.ic_favorite_white_24dp);
            } else {
                cardView.favoriteButton.setImageResource(R.drawable.ic_favorite_border_white_24dp);
            }
            cardView.frontText.setText(cardView.word.getName());
            cardView.meaningText.setText(cardView.word.getMean());
            cardView.pronunciationText.setText(cardView.word.getPro());
        }
        container.addView(cardView);
        // Tagged with its page index, so the third page's card carries Integer 2.
        cardView.setTag(position);
        return cardView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the card view itself as the page key.
        return view == object;
    }

    public final void refresh() {
        // Releases the shared speaker. Later audio clicks still go to this same instance, since it
        // is not replaced.
        this.reviewHelper.shutdown();
    }

    /**
     * Card view for one page. As an inner class, its listeners can reach the adapter's activity
     * and the shared speaker.
     */
    public final class FlashCardView extends LinearLayout {
        TextView frontText;
        ImageView favoriteButton;
        TextView meaningText;
        TextView pronunciationText;
        View audioButton;
        EntryProWord word;
        /**
         * Field initializers run before the constructor body, so the layout is inflated into this
         * view before the constructor looks up its children. Inflation uses the outer activity,
         * not the context passed in.
         */
        View rootView = View.inflate(activity, R.layout.layout_flashcard, this);

        public FlashCardView(Context context) {
            super(context);
            this.frontText = ((TextView)rootView.findViewById(R.id.layout_flashcard_front_text));
            this.meaningText = ((TextView)rootView.findViewById(R.id.layout_flashcard_back_mean));
            this.pronunciationText = ((TextView)rootView.findViewById(R.id.layout_flashcard_back_pronunciation));
            rootView.findViewById(R.id.layout_flashcard_rotate).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Only turns the card to its back face.
                    rootView.findViewById(R.id.layout_flashcard_front).setVisibility(View.GONE);
                    rootView.findViewById(R.id.layout_flashcard_back).setVisibility(View.VISIBLE);
                }
            });
            rootView.findViewById(R.id.layout_flashcard_setting).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Intent intent = new Intent(activity, SettingReviewActivity.class);
                    activity.startActivity(intent);
                }
            });
            this.favoriteButton = ((ImageView)rootView.findViewById(R.id.layout_flashcard_back_favorite));
            this.favoriteButton.setVisibility(View.VISIBLE);
            this.favoriteButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (word == null) {
                        return;
                    }
                    // The flag is toggled first, so the icon and toast below reflect the new
                    // state: a word that was not a favourite becomes one and shows the filled
                    // heart.
                    word.setFavorite(!word.isFavorite());
                    if (word.isFavorite()) {
                        favoriteButton.setImageResource(R.drawable.ic_favorite_white_24dp);
                        // The literal 1 is Toast.LENGTH_LONG.
                        Toast.makeText(getContext(), getContext().getString(R.string.message_add_favorite_success), 1).show();

                    } else {
                        favoriteButton.setImageResource(R.drawable.ic_favorite_border_white_24dp);
                        Toast.makeText(getContext(), getContext().getString(R.string.message_remove_favorite_success), 1).show();
                    }
                    Intent intent = new Intent("add_favorite");
                    // Limits the broadcast to this app's package. The word is sent as the "entry"
                    // extra, which needs EntryProWord to be Parcelable or Serializable for this
                    // call to compile.
                    intent.setPackage(getContext().getPackageName());
                    intent.putExtra("entry", word);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            });
            rootView.findViewById(R.id.layout_flashcard_voice).setVisibility(View.VISIBLE);
            this.audioButton = rootView.findViewById(R.id.layout_flashcard_speaker);
            this.audioButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (word == null) {
                        return;
                    }
                    word.playAudio(activity, reviewHelper);
                }
            });
        }

        /**
         * Plays the word through the shared speaker, the same way the speaker button does. A card
         * without a word stays silent.
         */
        public final void playAudio() {
            if (this.word == null) {
                return;
            }
            this.word.playAudio(activity, reviewHelper);
        }

        @Override
        protected final void onDetachedFromWindow() {
            super.onDetachedFromWindow();
        }
    }
}
