/*
 * Shows the login form, restores the last saved username and password, offers up to four earlier
 * accounts in a drop-down, and signs the user in. If the application already reports a login,
 * onCreate starts MainActivity at once. Pressing login runs LoginTask. It sends the trimmed
 * username and an MD5Util.Md5 of the password, encoded with StringMgr.Aes128Encode, to the server.
 * On success it copies the returned profile into LTApplication, saves the form and the account
 * list to SharedPreferences, then runs mRegisterTask for push registration before opening
 * MainActivity. The names list is loaded once in onCreate, kept newest first, and shared by the
 * drop-down and the save step.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gcm.GCMRegistrar;
import com.valmelin.lottery.push.ServerUtilities;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.MD5Util;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoginActivity extends Activity implements OnClickListener {

    private EditText username;
    private EditText password;
    /**
     * A TextView acting as the remember-password checkbox: its selected state is the checked
     * state, toggled in onClick and read by rememberInfo.
     */
    private TextView autoCheckBox;
    private TextView autoCheckBoxText;
    private SharedPreferences sp;
    private boolean isAuto;
    private Button login;
    private DialogUtils dialogUtils;
    private LTApplication ltApplication;
    /**
     * Recreated on every openTransfer call; popOl checks it is non-null and showing before
     * dismissing it.
     */
    private PopupWindow popupWindow;
    private ImageButton account_tip;
    private ImageButton clean_account;
    /**
     * Previously used usernames, newest first: filled by getAccounts, reordered after a successful
     * login and written back by saveAccounts. Each index doubles as the view id of its drop-down
     * row.
     */
    private ArrayList<String> names = new ArrayList<String>();
    private View midd_line;
    private ImageButton delete_password;
    private Button delete_username;
    // 账户弹窗中条目的点击事件
    OnClickListener popOl = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // openTransfer set each row's id to its index in names, so the id maps straight back
            // to the account; e.g. the third row has id 2 and picks names.get(2).
            int index = v.getId();
            // Setting the text also fires the username watcher, which refreshes the clear button
            // and whether login is enabled.
            username.setText(names.get(index));
            // 使popupwindow消失
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        ltApplication = (LTApplication) getApplication();
        // Holds the remembered username, password and isAuto flag read by setInfo and written by
        // rememberInfo.
        sp = getApplicationContext().getSharedPreferences(CommonData.AUTO_REMEMBER, Context.MODE_PRIVATE);
        dialogUtils = new DialogUtils(this);
        login = (Button) this.findViewById(R.id.login);
        findViewById(R.id.account_tip).setOnClickListener(this);
        delete_password = (ImageButton) this.findViewById(R.id.delete_password);
        account_tip = (ImageButton) this.findViewById(R.id.account_tip);
        clean_account = (ImageButton) this.findViewById(R.id.clean_account);
        account_tip.setOnClickListener(this);
        /**自动登录的checkbox*/
        autoCheckBox = (TextView) this.findViewById(R.id.auto_rem_box);
        autoCheckBox.setOnClickListener(this);
        autoCheckBoxText = (TextView) this.findViewById(R.id.auto_rem_text);
        autoCheckBoxText.setOnClickListener(this);
        autoCheckBox.setSelected(true);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        midd_line = this.findViewById(R.id.midd_line);
        // An existing login skips the form; finish() does not end onCreate, so the setup below
        // still runs on the closing activity.
        if (((LTApplication) this.getApplication()).isLogin()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        setEditTextStyleUsername(username, clean_account);
        setEditTextStylePassword(password, delete_password);
        // The button starts disabled; only the text watchers installed just above enable it, once
        // both fields are non-blank after trimming.
        login.setClickable(false);
        login.setEnabled(false);
        // The field is filled from the application first, but setInfo below overwrites both fields
        // with the stored values, so the stored username wins even when it is empty.
        if (!TextUtils.isEmpty(ltApplication.username)) {
            username.setText(ltApplication.username);
        }
        login.setOnClickListener(this);
        // Runs after the watchers are attached, so restoring a saved username and password enables
        // the login button straight away.
        setInfo();
        getAccounts();
    }

    /**
     * Wires the username field to its clear button and to the login button. The clear button hides
     * when the field loses focus or turns blank, and shows when it gains focus with text or
     * receives text. Login is enabled only while both this field and the password field are
     * non-blank after trimming.
     */
    public void setEditTextStyleUsername(EditText et, final ImageButton delete) {
        et.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (et.getText().toString().trim().length() > 0) {
                        delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field holding only spaces counts as empty; e.g. "  " hides the
                // clear button and disables login.
                String str = s.toString().trim();
                if (str.length() == 0) {
                    delete.setVisibility(View.GONE);
                    login.setClickable(false);
                    login.setEnabled(false);
                    login.setTextColor(getResources().getColor(R.color.commone_text_color));
                } else {
                    delete.setVisibility(View.VISIBLE);
                    // Both fields must be filled: typing a username while the password is blank
                    // leaves the button disabled.
                    if (password.getText().toString().trim().length() > 0) {
                        login.setClickable(true);
                        login.setEnabled(true);
                        login.setTextColor(getResources().getColor(R.color.button_text_color));
                    }
                }
            }
        });

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with empty text, which hides this button and
                // disables login.
                et.setText("");
            }

        });
    }

    /**
     * Mirror of setEditTextStyleUsername for the password field. Each watcher checks the other
     * field, so login becomes enabled by whichever field is filled last.
     */
    public void setEditTextStylePassword(EditText et, final ImageButton delete) {
        et.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (et.getText().toString().trim().length() > 0) {
                        delete.setVisibility(View.VISIBLE);
                    }
                } else {

                    delete.setVisibility(View.GONE);

                }
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (str.length() == 0) {
                    delete.setVisibility(View.GONE);
                    login.setClickable(false);
                    login.setEnabled(false);
                    login.setTextColor(getResources().getColor(R.color.commone_text_color));
                } else {
                    delete.setVisibility(View.VISIBLE);
                    if (username.getText().toString().trim().length() > 0) {
                        login.setClickable(true);
                        login.setEnabled(true);
                        login.setTextColor(getResources().getColor(R.color.button_text_color));
                    }
                }
            }
        });

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }

        });
    }

    /**
     * Both checkbox views toggle the same selected state; login and the account arrow start their
     * own flows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.auto_rem_box:// 自动登录的checkbox
        case R.id.auto_rem_text:
            autoCheckBox.setSelected(!autoCheckBox.isSelected());
            break;
        case R.id.login:// 登录
            // Checked on the UI thread before any task starts, so an offline tap only shows a
            // toast.
            if (!Utils.isNetworkConnected(this)) {
                Toast.makeText(this, "当前网络不可用,请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            // A new task is made per tap, since an AsyncTask instance can be executed only once.
            new LoginTask(ltApplication).execute();
            break;
        case R.id.account_tip:// 登录账户选择弹窗
            openTransfer();
            // The arrow flips up here and is set back down by the popup's dismiss listener.
            account_tip.setImageResource(R.drawable.arrow_up);
            break;
        default:
            break;
        }
    }

    /**
     * Saves the form for setInfo on the next start. The username is stored untrimmed. The password
     * is stored trimmed, and only when the checkbox is selected; otherwise an empty string is
     * stored, so nothing is restored.
     */
    private void rememberInfo() {
        String pw = this.password.getText().toString().trim();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("username", this.username.getText().toString());
        editor.putBoolean("isAuto", autoCheckBox.isSelected());
        editor.putString("password", autoCheckBox.isSelected() ? pw : "");
        editor.commit();
    }

    /**
     * Restores the stored username and password into the fields; missing keys give empty strings,
     * which leave login disabled.
     */
    private void setInfo() {
        isAuto = sp.getBoolean("isAuto", false);
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");
        this.username.setText(username);
        this.password.setText(password);
    }

    /**
     * Parses the stored JSON array of usernames, defaulting to "[]", and appends each element's
     * string form to names; called only from onCreate.
     */
    private void getAccounts() {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(CommonData.ACCOUNTS, Context.MODE_PRIVATE);
        String accountsStr = sp.getString("accountsStr", "[]");
        JSONArray result = JSON.parseArray(accountsStr);
        for (int i = 0; i < result.size(); i++) {
            names.add(result.get(i).toString());
        }

    }

    /**
     * Writes names back as a hand-built JSON array string, e.g. ["b","a"]. The last character, the
     * trailing comma, is deleted before the closing bracket is added. The only caller adds an
     * entry first, so the list is never empty here.
     */
    private void saveAccounts() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (int i = 0; i < names.size(); i++) {
            buffer.append("\"");
            buffer.append(names.get(i));
            buffer.append("\"");
            buffer.append(",");
        }
        buffer.delete(buffer.length() - 1, buffer.length());
        buffer.append("]");
        SharedPreferences sp = getApplicationContext().getSharedPreferences(CommonData.ACCOUNTS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("accountsStr", buffer.toString());
        editor.commit();
    }

    /**
     * Builds and shows the account drop-down just below midd_line, with one row per stored
     * account, at most four. Each row's id is its index, so popOl can look up the name.
     */
    private void openTransfer() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.account_menu, null, false);
        // The width comes from ltApplication.displayWith; the last argument makes the popup
        // focusable, so it takes touches and key presses first.
        popupWindow = new PopupWindow(contentView, ltApplication.displayWith, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.account_ly);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int size = names.size();
        // Caps the rows at four; because names is kept newest first, these are the four most
        // recent accounts.
        if (size > 4) {
            size = 4;
        }
        for (int i = 0; i < size; i++) {// 新的控件
            View v = layoutInflater.inflate(R.layout.account_item, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(layoutParams);
            v.setId(i);
            TextView account_name = (TextView) v.findViewById(R.id.account_name);
            account_name.setText(names.get(i));
            layout.addView(v, i);
            v.setOnClickListener(popOl);
        }
        int[] location = new int[2];
        this.midd_line.getLocationOnScreen(location);
        int itemheight = this.midd_line.getHeight();
        // The bottom edge of the divider on screen; e.g. a top at 400 px with a height of 2 px
        // places the popup at y 402.
        int y_point = location[1] + itemheight;
        // With NO_GRAVITY, x and y are offsets from the screen's top-left corner, so x 0 puts the
        // popup at the left edge.
        popupWindow.showAtLocation(this.midd_line, Gravity.NO_GRAVITY, 0, y_point);
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                account_tip.setImageResource(R.drawable.arrow_down);
            }
        });
    }

    
    /**
     * Runs push registration off the UI thread after a successful login, then opens MainActivity
     * whether or not registration worked. It is a single instance made with the activity, started
     * from LoginTask.onPostExecute and set to null when done.
     */
    AsyncTask<Void, Void, String> mRegisterTask = new AsyncTask<Void, Void, String>() {
        @Override
        protected String doInBackground(Void... params) {
        	regist();
           return null;
        }

        @Override
        protected void onPostExecute(String s) {
            dialogUtils.diss();
            mRegisterTask = null;
           Intent intent = new Intent(LoginActivity.this, MainActivity.class);
              startActivity(intent);
              finish();
        }

    };

    /**
     * Runs on the background thread. It reads the GCM registration id. If there is one, it passes
     * the id to ServerUtilities.register with the user id LoginTask has just stored, and
     * unregisters from GCM when that returns false. With no id it does nothing.
     */
    private void regist() {
        Log.w("MainActivity", "===>login regist");
        String regId = GCMRegistrar.getRegistrationId(this);
        if (!TextUtils.isEmpty(regId)) {
            boolean registered = ServerUtilities.register(LoginActivity.this, regId, ltApplication.userid);
            if (!registered) {
                GCMRegistrar.unregister(this);
            }
        }
    }

    // 登录
    class LoginTask extends AsyncTask<Integer, Integer, String> {
        private LTApplication app;

        public LoginTask(LTApplication app) {
            super();
            this.app = app;
        }

        /**
         * Back on the UI thread, it first closes the progress dialog. An empty result, which
         * doInBackground returns after an error, shows nothing. Otherwise the result is decoded
         * with StringMgr.Aes128Decode and parsed: a null object shows a timeout toast, a username
         * field means success, and anything else shows the server's content message. Any exception
         * is only printed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialogUtils.diss();
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject obj = JSON.parseObject(StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000"));
                    if (obj == null) {
                        Toast.makeText(LoginActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                    } else {
                        // The presence of a username, not a status code, selects the success
                        // branch.
                        if (obj.getString("username") != null) {
                            ltApplication.username = obj.getString("username");
                            ltApplication.nickname = obj.getString("nickname");
                            ltApplication.language = obj.getString("language");
                            ltApplication.token = obj.getString("token");
                            ltApplication.userid = obj.getIntValue("userid");
                            ltApplication.usertype = obj.getIntValue("usertype");
                            ltApplication.userrank = obj.getIntValue("userrank");
                            ltApplication.frozentype = obj.getIntValue("frozentype");
                            ltApplication.isfrozen = obj.getIntValue("isfrozen");
                            ltApplication.istester = obj.getIntValue("istester");
                            ltApplication.unread = obj.getIntValue("unread");
                            ltApplication.agent_type = obj.getIntValue("agentType");
                            ltApplication.openlink = obj.getIntValue("openlink");
                            ltApplication.isvip = obj.getIntValue("isvip");
                            ltApplication.needSetSecurityPass = obj.getBooleanValue("needSetSecurityPass");
                            ltApplication.needSetSafeQuest = obj.getBooleanValue("needSetSafeQuest");
                            // Concatenating with "" turns a missing source into the text "null"
                            // instead of a null reference.
                            ltApplication.source = obj.getString("source") + "";
                            ltApplication.saveUserInfo();
                            rememberInfo();

                            // Removes every copy of the username before re-adding it at the front,
                            // so the list has no duplicates and stays newest first; e.g. [a, b, c]
                            // with b logging in becomes [b, a, c].
                            for (Iterator<String> iterator = names.iterator();iterator.hasNext();) {
                                String name = iterator.next();
                                if (name.equals(LoginActivity.this.username.getText().toString().trim())) {
                                    //让这个账号在第一的位置
                                	iterator.remove();
                                }
                            }
                            names.add(0, LoginActivity.this.username.getText().toString().trim());
                            saveAccounts();
                            // The progress dialog is already closed here; mRegisterTask does the
                            // push registration and then moves on to MainActivity.
                            mRegisterTask.execute();
                            return;
                        } else {
                            MyDialogOneBtn dialog = new MyDialogOneBtn(LoginActivity.this, R.style.dialog);
                            dialog.show();
                            dialog.setMessage(obj.getString("content"));
                            dialog.setButtonText("重新输入");
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the progress dialog before the request; onPostExecute always closes it as its
         * first step.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogUtils.show();
            dialogUtils.setTitleText("登录中…");
        }

        /**
         * Builds {username, loginpassSource} from the trimmed username and MD5Util.Md5 of the
         * trimmed password. It encodes the JSON with StringMgr.Aes128Encode and sends it as the
         * content parameter to CommonData.LOGIN. Any exception is logged and leaves the result as
         * the empty string, which onPostExecute ignores.
         */
        @Override
        protected String doInBackground(Integer... params) {
            String s = "";
            try {
                Map<String, Object> map = new HashMap<String, Object>();
                JSONObject jsonObject = new JSONObject();
                String loginpass_source = MD5Util.Md5(password.getText().toString().trim());
                jsonObject.put("username", username.getText().toString().trim());
                jsonObject.put("loginpassSource", loginpass_source);
                map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "YOUR_AES_KEY", "0000000000000000"));
                s = HttpUtils.httpRequestServer(CommonData.LOGIN, map);
            } catch (Exception e) {
                LTLog.e(e.getMessage());
            }
            return s;
        }
    }
}
