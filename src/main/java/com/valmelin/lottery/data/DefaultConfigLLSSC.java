/*
 * Play settings kept in the preferences file named by CommonData.LLSSCCONFIG; construction loads
 * play_position and playnums x_play flags.
 */
package com.valmelin.lottery.data;

import android.content.Context;

import com.valmelin.lottery.utils.CommonData;

public class DefaultConfigLLSSC extends BaseDefaultConfig {

	public DefaultConfigLLSSC(Context context, int playnums) {
		super(context, playnums);
	}

	@Override
	public String getConfigName() {
		return CommonData.LLSSCCONFIG;
	}
}
