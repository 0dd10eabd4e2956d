/*
 * Renders one PlayEntry as a row that holds both a male and a female frame and, on each bind,
 * shows only the frame that matches the entry's gender. The constructor tints both frame
 * backgrounds with the highlight color once. bind then picks that frame's child views, decides
 * whether the meaning line shows, loads an avatar through a composed drawable name and colors the
 * name. The view fields stay null until the first bind, so bind must run before anything reads
 * them.
 */
package lesson.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DatabaseNameHelper;
import resources.FormatUtils;
import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.PlayEntry;

public final class PlayEntryView extends LinearLayout {

    TextView nameView;
    TextView meanView;
    View genderIcon;
    ImageView avatarView;
    FrameLayout contentLayout;
    FrameLayout maleLayout;
    FrameLayout femaleLayout;
    View rootView;
    PlayEntry entry;
    int defaultColor;
    int highlightColor;
    /**
     * Used as the last part of the avatar drawable name built in bind.
     */
    int avatarVariant = 1;
    boolean highlighted = false;
    boolean showMeaning = false;
    Context context;

    public PlayEntryView(Context context, int color, int avatarVariant) {
        super(context);
        this.context = context;
        defaultColor = context.getResources().getColor(R.color.mexu_white);
        highlightColor = color;
        this.avatarVariant = avatarVariant;

        rootView = View.inflate(this.context, R.layout.mexu_entry_play, this);
        maleLayout = (FrameLayout)rootView.findViewById(R.id.frame_layout_male_play);
        femaleLayout = (FrameLayout)rootView.findViewById(R.id.frame_layout_female_play);
        ((FrameLayout) rootView.findViewById(R.id.background_male)).getBackground().setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
        ((FrameLayout) rootView.findViewById(R.id.background_female)).getBackground().setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
    }

    @SuppressWarnings("deprecation")
    public final void bind(boolean highlight, boolean showMeaning, PlayEntry entry) {
        this.highlighted = highlight;
        this.showMeaning = showMeaning;
        this.entry = entry;
        //choose gender
        if (entry.getGender() == 1) {
            contentLayout = maleLayout;
            genderIcon = maleLayout.findViewById(R.id.gender_icon_male_play);
            nameView = (TextView)maleLayout.findViewById(R.id.entry_name_male_play);
            meanView = (TextView)maleLayout.findViewById(R.id.entry_mean_male_play);
            avatarView = (ImageView)maleLayout.findViewById(R.id.avatar_male);
            maleLayout.setVisibility(View.VISIBLE);
            femaleLayout.setVisibility(View.GONE);
        }
        else {
            contentLayout = femaleLayout;
            genderIcon = femaleLayout.findViewById(R.id.gender_icon_female_play);
            nameView = (TextView)femaleLayout.findViewById(R.id.entry_name_female_play);
            meanView = (TextView)femaleLayout.findViewById(R.id.entry_mean_female_play);
            avatarView = (ImageView)femaleLayout.findViewById(R.id.avatar_female);
            maleLayout.setVisibility(View.GONE);
            femaleLayout.setVisibility(View.VISIBLE);
        }
        // The meaning shows only when both the stored setting and this bind's flag allow it; the
        // name turns bold in that case to stand apart from the meaning line below it.
        if (DatabaseNameHelper.isShowMeaning(this.context) && this.showMeaning) {
            meanView.setVisibility(View.VISIBLE);
            meanView.setText(this.entry.getMean());
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        else {
            meanView.setVisibility(View.GONE);
            nameView.setTypeface(Typeface.DEFAULT);
        }
        nameView.setText(this.entry.getName());
        //set avatar
        int id = FormatUtils.getDrawableId(context, "mexu_avatar_small_" + entry.getGender() + "_" + this.avatarVariant);
        avatarView.setImageResource(id);
        if (this.highlighted) {
            nameView.setTextColor(highlightColor);
        }
        else {
            nameView.setTextColor(defaultColor);
        }
        avatarView.setVisibility(View.VISIBLE);

        // setPadding takes pixels, so this top gap is 20 px whatever the screen density.
        contentLayout.setPadding(0, 20, 0, 0);
    }
}
