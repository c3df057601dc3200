/*
 * Serializable holder for one lottery's ids, names, description and issue-related counters; it has
 * no logic.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class ALotteryD implements Serializable {

	public int lotteryid;

	public int channelid;

	public String cnname;

	public String enname;

	public String description;

	public int curmid;

	public int totalIssue;

	public int maxTrace;

}
