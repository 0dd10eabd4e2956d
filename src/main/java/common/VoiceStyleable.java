package common;

import com.elvetra.mexu.R;

/**
 * The attributes a mic button (BaseVoiceLayout) reads from its layout, by index: 0 idle color, 1 active
 * color, 2 filled, 3 highlight color, 4 peak color, 5 size ("large" or "small").
 */
public final class VoiceStyleable {

	public static final int[] BASE_VOICE_LAYOUT = R.styleable.BaseVoiceLayout;
}
