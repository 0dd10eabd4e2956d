/*
 * Click listener that ignores every click it receives.
 */
package app.lesson;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		// no-op
	}

}
