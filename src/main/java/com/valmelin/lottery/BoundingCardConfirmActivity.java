package com.valmelin.lottery;

public class BoundingCardConfirmActivity extends BaseActivity {
}
