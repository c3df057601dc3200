package com.valmelin.lottery;

public class BoundingCardListActivity extends BaseActivity {
}
