/*
 * Only constants, read statically by the rest of the app. SERVER is read once when the class
 * loads, and every endpoint is built by appending a path to it. The lottery.server property must
 * therefore be set before anything touches this class; a later change has no effect. Preference
 * names, broadcast actions and result codes must match on both sides that use them, because
 * senders and receivers compare them as plain strings or ints.
 */
package com.valmelin.lottery.utils;

/**
 * Names shared across the app: SharedPreferences files, broadcast actions, result codes and the
 * server's addresses. The server's base address is the system property lottery.server.
 */
public class CommonData {

	/**
	 * When the property is unset the local fallback is used; LOGIN then equals that fallback
	 * followed by "/login".
	 */
	public static final String SERVER = System.getProperty("lottery.server", "http://127.0.0.1:8800");

	// SharedPreferences files
	public static final String USERINFO = "userinfo";
	public static final String BALANCE = "balance";
	public static final String ACCOUNTS = "accounts";
	public static final String AUTO_REMEMBER = "auto_remember";
	/**
	 * One issue-list file per lottery follows. Each name must stay unique, or two lotteries would
	 * read and write the same file, and renaming one leaves the data saved under the old name
	 * unread.
	 */
	public static final String QISHU = "qishu_cq";
	public static final String QISHUSD = "qishu_sd";
	public static final String QISHULL = "qishu_ll";
	public static final String QISHULL11X5 = "qishu_ll11x5";
	public static final String QISHUJLFF = "qishu_jlff";
	public static final String QISHU3D = "qishu_3d";
	public static final String QISHUSSQ = "qishu_ssq";
	public static final String QISHUJXSSC = "qishu_jx";
	public static final String QISHUXJSSC = "qishu_xj";
	public static final String QISHUTJSSC = "qishu_tj";
	public static final String GETADINFO = "adinfo";
	public static final String SWITCH_SETTING_SHAREDPREFERENCES = "switch_setting";
	public static final String CHANNEL_INFO = "channel_info";
	public static final String CUSTONM_LOTTERY = "custom_lottery";
	public static final String LAST_BETTING_LOTTERY = "last_betting_lottery";
	public static final String DOWNLOAD_COUNT_CONFIG = "download_count";
	public static final String TRANSFER_FUND_CONFIG = "transfer_fund";
	/**
	 * One settings file per lottery; the same rule about unique, stable names applies.
	 */
	public static final String CQSSCCONFIG = "cqssc_config";
	public static final String LLSSCCONFIG = "llssc_config";
	public static final String JLFFCCONFIG = "jlffc_config";
	public static final String XJSSCCONFIG = "xjssc_config";
	public static final String JXSSCCONFIG = "jxssc_config";
	public static final String TJSSCCONFIG = "tjssc_config";
	public static final String SD11X5CONFIG = "sd11x5_config";
	public static final String LL11X5CONFIG = "ll11x5_config";
	public static final String SLMMCCONFIG = "slmmc_config";
	public static final String _3DCONFIG = "3d_config";
	public static final String SSQCONFIG = "ssq_config";

	// broadcast actions
	public static final String RELOAD_INIT = "com.valmelin.lottery.RELOAD_INIT";
	/**
	 * The package prefix keeps these apart from other apps' action names. ShuangseqiuPickNum
	 * listens for REFLESH_TIME, RELOAD_INIT and RELOAD_SUCC and filters them further by a flag
	 * extra.
	 */
	public static final String REFLESH_TIME = "com.valmelin.lottery.REFLESH_TIME";
	public static final String RELOAD_SUCC = "com.valmelin.lottery.RELOAD_SUCC";
	public static final String LOAD_START = "com.valmelin.lottery.LOAD_START";
	public static final String LOAD_END = "com.valmelin.lottery.LOAD_END";
	public static final String LOAD_LOTTERY_SUCCESS = "com.valmelin.lottery.LOAD_LOTTERY_SUCCESS";
	public static final String LOAD_LOTTERY_STOP = "com.valmelin.lottery.LOAD_LOTTERY_STOP";
	public static final String REFLESH_MONEY = "com.valmelin.lottery.REFLESH_MONEY";
	public static final String GAME_STATE = "com.valmelin.lottery.GAME_STATE";

	// result codes of the bet result screen
	public static final int RESULT_BET = 100;
	/**
	 * The three codes differ, so a caller can tell which screen ended; ShuangseqiuPickNum acts on
	 * RESULT_BET only when ToData is 0.
	 */
	public static final int RESULT_END_BILL_LIST = 101;
	public static final int RESULT_END_GAME_RECORD = 102;

	// lotteries the app can show: high channel (4) and low channel (1) ids
	public static final Integer[] SUPPORTHIGNId = { 1, 3, 5, 6, 11, 12, 13, 14 };
	/**
	 * Both lists hold lottery ids; the low channel's ids, 1 and 3, also appear in the high
	 * channel's list.
	 */
	public static final Integer[] SUPPORTLOWId = { 1, 3 };

	// server calls
	public static final String UPDATE = SERVER + "/update";
	public static final String ADD_DOWNLOADCOUNT = SERVER + "/add_downloadcount";
	public static final String LOGIN = SERVER + "/login";
	public static final String GET_QISHU = SERVER + "/get_qishu";
	public static final String USERPOINT = SERVER + "/userpoint";
	public static final String SIMPLE_INIT_DATA = SERVER + "/simple_init_data";
	public static final String ADINFO_URL = SERVER + "/adinfo";
	public static final String OPEN_INFO = SERVER + "/open_info";
	public static final String HISTORY_INFO = SERVER + "/history_info";
	public static final String GETBALANCE = SERVER + "/getbalance";
	public static final String BUY = SERVER + "/buy";
	public static final String GAMERECORD_LIST = SERVER + "/gamerecord_list";
	public static final String GAMERECORD_LIST_DETAIL = SERVER + "/gamerecord_list_detail";
	public static final String CANCEL_ORDER = SERVER + "/cancel_order";
	public static final String ZHUIHAO_LIST = SERVER + "/zhuihao_list";
	public static final String ZHUIHAO_DETAIL = SERVER + "/zhuihao_detail";
	public static final String STOP_ZHUIHAO = SERVER + "/stop_zhuihao";
	public static final String NOTIC_DETAIL = SERVER + "/notic_detail";
	public static final String USER_APP_FLAG_SWITCH = SERVER + "/user_app_flag_switch";
	public static final String USER_APP_FLAG_SWITCH_SET = SERVER + "/user_app_flag_switch_set";
	public static final String MODIFY_LOGINPWD_URL = SERVER + "/modify_loginpwd";
	public static final String MODIFY_FUNDPWD_URL = SERVER + "/modify_fundpwd";
	public static final String SET_FUNDPWD_URL = SERVER + "/set_fundpwd";
	public static final String SAFE_QUESTION_INIT = SERVER + "/safe_question_init";
	public static final String SAFE_QUESTION_SET = SERVER + "/safe_question_set";
	public static final String SAFE_QUESTION_VERIFY = SERVER + "/safe_question_verify";
	public static final String CHECK_FUND_PWD_URL = SERVER + "/check_fundpwd";
	public static final String BOUNDING_INIT_URL = SERVER + "/bounding_init";
	public static final String RECHARGE_INIT = SERVER + "/recharge_init";
	public static final String COMMIT_APPLY_FOR_RECHARGE_URL = SERVER + "/commit_recharge";
	public static final String PLATWITHDRAW_INIT = SERVER + "/platwithdraw_init";
	public static final String HALL_TO_HIGH = SERVER + "/hall_to_high";
	public static final String HIGH_TO_LOW = SERVER + "/high_to_low";
	public static final String HIGH_TO_HALL = SERVER + "/high_to_hall";
	public static final String LOW_TO_HALL = SERVER + "/low_to_hall";
	public static final String TRANSFER_MONEY = SERVER + "/transfer_money";
	public static final String TRANSFER_MONEY_PASSWORD = SERVER + "/transfer_money_password";
	public static final String ORDERS_CHANGE_LIST = SERVER + "/orders_change_list";
	/**
	 * Used by ServerUtilities.register with an encrypted content field.
	 */
	public static final String PUSH_REGISTER = SERVER + "/push_register";
	public static final String NOTICE_LIST = SERVER + "/notice_list";
	public static final String BIND_CARD_URL = SERVER + "/bind_card";
	public static final String DELETE_CARD_URL = SERVER + "/delete_card";
	public static final String HALL_TO_LOW = SERVER + "/hall_to_low";
	public static final String PLATWITHDRAW_COMMIT = SERVER + "/platwithdraw_commit";
	/**
	 * The only path ending in "/", so whatever is appended follows the slash directly.
	 */
	public static final String GAME_TIP = SERVER + "/game_tip/";
}
