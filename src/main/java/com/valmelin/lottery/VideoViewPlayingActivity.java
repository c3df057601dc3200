package com.valmelin.lottery;

public class VideoViewPlayingActivity extends BaseActivity {
}
