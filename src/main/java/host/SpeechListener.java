/*
 * Callbacks for one speech-input pass: readiness, signal level, end of speech, a scored result or
 * an error.
 */
package host;

import android.os.Bundle;

public interface SpeechListener {
	void onResult(double score, String resultText);
	void onError(String text);
	void onRmsChanged(double fixedSignalPower);
	void onReadyForSpeech(Bundle params);
	void onEndOfSpeech();
}
