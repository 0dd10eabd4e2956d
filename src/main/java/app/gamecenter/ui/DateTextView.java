/*
 * Compound view that inflates date_text_view into itself and fills its two text views once, in the
 * constructor: the timestamp formatted as dd/MM/yyyy through FormatUtils, and the given label.
 * Nothing updates them afterwards, so showing another date needs a new view.
 */
package app.gamecenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.mexu.R;

import resources.FormatUtils;

final public class DateTextView extends LinearLayout {
	TextView			dateView;
	TextView			labelView;
	Long				timestamp;
	String				label;

	public DateTextView(Context context, Long timestamp, String label) {
		super(context);
		this.timestamp = timestamp;
		this.label = label;
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.date_text_view, this);
		this.dateView = (TextView) this.findViewById(R.id.txt_date);
		this.labelView = (TextView) this.findViewById(R.id.txt_date_label);
		this.dateView.setText(FormatUtils.formatDate(this.timestamp, "dd/MM/yyyy"));
		this.labelView.setText(label);
	}
}
