/*
 * Lets a logged-in user change the login password. The title bar's right button checks the three
 * fields locally and, only if they pass, starts CommitMofifyPwdTask. The task sends the session
 * token, the old password and MD5 hashes of the new one, encoded with StringMgr.Aes128Encode, to
 * the server. The response either forces a fresh login when the session has ended, closes the
 * screen on success, or shows the server's message in a single tip dialog. The task is cancelled
 * if the activity is destroyed while it runs.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.MD5Util;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.HashMap;
import java.util.Map;

public class ModifyLoginPswActivity extends BaseActivity implements OnClickListener {

    private ImageButton button;
    private LTApplication application;
    private DialogUtils dialogUtils;
    private EditText confirmNewPwd;
    private EditText oldPWd;
    private EditText confirmNewPwdSure;
    private MyDialogOneBtn tipDialog;
    private TextView text_title;
    private TextView txt_right;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private CommitMofifyPwdTask commitTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_loginpsw);
        application = (LTApplication) getApplication();
        dialogUtils = new DialogUtils(this);
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("修改登录密码");
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setOnClickListener(this);
        txt_right.setText("完成");
        txt_right.setVisibility(View.VISIBLE);
        button = (ImageButton) findViewById(R.id.btn_left);
        button.setOnClickListener(this);
        oldPWd = (EditText) findViewById(R.id.old_pwd);
        confirmNewPwd = (EditText) findViewById(R.id.confirm_new_pwd);
        confirmNewPwdSure = (EditText) findViewById(R.id.confirm_new_pwd_sure);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        // A failed check shows a tip and sends nothing.
        case R.id.txt_right:
            if (verification()) {
                commitTask = new CommitMofifyPwdTask(application);
                commitTask.execute();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Checks in order: the old and new password boxes are both non-empty and the new one matches
     * the format rule; then the confirmation box equals the new one. Each failure shows its own
     * tip and returns false. The old password is checked only for being non-empty.
     */
    private boolean verification() {
        String confirmNewPwd_str = confirmNewPwd.getText().toString();
        int oldSize = oldPWd.getText().toString().length();
        int newSize = confirmNewPwd_str.length();
        boolean isEmpty = (oldSize == 0) || (newSize == 0);
        // Requires at least one digit and one letter, 6 to 16 characters, and no run of word
        // characters repeated three times in a row; e.g. abc123 passes, abc111 fails on 111, and
        // abcdef fails for lacking a digit.
        String regex = "^(?=.*\\d+)(?=.*[a-zA-Z]+)(?!.*?(\\w+?)\\1\\1).{6,16}$";
        boolean wrongFormat = !confirmNewPwd_str.matches(regex);
        if (isEmpty || wrongFormat) {
            showTipDialog(String.format(getString(R.string.new_pwd_tip2), getString(R.string.fund_pwd)));
            return false;
        } else if (!confirmNewPwdSure.getText().toString().equals(confirmNewPwd_str)) {
            showTipDialog("两次密码输入不一致");
            return false;
        }
        return true;
    }

    /**
     * Replaces any tip already on screen, so at most one tip dialog shows at a time.
     */
    public void showTipDialog(String tip) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        tipDialog = new MyDialogOneBtn(this, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.show();
        tipDialog.setMessage(tip);
        tipDialog.setButtonText(getString(R.string.known_it));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the result
        // handler does not run on the destroyed activity.
        if (commitTask != null && commitTask.getStatus() == Status.RUNNING) {
            commitTask.cancel(true);
        }
    }

    // 修改登陆密码
    class CommitMofifyPwdTask extends AsyncTask<Integer, Integer, String> {
        private LTApplication app;

        public CommitMofifyPwdTask(LTApplication app) {
            super();
            this.app = app;
        }

        /**
         * Decodes the response, then matches on the raw text rather than parsing it. A messagetype
         * of 7 or a jump to top means the session is over. The quoted word success anywhere means
         * the change went through. Anything else is parsed for its content message. An empty
         * decoded result shows a generic failure tip.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                result = StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000");
                LTLog.e(result);
                dialogUtils.diss();
                if (!TextUtils.isEmpty(result)) {
                    // Session over: logs out, closes every activity through AppManager and starts
                    // LoginActivity so the user signs in again.
                    if (result.contains("\"messagetype\":7") || result.contains("\"jump\":\"top\"")) {
                        Utils.toastMessage(ModifyLoginPswActivity.this, R.string.common_tip);
                        app.logout();
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(ModifyLoginPswActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        try {
                            if (result.contains("\"success\"")) {
                                finish();
                                Utils.toastMessage(ModifyLoginPswActivity.this, "修改登录密码成功");
                            } else {
                                // Only non-success responses are parsed as JSON; a parse error
                                // lands in the inner catch and shows nothing.
                                JSONObject obj = JSON.parseObject(result);
                                showTipDialog(obj.getString("content"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showTipDialog("提交失败!");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogUtils.show();
            LTLog.e("onPreExecute");
        }

        /**
         * Sends the token as CGISESSID, the old password as typed, and the MD5 of the new password
         * as both newpass and confirmNewpass. The confirmation box is not read, because
         * verification has already required it to equal the new one. Returns the raw response, or
         * the empty string if anything throws.
         */
        @Override
        protected String doInBackground(Integer... params) {
            String s = "";
            try {
                LTLog.e("doInBackground");
                Map<String, Object> map = new HashMap<String, Object>();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CGISESSID", application.token);
                String requestUrl = CommonData.MODIFY_LOGINPWD_URL;
                jsonObject.put("oldpass", oldPWd.getText().toString());
                jsonObject.put("newpass", MD5Util.Md5(confirmNewPwd.getText().toString()));
                jsonObject.put("confirmNewpass", MD5Util.Md5(confirmNewPwd.getText().toString()));
                map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "YOUR_AES_KEY", "0000000000000000"));
                s = HttpUtils.httpRequestServer(requestUrl, map);
            } catch (Exception e) {
                LTLog.e(e.getMessage());
            }
            return s;
        }
    }
}
