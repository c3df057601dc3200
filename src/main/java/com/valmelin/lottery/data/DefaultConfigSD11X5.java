/*
 * Play settings kept in the preferences file named by CommonData.SD11X5CONFIG; construction loads
 * play_position and playnums x_play flags.
 */
package com.valmelin.lottery.data;

import android.content.Context;

import com.valmelin.lottery.utils.CommonData;

public class DefaultConfigSD11X5 extends BaseDefaultConfig {

	public DefaultConfigSD11X5(Context context, int playnums) {
		super(context, playnums);
	}

	@Override
	public String getConfigName() {
		return CommonData.SD11X5CONFIG;
	}
}
