/*
 * Process-wide application object that keeps the signed-in user's profile, balances, cached period
 * lists, ad list and per-lottery configuration in public fields that the rest of the app reads and
 * writes directly. On creation, init reloads these fields from several SharedPreferences files,
 * parses the cached JSON lists with fastjson, and builds the default config objects. The save and
 * reflesh methods write field values back under the same file names and keys that init reads.
 * logout clears the user and balance data both in memory and on disk, and login state depends only
 * on whether the token is non-empty.
 */
package com.valmelin.lottery;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valmelin.lottery.data.ADInfo;
import com.valmelin.lottery.data.ALotteryD;
import com.valmelin.lottery.data.DefaultConfig3D;
import com.valmelin.lottery.data.DefaultConfigCQSSC;
import com.valmelin.lottery.data.DefaultConfigJLFF;
import com.valmelin.lottery.data.DefaultConfigJXSSC;
import com.valmelin.lottery.data.DefaultConfigLL11X5;
import com.valmelin.lottery.data.DefaultConfigLLSSC;
import com.valmelin.lottery.data.DefaultConfigSD11X5;
import com.valmelin.lottery.data.DefaultConfigSsq;
import com.valmelin.lottery.data.DefaultConfigTJSSC;
import com.valmelin.lottery.data.DefaultConfigXJSSC;
import com.valmelin.lottery.data.LotteryMethod;
import com.valmelin.lottery.data.QiShuData;
import com.valmelin.lottery.fragment.JingCaiTuiJian;
import com.valmelin.lottery.utils.CommonData;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;

public class LTApplication extends BaseApplication {

    public String username;
    public String nickname;
    public String language;
    public String token;
    public int userid;
    public int usertype;
    public int userrank;
    public int frozentype;
    public int isfrozen;
    public int istester;
    /**
     * Each qushuTime string pairs with the qiShuDatas list of the same suffix. Both values of a
     * pair come from one preferences file's "time" and "response" keys in init, and refleshQISHU
     * replaces both together.
     */
    public String qushuTime;
    public String qushuTimeXJ, qushuTimeJX, qushuTimeTJ;
    public String qushuTimeSD;
    public String qushuTimeLL;
    public String qushuTimeLL11X5;
    public String qushuTimeJLFF;
    public String qushuTime3D;
    public String qushuTimeSSQ;
    /**
     * Stored as a long under key time_new in the ad preferences file. It is 0 when nothing has
     * been saved yet.
     */
    public long getADinfoTime;
    public LotteryMethod cqMethod;
    public LotteryMethod ssqMethod;
    public DefaultConfigCQSSC configCQSSC;
    public DefaultConfigSsq configSSQ;

    public DefaultConfigLLSSC configLLSSC;
    public DefaultConfigLL11X5 configLL11X5;
    public LotteryMethod llMethod;
    public LotteryMethod ll11x5Method;

    public DefaultConfigJLFF configJLff;
    public LotteryMethod jlffMethod;

    public DefaultConfig3D config3D;
    public LotteryMethod _3dMethod;

    public DefaultConfigSD11X5 configSD11X5;
    public LotteryMethod sdMethod;

    public DefaultConfigXJSSC configXJSSC;
    public LotteryMethod xjMethod;

    public DefaultConfigJXSSC configJXSSC;
    public LotteryMethod jxMethod;

    public DefaultConfigTJSSC configTJSSC;
    public LotteryMethod tjMethod;

    /**
     * Balances stay as the strings that were stored, with no numeric parsing. Each one is empty
     * until refleshBalance has saved a value, and logout clears them again.
     */
    public String hallbalance;
    public String highbalance;
    public String lowbalance;
    public String allbalance;

    public String high_win;
    public String high_bet;
    public String low_win;
    public String low_bet;
    public String new_win;
    public String new_bet;

    public int unread;

    public int agent_type;

    public int openlink;

    public int isvip;

    public boolean needSetSecurityPass;

    public boolean needSetSafeQuest;

    public String source;

    public HashMap<Integer, ALotteryD> higtALotteryDs = new HashMap<Integer, ALotteryD>();
    public HashMap<Integer, ALotteryD> lowALotteryDs = new HashMap<Integer, ALotteryD>();

    /**
     * Every list starts empty, so readers get a non-null list even when no cached response exists.
     * init replaces a list only when its file holds non-empty JSON text.
     */
    public ArrayList<QiShuData> qiShuDatasXJ = new ArrayList<>();
    public ArrayList<QiShuData> qiShuDatasJX = new ArrayList<>();
    public ArrayList<QiShuData> qiShuDatasTJ = new ArrayList<>();
    public ArrayList<QiShuData> qiShuDatas = new ArrayList<>();
    public ArrayList<QiShuData> qiShuDatasSD = new ArrayList<>();
    public ArrayList<QiShuData> qiShuDatasLL = new ArrayList<>();
    public ArrayList<QiShuData> qiShuDatasLL11X5 = new ArrayList<>();
    public ArrayList<QiShuData> qiShuDatasJLFF = new ArrayList<>();
    public ArrayList<QiShuData> qiShuDatas3D = new ArrayList<>();
    public ArrayList<QiShuData> qiShuDatasSSQ = new ArrayList<>();

    /**
     * init does not load this flag. It is refreshed from disk only when getChannelLowStatus is
     * called.
     */
    public boolean channelStatus_low;

    /**
     * Both switches default to true when the switch-settings file lacks the key. This class loads
     * them but never writes them.
     */
    public boolean yuanJiaoStatus;
    public boolean openStatus;


    /**
     * Parsed from cached JSON only in init. refleshADinfo changes the stored JSON and the
     * timestamp, but not this list.
     */
    public ArrayList<ADInfo> ADinfos = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("lottery", "application oncreate...");

        // Runs once per process. After this point, changes reach disk only through the save,
        // reflesh and logout methods.
        init();
    }

    /**
     * Each block reads its own preferences file and sets only its own fields, so the blocks can
     * run in any order. All reads happen synchronously during application start.
     */
    private void init() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(
                CommonData.USERINFO, 0);
        username = settings.getString("username", "");
        nickname = settings.getString("nickname", "");
        language = settings.getString("language", "");
        token = settings.getString("token", "");
        userid = settings.getInt("userid", 0);
        usertype = settings.getInt("usertype", 0);
        userrank = settings.getInt("userrank", 0);
        frozentype = settings.getInt("frozentype", 0);
        isfrozen = settings.getInt("isfrozen", 0);
        istester = settings.getInt("istester", 0);
        unread = settings.getInt("unread", 0);
        agent_type = settings.getInt("agent_type", 0);
        isvip = settings.getInt("isvip", 0);
        // The default is the literal text "null", which is also the value logout resets to. This
        // makes a fresh install and a logged-out user look the same to isOldUser.
        source = settings.getString("source", "null");
        needSetSecurityPass = settings.getBoolean("needSetSecurityPass", false);
        openlink = settings.getInt("openlink", 0);

        SharedPreferences balances = getApplicationContext().getSharedPreferences(CommonData.BALANCE,
                0);
        // These keys carry an N suffix. refleshBalance and logout use the same four keys, so
        // renaming one means changing all three places.
        hallbalance = balances.getString("hallbalanceN", "");
        highbalance = balances.getString("highbalanceN", "");
        lowbalance = balances.getString("lowbalanceN", "");
        allbalance = balances.getString("allbalanceN", "");

        SharedPreferences qishu = getApplicationContext().getSharedPreferences(CommonData.QISHU, 0);
        String response = qishu.getString("response", "");
        qushuTime = qishu.getString("time", "");
        // When nothing was stored, for example on first launch, the empty list from the field
        // initializer stays in place.
        if (!TextUtils.isEmpty(response)) {
            qiShuDatas = (ArrayList<QiShuData>) JSON.parseArray(response, QiShuData.class);
        }

        SharedPreferences qishu2 = getApplicationContext().getSharedPreferences(CommonData.QISHUSD, 0);
        String response2 = qishu2.getString("response", "");
        qushuTimeSD = qishu2.getString("time", "");
        if (!TextUtils.isEmpty(response2)) {
            qiShuDatasSD = (ArrayList<QiShuData>) JSON.parseArray(response2, QiShuData.class);
        }

        SharedPreferences qishu3 = getApplicationContext().getSharedPreferences(CommonData.QISHULL, 0);
        qushuTimeLL = qishu3.getString("time", "");
        String responseLL = qishu3.getString("response", "");
        if (!TextUtils.isEmpty(responseLL)) {
            qiShuDatasLL = (ArrayList<QiShuData>) JSON.parseArray(responseLL, QiShuData.class);
        }

        //获取广告
        SharedPreferences adInfo = getApplicationContext().getSharedPreferences(CommonData.GETADINFO, 0);
        // The ad cache keeps its timestamp as a long under time_new. The period caches instead
        // keep a string under "time".
        getADinfoTime = adInfo.getLong("time_new", 0);
        String responseAD = adInfo.getString("response", "");
        if (!TextUtils.isEmpty(responseAD)) {
            ADinfos = (ArrayList<ADInfo>) JSON.parseArray(responseAD, ADInfo.class);
        }

        SharedPreferences qishu5 = getApplicationContext().getSharedPreferences(CommonData.QISHULL11X5, 0);
        qushuTimeLL11X5 = qishu5.getString("time", "");
        String responseLL11X5 = qishu5.getString("response", "");
        if (!TextUtils.isEmpty(responseLL11X5)) {
            qiShuDatasLL11X5 = (ArrayList<QiShuData>) JSON.parseArray(responseLL11X5, QiShuData.class);
        }

        SharedPreferences qishu6 = getApplicationContext().getSharedPreferences(CommonData.QISHUJLFF, 0);
        qushuTimeJLFF = qishu6.getString("time", "");
        String responseJLFF = qishu6.getString("response", "");
        if (!TextUtils.isEmpty(responseJLFF)) {
            qiShuDatasJLFF = (ArrayList<QiShuData>) JSON.parseArray(responseJLFF, QiShuData.class);
        }

        SharedPreferences qishu7 = getApplicationContext().getSharedPreferences(CommonData.QISHU3D, 0);
        qushuTime3D = qishu7.getString("time", "");
        String response3D = qishu7.getString("response", "");
        if (!TextUtils.isEmpty(response3D)) {
            qiShuDatas3D = (ArrayList<QiShuData>) JSON.parseArray(response3D, QiShuData.class);
        }

        SharedPreferences qishu8 = getApplicationContext().getSharedPreferences(CommonData.QISHUSSQ, 0);
        qushuTimeSSQ = qishu8.getString("time", "");
        String responseSSQ = qishu8.getString("response", "");
        if (!TextUtils.isEmpty(responseSSQ)) {
            qiShuDatasSSQ = (ArrayList<QiShuData>) JSON.parseArray(responseSSQ, QiShuData.class);
        }

        SharedPreferences sscqishu = getApplicationContext().getSharedPreferences(CommonData.QISHUJXSSC, 0);
        qushuTimeJX = sscqishu.getString("time", "");
        String responsessc = sscqishu.getString("response", "");
        if (!TextUtils.isEmpty(responsessc)) {
            qiShuDatasJX = (ArrayList<QiShuData>) JSON.parseArray(responsessc, QiShuData.class);
        }

        // The handle and responsessc locals are reused for the next two files. Each block
        // reassigns both before testing, so no earlier value leaks into a later list.
        sscqishu = getApplicationContext().getSharedPreferences(CommonData.QISHUXJSSC, 0);
        qushuTimeXJ = sscqishu.getString("time", "");
        responsessc = sscqishu.getString("response", "");
        if (!TextUtils.isEmpty(responsessc)) {
            qiShuDatasXJ = (ArrayList<QiShuData>) JSON.parseArray(responsessc, QiShuData.class);
        }

        sscqishu = getApplicationContext().getSharedPreferences
                (CommonData.QISHUTJSSC, 0);
        qushuTimeTJ = sscqishu.getString("time", "");
        responsessc = sscqishu.getString("response", "");
        if (!TextUtils.isEmpty(responsessc)) {
            qiShuDatasTJ = (ArrayList<QiShuData>) JSON.parseArray(responsessc, QiShuData.class);
        }

        SharedPreferences sp = getApplicationContext().getSharedPreferences(CommonData.SWITCH_SETTING_SHAREDPREFERENCES, 0);
        openStatus = sp.getBoolean("push", true);
        yuanJiaoStatus = sp.getBoolean("yuanjiao", true);

        // The configs are built after all cached data is loaded. Eight of them take an extra
        // integer (46 or 9, as written here), while the 3D and Ssq configs take only the context.
        configJXSSC = new DefaultConfigJXSSC(getApplicationContext(), 46);
        configTJSSC = new DefaultConfigTJSSC(getApplicationContext(), 46);
        configXJSSC = new DefaultConfigXJSSC(getApplicationContext(), 46);
        configSD11X5 = new DefaultConfigSD11X5(getApplicationContext(), 9);
        configCQSSC = new DefaultConfigCQSSC(getApplicationContext(), 46);
        configLLSSC = new DefaultConfigLLSSC(getApplicationContext(), 46);
        configLL11X5 = new DefaultConfigLL11X5(getApplicationContext(), 9);
        configJLff = new DefaultConfigJLFF(getApplicationContext(), 46);
        config3D = new DefaultConfig3D(getApplicationContext());
        configSSQ = new DefaultConfigSsq(getApplicationContext());
    }

    /**
     * Writes every user field under the keys init reads, so the next process start restores the
     * same values. commit writes synchronously and blocks the calling thread until the file is
     * saved.
     */
    public void saveUserInfo() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(
                CommonData.USERINFO, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("username", username);
        editor.putString("nickname", nickname);
        editor.putString("language", language);
        editor.putString("token", token);
        editor.putInt("userid", userid);
        editor.putInt("usertype", usertype);
        editor.putInt("userrank", userrank);
        editor.putInt("frozentype", frozentype);
        editor.putInt("isfrozen", isfrozen);
        editor.putInt("istester", istester);
        editor.putInt("unread", unread);
        editor.putInt("agent_type", agent_type);
        editor.putInt("openlink", openlink);
        editor.putInt("isvip", isvip);
        editor.putString("source", source);
        editor.putBoolean("needSetSecurityPass", needSetSecurityPass);
        editor.commit();
    }

    /**
     * Only copies the current fields to disk. Callers must assign the four balance fields before
     * calling, or stale values are saved.
     */
    public void refleshBalance() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(CommonData.BALANCE,
                0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("hallbalanceN", hallbalance);
        editor.putString("highbalanceN", highbalance);
        editor.putString("lowbalanceN", lowbalance);
        editor.putString("allbalanceN", allbalance);
        editor.commit();
    }

    /**
     * The flag is saved under whatever key the caller passes. getChannelLowStatus reads only the
     * key channelStatus_low, so only calls with that key change what it returns.
     */
    public void refleshChannel(String channelStatusLowString, boolean channelStatusLow) {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(CommonData.CHANNEL_INFO,
                0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(channelStatusLowString, channelStatusLow);
        editor.commit();
    }

    /**
     * The two strings are stored as given under "select" and "noselect_2.2". Nothing in this class
     * reads them back.
     */
    public void refleshCustomLottery(String selectString, String notSelectString) {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(CommonData.CUSTONM_LOTTERY,
                0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("select", selectString);
        editor.putString("noselect_2.2", notSelectString);
        editor.commit();
    }

    /**
     * Re-reads the flag from disk on every call, defaulting to false, and also caches it in
     * channelStatus_low.
     */
    public boolean getChannelLowStatus() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(CommonData.CHANNEL_INFO, 0);
        channelStatus_low = settings.getBoolean("channelStatus_low", false);
        return channelStatus_low;
    }

    /**
     * Persists the period list JSON under the preference file given by name and updates the
     * in-memory copy of that lottery.
     */
    public void refleshQISHU(String time, String json, String name, ArrayList<QiShuData> data) {
        // The name argument picks both the preferences file and, through the chain below, which
        // time/list pair gets replaced. A name matching none of the constants is still written to
        // disk but changes no field. The data list is taken as passed, not parsed from json, so
        // callers should pass a list that matches the json.
        SharedPreferences qishu = getApplicationContext().getSharedPreferences(name,
                0);
        SharedPreferences.Editor editor = qishu.edit();
        editor.putString("time", time);
        editor.putString("response", json);
        editor.commit();
        // Exactly one branch can match, because each constant is compared in turn. To add a
        // lottery, add a field pair, a load block in init and a branch here.
        if (CommonData.QISHU.equals(name)) {
            qushuTime = time;
            qiShuDatas = data;
        } else if (CommonData.QISHUSD.equals(name)) {
            qushuTimeSD = time;
            qiShuDatasSD = data;
        } else if (CommonData.QISHULL.equals(name)) {
            qushuTimeLL = time;
            qiShuDatasLL = data;
        } else if (CommonData.QISHULL11X5.equals(name)) {
            qushuTimeLL11X5 = time;
            qiShuDatasLL11X5 = data;
        } else if (CommonData.QISHUJLFF.equals(name)) {
            qushuTimeJLFF = time;
            qiShuDatasJLFF = data;
        } else if (CommonData.QISHU3D.equals(name)) {
            qushuTime3D = time;
            qiShuDatas3D = data;
        } else if (CommonData.QISHUSSQ.equals(name)) {
            qushuTimeSSQ = time;
            qiShuDatasSSQ = data;
        } else if (CommonData.QISHUJXSSC.equals(name)) {
            qushuTimeJX = time;
            qiShuDatasJX = data;
        } else if (CommonData.QISHUXJSSC.equals(name)) {
            qushuTimeXJ = time;
            qiShuDatasXJ = data;
        } else if (CommonData.QISHUTJSSC.equals(name)) {
            qushuTimeTJ = time;
            qiShuDatasTJ = data;
        }
    }

    /**
     * Updates the timestamp in memory and on disk, and stores the raw JSON. ADinfos is not
     * reparsed here, so the new JSON reaches the list only on the next init.
     */
    public void refleshADinfo(long time, String json, String name) {
        getADinfoTime = time;
        SharedPreferences qishu = getApplicationContext().getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = qishu.edit();
        editor.putLong("time_new", time);
        editor.putString("response", json);
        editor.commit();
    }

    /**
     * Saves the channel, lottery and view id of the last bet, which getLastBettingLottery reads
     * back with fixed defaults.
     */
    public void refleshLastBettingLottery(int lastBettingChan, int lastBettingLottery, int view_id) {
        SharedPreferences qishu = getApplicationContext().getSharedPreferences(CommonData.LAST_BETTING_LOTTERY, 0);
        SharedPreferences.Editor editor = qishu.edit();
        editor.putInt("chan_id", lastBettingChan);
        editor.putInt("lottery_id", lastBettingLottery);
        editor.putInt("view_id", view_id);
        editor.commit();
    }

    /**
     * Returns a new object on each call. When nothing was saved, the values are chan_id 4,
     * lottery_id 1 and view id lottery_cq_lin.
     */
    public JingCaiTuiJian.LastLottery getLastBettingLottery() {
        SharedPreferences qishu = getApplicationContext().getSharedPreferences(CommonData.LAST_BETTING_LOTTERY, 0);
        JingCaiTuiJian.LastLottery lastLottery = new JingCaiTuiJian.LastLottery();
        lastLottery.chan_id = qishu.getInt("chan_id", 4);
        lastLottery.lottery_id = qishu.getInt("lottery_id", 1);
        lastLottery.view_id = qishu.getInt("view_id", R.id.lottery_cq_lin);
        return lastLottery;
    }

    /**
     * Each user field is reset to the value init produces for a missing key: empty strings, zeros,
     * false, and "null" for source. The removals reach disk only when commit runs.
     */
    public void logout() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(
                CommonData.USERINFO, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("username");
        editor.remove("nickname");
        editor.remove("language");
        editor.remove("token");
        editor.remove("userid");
        editor.remove("usertype");
        editor.remove("userrank");
        editor.remove("frozentype");
        editor.remove("isfrozen");
        editor.remove("istester");
        editor.remove("unread");
        editor.remove("agent_type");
        editor.remove("isvip");
        editor.remove("needSetSecurityPass");
        editor.remove("openlink");
        editor.remove("source");
        username = "";
        nickname = "";
        language = "";
        token = "";
        userid = 0;
        usertype = 0;
        userrank = 0;
        frozentype = 0;
        isfrozen = 0;
        istester = 0;
        unread = 0;
        agent_type = 0;
        isvip = 0;
        source = "null";
        needSetSecurityPass = false;
        openlink = 0;
        editor.commit();

        // Balances are cleared the same way, so a later login starts with empty balance strings
        // until new values are saved.
        SharedPreferences balances = getApplicationContext().getSharedPreferences(CommonData.BALANCE,
                0);
        editor = balances.edit();
        editor.remove("hallbalanceN");
        editor.remove("highbalanceN");
        editor.remove("lowbalanceN");
        editor.remove("allbalanceN");
        hallbalance = "";
        highbalance = "";
        lowbalance = "";
        allbalance = "";
        editor.commit();

        SharedPreferences channel = getApplicationContext().getSharedPreferences(CommonData.CHANNEL_INFO,
                0);
        editor = channel.edit();
        editor.commit();
    }

    /**
     * Login depends only on the token: a null or empty token means logged out, whatever the other
     * user fields hold.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Static, and not called from onCreate, so callers must run it before using
     * ImageLoader.getInstance() for display. With LIFO order, the most recent request loads first.
     * Lowered thread priority keeps loading below normal work, and disk cache file names are MD5
     * hashes.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Returns the stored allbalance string unchanged, with no summing of the other balances. It is
     * empty after logout.
     */
    public String computeTotalBalance() {
        return allbalance;
    }

    /**
     * True only when source is exactly "3.0". The logged-out default "null" gives false.
     */
    public boolean isOldUser() {
        return "3.0".equals(source);
    }

}
