/*
 * Serializable bet-method record; GetXJSSCData fills every field here except name and reallName,
 * which stay null.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class MenuData implements Serializable {
	public int lotteryid;
	public String name;
	public int methodid;
	public int channelid;
	public double method_prize;
	public String showName;
	public String reallName;
}
