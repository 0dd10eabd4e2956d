/*
 * Parses a JSON award-list response (data.items) into a list of Award objects, each with its
 * GameInfo, and sends that list to the wrapped handler in a new Message. Unlike the detail parser,
 * it always posts a list object, which may be empty. An item that fails to parse is skipped rather
 * than discarding the whole result.
 */
package com.elvetra.mexu.gamecenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AwardListCallback implements Handler.Callback{
    final Handler handler;

    AwardListCallback(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        ArrayList<Award> awards = new ArrayList<>();
        Message callbackMsg = new Message();
        // The list is attached before parsing. A null msg, a missing data or items key, or every
        // item failing therefore still delivers an empty list rather than null.
        callbackMsg.obj = awards;
        if (msg != null && msg.obj != null) {
            JSONObject jsonRes = (JSONObject) msg.obj;
            try {
                JSONArray jsonArray = jsonRes.getJSONObject("data").getJSONArray("items");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each item has its own try, so an item missing any field is dropped and the
                    // loop goes on. For example, with three items where the second lacks game, the
                    // list holds the first and third.
                    try {
                        JSONObject jsonAward = jsonArray.getJSONObject(i);
                        JSONObject jsonGame = jsonAward.getJSONObject("game");
                        Award award = new Award();
                        GameInfo game = new GameInfo();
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
                        award.gameInfo = game;
                        game.id = jsonGame.getString("id");
                        game.title = jsonGame.getString("name");
                        game.type = jsonGame.getInt("type");
                        game.endTime = jsonGame.getLong("end_time");
                        game.startTime = jsonGame.getLong("start_time");
                        game.currrentPlay = jsonGame.getInt("current_play");
                        game.shortDescription = jsonGame.getString("short_description");
                        // The award is added only after all its fields are read, so no half-filled
                        // Award reaches the list.
                        awards.add(award);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.handler.sendMessage(callbackMsg);
        return false;
    }
}
