/*
 * Serializable bet record made of public fields for amounts, win status, method, issue, lottery
 * and cancel flags; other code fills these fields, and the class has no logic of its own.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

/**  游戏记录
 */
public class GameRecord implements Serializable {
	public float bonus;
	public int finishedcount;
	public int ifwin;
	public String ifwin_content;
	public int issuecount;
	public int lotteryid;
	public int methodid;
	public String modes;
	public int multiple;
	public float price;
	public String taskid;
	public String time;
	public float totalmoney;
	public float totalprice;



	/**
	 * methodname and code start as empty strings, while the other String fields start as null.
	 */
	public String methodname = "";
	public String code = "";
	public String codedetails;
	public String originalcode;
	
	public float finishedmoney;
	public int channelid;
	public String issue;
	public String opencode;
	public int cancancel;
	public String beginissue;
	public String begintime;
	public String enid;
	public String lotteryName;
	public int iscancel;

	public int status;
}
