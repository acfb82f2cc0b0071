/*
 * Holds one t_user row as read by UserDao.findByUserAndApp; userId together with appCd picks out
 * the row, and every field is set through its setter.
 */
package com.meltezo.game.controller.db;

public final class UserInfo {

    private String img;//用户头像
    private String cd;//用户编码
    private String nickname;//用户昵称
    /**
     * Read with getInt from the INT coin column, so a NULL value reads as 0, which is also the
     * default before it is set.
     */
    private int coin;
    private String appCd;

    public UserInfo() {
    }

    public String getCd() {
        return cd;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCoin() {
        return coin;
    }

    public void setAppCd(String appCd) {
        this.appCd = appCd;
    }

    public String getAppCd() {
        return appCd;
    }
}
