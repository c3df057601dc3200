/*
 * Serializable record of one bet selection: Integer lists of picked digits and option codes, the
 * multiplier, count, money, display text and the chosen MenuData. Every list is created empty
 * along with the object, so code can add to it or size it without a null check.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;
import java.util.ArrayList;

public class LotteryData implements Serializable {
	public ArrayList<Integer> wan = new ArrayList<Integer>();
	public ArrayList<Integer> qian = new ArrayList<Integer>();
	public ArrayList<Integer> hundred = new ArrayList<Integer>();
	public ArrayList<Integer> ten = new ArrayList<Integer>();
	public ArrayList<Integer> units = new ArrayList<Integer>();
	
	public ArrayList<Integer> _1_26 = new ArrayList<Integer>();
	//新疆28专用，0-18代表投点数；
	public ArrayList<Integer> _0_18 = new ArrayList<Integer>();
	
	//存大小哪里选了0，1代表大，2代表小
	public ArrayList<Integer> daxiaoWan = new ArrayList<Integer>();
	public ArrayList<Integer> daxiaoQian = new ArrayList<Integer>();
	
	//存大小单双哪里选了0，1代表大，2代表小，3代表单，4代表双
	public ArrayList<Integer> dxdsWan = new ArrayList<Integer>();
	public ArrayList<Integer> dxdsQian = new ArrayList<Integer>();
	public ArrayList<Integer> dxdsBai = new ArrayList<Integer>();
	public ArrayList<Integer> dxdsShi = new ArrayList<Integer>();
	public ArrayList<Integer> dxdsGe = new ArrayList<Integer>();
	
	//存哪里选了豹子。
	public ArrayList<Integer> baozi = new ArrayList<Integer>();
	
	public int beitou;
	public int zhushu;
	public int play_position;     //四川快乐十分专用，0代表投普通小玩法，1代表猜前五，投大玩法；
	public double money;
	public String disPlayStr;
	/**
	 * Default serialization writes this MenuData along with the bet, which works because MenuData
	 * is Serializable.
	 */
	public MenuData menuData;
	
	//是否进行胆拖
	public boolean isJiao = false;
	
	public boolean check = false;
}
