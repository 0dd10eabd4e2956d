/*
 * Finishes animatePercent's pop: when the delayed message arrives, it sets the label to the
 * percent followed by " %" and scales the label back from 1.5 to 1.0 over 500 ms.
 */
package app.lesson;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class ProgressTextCallback implements Handler.Callback {
	
	final TextView textView;
	final int percent;
	
	ProgressTextCallback(TextView textView, int percent){
		this.textView = textView;
		this.percent = percent;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		
		textView.setText(percent+" %");
		
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(textView, "scaleX", 1.5f, 1.0f),
				ObjectAnimator.ofFloat(textView, "scaleY", 1.5f, 1.0f));
		set.setDuration(500).start();
		
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
