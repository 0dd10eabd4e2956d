/*
 * Parses a JSON game-detail response into the GameInfo given at construction. It then sends the
 * target handler a Message whose obj is 1 when every required field was read and 0 otherwise.
 * Required fields are read into locals before any assignment, so a failure in any of them leaves
 * info untouched. The per-user fields are optional and fall back to defaults as a group. Server
 * timestamps are moved onto the device clock before they are stored.
 */
package com.elvetra.mexu.gamecenter;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class GameInfoLoadHandler implements Handler.Callback{
	final Handler handler;
	final GameInfo info;
	GameInfoLoadHandler(GameInfo i, Handler h) {
		info = i;
		handler = h;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Message result = new Message();
		// Starts at 0, so a null message or any parse exception reports failure to the caller.
		result.obj = 0;
		if (msg != null && msg.obj != null) {
			JSONObject jsonObject;
			try {
				jsonObject = (JSONObject) msg.obj;				
				jsonObject = jsonObject.getJSONObject("data");
				String gameId = jsonObject.getString("id");
				String gameTitle = jsonObject.getString("name");
				String gameOwner = jsonObject.getString("game_owner");
				int gameType = jsonObject.getInt("type");
				int gameLevel = jsonObject.getInt("level");
				long endTime = jsonObject.getLong("end_time");
				long startTime = jsonObject.getLong("start_time");
				int currentPlay = jsonObject.getInt("current_play");
				int currentJoin = jsonObject.getInt("current_join");
				int maxJoin = jsonObject.getInt("max_join");
				int price = jsonObject.getInt("price");
				int duration = jsonObject.getInt("max_duration");
				String shortDescription = jsonObject.getString("short_description");
				String description = jsonObject.getString("description");
				long serverTime = jsonObject.getLong("server_time");
				String award_id = "";
				int coins = -1;
				int award_status = -1;
				boolean isJoined = false;
				boolean isPlayed = false;
				// The five optional fields share one try, so if any one is missing all five revert
				// to their defaults: an empty award id, coins and award_status of -1, not joined
				// and not played. Example: a reply with "coin" but without "award_status" still
				// ends with coins at -1.
				try{
					award_id = jsonObject.getString("award_id");
					coins = jsonObject.getInt("coin");
					award_status = jsonObject.getInt("award_status");
					isJoined = jsonObject.getInt("joined") == 1;
					isPlayed = jsonObject.getInt("played") == 1;
				}		
				catch(Exception e){				
					award_id = "";
					isPlayed = false;
					isJoined = false;
					coins = -1;
					award_status = -1;
				}
				long timeRemain = jsonObject.getLong("time_remain");
				int dbVersion = jsonObject.getInt("version");
				info.id = gameId;
				info.title = gameTitle;
				info.owner = gameOwner;
				info.type = gameType;
				try{
					info.earn_coin = jsonObject.getInt("coin");
				}		
				catch(Exception e){				
				}
				info.level = gameLevel;
				// Convert server times to the local clock
				info.endTime = System.currentTimeMillis() / 1000l
						+ timeRemain;
				// Only offsets from server_time are kept. A start 60 s after server_time becomes
				// the device's now plus 60 seconds, so device clock skew does not shift it.
				// endTime is likewise now plus time_remain.
				info.startTime = startTime - serverTime + System.currentTimeMillis() / 1000l;
				info.currrentPlay = currentPlay;
				info.currentJoin = currentJoin;
				info.limitJoin = maxJoin;
				info.price = price;
				info.isPlayed = isPlayed;
				info.isJoined = isJoined;
				info.timeRemain = timeRemain;
				info.dbVersion = dbVersion;
				info.shortDescription = shortDescription;
				info.description = description;
				info.duration = duration;
				info.award = award_id;
				info.earn_coin = coins;
				info.award_status = award_status;
				result.obj = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		handler.sendMessage(result);
		return false;
	}

}
