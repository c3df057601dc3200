package com.valmelin.lottery;

public class PickNumActivity extends BaseActivity {
}
