/*
 * Serializable holder for one issue of a ZhuiHao task, with its status, cancel flag, codes, money,
 * bonus and multiple, plus its ZhuiHaoDetailDataTasksList results.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ZhuiHaoDetailDataTasks implements Serializable
{
	public int status;
	public int cancancel;
	public String issue;
	public float money;
	public float bonus;
	public String taskdetailid;
	public String issueCode;
	public String opencode;
	public int multiple;
	public String taskDetailNo;
	public boolean check;

	public ArrayList<ZhuiHaoDetailDataTasksList> arrList;
}
