/*
 * A click on a placed WordTile starts this on a new thread. It takes the tiles
 * answerContainer.tilesUpTo returns for that tile, reverses them and sends each to the activity's
 * handler as a message's obj. soundEnabled is false during the loop.
 */
package com.elvetra.libs.practice;

import app.helper.AppUtils;

import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;

final class TileReplayRunnable implements Runnable {
	
    final ListeningPracticeActivity activity;
    
    final WordTile tile;
    
    TileReplayRunnable(ListeningPracticeActivity activity, WordTile wordTile) {
        this.activity = activity;
        tile = wordTile;
    }

    public final void run() {
        activity.soundEnabled = false;
        ArrayList<WordTile> tiles = activity.answerContainer.tilesUpTo(tile);
        Collections.reverse(tiles);

        // Hand the tiles to the UI thread one at a time, last one first
        for (WordTile t : tiles) {
            // The sleep comes before each send, the first one included, so three tiles mean three
            // pauses before the last message goes out.
            AppUtils.sleepQuietly(120);

            Message message = activity.handler.obtainMessage();
            message.obj = t;
            activity.handler.sendMessage(message);
        }

        activity.soundEnabled = true;
    }
}
