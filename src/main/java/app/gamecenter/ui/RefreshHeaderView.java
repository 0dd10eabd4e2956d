/*
 * A centered text view showing the loading string at the head of the game list's pull-to-refresh.
 */
package app.gamecenter.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.elvetra.mexu.R;

/**
 * The head of the game list's pull-to-refresh.
 */
final public class RefreshHeaderView extends TextView {
	public RefreshHeaderView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText(R.string.loading);
	}
}
