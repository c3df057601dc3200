/*
 * Loads forty-six play methods for one lottery into a LotteryMethod supplied by the caller. Each
 * one is a MenuData tagged with channel 4 and lottery 12 through the two class constants. Every
 * entry goes into menuDatas under its showName and into menuIdDatas under its methodid. Within
 * this method no showName repeats and no methodid repeats, so no put here collides with another
 * put made by this method. The class holds no mutable state; the call changes only the argument's
 * two maps, which must already be non-null.
 */
package com.valmelin.lottery.data;

public class GetTJSSCData {

    /**
     * All forty-six entries take their channelid and lotteryid from these two constants, so
     * changing either value retags every entry at once. The other two loaders write their ids as
     * literals instead.
     */
    private static final int CQSSC_CHANNEL = 4;
    private static final int CQSSC_LOTTERY = 12;

    // Registers each play method under its display name and under its method id.
    public static void getTJSSCData(LotteryMethod lotteryM) {
        // Every block follows the same pattern: a new MenuData, ids from the constants, a
        // methodid, a showName and a prize, then the two puts. The puts read showName and
        // methodid, so they must come after those assignments.
        MenuData caipiaoMenuData30 = new MenuData();
        caipiaoMenuData30.channelid = CQSSC_CHANNEL;
        caipiaoMenuData30.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData30.methodid = 30;
        caipiaoMenuData30.showName = "定位胆";
        // methodid 30 gets a prize of 18, the same value that methodid 469 gets further down.
        caipiaoMenuData30.method_prize = 18;
        lotteryM.menuDatas.put(caipiaoMenuData30.showName, caipiaoMenuData30);
        lotteryM.menuIdDatas.put(caipiaoMenuData30.methodid, caipiaoMenuData30);

        MenuData caipiaoMenuData429 = new MenuData();
        caipiaoMenuData429.channelid = CQSSC_CHANNEL;
        caipiaoMenuData429.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData429.methodid = 429;
        caipiaoMenuData429.showName = "五星直选";
        // 180000 is the base for the six entries that follow. For methodid 435 to 440, the prize
        // times the number that ends the showName gives 180000 each time.
        caipiaoMenuData429.method_prize = 180000;
        lotteryM.menuDatas.put(caipiaoMenuData429.showName, caipiaoMenuData429);
        lotteryM.menuIdDatas.put(caipiaoMenuData429.methodid, caipiaoMenuData429);

        MenuData caipiaoMenuData435 = new MenuData();
        caipiaoMenuData435.channelid = CQSSC_CHANNEL;
        caipiaoMenuData435.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData435.methodid = 435;
        caipiaoMenuData435.showName = "五星组选120";
        // 1500 × 120 = 180000. The same 1500 appears again as the prize of methodid 449, so a
        // search by prize value alone finds two entries.
        caipiaoMenuData435.method_prize = 1500;
        lotteryM.menuDatas.put(caipiaoMenuData435.showName, caipiaoMenuData435);
        lotteryM.menuIdDatas.put(caipiaoMenuData435.methodid, caipiaoMenuData435);

        MenuData caipiaoMenuData436 = new MenuData();
        caipiaoMenuData436.channelid = CQSSC_CHANNEL;
        caipiaoMenuData436.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData436.methodid = 436;
        caipiaoMenuData436.showName = "五星组选60";
        // 3000 × 60 = 180000, which keeps the group relation with methodid 429.
        caipiaoMenuData436.method_prize = 3000;
        lotteryM.menuDatas.put(caipiaoMenuData436.showName, caipiaoMenuData436);
        lotteryM.menuIdDatas.put(caipiaoMenuData436.methodid, caipiaoMenuData436);

        MenuData caipiaoMenuData437 = new MenuData();
        caipiaoMenuData437.channelid = CQSSC_CHANNEL;
        caipiaoMenuData437.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData437.methodid = 437;
        caipiaoMenuData437.showName = "五星组选30";
        // 6000f is written with an f suffix but holds the same whole value as 6000. 6000 × 30 =
        // 180000.
        caipiaoMenuData437.method_prize = 6000f;
        lotteryM.menuDatas.put(caipiaoMenuData437.showName, caipiaoMenuData437);
        lotteryM.menuIdDatas.put(caipiaoMenuData437.methodid, caipiaoMenuData437);

        MenuData caipiaoMenuData438 = new MenuData();
        caipiaoMenuData438.channelid = CQSSC_CHANNEL;
        caipiaoMenuData438.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData438.methodid = 438;
        caipiaoMenuData438.showName = "五星组选20";
        // 9000 × 20 = 180000. Changing the base prize of methodid 429 without also changing these
        // six entries would break the relation.
        caipiaoMenuData438.method_prize = 9000;
        lotteryM.menuDatas.put(caipiaoMenuData438.showName, caipiaoMenuData438);
        lotteryM.menuIdDatas.put(caipiaoMenuData438.methodid, caipiaoMenuData438);

        MenuData caipiaoMenuData439 = new MenuData();
        caipiaoMenuData439.channelid = CQSSC_CHANNEL;
        caipiaoMenuData439.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData439.methodid = 439;
        caipiaoMenuData439.showName = "五星组选10";
        // 18000 × 10 = 180000. The same 18000 is also the prize of methodid 442 further down.
        caipiaoMenuData439.method_prize = 18000;
        lotteryM.menuDatas.put(caipiaoMenuData439.showName, caipiaoMenuData439);
        lotteryM.menuIdDatas.put(caipiaoMenuData439.methodid, caipiaoMenuData439);

        MenuData caipiaoMenuData440 = new MenuData();
        caipiaoMenuData440.channelid = CQSSC_CHANNEL;
        caipiaoMenuData440.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData440.methodid = 440;
        caipiaoMenuData440.showName = "五星组选5";
        // 36000 × 5 = 180000. This is the largest prize among methodid 435 to 440 and the last
        // entry of that group.
        caipiaoMenuData440.method_prize = 36000;
        lotteryM.menuDatas.put(caipiaoMenuData440.showName, caipiaoMenuData440);
        lotteryM.menuIdDatas.put(caipiaoMenuData440.methodid, caipiaoMenuData440);

        MenuData caipiaoMenuData487 = new MenuData();
        caipiaoMenuData487.channelid = CQSSC_CHANNEL;
        caipiaoMenuData487.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData487.methodid = 487;
        caipiaoMenuData487.showName = "五星三码不定位";
        // 41.0f is a float literal with a zero fraction, and it is stored like any other prize.
        // Registration here does not follow methodid order, since 487 is added before 485.
        caipiaoMenuData487.method_prize = 41.0f;
        lotteryM.menuDatas.put(caipiaoMenuData487.showName, caipiaoMenuData487);
        lotteryM.menuIdDatas.put(caipiaoMenuData487.methodid, caipiaoMenuData487);

        MenuData caipiaoMenuData485 = new MenuData();
        caipiaoMenuData485.channelid = CQSSC_CHANNEL;
        caipiaoMenuData485.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData485.methodid = 485;
        caipiaoMenuData485.showName = "五星二码不定位";
        // methodid 485 is added after 487. Because every key in this method is distinct, the
        // result of these puts does not depend on their order.
        caipiaoMenuData485.method_prize = 12;
        lotteryM.menuDatas.put(caipiaoMenuData485.showName, caipiaoMenuData485);
        lotteryM.menuIdDatas.put(caipiaoMenuData485.methodid, caipiaoMenuData485);

        MenuData caipiaoMenuData492 = new MenuData();
        caipiaoMenuData492.channelid = CQSSC_CHANNEL;
        caipiaoMenuData492.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData492.methodid = 492;
        caipiaoMenuData492.showName = "五码趣味三星";
        caipiaoMenuData492.method_prize = 5200;
        lotteryM.menuDatas.put(caipiaoMenuData492.showName, caipiaoMenuData492);
        lotteryM.menuIdDatas.put(caipiaoMenuData492.methodid, caipiaoMenuData492);

        MenuData caipiaoMenuData442 = new MenuData();
        caipiaoMenuData442.channelid = CQSSC_CHANNEL;
        caipiaoMenuData442.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData442.methodid = 442;
        caipiaoMenuData442.showName = "四星直选";
        // 18000 is the base for the next two entries, just as 180000 was for methodid 435 to 440.
        // 750 × 24 and 1500 × 12 both give 18000.
        caipiaoMenuData442.method_prize = 18000;
        lotteryM.menuDatas.put(caipiaoMenuData442.showName, caipiaoMenuData442);
        lotteryM.menuIdDatas.put(caipiaoMenuData442.methodid, caipiaoMenuData442);

        MenuData caipiaoMenuData448 = new MenuData();
        caipiaoMenuData448.channelid = CQSSC_CHANNEL;
        caipiaoMenuData448.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData448.methodid = 448;
        caipiaoMenuData448.showName = "四星组选24";
        // 750 × 24 = 18000, the prize of methodid 442 just above.
        caipiaoMenuData448.method_prize = 750;
        lotteryM.menuDatas.put(caipiaoMenuData448.showName, caipiaoMenuData448);
        lotteryM.menuIdDatas.put(caipiaoMenuData448.methodid, caipiaoMenuData448);

        MenuData caipiaoMenuData449 = new MenuData();
        caipiaoMenuData449.channelid = CQSSC_CHANNEL;
        caipiaoMenuData449.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData449.methodid = 449;
        caipiaoMenuData449.showName = "四星组选12";
        // 1500 × 12 = 18000, which keeps the relation with methodid 442.
        caipiaoMenuData449.method_prize = 1500;
        lotteryM.menuDatas.put(caipiaoMenuData449.showName, caipiaoMenuData449);
        lotteryM.menuIdDatas.put(caipiaoMenuData449.methodid, caipiaoMenuData449);

        MenuData caipiaoMenuData483 = new MenuData();
        caipiaoMenuData483.channelid = CQSSC_CHANNEL;
        caipiaoMenuData483.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData483.methodid = 483;
        caipiaoMenuData483.showName = "四星二码不定位";
        // 18.5f needs its f suffix. In Java, 18.5 without the suffix is a double literal, and a
        // double cannot be assigned to a float field without a cast.
        caipiaoMenuData483.method_prize = 18.5f;
        lotteryM.menuDatas.put(caipiaoMenuData483.showName, caipiaoMenuData483);
        lotteryM.menuIdDatas.put(caipiaoMenuData483.methodid, caipiaoMenuData483);

        MenuData caipiaoMenuData2 = new MenuData();
        caipiaoMenuData2.channelid = CQSSC_CHANNEL;
        caipiaoMenuData2.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData2.methodid = 2;
        caipiaoMenuData2.showName = "前三直选";
        // methodid 2 is added after 483, again out of numeric order. Its prize of 1800 is shared
        // with methodid 5 and methodid 462.
        caipiaoMenuData2.method_prize = 1800;
        lotteryM.menuDatas.put(caipiaoMenuData2.showName, caipiaoMenuData2);
        lotteryM.menuIdDatas.put(caipiaoMenuData2.methodid, caipiaoMenuData2);

        MenuData caipiaoMenuData8 = new MenuData();
        caipiaoMenuData8.channelid = CQSSC_CHANNEL;
        caipiaoMenuData8.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData8.methodid = 8;
        caipiaoMenuData8.showName = "前三组三";
        // 600 × 3 = 1800, and in the next entry 300 × 6 = 1800. Both products equal the prize of
        // methodid 2 just above.
        caipiaoMenuData8.method_prize = 600;
        lotteryM.menuDatas.put(caipiaoMenuData8.showName, caipiaoMenuData8);
        lotteryM.menuIdDatas.put(caipiaoMenuData8.methodid, caipiaoMenuData8);

        MenuData caipiaoMenuData9 = new MenuData();
        caipiaoMenuData9.channelid = CQSSC_CHANNEL;
        caipiaoMenuData9.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData9.methodid = 9;
        caipiaoMenuData9.showName = "前三组六";
        // 300 is half of the 600 set for methodid 8. methodid 13 and methodid 14 further down
        // repeat the same pair, 600 and 300.
        caipiaoMenuData9.method_prize = 300;
        lotteryM.menuDatas.put(caipiaoMenuData9.showName, caipiaoMenuData9);
        lotteryM.menuIdDatas.put(caipiaoMenuData9.methodid, caipiaoMenuData9);

        MenuData caipiaoMenuData489 = new MenuData();
        caipiaoMenuData489.channelid = CQSSC_CHANNEL;
        caipiaoMenuData489.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData489.methodid = 489;
        caipiaoMenuData489.showName = "前三大小单双";
        // 14.5f is also the prize of methodid 490, so the two entries differ only in methodid and
        // showName.
        caipiaoMenuData489.method_prize = 14.5f;
        lotteryM.menuDatas.put(caipiaoMenuData489.showName, caipiaoMenuData489);
        lotteryM.menuIdDatas.put(caipiaoMenuData489.methodid, caipiaoMenuData489);

        MenuData caipiaoMenuData513 = new MenuData();
        caipiaoMenuData513.channelid = CQSSC_CHANNEL;
        caipiaoMenuData513.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData513.methodid = 513;
        caipiaoMenuData513.showName = "前三二码不定位";
        // 33 is five times the 6.6 of the next entry. methodid 20 and methodid 18 further down
        // carry the same two values.
        caipiaoMenuData513.method_prize = 33f;
        lotteryM.menuDatas.put(caipiaoMenuData513.showName, caipiaoMenuData513);
        lotteryM.menuIdDatas.put(caipiaoMenuData513.methodid, caipiaoMenuData513);

        MenuData caipiaoMenuData512 = new MenuData();
        caipiaoMenuData512.channelid = CQSSC_CHANNEL;
        caipiaoMenuData512.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData512.methodid = 512;
        caipiaoMenuData512.showName = "前三一码不定位";
        caipiaoMenuData512.method_prize = 6.6f;
        lotteryM.menuDatas.put(caipiaoMenuData512.showName, caipiaoMenuData512);
        lotteryM.menuIdDatas.put(caipiaoMenuData512.methodid, caipiaoMenuData512);

        MenuData caipiaoMenuData11 = new MenuData();
        caipiaoMenuData11.channelid = CQSSC_CHANNEL;
        caipiaoMenuData11.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData11.methodid = 11;
        caipiaoMenuData11.showName = "前三组选_和值";
        // methodid 11 gets 300, while methodid 16 further down gets 600. Each value is a separate
        // literal, so editing one leaves the other unchanged.
        caipiaoMenuData11.method_prize = 300;
        lotteryM.menuDatas.put(caipiaoMenuData11.showName, caipiaoMenuData11);
        lotteryM.menuIdDatas.put(caipiaoMenuData11.methodid, caipiaoMenuData11);

        MenuData caipiaoMenuData453 = new MenuData();
        caipiaoMenuData453.channelid = CQSSC_CHANNEL;
        caipiaoMenuData453.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData453.methodid = 453;
        caipiaoMenuData453.showName = "前三组选_包胆";
        // methodid 453 and methodid 463 in the next block both use 600, the same prize as methodid
        // 8 and methodid 13.
        caipiaoMenuData453.method_prize = 600;
        lotteryM.menuDatas.put(caipiaoMenuData453.showName, caipiaoMenuData453);
        lotteryM.menuIdDatas.put(caipiaoMenuData453.methodid, caipiaoMenuData453);

        MenuData caipiaoMenuData463 = new MenuData();
        caipiaoMenuData463.channelid = CQSSC_CHANNEL;
        caipiaoMenuData463.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData463.methodid = 463;
        caipiaoMenuData463.showName = "后三组选_包胆";
        caipiaoMenuData463.method_prize = 600;
        lotteryM.menuDatas.put(caipiaoMenuData463.showName, caipiaoMenuData463);
        lotteryM.menuIdDatas.put(caipiaoMenuData463.methodid, caipiaoMenuData463);

        MenuData caipiaoMenuData5 = new MenuData();
        caipiaoMenuData5.channelid = CQSSC_CHANNEL;
        caipiaoMenuData5.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData5.methodid = 5;
        caipiaoMenuData5.showName = "后三直选";
        // methodid 5 and methodid 2 share 1800. The run from methodid 5 to methodid 16 repeats the
        // prizes of methodid 2, 8, 9, 513, 512 and 11 in that order, except that methodid 16 has
        // 600 where methodid 11 has 300.
        caipiaoMenuData5.method_prize = 1800;
        lotteryM.menuDatas.put(caipiaoMenuData5.showName, caipiaoMenuData5);
        lotteryM.menuIdDatas.put(caipiaoMenuData5.methodid, caipiaoMenuData5);

        MenuData caipiaoMenuData13 = new MenuData();
        caipiaoMenuData13.channelid = CQSSC_CHANNEL;
        caipiaoMenuData13.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData13.methodid = 13;
        caipiaoMenuData13.showName = "后三组三";
        caipiaoMenuData13.method_prize = 600;
        lotteryM.menuDatas.put(caipiaoMenuData13.showName, caipiaoMenuData13);
        lotteryM.menuIdDatas.put(caipiaoMenuData13.methodid, caipiaoMenuData13);

        MenuData caipiaoMenuData14 = new MenuData();
        caipiaoMenuData14.channelid = CQSSC_CHANNEL;
        caipiaoMenuData14.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData14.methodid = 14;
        caipiaoMenuData14.showName = "后三组六";
        caipiaoMenuData14.method_prize = 300;
        lotteryM.menuDatas.put(caipiaoMenuData14.showName, caipiaoMenuData14);
        lotteryM.menuIdDatas.put(caipiaoMenuData14.methodid, caipiaoMenuData14);

        MenuData caipiaoMenuData20 = new MenuData();
        caipiaoMenuData20.channelid = CQSSC_CHANNEL;
        caipiaoMenuData20.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData20.methodid = 20;
        caipiaoMenuData20.showName = "后三二码不定位";
        // 33f and the 6.6f of the next entry match methodid 513 and methodid 512 value for value.
        caipiaoMenuData20.method_prize = 33f;
        lotteryM.menuDatas.put(caipiaoMenuData20.showName, caipiaoMenuData20);
        lotteryM.menuIdDatas.put(caipiaoMenuData20.methodid, caipiaoMenuData20);

        MenuData caipiaoMenuData18 = new MenuData();
        caipiaoMenuData18.channelid = CQSSC_CHANNEL;
        caipiaoMenuData18.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData18.methodid = 18;
        caipiaoMenuData18.showName = "后三一码不定位";
        caipiaoMenuData18.method_prize = 6.6f;
        lotteryM.menuDatas.put(caipiaoMenuData18.showName, caipiaoMenuData18);
        lotteryM.menuIdDatas.put(caipiaoMenuData18.methodid, caipiaoMenuData18);

        MenuData caipiaoMenuData16 = new MenuData();
        caipiaoMenuData16.channelid = CQSSC_CHANNEL;
        caipiaoMenuData16.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData16.methodid = 16;
        caipiaoMenuData16.showName = "后三组选_和值";
        // 600 here is twice the 300 given to methodid 11.
        caipiaoMenuData16.method_prize = 600;
        lotteryM.menuDatas.put(caipiaoMenuData16.showName, caipiaoMenuData16);
        lotteryM.menuIdDatas.put(caipiaoMenuData16.methodid, caipiaoMenuData16);

        MenuData caipiaoMenuData490 = new MenuData();
        caipiaoMenuData490.channelid = CQSSC_CHANNEL;
        caipiaoMenuData490.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData490.methodid = 490;
        caipiaoMenuData490.showName = "后三大小单双";
        // This uses the same 14.5f as methodid 489.
        caipiaoMenuData490.method_prize = 14.5f;
        lotteryM.menuDatas.put(caipiaoMenuData490.showName, caipiaoMenuData490);
        lotteryM.menuIdDatas.put(caipiaoMenuData490.methodid, caipiaoMenuData490);

        MenuData caipiaoMenuData462 = new MenuData();
        caipiaoMenuData462.channelid = CQSSC_CHANNEL;
        caipiaoMenuData462.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData462.methodid = 462;
        caipiaoMenuData462.showName = "后三直选_跨度";
        // methodid 462 carries 1800, the same prize as methodid 5 and methodid 2.
        caipiaoMenuData462.method_prize = 1800;
        lotteryM.menuDatas.put(caipiaoMenuData462.showName, caipiaoMenuData462);
        lotteryM.menuIdDatas.put(caipiaoMenuData462.methodid, caipiaoMenuData462);

        MenuData caipiaoMenuData469 = new MenuData();
        caipiaoMenuData469.channelid = CQSSC_CHANNEL;
        caipiaoMenuData469.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData469.methodid = 469;
        caipiaoMenuData469.showName = "后三_和值尾数";
        // 18 is one hundredth of the 1800 used by methodid 5 and methodid 462, and it equals the
        // prize of methodid 30.
        caipiaoMenuData469.method_prize = 18;
        lotteryM.menuDatas.put(caipiaoMenuData469.showName, caipiaoMenuData469);
        lotteryM.menuIdDatas.put(caipiaoMenuData469.methodid, caipiaoMenuData469);

        MenuData caipiaoMenuData471 = new MenuData();
        caipiaoMenuData471.channelid = CQSSC_CHANNEL;
        caipiaoMenuData471.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData471.methodid = 471;
        caipiaoMenuData471.showName = "后三特殊号";
        // 180 is one tenth of 1800. The same value is set for methodid 22, 473, 24, 475 and 474,
        // which follow.
        caipiaoMenuData471.method_prize = 180;
        lotteryM.menuDatas.put(caipiaoMenuData471.showName, caipiaoMenuData471);
        lotteryM.menuIdDatas.put(caipiaoMenuData471.methodid, caipiaoMenuData471);

        MenuData caipiaoMenuData22 = new MenuData();
        caipiaoMenuData22.channelid = CQSSC_CHANNEL;
        caipiaoMenuData22.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData22.methodid = 22;
        caipiaoMenuData22.showName = "前二直选";
        // 180 = 90 × 2. This ties methodid 22 to methodid 26 just below, in the same way that
        // methodid 24 is tied to methodid 28.
        caipiaoMenuData22.method_prize = 180;
        lotteryM.menuDatas.put(caipiaoMenuData22.showName, caipiaoMenuData22);
        lotteryM.menuIdDatas.put(caipiaoMenuData22.methodid, caipiaoMenuData22);

        MenuData caipiaoMenuData26 = new MenuData();
        caipiaoMenuData26.channelid = CQSSC_CHANNEL;
        caipiaoMenuData26.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData26.methodid = 26;
        caipiaoMenuData26.showName = "前二组选";
        // 90 is half of the 180 set for methodid 22.
        caipiaoMenuData26.method_prize = 90;
        lotteryM.menuDatas.put(caipiaoMenuData26.showName, caipiaoMenuData26);
        lotteryM.menuIdDatas.put(caipiaoMenuData26.methodid, caipiaoMenuData26);

        MenuData caipiaoMenuData473 = new MenuData();
        caipiaoMenuData473.channelid = CQSSC_CHANNEL;
        caipiaoMenuData473.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData473.methodid = 473;
        caipiaoMenuData473.showName = "前二直选跨度";
        caipiaoMenuData473.method_prize = 180;
        lotteryM.menuDatas.put(caipiaoMenuData473.showName, caipiaoMenuData473);
        lotteryM.menuIdDatas.put(caipiaoMenuData473.methodid, caipiaoMenuData473);

        MenuData caipiaoMenuData24 = new MenuData();
        caipiaoMenuData24.channelid = CQSSC_CHANNEL;
        caipiaoMenuData24.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData24.methodid = 24;
        caipiaoMenuData24.showName = "后二直选";
        caipiaoMenuData24.method_prize = 180;
        lotteryM.menuDatas.put(caipiaoMenuData24.showName, caipiaoMenuData24);
        lotteryM.menuIdDatas.put(caipiaoMenuData24.methodid, caipiaoMenuData24);

        MenuData caipiaoMenuData28 = new MenuData();
        caipiaoMenuData28.channelid = CQSSC_CHANNEL;
        caipiaoMenuData28.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData28.methodid = 28;
        caipiaoMenuData28.showName = "后二组选";
        // methodid 28 repeats the 90 of methodid 26.
        caipiaoMenuData28.method_prize = 90;
        lotteryM.menuDatas.put(caipiaoMenuData28.showName, caipiaoMenuData28);
        lotteryM.menuIdDatas.put(caipiaoMenuData28.methodid, caipiaoMenuData28);

        MenuData caipiaoMenuData475 = new MenuData();
        caipiaoMenuData475.channelid = CQSSC_CHANNEL;
        caipiaoMenuData475.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData475.methodid = 475;
        caipiaoMenuData475.showName = "后二直选跨度";
        caipiaoMenuData475.method_prize = 180;
        lotteryM.menuDatas.put(caipiaoMenuData475.showName, caipiaoMenuData475);
        lotteryM.menuIdDatas.put(caipiaoMenuData475.methodid, caipiaoMenuData475);

        MenuData caipiaoMenuData474 = new MenuData();
        caipiaoMenuData474.channelid = CQSSC_CHANNEL;
        caipiaoMenuData474.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData474.methodid = 474;
        caipiaoMenuData474.showName = "后二直选和值";
        // methodid 474 is added after 475 and uses the same 180 as the other entries keyed from
        // 473 to 475.
        caipiaoMenuData474.method_prize = 180;
        lotteryM.menuDatas.put(caipiaoMenuData474.showName, caipiaoMenuData474);
        lotteryM.menuIdDatas.put(caipiaoMenuData474.methodid, caipiaoMenuData474);

        MenuData caipiaoMenuData38 = new MenuData();
        caipiaoMenuData38.channelid = CQSSC_CHANNEL;
        caipiaoMenuData38.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData38.methodid = 38;
        caipiaoMenuData38.showName = "后二大小单双";
        // 7.2f is the prize for methodid 38. No other entry in this method uses this value.
        caipiaoMenuData38.method_prize = 7.2f;
        lotteryM.menuDatas.put(caipiaoMenuData38.showName, caipiaoMenuData38);
        lotteryM.menuIdDatas.put(caipiaoMenuData38.methodid, caipiaoMenuData38);

        MenuData caipiaoMenuData508 = new MenuData();
        caipiaoMenuData508.channelid = CQSSC_CHANNEL;
        caipiaoMenuData508.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData508.methodid = 508;
        caipiaoMenuData508.showName = "一帆风顺";
        // methodid 508 to 511 all share 4.3f and differ only in methodid and showName. Changing
        // the prize for this group means editing all four assignments.
        caipiaoMenuData508.method_prize = 4.3f;
        lotteryM.menuDatas.put(caipiaoMenuData508.showName, caipiaoMenuData508);
        lotteryM.menuIdDatas.put(caipiaoMenuData508.methodid, caipiaoMenuData508);

        MenuData caipiaoMenuData509 = new MenuData();
        caipiaoMenuData509.channelid = CQSSC_CHANNEL;
        caipiaoMenuData509.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData509.methodid = 509;
        caipiaoMenuData509.showName = "好事成双";
        caipiaoMenuData509.method_prize = 4.3f;
        lotteryM.menuDatas.put(caipiaoMenuData509.showName, caipiaoMenuData509);
        lotteryM.menuIdDatas.put(caipiaoMenuData509.methodid, caipiaoMenuData509);

        MenuData caipiaoMenuData510 = new MenuData();
        caipiaoMenuData510.channelid = CQSSC_CHANNEL;
        caipiaoMenuData510.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData510.methodid = 510;
        caipiaoMenuData510.showName = "三星报喜";
        caipiaoMenuData510.method_prize = 4.3f;
        lotteryM.menuDatas.put(caipiaoMenuData510.showName, caipiaoMenuData510);
        lotteryM.menuIdDatas.put(caipiaoMenuData510.methodid, caipiaoMenuData510);

        MenuData caipiaoMenuData511 = new MenuData();
        caipiaoMenuData511.channelid = CQSSC_CHANNEL;
        caipiaoMenuData511.lotteryid = CQSSC_LOTTERY;
        caipiaoMenuData511.methodid = 511;
        caipiaoMenuData511.showName = "四季发财";
        // This is the last entry. After its two puts the method returns, and lotteryM has no other
        // change made to it.
        caipiaoMenuData511.method_prize = 4.3f;
        lotteryM.menuDatas.put(caipiaoMenuData511.showName, caipiaoMenuData511);
        lotteryM.menuIdDatas.put(caipiaoMenuData511.methodid, caipiaoMenuData511);

    }

}
