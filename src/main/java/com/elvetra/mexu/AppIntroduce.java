package com.elvetra.mexu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A short introduction to the app. Its start button marks the tutorial as seen (MY_REF
 * IS_SKIP_TUTORIAL), so the splash screen goes straight on next time, and closes it.
 */
public class AppIntroduce extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_introduce);
		findViewById(R.id.intro_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = getSharedPreferences("MY_REF", 0).edit();
				editor.putBoolean("IS_SKIP_TUTORIAL", true);
				editor.apply();
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
