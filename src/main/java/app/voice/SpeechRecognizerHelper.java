/*
 * Listens for one spoken phrase with Android's SpeechRecognizer and scores how closely the
 * recognized alternatives match a target phrase. startListening normalizes the target and starts
 * the recognizer after a short delay. Recognizer callbacks then forward readiness, volume and
 * errors to the caller's SpeechListener, and onResults scores each candidate by edit distance.
 * requestId lets a later call supersede a pending delayed start, and the recognizer is created
 * only while the speaker-mode preference is 1.
 */
package app.voice;

import com.elvetra.mexu.R;
import host.SpeechListener;

import app.helper.AppUtils;
import app.prefs.AppPreferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Locale;

public final class SpeechRecognizerHelper implements RecognitionListener {
    Context context;
    boolean listening = false;
    /**
     * Allows one automatic restart in onError until clearRetry resets it.
     */
    boolean retried = false;
    /**
     * Bumped by every start, stop and destroy; a delayed start runs only if the value it captured
     * is still current.
     */
    int requestId = 0;
    long listenStartTime = 0;
    private SpeechListener listener;
    private SpeechRecognizer recognizer = null;
    private final Intent recognitionIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    private String targetText;
    /**
     * Static, so shared by all instances: the candidate that scored highest in the latest
     * computeSimilarity call.
     */
    private static String bestMatch = "";

    /**
     * Maps a SpeechRecognizer error code to a localized string; a null context gives an empty
     * string and an unlisted code gives the generic unknown message.
     */
    public static String getErrorMessage(int code, Context context) {
        if (context == null) return "";
        String message;
        switch (code) {
            case SpeechRecognizer.ERROR_AUDIO:
                message = context.getString(R.string.speech_error_audio);
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                message = context.getString(R.string.speech_error_client);
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                message = context.getString(R.string.speech_error_permission);
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                message = context.getString(R.string.speech_error_network);
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                message = context.getString(R.string.speech_error_network_timeout);
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                message = context.getString(R.string.speech_error_no_match);
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                message = context.getString(R.string.speech_error_busy);
                    break;
            case SpeechRecognizer.ERROR_SERVER:
                message = context.getString(R.string.speech_error_server);
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                message = context.getString(R.string.speech_error_speech_timeout);
                break;
            default: message = context.getString(R.string.speech_error_unknown);
        }
        return message;
    }

    /**
     * Scores each candidate as (longer length − edit distance) / longer length and returns the
     * best, storing it in bestMatch; ties keep the earlier candidate. For target "hello" and
     * candidate "hallo" the distance is 1, so the score is 4 / 5 = 0.8. Two empty strings score 1,
     * null input returns 0, and an empty list returns −1 with bestMatch empty.
     */
    public static double computeSimilarity(final String targetLowercase, final ArrayList<String> list) {
        bestMatch = "";
        if (list == null || targetLowercase == null) return 0;
        double maxConfidence = -1;
        // Only the target is normalized; candidates are compared as received, apart from the
        // lowercasing in computeEditDistance.
        final String target = normalize(targetLowercase);
        for (String option : list) {
            String longer = target, shorter = option;
            if (target.length() < option.length()) {
                longer = option;
                shorter = target;
            }
            int longerLength = longer.length();
            double confidence = (longerLength == 0) ? 1 : (double) (longerLength - computeEditDistance(longer, shorter)) / (double) longerLength;
            if (confidence > maxConfidence) {
                maxConfidence = confidence;
                bestMatch = option;
            }
        }
        return maxConfidence;
    }

    /**
     * Case-insensitive Levenshtein distance kept in one row of length s2 + 1. Before each write,
     * costs[j - 1] holds the diagonal cell, costs[j] the cell above and lastValue the cell to the
     * left. For "kitten" and "sitting" it returns 3.
     */
    private static int computeEditDistance(final String s1, final String s2) {
        final String str1 = s1.toLowerCase(Locale.getDefault());
        final String str2 = s2.toLowerCase(Locale.getDefault());
        final int[] costs = new int[str2.length() + 1];
        for (int i = 0; i <= str1.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= str2.length(); j++) {
                if (i == 0) {
                    costs[j] = j;
                } else if (j > 0) {
                    int newValue = costs[j - 1];
                    if (str1.charAt(i - 1) != str2.charAt(j - 1)) {
                        newValue = Math.min(Math.min(newValue, lastValue), costs[j]) + 1;
                    }
                    costs[j - 1] = lastValue;
                    lastValue = newValue;
                }
            }
            if (i > 0) {
                costs[str2.length()] = lastValue;
            }
        }
        return costs[str2.length()];
    }

    /**
     * Removes ? , ! . ' and double quotes and turns hyphens into spaces, without changing case;
     * "Well-done!" becomes "Well done", and null becomes an empty string.
     */
    public static String normalize(String lowercased) {
        return (lowercased == null) ? "" : lowercased.replace("?", "").replace(",", "").replace("!", "").replace(".", "").replace("'", "").replace("\"","").replace("-"," ");
    }

    public SpeechRecognizerHelper(Context context) {
        AppUtils.putSpeechExtras(recognitionIntent, "");
        // Asks the recognizer to treat 3000 ms of silence as a possibly complete utterance.
        recognitionIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 3000);
        this.context = context;
        if (AppPreferences.getSpeakerMode(context) == 1) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
    }

    public final void destroy() {
        // Invalidates any pending delayed start, which then reports an error instead of starting.
        requestId++;
        if (recognizer != null) {
            try {
                recognizer.destroy();
            } catch (Exception e) {
            }
            recognizer = null;
        }
        listening = false;
    }

    public final void startListening(final String target, final SpeechListener listener) {
        // Bumped before the argument checks, so even an ignored call supersedes an earlier pending
        // start.
        requestId++;
        if (target == null || target.equals("") || listener == null) return;
        targetText = normalize(target);
        if (AppPreferences.getSpeakerMode(context) != 1) return;
        if (recognizer == null) {
            if (AppPreferences.getSpeakerMode(context) == 1) {
                recognizer = SpeechRecognizer.createSpeechRecognizer(context);
                recognizer.setRecognitionListener(this);
            }
            if (recognizer == null) {
                this.listener.onError("null speech");
                return;
            }
        }
        // A running session is stopped first and given 2000 ms before the new start; otherwise the
        // start waits 100 ms.
        int delay = 100;
        if (listening) {
            delay = 2000;
            recognizer.stopListening();
        }
        new Handler().postDelayed(new Runnable() {
            // Captured when the task is created, so a later start, stop or destroy sends it to the
            // error branch.
            int capturedRequestId = requestId;
            @Override
            public final void run() {
                boolean ok = true;
                if (capturedRequestId == requestId && !listening) {
                    if (recognizer == null) return;
                    try {
                        recognizer.startListening(recognitionIntent);
                    } catch (Exception ex) {
                        ok = false;
                    }
                    if (ok) {
                        // The new listener is adopted only once the recognizer has started, so
                        // callbacks until then still go to the previous one.
                        SpeechRecognizerHelper.this.listener = listener;
                        listening = true;
                        listenStartTime = System.currentTimeMillis();
                    }
                } else {
                    // When superseded, or while a session is still active, the caller gets the
                    // message for code 1, which is SpeechRecognizer.ERROR_NETWORK_TIMEOUT.
                    listener.onError(getErrorMessage(1, context));
                }
            }
        }, delay);
    }

    public final void stopListening() {
        // Also drops any pending delayed start, since its captured id no longer matches.
        requestId++;
        if (recognizer != null) {
            try {
                recognizer.stopListening();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onBeginningOfSpeech() {
        if (listener != null) listener.onEndOfSpeech();
    }

    @Override
    public final void onError(int code) {
        String errorMessage = getErrorMessage(code, context);
        // Errors arriving when no session is active are ignored.
        if (listening) {
            listening = false;
            // An error within 1500 ms of starting triggers one silent restart 1500 ms later. For
            // example, a start at 0 ms and an error at 800 ms give a retry at about 2300 ms. The
            // caller hears of the error only if that restart throws.
            if (System.currentTimeMillis() - listenStartTime < 1500 && !retried) {
                retried = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Skips the restart when listening has begun again in the meantime.
                        if (listening) return;
                        try {
                            recognizer.startListening(recognitionIntent);
                        } catch (Exception e) {
                            if (listener != null) listener.onError(errorMessage);
                        }
                    }
                }, 1500);
                return;
            }
            if (listener != null) listener.onError(getErrorMessage(code, context));
        }
    }

    public final void clearRetry() {
        retried = false;
    }

    @Override
    public final void onReadyForSpeech(Bundle arg0) {
        if (listener != null) {
            listener.onReadyForSpeech(arg0);
            // Gives the caller an initial level of 1 before real RMS updates arrive.
            listener.onRmsChanged(1);
        }
        // The 1500 ms retry window in onError counts from readiness, not from the start call.
        listenStartTime = System.currentTimeMillis();
        listening = true;
    }

    @Override
    public final void onBufferReceived(byte[] arg0) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onPartialResults(Bundle arg0) {
        arg0.toString();
    }

    @Override
    public final void onResults(Bundle arg0) {
        // Results are scored only while a session is active; listening is cleared either way.
        if (listening) {
            ArrayList<String> strlist = null;
            if (arg0 != null) {
                strlist = arg0.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            }
            String res = "onResults : " + (strlist != null ? strlist.toString() : "");
            double confidence = computeSimilarity(targetText, strlist);
            if (listener != null) {
                listener.onResult(confidence, bestMatch);
            }
        }
        listening = false;

    }

    @Override
    public final void onEvent(int arg0, Bundle arg1) {
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    /**
     * Returns the static match from the latest scoring, whichever instance did it.
     */
    public static String getBestMatch() {
        return bestMatch;
    }
}
