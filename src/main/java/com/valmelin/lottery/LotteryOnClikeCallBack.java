/*
 * Callback contract: the implementer receives the position of a clicked item.
 */
package com.valmelin.lottery;

public interface LotteryOnClikeCallBack {

    public void onclick(int position);

}
