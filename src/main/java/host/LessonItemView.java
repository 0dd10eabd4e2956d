/*
 * Builds one lesson row: it inflates a layout, shows the lesson description, loads a PNG image
 * from assets and wires a play button that plays an MP3 asset through one reused MediaPlayer. Both
 * asset paths are built from the category id followed by the order appended twice.
 */
package host;

import com.elvetra.mexu.R;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.entry.EntryProLesson;

import java.io.IOException;
import java.io.InputStream;

public final class LessonItemView extends LinearLayout {

	private final Context context;
    private ImageView imageView;
    MediaPlayer player;
    private TextView descriptionView;
    EntryProLesson lesson;

	public LessonItemView(Context context, EntryProLesson lesson) {
		super(context);
		this.context = context;
		this.lesson = lesson;

		View.inflate(context, R.layout.l_lessonitem, this);
		descriptionView = ((TextView) findViewById(R.id.tvDescription));
		descriptionView.setText(this.lesson.getDes());
		imageView = ((ImageView) findViewById(R.id.imgLesson));
		
		// With category id 3 and order 5, the path is img/355.png.
		String str = new StringBuilder("img/").append(this.lesson.getPhatamtienganh_cate_id()).append(this.lesson.getOrder()).append(this.lesson.getOrder()).append(".png").toString();
		
		try {
			InputStream stream = context.getAssets().open(str);
			Drawable drawable = Drawable.createFromStream(stream, null);
			imageView.setImageDrawable(drawable);
			stream.close();
		} catch (IOException e) {
			// Without its image the lesson gets no play handler.
			return;
		}
		
		ImageView playButton = (ImageView) findViewById(R.id.imgPlayLesson);
		playButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				// For the same lesson, the sound path is mp3/3a55.mp3.
				String str = new StringBuilder("mp3/").append(LessonItemView.this.lesson.getPhatamtienganh_cate_id()).append("a").append(LessonItemView.this.lesson.getOrder()).append(LessonItemView.this.lesson.getOrder()).append(".mp3").toString();
				LessonItemView.this.playAudio(str);
			}
		});
	}

	public final void hideDescription() {
		this.descriptionView.setVisibility(8);
		findViewById(R.id.pnDescription).setVisibility(8);
	}
	
	/**
	 * Reuses the single player field: an existing player is reset, otherwise a new one is created.
	 * If it still reports playing, it is stopped, released and replaced. Any failure to open,
	 * prepare or start is printed and swallowed, which leaves the player unstarted.
	 */
	protected final void playAudio(String assetFileName) {
		MediaPlayer mediaPlayer = player;
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		} else {
			player = new MediaPlayer();
		}
		try {
			if (player.isPlaying()) {
				player.stop();
				player.release();
				player = new MediaPlayer();
			}
			AssetFileDescriptor afd = context.getAssets().openFd(assetFileName);
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			player.prepare();
			player.setVolume(1.0f, 1.0f);
			player.setLooping(false);
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
