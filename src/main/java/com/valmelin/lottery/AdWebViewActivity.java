package com.valmelin.lottery;

public class AdWebViewActivity extends BaseActivity {
}
