/*
 * Serializable record of a bank account entry: several ids, the bank's name and location, the
 * holder, the account and a separate hiddenaccount string, plus loadmin and loadmax values.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class Banks implements Serializable {

	public int id;
	
	public int bank_id;//银行id
	
	public int bid;
	
	public int bank;
	
	public int loadmin;
	
	public int bindId;
	
	public int iseffect;
	
	public String city;
	
	public String bankradio;
	
	public String bank_name;
	
	public String province;

	public String account_name;
	
	public String account;
	
	public String hiddenaccount;

	public int loadmax;
}
