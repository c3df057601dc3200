/*
 * Registers a fixed table of 46 play entries for one lottery into a LotteryMethod's two lookup
 * maps. getJXSSCData builds each MenuData by hand, setting channelid 4, lotteryid 3, a methodid, a
 * showName and a method_prize. It then stores that same instance in menuDatas under its showName
 * and in menuIdDatas under its methodid. Because both maps share the objects, a change made
 * through one lookup is seen through the other. The caller must pass a LotteryMethod whose two
 * maps already exist; nothing else is read and nothing is returned.
 */
package com.valmelin.lottery.data;

/**
 * Keeps no state of its own; its single static method writes only into the LotteryMethod it is
 * given.
 */
public class GetJXSSCData {

    /**
     * Fills lotteryM in place, and a null argument fails with NullPointerException at the first
     * put. Each put replaces whatever was already stored under that key, so calling this twice on
     * one LotteryMethod leaves the same keys and values, but backed by fresh MenuData objects.
     */
    public static void getJXSSCData(LotteryMethod lotteryM) {
        // Every entry below follows the same pattern: only methodid, showName and method_prize
        // differ, while channelid and lotteryid stay 4 and 3 throughout.
        MenuData mMd = new MenuData();
        mMd.channelid = 4;
        mMd.lotteryid = 3;
        mMd.methodid = 30;
        mMd.showName = "定位胆";
        mMd.method_prize = 18;

        // Both puts are needed for each entry; skipping one would let a play be found by name but
        // not by id, or the reverse. If getLL11X5data also runs on the same LotteryMethod, its 定位胆
        // and 前三直选 entries reuse these names, so whichever call runs later wins in menuDatas,
        // while menuIdDatas keeps both because their ids differ.
        lotteryM.menuDatas.put(mMd.showName, mMd);
        // Keyed by methodid, so menuIdDatas.get(30) returns the very object that
        // menuDatas.get("定位胆") returns.
        lotteryM.menuIdDatas.put(mMd.methodid, mMd);

        MenuData mMd2 = new MenuData();
        mMd2.channelid = 4;
        mMd2.lotteryid = 3;
        mMd2.methodid = 429;
        mMd2.showName = "五星直选";
        // 180000 is the largest prize in this table, and 4.3f is the smallest, so code reading
        // method_prize cannot assume a narrow range.
        mMd2.method_prize = 180000;

        lotteryM.menuDatas.put(mMd2.showName, mMd2);
        lotteryM.menuIdDatas.put(mMd2.methodid, mMd2);

        MenuData mMd3 = new MenuData();
        mMd3.channelid = 4;
        mMd3.lotteryid = 3;
        // Ids 435 to 440 run consecutively for the six 五星组选 entries, and the prizes double or more
        // as the suffix number falls, e.g. 1500 for 120 and 36000 for 5.
        mMd3.methodid = 435;
        mMd3.showName = "五星组选120";
        mMd3.method_prize = 1500;

        lotteryM.menuDatas.put(mMd3.showName, mMd3);
        lotteryM.menuIdDatas.put(mMd3.methodid, mMd3);

        MenuData mMd4 = new MenuData();
        mMd4.channelid = 4;
        mMd4.lotteryid = 3;
        mMd4.methodid = 436;
        mMd4.showName = "五星组选60";
        mMd4.method_prize = 3000;

        lotteryM.menuDatas.put(mMd4.showName, mMd4);
        lotteryM.menuIdDatas.put(mMd4.methodid, mMd4);

        MenuData mMd5 = new MenuData();
        mMd5.channelid = 4;
        mMd5.lotteryid = 3;
        mMd5.methodid = 437;
        mMd5.showName = "五星组选30";
        mMd5.method_prize = 6000;

        lotteryM.menuDatas.put(mMd5.showName, mMd5);
        lotteryM.menuIdDatas.put(mMd5.methodid, mMd5);

        MenuData mMd6 = new MenuData();
        mMd6.channelid = 4;
        mMd6.lotteryid = 3;
        mMd6.methodid = 438;
        mMd6.showName = "五星组选20";
        mMd6.method_prize = 9000;

        lotteryM.menuDatas.put(mMd6.showName, mMd6);
        lotteryM.menuIdDatas.put(mMd6.methodid, mMd6);

        MenuData mMd7 = new MenuData();
        mMd7.channelid = 4;
        mMd7.lotteryid = 3;
        mMd7.methodid = 439;
        mMd7.showName = "五星组选10";
        mMd7.method_prize = 18000;

        lotteryM.menuDatas.put(mMd7.showName, mMd7);
        lotteryM.menuIdDatas.put(mMd7.methodid, mMd7);

        MenuData mMd8 = new MenuData();
        mMd8.channelid = 4;
        mMd8.lotteryid = 3;
        mMd8.methodid = 440;
        mMd8.showName = "五星组选5";
        mMd8.method_prize = 36000;

        lotteryM.menuDatas.put(mMd8.showName, mMd8);
        lotteryM.menuIdDatas.put(mMd8.methodid, mMd8);

        MenuData mMd9 = new MenuData();
        mMd9.channelid = 4;
        mMd9.lotteryid = 3;
        mMd9.methodid = 487;
        mMd9.showName = "五星三码不定位";
        mMd9.method_prize = 41;

        lotteryM.menuDatas.put(mMd9.showName, mMd9);
        lotteryM.menuIdDatas.put(mMd9.methodid, mMd9);

        MenuData mMd10 = new MenuData();
        mMd10.channelid = 4;
        mMd10.lotteryid = 3;
        // 485 is registered after 487, so registration order does not follow id order anywhere in
        // this table.
        mMd10.methodid = 485;
        mMd10.showName = "五星二码不定位";
        mMd10.method_prize = 12;

        lotteryM.menuDatas.put(mMd10.showName, mMd10);
        lotteryM.menuIdDatas.put(mMd10.methodid, mMd10);

        MenuData mMd11 = new MenuData();
        mMd11.channelid = 4;
        mMd11.lotteryid = 3;
        mMd11.methodid = 492;
        mMd11.showName = "五码趣味三星";
        mMd11.method_prize = 5200;

        lotteryM.menuDatas.put(mMd11.showName, mMd11);
        lotteryM.menuIdDatas.put(mMd11.methodid, mMd11);

        MenuData mMd12 = new MenuData();
        mMd12.channelid = 4;
        mMd12.lotteryid = 3;
        mMd12.methodid = 442;
        mMd12.showName = "四星直选";
        mMd12.method_prize = 18000;

        lotteryM.menuDatas.put(mMd12.showName, mMd12);
        lotteryM.menuIdDatas.put(mMd12.methodid, mMd12);

        MenuData mMd13 = new MenuData();
        mMd13.channelid = 4;
        mMd13.lotteryid = 3;
        mMd13.methodid = 448;
        mMd13.showName = "四星组选24";
        mMd13.method_prize = 750;

        lotteryM.menuDatas.put(mMd13.showName, mMd13);
        lotteryM.menuIdDatas.put(mMd13.methodid, mMd13);

        MenuData mMd14 = new MenuData();
        mMd14.channelid = 4;
        mMd14.lotteryid = 3;
        mMd14.methodid = 449;
        mMd14.showName = "四星组选12";
        mMd14.method_prize = 1500;

        lotteryM.menuDatas.put(mMd14.showName, mMd14);
        lotteryM.menuIdDatas.put(mMd14.methodid, mMd14);

        MenuData mMd15 = new MenuData();
        mMd15.channelid = 4;
        mMd15.lotteryid = 3;
        mMd15.methodid = 483;
        mMd15.showName = "四星二码不定位";
        // The literal 18.5f means method_prize is a floating-point field; whole numbers such as 18
        // elsewhere are widened to it implicitly.
        mMd15.method_prize = 18.5f;

        lotteryM.menuDatas.put(mMd15.showName, mMd15);
        lotteryM.menuIdDatas.put(mMd15.methodid, mMd15);

        MenuData mMd16 = new MenuData();
        mMd16.channelid = 4;
        mMd16.lotteryid = 3;
        // Ids this small (2, 5, 8, 9, 11 and so on) sit beside ids in the 400s and 500s;
        // menuIdDatas only needs them to be distinct, and every id in this table is.
        mMd16.methodid = 2;
        mMd16.showName = "前三直选";
        mMd16.method_prize = 1800;

        lotteryM.menuDatas.put(mMd16.showName, mMd16);
        lotteryM.menuIdDatas.put(mMd16.methodid, mMd16);

        MenuData mMd17 = new MenuData();
        mMd17.channelid = 4;
        mMd17.lotteryid = 3;
        mMd17.methodid = 8;
        mMd17.showName = "前三组三";
        mMd17.method_prize = 600;

        lotteryM.menuDatas.put(mMd17.showName, mMd17);
        lotteryM.menuIdDatas.put(mMd17.methodid, mMd17);

        MenuData mMd18 = new MenuData();
        mMd18.channelid = 4;
        mMd18.lotteryid = 3;
        mMd18.methodid = 9;
        mMd18.showName = "前三组六";
        mMd18.method_prize = 300;

        lotteryM.menuDatas.put(mMd18.showName, mMd18);
        lotteryM.menuIdDatas.put(mMd18.methodid, mMd18);

        // There is no mMd19, and this mMd29 is a separate local from mMd29_2 below; the local
        // names matter only inside this method, because each object goes straight into the maps.
        MenuData mMd29 = new MenuData();
        mMd29.channelid = 4;
        mMd29.lotteryid = 3;
        mMd29.methodid = 489;
        mMd29.showName = "前三大小单双";
        mMd29.method_prize = 14.5f;

        lotteryM.menuDatas.put(mMd29.showName, mMd29);
        lotteryM.menuIdDatas.put(mMd29.methodid, mMd29);

        MenuData mMd20 = new MenuData();
        mMd20.channelid = 4;
        mMd20.lotteryid = 3;
        mMd20.methodid = 513;
        mMd20.showName = "前三二码不定位";
        mMd20.method_prize = 33;

        lotteryM.menuDatas.put(mMd20.showName, mMd20);
        lotteryM.menuIdDatas.put(mMd20.methodid, mMd20);

        MenuData mMd21 = new MenuData();
        mMd21.channelid = 4;
        mMd21.lotteryid = 3;
        mMd21.methodid = 512;
        mMd21.showName = "前三一码不定位";
        mMd21.method_prize = 6.6f;

        lotteryM.menuDatas.put(mMd21.showName, mMd21);
        lotteryM.menuIdDatas.put(mMd21.methodid, mMd21);

        MenuData mMd22 = new MenuData();
        mMd22.channelid = 4;
        mMd22.lotteryid = 3;
        mMd22.methodid = 11;
        // showName is the exact map key, underscore included, so a lookup must use identical text
        // to find this entry.
        mMd22.showName = "前三组选_和值";
        mMd22.method_prize = 300;

        lotteryM.menuDatas.put(mMd22.showName, mMd22);
        lotteryM.menuIdDatas.put(mMd22.methodid, mMd22);

        MenuData mMd23 = new MenuData();
        mMd23.channelid = 4;
        mMd23.lotteryid = 3;
        mMd23.methodid = 453;
        // This entry and 后三组选_包胆 below share prize 600 but are kept apart by their ids, 453 and
        // 463.
        mMd23.showName = "前三组选_包胆";
        mMd23.method_prize = 600;

        lotteryM.menuDatas.put(mMd23.showName, mMd23);
        lotteryM.menuIdDatas.put(mMd23.methodid, mMd23);

        MenuData mMd24 = new MenuData();
        mMd24.channelid = 4;
        mMd24.lotteryid = 3;
        mMd24.methodid = 463;
        mMd24.showName = "后三组选_包胆";
        mMd24.method_prize = 600;

        lotteryM.menuDatas.put(mMd24.showName, mMd24);
        lotteryM.menuIdDatas.put(mMd24.methodid, mMd24);

        MenuData mMd25 = new MenuData();
        mMd25.channelid = 4;
        mMd25.lotteryid = 3;
        mMd25.methodid = 5;
        mMd25.showName = "后三直选";
        mMd25.method_prize = 1800;

        lotteryM.menuDatas.put(mMd25.showName, mMd25);
        lotteryM.menuIdDatas.put(mMd25.methodid, mMd25);

        MenuData mMd26 = new MenuData();
        mMd26.channelid = 4;
        mMd26.lotteryid = 3;
        mMd26.methodid = 13;
        mMd26.showName = "后三组三";
        mMd26.method_prize = 600;

        lotteryM.menuDatas.put(mMd26.showName, mMd26);
        lotteryM.menuIdDatas.put(mMd26.methodid, mMd26);

        MenuData mMd27 = new MenuData();
        mMd27.channelid = 4;
        mMd27.lotteryid = 3;
        mMd27.methodid = 14;
        mMd27.showName = "后三组六";
        mMd27.method_prize = 300;

        lotteryM.menuDatas.put(mMd27.showName, mMd27);
        lotteryM.menuIdDatas.put(mMd27.methodid, mMd27);

        MenuData mMd28 = new MenuData();
        mMd28.channelid = 4;
        mMd28.lotteryid = 3;
        mMd28.methodid = 20;
        mMd28.showName = "后三二码不定位";
        mMd28.method_prize = 33;

        lotteryM.menuDatas.put(mMd28.showName, mMd28);
        lotteryM.menuIdDatas.put(mMd28.methodid, mMd28);

        MenuData mMd29_2 = new MenuData();
        mMd29_2.channelid = 4;
        mMd29_2.lotteryid = 3;
        // This id, 18, is registered before 16 below, another place where registration order and
        // id order differ.
        mMd29_2.methodid = 18;
        mMd29_2.showName = "后三一码不定位";
        mMd29_2.method_prize = 6.6f;

        lotteryM.menuDatas.put(mMd29_2.showName, mMd29_2);
        lotteryM.menuIdDatas.put(mMd29_2.methodid, mMd29_2);

        MenuData mMd30 = new MenuData();
        mMd30.channelid = 4;
        mMd30.lotteryid = 3;
        mMd30.methodid = 16;
        // This prize of 600 differs from the 300 given to 前三组选_和值 above, so the paired front and
        // back entries cannot be assumed to match.
        mMd30.showName = "后三组选_和值";
        mMd30.method_prize = 600;

        lotteryM.menuDatas.put(mMd30.showName, mMd30);
        lotteryM.menuIdDatas.put(mMd30.methodid, mMd30);

        MenuData mMd31 = new MenuData();
        mMd31.channelid = 4;
        mMd31.lotteryid = 3;
        mMd31.methodid = 490;
        mMd31.showName = "后三大小单双";
        mMd31.method_prize = 14.5f;

        lotteryM.menuDatas.put(mMd31.showName, mMd31);
        lotteryM.menuIdDatas.put(mMd31.methodid, mMd31);

        MenuData mMd32 = new MenuData();
        mMd32.channelid = 4;
        mMd32.lotteryid = 3;
        mMd32.methodid = 462;
        // Shares prize 1800 with 后三直选 but has its own id, 462, so it occupies a separate slot in
        // both maps.
        mMd32.showName = "后三直选_跨度";
        mMd32.method_prize = 1800;

        lotteryM.menuDatas.put(mMd32.showName, mMd32);
        lotteryM.menuIdDatas.put(mMd32.methodid, mMd32);

        MenuData mMd33 = new MenuData();
        mMd33.channelid = 4;
        mMd33.lotteryid = 3;
        mMd33.methodid = 469;
        mMd33.showName = "后三_和值尾数";
        mMd33.method_prize = 18;

        lotteryM.menuDatas.put(mMd33.showName, mMd33);
        lotteryM.menuIdDatas.put(mMd33.methodid, mMd33);

        MenuData mMd34 = new MenuData();
        mMd34.channelid = 4;
        mMd34.lotteryid = 3;
        mMd34.methodid = 471;
        mMd34.showName = "后三特殊号";
        mMd34.method_prize = 180;

        lotteryM.menuDatas.put(mMd34.showName, mMd34);
        lotteryM.menuIdDatas.put(mMd34.methodid, mMd34);

        MenuData mMd35 = new MenuData();
        mMd35.channelid = 4;
        mMd35.lotteryid = 3;
        mMd35.methodid = 22;
        mMd35.showName = "前二直选";
        mMd35.method_prize = 180;

        lotteryM.menuDatas.put(mMd35.showName, mMd35);
        lotteryM.menuIdDatas.put(mMd35.methodid, mMd35);


        MenuData mMd36 = new MenuData();
        mMd36.channelid = 4;
        mMd36.lotteryid = 3;
        mMd36.methodid = 26;
        mMd36.showName = "前二组选";
        mMd36.method_prize = 90;

        lotteryM.menuDatas.put(mMd36.showName, mMd36);
        lotteryM.menuIdDatas.put(mMd36.methodid, mMd36);

        MenuData mMd37 = new MenuData();
        mMd37.channelid = 4;
        mMd37.lotteryid = 3;
        mMd37.methodid = 473;
        // Unlike 后三直选_跨度 above, this showName has no underscore, so names in this table do not
        // follow one spelling pattern.
        mMd37.showName = "前二直选跨度";
        mMd37.method_prize = 180;

        lotteryM.menuDatas.put(mMd37.showName, mMd37);
        lotteryM.menuIdDatas.put(mMd37.methodid, mMd37);

        MenuData mMd38 = new MenuData();
        mMd38.channelid = 4;
        mMd38.lotteryid = 3;
        mMd38.methodid = 24;
        mMd38.showName = "后二直选";
        mMd38.method_prize = 180;

        lotteryM.menuDatas.put(mMd38.showName, mMd38);
        lotteryM.menuIdDatas.put(mMd38.methodid, mMd38);

        MenuData mMd39 = new MenuData();
        mMd39.channelid = 4;
        mMd39.lotteryid = 3;
        mMd39.methodid = 28;
        mMd39.showName = "后二组选";
        mMd39.method_prize = 90;

        lotteryM.menuDatas.put(mMd39.showName, mMd39);
        lotteryM.menuIdDatas.put(mMd39.methodid, mMd39);

        MenuData mMd40 = new MenuData();
        mMd40.channelid = 4;
        mMd40.lotteryid = 3;
        mMd40.methodid = 475;
        mMd40.showName = "后二直选跨度";
        mMd40.method_prize = 180;

        lotteryM.menuDatas.put(mMd40.showName, mMd40);
        lotteryM.menuIdDatas.put(mMd40.methodid, mMd40);

        MenuData mMd41 = new MenuData();
        mMd41.channelid = 4;
        mMd41.lotteryid = 3;
        mMd41.methodid = 474;
        mMd41.showName = "后二直选和值";
        // Ids 473, 474 and 475 are split across three entries that are not registered in id order.
        mMd41.method_prize = 180;

        lotteryM.menuDatas.put(mMd41.showName, mMd41);
        lotteryM.menuIdDatas.put(mMd41.methodid, mMd41);

        MenuData mMd42 = new MenuData();
        mMd42.channelid = 4;
        mMd42.lotteryid = 3;
        mMd42.methodid = 38;
        mMd42.showName = "后二大小单双";
        mMd42.method_prize = 7.2f;

        lotteryM.menuDatas.put(mMd42.showName, mMd42);
        lotteryM.menuIdDatas.put(mMd42.methodid, mMd42);

        MenuData mMd43 = new MenuData();
        mMd43.channelid = 4;
        mMd43.lotteryid = 3;
        mMd43.methodid = 508;
        mMd43.showName = "一帆风顺";
        // The last four entries share prize 4.3f and take the consecutive ids 508 to 511.
        mMd43.method_prize = 4.3f;

        lotteryM.menuDatas.put(mMd43.showName, mMd43);
        lotteryM.menuIdDatas.put(mMd43.methodid, mMd43);

        MenuData mMd44 = new MenuData();
        mMd44.channelid = 4;
        mMd44.lotteryid = 3;
        mMd44.methodid = 509;
        mMd44.showName = "好事成双";
        mMd44.method_prize = 4.3f;

        lotteryM.menuDatas.put(mMd44.showName, mMd44);
        lotteryM.menuIdDatas.put(mMd44.methodid, mMd44);

        MenuData mMd45 = new MenuData();
        mMd45.channelid = 4;
        mMd45.lotteryid = 3;
        mMd45.methodid = 510;
        mMd45.showName = "三星报喜";
        mMd45.method_prize = 4.3f;

        lotteryM.menuDatas.put(mMd45.showName, mMd45);
        lotteryM.menuIdDatas.put(mMd45.methodid, mMd45);

        MenuData mMd46 = new MenuData();
        mMd46.channelid = 4;
        mMd46.lotteryid = 3;
        mMd46.methodid = 511;
        mMd46.showName = "四季发财";
        mMd46.method_prize = 4.3f;

        lotteryM.menuDatas.put(mMd46.showName, mMd46);
        lotteryM.menuIdDatas.put(mMd46.methodid, mMd46);

    }
}
