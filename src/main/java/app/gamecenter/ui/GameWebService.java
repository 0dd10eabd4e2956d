/*
 * Static calls to the game server. Each builds one HttpTask with a URL, a mode (1 GET, 2 POST) and
 * form parameters, wraps the caller's Handler in a Handler.Callback that parses the JSON reply,
 * and runs the task on AsyncTask.THREAD_POOL_EXECUTOR so several calls can be in flight at once.
 * The callback then sends the caller a new Message: an Integer result code for confirmAward,
 * joinGame, playGame and submitScore, or a list of GameInfo with the page count in arg1 for
 * loadGames. Award and GameInfo objects passed in are filled in place.
 */
package app.gamecenter.ui;

import app.helper.AppUtils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.elvetra.mexu.gamecenter.Award;
import com.elvetra.mexu.gamecenter.AwardLog;
import com.elvetra.mexu.gamecenter.GameInfo;

import java.util.ArrayList;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final public class GameWebService {
	public static void confirmAward(
			String id,
			String phone,
			String email,
			final Handler handler,
			final Award award) {
		final HttpTask AwardTask = new HttpTask();
		AwardTask.setUrl("http://games.example/v1/award/confirm");
		AwardTask.setMode(2);
		AwardTask.clearCredentials();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("award_id", id));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("email", email));
		AwardTask.setParams(params);
		// The wrapping Handler is created here on the calling thread, so the callback runs on that
		// thread's Looper and the call must come from a thread that has one.
		AwardTask.setHandler(new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// 400 is the result when there is no reply or its code cannot be read.
				int code = 400;
				if (msg != null) {
					try {
						if (msg.obj != null) {
							JSONObject json = (JSONObject) msg.obj;
							code = json.getInt("code");
							JSONObject data = json.getJSONObject("data");
							JSONObject game = data.getJSONObject("game");
							JSONArray log = data.getJSONArray("award_log");
							GameInfo gameInfo = new GameInfo();
							ArrayList<AwardLog> logs = new ArrayList<AwardLog>();
							// The award is filled in place, so a failure partway leaves the fields
							// read before it already updated.
							award.id = data.getString("id");
							award.winnerId = data.getString("user_id");
							award.expired = data.getLong("expired");
							award.title = data.getString("title");
							award.image = data.getString("image");
							award.price = data.getString("price");
							award.detail = data.getString("detail");
							
							award.status = data.getInt("status");
							award.rank = data.getInt("rank");
							award.type = data.getInt("type");
							award.score = data.getInt("score");
							award.gameInfo = gameInfo;
							award.logs = logs;
							
							gameInfo.id = game.getString("id");
							gameInfo.title = game.getString("name");
							gameInfo.type = game.getInt("type");
							gameInfo.endTime = game.getLong("end_time");
							gameInfo.startTime = game.getLong("start_time");
							gameInfo.currrentPlay = game.getInt("current_play");
							gameInfo.shortDescription = game.getString("short_description");
							
							// Each log entry becomes an AwardLog of message and created time, kept
							// in reply order.
							for (int i = 0; i < log.length(); ++i) {
								JSONObject item_log = log.getJSONObject(i);
								AwardLog newLog = new AwardLog(item_log.getString("message"), item_log.getLong("created"));
								logs.add(newLog);
							}
						}
					} catch (Exception e) {
						// A reply whose code read as 200 but whose body failed to parse is
						// reported as 400; any other code read is passed on unchanged.
						if (code == 200) code = 400;
					}
				}
				Message newMsg = new Message();
				newMsg.obj = new Integer(code);
				// The code reaches the caller one second later rather than at once.
				handler.sendMessageDelayed(newMsg, 1000);
				return false;
			}
		}));
		AwardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
	
	public static void loadGames(
			final String owner_id,
			final Handler handler,
			int page,
			int game_mode) {
		final HttpTask GameListTask = new HttpTask();
		// Mode 4 asks for joined games, 2 and 3 add that status as a filter, and 1 or any other
		// value sends no status filter; every URL carries the user id and page.
		switch (game_mode) {
		case 4:
			GameListTask.setUrl("http://games.example/v1/game/joined?user_id=" + owner_id + "&page=" + page);
			break;
		case 3:
			GameListTask.setUrl("http://games.example/v1/game?user_id=" + owner_id + "&status=3&page=" + page);
			break;
			
		case 2:
			GameListTask.setUrl("http://games.example/v1/game?user_id=" + owner_id + "&status=2&page=" + page);
			break;
			
		case 1:
			GameListTask.setUrl("http://games.example/v1/game?user_id=" + owner_id + "&page=" + page);
			break;
	
		default:
			GameListTask.setUrl("http://games.example/v1/game?user_id=" + owner_id + "&page=" + page);
			break;
		}
		GameListTask.setMode(1);
		GameListTask.setHandler(new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				ArrayList<GameInfo> games = new ArrayList<GameInfo>();
				Message newmsg = new Message();
				newmsg.obj = games;
				// The caller always gets a Message, with an empty list and arg1 left at 0 when the
				// reply is missing or unreadable.
				if (msg != null && msg.obj != null) {
					JSONObject json = (JSONObject) msg.obj;
					try {
						JSONArray game_list = json.getJSONObject("data").getJSONArray("items");
						newmsg.arg1 = json.getJSONObject("data")
								.getJSONObject("_meta").getInt("pageCount");
						for (int i = 0; i < game_list.length(); ++i) {
							// a broken item is skipped, the rest of the page is still read
							try {
								JSONObject json_game = game_list.getJSONObject(i);
								String id = json_game.getString("id");
								String title = json_game.getString("name");
								String owner = json_game.getString("game_owner");
								int type = json_game.getInt("type");
								int level = json_game.getInt("level");
								json_game.getLong("end_time");
								long startTime = json_game.getLong("start_time");
								int totalPlay = json_game.getInt("current_play");
								int currentJoin = json_game.getInt("current_join");
								int maxJoin = json_game.getInt("max_join");
								int price = json_game.getInt("price");
								int duration = json_game.getInt("max_duration");
								String shortDescription = json_game.getString("short_description");
								// If either joined or played is missing both fall back to 0, so a
								// reply with joined but no played counts as neither.
								int played = 0, joined = 0;
								try {
									joined = json_game.getInt("joined");
									played = json_game.getInt("played");
								}
								catch (Exception e) {
									joined = 0;
									played = 0;
								}
								long server_time = json_game.getLong("server_time");
								long timeRemain = json_game.getLong("time_remain");
								int dbVersion = json_game.getInt("version");
								GameInfo newGame = new GameInfo();
								newGame.id = id;
								newGame.title = title;
								newGame.owner = owner;
								newGame.type = type;
								try {
									// The coin field is optional; without it earn_coin keeps its
									// default.
									int earn_coin = json_game.getInt("coin");
									newGame.earn_coin = earn_coin;
								}
								catch (Exception e) {
								}
								newGame.level = level;
								// Times are moved onto the device clock: endTime is now plus the
								// remaining seconds, and startTime keeps its offset from
								// server_time; e.g. start_time 1000, server_time 900 and a device
								// clock of 5000 s give 5100.
								newGame.endTime = (System.currentTimeMillis() / 1000) + timeRemain;
								newGame.startTime = startTime - server_time + (System.currentTimeMillis() / 1000);
								newGame.currrentPlay = totalPlay;
								newGame.currentJoin = currentJoin;
								newGame.limitJoin = maxJoin;
								newGame.price = price;
								newGame.isPlayed = (played == 1) ? true : false;
								newGame.isJoined = (joined == 1) ? true : false;
								newGame.timeRemain = timeRemain;
								newGame.dbVersion = dbVersion;
								newGame.shortDescription = shortDescription;
								newGame.duration = duration;
								games.add(newGame);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.sendMessage(newmsg);
				return false;
			}
		}));
		GameListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
	
	public static void joinGame(
			String user_id,
			String game_id,
			final Handler handler,
			String token) {
		final HttpTask JoinGameTask = new HttpTask();
		JoinGameTask.setUrl("http://games.example/v1/game/join?access_token=" + token);
		JoinGameTask.setMode(2);
		JoinGameTask.clearCredentials();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", user_id));
		params.add(new BasicNameValuePair("game_id", game_id));
		JoinGameTask.setParams(params);
		JoinGameTask.setHandler(new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				int code = 0;
				try {
					// Any failure, including a null message or reply, leaves the code at 0.
					code = ((JSONObject) msg.obj).getInt("code");
				} catch (Exception e) {
				}
				Message newMsg = new Message();
				newMsg.obj = code;
				handler.sendMessage(newMsg);
				return false;
			}
		}));
		JoinGameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
	
	public static void playGame(
			String user_id,
			String game_id,
			final Handler handler,
			final GameInfo game,
			String token) {
		final HttpTask PlayGameTask = new HttpTask();
		PlayGameTask.setUrl("http://games.example/v1/game/play?access_token=" + token);
		PlayGameTask.setMode(2);
		PlayGameTask.clearCredentials();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", user_id));
		params.add(new BasicNameValuePair("game_id", game_id));
		PlayGameTask.setParams(params);
		PlayGameTask.setHandler(new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				int code = 0;
				if (msg != null) {
					try {
						if (msg.obj != null) {
							JSONObject json = (JSONObject) msg.obj;
							code = json.getInt("code");
							JSONObject data = json.getJSONObject("data");
							// The secret key from the reply is written onto the passed GameInfo.
							game.secretKey = data.getString("secret_key");
						}
					} catch (Exception e) {
						// A 200 whose data or secret key cannot be read is reported as 0, so a 200
						// here means the key was set.
						if (code == 200) code = 0;
					}
				}
				Message newMsg = new Message();
				newMsg.obj = code;
				handler.sendMessage(newMsg);
				return false;
			}
		}));
		PlayGameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
	
	public static void submitScore(String user_id, String game_id, int score,
			String secret_key, final Handler handler, String token) {
		final HttpTask SubmitScoreTask = new HttpTask();
		String scoreKey[] = {""};
		int zero = AppUtils.ZERO;
		// generate random number;
		Random ran = new Random();
		// A random non-negative int, as decimal text, is hashed with AppUtils.md5 to form the
		// score key sent with the score.
		scoreKey[0] += ran.nextInt(Integer.MAX_VALUE);
		// md5 key
		scoreKey[0] = AppUtils.md5(scoreKey[0]);
		// The author key hashes the score's decimal text, the score key, the game's secret key and
		// a fixed salt, concatenated in that order.
		String key = AppUtils.md5(score + scoreKey[0] + secret_key + "YOUR_AUTHOR_KEY_SALT");
		SubmitScoreTask.setUrl("http://games.example/v1/history/score?access_token=" + token);
		SubmitScoreTask.setMode(2);
		SubmitScoreTask.clearCredentials();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", user_id));
		params.add(new BasicNameValuePair("game_id", game_id));
		params.add(new BasicNameValuePair("score", Integer.toString(score)));
		params.add(new BasicNameValuePair("score_key", scoreKey[0]));
		params.add(new BasicNameValuePair("author_key", key));
		SubmitScoreTask.setParams(params);
		SubmitScoreTask.setHandler(new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// 400 is reported when there is no reply or no readable code.
				int code = 400;
				if (msg != null) {
					try {
						if (msg.obj != null) {
							JSONObject json = (JSONObject) msg.obj;
							code = json.getInt("code");
						}
					} catch (Exception e) {
					}
				}
				Message newMsg = new Message();
				newMsg.obj = code;
				handler.sendMessage(newMsg);
				return false;
			}
		}));
		
		SubmitScoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
}
