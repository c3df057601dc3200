package com.valmelin.lottery;

public class BetResultActivity extends BaseActivity {
}
