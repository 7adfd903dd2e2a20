package com.bf.sgs.match.cfg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A match's playing period from the gameDate attribute: "begin,end", each yyyyMMdd'T'HHmmss,
 * like the other dates of a Match. The dates bound the days the match runs and the times bound
 * the hours of each of those days. An unreadable value gives no period.
 */
public class GameTime {
	private String beginDate, endDate; // yyyyMMdd
	private String beginTime, endTime; // HHmmss

	public GameTime(String gameDate) {
		try {
			String[] date = gameDate.split("\\s*,\\s*");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
			// parsing checks the form; the parts are then compared as text
			sdf.parse(date[0]);
			sdf.parse(date[1]);
			beginDate = date[0].substring(0, 8);
			beginTime = date[0].substring(9, 15);
			endDate = date[1].substring(0, 8);
			endTime = date[1].substring(9, 15);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// today, inclusive at both ends
	public boolean isInGameDate() {
		if (beginDate == null) {
			return false;
		}
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		return today.compareTo(beginDate) >= 0 && today.compareTo(endDate) <= 0;
	}

	// now, on a playing day, inclusive at both ends
	public boolean isInGameTime() {
		if (!isInGameDate()) {
			return false;
		}
		String now = new SimpleDateFormat("HHmmss").format(new Date());
		return now.compareTo(beginTime) >= 0 && now.compareTo(endTime) <= 0;
	}

	public String getBeginDate() {
		return show(beginDate, "yyyyMMdd", "yyyy年MM月dd日");
	}

	public String getEndDate() {
		return show(endDate, "yyyyMMdd", "yyyy年MM月dd日");
	}

	public String getBeginTime() {
		return show(beginTime, "HHmmss", "HH:mm:ss");
	}

	public String getEndTime() {
		return show(endTime, "HHmmss", "HH:mm:ss");
	}

	private static String show(String s, String from, String to) {
		if (s == null) {
			return "";
		}
		try {
			return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(s));
		} catch (ParseException e) {
			return s;
		}
	}
}
