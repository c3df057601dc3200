/*
 * Builds two fixed tables of lottery settings as ALotteryD objects: one for channel 1 with three
 * entries and one for channel 4 with fifteen. Each method makes a new HashMap on every call and
 * keys it by the entry's own lotteryid. The two maps share no state. Their keys overlap, so a
 * caller must know which map a lotteryid came from.
 */
package com.valmelin.lottery.data;

import java.util.HashMap;

/**
 * 低频、高频彩种的固定配置，按 lotteryid 索引
 */
public class GetChannelData {
	/**
	 * Because this map is rebuilt on each call, a caller that edits or removes entries changes
	 * only its own copy, and later calls still return the three original channel 1 entries.
	 */
	public static HashMap<Integer, ALotteryD> getLowChannel() {
		HashMap<Integer, ALotteryD> lows = new HashMap<Integer, ALotteryD>();
		ALotteryD aLotteryD = new ALotteryD();
		aLotteryD.channelid = 1;
		aLotteryD.lotteryid = 1;
		aLotteryD.description = "3D";
		aLotteryD.curmid = 0;
		aLotteryD.totalIssue = 120;
		aLotteryD.maxTrace = 20;
		// Entries are keyed by their own lotteryid, and HashMap.put replaces any earlier value
		// under the same key. The lotteryid values in this method must therefore stay distinct, or
		// an entry would silently vanish.
		lows.put(aLotteryD.lotteryid, aLotteryD);

		ALotteryD aLotteryD1 = new ALotteryD();
		aLotteryD1.channelid = 1;
		aLotteryD1.lotteryid = 2;
		aLotteryD1.description = "P5";
		aLotteryD1.curmid = 0;
		// P5 sets totalIssue and maxTrace to zero explicitly rather than leaving them at whatever
		// ALotteryD starts with.
		aLotteryD1.totalIssue = 0;
		aLotteryD1.maxTrace = 0;
		lows.put(aLotteryD1.lotteryid, aLotteryD1);

		ALotteryD aLotteryD2 = new ALotteryD();
		aLotteryD2.channelid = 1;
		aLotteryD2.lotteryid = 3;
		aLotteryD2.description = "双色球";
		aLotteryD2.curmid = 0;
		aLotteryD2.totalIssue = 0;
		aLotteryD2.maxTrace = 20;
		lows.put(aLotteryD2.lotteryid, aLotteryD2);

		return lows;
	}

	/**
	 * Every entry here uses channelid 4, with lotteryid values 1 to 15. Keys 1 to 3 also appear in
	 * the low-channel map, so a lookup of 1 gives CQSSC here but 3D there.
	 */
	public static HashMap<Integer, ALotteryD> getHighChannel() {
		HashMap<Integer, ALotteryD> higns = new HashMap<Integer, ALotteryD>();
		ALotteryD lottery = new ALotteryD();
		lottery.channelid = 4;
		lottery.lotteryid = 1;
		lottery.curmid = 50;
		lottery.enname = "CQSSC";
		lottery.cnname = "CQSSC";
		lottery.description = "重庆时时彩";
		lottery.totalIssue = 120;
		// CQSSC never sets maxTrace, so it keeps whatever value ALotteryD starts with, unlike the
		// low-channel entries that assign it.
		higns.put(lottery.lotteryid, lottery);

		// HLJSSC sets neither curmid nor totalIssue, and neither do SSL, JX11-5, GD11-5, BJKL8 or
		// CQ11-5 below. Code that reads those fields for these ids sees ALotteryD's initial
		// values.
		ALotteryD lottery1 = new ALotteryD();
		lottery1.channelid = 4;
		lottery1.lotteryid = 2;
		lottery1.enname = "HLJSSC";
		lottery1.cnname = "HLJSSC";
		lottery1.description = "黑龙江时时彩";
		higns.put(lottery1.lotteryid, lottery1);

		ALotteryD lottery2 = new ALotteryD();
		lottery2.channelid = 4;
		lottery2.lotteryid = 3;
		lottery2.curmid = 50;
		lottery2.enname = "JX-SSC";
		lottery2.cnname = "JX-SSC";
		lottery2.description = "江西时时彩";
		lottery2.totalIssue = 120;
		higns.put(lottery2.lotteryid, lottery2);

		ALotteryD lottery3 = new ALotteryD();
		lottery3.channelid = 4;
		lottery3.lotteryid = 4;
		lottery3.enname = "SSL";
		lottery3.cnname = "SSL";
		lottery3.description = "上海时时乐";
		higns.put(lottery3.lotteryid, lottery3);

		ALotteryD lottery4 = new ALotteryD();
		lottery4.channelid = 4;
		lottery4.lotteryid = 5;
		lottery4.curmid = 174;
		lottery4.enname = "SD11Y";
		lottery4.cnname = "SD11Y";
		lottery4.description = "山东11选5";
		lottery4.totalIssue = 78;
		higns.put(lottery4.lotteryid, lottery4);

		ALotteryD lottery5 = new ALotteryD();
		lottery5.channelid = 4;
		lottery5.lotteryid = 6;
		lottery5.curmid = 50;
		lottery5.enname = "XJSSC";
		lottery5.cnname = "XJSSC";
		lottery5.description = "新疆时时彩";
		lottery5.totalIssue = 120;
		higns.put(lottery5.lotteryid, lottery5);

		ALotteryD lottery6 = new ALotteryD();
		lottery6.channelid = 4;
		lottery6.lotteryid = 7;
		lottery6.enname = "JX11-5";
		lottery6.cnname = "JX11-5";
		lottery6.description = "江西11选5";
		higns.put(lottery6.lotteryid, lottery6);

		ALotteryD lottery7 = new ALotteryD();
		lottery7.channelid = 4;
		lottery7.lotteryid = 8;
		lottery7.enname = "GD11-5";
		lottery7.cnname = "GD11-5";
		lottery7.description = "广东11选5";
		higns.put(lottery7.lotteryid, lottery7);

		ALotteryD lottery8 = new ALotteryD();
		lottery8.channelid = 4;
		lottery8.lotteryid = 9;
		lottery8.enname = "BJKL8";
		lottery8.cnname = "BJKL8";
		lottery8.description = "北京快乐8";
		higns.put(lottery8.lotteryid, lottery8);

		ALotteryD lottery9 = new ALotteryD();
		lottery9.channelid = 4;
		lottery9.lotteryid = 10;
		lottery9.enname = "CQ11-5";
		lottery9.cnname = "CQ11-5";
		lottery9.description = "重庆11选5";
		higns.put(lottery9.lotteryid, lottery9);

		ALotteryD lottery10 = new ALotteryD();
		lottery10.channelid = 4;
		lottery10.lotteryid = 11;
		lottery10.curmid = 531;
		lottery10.enname = "LLSSC";
		lottery10.cnname = "LLSSC";
		lottery10.description = "乐利时时彩";
		lottery10.totalIssue = 276;
		higns.put(lottery10.lotteryid, lottery10);

		ALotteryD lottery11 = new ALotteryD();
		lottery11.channelid = 4;
		lottery11.lotteryid = 12;
		lottery11.curmid = 50;
		lottery11.enname = "TJSSC";
		lottery11.cnname = "TJSSC";
		lottery11.description = "天津时时彩";
		lottery11.totalIssue = 120;
		higns.put(lottery11.lotteryid, lottery11);

		ALotteryD lottery12 = new ALotteryD();
		lottery12.channelid = 4;
		lottery12.lotteryid = 13;
		lottery12.curmid = 753;
		lottery12.enname = "LL11-5";
		lottery12.cnname = "LL11-5";
		lottery12.description = "乐利11选5";
		lottery12.totalIssue = 78;
		higns.put(lottery12.lotteryid, lottery12);

		ALotteryD lottery13 = new ALotteryD();
		lottery13.channelid = 4;
		lottery13.lotteryid = 14;
		lottery13.curmid = 799;
		lottery13.enname = "JLFFC";
		lottery13.cnname = "JLFFC";
		lottery13.description = "吉利分分彩";
		lottery13.totalIssue = 1380;
		// The remaining entries follow the same pattern, and each put relies on its lotteryid (14
		// here, 15 next) differing from every earlier key in this map.
		higns.put(lottery13.lotteryid, lottery13);
		ALotteryD lottery14 = new ALotteryD();
		lottery14.channelid = 4;
		lottery14.lotteryid = 15;
		lottery14.curmid = 1;
		lottery14.enname = "SLMMC";
		lottery14.cnname = "11";
		lottery14.description = "11";
		lottery14.totalIssue = 1;
		higns.put(lottery14.lotteryid, lottery14);

		// With 15 distinct keys, the returned map holds 15 entries. It is a new mutable map, so
		// callers may change it without affecting later calls.
		return higns;
	}

}
