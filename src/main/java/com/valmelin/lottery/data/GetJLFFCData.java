/*
 * Fills a LotteryMethod with a fixed menu of play entries for lottery 14 on channel 4. One static
 * method builds a new MenuData per play, sets its channel, lottery, method id, show name and
 * prize, and passes that entry to two lookups on the caller's object: menuDatas keyed by show name
 * and menuIdDatas keyed by method id. The class keeps no state of its own, so everything it
 * produces lives in the LotteryMethod passed in. Both lookups must already exist before the call.
 */
package com.valmelin.lottery.data;

/**
 * Has no fields or constructor logic and serves only as a holder for the static loader below.
 */
public class GetJLFFCData {
	
	/**
	 * Runs straight through 46 blocks with no branches, loops or return value. Every block repeats
	 * channel 4 and lottery 14 and differs only in method id, show name and prize. If lotteryM is
	 * null, the first put throws NullPointerException and nothing is added. If only menuIdDatas is
	 * null, the first menuDatas entry is already in place when the exception is thrown.
	 */
	public static void getJLFFCdata(LotteryMethod lotteryM){
		// Each block reassigns md to a fresh MenuData, so setting fields for the next play never
		// touches the object already passed to put for the previous one.
		MenuData md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 876;
		md.showName = "定位胆";
		// The 直选 prizes in this method step down by a factor of ten: 180000.0 for 五星, 18000.0 for
		// 四星, 1800.0 for 前三 and 后三, and 180.0 for 前二 and 后二.
		md.method_prize = 18.0;
		// Every show name and every method id in this method appears in exactly one block. Each
		// key therefore names a single entry, in the show-name lookup and in the id lookup alike.
		lotteryM.menuDatas.put(md.showName, md);
		// The same md reference goes into both lookups, so an entry can be reached by its show
		// name or by its methodid.
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 885;
		md.showName = "五星直选";
		md.method_prize = 180000.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 891;
		// Each five-star 组选 prize multiplied by the number that ends its show name gives the 五星直选
		// prize. For example, 1500.0 × 120, 3000.0 × 60, 6000.0 × 30, 9000.0 × 20, 18000.0 × 10
		// and 36000.0 × 5 all equal 180000.0.
		md.showName = "五星组选120";
		md.method_prize = 1500.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
				
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 892;
		md.showName = "五星组选60";
		md.method_prize = 3000.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 893;
		md.showName = "五星组选30";
		md.method_prize = 6000.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 894;
		md.showName = "五星组选20";
		md.method_prize = 9000.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 895;
		md.showName = "五星组选10";
		md.method_prize = 18000.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 896;
		md.showName = "五星组选5";
		md.method_prize = 36000.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		// Method ids are not added in numeric order: 931 comes before 929, and 836 appears only
		// after 927. The block sequence is not sorted by id.
		md.methodid = 931;
		md.showName = "五星三码不定位";
		md.method_prize = 41.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 929;
		md.showName = "五星二码不定位";
		md.method_prize = 12.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 936;
		md.showName = "五码趣味三星";
		md.method_prize = 5200.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 898;
		md.showName = "四星直选";
		md.method_prize = 18000.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 904;
		// The four-star 组选 prices follow the same rule against 四星直选: 750.0 × 24 and 1500.0 × 12
		// both give 18000.0.
		md.showName = "四星组选24";
		md.method_prize = 750.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 905;
		md.showName = "四星组选12";
		md.method_prize = 1500.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 927;
		md.showName = "四星二码不定位";
		md.method_prize = 18.5;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 836;
		md.showName = "前三直选";
		md.method_prize = 1800.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 844;
		md.showName = "前三组三";
		// 前三组三 at 600.0 and 前三组六 at 300.0 are the 1800.0 前三直选 prize divided by 3 and by 6. The
		// 后三组三 and 后三组六 blocks further down repeat these two values.
		md.method_prize = 600.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 845;
		md.showName = "前三组六";
		md.method_prize = 300.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 933;
		md.showName = "前三大小单双";
		// The 前三 and 后三 大小单双 plays both use 14.5, while 后二大小单双 near the end uses 7.2f.
		md.method_prize = 14.5;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 860;
		md.showName = "前三二码不定位";
		md.method_prize = 33.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 857;
		md.showName = "前三一码不定位";
		md.method_prize = 6.6f;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 847;
		// 前三组选_和值 is set to 300.0 here, while 后三组选_和值 further down is set to 600.0. The two 包胆
		// plays both use 600.0.
		md.showName = "前三组选_和值";
		md.method_prize = 300.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 848;
		md.showName = "前三组选_包胆";
		md.method_prize = 600.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 854;
		// This 后三 entry is placed among the 前三 blocks, before 后三直选. It is still a separate block
		// with its own id, 854, and name.
		md.showName = "后三组选_包胆";
		md.method_prize = 600.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 840;
		md.showName = "后三直选";
		md.method_prize = 1800.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 850;
		md.showName = "后三组三";
		md.method_prize = 600.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 851;
		md.showName = "后三组六";
		md.method_prize = 300.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 859;
		md.showName = "后三二码不定位";
		md.method_prize = 33.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 856;
		md.showName = "后三一码不定位";
		md.method_prize = 6.6f;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 853;
		md.showName = "后三组选_和值";
		md.method_prize = 600.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 934;
		md.showName = "后三大小单双";
		md.method_prize = 14.5;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 842;
		md.showName = "后三直选_跨度";
		// 后三直选_跨度 carries the full 1800.0 of 后三直选. Likewise, the 跨度 and 和值 variants of 前二 and 后二
		// carry 180.0, the same as their 直选 entries.
		md.method_prize = 1800.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 921;
		md.showName = "后三_和值尾数";
		// 后三_和值尾数 is priced at 18.0, the same value as 定位胆 at the top of the method.
		md.method_prize = 18.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 923;
		md.showName = "后三特殊号";
		// 后三特殊号 is set to 180.0, which equals the 前二直选 and 后二直选 prizes that follow.
		md.method_prize = 180.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 862;
		md.showName = "前二直选";
		md.method_prize = 180.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 869;
		md.showName = "前二组选";
		// 前二组选 at 90.0 is half of the 180.0 前二直选 prize, and the 后二组选 block repeats the same pair
		// of values.
		md.method_prize = 90.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 865;
		md.showName = "前二直选跨度";
		md.method_prize = 180.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 863;
		md.showName = "后二直选";
		md.method_prize = 180.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 870;
		md.showName = "后二组选";
		md.method_prize = 90.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 867;
		md.showName = "后二直选跨度";
		md.method_prize = 180.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 866;
		md.showName = "后二直选和值";
		md.method_prize = 180.0;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 883;
		md.showName = "后二大小单双";
		md.method_prize = 7.2f;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 952;
		// The last four blocks share the prize 4.3f and take consecutive method ids, 952 through
		// 955. A new play in this group would need an id and show name not already used above.
		md.showName = "一帆风顺";
		md.method_prize = 4.3f;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 953;
		md.showName = "好事成双";
		md.method_prize = 4.3f;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 954;
		md.showName = "三星报喜";
		md.method_prize = 4.3f;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
		md = new MenuData();	
		md.channelid = 4;
		md.lotteryid = 14; 
		md.methodid = 955;
		md.showName = "四季发财";
		md.method_prize = 4.3f;
		lotteryM.menuDatas.put(md.showName, md);
		lotteryM.menuIdDatas.put(md.methodid, md);
		
	}
}
