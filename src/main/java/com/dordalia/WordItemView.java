package com.dordalia;

import com.elvetra.mexu.R;

import host.WordActionListener;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.entry.EntryProWord;

import java.io.File;

/**
 * One row of a pronunciation list: the speaker, the word or line (as its difficulty shows it),
 * pronunciation and meaning, up to five stars, and three buttons reported to the activity: Say
 * (onWordChecked, the row shows it is listening), Listen (onWordPlayed) and My voice (onProgress,
 * shown once a recording of the word exists). A tap on the row reports onPositionSelected.
 */
public final class WordItemView extends LinearLayout implements View.OnClickListener {

	private final WordActionListener listener;
	private final TextView personText, nameText, meaningText, starsText, micButton, voiceButton;
	private EntryProWord word;
	private int position;

	public WordItemView(Activity activity) {
		super(activity);
		listener = (WordActionListener) activity;
		inflate(activity, R.layout.item_pro_word, this);
		setBackgroundColor(0xFF37474F);
		setPadding(16, 12, 16, 12);
		personText = findViewById(R.id.word_person);
		nameText = findViewById(R.id.word_name);
		meaningText = findViewById(R.id.word_meaning);
		starsText = findViewById(R.id.word_stars);
		micButton = findViewById(R.id.word_mic);
		voiceButton = findViewById(R.id.word_voice);
		micButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		findViewById(R.id.word_play).setOnClickListener(this);
		setOnClickListener(this);
	}

	public void bind(EntryProWord word, int position, boolean showMeaning) {
		this.word = word;
		this.position = position;
		personText.setText(word.getPerson());
		personText.setVisibility(word.getPerson().isEmpty() ? GONE : VISIBLE);
		nameText.setText(word.getName_display());
		meaningText.setText((word.getPro() + " " + word.getMean()).trim());
		meaningText.setVisibility(showMeaning ? VISIBLE : GONE);
		StringBuilder stars = new StringBuilder();
		for (int i = 0; i < 5; i++) stars.append(i < word.getStar() ? '★' : '☆');
		starsText.setText(stars);
		micButton.setText(word.isRecording() ? getResources().getString(R.string.mess_listening) : "Say");
		File recording = new File(getContext().getExternalCacheDir(), "my_audio/" + SpeechRecognizer2.normalize(word.getName()) + ".raw");
		voiceButton.setVisibility(recording.exists() ? VISIBLE : GONE);
	}

	public void setNameColor(int color) {
		nameText.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		if (v == micButton) {
			if (listener.onWordChecked(word)) {
				word.setRecording(true);
				bind(word, position, meaningText.getVisibility() == VISIBLE);
			}
		} else if (v == voiceButton) {
			listener.onProgress(position);
		} else if (v.getId() == R.id.word_play) {
			listener.onWordPlayed(word);
		} else {
			listener.onPositionSelected(position);
		}
	}
}
