/*
 * Fills a LotteryMethod with nine betting-method entries for channel 4, lottery 5, in the same
 * pattern as GetLLSSC. Each block creates one new MenuData and stores it in menuDatas by display
 * name and in menuIdDatas by method id. No name or id repeats within this method.
 */
package com.valmelin.lottery.data;

public class GetSD11X5Data {
public static void getSD11X5data(LotteryMethod lotteryM){
	
	  MenuData lConfigM;
	 
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     // 05 is an octal integer literal with the value 5; a value such as 08 written this way
	     // would not compile.
	     lConfigM.lotteryid=05;
	     lConfigM.methodid=220;
	     lConfigM.showName="前三直选";
	     lConfigM.method_prize=1782.00;
	     // 前三直选 and 定位胆 are also keys in GetLLSSC. The two sets stay apart only when each loader
	     // is given its own LotteryMethod.
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=05;
	     lConfigM.methodid=222;
	     lConfigM.showName="前三组选";
	     lConfigM.method_prize=297.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
		 
		 lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=05;
	     lConfigM.methodid=230;
	     lConfigM.showName="定位胆";
	     // 19.80f, 3.90f, 9.90f and 29.70f are float literals widened on assignment. They are
	     // stored as about 19.7999992, 3.9000001, 9.8999996 and 29.7000008.
	     lConfigM.method_prize=19.80f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
		 lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=05;
	     lConfigM.methodid=238;
	     lConfigM.showName="任选一中一";
	     lConfigM.method_prize=3.90f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
		 
		 lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=05;
	     lConfigM.methodid=240;
	     lConfigM.showName="任选二中二";
	     lConfigM.method_prize=9.90f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
		 lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=05;
	     lConfigM.methodid=243;
	     lConfigM.showName="任选三中三";
	     lConfigM.method_prize=29.70f;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
		 
		 lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=05;
	     lConfigM.methodid=246;
	     lConfigM.showName="任选四中四";
	     lConfigM.method_prize=118.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
		 
		 lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=05;
	     lConfigM.methodid=249;
	     lConfigM.showName="任选五中五";
	     lConfigM.method_prize=831.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	     
	     lConfigM=new MenuData();
	     lConfigM.channelid=4;
	     lConfigM.lotteryid=05;
	     // The id jumps from 249 to 519, yet this entry keeps the 831 prize of 任选五中五. Its distinct
	     // name and id keep it from replacing that entry in either map.
	     lConfigM.methodid=519;
	     lConfigM.showName="任选五中五胆拖";
	     lConfigM.method_prize=831.00;
	     lotteryM.menuDatas.put(lConfigM.showName, lConfigM);
	     lotteryM.menuIdDatas.put(lConfigM.methodid, lConfigM);
	}
}
