package app.gamecenter.ui;

import java.util.List;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.json.JSONObject;

/**
 * The game-center web calls: GET, or POST of a url-encoded form, answered with a JSON object. Any failure
 * (network, a reply that is not a JSON object) gives null.
 */
final public class JsonHttpClient {
	private static final OkHttpClient client = new OkHttpClient();

	public Object get(String url) {
		return execute(new Request.Builder().url(url));
	}

	public Object post(String url, List<NameValuePair> params, UsernamePasswordCredentials credentials) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (NameValuePair param : params) {
				form.add(param.getName(), param.getValue() == null ? "" : param.getValue());
			}
		}
		Request.Builder request = new Request.Builder().url(url).post(form.build());
		if (credentials != null) {
			request.header("Authorization", Credentials.basic(credentials.getUserName(), credentials.getPassword()));
		}
		return execute(request);
	}

	private static JSONObject execute(Request.Builder request) {
		try (Response response = client.newCall(request.build()).execute()) {
			return new JSONObject(response.body().string());
		} catch (Exception e) {
			return null;
		}
	}
}
