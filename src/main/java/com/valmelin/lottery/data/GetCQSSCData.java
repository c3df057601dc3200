/*
 * Fills the two lookup maps of a LotteryMethod with a fixed table of 46 MenuData entries, each
 * tagged with channelid 4 and lotteryid 1. The single static method builds every entry the same
 * way: it creates a MenuData and sets its ids, display text and prize. It then registers that same
 * object under its showName in menuDatas and under its methodid in menuIdDatas. Nothing is read
 * from outside, so changing a prize or adding an entry means editing this method, and callers must
 * pass a LotteryMethod whose two maps already exist.
 */
package com.valmelin.lottery.data;

/**
 * Holds no state of its own; it only groups the static loader below, so nothing here needs an
 * instance.
 */
public class GetCQSSCData {
	/**
	 * Mutates the given LotteryMethod in place and returns nothing. If menuDatas is null the first
	 * put throws NullPointerException and no entry is added; if only menuIdDatas is null the throw
	 * comes one step later, leaving the first entry filed by name. Every methodid and every
	 * showName in this table is distinct, so within one call no entry collides with another on
	 * either key.
	 */
	public static void getCQSSCData(LotteryMethod lottery) {
		// Each block starts from a fresh MenuData; reusing one object across blocks would leave
		// every key in both maps pointing at whatever values were written to it last.
		MenuData inBeanc1 = new MenuData();
		inBeanc1.channelid = 4;
		inBeanc1.lotteryid = 1;
		inBeanc1.methodid = 30;
		inBeanc1.showName = "定位胆";
		inBeanc1.method_prize = 18.0;
		// The key is taken at the moment of each put, so showName and methodid must be set before
		// these two calls; changing them afterwards would leave the object filed under its old
		// keys. Both maps receive the same instance, so an edit made to an entry found through one
		// map is also seen through the other.
		lottery.menuDatas.put(inBeanc1.showName, inBeanc1);
		lottery.menuIdDatas.put(inBeanc1.methodid, inBeanc1);

		MenuData inBeanc2 = new MenuData();
		inBeanc2.channelid = 4;
		inBeanc2.lotteryid = 1;
		inBeanc2.methodid = 429;
		inBeanc2.showName = "五星直选";
		// Reference amount for the five-digit group entries that follow: each of their prizes
		// multiplied by the number at the end of its name gives back 180000, for example 1500 ×
		// 120, 3000 × 60 and 36000 × 5.
		inBeanc2.method_prize = 180000.0;
		lottery.menuDatas.put(inBeanc2.showName, inBeanc2);
		lottery.menuIdDatas.put(inBeanc2.methodid, inBeanc2);

		MenuData inBeanc3 = new MenuData();
		inBeanc3.channelid = 4;
		inBeanc3.lotteryid = 1;
		inBeanc3.methodid = 435;
		inBeanc3.showName = "五星组选120";
		inBeanc3.method_prize = 1500.0;
		lottery.menuDatas.put(inBeanc3.showName, inBeanc3);
		lottery.menuIdDatas.put(inBeanc3.methodid, inBeanc3);

		MenuData inBeanc4 = new MenuData();
		inBeanc4.channelid = 4;
		inBeanc4.lotteryid = 1;
		inBeanc4.methodid = 436;
		inBeanc4.showName = "五星组选60";
		inBeanc4.method_prize = 3000.0;
		lottery.menuDatas.put(inBeanc4.showName, inBeanc4);
		lottery.menuIdDatas.put(inBeanc4.methodid, inBeanc4);

		MenuData inBeanc5 = new MenuData();
		inBeanc5.channelid = 4;
		inBeanc5.lotteryid = 1;
		inBeanc5.methodid = 437;
		inBeanc5.showName = "五星组选30";
		inBeanc5.method_prize = 6000.0;
		lottery.menuDatas.put(inBeanc5.showName, inBeanc5);
		lottery.menuIdDatas.put(inBeanc5.methodid, inBeanc5);

		MenuData inBeanc6 = new MenuData();
		inBeanc6.channelid = 4;
		inBeanc6.lotteryid = 1;
		inBeanc6.methodid = 438;
		inBeanc6.showName = "五星组选20";
		inBeanc6.method_prize = 9000.0;
		lottery.menuDatas.put(inBeanc6.showName, inBeanc6);
		lottery.menuIdDatas.put(inBeanc6.methodid, inBeanc6);

		MenuData inBeanc7 = new MenuData();
		inBeanc7.channelid = 4;
		inBeanc7.lotteryid = 1;
		inBeanc7.methodid = 439;
		inBeanc7.showName = "五星组选10";
		inBeanc7.method_prize = 18000.0;
		lottery.menuDatas.put(inBeanc7.showName, inBeanc7);
		lottery.menuIdDatas.put(inBeanc7.methodid, inBeanc7);

		MenuData inBeanc8 = new MenuData();
		inBeanc8.channelid = 4;
		inBeanc8.lotteryid = 1;
		inBeanc8.methodid = 440;
		inBeanc8.showName = "五星组选5";
		inBeanc8.method_prize = 36000.0;
		lottery.menuDatas.put(inBeanc8.showName, inBeanc8);
		lottery.menuIdDatas.put(inBeanc8.methodid, inBeanc8);

		MenuData inBeanc9 = new MenuData();
		inBeanc9.channelid = 4;
		inBeanc9.lotteryid = 1;
		inBeanc9.methodid = 487;
		inBeanc9.showName = "五星三码不定位";
		inBeanc9.method_prize = 41.0;
		lottery.menuDatas.put(inBeanc9.showName, inBeanc9);
		lottery.menuIdDatas.put(inBeanc9.methodid, inBeanc9);

		MenuData inBeanc10 = new MenuData();
		inBeanc10.channelid = 4;
		inBeanc10.lotteryid = 1;
		inBeanc10.methodid = 485;
		inBeanc10.showName = "五星二码不定位";
		inBeanc10.method_prize = 12.0;
		lottery.menuDatas.put(inBeanc10.showName, inBeanc10);
		lottery.menuIdDatas.put(inBeanc10.methodid, inBeanc10);

		// The local variable names carry no meaning outside this method and do not follow one
		// scheme; only the field values and the keys handed to the two maps matter, so renaming a
		// variable changes nothing as long as each block stays self-contained.
		MenuData inBean11 = new MenuData();
		inBean11.channelid = 4;
		inBean11.lotteryid = 1;
		inBean11.methodid = 492;
		inBean11.showName = "五码趣味三星";
		inBean11.method_prize = 5200.0;
		lottery.menuDatas.put(inBean11.showName, inBean11);
		lottery.menuIdDatas.put(inBean11.methodid, inBean11);

		MenuData inBean12 = new MenuData();
		inBean12.channelid = 4;
		inBean12.lotteryid = 1;
		inBean12.methodid = 442;
		inBean12.showName = "四星直选";
		// The four-digit group entries below keep the same relation to this 18000: 750 × 24 and
		// 1500 × 12 both come back to it.
		inBean12.method_prize = 18000.0;
		lottery.menuDatas.put(inBean12.showName, inBean12);
		lottery.menuIdDatas.put(inBean12.methodid, inBean12);

		MenuData inBean13 = new MenuData();
		inBean13.channelid = 4;
		inBean13.lotteryid = 1;
		inBean13.methodid = 448;
		inBean13.showName = "四星组选24";
		inBean13.method_prize = 750.0;
		lottery.menuDatas.put(inBean13.showName, inBean13);
		lottery.menuIdDatas.put(inBean13.methodid, inBean13);

		MenuData inBean14 = new MenuData();
		inBean14.channelid = 4;
		inBean14.lotteryid = 1;
		inBean14.methodid = 449;
		inBean14.showName = "四星组选12";
		inBean14.method_prize = 1500.0;
		lottery.menuDatas.put(inBean14.showName, inBean14);
		lottery.menuIdDatas.put(inBean14.methodid, inBean14);

		MenuData inBean15 = new MenuData();
		inBean15.channelid = 4;
		inBean15.lotteryid = 1;
		inBean15.methodid = 483;
		inBean15.showName = "四星二码不定位";
		inBean15.method_prize = 18.5;
		lottery.menuDatas.put(inBean15.showName, inBean15);
		lottery.menuIdDatas.put(inBean15.methodid, inBean15);

		// The ids have gaps and do not follow table order, for example 2, 8 and 9 here, then 489
		// and 513 a few entries later, so no entry's id can be worked out from its position;
		// lookups by id have to go through menuIdDatas.
		MenuData inBean21 = new MenuData();
		inBean21.channelid = 4;
		inBean21.lotteryid = 1;
		inBean21.methodid = 2;
		inBean21.showName = "前三直选";
		inBean21.method_prize = 1800.0;
		lottery.menuDatas.put(inBean21.showName, inBean21);
		lottery.menuIdDatas.put(inBean21.methodid, inBean21);

		MenuData inBean22 = new MenuData();
		inBean22.channelid = 4;
		inBean22.lotteryid = 1;
		inBean22.methodid = 8;
		// 600 × 3 here and 300 × 6 in the next entry both give the 1800 of "前三直选"; the "后三组三" and
		// "后三组六" entries further down repeat the same pair of amounts.
		inBean22.showName = "前三组三";
		inBean22.method_prize = 600.0;
		lottery.menuDatas.put(inBean22.showName, inBean22);
		lottery.menuIdDatas.put(inBean22.methodid, inBean22);

		MenuData inBean23 = new MenuData();
		inBean23.channelid = 4;
		inBean23.lotteryid = 1;
		inBean23.methodid = 9;
		inBean23.showName = "前三组六";
		inBean23.method_prize = 300.0;
		lottery.menuDatas.put(inBean23.showName, inBean23);
		lottery.menuIdDatas.put(inBean23.methodid, inBean23);

		MenuData inBean24 = new MenuData();
		inBean24.channelid = 4;
		inBean24.lotteryid = 1;
		inBean24.methodid = 489;
		inBean24.showName = "前三大小单双";
		inBean24.method_prize = 14.5;
		lottery.menuDatas.put(inBean24.showName, inBean24);
		lottery.menuIdDatas.put(inBean24.methodid, inBean24);

		MenuData inBean25 = new MenuData();
		inBean25.channelid = 4;
		inBean25.lotteryid = 1;
		inBean25.methodid = 513;
		inBean25.showName = "前三二码不定位";
		inBean25.method_prize = 33.0;
		lottery.menuDatas.put(inBean25.showName, inBean25);
		lottery.menuIdDatas.put(inBean25.methodid, inBean25);

		MenuData inBean26 = new MenuData();
		inBean26.channelid = 4;
		inBean26.lotteryid = 1;
		inBean26.methodid = 512;
		inBean26.showName = "前三一码不定位";
		inBean26.method_prize = 6.6f;
		lottery.menuDatas.put(inBean26.showName, inBean26);
		lottery.menuIdDatas.put(inBean26.methodid, inBean26);

		MenuData inBean27 = new MenuData();
		inBean27.channelid = 4;
		inBean27.lotteryid = 1;
		inBean27.methodid = 11;
		inBean27.showName = "前三组选_和值";
		inBean27.method_prize = 300.0;
		lottery.menuDatas.put(inBean27.showName, inBean27);
		lottery.menuIdDatas.put(inBean27.methodid, inBean27);

		MenuData inBean28 = new MenuData();
		inBean28.channelid = 4;
		inBean28.lotteryid = 1;
		inBean28.methodid = 453;
		inBean28.showName = "前三组选_包胆";
		inBean28.method_prize = 600.0;
		lottery.menuDatas.put(inBean28.showName, inBean28);
		lottery.menuIdDatas.put(inBean28.methodid, inBean28);

		MenuData inBean29 = new MenuData();
		inBean29.channelid = 4;
		inBean29.lotteryid = 1;
		inBean29.methodid = 463;
		inBean29.showName = "后三组选_包胆";
		inBean29.method_prize = 600.0;
		lottery.menuDatas.put(inBean29.showName, inBean29);
		lottery.menuIdDatas.put(inBean29.methodid, inBean29);

		// The "后三" entries mirror the "前三" display pattern but carry their own methodids. Because
		// menuDatas is keyed by the full showName, the two sets of names must stay different, or
		// entries would collide on the same key.
		MenuData inBean201 = new MenuData();
		inBean201.channelid = 4;
		inBean201.lotteryid = 1;
		inBean201.methodid = 5;
		inBean201.showName = "后三直选";
		inBean201.method_prize = 1800.0;
		lottery.menuDatas.put(inBean201.showName, inBean201);
		lottery.menuIdDatas.put(inBean201.methodid, inBean201);

		MenuData inBean202 = new MenuData();
		inBean202.channelid = 4;
		inBean202.lotteryid = 1;
		inBean202.methodid = 13;
		inBean202.showName = "后三组三";
		inBean202.method_prize = 600.0;
		lottery.menuDatas.put(inBean202.showName, inBean202);
		lottery.menuIdDatas.put(inBean202.methodid, inBean202);

		MenuData inBean203 = new MenuData();
		inBean203.channelid = 4;
		inBean203.lotteryid = 1;
		inBean203.methodid = 14;
		inBean203.showName = "后三组六";
		inBean203.method_prize = 300.0;
		lottery.menuDatas.put(inBean203.showName, inBean203);
		lottery.menuIdDatas.put(inBean203.methodid, inBean203);

		MenuData inBean204 = new MenuData();
		inBean204.channelid = 4;
		inBean204.lotteryid = 1;
		inBean204.methodid = 20;
		inBean204.showName = "后三二码不定位";
		inBean204.method_prize = 33.0;
		lottery.menuDatas.put(inBean204.showName, inBean204);
		lottery.menuIdDatas.put(inBean204.methodid, inBean204);

		MenuData inBean205 = new MenuData();
		inBean205.channelid = 4;
		inBean205.lotteryid = 1;
		inBean205.methodid = 18;
		inBean205.showName = "后三一码不定位";
		inBean205.method_prize = 6.6f;
		lottery.menuDatas.put(inBean205.showName, inBean205);
		lottery.menuIdDatas.put(inBean205.methodid, inBean205);

		MenuData inBean206 = new MenuData();
		inBean206.channelid = 4;
		inBean206.lotteryid = 1;
		inBean206.methodid = 16;
		inBean206.showName = "后三组选_和值";
		inBean206.method_prize = 600.0;
		lottery.menuDatas.put(inBean206.showName, inBean206);
		lottery.menuIdDatas.put(inBean206.methodid, inBean206);

		MenuData inBean207 = new MenuData();
		inBean207.channelid = 4;
		inBean207.lotteryid = 1;
		inBean207.methodid = 490;
		inBean207.showName = "后三大小单双";
		inBean207.method_prize = 14.5;
		lottery.menuDatas.put(inBean207.showName, inBean207);
		lottery.menuIdDatas.put(inBean207.methodid, inBean207);

		MenuData inBean208 = new MenuData();
		inBean208.channelid = 4;
		inBean208.lotteryid = 1;
		inBean208.methodid = 462;
		inBean208.showName = "后三直选_跨度";
		inBean208.method_prize = 1800.0;
		lottery.menuDatas.put(inBean208.showName, inBean208);
		lottery.menuIdDatas.put(inBean208.methodid, inBean208);

		MenuData inBean209 = new MenuData();
		inBean209.channelid = 4;
		inBean209.lotteryid = 1;
		inBean209.methodid = 469;
		inBean209.showName = "后三_和值尾数";
		inBean209.method_prize = 18.0;
		lottery.menuDatas.put(inBean209.showName, inBean209);
		lottery.menuIdDatas.put(inBean209.methodid, inBean209);

		MenuData inBean210 = new MenuData();
		inBean210.channelid = 4;
		inBean210.lotteryid = 1;
		inBean210.methodid = 471;
		inBean210.showName = "后三特殊号";
		inBean210.method_prize = 180.0;
		lottery.menuDatas.put(inBean210.showName, inBean210);
		lottery.menuIdDatas.put(inBean210.methodid, inBean210);

		MenuData inBean40 = new MenuData();
		inBean40.channelid = 4;
		inBean40.lotteryid = 1;
		inBean40.methodid = 22;
		inBean40.showName = "前二直选";
		inBean40.method_prize = 180.0;
		lottery.menuDatas.put(inBean40.showName, inBean40);
		lottery.menuIdDatas.put(inBean40.methodid, inBean40);

		MenuData inBean41 = new MenuData();
		inBean41.channelid = 4;
		inBean41.lotteryid = 1;
		inBean41.methodid = 26;
		inBean41.showName = "前二组选";
		// 90 × 2 equals the 180 of "前二直选"; the "后二" pair a few entries later keeps the same ratio
		// of 180 to 90.
		inBean41.method_prize = 90.0;
		lottery.menuDatas.put(inBean41.showName, inBean41);
		lottery.menuIdDatas.put(inBean41.methodid, inBean41);
		MenuData inBean401 = new MenuData();
		inBean401.channelid = 4;
		inBean401.lotteryid = 1;
		inBean401.methodid = 473;
		inBean401.showName = "前二直选跨度";
		// 180.000000f is exactly 180 as a float, so this stores the same amount as the 180.0
		// written in double form above.
		inBean401.method_prize = 180.000000f;
		lottery.menuDatas.put(inBean401.showName, inBean401);
		lottery.menuIdDatas.put(inBean401.methodid, inBean401);

		MenuData inBean42 = new MenuData();
		inBean42.channelid = 4;
		inBean42.lotteryid = 1;
		inBean42.methodid = 24;
		inBean42.showName = "后二直选";
		inBean42.method_prize = 180.000000f;
		lottery.menuDatas.put(inBean42.showName, inBean42);
		lottery.menuIdDatas.put(inBean42.methodid, inBean42);

		MenuData inBean43 = new MenuData();
		inBean43.channelid = 4;
		inBean43.lotteryid = 1;
		inBean43.methodid = 28;
		inBean43.showName = "后二组选";
		inBean43.method_prize = 90.000000f;
		lottery.menuDatas.put(inBean43.showName, inBean43);
		lottery.menuIdDatas.put(inBean43.methodid, inBean43);

		MenuData inBean44 = new MenuData();
		inBean44.channelid = 4;
		inBean44.lotteryid = 1;
		inBean44.methodid = 475;
		inBean44.showName = "后二直选跨度";
		inBean44.method_prize = 180.000000f;
		lottery.menuDatas.put(inBean44.showName, inBean44);
		lottery.menuIdDatas.put(inBean44.methodid, inBean44);

		// Pairs with the span entry just before it: both have a prize of 180 and ids 474 and 475
		// that sit next to each other, yet they are separate map entries under their own names.
		MenuData inBeandx1 = new MenuData();
		inBeandx1.channelid = 4;
		inBeandx1.lotteryid = 1;
		inBeandx1.methodid = 474;
		inBeandx1.showName = "后二直选和值";
		inBeandx1.method_prize = 180.000000f;
		lottery.menuDatas.put(inBeandx1.showName, inBeandx1);
		lottery.menuIdDatas.put(inBeandx1.methodid, inBeandx1);

		MenuData inBeandx = new MenuData();
		inBeandx.channelid = 4;
		inBeandx.lotteryid = 1;
		inBeandx.methodid = 38;
		inBeandx.showName = "后二大小单双";
		inBeandx.method_prize = 7.2f;
		lottery.menuDatas.put(inBeandx.showName, inBeandx);
		lottery.menuIdDatas.put(inBeandx.methodid, inBeandx);

		// The last four entries share a prize of 4.3 and take the consecutive ids 508 to 511.
		MenuData inBeansd = new MenuData();
		inBeansd.channelid = 4;
		inBeansd.lotteryid = 1;
		inBeansd.methodid = 508;
		inBeansd.showName = "一帆风顺";
		inBeansd.method_prize = 4.3f;
		lottery.menuDatas.put(inBeansd.showName, inBeansd);
		lottery.menuIdDatas.put(inBeansd.methodid, inBeansd);

		MenuData inBeans = new MenuData();
		inBeans.channelid = 4;
		inBeans.lotteryid = 1;
		inBeans.methodid = 509;
		inBeans.showName = "好事成双";
		inBeans.method_prize = 4.3f;
		lottery.menuDatas.put(inBeans.showName, inBeans);
		lottery.menuIdDatas.put(inBeans.methodid, inBeans);

		MenuData inBeansh = new MenuData();
		inBeansh.channelid = 4;
		inBeansh.lotteryid = 1;
		inBeansh.methodid = 510;
		inBeansh.showName = "三星报喜";
		inBeansh.method_prize = 4.3f;
		lottery.menuDatas.put(inBeansh.showName, inBeansh);
		lottery.menuIdDatas.put(inBeansh.methodid, inBeansh);

		MenuData inBeansy = new MenuData();
		inBeansy.channelid = 4;
		inBeansy.lotteryid = 1;
		inBeansy.methodid = 511;
		inBeansy.showName = "四季发财";
		inBeansy.method_prize = 4.3f;
		lottery.menuDatas.put(inBeansy.showName, inBeansy);
		// Closes the table; a new entry needs both puts, otherwise it can be found by name but not
		// by id, or by id but not by name.
		lottery.menuIdDatas.put(inBeansy.methodid, inBeansy);
	}
}
