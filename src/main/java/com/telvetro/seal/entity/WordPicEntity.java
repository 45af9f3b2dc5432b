/*
 * Serializable data holder for a glyph, with accessors and no logic. DatabaseManager makes id the
 * table's autoincrement key and fills it on insert, so an unsaved object has id 0; being
 * Serializable also lets it be stored inside another entity's column as a blob.
 */
package com.telvetro.seal.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;

import java.io.Serializable;

/**
 * One glyph of a character by one calligrapher: the collection stores these, ordered by sort.
 * imgurl is the picture in use, orginalImgurl the one the server gave.
 */
public class WordPicEntity implements Serializable {
    /**
     * AUTO_INCREMENT makes insert skip this field and then write the new row id into it, e.g. the
     * third row inserted into an empty table gets id 3; update and delete find the row by this
     * value.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    private int id;
    private int sort;
    private String word;
    private String imgurl;
    private String orginalImgurl;
    private String dynastyname;
    private String authorname;
    private boolean issel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getOrginalImgurl() {
        return orginalImgurl;
    }

    public void setOrginalImgurl(String orginalImgurl) {
        this.orginalImgurl = orginalImgurl;
    }

    public String getDynastyname() {
        return dynastyname;
    }

    public void setDynastyname(String dynastyname) {
        this.dynastyname = dynastyname;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public boolean isIssel() {
        return issel;
    }

    public void setIssel(boolean issel) {
        this.issel = issel;
    }
}
