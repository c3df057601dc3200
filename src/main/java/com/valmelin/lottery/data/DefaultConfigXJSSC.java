/*
 * Play settings kept in the preferences file named by CommonData.XJSSCCONFIG; construction loads
 * play_position and nums x_play flags.
 */
package com.valmelin.lottery.data;

import android.content.Context;

import com.valmelin.lottery.utils.CommonData;

public class DefaultConfigXJSSC extends BaseDefaultConfig {

	public DefaultConfigXJSSC(Context context,int nums) {
		super(context,nums);
	}

	@Override
	public String getConfigName() {
		return CommonData.XJSSCCONFIG;
	}
}
