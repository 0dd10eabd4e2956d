/*
 * A GameWordEntry that also keeps the game id passed to its constructor.
 */
package com.elvetra.mexu.gamecenter;

import com.elvetra.libs.entry.GameWordEntry;

public class GameWordEntryForTest extends GameWordEntry {
    private String gameId;

    public GameWordEntryForTest(String gameId) {
        this.gameId = gameId;
    }
}
