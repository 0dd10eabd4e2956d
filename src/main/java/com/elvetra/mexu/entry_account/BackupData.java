/*
 * Takes a snapshot of local learning progress from the bookmark database at construction. Gson
 * serializes the whole object for a backup and rebuilds it from JSON on restore, so the field
 * names become the JSON keys.
 */
package com.elvetra.mexu.entry_account;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

class BackupData {
    ArrayList<Integer> favorites;
    ArrayList<Integer> reminds;
    ArrayList<TopicBackup> topics;

    public BackupData(Context context){
        this.favorites = MexuBackupController.getFavorites(context);
        this.reminds = MexuBackupController.getReminds(context);
        this.topics   = MexuBackupController.getTopics(context);
    }

    /**
     * Returns null instead of throwing when the JSON cannot be parsed.
     */
    public static BackupData makeBackupData(String json){
        Gson gson = new Gson();
        if (json == "") return null;
        try{ return gson.fromJson(json, BackupData.class);}
        catch (Exception e){ return null; }

    }

    /**
     * Totals the raw percentages over every lesson of every topic; it does not average them.
     */
    public int getPracticePecent(){
        int sum = 0;
        if (topics != null){
            for (TopicBackup topic: topics){
                sum += topic.getPraticePecent();
            }
        }

        return sum;
    }

    public ArrayList<TopicBackup> getTopics() {
        return topics;
    }

}
