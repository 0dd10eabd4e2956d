package listener;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.practice.GamePracticeActivity;

/**
 * Shares the screen's title and score as text.
 */
public final class ShareClickListener implements View.OnClickListener {
    final GamePracticeActivity activity;

    public ShareClickListener(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both views are read at click time, so the text shared is whatever they show at that
        // moment.
        CharSequence title = ((TextView) activity.findViewById(R.id.title)).getText();
        CharSequence score = ((TextView) activity.findViewById(R.id.score)).getText();
        // A title "Animals" and a score "8/10" give "Animals: 8/10". The chooser is built with a
        // null title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title + ": " + score);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
