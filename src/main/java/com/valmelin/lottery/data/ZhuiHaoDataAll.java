/*
 * Holds one static list shared by all code in the process; it stays null until assigned.
 */
package com.valmelin.lottery.data;

import java.util.ArrayList;

public class ZhuiHaoDataAll {
	public static ArrayList<ZhuiHaoData> allHaoDatas;
}
