/*
 * Computes bet counts (注数) for several play types. The product methods multiply the pick counts of
 * each position, and the sum methods look a chosen sum up in a fixed switch table, returning 0 for
 * any sum the table lacks. compareCollection separately measures the overlap of two integer lists.
 * Every method is static and keeps no state, so the methods can be called in any order.
 */
package com.valmelin.lottery.utils;

import java.util.ArrayList;

// 此工具类计算各种球的选择号码的注数
public class ComputeNumber {
	
	/**
	 * Returns -1 when the overlap is as large as both lists, otherwise the number of collection1
	 * elements also found in collection2; e.g. [1,2,3] and [2,3,4] give 2, while [1,2] and [2,1]
	 * give -1. Duplicates in collection1 are each counted, so [1,1] against [1] gives 2.
	 */
	public static int compareCollection(ArrayList<Integer> collection1 , ArrayList<Integer> collection2 ) throws Exception{
        // Works on a copy because retainAll removes elements in place; without the copy the
        // caller's collection1 would be cut down.
        ArrayList<Integer> collection1Tmp = new ArrayList<Integer>() ;
        collection1Tmp.addAll(collection1);
        if(collection1Tmp == null || collection2 == null){
            throw new Exception("collection can't be null!");
        }
        collection1Tmp.retainAll(collection2);
        int size  = collection1Tmp.size() ;
        if(size == collection1.size() && size == collection2.size()) return -1;
        else return size ;
    }
	
	//getWXQWSXZhushu计算五个位置各自选号个数相乘的注数
	public static long getWXQWSXZhushu(int count1, int count2,int count3,
			int count4, int count5) {	
		// Each position multiplies in, so picks of 2,1,3,1,1 give 6, and a position with 0 picks
		// makes the result 0.
		return count1 * count2 * count3 * count4 * count5;
	}
	
	//getHEDXDSZhushu计算后二直选单式玩法的注数
	public static long getHEDXDSZhushu(int firstCount, int secondCount) {
		return firstCount * secondCount;
	}
	
	//getQSDXDSZhushu计算前三直选单式玩法的注数
	public static long getQSDXDSZhushu(int count1, int count2, int count3) {
		return count1 * count2 * count3;
	}	
	
	// getQSZUX_HZZhushu计算前三组选和值的注数
	public static long getQSZUX_HZZhushu(int hezhi) {
		int zhushu = 0;
		switch (hezhi) {
		case 1:
		case 26:
			zhushu = 1;
			break;
		case 2:
		case 3:
		case 24:
		case 25:
			zhushu = 2;
			break;
		case 4:
		case 23:
			zhushu = 4;
			break;
		case 5:
		case 22:
			zhushu = 5;
			break;
		case 6:
		case 21:
			zhushu = 6;
			break;
		case 7:
		case 20:
			zhushu = 8;
			break;
		case 8:
		case 19:
			zhushu = 10;
			break;
		case 9:
		case 18:
			zhushu = 11;
			break;
		case 10:
		case 17:
			zhushu = 13;
			break;
		case 11:
		case 12:
		case 15:
		case 16:
			zhushu = 14;
			break;
		case 13:
		case 14:
			zhushu = 15;
			break;
		default:
			zhushu = 0;
			break;
		}
		return zhushu;
	}
	
	//getHSTSHZhushu计算后三、四、五通 选号码的注数
	
	public static long getHSTSHZhushu(int count) {
		// The number of picked numbers is itself the count; it is only widened to long.
		return count;// 传入的参数是程序中选择号码的个数
	}
	
	// getHEZXHZ计算后二直选和值玩法时选择一个值所对应的注数
	public static long getHEZXHZ(int hz) {
		int zhushu = 0;
		switch (hz) {
		case 0:
		case 18:
			zhushu = 1;
			break;

		case 1:
		case 17:
			zhushu = 2;
			break;

		case 2:
		case 16:
			zhushu = 3;
			break;

		case 3:
		case 15:
			zhushu = 4;
			break;

		case 4:
		case 14:
			zhushu = 5;
			break;

		case 5:
		case 13:
			zhushu = 6;
			break;

		case 6:
		case 12:
			zhushu = 7;
			break;

		case 7:
		case 11:
			zhushu = 8;
			break;

		case 8:
		case 10:
			zhushu = 9;
			break;

		case 9:
			zhushu = 10;
			break;

		default:
			zhushu = 0;
			break;
		}
		return zhushu;
	}
	
	//getSANXZXHZ前三直选和值注数
	public static int getSANXZXHZ(int hezhi) {
		int zhushu = 0;
		switch (hezhi) {
		case 0:
		case 27:
			zhushu = 1;
			break;
		case 1:
		case 26:
			zhushu = 3;
			break;
		case 2:
		case 25:
			zhushu = 6;
			break;
		case 3:
		case 24:
			zhushu = 10;
			break;
		case 4:
		case 23:
			zhushu = 15;
			break;
		case 5:
		case 22:
			zhushu = 21;
			break;
		case 6:
		case 21:
			zhushu = 28;
			break;
		case 7:
		case 20:
			zhushu = 36;
			break;
		case 8:
		case 19:
			zhushu = 45;
			break;
		case 9:
		case 18:
			zhushu = 55;
			break;
		case 10:
		case 17:
			zhushu = 63;
			break;
		case 11:
		case 16:
			zhushu = 69;
			break;
		case 12:
		case 15:
			zhushu = 73;
			break;
		case 13:
		case 14:
			zhushu = 75;
			break;
		default:
			zhushu = 0;
			break;
		}
		return zhushu;
	}
	
	// getSANXZUXHZ计算前三组选和值的注数
	public static int getSANXZUXHZ(int hezhi) {
		int zhushu = 0;
		switch (hezhi) {
		case 1:
		case 26:
			zhushu = 1;
			break;
		case 2:
		case 3:
		case 24:
		case 25:
			zhushu = 2;
			break;
		case 4:
		case 23:
			zhushu = 4;
			break;
		case 5:
		case 22:
			zhushu = 5;
			break;
		case 6:
		case 21:
			zhushu = 6;
			break;
		case 7:
		case 20:
			zhushu = 8;
			break;
		case 8:
		case 19:
			zhushu = 10;
			break;
		case 9:
		case 18:
			zhushu = 11;
			break;
		case 10:
		case 17:
			zhushu = 13;
			break;
		case 11:
		case 12:
		case 15:
		case 16:
			zhushu = 14;
			break;
		case 13:
		case 14:
			zhushu = 15;
			break;
		default:
			zhushu = 0;
			break;
		}
		return zhushu;
	}

}
