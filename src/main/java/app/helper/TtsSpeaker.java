/*
 * Wraps an Android TextToSpeech engine so text can be spoken once the engine has initialised. The
 * constructor builds a Handler and starts creating the engine. On success, onInit sets the
 * language and speech rate on a background thread and only then sets the ready flag. speak posts
 * text to the Handler, whose callback calls TextToSpeech.speak with QUEUE_FLUSH, so each new text
 * interrupts the one before. Calls made before ready is set are dropped, not queued, and shutdown
 * releases the engine and clears the reference.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;


import androidx.annotation.NonNull;

import host.ExceptionText;

import java.util.Locale;

public final class TtsSpeaker implements TextToSpeech.OnInitListener {

    private TextToSpeech tts = null;
    private Context context;
    private Locale locale = Locale.US;
    /**
     * Volatile because it is written by the thread started in onInit and read by callers of speak
     * and by the Handler callback.
     */
    private volatile boolean ready = false;

    private Handler handler;

    public TtsSpeaker(Context _context) {
        // A Handler built without an explicit Looper binds to the constructing thread's Looper, so
        // the constructor must run on a thread that has one, and speech calls happen on that
        // thread.
        handler = new Handler(
                new Handler.Callback() {
                    @Override
                    public final boolean handleMessage(@NonNull Message msg) {
                        if (!ready) return false;
                        String text = (String) msg.obj;
                        // Null or empty text is ignored. Otherwise the text doubles as the
                        // utterance id.
                        if (text == null || text.equals("")) return false;
                        try {
                            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
                        } catch (Exception e) {
                            AppLogger.logMessage("TTSv2", ExceptionText.appendException(e, new StringBuilder("speak TTS\n")), context);
                        }
                        return false;
                    }
                });
        // The soundDefault setting selects the UK locale. Otherwise the field's initial US locale
        // is passed back in unchanged.
        if (AppSettings.getInstance(_context).soundDefault)
            init(_context, Locale.UK);
        else
            init(_context, locale);
    }

    private void init(Context c, Locale l) {
        context = c;
        locale = l;
        try {
            // The Google TTS package is chosen as the engine when installed, otherwise the system
            // default engine is used; creation failures are only logged, leaving tts null.
            if (AppUtils.isPackageInstalled(c, "com.google.android.tts"))
                tts = new TextToSpeech(c, this, "com.google.android.tts");
            else
                tts = new TextToSpeech(c, this);
        } catch (Exception e) {
            AppLogger.logMessage("TTSv2_new", new StringBuilder("new TTS crash\n").append(e.toString()).toString(), c);
        }
    }

    public final void shutdown() {
        if (tts != null) {
            try {
                tts.shutdown();
            } catch (Exception e) {
                AppLogger.logMessage("TTSv2", ExceptionText.appendException(e, new StringBuilder("shutdownTTS\n")), context);
            }
        }
        // With tts null, speak returns without posting anything, even though ready stays true.
        tts = null;
    }

    public final void speak(String text) {
        if (!ready) return;
        if (tts != null) {
            Message msg = handler.obtainMessage(0, text);
            if (ready)
                handler.sendMessage(msg);
            else
                handler.sendMessageDelayed(msg, 1500);
        }
    }

    // implements TextToSpeech.OnInitListener (for TTS)
    @Override
    public final void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            // A failed init is logged only when the context is an Activity whose local class name
            // contains "Translate". In every failure case ready stays false.
            if (context instanceof Activity && ((Activity) context).getLocalClassName().contains("Translate")) {
                String localdefaulEngine;
                if (tts == null) localdefaulEngine = "null";
                else localdefaulEngine = tts.getDefaultEngine();
                AppLogger.logMessage("TTSv2", "onInit TTS fail with google install: " + AppUtils.isPackageInstalled(context, "com.google.android.tts")
                        + "\ndefaulEngine: " + localdefaulEngine, context);
            }
            return;
        }
        // Language and rate are applied off the callback thread, and ready is set only after both
        // attempts, whether or not they threw.
        new Thread(
                () -> {
                    if (tts != null) {
                        try {
                            tts.setLanguage(locale);
                        } catch (Exception e) {
                            e.toString();
                        }
                        // The stored speed is lowered by 0.1, so a setting of 1.0 gives a rate of
                        // 0.9.
                        final float speed = AppSettings.getInstance(context).soundSpeed - 0.1f;
                        try {
                            tts.setSpeechRate(speed);
                        } catch (Exception e) {
                            e.toString();
                        }
                        ready = true;
                    }
                }
        ).start();
    }
}
