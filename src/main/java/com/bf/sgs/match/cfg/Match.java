/*
 * Holds one match's configuration and answers questions about it. Its kind (1v1, 3v3 or identity)
 * and play limits are looked up by ruleId in the shared static sRuleList. The sign-up and prize
 * windows are parsed on demand from "start,end" strings in yyyyMMdd'T'HHmmss form. The game window
 * is delegated to a GameTime built when setGameDate receives a non-null value. sRuleList must be
 * filled before the rule queries can return anything but false or 0.
 */
package com.bf.sgs.match.cfg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Match {
	public int mId;

	public String mName;

	public byte mType;
	public String describe;
	public String mUserCntRange;
	public int mGameZone;
	public byte showWhenSignup;
	
	public ArrayList<Integer> prizeIds;
	public ArrayList<Integer> conditionIds;
	public ArrayList<Integer> conditionIds2;
	public ArrayList<Integer> specialConditionIds;
	public ArrayList<Integer> specialConditionIds2;

	public String AwardUrl; // 赛事福利图片url
	public String ReportUrl; // 报名页url
	public String RuleUrl; // 规则url
	
	public int ruleId;

	public int picture;
	
	// 其他
	public String delayDays; // 岛主报名间隔天数 ...|...
	public String anonymous; // 岛主隐身...|...
	public byte is1v1Ban4Char; // 1v1中ban/4char是否可用
	
	private String signUpDate; // 報名時間  起始日期  结束日期 // 年月日 + T +时分秒
	private String gameDate; // 岛主比赛日期 起始日期  结束日期 // 年月日 + T +时分秒
	public GameTime mGameTime;
	private String prizeDate; // 岛主奖励生效起始日期  结束日期 // 年月日 + T +时分秒

	/**动态判断比赛信息**/
	// 1v1 or 3v3
	public boolean is1v1() {
		// Returns true if any rule with this ruleId has gamePattern 3; false when the list is null
		// or empty or no such rule exists.
		if(null != sRuleList && sRuleList.size() > 0) {
			for(MatchRule rule : sRuleList) {
				if(null != rule && rule.ruleId == this.ruleId) {
					if(rule.gamePattern == 3) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Same search as is1v1, but true for gamePattern 2.
	 */
	public boolean is3v3() {
		if(null != sRuleList && sRuleList.size() > 0) {
			for(MatchRule rule : sRuleList) {
				if(null != rule && rule.ruleId == this.ruleId) {
					if(rule.gamePattern == 2) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * The first rule with a matching id supplies the value. The 0 returned when none matches looks
	 * the same as a rule that sets 0.
	 */
	public int getMaxMatchCntPerDay() {
		if(null != sRuleList && sRuleList.size() > 0) {
			for(MatchRule rule : sRuleList) {
				if(null != rule && rule.ruleId == this.ruleId) {
					return rule.maxMatchCntPerDayOfUser;
				}
			}
		}
		return 0;
	}
	public int getMaxMatchCntTotal() {
		if(null != sRuleList && sRuleList.size() > 0) {
			for(MatchRule rule : sRuleList) {
				if(null != rule && rule.ruleId == this.ruleId) {
					return rule.maxMatchCntPerUser;
				}
			}
		}
		return 0;
	}
	// 身份赛: 既不是1v1也不是3v3
	public boolean isIdentity() {
		// A match with no matching rule at all also counts as an identity match.
		return !(is1v1() || is3v3());
	}
	// 報名时间是否正在中
	public boolean isInSignUpDate() {
		boolean result = false;
		if(null != this.signUpDate) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
				// Splits on a comma with any whitespace around it, and expects a start and an end
				// value. The window is exclusive, so a time equal to either bound gives false, as
				// does a parse failure.
				String date[] = signUpDate.split("\\s*,\\s*");
				Date d1 = sdf.parse(date[0]);
				Date d2 = sdf.parse(date[1]);
				Date now = new Date();
				result = now.after(d1) && now.before(d2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public String getSignUpDate() {
		if(null == this.signUpDate) {
			return "";
		}
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
			// Gives a display form such as "yyyy年MM月dd日 HH:mm:ss - yyyy年MM月dd日 HH:mm:ss". If
			// parsing fails, the raw stored string is returned instead.
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			String date[] = signUpDate.split("\\s*,\\s*");
			Date d1 = sdf1.parse(date[0]);
			Date d2 = sdf1.parse(date[1]);
			return sdf2.format(d1) + " - " + sdf2.format(d2);
		} catch (ParseException e) {
			e.printStackTrace();
			return this.signUpDate;
		}
	}
	// 岛主奖励是否生效时间
	public boolean isInPrizeDate() {
		boolean result = false;
		if(null != this.prizeDate) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
				// Same parsing and exclusive window rule as isInSignUpDate.
				String date[] = prizeDate.split("\\s*,\\s*");
				Date d1 = sdf.parse(date[0]);
				Date d2 = sdf.parse(date[1]);
				Date now = new Date();
				result = now.after(d1) && now.before(d2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public String getPrizeDate() {
		if(null == this.prizeDate) {
			return "";
		}
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			String date[] = this.prizeDate.split("\\s*,\\s*");
			Date d1 = sdf1.parse(date[0]);
			Date d2 = sdf1.parse(date[1]);
			return sdf2.format(d1) + " - " + sdf2.format(d2);
		} catch (ParseException e) {
			e.printStackTrace();
			return this.prizeDate;
		}
	}
	// 是否在比赛日期内
	public boolean isInGameDate() {
		// With no game date ever set, the answer is false.
		return null == mGameTime ? false : mGameTime.isInGameDate();
	}
	// 是否在比赛时间内
	public boolean isInGameTime() {
		return null == mGameTime ? false : mGameTime.isInGameTime();
	}
	public String getGameDate() {
		if(null == mGameTime) {
			return "";
		}
		return mGameTime.getBeginDate() + " - " + mGameTime.getEndDate();
	}
	public String getGameTime() {
		if(null == mGameTime) {
			return "";
		}
		return mGameTime.getBeginTime() + " - " + mGameTime.getEndTime();
	}
	
	/**静态设值**/
	public void setSignUpDate(String s) {
		signUpDate = s;
	}
	public void setGameDate(String s) {
		gameDate = s;

		if(null != gameDate) {
			// A null argument leaves any earlier mGameTime in place, so the game window is not
			// cleared.
			mGameTime = new GameTime(gameDate);
		}
	}
	public void setPrizeDate(String s) {
		prizeDate = s;
	}

	/**临时变量**/
	// rules
	public static ArrayList<MatchRule> sRuleList;
}
