/*
 * Fetches recent draw results for one lottery and hands them to a callback. doInBackground builds
 * a JSON header with the session token, lottery id and a channel id, encrypts it into the
 * "content" parameter and posts it to the history endpoint. onPostExecute runs on the UI thread
 * and decrypts the reply, then either forces a logout or parses a JSON array into OpenData items.
 * It keeps only the items whose lottery id matches the method and passes that list to
 * GaopinTaskSuccess. Any exception along the way is caught and printed, and the callback then
 * never fires.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.LotteryMethod;
import com.valmelin.lottery.data.OpenData;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 获取高频彩开奖数据接口<br>
 */
class GetGaopinTask extends AsyncTask<Integer, Integer, String> {
    private LTApplication app;// 应用程序的全局信息。
    private Activity activity;
    private LotteryMethod method;
    private GaopinTaskSuccess iSuccess;
    private boolean ifProgress;
    private ArrayList<OpenData> cqsscDatas = new ArrayList<OpenData>();

    private boolean isLow;

    public GetGaopinTask(Activity activity, LotteryMethod method,
            boolean ifProgress, GaopinTaskSuccess iSuccess) {
        app = (LTApplication) activity.getApplication();
        this.activity = activity;
        this.method = method;
        this.ifProgress = ifProgress;
        this.iSuccess = iSuccess;
    }

    /**
     * Delegates with ifProgress set to true.
     */
    public GetGaopinTask(Activity activity, LotteryMethod method,
            GaopinTaskSuccess iSuccess, boolean isLow) {
        this(activity, method, true, iSuccess);
        this.isLow = isLow;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            LTLog.e(StringMgr.Aes128Decode(result, "YOUR_AES_KEY",
                    "0000000000000000"));
            String ret = StringMgr.Aes128Decode(result, "YOUR_AES_KEY",
                    "0000000000000000");
            // An empty reply, which is what doInBackground returns after a request failure, skips
            // all handling, so neither the logout path nor the callback runs.
            if (!TextUtils.isEmpty(ret)) {
                // 顶号处理
                if (ret.contains("\"messagetype\":7")
                        || ret.contains("\"jump\":\"top\""
                        )) {
                    Utils.toastMessage(activity, R.string.common_tip);
                    app.logout();
                    AppManager.getAppManager().finishAllActivity();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {

                    JSONArray jsonLottery = JSON.parseArray(ret);
                    for (int i = 0; i < jsonLottery.size(); i++) {
                        OpenData cqsscData = new OpenData();
                        JSONObject jo = (JSONObject) jsonLottery.get(i);
                        cqsscData.channelid = jo.getIntValue("channelid");
                        cqsscData.lotteryid = jo.getIntValue("lotteryid");
                        cqsscData.code = jo.getString("code");
                        cqsscData.issue = jo.getString("issue");
                        cqsscData.time = jo.getString("time");

                        // 4: 高频, 1: 低频
                        if (cqsscData.channelid == 4) {
                            cqsscData.showName = app.higtALotteryDs.get(
                                    cqsscData.lotteryid).description;
                        } else if (cqsscData.channelid == 1) {
                            cqsscData.showName = app.lowALotteryDs.get(
                                    cqsscData.lotteryid).description;
                        }
                        // Only entries for the requested lottery are kept; for example, with
                        // method.lotteryId 11, a reply holding lotteries 11, 12 and 11 yields two
                        // items.
                        if (cqsscData.lotteryid == method.lotteryId) {
                            cqsscDatas.add(cqsscData);
                        }
                    }
                    iSuccess.success(cqsscDatas);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        String result = "";
        try {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();

            JSONObject headJson = new JSONObject();
            headJson.put("CGISESSID", app.token);
            headJson.put("lotteryId", method.lotteryId);
            int chan_id = 0;
            // Tags "_3d" and "ssq" ask on channel 1 and every other tag on channel 4, the same two
            // channels onPostExecute distinguishes.
            if ("_3d".equals(method.tag) || "ssq".equals(method.tag)) {
                chan_id = 1;
            } else {
                chan_id = 4;
            }
            headJson.put("chan_id", chan_id);

            requestParams.put("content", StringMgr
                    .Aes128Encode(headJson.toString(), "YOUR_AES_KEY",
                            "0000000000000000"));
            result = HttpUtils.httpRequestServer(CommonData.HISTORY_INFO,
                    requestParams);
        } catch (Exception e) {
            LTLog.e(e.getMessage());
        }
        // Stays "" when building, encrypting or sending the request throws, and onPostExecute
        // treats that as no data.
        return result;
    }

    interface GaopinTaskSuccess {
        void success(ArrayList<OpenData> cqsscDatas);
    }

}
