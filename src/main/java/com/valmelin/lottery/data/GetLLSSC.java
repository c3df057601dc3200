/*
 * Fills a LotteryMethod's two lookup tables with fixed betting-method entries for channel 4,
 * lottery 11. Each block builds one MenuData, sets its channel, lottery, method id, display name
 * and prize, then stores that same object in menuDatas under the display name and in menuIdDatas
 * under the method id. The 46 names and 46 method ids used here are all distinct, so within one
 * call no entry is put over another. The method keeps no state of its own and returns nothing; all
 * results live in the LotteryMethod the caller passes in.
 */
package com.valmelin.lottery.data;

public class GetLLSSC {
   /**
    * The argument and both of its maps must already exist. A null lotteryM, menuDatas or
    * menuIdDatas throws NullPointerException at the first put, before anything is stored. Calling
    * this twice on the same object puts fresh MenuData instances under the same keys again.
    */
   public static void getLLSSCdata(LotteryMethod lotteryM){
	   
	     // One variable is reused for every entry, so each block must begin with new MenuData().
	     // Without it, later assignments would change the object already stored under earlier
	     // keys, and every key would end up pointing at the last values set.
	     MenuData lConfigM;
	     
	     // The same instance goes into both maps. A lookup by name and a lookup by method id
	     // therefore return one shared object, and a change made through either map shows through
	     // the other.
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=591;
	     lConfigM.showName="定位胆";
	     // Prizes for this entry and the straight entries step by factors of ten: 18 here, 180 for
	     // the two-digit straights, 1800 for the three-digit ones, 18000 for 四星直选 and 180000 for
	     // 五星直选.
	     lConfigM.method_prize=18.00;
	     // menuDatas is keyed by display name. If it is a java.util.Map, a name put twice keeps
	     // only the later entry. That can matter when another loader writes the same names into
	     // the same LotteryMethod.
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     // menuIdDatas is keyed by method id. The ids here run from 551 to 670 without repeats, so
	     // each id reaches exactly one entry.
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=600;
	     lConfigM.showName="五星直选";
	     lConfigM.method_prize=180000.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=606;
	     lConfigM.showName="五星组选120";
	     // Each 五星组选 prize equals the 五星直选 prize divided by the number in its name: 180000 / 120 =
	     // 1500 here. The same rule gives 3000, 6000, 9000, 18000 and 36000 for 60, 30, 20, 10 and
	     // 5.
	     lConfigM.method_prize=1500.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=607;
	     lConfigM.showName="五星组选60";
	     lConfigM.method_prize=3000.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=608;
	     lConfigM.showName="五星组选30";
	     lConfigM.method_prize=6000.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=609;
	     lConfigM.showName="五星组选20";
	     lConfigM.method_prize=9000.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=610;
	     lConfigM.showName="五星组选10";
	     lConfigM.method_prize=18000.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=611;
	     lConfigM.showName="五星组选5";
	     lConfigM.method_prize=36000.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     // Blocks are not in id order: 646 comes before 644. The maps are keyed, so this order
	     // affects only iteration, and only if a map keeps insertion order.
	     lConfigM.methodid=646;
	     lConfigM.showName="五星三码不定位";
	     lConfigM.method_prize=41.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=644;
	     lConfigM.showName="五星二码不定位";
	     lConfigM.method_prize=12.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=651;
	     lConfigM.showName="五码趣味三星";
	     lConfigM.method_prize=5200.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=613;
	     lConfigM.showName="四星直选";
	     lConfigM.method_prize=18000.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=619;
	     lConfigM.showName="四星组选24";
	     // The four-digit groups follow the same rule from the 18000 of 四星直选: 18000 / 24 = 750,
	     // and 18000 / 12 = 1500 in the next block.
	     lConfigM.method_prize=750.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=620;
	     lConfigM.showName="四星组选12";
	     lConfigM.method_prize=1500.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=642;
	     lConfigM.showName="四星二码不定位";
	     lConfigM.method_prize=18.5;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=551;
	     lConfigM.showName="前三直选";
	     lConfigM.method_prize=1800.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=559;
	     lConfigM.showName="前三组三";
	     // The three-digit groups follow the 1800 of 前三直选: 1800 / 3 = 600 for 组三 and 1800 / 6 =
	     // 300 for 组六. The 后三 blocks below repeat these figures.
	     lConfigM.method_prize=600.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=560;
	     lConfigM.showName="前三组六";
	     lConfigM.method_prize=300.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=648;
	     lConfigM.showName="前三大小单双";
	     lConfigM.method_prize=14.5;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=575;
	     lConfigM.showName="前三二码不定位";
	     lConfigM.method_prize=33.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=572;
	     lConfigM.showName="前三一码不定位";
	     // 6.6f is a float literal. method_prize accepts double literals such as 18.00, so it is a
	     // double, and this value widens to about 6.5999999046 rather than exactly 6.6. Any
	     // display or arithmetic on this entry sees that widened value.
	     lConfigM.method_prize=6.6f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=562;
	     lConfigM.showName="前三组选_和值";
	     lConfigM.method_prize=300.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=563;
	     lConfigM.showName="前三组选_包胆";
	     lConfigM.method_prize=600.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=569;
	     lConfigM.showName="后三组选_包胆";
	     lConfigM.method_prize=600.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=555;
	     lConfigM.showName="后三直选";
	     lConfigM.method_prize=1800.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=565;
	     lConfigM.showName="后三组三";
	     lConfigM.method_prize=600.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=566;
	     lConfigM.showName="后三组六";
	     lConfigM.method_prize=300.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=574;
	     lConfigM.showName="后三二码不定位";
	     lConfigM.method_prize=33.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=571;
	     lConfigM.showName="后三一码不定位";
	     // This uses the same float literal as 前三一码不定位, so both one-code entries hold the same
	     // widened value of about 6.5999999.
	     lConfigM.method_prize=6.6f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=568;
	     lConfigM.showName="后三组选_和值";
	     lConfigM.method_prize=600.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=649;
	     lConfigM.showName="后三大小单双";
	     lConfigM.method_prize=14.5;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=557;
	     lConfigM.showName="后三直选_跨度";
	     // This keeps the 1800 prize of 后三直选 even though it is a separate entry with its own id
	     // and name.
	     lConfigM.method_prize=1800.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=636;
	     lConfigM.showName="后三_和值尾数";
	     // 18.0f is exactly representable as a float, so this entry stores exactly 18 despite the
	     // f suffix.
	     lConfigM.method_prize=18.0f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=638;
	     lConfigM.showName="后三特殊号";
	     lConfigM.method_prize=180.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=577;
	     lConfigM.showName="前二直选";
	     lConfigM.method_prize=180.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=584;
	     lConfigM.showName="前二组选";
	     // 前二组选 halves the 180 of 前二直选: 180 / 2 = 90. 后二组选 below uses the same pair.
	     lConfigM.method_prize=90.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=580;
	     lConfigM.showName="前二直选跨度";
	     // The 跨度 and 和值 variants of the two-digit straights keep the 180 prize of 前二直选 and 后二直选.
	     lConfigM.method_prize=180.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=578;
	     lConfigM.showName="后二直选";
	     lConfigM.method_prize=180.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=585;
	     lConfigM.showName="后二组选";
	     lConfigM.method_prize=90.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=582;
	     lConfigM.showName="后二直选跨度";
	     lConfigM.method_prize=180.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=581;
	     lConfigM.showName="后二直选和值";
	     lConfigM.method_prize=180.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=598;
	     lConfigM.showName="后二大小单双";
	     // 7.2f widens to about 7.1999998 when stored. The three-digit 大小单双 entries use the double
	     // literal 14.5, which is stored exactly.
	     lConfigM.method_prize=7.2f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=667;
	     lConfigM.showName="一帆风顺";
	     // The four entries with ids 667 to 670 share one prize. 4.30f is stored as about
	     // 4.3000002 after widening from float.
	     lConfigM.method_prize=4.30f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=668;
	     lConfigM.showName="好事成双";
	     lConfigM.method_prize=4.30f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=669;
	     lConfigM.showName="三星报喜";
	     lConfigM.method_prize=4.30f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=11;
	     lConfigM.methodid=670;
	     lConfigM.showName="四季发财";
	     lConfigM.method_prize=4.30f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
   }
}
