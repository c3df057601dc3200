/*
 * Builds the 11-pick-5 number screen for the games chosen by the flag extra, with three rows of
 * boxes 01 to 11. playRegs, indexed by currConfig.play_position and read through slots, says which
 * rows a play uses and how many numbers make a bet. getPicks, diplayModule, refleshTotelMoney and
 * machineCheck all follow that pattern. Picks are kept as box indexes 0-10 until fillLotteryData,
 * and each box tap recounts bets through refleshTotelMoney, which sets zhushu and calls
 * showZhushu.
 */
package com.valmelin.lottery;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valmelin.lottery.data.LotteryData;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 11选5选号（sd、ll11x5，9 种玩法）：第一、二、三行号码 01-11，选好的号码加入号码篮 NumBasketActivity 投注。
 * 号码篮里的号码存 1-11；任选五中五胆拖的胆码放 wan、拖码放 qian。
 */
public class SDPickNumActivity extends BasePickNumActivity {
	/**
	 * Menu indexes of the plays that need their own counting, labels or random picks; all others
	 * use the single-row combination rule.
	 */
	private static final int QSZX = 0;
	private static final int DWD = 2;
	private static final int RXWZWDT = 8;
	/**
	 * 各玩法（菜单顺序）用到的第一、二、三行，写法同 Utils 的机选式样，也就是号码篮机选用的式样：
	 * "#" 不用，n 个 "@" 为该行每注 n 个号码；胆拖为胆码、拖码两行
	 */
	private String[] playRegs = new String[] { "@,@,@", "@@@,#,#", "@,@,@", "@,#,#", "@@,#,#", "@@@,#,#",
			"@@@@,#,#", "@@@@@,#,#", "@,@@@@" };
	private String[] rows = new String[] { "first", "second", "third" };
	/**
	 * The box at [row][j] shows number j+1, with j zero-based.
	 */
	private CheckBox[][] numCheckBoxs = new CheckBox[3][11];
	private View[] lys = new View[3];
	private TextView[] shows = new TextView[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_num_11_5);
		if ("sd".equals(flag)) {
			currMethod = ltApplication.sdMethod;
			currConfig = ltApplication.configSD11X5;
			titleid = R.string.SD11X5;
		} else if ("ll11x5".equals(flag)) {
			currMethod = ltApplication.ll11x5Method;
			currConfig = ltApplication.configLL11X5;
			titleid = R.string.LL11X5;
		}
		initModule();
		initPick(R.layout.play_11x5_menu, R.array.array_11x5_openmenu_id_name,
				R.array.array_11x5_openmenu_string_name, R.array.array_11x5_openmenu_rule_name);
	}

	@Override
	protected String getTimerAction() {
		return "Sd115_Ll115";
	}

	private void initModule() {
		for (int i = 0; i < 3; i++) {
			lys[i] = find(rows[i] + "_ly");
			shows[i] = (TextView) find("show_" + rows[i]);
			for (int j = 0; j < 11; j++) {
				numCheckBoxs[i][j] = (CheckBox) find(rows[i] + "_pick_num_115_" + String.format("%02d", j + 1));
				// For example, the second row's box 05 is [1][4] and gets tag 1*11+4 = 15, which
				// checkBoxOl decodes back.
				numCheckBoxs[i][j].setTag(i * 11 + j);
				numCheckBoxs[i][j].setOnClickListener(checkBoxOl);
			}
		}
	}

	private String[] slots() {
		return playRegs[currConfig.play_position].split(",");
	}

	/** 当前玩法各行已选的号码（下标 0-10） */
	private int[][] getPicks() {
		String[] regs = slots();
		// One entry per pattern slot: three for most plays, two for the 胆拖 pattern "@,@@@@".
		int[][] picks = new int[regs.length][];
		for (int i = 0; i < regs.length; i++) {
			ArrayList<Integer> checked = new ArrayList<Integer>();
			// Rows marked "#" are skipped, so boxes left checked there from another play are not
			// counted.
			for (int j = 0; j < 11 && !regs[i].startsWith("#"); j++) {
				if (numCheckBoxs[i][j].isChecked()) {
					checked.add(j);
				}
			}
			picks[i] = new int[checked.size()];
			for (int j = 0; j < picks[i].length; j++) {
				picks[i][j] = checked.get(j);
			}
		}
		return picks;
	}

	@Override
	protected void diplayModule(int id) {
		String[] regs = slots();
		for (int i = 0; i < 3; i++) {
			// A two-slot pattern hides the third row, since i < regs.length fails.
			lys[i].setVisibility(i < regs.length && !regs[i].startsWith("#") ? View.VISIBLE : View.GONE);
		}
		int position = currConfig.play_position;
		if (position == QSZX || position == DWD) {
			shows[0].setText(R.string.select_first);
			shows[1].setText(R.string.select_second);
			shows[2].setText(R.string.select_third);
		} else if (position == RXWZWDT) {
			shows[0].setText(R.string.select_danma);
			shows[1].setText(R.string.select_tuoma);
		} else {
			shows[0].setText(R.string.select_num);
		}
	}

	@Override
	protected void refleshTotelMoney() {
		int[][] picks = getPicks();
		zhushu = 0;
		switch (currConfig.play_position) {
		case QSZX:
			// 三位各一个号码，三个号码互不相同
			for (int a : picks[0]) {
				for (int b : picks[1]) {
					for (int c : picks[2]) {
						zhushu += a != b && a != c && b != c ? 1 : 0;
					}
				}
			}
			break;
		case DWD:
			for (int[] row : picks) {
				zhushu += row.length;
			}
			break;
		case RXWZWDT:
			// 1-4 个胆码，拖码补足 5 个
			int dan = picks[0].length;
			// For example, 2 胆 and 5 拖 give C(5,3) = 10; no 胆, or five or more, gives zero.
			zhushu = dan >= 1 && dan <= 4 ? (int) Utils.getConmbinNm(picks[1].length, 5 - dan) : 0;
			break;
		default:
			// The single row's picks are chosen by the pattern's length. For example, "@@@@" with
			// 6 picks gives C(6,4) = 15.
			zhushu = (int) Utils.getConmbinNm(picks[0].length, slots()[0].length());
			break;
		}
		showZhushu();
	}

	@Override
	protected void machineCheck() {
		clearAll();
		int position = currConfig.play_position;
		String pos = String.valueOf(position);
		int[][] nums;
		if (position == QSZX) {
			int[] r = Utils.get11X5QSZX(numberStrs, pos, false);
			// The result is laid out as one number per position row.
			nums = r == null ? null : new int[][] { { r[0] }, { r[1] }, { r[2] } };
		} else if (position == RXWZWDT) {
			int[] r = Utils.get11X5QSZXDT(numberStrs, pos, false);
			// One 胆 goes in row 0 and four 拖 in row 1, filling the five numbers a bet needs.
			nums = r == null ? null : new int[][] { { r[0] }, { r[1], r[2], r[3], r[4] } };
		} else {
			String reg = playRegs[position];
			if (position == DWD) {
				// 随机选一个位置
				String[] regs = new String[] { "#", "#", "#" };
				regs[new Random().nextInt(3)] = "@";
				reg = regs[0] + "," + regs[1] + "," + regs[2];
			}
			// For example, play 4 sends "4|@@,#,#".
			nums = Utils.get11X5RandomNotRepeat(numberStrs, pos + "|" + reg, ",", false);
		}
		if (nums != null) {
			// Results are box indexes applied row by row; a null result leaves every box cleared.
			for (int i = 0; i < nums.length; i++) {
				for (int v : nums[i]) {
					numCheckBoxs[i][v].setChecked(true);
				}
			}
		}
		refleshTotelMoney();
	}

	@Override
	protected void clearAll() {
		for (CheckBox[] boxes : numCheckBoxs) {
			for (CheckBox box : boxes) {
				box.setChecked(false);
			}
		}
		refleshTotelMoney();
	}

	@Override
	protected boolean isSelect() {
		// True if any used row has a pick, even when zhushu is 0, as with 胆 alone.
		for (int[] row : getPicks()) {
			if (row.length > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected String fillLotteryData(LotteryData data) {
		int[][] picks = getPicks();
		for (int i = 0; i < picks.length; i++) {
			ArrayList<Integer> list = i == 0 ? data.wan : i == 1 ? data.qian : data.hundred;
			for (int v : picks[i]) {
				list.add(v + 1);
			}
		}
		return Utils.getNumberStr(String.valueOf(currConfig.play_position), picks, 11);
	}

	private OnClickListener checkBoxOl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			vibrator.vibrate(50);
			int tag = (Integer) v.getTag();
			// 胆拖：同一个号码不能既是胆码又是拖码
			if (currConfig.play_position == RXWZWDT && tag < 22 && ((CheckBox) v).isChecked()) {
				// Only the first two rows (tags below 22) take part. Checking a box unchecks the
				// same number in the other row; for example, tag 15 (row 1, 05) clears [0][4].
				numCheckBoxs[1 - tag / 11][tag % 11].setChecked(false);
			}
			refleshTotelMoney();
		}
	};
}
