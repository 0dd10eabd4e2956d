package tile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.voice.DragListener;

/**
 * One word of listening practice. A tile with a drag listener lies over the word bank; a tap sends it
 * to the listener, a long press on a placed tile sends it with the tiles placed after it. State 2 is
 * in the bank, 1 placed in the answer area; going from 1 back to 2 moves it home.
 */
@SuppressLint("ViewConstructor")
public final class WordTile extends FrameLayout {
    private final int index;
    private final int margin;
    private final TextView label;
    private int state = 2;
    private WordTile linkedTile;
    private Handler finishHandler;
    private int originalX;
    private int originalY;
    private float homeX;
    private float homeY;

    public WordTile(Context context, int index) {
        super(context);
        this.index = index;
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        label = new TextView(context);
        label.setTextSize(20);
        label.setTextColor(Color.rgb(0x26, 0x32, 0x38));
        label.setBackgroundColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
        addView(label);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, 0, 0);
        setLayoutParams(params);
    }

    public int getIndex() {
        return index;
    }

    public String getWord() {
        return label.getText().toString();
    }

    public void setWord(String word) {
        label.setText(word);
    }

    /** Width plus the left margin: the room the tile takes in a row. */
    public float getTileWidth() {
        return getWidth() + margin;
    }

    public WordTile getLinkedTile() {
        return linkedTile;
    }

    public void setLinkedTile(WordTile tile) {
        linkedTile = tile;
    }

    public int getState() {
        return state;
    }

    /** From 1 (placed) to 2 the tile moves back to its bank spot; finishHandler then gets message 0. */
    public void setState(int newState) {
        if (state == 1 && newState == 2) {
            animateTranslation(homeX, homeY, null);
        }
        state = newState;
    }

    public void setFinishHandler(Handler handler) {
        finishHandler = handler;
    }

    /** The window position where the tile lies with no translation. */
    public void setOriginalPosition(int x, int y) {
        originalX = x;
        originalY = y;
    }

    public void setDragListener(final DragListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addWord(WordTile.this);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (state != 1) {
                    return false;
                }
                listener.addWordGroup(WordTile.this);
                return true;
            }
        });
    }

    /**
     * Moves the tile to window point (x, y), where target lies in row; placedHandler gets message 0
     * when it arrives.
     */
    public void moveTo(int x, int y, WordTile target, LinearLayout row, Handler placedHandler) {
        linkedTile = target;
        homeX = getTranslationX();
        homeY = getTranslationY();
        animateTranslation(x - originalX, y - originalY, placedHandler);
    }

    /** Back to the normal look after a press. */
    public void resetState() {
        setPressed(false);
        setAlpha(1f);
    }

    /** A bank spot whose word has been lifted out shows as an empty slot. */
    public void onShown() {
        label.setVisibility(INVISIBLE);
        setBackgroundColor(Color.rgb(0xCF, 0xD8, 0xDC));
    }

    private void animateTranslation(float toX, float toY, final Handler done) {
        AnimatorSet move = new AnimatorSet();
        move.playTogether(ObjectAnimator.ofFloat(this, View.TRANSLATION_X, toX), ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, toY));
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Handler handler = done != null ? done : finishHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
        move.setDuration(150).start();
    }
}
