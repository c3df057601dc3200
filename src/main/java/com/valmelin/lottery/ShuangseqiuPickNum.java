package com.valmelin.lottery;

public class ShuangseqiuPickNum extends BaseActivity {
}
