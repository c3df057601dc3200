/*
 * Registers a fixed list of play methods for lottery 1 on channel 1 in a LotteryMethod. Each of
 * the 16 blocks builds a fresh MenuData and sets its channel, lottery, method id, display name and
 * method_prize. It then puts that same object into menuDatas under showName and into menuIdDatas
 * under methodid, so both maps share one instance per method. Nothing is cleared first, and
 * lotteryM and both of its maps must already exist before the call.
 */
package com.valmelin.lottery.data;

public class Get3DData {

    /**
     * Fills lotteryM in place and returns nothing; every call uses the same 16 name keys and 16 id
     * keys.
     */
    public static void get3DData(LotteryMethod lotteryM) {
        // One variable is reused, but each block assigns a new instance before filling it, so
        // entries already stored keep their own objects.
        MenuData menuData;

        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 9;
        menuData.showName = "直选";
        menuData.method_prize = 1700.0;
        // The name key and the id key come from the same object. When a block's showName or
        // methodid is edited, only that block's keys change.
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);

        // Ids 9 and 10 both carry method_prize 1700.0, while ids 12 and 15 share 570.0.
        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 10;
        menuData.showName = "直选和值";
        menuData.method_prize = 1700.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 12;
        menuData.showName = "组三";
        menuData.method_prize = 570.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);

        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 13;
        menuData.showName = "组六";
        menuData.method_prize = 280.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 15;
        menuData.showName = "组选和值";
        menuData.method_prize = 570.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        // Prizes are doubles and may be fractional; for example, id 16 uses 6.6.
        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 16;
        menuData.showName = "一码不定位";
        menuData.method_prize = 6.6;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 17;
        menuData.showName = "二码不定位";
        menuData.method_prize = 31.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);
        
        

        // Ids 18 and 19 use 170.0, and ids 20 and 21 use 85.0, which is half of 170.0.
        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 18;
        menuData.showName = "前二直选";
        menuData.method_prize = 170.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        // Registration here is not in numeric order: id 20 comes before id 19.
        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 20;
        menuData.showName = "前二组选";
        menuData.method_prize = 85.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 19;
        menuData.showName = "后二直选";
        menuData.method_prize = 170.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 21;
        menuData.showName = "后二组选";
        menuData.method_prize = 85.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);

        // Ids 26 and 27 both use method_prize 6.8, and they are registered before ids 22 to 24.
        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 26;
        menuData.showName = "前二大小单双";
        menuData.method_prize = 6.8;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 27;
        menuData.showName = "后二大小单双";
        menuData.method_prize = 6.8;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);
        

        // The last three blocks, ids 22, 23 and 24, differ only in id and showName, and each uses
        // method_prize 17.0.
        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 22;
        menuData.showName = "定位胆百位";
        menuData.method_prize = 17.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 23;
        menuData.showName = "定位胆十位";
        menuData.method_prize = 17.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);


        menuData = new MenuData();
        menuData.channelid = 1;
        menuData.lotteryid = 1;
        menuData.methodid = 24;
        menuData.showName = "定位胆个位";
        menuData.method_prize = 17.0;
        lotteryM.menuDatas.put(menuData.showName, menuData);
        lotteryM.menuIdDatas.put(menuData.methodid, menuData);

    }
}
