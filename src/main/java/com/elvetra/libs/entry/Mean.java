/*
 * Holds a translation result: a main meaning, a transliteration, from and to values, a total
 * count, and a table mapping keys to lists of alternative meanings. The string getters turn null
 * into an empty string on read. getNumOfOtherMain and getTotal both return the same total field.
 */
package com.elvetra.libs.entry;

import java.util.ArrayList;
import java.util.Hashtable;

public class Mean {
    String translit = "";
    int total = 0;
    Hashtable<String, ArrayList<String>> means = new Hashtable<String, ArrayList<String>>();
    String main = "";
    String from = "";
    String to = "";
    /**
     * getForm and setForm read and write the field named from.
     */
    public String getForm() {
        if(from==null) from="";
        return from;
    }
    public String getMain() {
        if(main==null) main="";
        return main;
    }
    public String getTo() {
        if(to==null) to="";
        return to;
    }
    public String getTranslit() {
        if(translit==null) translit="";
        return translit;
    }
    public Hashtable<String, ArrayList<String>> getMeans() {
        return means;
    }
    public int getNumOfOtherMain() {
        return total;
    }
    public int getTotal() {
        return total;
    }
    public void setForm(String from) {
        this.from = from;
    }
    public void setMeanMain(String main) {
        this.main = main;
    }
    public void setMeans(Hashtable<String, ArrayList<String>> means) {
        this.means = means;
    }

    public void setTo(String to) {
        this.to = to;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public void setTranslit(String translit) {
        this.translit = translit;
    }
}
