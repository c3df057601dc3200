/*
 * Serializable record; all four fields, amount and balance included, are unparsed Strings.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

/**
 * 投注记录
 */
public class OrderRecord implements Serializable {
    public String time;
    public String amount;
    public String ordertype;
    public String balance;
}
