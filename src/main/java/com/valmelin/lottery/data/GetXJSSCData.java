/*
 * Loads a fixed table of 46 bet methods into a caller-supplied LotteryMethod, each tagged with
 * channelid 4 and lotteryid 6. Each entry is a fresh MenuData holding a method id, a display name
 * and a prize. It is stored under its showName in menuDatas and under its methodid in menuIdDatas,
 * so the two maps share the same objects. Only those two maps are touched and nothing is read
 * back, so a second call just replaces the entries under the same keys.
 */
package com.valmelin.lottery.data;

/**
 * Holds no fields; the whole table lives in the one static method below.
 */
public class GetXJSSCData{

	/**
	 * lotteryM must be non-null with both maps already created, as LotteryMethod's field
	 * initializers do; a null argument throws NullPointerException at the first put. Calling this
	 * again on the same object keeps the same keys but swaps in new MenuData objects, so
	 * references taken earlier still point at the old ones.
	 */
	static public void getXJSSCData(LotteryMethod lotteryM) {
		
		// A new MenuData per entry is needed because the maps store the reference; reusing one
		// object and changing its fields would rewrite every entry already put.
		MenuData menu = new MenuData();
		// channelid 4 and lotteryid 6 repeat unchanged in every entry of this table.
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 30;
		// showName doubles as the menuDatas key, so it must stay unique in this table; a repeated
		// name would make HashMap.put replace the earlier entry in that map only, while
		// menuIdDatas would keep both.
		menu.showName = "定位胆";
		
		// Whole-number prizes are written with six decimals but still hold exact integer double
		// values.
		menu.method_prize = 18.000000;
		
		// Both puts store the same object, so a change made through menuDatas is also seen through
		// menuIdDatas.
		lotteryM.menuDatas.put(menu.showName, menu);
		// methodid is autoboxed to an Integer key; the ids here are unique and not in numeric
		// order, which a HashMap does not need.
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		
		// Reassigning menu drops only the local reference; the previous object stays reachable
		// through both maps.
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 429;
		menu.showName = "五星直选";
		
		// 180000 is the base for the 五星组选 entries below: each of their prizes equals 180000
		// divided by the number ending its name.
		menu.method_prize = 180000.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 435;
		menu.showName = "五星组选120";
		
		// 1500 = 180000 / 120, and the next five entries follow the same rule: 180000 / 60 = 3000,
		// / 30 = 6000, / 20 = 9000, / 10 = 18000 and / 5 = 36000.
		menu.method_prize = 1500.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 436;
		menu.showName = "五星组选60";
		
		menu.method_prize = 3000.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 437;
		menu.showName = "五星组选30";
		
		menu.method_prize = 6000.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 438;
		menu.showName = "五星组选20";
		
		menu.method_prize = 9000.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 439;
		menu.showName = "五星组选10";
		
		menu.method_prize = 18000.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 440;
		menu.showName = "五星组选5";
		
		menu.method_prize = 36000.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 487;
		menu.showName = "五星三码不定位";
		
		menu.method_prize = 41.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 485;
		menu.showName = "五星二码不定位";
		
		menu.method_prize = 12.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 492;
		menu.showName = "五码趣味三星";
		
		menu.method_prize = 5200.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 442;
		menu.showName = "四星直选";
		
		// 18000 is the 四星直选 base; the two 四星组选 entries below equal it divided by the number in
		// their names.
		menu.method_prize = 18000.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 448;
		menu.showName = "四星组选24";
		
		// 750 = 18000 / 24, and the next entry gives 1500 = 18000 / 12.
		menu.method_prize = 750.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 449;
		menu.showName = "四星组选12";
		
		menu.method_prize = 1500.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 483;
		menu.showName = "四星二码不定位";
		
		menu.method_prize = 18.500000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 2;
		menu.showName = "前三直选";
		
		// 前三直选 and 后三直选 both use 1800, and their 组三 and 组六 entries use 1800 / 3 = 600 and 1800 / 6
		// = 300.
		menu.method_prize = 1800.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 8;
		menu.showName = "前三组三";
		
		menu.method_prize = 600.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 9;
		menu.showName = "前三组六";
		
		menu.method_prize = 300.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 489;
		menu.showName = "前三大小单双";
		
		menu.method_prize = 14.500000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 513;
		menu.showName = "前三二码不定位";
		
		menu.method_prize = 33.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 512;
		menu.showName = "前三一码不定位";
		
		// 6.599999904632568 is the exact double value of the float literal 6.6f, so comparing this
		// field with the double 6.6 gives false. The same holds for the later values
		// 7.199999809265137 (7.2f) and 4.300000190734863 (4.3f).
		menu.method_prize = 6.599999904632568;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 11;
		// Keys are matched exactly, so a caller must pass this string with its underscore to find
		// the entry in menuDatas.
		menu.showName = "前三组选_和值";
		
		menu.method_prize = 300.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 453;
		menu.showName = "前三组选_包胆";
		
		menu.method_prize = 600.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 463;
		menu.showName = "后三组选_包胆";
		
		menu.method_prize = 600.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 5;
		menu.showName = "后三直选";
		
		menu.method_prize = 1800.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 13;
		menu.showName = "后三组三";
		
		menu.method_prize = 600.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 14;
		menu.showName = "后三组六";
		
		menu.method_prize = 300.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 20;
		menu.showName = "后三二码不定位";
		
		menu.method_prize = 33.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 18;
		menu.showName = "后三一码不定位";
		
		// Same float-derived value as 前三一码不定位 above.
		menu.method_prize = 6.599999904632568;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 16;
		menu.showName = "后三组选_和值";
		
		menu.method_prize = 600.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 490;
		menu.showName = "后三大小单双";
		
		menu.method_prize = 14.500000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 462;
		menu.showName = "后三直选_跨度";
		
		menu.method_prize = 1800.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 469;
		menu.showName = "后三_和值尾数";
		
		menu.method_prize = 18.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 471;
		menu.showName = "后三特殊号";
		
		menu.method_prize = 180.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 22;
		menu.showName = "前二直选";
		
		// 前二 and 后二 直选 use 180, and each matching 组选 entry uses 180 / 2 = 90.
		menu.method_prize = 180.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 26;
		menu.showName = "前二组选";
		
		menu.method_prize = 90.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 473;
		menu.showName = "前二直选跨度";
		
		menu.method_prize = 180.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 24;
		menu.showName = "后二直选";
		
		menu.method_prize = 180.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 28;
		menu.showName = "后二组选";
		
		menu.method_prize = 90.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 475;
		menu.showName = "后二直选跨度";
		
		menu.method_prize = 180.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 474;
		menu.showName = "后二直选和值";
		
		menu.method_prize = 180.000000;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 38;
		menu.showName = "后二大小单双";
		
		// 7.199999809265137 is the double value of 7.2f, like the 6.6f case above.
		menu.method_prize = 7.199999809265137;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 508;
		menu.showName = "一帆风顺";
		
		// The four final entries, ids 508 to 511, all share the prize 4.300000190734863, the
		// double value of 4.3f.
		menu.method_prize = 4.300000190734863;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 509;
		menu.showName = "好事成双";
		
		menu.method_prize = 4.300000190734863;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 510;
		menu.showName = "三星报喜";
		
		menu.method_prize = 4.300000190734863;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		menu = new MenuData();
		menu.channelid = 4;
		menu.lotteryid = 6;
		menu.methodid = 511;
		menu.showName = "四季发财";
		
		// Last entry; after it both maps hold all 46 entries of this table, plus any other keys
		// they already had.
		menu.method_prize = 4.300000190734863;
		
		lotteryM.menuDatas.put(menu.showName, menu);
		lotteryM.menuIdDatas.put(menu.methodid, menu);
				
		
		
	}

}
