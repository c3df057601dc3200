package com.valmelin.lottery;

public class SDPickNumActivity extends BaseActivity {
}
