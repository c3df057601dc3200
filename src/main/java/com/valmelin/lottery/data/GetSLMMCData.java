/*
 * Fills a LotteryMethod supplied by the caller with nine fixed MenuData entries for channel 4 and
 * lottery 5. Each entry is passed to two puts: one into menuDatas keyed by showName, and one into
 * menuIdDatas keyed by methodid. The method is static and keeps no state of its own, so its only
 * effect is on those two fields of the argument. lotteryM and both of its maps must be non-null
 * before the call, because every block dereferences them.
 */
package com.valmelin.lottery.data;

public class GetSLMMCData {
    // Registers each play method under its display name and under its method id.
    public static void getSLMMCdata(LotteryMethod lotteryM){
        // Every block follows the same pattern: a new MenuData, the fixed channel and lottery ids,
        // a methodid, a showName and a prize, then the two puts. Each put is given this same local
        // object.
        MenuData caipiaoMenuData220 = new MenuData();
        caipiaoMenuData220.channelid = 4;
        caipiaoMenuData220.lotteryid = 5;
        caipiaoMenuData220.methodid = 220;
        caipiaoMenuData220.showName = "前三直选";
        caipiaoMenuData220.method_prize = 1782;
        // The name key and the id key come from fields set just above, so both puts must stay
        // after those assignments.
        lotteryM.menuDatas.put(caipiaoMenuData220.showName,caipiaoMenuData220);
        lotteryM.menuIdDatas.put(caipiaoMenuData220.methodid,caipiaoMenuData220);

        MenuData caipiaoMenuData222 = new MenuData();
        caipiaoMenuData222.channelid = 4;
        caipiaoMenuData222.lotteryid = 5;
        caipiaoMenuData222.methodid = 222;
        caipiaoMenuData222.showName = "前三组选";
        // 297 × 6 = 1782, so this prize is one sixth of the one set for methodid 220 just above.
        caipiaoMenuData222.method_prize = 297;
        lotteryM.menuDatas.put(caipiaoMenuData222.showName,caipiaoMenuData222);
        lotteryM.menuIdDatas.put(caipiaoMenuData222.methodid,caipiaoMenuData222);

        MenuData caipiaoMenuData230 = new MenuData();
        caipiaoMenuData230.channelid = 4;
        caipiaoMenuData230.lotteryid = 5;
        caipiaoMenuData230.methodid = 230;
        caipiaoMenuData230.showName = "定位胆";
        // Prizes mix int literals such as 1782 with float literals such as 19.8f. Both kinds are
        // assigned to the same method_prize field.
        caipiaoMenuData230.method_prize = 19.8f;
        lotteryM.menuDatas.put(caipiaoMenuData230.showName,caipiaoMenuData230);
        lotteryM.menuIdDatas.put(caipiaoMenuData230.methodid,caipiaoMenuData230);

        MenuData caipiaoMenuData238 = new MenuData();
        caipiaoMenuData238.channelid = 4;
        caipiaoMenuData238.lotteryid = 5;
        caipiaoMenuData238.methodid = 238;
        caipiaoMenuData238.showName = "任选一中一";
        caipiaoMenuData238.method_prize = 3.9f;
        lotteryM.menuDatas.put(caipiaoMenuData238.showName,caipiaoMenuData238);
        lotteryM.menuIdDatas.put(caipiaoMenuData238.methodid,caipiaoMenuData238);

        MenuData caipiaoMenuData240 = new MenuData();
        caipiaoMenuData240.channelid = 4;
        caipiaoMenuData240.lotteryid = 5;
        caipiaoMenuData240.methodid = 240;
        caipiaoMenuData240.showName = "任选二中二";
        caipiaoMenuData240.method_prize = 9.9f;
        lotteryM.menuDatas.put(caipiaoMenuData240.showName,caipiaoMenuData240);
        lotteryM.menuIdDatas.put(caipiaoMenuData240.methodid,caipiaoMenuData240);

        MenuData caipiaoMenuData243 = new MenuData();
        caipiaoMenuData243.channelid = 4;
        caipiaoMenuData243.lotteryid = 5;
        caipiaoMenuData243.methodid = 243;
        caipiaoMenuData243.showName = "任选三中三";
        caipiaoMenuData243.method_prize = 29.7f;
        lotteryM.menuDatas.put(caipiaoMenuData243.showName,caipiaoMenuData243);
        lotteryM.menuIdDatas.put(caipiaoMenuData243.methodid,caipiaoMenuData243);

        MenuData caipiaoMenuData246 = new MenuData();
        caipiaoMenuData246.channelid = 4;
        caipiaoMenuData246.lotteryid = 5;
        caipiaoMenuData246.methodid = 246;
        caipiaoMenuData246.showName = "任选四中四";
        // 118 is the only int prize among methodid 238 to 246; the others in that run carry a
        // fractional part.
        caipiaoMenuData246.method_prize = 118;
        lotteryM.menuDatas.put(caipiaoMenuData246.showName,caipiaoMenuData246);
        lotteryM.menuIdDatas.put(caipiaoMenuData246.methodid,caipiaoMenuData246);

        MenuData caipiaoMenuData249 = new MenuData();
        caipiaoMenuData249.channelid = 4;
        caipiaoMenuData249.lotteryid = 5;
        caipiaoMenuData249.methodid = 249;
        caipiaoMenuData249.showName = "任选五中五";
        caipiaoMenuData249.method_prize = 831;
        lotteryM.menuDatas.put(caipiaoMenuData249.showName,caipiaoMenuData249);
        lotteryM.menuIdDatas.put(caipiaoMenuData249.methodid,caipiaoMenuData249);

        MenuData caipiaoMenuData519 = new MenuData();
        caipiaoMenuData519.channelid = 4;
        caipiaoMenuData519.lotteryid = 5;
        caipiaoMenuData519.methodid = 519;
        caipiaoMenuData519.showName = "任选五中五胆拖";
        // methodid 519 repeats the prize 831 of methodid 249. The two stay separate entries
        // because both their showName and their methodid differ.
        caipiaoMenuData519.method_prize = 831;
        lotteryM.menuDatas.put(caipiaoMenuData519.showName,caipiaoMenuData519);
        lotteryM.menuIdDatas.put(caipiaoMenuData519.methodid,caipiaoMenuData519);
    }
}
