/*
 * Builds the number-picking screen for the time-lottery games chosen by the flag extra, with five
 * rows from 万 to 个. playRegs, indexed by currConfig.play_position, fixes what kind of input each
 * row takes. slotKind reads a row's pattern, slotBoxes maps that kind to its checkbox array, and
 * getPicks turns checked boxes into index arrays. diplayModule, refleshTotelMoney, machineCheck
 * and fillLotteryData all go through these three, so one playRegs entry decides which views show,
 * how bets are counted, what random picks fill and which LotteryData lists receive the picks.
 * Every box change ends in refleshTotelMoney, which sets zhushu and calls showZhushu.
 */
package com.valmelin.lottery;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelin.lottery.data.LotteryData;
import com.valmelin.lottery.utils.ComputeNumber;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 时时彩选号（cq、ll、jlff、jx、xj、tj，46 种玩法）：选好的号码加入号码篮 NumBasketActivity 投注。
 */
public class PickNumActivity extends BasePickNumActivity {
	/**
	 * These values are compared with currConfig.play_position and index playRegs, so they must
	 * match the menu order. Plays not named here fall through to the default counting.
	 */
	private static final int DWD = 0;
	private static final int WXZUX60 = 3;
	private static final int WXZUX30 = 4;
	private static final int WXZUX20 = 5;
	private static final int WXZUX10 = 6;
	private static final int WXZUX5 = 7;
	private static final int WMQWSX = 10;
	private static final int SXZUX12 = 13;
	private static final int QSZUS = 16;
	private static final int QSDXDS = 18;
	private static final int QSZUX_HZ = 21;
	private static final int QSZUX_BD = 22;
	private static final int HSZUX_BD = 23;
	private static final int HSZUS = 25;
	private static final int HSZUX_HZ = 29;
	private static final int HSDXDS = 30;
	private static final int HSZX_KD = 31;
	private static final int HSTSH = 33;
	private static final int QEZXKD = 36;
	private static final int HEZXKD = 39;
	private static final int HEZXHZ = 40;
	private static final int HEDXDS = 41;
	/**
	 * 各玩法（菜单顺序）用到的万千百十个五行，写法同 Utils 的机选式样，也就是号码篮机选用的式样：
	 * "#" 不用，n 个 "@" 为该行选 n 个数字，"@_4" 大小单双，"@_2" 大小，"@_26" 组选和值 1-26，
	 * "@_19" 和值 0-18，"@_3" 豹子顺子对子
	 */
	private String[] playRegs = new String[] { "@,@,@,@,@", "@,@,@,@,@", "@@@@@,#,#,#,#",
			"@,@@@,#,#,#", "@@,@,#,#,#", "@,@@,#,#,#", "@,@,#,#,#", "@,@,#,#,#", "@@@,#,#,#,#",
			"@@,#,#,#,#", "@_2,@_2,@,@,@", "#,@,@,@,@", "@@@@,#,#,#,#", "@,@@,#,#,#",
			"@@,#,#,#,#", "@,@,@,#,#", "@@,#,#,#,#", "@@@,#,#,#,#", "@_4,@_4,@_4,#,#",
			"@@,#,#,#,#", "@,#,#,#,#", "@_26,#,#,#,#", "@,#,#,#,#", "@,#,#,#,#", "#,#,@,@,@",
			"@@,#,#,#,#", "@@@,#,#,#,#", "@@,#,#,#,#", "@,#,#,#,#", "@_26,#,#,#,#",
			"#,#,@_4,@_4,@_4", "@,#,#,#,#", "@,#,#,#,#", "@_3,#,#,#,#", "@,@,#,#,#", "@@,#,#,#,#",
			"@,#,#,#,#", "#,#,#,@,@", "@@,#,#,#,#", "@,#,#,#,#", "@_19,#,#,#,#", "#,#,#,@_4,@_4",
			"@,#,#,#,#", "@,#,#,#,#", "@,#,#,#,#", "@,#,#,#,#" };
	/** 跨度0-9的注数：后三、二星 */
	private int[] sanxKd = new int[] { 10, 54, 96, 126, 144, 150, 144, 126, 96, 54 };
	/**
	 * Indexed by span like sanxKd. For example, span 1 over two digits gives 18 ordered pairs
	 * (0-1, 1-0 … 8-9, 9-8); the table sums to 100.
	 */
	private int[] erxKd = new int[] { 10, 18, 16, 14, 12, 10, 8, 6, 4, 2 };
	private String[] rowNames = new String[] { "万位", "千位", "百位", "十位", "个位" };
	/**
	 * rows and tools name the same five positions in the two styles used by view ids. Their order,
	 * 万 to 个, is the row index used everywhere.
	 */
	private String[] rows = new String[] { "wan", "qian", "hundred", "ten", "a" };
	private String[] tools = new String[] { "wan", "qian", "bai", "shi", "ge" };
	/**
	 * This order fixes the kind index that autoOl decodes: 0 big, 1 small, 2 all, 3 single, 4
	 * double, 5 clear.
	 */
	private String[] toolKinds = new String[] { "big", "small", "all", "single", "double", "clear" };
	private String[] dxdsKinds = new String[] { "da", "xiao", "ji", "ou" };
	/**
	 * The second index is the box index that getPicks returns. In numCheckBoxs it equals the
	 * digit; in _1_26_CheckBoxs index j stands for j+1.
	 */
	private CheckBox[][] numCheckBoxs = new CheckBox[5][10];
	private CheckBox[][] dxdsCheckBoxs = new CheckBox[5][4];
	private CheckBox[][] daxiaoCheckBoxs = new CheckBox[2][2];
	private CheckBox[] _1_26_CheckBoxs = new CheckBox[26];
	private CheckBox[] _0_18_CheckBoxs = new CheckBox[19];
	private CheckBox[] baoziCheckBoxs = new CheckBox[3];
	private TextView[][] autoPicks = new TextView[5][6];
	private LinearLayout[] keyboards = new LinearLayout[5];
	private View[] dxdsLys = new View[5];
	private TextView[] shows = new TextView[5];
	private ViewStub _0_18_view, _1_26_view, baoziView, daxiaoView, daxiaojiouView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_num);
		// The flag selects the method, config and title used by the base class; an unrecognised
		// flag sets none of them.
		if ("cq".equals(flag)) {
			currMethod = ltApplication.cqMethod;
			currConfig = ltApplication.configCQSSC;
			titleid = R.string.CQSSC;
		} else if ("ll".equals(flag)) {
			currMethod = ltApplication.llMethod;
			currConfig = ltApplication.configLLSSC;
			titleid = R.string.LLSSC;
		} else if ("jlff".equals(flag)) {
			currMethod = ltApplication.jlffMethod;
			currConfig = ltApplication.configJLff;
			titleid = R.string.JLFFC;
		} else if ("tj".equals(flag)) {
			currMethod = ltApplication.tjMethod;
			currConfig = ltApplication.configTJSSC;
			titleid = R.string.TJSSC;
		} else if ("jx".equals(flag)) {
			currMethod = ltApplication.jxMethod;
			currConfig = ltApplication.configJXSSC;
			titleid = R.string.JXSSC;
		} else if ("xj".equals(flag)) {
			currMethod = ltApplication.xjMethod;
			currConfig = ltApplication.configXJSSC;
			titleid = R.string.XJSSC;
		}
		initModule();
		initPick(R.layout.play_menu, R.array.array_openmenu_id_name,
				R.array.array_openmenu_string_name, R.array.array_openmenu_rule_name);
	}

	@Override
	protected String getTimerAction() {
		return "Cq_Ll_Jlff";
	}

	private void initModule() {
		((ViewStub) findViewById(R.id.normal_view)).setVisibility(View.VISIBLE);
		_0_18_view = (ViewStub) findViewById(R.id._0_18_view);
		_1_26_view = (ViewStub) findViewById(R.id._1_26_view);
		baoziView = (ViewStub) findViewById(R.id.baozi_view);
		daxiaoView = (ViewStub) findViewById(R.id.daxiao_view);
		daxiaojiouView = (ViewStub) findViewById(R.id.daxiaojiou_view);
		_0_18_view.setVisibility(View.VISIBLE);
		_1_26_view.setVisibility(View.VISIBLE);
		baoziView.setVisibility(View.VISIBLE);
		daxiaoView.setVisibility(View.VISIBLE);
		daxiaojiouView.setVisibility(View.VISIBLE);
		for (int i = 0; i < 5; i++) {
			keyboards[i] = (LinearLayout) find(rows[i] + "_ly");
			shows[i] = (TextView) find("show_" + rows[i]);
			dxdsLys[i] = find("daxiaojiou_" + tools[i] + "_ly");
			for (int j = 0; j < 10; j++) {
				numCheckBoxs[i][j] = (CheckBox) find(rows[i] + "_pick_big_num_" + j);
			}
			for (int j = 0; j < 4; j++) {
				dxdsCheckBoxs[i][j] = (CheckBox) find("daxiaojiou_" + tools[i] + "_" + dxdsKinds[j]);
			}
			for (int j = 0; j < 6; j++) {
				autoPicks[i][j] = (TextView) find(tools[i] + "_" + toolKinds[j]);
				// The tag packs row and kind as row*6+kind. For example, the 百 row's single button
				// gets 2*6+3 = 15, which autoOl splits back with /6 and %6.
				autoPicks[i][j].setTag(i * 6 + j);
				autoPicks[i][j].setOnClickListener(autoOl);
			}
		}
		for (int i = 0; i < 2; i++) {
			daxiaoCheckBoxs[i][0] = (CheckBox) find("daxiao_" + tools[i] + "_da");
			daxiaoCheckBoxs[i][1] = (CheckBox) find("daxiao_" + tools[i] + "_xiao");
		}
		for (int i = 0; i < 26; i++) {
			_1_26_CheckBoxs[i] = (CheckBox) find("balls_1_26_num_" + (i + 1));
		}
		for (int i = 0; i < 19; i++) {
			_0_18_CheckBoxs[i] = (CheckBox) find("balls_0_18_num_" + i);
		}
		baoziCheckBoxs[0] = (CheckBox) findViewById(R.id.baozi);
		baoziCheckBoxs[1] = (CheckBox) findViewById(R.id.shunzi);
		baoziCheckBoxs[2] = (CheckBox) findViewById(R.id.duizi);
		// Every pickable box shares one listener, so any tap recounts the bets.
		for (CheckBox[] boxes : allBoxes()) {
			for (CheckBox box : boxes) {
				box.setOnClickListener(checkBoxOl);
			}
		}
	}

	private ArrayList<CheckBox[]> allBoxes() {
		ArrayList<CheckBox[]> all = new ArrayList<CheckBox[]>();
		for (int i = 0; i < 5; i++) {
			all.add(numCheckBoxs[i]);
			all.add(dxdsCheckBoxs[i]);
		}
		all.add(daxiaoCheckBoxs[0]);
		all.add(daxiaoCheckBoxs[1]);
		all.add(_1_26_CheckBoxs);
		all.add(_0_18_CheckBoxs);
		all.add(baoziCheckBoxs);
		return all;
	}

	/** 当前玩法第 i 行的选号方式：-1 不用，10 数字，其余为 "@_k" 的 k */
	private int slotKind(int i) {
		String slot = playRegs[currConfig.play_position].split(",")[i];
		if (slot.startsWith("#")) {
			return -1;
		}
		// For example, "@_26" gives 26, "@@@" gives 10, and "#" gives -1.
		return slot.contains("_") ? Integer.parseInt(slot.substring(slot.indexOf('_') + 1)) : 10;
	}

	private CheckBox[] slotBoxes(int i) {
		// The shared arrays for 1-26, 0-18 and 豹子 are returned for whichever row holds that slot,
		// which in playRegs is always row 0. Kind -1 returns an empty array, so that row yields no
		// picks.
		switch (slotKind(i)) {
		case 10:
			return numCheckBoxs[i];
		case 4:
			return dxdsCheckBoxs[i];
		case 2:
			return daxiaoCheckBoxs[i];
		case 26:
			return _1_26_CheckBoxs;
		case 19:
			return _0_18_CheckBoxs;
		case 3:
			return baoziCheckBoxs;
		default:
			return new CheckBox[0];
		}
	}

	/** 各行已选的号码（下标） */
	private int[][] getPicks() {
		// Unused rows get empty arrays, never null, so callers can read .length on all five.
		int[][] picks = new int[5][];
		for (int i = 0; i < 5; i++) {
			CheckBox[] boxes = slotBoxes(i);
			ArrayList<Integer> checked = new ArrayList<Integer>();
			for (int j = 0; j < boxes.length; j++) {
				if (boxes[j].isChecked()) {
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
		// Everything is hidden first and each row then reveals only its own kind, so no view from
		// the previous play stays visible.
		_0_18_view.setVisibility(View.GONE);
		_1_26_view.setVisibility(View.GONE);
		baoziView.setVisibility(View.GONE);
		daxiaoView.setVisibility(View.GONE);
		daxiaojiouView.setVisibility(View.GONE);
		for (int i = 0; i < 5; i++) {
			keyboards[i].setVisibility(View.GONE);
			dxdsLys[i].setVisibility(View.GONE);
			// Each row is labelled with its position first; the switch below relabels rows 0 and 1
			// for plays where they mean repeated and single numbers.
			shows[i].setText(rowNames[i]);
			switch (slotKind(i)) {
			case 10:
				keyboards[i].setVisibility(View.VISIBLE);
				break;
			case 4:
				daxiaojiouView.setVisibility(View.VISIBLE);
				dxdsLys[i].setVisibility(View.VISIBLE);
				break;
			case 2:
				daxiaoView.setVisibility(View.VISIBLE);
				break;
			case 26:
				_1_26_view.setVisibility(View.VISIBLE);
				break;
			case 19:
				_0_18_view.setVisibility(View.VISIBLE);
				break;
			case 3:
				baoziView.setVisibility(View.VISIBLE);
				break;
			}
		}
		switch (currConfig.play_position) {
		case WXZUX60:
		case WXZUX30:
		case SXZUX12:
			shows[0].setText(R.string.pick_erchong);
			shows[1].setText("单号");
			break;
		case WXZUX20:
			shows[0].setText(R.string.pick_sanchong);
			shows[1].setText("单号");
			break;
		case WXZUX10:
			shows[0].setText(R.string.pick_sanchong);
			shows[1].setText(R.string.pick_erchong);
			break;
		case WXZUX5:
			shows[0].setText(R.string.pick_sichong);
			shows[1].setText("单号");
			break;
		default:
			// A play whose only digit row is row 0 gets the generic select label.
			if (slotKind(0) == 10 && slotKind(1) == -1) {
				shows[0].setText(R.string.select_num);
			}
			break;
		}
	}

	/** 组选：fixed 中每个号码配 pool 中另外的 k 个号码 */
	private int zuxuan(int[] fixed, int[] pool, int k) {
		// For each repeated number d, counts ways to choose k numbers from pool other than d. For
		// example, fixed {1,2}, pool {1,3,4,5}, k=3 gives C(3,3)+C(4,3) = 1+4 = 5.
		int count = 0;
		for (int d : fixed) {
			int others = pool.length;
			for (int x : pool) {
				if (x == d) {
					others--;
				}
			}
			count += Utils.getConmbinNm(others, k);
		}
		return count;
	}

	@Override
	protected void refleshTotelMoney() {
		int[][] picks = getPicks();
		String[] regs = playRegs[currConfig.play_position].split(",");
		zhushu = 0;
		switch (currConfig.play_position) {
		case DWD:
			for (int i = 0; i < 5; i++) {
				zhushu += picks[i].length;
			}
			break;
		case WXZUX60:
		case WXZUX30:
		case WXZUX20:
		case WXZUX10:
		case WXZUX5:
		case SXZUX12:
			// A single "@" in row 0 makes row 0 the repeated row, with k taken from row 1.
			// Otherwise, as in WXZUX30's "@@,@", row 1 becomes fixed and row 0 the pool, with k =
			// row 0's length.
			zhushu = regs[0].length() == 1 ? zuxuan(picks[0], picks[1], regs[1].length())
					: zuxuan(picks[1], picks[0], regs[0].length());
			break;
		case WMQWSX:
			zhushu = (int) ComputeNumber.getWXQWSXZhushu(picks[0].length, picks[1].length,
					picks[2].length, picks[3].length, picks[4].length);
			break;
		case QSDXDS:
			zhushu = (int) ComputeNumber.getQSDXDSZhushu(picks[0].length, picks[1].length, picks[2].length);
			break;
		case HSDXDS:
			zhushu = (int) ComputeNumber.getQSDXDSZhushu(picks[2].length, picks[3].length, picks[4].length);
			break;
		case HEDXDS:
			zhushu = (int) ComputeNumber.getHEDXDSZhushu(picks[3].length, picks[4].length);
			break;
		case QSZUS:
		case HSZUS:
			// Each chosen pair gives two bets, one for each number being the repeated one. For
			// example, three picked digits give 2*3 = 6.
			zhushu = (int) (2L * Utils.getConmbinNm(picks[0].length, 2));
			break;
		case QSZUX_BD:
		case HSZUX_BD:
			// 包胆：含该号码的组三18注、组六36注
			zhushu = 54 * picks[0].length;
			break;
		case HSZX_KD:
		case QEZXKD:
		case HEZXKD:
			for (int v : picks[0]) {
				// Row 0 is a digit row, so each index v is the span itself. For example, spans 0
				// and 1 in HSZX_KD give 10+54 = 64, while the two-digit span plays read erxKd.
				zhushu += currConfig.play_position == HSZX_KD ? sanxKd[v] : erxKd[v];
			}
			break;
		case QSZUX_HZ:
		case HSZUX_HZ:
			for (int v : picks[0]) {
				// The 1-26 boxes start at index 0, so v+1 is the actual sum.
				zhushu += ComputeNumber.getQSZUX_HZZhushu(v + 1);
			}
			break;
		case HEZXHZ:
			for (int v : picks[0]) {
				// The 0-18 boxes are indexed by the sum itself, so v is passed unchanged.
				zhushu += ComputeNumber.getHEZXHZ(v);
			}
			break;
		case HSTSH:
			zhushu = (int) ComputeNumber.getHSTSHZhushu(picks[0].length);
			break;
		default:
			// 直选各行相乘；只用一行的组选、不定位、趣味等为 C(选号个数, 每注号码个数)
			int used = 0;
			zhushu = 1;
			for (int i = 0; i < 5; i++) {
				if (!regs[i].startsWith("#")) {
					zhushu *= picks[i].length;
					used++;
				}
			}
			// For example, "#,#,@,@,@" with 2, 3 and 4 picks gives 24. A lone "@@@" row 0 with 5
			// picks is replaced by C(5,3) = 10.
			if (used == 1 && !regs[0].startsWith("#")) {
				zhushu = (int) Utils.getConmbinNm(picks[0].length, regs[0].length());
			}
			break;
		}
		showZhushu();
	}

	@Override
	protected void machineCheck() {
		// clearAll recounts too, but the final refleshTotelMoney below makes the count reflect the
		// random picks.
		clearAll();
		int position = currConfig.play_position;
		String reg = playRegs[position];
		if (position == DWD) {
			// 随机选一个位置
			String[] regs = new String[] { "#", "#", "#", "#", "#" };
			// One random position gets a single "@", so one digit lands in one row.
			regs[new Random().nextInt(5)] = "@";
			reg = regs[0] + "," + regs[1] + "," + regs[2] + "," + regs[3] + "," + regs[4];
		}
		// For example, play 5 becomes "5|@,@@,#,#,#".
		reg = position + "|" + reg;
		int[][] nums;
		switch (position) {
		case WXZUX60:
		case WXZUX30:
		case WXZUX20:
		case WXZUX10:
		case WXZUX5:
		case SXZUX12:
			// The last count argument is the number of "@" characters. For example,
			// "3|@,@@@,#,#,#" gives 4.
			nums = Utils.getLLNumbers(numberStrs, reg, reg.length() - reg.replace("@", "").length(), false);
			break;
		default:
			// Patterns with "_" have option rows and use the special helper; all-digit patterns
			// use the digit helper.
			nums = reg.contains("_") ? Utils.getSpecialRandomNotRepeat(numberStrs, reg, false)
					: Utils.getDoubleRandomNotRepeat(numberStrs, reg, ",", false);
			break;
		}
		// A null result leaves every box cleared. Returned indexes are applied through slotBoxes,
		// so each lands in the boxes of its row's kind.
		if (nums != null) {
			for (int i = 0; i < 5; i++) {
				for (int v : nums[i]) {
					slotBoxes(i)[v].setChecked(true);
				}
			}
		}
		refleshTotelMoney();
	}

	@Override
	protected void clearAll() {
		for (CheckBox[] boxes : allBoxes()) {
			for (CheckBox box : boxes) {
				box.setChecked(false);
			}
		}
		// Quick-pick buttons lose their highlight along with the boxes.
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 6; j++) {
				autoPicks[i][j].setSelected(false);
			}
		}
		refleshTotelMoney();
	}

	@Override
	protected boolean isSelect() {
		int[][] picks = getPicks();
		// Returns true as soon as any row has one pick, whether or not zhushu is above zero.
		for (int i = 0; i < 5; i++) {
			if (picks[i].length > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected String fillLotteryData(LotteryData data) {
		int[][] picks = getPicks();
		for (int i = 0; i < 5; i++) {
			ArrayList<Integer> list;
			switch (slotKind(i)) {
			// 大小单双 and 大小 rows go to lists keyed by position, and shared option rows to their own
			// lists. Digit rows and unused rows, whose picks are empty, fall to the position
			// lists.
			case 4:
				list = i == 0 ? data.dxdsWan : i == 1 ? data.dxdsQian : i == 2 ? data.dxdsBai
						: i == 3 ? data.dxdsShi : data.dxdsGe;
				break;
			case 2:
				list = i == 0 ? data.daxiaoWan : data.daxiaoQian;
				break;
			case 26:
				list = data._1_26;
				break;
			case 19:
				list = data._0_18;
				break;
			case 3:
				list = data.baozi;
				break;
			default:
				list = i == 0 ? data.wan : i == 1 ? data.qian : i == 2 ? data.hundred : i == 3 ? data.ten
						: data.units;
				break;
			}
			for (int v : picks[i]) {
				// Box indexes are stored, so option rows keep 0-based values; for example, a 1-26
				// sum of 1 is stored as 0.
				list.add(v);
			}
		}
		return Utils.getNumberStr(String.valueOf(currConfig.play_position), picks, 10);
	}

	private OnClickListener checkBoxOl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Vibrates for 50 ms on every tap before recounting.
			vibrator.vibrate(50);
			refleshTotelMoney();
		}
	};

	/**
	 * 各行的 大 小 全 单 双 清
	 */
	private OnClickListener autoOl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			// For example, tag 15 gives row 2 (百) and kind 3 (single), which checks 1, 3, 5, 7 and
			// 9.
			int row = tag / 6;
			int kind = tag % 6;
			// Only the tapped button stays highlighted in its row.
			for (int j = 0; j < 6; j++) {
				autoPicks[row][j].setSelected(j == kind);
			}
			// Only digit boxes are touched: big is 5-9, small 0-4, and clear unchecks all ten.
			for (int n = 0; n < 10; n++) {
				boolean check;
				switch (kind) {
				case 0:
					check = n >= 5;
					break;
				case 1:
					check = n < 5;
					break;
				case 2:
					check = true;
					break;
				case 3:
					check = n % 2 == 1;
					break;
				case 4:
					check = n % 2 == 0;
					break;
				default:
					check = false;
					break;
				}
				numCheckBoxs[row][n].setChecked(check);
			}
			refleshTotelMoney();
		}
	};
}
