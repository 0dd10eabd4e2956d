/*
 * Adapter that draws a two-person conversation as alternating rows: even positions use the left
 * bubble and label, odd positions the right ones. mode says which side the user speaks (0 for even
 * rows, 1 for odd rows); those rows show a microphone and are the only enabled ones, while the
 * others show a star button. Star ratings saved through RemindDbHelper are copied onto matching
 * entries by name when the adapter is built and again on every notifyDataSetChanged(), and each
 * row shows its rating as three star images.
 */
package com.elvetra.libs.speaking;

import com.elvetra.libs.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.remind.RemindDbHelper;

import com.elvetra.libs.entry.GameWordEntry;

import java.util.ArrayList;

public final class WordListAdapter extends BaseAdapter {
    private final ArrayList<GameWordEntry> entries;
    Activity activity;
    String leftLabel = "";
    String rightLabel = "";
    /**
     * Which parity the user speaks: 0 for even rows, 1 for odd rows; any other value leaves the
     * labels, mic and star visibility as they are and enables every row.
     */
    int mode;
    /**
     * Row drawn with the highlight background; the start value -1 highlights none.
     */
    int selectedPosition = -1;
    /**
     * Set by each adapter from its own activity.
     */
    private LayoutInflater inflater = null;

    /**
     * Entries are kept by reference, so the stars set here and in notifyDataSetChanged() change
     * the caller's entry objects too.
     */
    public WordListAdapter(Activity a, ArrayList<GameWordEntry> entries, String leftLabel, String rightLabel, int mode) {
        this.entries = entries;
        this.activity = a;
        a.getResources();
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.mode = mode;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RemindDbHelper remindDB = new RemindDbHelper(a);
        ArrayList<GameWordEntry> entries2 = new ArrayList<>();
        // Saved ratings are only loaded for a non-empty list; otherwise entries2 stays empty and
        // the merge loop is skipped, which also keeps a null list from being read.
        if (entries != null && entries.size() > 0) {
            entries2 = remindDB.loadEntries();
        }
        if (entries2.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                GameWordEntry entry = entries.get(i);
                for (int j = 0; j < entries2.size(); j++) {
                    GameWordEntry entry2 = entries2.get(j);
                    // Names are compared after trimming and dropping every ? and ', so "What's
                    // up?" matches "Whats up"; if several saved entries match, the last one's star
                    // wins.
                    if (entry.getName().trim().replace("?", "").replace("'", "").equals(
                            entry2.getName().trim().replace("?", "").replace("'", ""))) {
                        entry.setStar(entry2.getStar());
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("InflateParams") public final View getView(final int position, final View convertView, ViewGroup parent) {
        View view = convertView;
        GameWordEntry entry = entries.get(position);
        // Rows are recycled through convertView, so every part of the view is set again below; a
        // reused row may still show another entry's state.
        if (view == null) {
            view = inflater.inflate(R.layout.conversation_row_view, null);
        }
        
        @SuppressWarnings("ResourceType") FrameLayout frmMainContent = (FrameLayout) view.findViewById(R.id.frame_main_content);
        @SuppressWarnings("ResourceType") LinearLayout frm_mic = (LinearLayout) view.findViewById(R.id.frm_mic);
        @SuppressWarnings("ResourceType") ImageView star1 = (ImageView) view.findViewById(R.id.img_star1);
        @SuppressWarnings("ResourceType") ImageView star2 = (ImageView) view.findViewById(R.id.img_star2);
        @SuppressWarnings("ResourceType") ImageView star3 = (ImageView) view.findViewById(R.id.img_star3);
        @SuppressWarnings("ResourceType") ImageView btnStar = (ImageView) view.findViewById(R.id.buttom_star);

        @SuppressWarnings("ResourceType") TextView txtStatement = (TextView) view.findViewById(R.id.txtConversationStatement);
        @SuppressWarnings("ResourceType") LinearLayout cell = (LinearLayout) view.findViewById(R.id.cell);
        @SuppressWarnings("ResourceType") TextView txtCharacter1 = (TextView) view.findViewById(R.id.txt_conversation_character1);
        @SuppressWarnings("ResourceType") TextView txtCharacter2 = (TextView) view.findViewById(R.id.txt_conversation_character2);


        txtStatement.setText(entry.getName());
        // Parity picks the bubble: position 3 is odd, so it gets conversation_line2 and the right
        // label.
        if (position % 2 == 0) {
            cell.setBackgroundResource(R.drawable.conversation_line1);
            txtCharacter1.setVisibility(View.VISIBLE);
            txtCharacter2.setVisibility(View.GONE);
            txtCharacter1.setText(leftLabel);
        } else {
            cell.setBackgroundResource(R.drawable.conversation_line2);
            txtCharacter1.setVisibility(View.GONE);
            txtCharacter2.setVisibility(View.VISIBLE);
            txtCharacter2.setText(rightLabel);
        }

        // The user's label replaces the character name on their side; in mode 0 an even row shows
        // the mic and hides the star button, and mode 1 does the same for odd rows.
        switch (mode) {
            case 0:
                txtCharacter1.setText(activity.getString(R.string.you));
                if (position % 2 == 0) {
                    btnStar.setVisibility(View.GONE);
                    frm_mic.setVisibility(View.VISIBLE);
                } else {
                    btnStar.setVisibility(View.VISIBLE);
                    frm_mic.setVisibility(View.GONE);
                }
                break;
            case 1:
                txtCharacter2.setText(activity.getString(R.string.you));
                if (position % 2 == 1) {
                    btnStar.setVisibility(View.GONE);
                    frm_mic.setVisibility(View.VISIBLE);
                } else {
                    btnStar.setVisibility(View.VISIBLE);
                    frm_mic.setVisibility(View.GONE);
                }
                break;
        }

        // Unselected rows must get the selector background back, or a recycled view would keep the
        // highlight.
        if (position == selectedPosition) {
            frmMainContent.setBackgroundResource(R.color.main_blue3a);
        } else {
            frmMainContent.setBackgroundResource(R.drawable.entry_list_item_selector);
        }

        // The star count fills that many images from the left: 2 gives two full stars and one
        // empty; values outside 0 to 3 show all three empty.
        switch (entry.getStar()) {
            case 0:
                star1.setImageResource(R.drawable.btn_game_star_2);
                star2.setImageResource(R.drawable.btn_game_star_2);
                star3.setImageResource(R.drawable.btn_game_star_2);
                break;
            case 1:
                star1.setImageResource(R.drawable.btn_game_star_);
                star2.setImageResource(R.drawable.btn_game_star_2);
                star3.setImageResource(R.drawable.btn_game_star_2);
                break;
            case 2:
                star1.setImageResource(R.drawable.btn_game_star_);
                star2.setImageResource(R.drawable.btn_game_star_);
                star3.setImageResource(R.drawable.btn_game_star_2);
                break;
            case 3:
                star1.setImageResource(R.drawable.btn_game_star_);
                star2.setImageResource(R.drawable.btn_game_star_);
                star3.setImageResource(R.drawable.btn_game_star_);
                break;
            default:
                star1.setImageResource(R.drawable.btn_game_star_2);
                star2.setImageResource(R.drawable.btn_game_star_2);
                star3.setImageResource(R.drawable.btn_game_star_2);
                break;
        }
        return view;
    }

    // Only the rows spoken by the user are enabled.
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public final boolean isEnabled(int position) {
        int i;
        switch (mode) {
            case 0:
                if (position % 2 == 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                return i != 0;
            case 1:
                if (position % 2 == 0) {
                    i = 0;
                } else {
                    i = 1;
                }
                return i != 0;
            // Any mode other than 0 or 1 enables every row.
            default:
                return true;
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        // Reloads saved ratings on each call so a change made elsewhere shows on redraw; here
        // names must match exactly, without the trimming and ? or ' removal the constructor uses.
        RemindDbHelper remindDB = new RemindDbHelper(activity);
        ArrayList<GameWordEntry> entries2 = remindDB.loadEntries();
        if (entries2.size() > 0) {
            for (int i = 0; i < this.entries.size(); i++) {
                GameWordEntry entry = this.entries.get(i);
                for (int j = 0; j < entries2.size(); j++) {
                    GameWordEntry item = entries2.get(j);
                    if (entry.getName().equals(item.getName())) {
                        entry.setStar(item.getStar());
                    }
                }
            }
        }
        // The base notify runs after the merge so the list redraws with the updated stars.
        super.notifyDataSetChanged();
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final int getCount() {
        return this.entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.entries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

}
