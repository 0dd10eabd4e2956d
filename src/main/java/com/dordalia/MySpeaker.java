/*
 * A voice button that shows a listening phase and then a ready phase, with the pulse driven either
 * by real levels through onRmsChanged or by a simulated loop. startListening shows the listening
 * caption, then after one second switches to ready and starts the loop. stopListening, onResult
 * and onError return the button to idle. A sequence counter cancels a pending switch once a later
 * call supersedes it.
 */
package com.dordalia;

import host.SpeechListener;
import util.RandomUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

public class MySpeaker extends BaseVoiceLayout implements SpeechListener {

	private int sequence = 0;
	
	public MySpeaker(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}
	
	@Override
	public final void onResult(double score, String text) {
		Context c = this.getContext();
		
		state = 0;
		updateViews();
	}

	@Override
	public final void onError(String message) {
		Context c = this.getContext();
		state = 0;
		updateViews();
	}
	
	public final void startListening()
	{
		state = 1;
		updateViews();
		
		new Handler().postDelayed(new Runnable() {

			// Each start takes a new number. If another start or a stop bumps sequence within that
			// second, this run does nothing.
			int token = ++sequence;
			
			@Override
			public void run() {
				
				if(token != sequence) return;
				
				state = 2;
				updateViews();
				
				handler.sendEmptyMessageDelayed(1, 0);
			}
		}, 1000);
	}
	
	public final void stopListening()
	{
		// Bumping the counter cancels any pending switch to ready, and removing messages stops the
		// simulated loop at once.
		sequence += 1;
		
		handler.removeMessages(1);
		
		state = 0;
		updateViews();
	}
	
	@Override
	public final void onReadyForSpeech(Bundle params) {
		state = 2;
		updateViews();
		
	}

	@Override
	public final void onRmsChanged(double rmsdB) {
		applyLevel(rmsdB);
	}

	@Override
	public final void onEndOfSpeech() {
	}
	
	/**
	 * Feeds applyLevel a level from randomBetween(0, 4) every 150 ms while state stays 2; leaving
	 * state 2 stops the loop at its next tick.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			
			double rmsdB = RandomUtil.randomBetween(0, 4);
			
			applyLevel(rmsdB);
			
			if(state == 2)
				handler.sendEmptyMessageDelayed(1, 150);
			
			return false;
		}
	});
}
