/*
 * A FrameLayout around one styled TextView that the listening practice moves with window-based
 * animations. Once a ListeningPracticeActivity is set as callback, clicking a state-1 tile starts
 * a TileReplayRunnable thread unless the activity has answered; a tile in any other state is
 * enqueued. animateTo stores the tile's window position and moves it to a target. animateBack
 * moves it home and removes the paired tile, and animateFromPaired slides it onto its pair.
 */
package com.elvetra.libs.practice;

import com.elvetra.libs.R;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ActivityCallback;

@SuppressLint({"NewApi", "ViewConstructor"}) public final class WordTile extends FrameLayout {
    // Cast to ListeningPracticeActivity on every click, so it must be one.
    private ActivityCallback callback;
    private WordTile pairedTile;
    private LinearLayout container;
    private TextView label;
    private final int index;

    // Set to 2 by the constructor and by animateBack; only the value 1 makes a click start a
    // replay instead of enqueueing.
    private int state;
    private final int margin;
    // Subtracted from window coordinates to get translations, so they must be the tile's window
    // position at zero translation; e.g. a tile laid out at window x 40 needs offsetX 40.
    private float offsetX;
    private float offsetY;
    // Window position recorded by animateTo, which animateBack later moves the tile back to.
    private float targetX;
    private float targetY;

    public WordTile(Context c, int index) {
        super(c);
        
        this.index = index;
        state = 2;

        margin = c.getResources().getDimensionPixelOffset(R.dimen.tile_margin);
        int minWidth = c.getResources().getDimensionPixelOffset(R.dimen.tile_min_width);
        int fontSize = c.getResources().getDimensionPixelOffset(R.dimen.tile_font_size);

        label = new TextView(c);
        label.setTextColor(getResources().getColor(R.color.tile_text));
        label.setBackgroundResource(R.drawable.tile_bg);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        label.setMinimumWidth(minWidth);
        label.setGravity(Gravity.CENTER);
        label.setPadding(margin, margin - 5, margin, margin);

        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, 0, 0);
        setLayoutParams(params);
        
        addView(label);
    }

    public final void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public final void setCallback(ActivityCallback callback) {
        this.callback = callback;

        // Each call installs a fresh click listener, replacing the previous one.
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (WordTile.this.callback != null) {
                    // A placed tile (state 1) is sent back; any other tile is placed
                    if (WordTile.this.state == 1) {
                        ListeningPracticeActivity activity = (ListeningPracticeActivity) WordTile.this.callback;
                        if (!activity.answered) {
                            new Thread(new TileReplayRunnable(activity, WordTile.this)).start();
                        }
                    } else 
                        ((ListeningPracticeActivity) WordTile.this.callback).enqueue(WordTile.this);
                }
            }
        });
    }

    public final WordTile getPairedTile() {
        return pairedTile;
    }

    public final int getIndex() {
        return index;
    }

    // Width plus the left margin, the horizontal room the tile uses in a row; width 80 with margin
    // 8 gives 88.
    public final float getRightEdge() {
        return getWidth() + margin;
    }

    public final int getState() {
        return state;
    }

    public final String getText() {
        return label.getText().toString().trim();
    }

    // INVISIBLE rather than GONE keeps the label's space, so the tile keeps its size while showing
    // only the inactive background.
    public final void setInactive() {
        setBackgroundResource(R.drawable.tile_inactive);
        label.setVisibility(View.INVISIBLE);
    }

    // Start and end are window coordinates minus the offsets. E.g. with the tile at window x 40,
    // offsetX 40 and x 300, translationX runs from 0 to 260 over 100 ms, then the handler gets
    // message 0. state is not changed here.
    public final void animateTo(float x, float y, WordTile paired, LinearLayout container, Handler handler) {
        pairedTile = paired;
        this.container = container;

        int[] loc = new int[2];
        getLocationInWindow(loc);

        targetX = loc[0];
        targetY = loc[1];

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(new Animator[]{ObjectAnimator.ofFloat(this, View.TRANSLATION_X, new float[]{loc[0] - offsetX, x - offsetX}),
                                             ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, new float[]{loc[1] - offsetY, y - offsetY})});
        animator.addListener(new TileMoveEndListener(handler));
        animator.setDuration(100).start();
    }

    // Needs a prior animateTo for container and targetX/targetY. state becomes 2 at once, and
    // pairedTile is removed before the animation runs, not at its end.
    public final void animateBack(Handler handler) {
        int[] loc = new int[2];
        getLocationInWindow(loc);
        state = 2;
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(new Animator[]{ObjectAnimator.ofFloat(this, "translationX", new float[]{loc[0] - offsetX, targetX - offsetX}),
                                             ObjectAnimator.ofFloat(this, "translationY", new float[]{loc[1] - offsetY, targetY - offsetY})});

        container.removeView(pairedTile);
        animator.addListener(new TileReturnEndListener(handler));
        animator.setDuration(100).start();
    }

    // Needs pairedTile to be set and laid out. The same array is reused for this tile's own
    // position, and no handler is told when the move ends.
    public final void animateFromPaired() {
        int[] pairedLoc = new int[2];
        pairedTile.getLocationInWindow(pairedLoc);
        
        float pairedX = pairedLoc[0];
        float pairedY = pairedLoc[1];
        
        pairedLoc = new int[2];
        getLocationInWindow(pairedLoc);

        float startX = pairedLoc[0];
        float startY = pairedLoc[1];

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(new Animator[]{ObjectAnimator.ofFloat(this, "translationX", new float[]{startX - offsetX, pairedX - offsetX}),
                                             ObjectAnimator.ofFloat(this, "translationY", new float[]{startY - offsetY, pairedY - offsetY})});
        animator.setDuration(100).start();
    }

    public final void setText(String text) {
        label.setText(text);
    }

    public final void setPairedTile(WordTile paired) {
        pairedTile = paired;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
