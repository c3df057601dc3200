/*
 * Creates a BVideoView in code, gives it the intent's data URI as the video path, and adds it to
 * controller_holder so that it fills the holder.
 */
package com.valmelin.lottery;

import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.cyberplayer.core.BVideoView;

/** 视频播放: plays the video whose address InitVedioActivity hands on as the intent's data. */
public class VideoViewPlayingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.controllerplaying);
		BVideoView videoView = new BVideoView(this, null);
		// getIntent().getData() must be set, because its string form becomes the path.
		videoView.setVideoPath(getIntent().getData().toString());
		((ViewGroup) findViewById(R.id.controller_holder)).addView(videoView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
