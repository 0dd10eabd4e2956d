/*
 * One dated entry in an award's history; it is Serializable because it travels inside a serialized
 * Award.
 */
package com.elvetra.mexu.gamecenter;

import java.io.Serializable;

public class AwardLog implements Serializable {
    public String content;
    public Long date;

    public AwardLog(String content, Long date){
        this.content = content;
        this.date    = date;
    }
}
