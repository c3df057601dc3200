package com.baidu.cyberplayer.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Baidu's cyberplayer video view: it renders nothing; it keeps the native library
 * folder and the video path it is given.
 */
public class BVideoView extends View {

	private static String nativeLibsDirectory;
	private String videoPath;

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setNativeLibsDirectory(String dir) {
		nativeLibsDirectory = dir;
	}

	public void setVideoPath(String path) {
		videoPath = path;
	}
}
