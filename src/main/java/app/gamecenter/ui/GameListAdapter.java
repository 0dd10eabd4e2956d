/*
 * Adapts GameInfo entries to game_item rows, each with a live countdown. getView fills the row's
 * texts and type icon, makes a click open GameDetailActivity with the game id, and stores a
 * per-row CountDownTimer2 in the view's tag. That tag is shared with an attach-state listener that
 * cancels the timer when the row leaves the window, and getView itself cancels the old timer
 * before starting a new one on a recycled row. The add, clear and set methods change the list and
 * notify observers.
 */
package app.gamecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.voice.CountDownTimer2;

import com.elvetra.mexu.R;
import com.elvetra.mexu.gamecenter.GameDetailActivity;
import com.elvetra.mexu.gamecenter.GameInfo;

import java.util.ArrayList;
import java.util.List;

import resources.FormatUtils;

final public class GameListAdapter extends BaseAdapter {
	private ArrayList<GameInfo>	games;
	private final Context		context;
	private LayoutInflater		inflater		= null;

	public GameListAdapter(Context context, ArrayList<GameInfo> games) {
		this.games = games;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * addGames and clear work on the current list and need it to be non-null; both notify the list
	 * view.
	 */
	public void addGames(List<GameInfo> games) {
		this.games.addAll(games);
		this.notifyDataSetChanged();
	}

	public void clear() {
		this.games.clear();
		this.notifyDataSetChanged();
	}

	public void setGames(ArrayList<GameInfo> games) {
		this.games = games;
		this.notifyDataSetChanged();
	}

	/**
	 * Swaps in the game with a matching id in place, without notifying observers, so the caller
	 * must refresh.
	 */
	public void updateGame(GameInfo game) {
		if (this.games != null) {
			int i = 0;
			for (GameInfo w : this.games) {
				if (w.id.equals(game.id)) {
					this.games.set(i, game);
					return;
				}
				++i;
			}
		}
	}

	public int getCount() {
		return this.games != null ? this.games.size() : 0;
	}

	public Object getItem(int arg0) {
		return ((this.games != null) && (this.games.size() > arg0)) ? this.games.get(arg0) : null;
	}

	public long getItemId(int arg0) {
		return (long) arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike getItem, this reads the list directly and expects a valid position.
		final GameInfo game = this.games.get(position);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.game_item, null);
			// The listener is added only when a row is first inflated, so each row view carries
			// one for its whole life.
			convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					// rows are rebound through getView, which starts a new timer
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					if (v.getTag() != null) {
						((CountDownTimer2) v.getTag()).cancel();
					}
				}
			});
		}
		final TextView shortDescription = (TextView) convertView
				.findViewById(R.id.game_item_short_description);
		final TextView playCount = (TextView) convertView
				.findViewById(R.id.game_item_play);
		final TextView timeRemain = (TextView) convertView
				.findViewById(R.id.game_item_time_remain);
		final TextView join = (TextView) convertView
				.findViewById(R.id.game_item_join);
		final TextView title = (TextView) convertView
				.findViewById(R.id.game_item_title);
		final TextView price = (TextView) convertView
				.findViewById(R.id.game_item_price);
		final TextView level = (TextView) convertView
				.findViewById(R.id.txt_game_level);
		final ImageView type = (ImageView) convertView
				.findViewById(R.id.img_game_type);
		
		// Level 0 gets a separate string; any other level is formatted into the level string.
		if (game.level == 0) {
			level.setText(this.context.getString(R.string.not_level));
		}
		else {
			level.setText(this.context.getString(R.string.level, game.level));
		}
		title.setText(game.title);
		// The price shows only for games neither played nor joined; when both flags are set,
		// played wins.
		if ((!game.isPlayed) && (!game.isJoined)) {
			price.setText(FormatUtils.formatPrice(context, game.price));
		}
		else {
			price.setText(game.isPlayed ? this.context.getResources().getString(
					R.string.game_item_played) : this.context.getResources().getString(
					R.string.joined));
		}
			
		playCount.setText(this.context.getResources().getString(
				R.string.game_item_played)
				+ " : " + game.currrentPlay);
		join.setText(this.context.getResources().getString(R.string.joined) + " : " + game.currentJoin + "/" + game.limitJoin);
		if (game.shortDescription != null && !game.shortDescription.equals("")) {
			shortDescription.setVisibility(TextView.VISIBLE);
			shortDescription.setText(game.shortDescription);
		}
		else {
			shortDescription.setVisibility(TextView.GONE);
		}
		
		// Type 1 and any unlisted type share the default avatar icon.
		switch (game.type) {
			case 4:
				type.setImageDrawable(this.context.getResources().getDrawable(
						R.drawable.cham_diem_ngay));
				break;
			case 3:
				type.setImageDrawable(this.context.getResources().getDrawable(
						R.drawable.bockwordgames_border));
				break;
			case 2:
				type.setImageDrawable(this.context.getResources().getDrawable(
						R.drawable.theme_avatar));
				break;
			case 1:
				type.setImageDrawable(this.context.getResources().getDrawable(
						R.drawable.default_avatar));
				break;
			default:
				type.setImageDrawable(this.context.getResources().getDrawable(
						R.drawable.default_avatar));
		}
		convertView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent gameDetailIntent = new Intent(context,
								GameDetailActivity.class);
						gameDetailIntent.putExtra("id", game.id);
						context.startActivity(gameDetailIntent);
					}
				});
		// A recycled row still runs the previous game's timer, which is cancelled here so two
		// timers do not write to the same text view.
		if (convertView.getTag() != null) {
			CountDownTimer2 countDownTimer = (CountDownTimer2) convertView.getTag();
			countDownTimer.cancel();
		}
		// Countdown length is the seconds until endTime scaled to milliseconds, with a 1000 ms
		// interval; e.g. endTime 5060 and a clock of 5000 s give 60000 ms.
		CountDownTimer2 countDownTimer = new CountDownTimer2((game.endTime - System.currentTimeMillis() / 1000) * 1000,
				1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The context is cast to Activity, so the adapter must be built with an Activity;
				// ticks stop once it is finishing.
				if (((Activity) context).isFinishing()) {
					this.cancel();
				}
				// Before startTime the row shows the formatted start time; afterwards it shows the
				// time left.
				if (game.startTime > (System.currentTimeMillis() / 1000)) {
					timeRemain.setText(context.getString(R.string.game_start_at,
							FormatUtils.formatDate(game.startTime,
									"HH:mm EEEE, dd/MM/yyyy")));
				}
				else {
					timeRemain.setText(GameDetailActivity
						.formatRemainingTime(millisUntilFinished / 1000, context));
				}
				timeRemain.setTextColor(context.getResources()
						.getColor(R.color.green));
			}

			@Override
			public void onFinish() {
				timeRemain.setText(context.getString(R.string.game_end));
				timeRemain.setTextColor(context.getResources()
						.getColor(R.color.red));
			}
		};
		countDownTimer.start();
		// The tag is how the detach listener and the next getView for this row find the timer to
		// cancel.
		convertView.setTag(countDownTimer);
		return convertView;
	}
	
}
