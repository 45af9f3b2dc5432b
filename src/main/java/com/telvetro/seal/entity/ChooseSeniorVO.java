/*
 * Holds a set of drawing options as plain mutable state: three boolean flags, eight string
 * resources for the corners and sides of a frame, one paper color resource, a picture resource and
 * an integer width. Each field has only a plain getter and setter with no validation, so callers
 * read and write the values directly, and keeping a flag consistent with its resources is left to
 * them.
 */
package com.telvetro.seal.entity;

public class ChooseSeniorVO {

	/**
	 * The flags default to false, so a new instance reports that nothing is chosen until a setter
	 * is called.
	 */
	private boolean frameIsChoose;
	private boolean paparWidthIsChoose;
	private boolean paperIsChoose;
	// 框架颜色
	private String frameResource_left_top;
	private String frameResource_right_top;
	private String frameResource_left_bottom;
	private String frameResource_right_bottom;
	private String frameResource_top;
	private String frameResource_bottom;
	private String frameResource_left;
	private String frameResource_right;
	// 宣纸颜色
	private String paperColorResource;
	// 线宽设置
	private int width = 50;
	/**
	 * Stays null until setPicRes is called.
	 */
	private String picRes;

	public boolean isFrameIsChoose() {
		return frameIsChoose;
	}
	public void setFrameIsChoose(boolean frameIsChoose) {
		this.frameIsChoose = frameIsChoose;
	}
	public String getFrameResource_left_top() {
		return frameResource_left_top;
	}
	public void setFrameResource_left_top(String frameResource_left_top) {
		this.frameResource_left_top = frameResource_left_top;
	}
	public String getFrameResource_right_top() {
		return frameResource_right_top;
	}
	public void setFrameResource_right_top(String frameResource_right_top) {
		this.frameResource_right_top = frameResource_right_top;
	}
	public String getFrameResource_left_bottom() {
		return frameResource_left_bottom;
	}
	public void setFrameResource_left_bottom(String frameResource_left_bottom) {
		this.frameResource_left_bottom = frameResource_left_bottom;
	}
	public String getFrameResource_right_bottom() {
		return frameResource_right_bottom;
	}
	public void setFrameResource_right_bottom(String frameResource_right_bottom) {
		this.frameResource_right_bottom = frameResource_right_bottom;
	}
	public String getFrameResource_top() {
		return frameResource_top;
	}
	public void setFrameResource_top(String frameResource_top) {
		this.frameResource_top = frameResource_top;
	}
	public String getFrameResource_bottom() {
		return frameResource_bottom;
	}
	public void setFrameResource_bottom(String frameResource_bottom) {
		this.frameResource_bottom = frameResource_bottom;
	}
	public String getFrameResource_left() {
		return frameResource_left;
	}
	public void setFrameResource_left(String frameResource_left) {
		this.frameResource_left = frameResource_left;
	}
	public String getFrameResource_right() {
		return frameResource_right;
	}
	public void setFrameResource_right(String frameResource_right) {
		this.frameResource_right = frameResource_right;
	}
	public boolean isPaparWidthIsChoose() {
		return paparWidthIsChoose;
	}
	public void setPaparWidthIsChoose(boolean paparWidthIsChoose) {
		this.paparWidthIsChoose = paparWidthIsChoose;
	}
	public String getPaperColorResource() {
		return paperColorResource;
	}
	public void setPaperColorResource(String paperColorResource) {
		this.paperColorResource = paperColorResource;
	}
	public boolean isPaperIsChoose() {
		return paperIsChoose;
	}
	public void setPaperIsChoose(boolean paperIsChoose) {
		this.paperIsChoose = paperIsChoose;
	}
	public String getPicRes() {
		return picRes;
	}
	public void setPicRes(String picRes) {
		this.picRes = picRes;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
}
