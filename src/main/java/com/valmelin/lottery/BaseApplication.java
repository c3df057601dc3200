/*
 * At process start, records the screen width and height in pixels and the package's version name,
 * then starts the image loader through LTApplication.initImageLoader.
 */
package com.valmelin.lottery;

import android.app.Application;
import android.util.DisplayMetrics;

/** Screen size and version name for the whole app; starts the image loader. */
public class BaseApplication extends Application {

	public int displayWith;
	public int displayHeight;
	public String versionName;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWith = dm.widthPixels;
		displayHeight = dm.heightPixels;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			versionName = "1.0";
		}
		LTApplication.initImageLoader(this);
	}
}
