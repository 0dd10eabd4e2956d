// Stand-in for the game engine's text wrapping modes.
package org.andengine.entity.text;

public enum AutoWrap {
    NONE, WORDS, LETTERS
}
