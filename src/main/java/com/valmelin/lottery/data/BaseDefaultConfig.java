/*
 * Keeps per-lottery play settings in a private SharedPreferences file whose name each subclass
 * supplies through getConfigName. The settings are a play_position int and an xPlays flag array
 * stored under the keys x_play_0, x_play_1 and so on. Both constructors open the file and load the
 * position, but only the playNum constructor, or a later init call, creates xPlays. Fields change
 * in memory only, and they are written back by refleshPlayPosition, closePlayRule, clearPosition
 * or clear.
 */
package com.valmelin.lottery.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public abstract class BaseDefaultConfig {

	public int play_position;

	// 玩法是否开启
	public boolean[] xPlays;

	private Context context;

	private SharedPreferences config;

	public BaseDefaultConfig(Context context, int playNum) {
		this.context = context;
		// getConfigName runs during construction, so a subclass must return a value that does not
		// depend on its own fields, which are not yet initialised at this point.
		initConfig();
		init(playNum);
	}

	public BaseDefaultConfig(Context context) {
		this.context = context;
		initConfig();
		initPosition();
	}

	private void initPosition() {
		play_position = config.getInt("play_position", 0);
	}

	private void initConfig() {
		if (config == null) {
			config = context.getSharedPreferences(getConfigName(),
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * Replaces xPlays with a new array of playNum flags, so any in-memory changes that were not
	 * committed are lost; stored flags default to false.
	 */
	public void init(int playNum) {
		xPlays = new boolean[playNum];
		initPosition();
		for (int i = 0; i < xPlays.length; i++) {
			String name = String.format("x_play_%d", i);
			xPlays[i] = config.getBoolean(name, false);
		}
	}

	public void refleshPlayPosition(){
		Editor editor = config.edit();
		editor.putInt("play_position", play_position);
		editor.commit();
	}

	/**
	 * Stores the in-memory xPlays[position] value. The position must lie inside the array created
	 * by init.
	 */
	public void closePlayRule(int position) {
		Editor editor = config.edit();
		String name = String.format("x_play_%d", position);
		editor.putBoolean(name, xPlays[position]);
		editor.commit();
	}

	public void clearPosition() {
		Editor editor = config.edit();
		editor.remove("play_position");
		play_position = 0;
		editor.commit();
	}

	/**
	 * Relies on xPlays existing, so it throws when only the single-argument constructor ran and
	 * init was never called.
	 */
	public void clear() {
		clearPosition();
		Editor editor = config.edit();
		for (int i = 0; i < xPlays.length; i++) {
			String name = String.format("x_play_%d", i);
			editor.remove(name);
			xPlays[i] = false;
		}
		editor.commit();
	}

	abstract public String getConfigName();
}
