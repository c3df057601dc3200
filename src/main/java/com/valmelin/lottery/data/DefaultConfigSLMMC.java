/*
 * Play settings kept in the preferences file named by CommonData.SLMMCCONFIG; only play_position
 * is loaded, and xPlays stays null.
 */
package com.valmelin.lottery.data;

import android.content.Context;

import com.valmelin.lottery.utils.CommonData;

public class DefaultConfigSLMMC extends BaseDefaultConfig {

	public DefaultConfigSLMMC(Context context) {
		super(context);
	}

	@Override
	public String getConfigName() {
		return CommonData.SLMMCCONFIG;
	}
}
