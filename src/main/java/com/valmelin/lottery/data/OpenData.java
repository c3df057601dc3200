/*
 * Serializable draw result. type takes one of the int constants declared here and starts at NONE
 * (-1) until it is set; the other fields start null or 0.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

/**
 * 彩种号码
 * */
public class OpenData implements Serializable{
	public String showName;
	public int channelid;
	public int lotteryid;
	public String time;
	
	public String code;
	public String issue;
	
	//0为快乐10分，1为11选5，2为3D或排列三，3为双色球或超级大乐透
	public static final int SSC = 0 ;
	public static final int _11X5 = 1 ;
	public static final int _3D = 2 ;
	public static final int SSQ = 3 ;
	public static final int NONE = -1 ;
	//0为快乐10分，1为11选5，2为3D或排列三，3为双色球或超级大乐透
	public int type = NONE ;
}
