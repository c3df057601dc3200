package com.valmelin.lottery;

public class BankInfoInputActivity extends BaseActivity {
}
