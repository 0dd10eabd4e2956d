/*
 * Parses a JSON award response into the Award given at construction, filling its fields, a new
 * GameInfo and a list of AwardLog entries. Whatever happens, it then posts the response code to
 * the target handler one second later. Any exception ends parsing silently. gameInfo and logs are
 * attached to the award before their contents are read, so a failure midway leaves them partly
 * filled.
 */
package com.elvetra.mexu.gamecenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AwardLoadHandler implements Handler.Callback {
	final Handler handler;
	final Award award;

	AwardLoadHandler(Award a, Handler h) {
		award = a;
		handler = h;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Stays 400 unless the top-level "code" is read. Example: a reply with code 200 but no
		// "data" object still reports 200, because the code is read before the data lookup throws.
		int code = 400;
		if (msg != null && msg.obj != null) {
			JSONObject jsonObject;
			try {
				jsonObject = (JSONObject) msg.obj;
				code = jsonObject.getInt("code");
				jsonObject = jsonObject.getJSONObject("data");
				JSONObject gameObject = jsonObject.getJSONObject("game");
				JSONArray logArray = jsonObject.getJSONArray("award_log");
				GameInfo gameInfo = new GameInfo();
				ArrayList<AwardLog> logs = new ArrayList<>();
				award.id = jsonObject.getString("id");
				award.winnerId = jsonObject.getString("user_id");
				award.expired = jsonObject.getLong("expired");
				award.title = jsonObject.getString("title");
				award.image = jsonObject.getString("image");
				award.price = jsonObject.getString("price");
				award.detail = jsonObject.getString("detail");
				award.status = jsonObject.getInt("status");
				award.rank = jsonObject.getInt("rank");
				award.type = jsonObject.getInt("type");
				award.score = jsonObject.getInt("score");
				award.content = jsonObject.getString("content");
				award.gameInfo = gameInfo;
				award.logs = logs;
				gameInfo.id = gameObject.getString("id");
				gameInfo.title = gameObject.getString("name");
				gameInfo.type = gameObject.getInt("type");
				gameInfo.endTime = gameObject.getLong("end_time");
				gameInfo.startTime = gameObject.getLong("start_time");
				gameInfo.currrentPlay = gameObject.getInt("current_play");
				gameInfo.shortDescription = gameObject.getString("short_description");
				for(int i = 0; i < logArray.length(); i++){
					JSONObject logObject = logArray.getJSONObject(i);
					logs.add(new AwardLog(logObject.getString("message"), logObject.getLong("created")));
				}
			} catch (Exception e) {
			}

		}
		msg = new Message();
		// A new Message is required here: msg belongs to the dispatching looper, which recycles it
		// after this callback returns.
		msg.obj = new Integer(code);
		handler.sendMessageDelayed(msg, 1000L);
		return false;
	}

}
