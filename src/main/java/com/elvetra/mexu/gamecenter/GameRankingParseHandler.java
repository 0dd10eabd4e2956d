/*
 * Parses one leaderboard page into LeaderBoardEntry objects (score, user id, name, avatar) and
 * always sends them to the target handler. The page count goes in arg1 and the rank from
 * data._meta goes in arg2.
 */
package com.elvetra.mexu.gamecenter;

import android.os.Handler;
import android.os.Message;

import app.gamecenter.ui.LeaderBoardEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class GameRankingParseHandler implements Handler.Callback{
	final Handler handler;
	GameRankingParseHandler(Handler h) {
		handler = h;
	}

	@Override
	public boolean handleMessage(Message msg) {
		ArrayList<LeaderBoardEntry> entries = new ArrayList<>();
		Message result = new Message();
		// The list is attached before parsing, so a null message or a parse failure still delivers
		// it. It is either empty or holds the entries parsed before the failing item, and arg1 and
		// arg2 stay 0 when _meta cannot be read.
		result.obj = entries;
		if (msg != null && msg.obj != null) {
			JSONObject jsonObject;
			try {
				jsonObject = (JSONObject) msg.obj;
				result.arg2 = jsonObject.getJSONObject("data").getJSONObject("_meta").getInt("rank");
				result.arg1 = jsonObject.getJSONObject("data").getJSONObject("_meta").getInt("pageCount");
				JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("items");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject item = jsonArray.getJSONObject(i);
					LeaderBoardEntry entry = new LeaderBoardEntry();
					JSONObject userObject = item.getJSONObject("user");
					entry.score = item.getInt("score");
					item.getLong("updated");
					entry.id = userObject.getString("id");
					entry.name = userObject.getString("name");
					userObject.getString("email");
					entry.avatar = userObject.getString("avatar");
					entries.add(entry);
				}			
							
			} catch (Exception e) {
			}
		}
		
		handler.sendMessage(result);

		return false;
	}

}
