/*
 * Holds state for one lottery: two maps sharing the same MenuData objects, one keyed by showName
 * and one by methodid, as GetXJSSCData fills them. It also holds issue, timing, limit and
 * message-code fields.
 */
package com.valmelin.lottery.data;

import java.util.HashMap;

public class LotteryMethod {	
	public HashMap<String, MenuData> menuDatas = new HashMap<String, MenuData>();
	public HashMap<Integer,MenuData> menuIdDatas = new HashMap<Integer,MenuData>();
	public String tag;
	//当前期号
	public String acurrentIssueid;
	public String acurrentIssue;
	public String url;
	//上一期开奖号码，如果取现在的号码，需要去掉空格
	public String lastOpenCode;
	
	public int curmid;
	
	public long remainTime;
	
	public long nowTime;
	
	public long limitBonus;
	
	public float backOutStartFee;
	public float backOutRadio;
	
	public int reloadWhat;
	public int refreshWhat;
	public int betStopWhat;
	public int initSucWhat;
	public boolean ifStop;
	public int lotteryId;
	public long saleend;
	public long salestart;
}
