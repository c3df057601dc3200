/*
 * Serializable draw record holding the issue, code, time and lottery id.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class CQSSCData implements Serializable {

	public String issue;
	
	public String code;
	
	public String time;

	public int lotteryid;
}
