/*
 * Lays out word tiles left to right in horizontal rows stacked inside this vertical layout,
 * opening a new row when a tile does not fit. Every placement path adds an invisible tile to
 * currentRow, waits for its first layout pass to learn its width, and adds that width to rowWidth;
 * if the total reaches the row width, the tile is removed, a row is added and the same item is
 * retried, otherwise it is recorded in placedItems. addItems chains through a whole word list and
 * ends in restoreItems, addItemWithAnimation places one copy of a source tile, and restartWithout
 * replays the remaining tiles through placeFrom. Because currentRow and rowWidth are shared, each
 * chain relies on placing one tile at a time.
 */
package com.elvetra.mexu.listeningpractise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvetra.mexu.R;

import app.lesson.ListeningFragment;

import tile.WordTile;

import app.voice.DragListener;

import java.util.ArrayList;
import java.util.List;

public class DragableContainer extends LinearLayout {

    private final Context context;

    /**
     * Handed to restored tiles and, in undoLast, cast to ListeningFragment, so it must be that
     * type by the time undoLast runs.
     */
    private DragListener listener;

    /**
     * Receives the copies built by restoreItems, so setOverlay must be called first.
     */
    private RelativeLayout overlay;

    private ArrayList<LinearLayout> rows;

    private LinearLayout currentRow;

    /**
     * Tiles in placement order; getAnswerText and undoLast depend on this order.
     */
    private ArrayList<WordTile> placedItems;

    /**
     * Sum of measured tile widths in currentRow; addRow sets it back to 0.
     */
    float rowWidth = 0;

    /**
     * True from restartWithout until placeFrom passes the last pending tile; undoLast reads
     * pendingItems while it is set.
     */
    private boolean rebuilding = false;

    /**
     * The placedItems list from before restartWithout, replayed by placeFrom.
     */
    private ArrayList<WordTile> pendingItems;

    private Handler finishHandler;

    public DragableContainer(Context _Context, AttributeSet attrs){
        super(_Context, attrs);
        this.context = _Context;
        // Creates the lists and clears children so placement can start right after construction.
        reset();
    }

    /**
     * Shows list.get(arr.get(index)), so arr maps tile positions to word positions: with arr [2,
     * 0] and list ["a", "b", "c"], index 0 shows "c". The chain stops at list.size() - 1, so arr
     * needs at least that many entries.
     */
    public void addItems(final int index, final List<Integer> arr, final List<String> list){
        if(currentRow == null){
            addRow(true);
        }

        final WordTile wordTile = new WordTile(context, index);
        wordTile.setWord(list.get(arr.get(index)));
        // Stays hidden here; PlaceAnimator shows it when the overlay copy finishes fading in.
        wordTile.setVisibility(INVISIBLE);
        wordTile.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // Removed at once so later layout passes do not add the same width to rowWidth
                // again.
                wordTile.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                rowWidth += wordTile.getTileWidth();

                // The tile does not fit in the current row: move it to a new row
                if(rowWidth >= currentRow.getWidth()){
                    rowWidth = 0;
                    currentRow.removeView(wordTile);
                    addRow(true);
                    // Retries the same index with a fresh tile in the new row.
                    addItems(index, arr, list);
                }
                else{
                    placedItems.add(wordTile);

                    // Only the last index calls restoreItems; earlier ones add the next tile only
                    // after this one is measured, keeping rowWidth in step.
                    if(index == list.size() - 1){
                        restoreItems(wordTile);
                    }
                    else{
                        addItems(index + 1, arr, list);
                    }
                }
            }
        });

        currentRow.addView(wordTile);
    }

    /**
     * Places a copy of source (index -1) in the rows, then moves source onto the copy's window
     * position; doneHandler receives message 0 once it fits.
     */
    public void addItemWithAnimation(final WordTile source, final Handler doneHandler, final Handler placedHandler){
        if(currentRow == null){
            addRow(false);
        }

        final WordTile tile = new WordTile(context, -1);
        tile.setWord(source.getWord());
        tile.setVisibility(INVISIBLE);
        currentRow.addView(tile);
        tile.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                tile.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                WordTile from = source;
                int[] location = new int[2];
                // The position is only used in the fitting branch, where the tile is already in
                // its final row.
                tile.getLocationInWindow(location);

                rowWidth += tile.getTileWidth();

                if(rowWidth >= currentRow.getWidth()){
                    rowWidth = 0;
                    currentRow.removeView(tile);
                    addRow(false);
                    addItemWithAnimation(source, doneHandler, placedHandler);
                }
                else{
                    placedItems.add(tile);
                    from.moveTo(location[0], location[1], tile, currentRow, placedHandler);
                    // undoLast and getItemsUpTo follow this link back to the source tile.
                    tile.setLinkedTile(from);
                    doneHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Rebuilds every placed tile as a visible copy in the overlay, with the same index and word,
     * and makes those copies the new placedItems.
     */
    public void restoreItems(WordTile lastTile){
        ArrayList<WordTile> _placedItems = placedItems;
        // The old list is kept for the loop while the new one fills.
        placedItems = new ArrayList<WordTile>();

        for(WordTile _item : _placedItems) {
            int[] old_location = new int[2];
            // Captured before the copy is laid out, so PlaceAnimator can shift the copy over the
            // old tile.
            _item.getLocationInWindow(old_location);

            WordTile resetItem = new WordTile(context, _item.getIndex());
            resetItem.setWord(_item.getWord());
            resetItem.setDragListener(listener);
            resetItem.getViewTreeObserver().addOnGlobalLayoutListener(new PlaceAnimator(lastTile, resetItem, old_location, _item));
            overlay.addView(resetItem);

            placedItems.add(resetItem);
        }
    }

    /**
     * Returns the last tile's linked tile to the fragment via addWord; an empty list does nothing.
     */
    public void undoLast(){
        ArrayList<WordTile> arr;

        if(rebuilding){
            arr = pendingItems;
        }
        else{
            arr = placedItems;
        }

        int lastIndex = arr.size() - 1;
        if(lastIndex >= 0){
            WordTile item = arr.get(lastIndex);
            ((ListeningFragment) listener).addWord(item.getLinkedTile());
        }
    }

    public void resetSelectedItems(){
        for(WordTile tile : placedItems){
            if(tile.getState() == 1){
                tile.resetState();
            }
        }
    }

    public void setOverlay(RelativeLayout _overlay){
        overlay = _overlay;
    }

    /**
     * Walks placedItems from last to first, collecting linked tiles up to and including tile. With
     * links A, B, C and tile B it returns [C, B]; if tile is absent, all links are returned in
     * reverse.
     */
    public ArrayList<WordTile> getItemsUpTo(WordTile tile){
        ArrayList<WordTile> items = new ArrayList<WordTile>();
        for(int i = placedItems.size() - 1; i >= 0; i--){
            items.add(placedItems.get(i).getLinkedTile());
            if(placedItems.get(i).getLinkedTile().equals(tile)){
                break;
            }
        }

        return items;
    }

    /**
     * Words are joined with no separator: "I" and "am" give "Iam".
     */
    public String getAnswerText(){
        String ret = "";

        if(placedItems == null || placedItems.size() == 0){
            return ret;
        }

        for(WordTile tile : placedItems){
            ret = ret + tile.getWord();
        }

        return ret;
    }

    public void addRow(boolean center){
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.add_right_padding_line) , 0, 0);
        currentRow = new LinearLayout(context);
        currentRow.setLayoutParams(p);
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        // Lets tile children draw outside the row's bounds.
        currentRow.setClipChildren(false);
        rows.add(currentRow);
        addView(currentRow);
        rowWidth = 0;

        // Only addItems asks for centred rows.
        if(center){
            currentRow.setGravity(Gravity.CENTER);
        }
    }

    public void reset(){
        removeAllViews();
        placedItems = new ArrayList<WordTile>();
        rows = new ArrayList<LinearLayout>();
        currentRow = null;
    }

    /**
     * Drops removedItem and replays the rest from index 0. pendingItems must take the old list
     * before reset replaces placedItems.
     */
    public void restartWithout(WordTile removedItem, Handler doneHandler){
        finishHandler = doneHandler;
        placedItems.remove(removedItem);
        pendingItems = placedItems;
        rebuilding = true;

        reset();
        placeFrom(0);
    }

    public void setListener(DragListener _listener){
        listener = _listener;
    }

    /**
     * Recursive: each call places pendingItems.get(startIndex) and moves on from its layout
     * callback, or finishes once the index passes the end.
     */
    public void placeFrom(final int startIndex){
        if(currentRow == null){
            addRow(false);
        }

        if(startIndex >= pendingItems.size()){
            if(finishHandler != null){
                finishHandler.sendEmptyMessage(0);
            }
            rebuilding = false;
            return;
        }

        final WordTile source = pendingItems.get(startIndex);

        // Only tiles whose linked tile is still in state 1 are placed again
        if(source.getLinkedTile().getState() != 1) {
            placeFrom(startIndex + 1);
            return;
        }

        final WordTile tile = new WordTile(context, -1);
        tile.setWord(source.getWord());
        tile.setVisibility(INVISIBLE);
        tile.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                tile.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                rowWidth += tile.getTileWidth();

                if(rowWidth >= currentRow.getWidth()){
                    rowWidth = 0;
                    currentRow.removeView(tile);
                    addRow(false);
                    placeFrom(startIndex);
                }
                else{
                    placedItems.add(tile);
                    WordTile from = source.getLinkedTile();
                    tile.setLinkedTile(from);
                    // The original tile now points at the new copy instead of the discarded one.
                    source.getLinkedTile().setLinkedTile(tile);
                    placeFrom(startIndex + 1);
                }
            }
        });
        currentRow.addView(tile);
    }

}
