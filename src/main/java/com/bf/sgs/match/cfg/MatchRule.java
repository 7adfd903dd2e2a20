/*
 * Holds one Rule element's settings as filled by MatchCfgParser_sax, and formats the run-away
 * punishment time for display.
 */
package com.bf.sgs.match.cfg;

public class MatchRule {
	public int ruleId;
	public int gamePattern;
	public int maxMatchCntPerDayOfUser;
	public int runAwayPunishTime; // seconds

	/**
	 * Splits the seconds into hours, minutes and seconds and omits zero parts: 3725 gives
	 * "1小时2分5秒" and 120 gives "2分". A value of 0 gives an empty string.
	 */
	public String getRunAwayPunishTime() {
		int hours = this.runAwayPunishTime / 3600;
		int min = (this.runAwayPunishTime - hours * 3600) / 60;
		int sec = this.runAwayPunishTime - hours * 3600 - min * 60;

		StringBuffer sb = new StringBuffer();
		if (hours > 0) {
			sb.append(hours + "小时");
		}

		if (min > 0) {
			sb.append(min + "分");
		}

		if (sec > 0) {
			sb.append(sec + "秒");
		}

		return sb.toString();
	}

	public int maxRunAwayTimesPerDay;
	public int maxMatchCntPerUser;

	public static final byte GAME_PATTERN_1V1_STD = 3;
	public static final byte GAME_PATTERN_3V3_STD = 2;
	public static final byte GAME_PATTERN_8_STD = 1;
}
