/*
 * Per-lesson record in a backup: the lesson id, its status and four skill percentages copied from
 * a LessonEntry.
 */
package com.elvetra.mexu.entry_account;

class LessonBackup {
    int lessonId;
    int status;

    int percentListenAudio;
    int percentListen;
    int percentRead;
    int percentTalk;

    int gameScore;

    public LessonBackup(int lessonId, int status, int percentListenAudio, int percentListen, int percentRead, int percentTalk){
        this.gameScore = 0;
        this.lessonId = lessonId;

        this.status = status;

        this.percentListenAudio = percentListenAudio;
        this.percentListen      = percentListen;
        this.percentRead        = percentRead;
        this.percentTalk        = percentTalk;
    }

    public int getPercentListen() {
        return percentListen;
    }

    public int getPercentListenAudio() {
        return percentListenAudio;
    }

    public int getPercentRead() {
        return percentRead;
    }

    public int getPercentTalk() {
        return percentTalk;
    }

    /**
     * Plain unweighted sum of the four percentages, so values of 100, 50, 20 and 0 give 170. This
     * differs from the weighted lesson percent computed on restore.
     */
    public int getPracticePecent(){
        return percentListen  + percentListenAudio + percentRead + percentTalk;
    }

    public int getStatus() {
        return status;
    }
}
