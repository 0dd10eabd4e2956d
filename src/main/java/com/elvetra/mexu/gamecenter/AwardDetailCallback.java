/*
 * Turns a JSON award-detail response into one Award, with its game info and log entries, and
 * forwards it to the wrapped handler. The response arrives as a JSONObject in msg.obj, and only
 * data.items[0] is read. A single new Message is then sent to handler. Its obj holds the Award
 * only when every required key was read; it stays null when msg or msg.obj is null or any key is
 * missing or has the wrong type.
 */
package com.elvetra.mexu.gamecenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AwardDetailCallback implements Handler.Callback {
    final Handler handler;

    AwardDetailCallback(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        Award award = new Award();
        Message callbackMsg = new Message();
        if (msg!=null&&msg.obj!=null){
            JSONObject jsonRes = (JSONObject) msg.obj;
            try {
                // A missing data or items key lands in the outer catch and leaves obj null.
                JSONArray jsonArray = jsonRes.getJSONObject("data").getJSONArray("items");
                try {
                    // Only the first item is read. An empty items array throws here, so an empty
                    // result also gives a null obj.
                    JSONObject jsonAward = jsonArray.getJSONObject(0);
                    JSONObject jsonGame = jsonAward.getJSONObject("game");
                    JSONArray jsonLogs = jsonAward.getJSONArray("award_log");
                    GameInfo game = new GameInfo();
                    ArrayList<AwardLog> logs = new ArrayList<>();
                    award.id = jsonAward.getString("id");
                    award.winnerId = jsonAward.getString("user_id");
                    award.expired = jsonAward.getLong("expired");
                    award.title = jsonAward.getString("title");
                    award.image = jsonAward.getString("image");
                    award.price = jsonAward.getString("price");
                    award.detail = jsonAward.getString("detail");
                    award.status = jsonAward.getInt("status");
                    award.rank = jsonAward.getInt("rank");
                    award.type = jsonAward.getInt("type");
                    award.score = jsonAward.getInt("score");
                    // award keeps references to game and logs, so the fields and log entries
                    // filled in below show through award without reassigning them.
                    award.gameInfo = game;
                    award.logs = logs;
                    game.id = jsonGame.getString("id");
                    game.title = jsonGame.getString("name");
                    game.type = jsonGame.getInt("type");
                    game.endTime = jsonGame.getLong("end_time");
                    game.startTime = jsonGame.getLong("start_time");
                    game.currrentPlay = jsonGame.getInt("current_play");
                    game.shortDescription = jsonGame.getString("short_description");
                    // Each log entry needs both message and created. One bad entry drops the whole
                    // award, not just that entry.
                    for (int i = 0; i < jsonLogs.length(); i++) {
                        JSONObject jsonLog = jsonLogs.getJSONObject(i);
                        AwardLog log = new AwardLog(jsonLog.getString("message"), jsonLog.getLong("created"));
                        logs.add(log);
                    }
                    // only a fully read award is handed on; otherwise obj stays null (error path)
                    callbackMsg.obj = award;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.handler.sendMessage(callbackMsg);
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
