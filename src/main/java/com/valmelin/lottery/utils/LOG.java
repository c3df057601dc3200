/*
 * Wraps android.util.Log. The lowercase methods log only while ISDEBUG is true, and the uppercase
 * ones (I, W, D, E, V) always pass the tag and message straight through. getIsDebug lets callers
 * read the same flag.
 */
package com.valmelin.lottery.utils;

import android.util.Log;

/**
 * Log 封装
 * */
public class LOG {

	private static final String TAG = "phone";
	
	/**
	 * Read by every lowercase method and by getIsDebug; nothing in this class assigns it after
	 * initialisation.
	 */
	private static boolean ISDEBUG = true;
	
	public static void i(String tag , String info){
		if(ISDEBUG){
			Log.i(tag, info);
		}
	}
	
	public static void w(String tag , String info){
		if(ISDEBUG){
			Log.w(tag, info);
		}
	}
	
	public static void d(String tag , String info){
		if(ISDEBUG){
			Log.d(tag, info);
		}
	}
	
	public static void v(String tag , String info){
		if(ISDEBUG){
			Log.v(tag, info);
		}
	}
	
	public static void e(String tag , String info){
		if(ISDEBUG){
			Log.e(tag, info);
		}
	}
	
	public static void I(String tag , String info){
			Log.i(tag, info);
	}
	
	public static void W(String tag , String info){
			Log.w(tag, info);
	}
	
	public static void D(String tag , String info){
			Log.d(tag, info);
	}
	
	public static void E(String tag , String info){
			Log.e(tag, info);
	}
	
	public static void V(String tag , String info){
			Log.v(tag, info);
	}
	
	public static boolean getIsDebug(){
		return  ISDEBUG;
	}
}
