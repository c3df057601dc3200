package com.valmelin.lottery;

public class PlatWithDrawConfirmActivity extends BaseActivity {
}
