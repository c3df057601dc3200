/*
 * Plain holder for one submission, not Serializable; the issue is kept both as a String and as a
 * long.
 */
package com.valmelin.lottery.data;

//X期追投的一次提交数据
public class OverMutipleItem {
	public String betDetail;

	//投注彩种
	public String betTypeCode;
	public String betMethod;
	//追投倍数
	public int multiple;
	//期号
	public String webIssueCode;
	public long gameIssueCode;	
}
