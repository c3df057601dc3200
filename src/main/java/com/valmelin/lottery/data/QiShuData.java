/*
 * Serializable issue record; saleend is a String here, whereas LotteryMethod.saleend is a long.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class QiShuData implements Serializable{
	public String issue;
	public String issueCode;
	public String saleend;	
}
