package com.valmelin.lottery;

public class NoticeActivity extends BaseActivity {
}
