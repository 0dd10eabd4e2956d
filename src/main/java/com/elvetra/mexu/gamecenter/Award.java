/*
 * Award record shown in the game center, held in public fields. It is Serializable so it can be
 * put into Intent extras, as refreshAward does when broadcasting it.
 */
package com.elvetra.mexu.gamecenter;

import java.io.Serializable;
import java.util.ArrayList;

public class Award implements Serializable {
    public static final int TYPE_CARD = 1;
    public static final int TYPE_OFFINE = 2;
    public static final int TYPE_COIN = 3;


    /**
     * Status codes run in lifecycle order, and the screens compare them with less-than, so their
     * numeric order matters.
     */
    public static final int AWARD_NO_ASSIGN = 1;
    public static final int AWARD_ASSIGNED=  2;
    public static final int AWARD_WAITING = 3;
    public static final int AWARD_CONFIRMED = 4;
    public static final int AWARD_PROCESSED = 5;
    public static final int AWARD_VIEWED = 6;
    public static final int AWARD_REWARDED= 7;
    public static final int AWARD_EXPIRED = 8;

    public int status;
    public int score;
    public String id;
    public String title;
    public String content;
    public String detail;
    public String image;
    public String price;
    public String winnerId;
    public int rank;
    public Long expired;
    public int type;
    public String winnerEmail;
    public String winnerPhone;
    public GameInfo gameInfo;
    public ArrayList<AwardLog> logs;

    /**
     * Sets id and content to empty strings; the other fields start as null or zero.
     */
    public Award(){
        id = "";
        content = "";
    }

}
