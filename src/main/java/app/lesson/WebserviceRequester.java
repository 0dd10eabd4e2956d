package app.lesson;

import android.os.AsyncTask;

import app.prefs.MexuDataTask;
import com.elvetra.libs.entry.WebserviceMess;

/**
 * Requests the entries of the fragment's lesson from the web service.
 */
final class WebserviceRequester implements Runnable {

	/**
	 * Posted with a 1000 ms delay from ReviewFragment.onCreate.
	 */
	final ReviewFragment fragment;

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		WebserviceMess dataMess = new WebserviceMess();
		dataMess.setMessId(3);
		dataMess.setData(fragment.lesson);

		// The request carries the lesson. The result is delivered to fragment.dataHandler.
		MexuDataTask dataTask = new MexuDataTask(fragment.getActivity(), fragment.dataHandler, dataMess);
		dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	WebserviceRequester(ReviewFragment fragment1) {
		fragment = fragment1;
	}
}
