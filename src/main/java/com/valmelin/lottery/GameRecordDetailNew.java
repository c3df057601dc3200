/*
 * Shows a bet record's detail through the parent screen. When a chase task arrives in the intent,
 * its taskDetailNo and issue are first copied into the "enid" and "issue" extras. The lookall
 * button is then wired to list every bet held in details.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmelin.lottery.data.GameRecordAll;
import com.valmelin.lottery.data.ZhuiHaoDetailDataTasks;

import java.util.ArrayList;

/**
 * 注单详情: the detail of a bet record, or of a chase task (extra zhDatasTasksOne), which is shown
 * by the order it became; lookall lists all the bets of the order.
 */
public class GameRecordDetailNew extends GameRecordDetail {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ZhuiHaoDetailDataTasks task = (ZhuiHaoDetailDataTasks) getIntent().getSerializableExtra("zhDatasTasksOne");
		if (task != null) {
			// The extras are written onto the intent before super.onCreate runs, so they are
			// already there when the parent's creation code reads the intent. With no task, the
			// intent's own extras are used unchanged.
			getIntent().putExtra("enid", task.taskDetailNo);
			getIntent().putExtra("issue", task.issue);
		}
		super.onCreate(savedInstanceState);
		findViewById(R.id.lookall).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap while details is still null does nothing.
				if (details != null) {
					Intent intent = new Intent(GameRecordDetailNew.this, GameRecordDetailNewLookall.class);
					// The parsed records are wrapped in an ArrayList so the whole list can travel
					// as one Serializable extra.
					intent.putExtra("LookAllDetails", new ArrayList<GameRecordAll>(details.toJavaList(GameRecordAll.class)));
					startActivity(intent);
				}
			}
		});
	}
}
