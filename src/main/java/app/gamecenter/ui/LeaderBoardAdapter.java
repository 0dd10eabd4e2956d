/*
 * Inflates or reuses a row view for each entry and fills in its rank, name, score and avatar,
 * while addItems appends to the caller's list and asks the list to redraw.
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

import java.util.ArrayList;

import image.ImageLoader;

/**
 * Leaderboard rows from fourth place on (LeaderBoardActivity shows the first three in its header).
 */
final public class LeaderBoardAdapter extends BaseAdapter {
	private final ArrayList<LeaderBoardEntry> entries;
	private final Context context;

	public LeaderBoardAdapter(ArrayList<LeaderBoardEntry> entries, Context context) {
		this.entries = entries;
		this.context = context;
	}

	/**
	 * Appends to the same list that was given to the constructor, so the caller's list grows too.
	 */
	public void addItems(ArrayList<LeaderBoardEntry> items) {
		entries.addAll(items);
		notifyDataSetChanged();
	}

	public int getCount() {
		return entries.size();
	}

	public Object getItem(int position) {
		return entries.get(position);
	}

	public long getItemId(int position) {
		// Ids are list positions, not player ids.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to recycle; a recycled row has every field
		// rewritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.leader_board_item, parent, false);
		}
		// The rank shown is position plus 4, since the first three places are shown elsewhere, so
		// position 0 shows 4.
		LeaderBoardEntry entry = entries.get(position);
		((TextView) convertView.findViewById(R.id.leader_rank)).setText("" + (position + 4));
		((TextView) convertView.findViewById(R.id.leader_name)).setText(entry.name);
		((TextView) convertView.findViewById(R.id.leader_score)).setText("" + entry.score);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.leader_avatar);
		ImageLoader.displayImage(context, entry.avatar == null || entry.avatar.equals("")
				? "drawable://" + R.drawable.gender_neutral_user : entry.avatar, avatar, null);
		return convertView;
	}
}
