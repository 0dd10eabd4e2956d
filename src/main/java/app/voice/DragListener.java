package app.voice;

import tile.WordTile;

/**
 * Receives the word tiles a user picks in listening practice: one tile, or a placed tile with the
 * ones placed after it.
 */
public interface DragListener {
    void addWord(WordTile wordTile);

    void addWordGroup(WordTile wordTile);
}
