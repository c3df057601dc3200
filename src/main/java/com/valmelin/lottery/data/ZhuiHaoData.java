/*
 * Serializable record of one trace task. status follows the numeric codes in its comment, and
 * totals and bonus are floats while taskprice is a String. Each field starts at its Java default
 * until it is filled.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class ZhuiHaoData implements Serializable{
	public int channelid;
	public int lotteryid;
	//状态 1未完成,2已完成,3进行,4停止,5用户撤销,6系统撤销,7管理员撤销
	public int status;
	public float totalmoney;
	public float finishedmoney;
	public int finishedcount;
	public int issuecount;
	public float bonus;
	public int multiple;
	public int methodid;
	public String codes;
	public String methodname;
	public String beginissue;
	public String taskprice;			//任务单价
	public String begintime;
	public String cnname;
	public String username;
	public String taskid;
	public String lotteryName;
}
