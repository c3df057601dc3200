/*
 * Serializable per-bet detail: bonus, code details, a String method id and name, modes, multiple,
 * nums and price.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class GameRecordAll implements Serializable {

	public float bonus;
	public String codedetails;
	public int ifwin; //当期是否为中奖票
	public String methodid;
	public String methodname;
	public String modes;
	public int multiple;
	public int nums;
	public float price;

}
