package com.valmelin.lottery;

public class GameTipWebViewActivity extends BaseActivity {
}
