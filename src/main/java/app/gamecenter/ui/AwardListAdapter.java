/*
 * Adapts a list of Award objects to rows inflated from award_item. getView fills the rank, score,
 * game title, award title and price from each award, picks the thumbnail from its type and rank,
 * and maps its numeric status to a label string. updateAward swaps in a newer copy of an award by
 * id, working on the same list reference the constructor received.
 */
package app.gamecenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.mexu.R;
import com.elvetra.mexu.gamecenter.Award;

import java.util.ArrayList;

final public class AwardListAdapter extends BaseAdapter {

	private Context						context;
	private ArrayList<Award>			awards;
	private LayoutInflater				inflater;

	public AwardListAdapter(Context context, ArrayList<Award> awards) {
		this.context = context;
		this.awards = awards;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the first entry whose id equals the given award's id and keeps its position; with a
	 * null list or no match nothing changes. It does not call notifyDataSetChanged, so the caller
	 * must refresh the list view.
	 */
	public void updateAward(Award award) {
		if (this.awards != null) {
			int i = 0;
			for (Award w : this.awards) {
				if (w.id.equals(award.id)) {
					this.awards.set(i, award);
					return;
				}
				++i;
			}
		}
	}
	
	public int getCount() {
		return this.awards != null ? this.awards.size() : 0;
	}
	
	/**
	 * Returns null for any position at or past the end instead of throwing.
	 */
	public Object getItem(int arg0) {
		return (this.getCount() > arg0) ? this.awards.get(arg0) : null;
	}
	
	/**
	 * The row position doubles as the item id, so ids are not stable when the list changes.
	 */
	public long getItemId(int arg0) {
		return (long) arg0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		Award award = (this.getCount() > position) ? this.awards.get(position) : null;
		if (convertView == null) {
			// A fresh row is inflated only when there is no recycled view to reuse; the texts
			// below are set on both paths.
			convertView = this.inflater.inflate(R.layout.award_item, null);
		}
		
		ImageView image = (ImageView) convertView
				.findViewById(R.id.img_award_thumbnail);
		final TextView title = (TextView) convertView
				.findViewById(R.id.txt_award_title);
		final TextView price = (TextView) convertView
				.findViewById(R.id.txt_award_price);
		final TextView game = (TextView) convertView.findViewById(R.id.txt_award_game);
		TextView rank = (TextView) convertView.findViewById(R.id.txt_award_rank);
		TextView score = (TextView) convertView.findViewById(R.id.txt_award_score);
		final TextView status = (TextView) convertView.findViewById(R.id.txt_award_status);
		
		// Rank is shown against the game's play count, e.g. rank 2 with 40 plays gives the label
		// followed by " 2/40".
		rank.setText(this.context.getString(R.string.rank_label) + " " + award.rank + "/" + award.gameInfo.currrentPlay);
		score.setText(this.context.getString(R.string.score) + " " + award.score);
		
		game.setText(this.context.getString(R.string.game) + " " + award.gameInfo.title);
		
		title.setText(award.title);
		
		price.setText(this.context.getString(R.string.price_label) + " " + award.price + " VND");
		
		// Type 3 awards hide the price and use one fixed image; other types show the price and
		// choose the image by rank.
		if (award.type == 3) {
			price.setVisibility(TextView.GONE);
			image.setImageResource(R.drawable.draw_game);
		}
		else {
			price.setVisibility(TextView.VISIBLE);
			if (award.rank == 1) {
				image.setImageResource(R.drawable.first);
			}
			if (award.rank == 2) {
				image.setImageResource(R.drawable.seccond);
			}
			if (award.rank == 3) {
				image.setImageResource(R.drawable.third);
			}
			if (award.rank > 3) {
				image.setImageResource(R.drawable.btn_star_big_on);
			}
		}
		// Statuses 2 and 3 share a label, and any status not listed falls back to the default
		// label, so each row gets a status text.
		if (award.status == 4) {
			status.setText(this.context.getString(R.string.award_status_close));
		}
		else if (award.status == 3 || award.status == 2) {
			status.setText(this.context.getString(R.string.award_status_get));
		}
		else if (award.status == 5) {
			status.setText(this.context.getString(R.string.award_status_open));
		}
		else if (award.status == 8) {
			status.setText(this.context.getString(R.string.award_status_time_out));
		}
		else if (award.status == 6) {
			status.setText(this.context.getString(R.string.award_status_receive_done));
		}
		else {
			status.setText(this.context.getString(R.string.award_status_default));
		}
		return convertView;
	}
	
}
