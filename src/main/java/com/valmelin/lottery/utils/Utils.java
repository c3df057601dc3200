/*
 * Holds the static helpers the screens share, plus a random picker for bet numbers. pick fills one
 * row of numbers per pattern slot, text turns the rows into the "pos|numbers" key, and notRepeat
 * retries pick until that key is absent from the caller's list, adding it when asked. All picks
 * share one Random, and the caller's list is the only state carried between calls.
 */
package com.valmelin.lottery.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Static helpers of the screens: tasks, toasts, sizes, money and time texts, bet counts, and the
 * random picks of the pick screens and the basket.
 *
 * A random pick is described by a pattern of comma-separated slots, one per position: "#" is an
 * unused slot, n times "@" draws n different numbers for that slot, "@_k" draws one number in
 * 0..k-1. Digits are 0..9, 11-choose-5 numbers 0..10. The *NotRepeat variants take "pos|pattern",
 * skip a pick whose "pos|numbers" text is already in the list, and add the new text to it.
 */
public class Utils {

	private static final Random random = new Random();
	/**
	 * Attempts notRepeat makes before giving up and returning null.
	 */
	private static final int TRIES = 200;

	public static void startTask(AsyncTask<Integer, Integer, String> task) {
		// The thread pool executor lets tasks run side by side instead of one after another on the
		// default serial executor; no parameters are passed.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		// A null or finished task is left alone; otherwise cancel(true) also interrupts the
		// running thread.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	public static void toastMessage(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void toastMessage(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 +
		// 0.5, so 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** "1.2.3" -> 1.23: the first part before the point, the rest after it. */
	public static float changeVersionName(String versionName) {
		String[] parts = versionName.split("\\.");
		StringBuilder sb = new StringBuilder(parts[0]).append('.');
		for (int i = 1; i < parts.length; i++) {
			sb.append(parts[i]);
		}
		// The trailing 0 keeps a digit after the point without changing the value: "2" becomes
		// "2.0", and "1.2.3" becomes "1.230", so 1.23.
		return Float.parseFloat(sb.append('0').toString());
	}

	/** A money text with two decimals; an empty or missing amount is 0.00. */
	public static String changeStyle(String money) {
		BigDecimal value = money == null || money.trim().length() == 0 ? BigDecimal.ZERO : new BigDecimal(money.trim());
		// Rounds half up: "3.456" gives "3.46" and "5" gives "5.00"; text that isn't a number
		// throws NumberFormatException from BigDecimal.
		return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String intTo2Wei(int money) {
		return changeStyle(String.valueOf(money));
	}

	/** True when the amount is more than the balance. */
	public static boolean is2Big(String balance, String amount) {
		// Both sides are rounded to two decimals first, so an amount of 10.004 against a balance
		// of "10" is not more.
		return new BigDecimal(changeStyle(amount)).compareTo(new BigDecimal(changeStyle(balance))) > 0;
	}

	public static boolean is2Big(String balance, double amount) {
		return is2Big(balance, String.valueOf(amount));
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static String countdown2hhmmss(long ms) {
		long s = ms / 1000;
		// 3,725,000 ms is 3725 s, shown as "01:02:05"; hours are not capped at 24, and
		// countdown2mmss does not wrap minutes, giving "62:05".
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	public static String countdown2hhmm(long ms) {
		long s = ms / 1000;
		return String.format("%02d:%02d", s / 3600, s / 60 % 60);
	}

	public static String countdown2mmss(long ms) {
		long s = ms / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	/** The multiple of each chased issue: "times,times,...". */
	public static String getStrTraceTimes(int times, int qi) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < qi; i++) {
			// Times 2 over 3 issues gives "2,2,2"; zero issues gives an empty text.
			sb.append(i == 0 ? "" : ",").append(times);
		}
		return sb.toString();
	}

	/** C(n,k). */
	public static long getConmbinNm(int n, int k) {
		if (k < 0 || n < k) {
			return 0;
		}
		long r = 1;
		for (int i = 1; i <= k; i++) {
			// Each step leaves r = C(n-k+i, i), so the division is exact: C(5,2) runs 1*4/1 = 4,
			// then 4*5/2 = 10.
			r = r * (n - k + i) / i;
		}
		return r;
	}

	/** C(n,k) once at least least numbers are chosen, else 0. */
	public static long getConmbinNm(int n, int k, int least) {
		return n < least ? 0 : getConmbinNm(n, k);
	}

	/** One pick of digits for each slot of the pattern. */
	public static int[][] getSimpleResult(String reg, String split) {
		return pick(reg.split(split), 10, false);
	}

	/** Like getSimpleResult, for patterns with "@_k" slots. */
	public static int[][] getSpecialSimpleResult(String reg) {
		return pick(reg.split(","), 10, false);
	}

	/** One pick for each slot of the pattern from numbers 0..range-1, no number in two slots. */
	public static int[][] getDistinctResult(String reg, int range) {
		return pick(reg.split(","), range, true);
	}

	public static int[][] getDoubleRandomNotRepeat(List<String> strs, String reg, String split, boolean add) {
		return notRepeat(strs, reg, split, 10, false, add);
	}

	public static int[][] getSpecialRandomNotRepeat(List<String> strs, String reg, boolean add) {
		return notRepeat(strs, reg, ",", 10, false, add);
	}

	public static int[][] get11X5RandomNotRepeat(List<String> strs, String reg, String split, boolean add) {
		return notRepeat(strs, reg, split, 11, false, add);
	}

	/** Digits that differ across all slots, count of them in all. */
	public static int[][] getLLNumbers(List<String> strs, String reg, int count, boolean add) {
		return notRepeat(strs, reg, ",", 10, true, add);
	}

	/** 11-choose-5 front three, direct: three different numbers in order. */
	public static int[] get11X5QSZX(List<String> strs, String reg, boolean add) {
		// notRepeat reads only the pattern after the last '|', so three different single numbers
		// are drawn whatever reg carries; the values are 0..10, one lower than the numbers text
		// shows.
		int[][] rows = notRepeat(strs, reg + "|@,@,@", ",", 11, true, add);
		return rows == null ? null : new int[] { rows[0][0], rows[1][0], rows[2][0] };
	}

	/** 11-choose-5 dan-tuo of five: one dan and four tuo, all different. */
	public static int[] get11X5QSZXDT(List<String> strs, String reg, boolean add) {
		// Only the position before the first '|' is kept; the second slot draws four sorted
		// numbers, none equal to the first slot's.
		int[][] rows = notRepeat(strs, reg.split("\\|")[0] + "|@,@@@@", ",", 11, true, add);
		return rows == null ? null : new int[] { rows[0][0], rows[1][0], rows[1][1], rows[1][2], rows[1][3] };
	}

	private static int[][] notRepeat(List<String> strs, String reg, String split, int range, boolean distinct,
			boolean add) {
		// "pos|pattern"; a pattern appended more than once ("pos|p|p") counts once
		String pos = reg.substring(0, reg.indexOf('|'));
		String[] slots = reg.substring(reg.lastIndexOf('|') + 1).split(split);
		// Each try draws a fresh pick, and the first whose key isn't listed yet wins; after TRIES
		// collisions the result is null, which callers have to handle.
		for (int t = 0; t < TRIES; t++) {
			int[][] rows = pick(slots, range, distinct);
			String key = getNumberStr(pos, rows, range);
			if (!strs.contains(key)) {
				if (add) {
					strs.add(key);
				}
				return rows;
			}
		}
		return null;
	}

	/** The "pos|numbers" text under which a pick of the given rows is kept in the basket's list. */
	public static String getNumberStr(String pos, int[][] nums, int range) {
		// For example, pos "2" with rows {{1,3},{},{7}} and range 10 gives "2|1 3,-,7".
		return pos + "|" + text(nums, range);
	}

	private static int[][] pick(String[] slots, int range, boolean distinct) {
		List<Integer> used = new ArrayList<Integer>();
		int[][] rows = new int[slots.length][];
		for (int i = 0; i < slots.length; i++) {
			String slot = slots[i].trim();
			// '#' leaves the slot empty; "@_k" draws one number in 0..k-1 that is not recorded in
			// used, so distinct never keeps it out of later slots; otherwise the slot's length
			// says how many numbers to take.
			if (slot.startsWith("#")) {
				rows[i] = new int[0];
			} else if (slot.contains("_")) {
				rows[i] = new int[] { random.nextInt(Integer.parseInt(slot.substring(slot.indexOf('_') + 1))) };
			} else {
				List<Integer> pool = new ArrayList<Integer>();
				for (int n = 0; n < range; n++) {
					// With distinct set, numbers taken by earlier slots leave the pool, so each
					// number lands in one slot at most.
					if (!distinct || !used.contains(n)) {
						pool.add(n);
					}
				}
				Collections.shuffle(pool, random);
				// Taking the first slot.length() entries of the shuffled pool draws that many
				// different numbers; a slot longer than the pool makes subList throw
				// IndexOutOfBoundsException.
				List<Integer> chosen = pool.subList(0, slot.length());
				// Sorting the subList view orders the slot's numbers ascending, so equal picks
				// always produce the same key text.
				Collections.sort(chosen);
				rows[i] = new int[chosen.size()];
				for (int j = 0; j < rows[i].length; j++) {
					rows[i][j] = chosen.get(j);
					used.add(chosen.get(j));
				}
			}
		}
		return rows;
	}

	private static String text(int[][] rows, int range) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.length; i++) {
			sb.append(i == 0 ? "" : ",");
			if (rows[i].length == 0) {
				sb.append('-');
			}
			for (int j = 0; j < rows[i].length; j++) {
				// With range 11, numbers are shown one higher and two wide: 0 prints "01" and 10
				// prints "11".
				sb.append(j == 0 ? "" : " ").append(range == 11 ? String.format("%02d", rows[i][j] + 1) : String.valueOf(rows[i][j]));
			}
		}
		return sb.toString();
	}
}
