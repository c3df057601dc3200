/*
 * Shows every bet line of a game record in a list. The records arrive as a serializable list in
 * the starting Intent, and each one becomes a three-key map. A SimpleAdapter then binds those keys
 * to the code, method-name and bonus text views of the row layout. The back button only finishes
 * the screen.
 */
package com.valmelin.lottery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valmelin.lottery.data.GameRecordAll;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查看全部投注内容（Activity）
 */
public class GameRecordDetailNewLookall extends BaseActivity {

    private TextView title;

    private ImageButton btn_left;

    /**
     * 各投注单列表
     */
    private ListView betdetailNewListLookall;

    /**
     * 各投注单
     */
    private ArrayList<GameRecordAll> gameRecordAllDetailsLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betdetail_new_lookall);

        // The starting Intent must carry this list under "LookAllDetails"; the loop below calls
        // size() on it with no null check.
        gameRecordAllDetailsLook = (ArrayList<GameRecordAll>) getIntent()
                .getSerializableExtra("LookAllDetails");

        title = (TextView) findViewById(R.id.text_title);
        title.setText("全部投注内容");

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        this.betdetailNewListLookall = (ListView) findViewById(R.id.betdetail_new_list_lookall);
        ArrayList<HashMap<String, Object>> list_arr = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < gameRecordAllDetailsLook.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("key1", gameRecordAllDetailsLook.get(i).codedetails);
            map.put("key2", gameRecordAllDetailsLook.get(i).methodname);

            // A zero bonus is shown as an empty cell rather than "0"; any other value goes into
            // the map as is, and SimpleAdapter writes its text form into tvbonus.
            if (gameRecordAllDetailsLook.get(i).bonus == 0) {
                map.put("key3", "");
            } else {
                map.put("key3", gameRecordAllDetailsLook.get(i).bonus);
            }

            list_arr.add(map);
        }
        // The from and to arrays are matched by position, so key1 fills tvcode, key2 fills
        // tvmethodname and key3 fills tvbonus.
        SimpleAdapter listAdapter = new SimpleAdapter(this, list_arr,
                R.layout.betdetail_new_all_item, new String[]{"key1", "key2",
                "key3"}, new int[]{R.id.tvcode, R.id.tvmethodname,
                R.id.tvbonus});
        betdetailNewListLookall.setAdapter(listAdapter);
    }
}
