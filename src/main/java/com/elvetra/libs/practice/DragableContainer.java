/*
 * Arranges WordTile views in rows inside this layout, wrapping to a new horizontal row when a tile
 * no longer fits, and keeps the accepted tiles in the tiles list. Each tile is added invisible and
 * measured in a global layout callback. That callback either accepts the tile and goes on to the
 * next one, or removes it, starts a new row and retries, so filling takes one layout pass per
 * tile. addTileSequence fills a whole sequence and then hands the tiles to relocateTiles, and
 * removeAndRefill rebuilds the rows from the remaining tiles through placeTiles. All these paths
 * share currentRow, rowWidthUsed and tiles.
 */
package com.elvetra.libs.practice;

import com.elvetra.libs.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.callback.ActivityCallback;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DragableContainer extends LinearLayout {
	private final Context context;

	/**
	 * Must be set before relocateTiles or submitLast runs, and submitLast requires it to be a
	 * ListeningPracticeActivity.
	 */
	private ActivityCallback activity;
	private ArrayList<LinearLayout> rows;
	private LinearLayout currentRow;
	private RelativeLayout answerArea;
	private ArrayList<WordTile> tiles;
	private Handler completionHandler;
	/**
	 * True while placeTiles rebuilds the rows after removeAndRefill; during that time pendingTiles
	 * holds the list being replayed.
	 */
	private boolean refilling = false;
	private ArrayList<WordTile> pendingTiles;
	/**
	 * Sum of the getRightEdge values of the tiles accepted on the current row, compared with the
	 * row width to decide wrapping.
	 */
	float rowWidthUsed = 0;
	
	public DragableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		reset();
	}
	

	public final void addTileAnimated(final WordTile tile, final Handler done, final Handler next) {
		if (currentRow == null)
			startRow(false);
		// Placeholder that reserves space in the row; the passed tile is later animated onto its
		// window position.
		final WordTile view = new WordTile(context, -1);
		view.setText(tile.getText());
		view.setVisibility(View.INVISIBLE);
		currentRow.addView(view);
		view.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public final void onGlobalLayout() {
				// Skips placement when reset cleared the rows before this layout pass ran.
				if (currentRow == null) {
					return;
				}
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int[] array = new int[2];
				view.getLocationInWindow(array);
				rowWidthUsed = rowWidthUsed + view.getRightEdge();
				// The tile does not fit: retry it on a new row
				if (rowWidthUsed >= currentRow.getWidth() && currentRow.getChildCount() > 1) {
					rowWidthUsed = 0;
					currentRow.removeView(view);
					startRow(false);
					addTileAnimated(tile, done, next);
				} else {
					// done is signalled once the placeholder is accepted, and next is passed on to
					// animateTo.
					tiles.add(view);
					tile.animateTo(array[0], array[1], view, currentRow, next);
					view.setPairedTile(tile);
					done.sendEmptyMessage(0);
				}
			}
		});
	}

	
	/**
	 * Lays out tile i, whose text comes from sequence through the index mapping list. Once the
	 * tile is accepted it continues with i+1 up to the last index of sequence, so list needs at
	 * least as many entries as sequence. Rows started here are centered.
	 */
	public final void addTileSequence(final int i, final List<Integer> list, final List<String> sequence) {
		if (currentRow == null)
			startRow(true);
		final WordTile view = new WordTile(context, i);
		view.setText(sequence.get(list.get(i)));
		view.setVisibility(View.INVISIBLE);
		view.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public final void onGlobalLayout() {
				if (currentRow == null) {
					return;
				}
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				rowWidthUsed = rowWidthUsed + view.getRightEdge();
				if (rowWidthUsed >= currentRow.getWidth() && currentRow.getChildCount() > 1) {
					rowWidthUsed = 0;
					currentRow.removeView(view);
					startRow(true);
					addTileSequence(i, list, sequence);
				} else {
					tiles.add(view);
					// The last tile triggers the move of all tiles into the answer area, anchored
					// on this tile.
					if (i == sequence.size() - 1) {
						relocateTiles(view);
					} else {
						addTileSequence(i+1, list, sequence);
					}
				}
			}
		});
		currentRow.addView(view);
	}

	// Replaces the laid out tiles with copies in the answer area that fade in at the same place
	public final void relocateTiles(final WordTile anchor) {
		// After the swap, tiles holds only the copies, and the originals stay in their rows.
		// answerArea must be set before this runs.
		ArrayList<WordTile> oldTiles = tiles;
		tiles = new ArrayList<WordTile>();
		for (WordTile oldTile : oldTiles) {
			final int[] array = new int[2];
			// The old tile's window position is captured now and passed to the listener as the
			// point the copy starts from.
			oldTile.getLocationInWindow(array);
			final WordTile target = oldTile;
			final WordTile newTile = new WordTile(context, oldTile.getIndex());
			newTile.setText(oldTile.getText());
			newTile.setCallback(activity);
			newTile.getViewTreeObserver().addOnGlobalLayoutListener(new TileSlideListener(anchor, newTile, array, target));
			answerArea.addView(newTile);
			tiles.add(newTile);
		}
	}


	public final void clearCompleted() {
		for (WordTile tile : tiles)
			if (tile.getState() == 1)
				tile.animateFromPaired();
	}

	public final ArrayList<WordTile> tilesUpTo(WordTile tile) {
		ArrayList<WordTile> list = new ArrayList<WordTile>();
		// Walks from the newest tile backwards and collects paired tiles up to and including the
		// given one. With pairs a, b, c and tile b, the result is [c, b]; if the tile is absent,
		// every paired tile is returned, newest first.
		for (int i=tiles.size()-1; i>=0; i--) {
			list.add(tiles.get(i).getPairedTile());
			if (tiles.get(i).getPairedTile().equals(tile))
				break;
		}
		return list;
	}

	public final String joinTiles(String s) {
		if ((tiles == null) || (tiles.size() == 0) || (s == null))
			return "";
		String str = "";
		for (WordTile tile : tiles)
			if (s.contains(" "))
				str = str+" "+tile.getText();
			else
				str = str+tile.getText();
		return str.trim();
	}


	public final void startRow(boolean center) {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.tile_row_margin), 0, 0);
		currentRow = new LinearLayout(context);
		currentRow.setLayoutParams(layoutParams);
		currentRow.setOrientation(LinearLayout.HORIZONTAL);
		// Unclipped so that tile animations may draw outside the row.
		currentRow.setClipChildren(false);
		rows.add(currentRow);
		addView(currentRow);
		// Each row starts its width count from zero.
		rowWidthUsed = 0;
		if (center)
			currentRow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	public final void placeTiles(final int i) {
		if (currentRow == null)
			startRow(false);
		// Past the last pending tile the refill is finished, and the completion handler is
		// notified.
		if (i >= pendingTiles.size()) {
			if (completionHandler != null)
				completionHandler.sendEmptyMessage(0);
			refilling = false;
			return;
		}
		final WordTile tileItem = pendingTiles.get(i);
		// Tiles whose paired tile does not report state 1 are left out of the rebuilt rows.
		// Skipping recurses at once, without waiting for a layout pass.
		if (tileItem.getPairedTile().getState() != 1) {
			placeTiles(i+1);
			return;
		}
		final WordTile view = new WordTile(context, -1);
		view.setText(tileItem.getText());
		view.setVisibility(View.INVISIBLE);
		view.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public final void onGlobalLayout() {
				if (currentRow == null)
					return;
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				rowWidthUsed = rowWidthUsed + view.getRightEdge();
				if (rowWidthUsed >= currentRow.getWidth() && currentRow.getChildCount() > 1) {
					rowWidthUsed = 0;
					currentRow.removeView(view);
					startRow(false);
					placeTiles(i);
				} else {
					tiles.add(view);
					// Pairing is set both ways, so the new placeholder and the paired tile refer
					// to each other.
					view.setPairedTile(tileItem.getPairedTile());
					tileItem.getPairedTile().setPairedTile(view);
					placeTiles(i+1);
				}
			}
		});
		currentRow.addView(view);
	}

	public final void submitLast() {
		ArrayList<WordTile> tileList;
		// During a refill tiles is being rebuilt, so the full pending list is used instead.
		if (refilling)
			tileList = pendingTiles;
		else
			tileList = tiles;
		int lastPos = tileList.size() - 1;
		if (lastPos >= 0) {
			WordTile lastTile = tileList.get(lastPos);
			((ListeningPracticeActivity) activity).enqueue(lastTile.getPairedTile());
		}
	}

	public final void reset() {
		removeAllViews();
		tiles = new ArrayList<WordTile>();
		rows = new ArrayList<LinearLayout>();
		// A null row makes the next add start a fresh row, which also resets rowWidthUsed.
		currentRow = null;
	}

	public final void removeAndRefill(WordTile tile, Handler h) {
		completionHandler = h;
		tiles.remove(tile);
		// pendingTiles keeps the old list object, because reset replaces tiles with a new one
		// right after.
		pendingTiles = tiles;
		refilling = true;
		reset();
		placeTiles(0);
	}


	public final void setActivity(ActivityCallback activity) {
		this.activity = activity;
	}

	public final void setAnswerArea(RelativeLayout area) {
		answerArea = area;
	}
}
