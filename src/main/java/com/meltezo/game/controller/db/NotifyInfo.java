/*
 * Holds one t_notifiy row as read by NotifyDao.findByType; fields are set only through setters and
 * carry no checks.
 */
package com.meltezo.game.controller.db;

public final class NotifyInfo {

    private int id;
    private String type;//推送类别
    private String objcd;
    private String date;
    /**
     * Copy of the click column: 1 after NotifyDao.markClicked has run for this row's type, and a
     * NULL column reads as 0.
     */
    private int click;

    public NotifyInfo() {
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setObjcd(String objcd) {
        this.objcd = objcd;
    }

    public int getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObjcd() {
        return objcd;
    }

    public String getType() {
        return type;
    }
}
