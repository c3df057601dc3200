/*
 * Serializable holder of one result's bonus, price and win state.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class ZhuiHaoDetailDataTasksList implements Serializable
{
	public float bonus;
	public float price;
	public int ifwin; // 中奖状态
}
