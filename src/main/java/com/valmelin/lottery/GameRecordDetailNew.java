package com.valmelin.lottery;

public class GameRecordDetailNew extends GameRecordDetail {
}
