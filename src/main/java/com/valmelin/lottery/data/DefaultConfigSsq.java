/*
 * Play settings kept in the preferences file named by CommonData.SSQCONFIG; only play_position is
 * loaded, and xPlays stays null.
 */
package com.valmelin.lottery.data;

import android.content.Context;

import com.valmelin.lottery.utils.CommonData;

public class DefaultConfigSsq extends BaseDefaultConfig {
	

	public DefaultConfigSsq(Context context) {
		super(context);
	}

	@Override
	public String getConfigName() {
		return CommonData.SSQCONFIG;
	}
}
