/*
 * Plain holder for one t_mygame row. MyGameDao.fromCursor fills it through the setters, the
 * ten-argument constructor builds it in one step, and MyGameDao.insert reads it back field by
 * field. No field is checked, so each String may be null and onliners defaults to 0.
 */
package com.meltezo.game.controller.db;

public final class MyGameInfo {

    private String cd;        //编码
    private String name;    //名称
    private String packageName;//包名
    private String url;        //下载地址
    private String icon;    //图标
    private String downDir;    //下载目录
    private String score;    //评分
    /**
     * Kept exactly as the text stored in t_mygame.size; no unit or parsing is applied here.
     */
    private String size;
    private int onliners;//在线
    /**
     * MyGameDao orders queryAll by this value and overwrites it through updateTime(cd, time).
     */
    private String updateTime;
    /**
     * Leaves every String null and onliners at 0; MyGameDao.fromCursor starts from this and then
     * sets each field.
     */
    public MyGameInfo() {

    }

    /**
     * Argument order differs from the INSERT column order in MyGameDao, with name before icon
     * here, so callers must follow this signature; onlineCount is stored into onliners.
     */
    public MyGameInfo(String cd, String name, String packageName, String url, String icon, String downDir,
                      String score, String size, int onlineCount, String updateTime) {
        this.cd = cd;
        this.name = name;
        this.packageName = packageName;
        this.url = url;
        this.icon = icon;
        this.downDir = downDir;
        this.score = score;
        this.size = size;
        this.onliners = onlineCount;
        this.updateTime = updateTime;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownDir() {
        return downDir;
    }

    public void setDownDir(String downDir) {
        this.downDir = downDir;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getOnliners() {
        return onliners;
    }

    public void setOnliners(int onliners) {
        this.onliners = onliners;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
