/*
 * Plain data holder with getters and setters and no logic; val has only a setter, and choose is a
 * flag kept on the object next to the server fields.
 */
package com.telvetro.seal.entity;

/**
 * A dynasty (dynastyname, val) or a work of the appreciation gallery; choose marks the one shown.
 */
public class AppreciateEntity {
    /**
     * A plain int with no key annotation, so it marks no table key.
     */
    private int id;
    private String dynastyname;
    private String val;
    private String authorname;
    private String info;
    private String thumbnail;
    private String picture;
    /**
     * Starts false on a new object, so no entry is marked until setChoose(true) is called.
     */
    private boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDynastyname() {
        return dynastyname;
    }

    public void setDynastyname(String dynastyname) {
        this.dynastyname = dynastyname;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
