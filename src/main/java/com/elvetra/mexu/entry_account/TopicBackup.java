/*
 * One topic in a backup: its id, its status and the lessons loaded for it from the bookmark
 * database at construction.
 */
package com.elvetra.mexu.entry_account;

import android.content.Context;

import java.util.ArrayList;

class TopicBackup {
    ArrayList<LessonBackup> lessons;
    int status;
    int topicId;




    TopicBackup(Context context, int topicId, int status){
        this.topicId = topicId;
        this.status = status;
        // Lessons are loaded eagerly, so building a TopicBackup queries the database.
        this.lessons = MexuBackupController .getBackupLesson(context, topicId);

    }

    /**
     * Sums each lesson's four-percent total. Null or empty lessons, as Gson leaves them when the
     * key is absent from the JSON, give 0.
     */
    int getPraticePecent(){
        int sum = 0;
        if (this.lessons == null || this.lessons.size() == 0) return sum;
        for (LessonBackup lessonBackup : this.lessons){
            sum += lessonBackup.getPracticePecent();
        }
        return sum;

    }

    public ArrayList<LessonBackup> getLessons() {
        return lessons;
    }

    public int getStatus() {
        return status;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
