/*
 * Play settings kept in the preferences file named by CommonData._3DCONFIG; only play_position is
 * loaded, and xPlays stays null.
 */
package com.valmelin.lottery.data;

import android.content.Context;

import com.valmelin.lottery.utils.CommonData;

public class DefaultConfig3D extends BaseDefaultConfig {

	public DefaultConfig3D(Context context) {
		super(context);
	}

	@Override
	public String getConfigName() {
		return CommonData._3DCONFIG;
	}

}
