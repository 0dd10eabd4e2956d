// Stand-in for the offline speech recognizer (a native engine listening to the microphone), which can't run
// here. What the user says is fed with hear() (by a test or the start); while listening it is decoded against
// the JSGF grammar given to setSearch() (the phrase sharing most words, in order, with what was said), the
// listeners get the events on the main thread, and the "recording" is saved as 16 kHz 16-bit PCM in
// <external cache>/my_audio/<normalize(word)>.raw for the app's player. normalize(), computeScore() and
// STATUS_OK are the app's own scoring rules, written for real.
package com.dordalia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import speech.Hypothesis;
import speech.RecognitionListener2;
import speech.RecognitionResult;

public class SpeechRecognizer2 {

    /** The lowest score that counts as a right answer. */
    public static final int STATUS_OK = 1;

    private static Context context;
    private static String heard;
    private static SpeechRecognizer2 active;

    private final ArrayList<RecognitionListener2> listeners = new ArrayList<>();
    private final ArrayList<String> phrases = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::timeUp;
    private final Runnable decode = this::decode;
    private String word;
    private RecognitionResult hypothesis;

    /** Lower case, hyphens and punctuation to single spaces, apostrophes kept inside words: "Don't-stop!" is "don't stop". */
    public static String normalize(String text) {
        if (text == null) return "";
        String s = text.toLowerCase(Locale.ENGLISH).replaceAll("(?<![a-z0-9])'|'(?![a-z0-9])", " ");
        return s.replaceAll("[^a-z0-9']+", " ").trim();
    }

    /**
     * Stars for a spoken answer, 0 to 5. Every expected word heard, and nothing else: 5 on the first try, one
     * less for each earlier try, never below 3 (mastered). Some words in order: 2 for at least half, else 1.
     * Nothing heard or nothing in common: 0. The package name and the mastered count don't change it.
     */
    public static int computeScore(String expected, String heard, int tries, String packageName, int mastered) {
        String[] want = words(expected);
        String[] got = words(heard);
        int same = commonWords(want, got);
        if (same == 0) return 0;
        if (same == want.length && got.length == want.length) return Math.max(3, 5 - tries);
        return same * 2 >= want.length ? 2 : 1;
    }

    private static String[] words(String text) {
        String s = normalize(text);
        return s.isEmpty() ? new String[0] : s.split(" ");
    }

    /** Longest run of words the two share in the same order (not necessarily adjacent). */
    private static int commonWords(String[] a, String[] b) {
        int[][] n = new int[a.length + 1][b.length + 1];
        for (int i = 1; i <= a.length; i++)
            for (int j = 1; j <= b.length; j++)
                n[i][j] = a[i - 1].equals(b[j - 1]) ? n[i - 1][j - 1] + 1 : Math.max(n[i - 1][j], n[i][j - 1]);
        return n[a.length][b.length];
    }

    public static void loadResources(Context c) {
        context = c.getApplicationContext();
    }

    /** The microphone: what the user says next. Decoded at once while listening, else at the next startListening. */
    public static void hear(String spoken) {
        heard = spoken;
        if (active != null) active.handler.post(active.decode);
    }

    SpeechRecognizer2() {
    }

    public void addListener(RecognitionListener2 listener) {
        listeners.add(listener);
    }

    /** Keeps the phrases of "public <item> = a | b c ;". */
    public void setSearch(String jsgf) {
        phrases.clear();
        int start = jsgf.indexOf('=');
        int end = jsgf.lastIndexOf(';');
        if (start < 0 || end < start) return;
        for (String p : jsgf.substring(start + 1, end).split("\\|")) {
            p = normalize(p);
            if (!p.isEmpty()) phrases.add(p);
        }
    }

    public void endUtterance() {
        stopRecordingThread();
    }

    /** Listens for word; after timeoutMs it ends with what was heard, or reports that nothing matched. */
    public boolean startListening(int timeoutMs, String word) {
        stopRecordingThread();
        this.word = word;
        hypothesis = null;
        active = this;
        handler.postDelayed(timeout, timeoutMs);
        if (heard != null) handler.post(decode);
        return true;
    }

    /** Ends listening; the listeners get the final result (null when nothing matched). */
    public void stop() {
        if (active != this) return;
        final RecognitionResult result = hypothesis;
        stopRecordingThread();
        handler.post(() -> {
            for (RecognitionListener2 l : new ArrayList<>(listeners)) {
                l.onRecognitionResult((Hypothesis) result);
                l.onRecognitionResult(result);
            }
        });
    }

    /** Ends listening without a result. */
    public void stopRecordingThread() {
        if (active == this) active = null;
        handler.removeCallbacks(timeout);
        handler.removeCallbacks(decode);
    }

    public void release() {
        stopRecordingThread();
        listeners.clear();
    }

    private void timeUp() {
        if (active != this) return;
        if (hypothesis != null) {
            stop();
            return;
        }
        for (RecognitionListener2 l : new ArrayList<>(listeners)) {
            l.onNoMatch();
            l.onTimeout();
        }
    }

    private void decode() {
        if (active != this || heard == null) return;
        String spoken = normalize(heard);
        heard = null;
        for (RecognitionListener2 l : new ArrayList<>(listeners)) l.onBeginningOfSpeech();
        save(spoken);
        String best = null;
        int bestCount = 0;
        for (String p : phrases) {
            int n = commonWords(p.split(" "), words(spoken));
            if (n > bestCount) {
                best = p;
                bestCount = n;
            }
        }
        if (best != null) {
            hypothesis = new RecognitionResult(best);
            for (RecognitionListener2 l : new ArrayList<>(listeners)) {
                l.onRecognitionResult2(hypothesis);
                l.onPartialResult(hypothesis);
            }
        }
        for (RecognitionListener2 l : new ArrayList<>(listeners)) l.onEndOfSpeech();
    }

    /** A quarter second of tone per word said, plus the 200-byte tail the player drops. */
    private void save(String spoken) {
        File dir = context == null ? null : context.getExternalCacheDir();
        if (dir == null || word == null) return;
        int words = spoken.isEmpty() ? 1 : spoken.split(" ").length;
        byte[] pcm = new byte[words * 8000 + 200];
        for (int i = 0; i < words * 4000; i++) {
            short v = (short) (3000 * Math.sin(2 * Math.PI * (300 + 100 * (i / 4000)) * i / 16000.0));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        File file = new File(dir, "my_audio" + File.separator + normalize(word) + ".raw");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pcm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
