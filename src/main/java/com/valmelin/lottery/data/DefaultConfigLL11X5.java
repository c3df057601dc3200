/*
 * Play settings kept in the preferences file named by CommonData.LL11X5CONFIG; construction loads
 * play_position and playNum x_play flags.
 */
package com.valmelin.lottery.data;

import android.content.Context;

import com.valmelin.lottery.utils.CommonData;

public class DefaultConfigLL11X5 extends BaseDefaultConfig {

	public DefaultConfigLL11X5(Context context, int playNum) {
		super(context, playNum);
	}

	@Override
	public String getConfigName() {
		return CommonData.LL11X5CONFIG;
	}

}
