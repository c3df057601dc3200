/*
 * Registers nine play entries for a second lottery, with lotteryid 13 and channelid 4, into a
 * LotteryMethod in the same way as GetJXSSCData. Each MenuData goes into menuDatas under its
 * showName and into menuIdDatas under its methodid, and both maps hold the same instance.
 */
package com.valmelin.lottery.data;

public class GetLL11X5Data {

    /**
         * 11选5玩法数据.
         *
         * @param lotteryM the lottery m
         */
        public static void getLL11X5data(LotteryMethod lotteryM) {
        MenuData mMd2 = new MenuData();
        mMd2.channelid = 4;
        mMd2.lotteryid = 13;
        // Ids here run from 793 to 825, outside the 2 to 513 span used by GetJXSSCData, so both
        // sets can sit together in menuIdDatas.
        mMd2.methodid = 793;
        mMd2.showName = "前三直选";
        mMd2.method_prize = 1620;

        lotteryM.menuDatas.put(mMd2.showName, mMd2);
        lotteryM.menuIdDatas.put(mMd2.methodid, mMd2);

        MenuData mMd3 = new MenuData();
        mMd3.channelid = 4;
        mMd3.lotteryid = 13;
        mMd3.methodid = 795;
        mMd3.showName = "前三组选";
        mMd3.method_prize = 270;

        lotteryM.menuDatas.put(mMd3.showName, mMd3);
        lotteryM.menuIdDatas.put(mMd3.methodid, mMd3);

        MenuData mMd5 = new MenuData();
        mMd5.channelid = 4;
        mMd5.lotteryid = 13;
        mMd5.methodid = 805;
        // This name also exists in GetJXSSCData; in menuDatas, the later of the two calls decides
        // which entry the name returns.
        mMd5.showName = "定位胆";
        mMd5.method_prize = 18;

        lotteryM.menuDatas.put(mMd5.showName, mMd5);
        lotteryM.menuIdDatas.put(mMd5.methodid, mMd5);

        MenuData mMd6 = new MenuData();
        mMd6.channelid = 4;
        mMd6.lotteryid = 13;
        mMd6.methodid = 813;
        mMd6.showName = "任选一中一";
        mMd6.method_prize = 3.6f;

        lotteryM.menuDatas.put(mMd6.showName, mMd6);
        lotteryM.menuIdDatas.put(mMd6.methodid, mMd6);

        MenuData mMd7 = new MenuData();
        mMd7.channelid = 4;
        mMd7.lotteryid = 13;
        mMd7.methodid = 815;
        mMd7.showName = "任选二中二";
        mMd7.method_prize = 9;

        lotteryM.menuDatas.put(mMd7.showName, mMd7);
        lotteryM.menuIdDatas.put(mMd7.methodid, mMd7);

        MenuData mMd8 = new MenuData();
        mMd8.channelid = 4;
        mMd8.lotteryid = 13;
        mMd8.methodid = 818;
        mMd8.showName = "任选三中三";
        mMd8.method_prize = 27;

        lotteryM.menuDatas.put(mMd8.showName, mMd8);
        lotteryM.menuIdDatas.put(mMd8.methodid, mMd8);

        MenuData mMd9 = new MenuData();
        mMd9.channelid = 4;
        mMd9.lotteryid = 13;
        mMd9.methodid = 821;
        mMd9.showName = "任选四中四";
        mMd9.method_prize = 108;

        lotteryM.menuDatas.put(mMd9.showName, mMd9);
        lotteryM.menuIdDatas.put(mMd9.methodid, mMd9);

        MenuData mMd10 = new MenuData();
        mMd10.channelid = 4;
        mMd10.lotteryid = 13;
        mMd10.methodid = 824;
        mMd10.showName = "任选五中五";
        mMd10.method_prize = 750;

        lotteryM.menuDatas.put(mMd10.showName, mMd10);
        lotteryM.menuIdDatas.put(mMd10.methodid, mMd10);

        MenuData mMd11 = new MenuData();
        mMd11.channelid = 4;
        mMd11.lotteryid = 13;
        mMd11.methodid = 825;
        // This entry has the same prize as 任选五中五 above, but a different id and name keep the two
        // apart in both maps.
        mMd11.showName = "任选五中五胆拖";
        mMd11.method_prize = 750;

        lotteryM.menuDatas.put(mMd11.showName, mMd11);
        lotteryM.menuIdDatas.put(mMd11.methodid, mMd11);
    }
}
