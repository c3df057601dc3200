package lotteryserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * One lottery and its issue clock: count issues a day of period minutes each from start
 * ("HH:mm"); an issue is drawn when its sale ends, its numbers fixed by the issue itself.
 */
public class Lottery {

	public static class Issue {
		public String issue, issueCode;
		public long salestart, saleend;

		public JSONObject json() {
			JSONObject o = new JSONObject(true);
			o.put("issue", issue);
			o.put("issueCode", issueCode);
			o.put("salestart", Store.format(salestart));
			o.put("saleend", Store.format(saleend));
			return o;
		}
	}

	public final String tag, name, kind;
	public final int chan, id, count;
	private final long start, period;

	Lottery(JSONObject o) {
		tag = o.getString("tag");
		name = o.getString("name");
		kind = o.getString("kind");
		chan = o.getIntValue("chan");
		id = o.getIntValue("id");
		count = o.getIntValue("count");
		String[] hm = o.getString("start").split(":");
		start = (Long.parseLong(hm[0]) * 60 + Long.parseLong(hm[1])) * 60000L;
		period = o.getLongValue("period") * 60000L;
	}

	private static long day(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static long nextDay(long day) {
		return day(day + 36 * 3600000L);
	}

	Issue issue(long day, int n) {
		Issue i = new Issue();
		String date = Store.format(day).substring(0, 10).replace("-", "");
		i.issue = date + "-" + String.format(count >= 1000 ? "%04d" : "%03d", n);
		i.issueCode = String.valueOf(Long.parseLong(date) * 10000 + n);
		i.salestart = day + start + (n - 1) * period;
		i.saleend = i.salestart + period;
		return i;
	}

	/** The issue on sale at t, or null when sales are stopped. */
	public Issue current(long t) {
		long n = (t - day(t) - start) / period + 1;
		return t - day(t) >= start && n <= count ? issue(day(t), (int) n) : null;
	}

	/** The issue on sale at t, or else the first one to come. */
	public Issue next(long t) {
		Issue c = current(t);
		if (c != null) {
			return c;
		}
		return t - day(t) < start ? issue(day(t), 1) : issue(nextDay(day(t)), 1);
	}

	/** n issues from the one on sale (or the next) on, across days. */
	public List<Issue> upcoming(long t, int n) {
		List<Issue> list = new ArrayList<Issue>();
		Issue i = next(t);
		long day = day(i.salestart);
		int k = Integer.parseInt(i.issueCode.substring(8));
		while (list.size() < n) {
			list.add(issue(day, k));
			if (++k > count) {
				k = 1;
				day = nextDay(day);
			}
		}
		return list;
	}

	/** The n issues drawn last before t, newest first. */
	public List<Issue> drawn(long t, int n) {
		List<Issue> list = new ArrayList<Issue>();
		Issue i = next(t);
		long day = day(i.salestart);
		int k = Integer.parseInt(i.issueCode.substring(8)) - 1;
		while (list.size() < n) {
			if (k < 1) {
				day = day(day - 12 * 3600000L);
				k = count;
			}
			list.add(issue(day, k--));
		}
		return list;
	}

	/** The numbers an issue drew, in the form the app reads for this lottery. */
	public String code(Issue issue) {
		Random r = new Random((chan * 100L + id) * 1000000000000L + Long.parseLong(issue.issueCode));
		StringBuilder sb = new StringBuilder();
		if (kind.equals("ssc") || kind.equals("3d")) {
			for (int i = 0; i < (kind.equals("ssc") ? 5 : 3); i++) {
				sb.append(r.nextInt(10));
			}
		} else {
			List<Integer> pool = new ArrayList<Integer>();
			for (int i = 1; i <= (kind.equals("ssq") ? 33 : 11); i++) {
				pool.add(i);
			}
			Collections.shuffle(pool, r);
			List<Integer> balls = new ArrayList<Integer>(pool.subList(0, kind.equals("ssq") ? 6 : 5));
			if (kind.equals("ssq")) {
				Collections.sort(balls);
			}
			for (int b : balls) {
				sb.append(sb.length() == 0 ? "" : ",").append(String.format("%02d", b));
			}
			if (kind.equals("ssq")) {
				sb.append('+').append(String.format("%02d", r.nextInt(16) + 1));
			}
		}
		return sb.toString();
	}

	/** A drawn issue as the draw lists send it. */
	public JSONObject open(Issue issue) {
		JSONObject o = new JSONObject(true);
		o.put("channelid", chan);
		o.put("lotteryid", id);
		o.put("code", code(issue));
		o.put("issue", issue.issue);
		o.put("time", Store.format(issue.saleend));
		return o;
	}
}
