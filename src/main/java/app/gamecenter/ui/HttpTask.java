/*
 * AsyncTask that performs one JSON HTTP request through JsonHttpClient off the main thread and
 * hands the result to a Handler. The setters set URL, mode, params and handler before execute;
 * onPostExecute puts whatever the client returned, possibly null, into msg.obj unless the task was
 * cancelled.
 */
package app.gamecenter.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;

final public class HttpTask extends AsyncTask<Void, Integer, Object> {
	private String url;
	private List<NameValuePair> params = null;
	private UsernamePasswordCredentials credentials = null;
	private Handler handler;
	// 1 = GET, 2 = POST
	private int mode;

	@Override
	protected Object doInBackground(Void[] params) {
		// Without a URL, or with a mode other than 1 or 2, no request is made and the result is
		// null.
		if (this.url == null)
			return null;
		JsonHttpClient jsonClient = new JsonHttpClient();
		Object response = null;
		switch (this.mode) {
		case 1:
			response = jsonClient.get(this.url);
			if (response == null) {// trying to get it again
				response = jsonClient.get(this.url);
			}
			break;
		case 2:
			// No setter in this class assigns credentials, so posts go out with null credentials.
			response = jsonClient.post(this.url, this.params, this.credentials);
			// A null POST reply is also retried once; a second null is passed on as the result.
			if (response == null) {
				response = jsonClient.post(this.url, this.params,
						this.credentials);
			}
			break;
		}
		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled()) {
			return;
		}
		if (this.handler != null) {
			Message msg = this.handler.obtainMessage();
			msg.obj = result;
			msg.sendToTarget();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer[] values) {
		super.onProgressUpdate(values);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void clearCredentials() {
		this.credentials = null;
	}
}
