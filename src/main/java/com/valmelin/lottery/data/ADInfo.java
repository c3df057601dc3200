/*
 * A mutable bean with one getter and setter per field; nothing is checked, and until they are set
 * the two strings are null and canClick is false.
 */
package com.valmelin.lottery.data;

/** One ad of the home carousel: its image, the page it opens, and whether a tap opens it. */
public class ADInfo {

	private String img_url;
	private String act_url;
	private boolean canClick;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getAct_url() {
		return act_url;
	}

	public void setAct_url(String act_url) {
		this.act_url = act_url;
	}

	public boolean isCanClick() {
		return canClick;
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}
}
