/*
 * Serializable record of one game, sent whole in the update broadcast; its start and end times are
 * in seconds since the epoch.
 */
package com.elvetra.mexu.gamecenter;

import java.io.Serializable;

public class GameInfo implements Serializable {
    private static final long serialVersionUID = 306013228435419372L;

    public static final int GAME_TYPE_FISH_1 = 1;
    public static final int GAME_TYPE_FISH_2 = 2;
    public static final int GAME_TYPE_FROG_1 = 3;
    public static final int GAME_TYPE_FROG_2 = 4;

    public String id = "";
    public String title = "";
    public String description = "";
    public String shortDescription = "";
    public String owner = "";
    public int type;
    public int dbVersion;
    /**
     * A level of 0 is shown as no level limit.
     */
    public int level = 100;
    public int earn_coin = 0;
    public int price;
    public long startTime;
    public long endTime;
    public int currentJoin;
    public int limitJoin;
    public int currrentPlay;
    public String secretKey = "";
    public int duration;
    public boolean isJoined;
    public boolean isPlayed;
    public String award =  "";
    /**
     * A status of 2 triggers the award dialog.
     */
    public int award_status;
    /**
     * Zero or less blocks joining and playing.
     */
    public long timeRemain;
}
