/*
 * Holder for one t_special row, filled column by column by SpecialDao.queryAll and serializable so
 * it can be passed on as a whole.
 */
package com.meltezo.game.controller.db;

import java.io.Serializable;

/**
 * The serialVersionUID is computed from the class shape, so adding or removing fields makes
 * previously serialized copies unreadable.
 */
public final class SpecialInfo implements Serializable {
    private String logo;
    private String content;
    private String title;
    private String cd;
    private String thumb;
    public String getTitle() {
        return title;
    }

    public void setTitle(String s) {
        title = s;
    }

    public SpecialInfo() {
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
