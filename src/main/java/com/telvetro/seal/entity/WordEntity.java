/*
 * Stores a word together with a selection flag, an integer and a linked WordPicEntity. It is
 * Serializable and annotated for the litesuits ORM so it can be persisted.
 */
package com.telvetro.seal.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;

import java.io.Serializable;

public class WordEntity implements Serializable {

	/**
	 * The ORM assigns this key by auto increment when a row is inserted, so callers do not set it.
	 */
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	private int id;
	private boolean issel = false;// 0未选、1已选
	private String word;
	private int wd;
	private WordPicEntity selWord;
	
	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public boolean issel() {
		return issel;
	}

	public void setIssel(boolean b) {
		this.issel = b;
	}

	public int getWd() {
		return wd;
	}

	public void setWd(int wd) {
		this.wd = wd;
	}

	public WordPicEntity getSelWord() {
		return selWord;
	}

	public void setSelWord(WordPicEntity selWord) {
		this.selWord = selWord;
	}
	
	
}
