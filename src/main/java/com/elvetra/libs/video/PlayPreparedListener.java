/*
 * Hides VideoPlayActivity's loading view once the MediaPlayer behind the VideoView has prepared
 * the media. The spinner therefore stays visible while a stream or file is being opened.
 */
package com.elvetra.libs.video;

import android.media.MediaPlayer;
import android.view.View;

import com.elvetra.libs.R;

final class PlayPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayActivity activity;

    PlayPreparedListener(VideoPlayActivity owner) {
        activity = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.findViewById(R.id.loading).setVisibility(View.GONE);
    }
}
