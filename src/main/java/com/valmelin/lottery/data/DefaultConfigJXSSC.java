/*
 * Play settings kept in the preferences file named by CommonData.JXSSCCONFIG; construction loads
 * play_position and playNum x_play flags.
 */
package com.valmelin.lottery.data;

import android.content.Context;

import com.valmelin.lottery.utils.CommonData;

public class DefaultConfigJXSSC extends BaseDefaultConfig {

	public DefaultConfigJXSSC(Context context, int playNum) {
		super(context, playNum);
	}

	@Override
	public String getConfigName() {
		return CommonData.JXSSCCONFIG;
	}
	

}
