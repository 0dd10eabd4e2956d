package com.elvetra.mexu;

import com.elvetra.tienganhlopx.games.GameHomeActivity;

/** The game menu as the lesson rows open it. */
public class MexuGameHomeActivity extends GameHomeActivity {
}
