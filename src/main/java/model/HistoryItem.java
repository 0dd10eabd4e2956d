package model;

/**
 * One saved chat conversation of the history list (a row of chat.db's log_tbl, without its lines).
 */
public class HistoryItem {
    private final int id;
    private final String partner;
    private final String date;
    private final String nation;

    public HistoryItem(int id, String partner, String date, String nation) {
        this.id = id;
        this.partner = partner;
        this.date = date;
        this.nation = nation;
    }

    public int getId() {
        return id;
    }

    public String getPartner() {
        return partner;
    }

    public String getDate() {
        return date;
    }

    public String getNation() {
        return nation;
    }
}
