package com.valmelin.lottery.data;

import java.io.Serializable;

public class ZhuiHaoDetailData implements Serializable{
	//期号
	public String issue;
	//倍数
	public int multiple;
	//子任务ID
	public String taskdetailid;
	//任务ID
	public String taskid;
	//子任务状态 1 未开始 2 进行中 3 完成 4 停止追号 5 过期 6 用户退出 7 撤销
	public int status;
	/**
	 * Both int fields default to 0, which lies outside the status codes 1–7 listed above.
	 */
	public int cancancel;
	public boolean check;

}
