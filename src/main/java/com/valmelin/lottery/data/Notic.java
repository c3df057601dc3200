/*
 * Serializable notice record; isread starts at 1, the unread code in its comment, while the other
 * fields start at Java defaults (null, 0 or false).
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

/**
 * 公告
 */
public class Notic implements Serializable {


    public String checktime;
    public String title;
    public String entry;
    public String subject;
    public int flag;
    public String time;
    public int unread;
    public String content;
    public int iskeep;
    /*是否已读 1表示未读 2表示已读*/
    public int isread = 1;

    public boolean check;

    public int isShow;
    public String content_detail;
    public int nid;
}
