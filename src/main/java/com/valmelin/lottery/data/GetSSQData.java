/*
 * Adds two MenuData entries for channel 1 and lottery 3 to the given LotteryMethod, storing each
 * one under its showName and under its methodid.
 */
package com.valmelin.lottery.data;

public class GetSSQData {

    // Registers each play method under its display name and under its method id.
    public static void getSSQData(LotteryMethod lotteryM) {
        MenuData caipiaoMenuData61 = new MenuData();
        caipiaoMenuData61.channelid = 1;
        caipiaoMenuData61.lotteryid = 3;
        caipiaoMenuData61.methodid = 61;
        caipiaoMenuData61.showName = "复式";
        // Both entries in this loader carry a prize of 0, while every entry in the other two
        // loaders has a nonzero prize.
        caipiaoMenuData61.method_prize = 0;
        lotteryM.menuDatas.put(caipiaoMenuData61.showName, caipiaoMenuData61);
        lotteryM.menuIdDatas.put(caipiaoMenuData61.methodid, caipiaoMenuData61);

        MenuData caipiaoMenuData62 = new MenuData();
        caipiaoMenuData62.channelid = 1;
        caipiaoMenuData62.lotteryid = 3;
        caipiaoMenuData62.methodid = 62;
        caipiaoMenuData62.showName = "胆拖";
        caipiaoMenuData62.method_prize = 0;
        lotteryM.menuDatas.put(caipiaoMenuData62.showName, caipiaoMenuData62);
        lotteryM.menuIdDatas.put(caipiaoMenuData62.methodid, caipiaoMenuData62);

    }
}
