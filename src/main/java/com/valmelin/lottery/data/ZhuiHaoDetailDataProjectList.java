/*
 * Serializable holder of one play entry's method name and id, bet count, code details, modes and
 * multiple.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class ZhuiHaoDetailDataProjectList implements Serializable{
	public String methodname;
	public int nums;
	public String codedetails;
	public String modes;
	public String methodid;
	public int multiple; // 倍数
}
