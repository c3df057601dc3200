/*
 * Serializable account record with int money and limit fields. Its banks list starts null, not
 * empty, until it is assigned.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {

    public int userid; // 用户ID
    public String username; // 用户名
    public int availablebalance; // 账户余额

    public int count;
    public int times;
    public int lowLimit;
    public int upLimit;
	public int maxWithdrawMoney;
	
	public ArrayList<Banks> banks;
}
