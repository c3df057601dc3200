package com.valmelin.lottery.data;

import java.io.Serializable;

//追号详情（包含退号时返回的数据）
public class ZhuiHaoDetailDataOut implements Serializable{
	
	//任务单号
	public String taskNo;
	//彩种标识
	public String lotteryId;
	//完成金额
	public float finishedmoney;
	//完成期数
	public int finishedcount;
	//是否停止追号 1 系统停止追号
	public int traceStop;
	//总金额
	public float totalmoney;
	//任务开始期号
	public String beginissue;
	//任务开始时间
	public String begintime;

	//中奖金额
	public float bonus;
	//剩余期数
	public int issuecount;
}
