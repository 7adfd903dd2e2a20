/*
 * Loads the match configuration XML with a SAX parser and fills three static lists: rules in
 * Match.sRuleList, matches in mMatchList and prizes in mPrizeList. getMatchList and getPrizeList
 * parse lazily when their list is still null, so setContext must be called before either of them.
 * Each parse uses a fresh handler instance. Its flags track which section is open: startElement
 * builds the current Match, prize, Rank or Score object, characters collects URL text into the
 * open Match, and endElement attaches the collected item lists and appends finished objects to the
 * static lists.
 */
package com.bf.sgs.match.cfg;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Both the static entry points and the SAX callbacks live here; the callback state is per
 * instance, so every parse starts with all flags false and no current objects.
 */
public class MatchCfgParser_sax extends DefaultHandler {
	/**
	 * The same name is used for the copy in app file storage and, prefixed with "data/", for the
	 * bundled asset.
	 */
	private static final String XML_FILE = "cs_dbs_match_config.xml";
	/**
	 * Needed by parseXML to open the file or asset. If it is null, both opens throw, the outer
	 * catch only logs, and getMatchList then returns an empty list.
	 */
	private static Context mContext;
	private static ArrayList<Match> mMatchList;
	private static ArrayList<Prize> mPrizeList;

	/**
	 * Each flag is set by the start tag of the same name and cleared by its end tag. The five
	 * prize-section flags decide which Prize subtype a Prize element builds and where it is stored
	 * when it ends.
	 */
	boolean bRuleUrl;
	boolean bReportUrl;
	boolean bAwardUrl;
	boolean bNormalPrize;
	boolean bRankPrize;
	boolean bLuckyPrize;
	boolean bChallengePrize;
	boolean bScorePrize;
	boolean bPrize;
	// set once the current URL element has received its first text chunk
	boolean bUrlText;

	// the Match element currently being parsed
	Match match;
	// from xml get out all prize to mPrizeList
	NormalPrize normalPrize;
	/**
	 * The prize of each kind currently being built; endElement reads it when the Prize element
	 * closes.
	 */
	RankPrize rankPrize;
	LuckyPrize luckyPrize;
	ScorePrize scorePrize;
	// if prizeitem exist ,add to NormalPrize,RankPrize or luckyPrize.
	List<PrizeItem> prizeItemList;
	// if rankPrizeItem exist,add to Rankprize
	List<RankPrizeItem> rankPItemList;
	/**
	 * Collects the Score children of the current ScorePrize; it is replaced at each Prize start in
	 * a ScorePrize section.
	 */
	List<ScorePrizeItem> scorePItemList;
	// the current Rank element, added to rankPItemList when it ends
	RankPrizeItem rankPItem;
	/**
	 * The current Score element, added to scorePItemList when it ends.
	 */
	ScorePrizeItem scorePItem;
	ArrayList<GameTime> gameTimeItemList;
	GameTime gameTime;

	/**
	 * Must be called before the first getMatchList or getPrizeList call.
	 */
	public static void setContext(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Rules and matches are cleared before parsing, so a new parse replaces them instead of
	 * appending. Any failure is only logged, and the lists keep whatever was added before the
	 * failure.
	 */
	private static void parseXML() {
		try {
			if (Match.sRuleList == null) {
				Match.sRuleList = new ArrayList<MatchRule>();
			}
			Match.sRuleList.clear();

			if (mMatchList == null) {
				mMatchList = new ArrayList<Match>();
			}
			mMatchList.clear();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// prefer a downloaded copy in app storage, fall back to the bundled asset
			InputStream ins;
			try {
				ins = mContext.openFileInput(XML_FILE);
				ins.available();
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while opening or probing the stored copy, such as the file not
				// existing, switches to the asset.
				ins = mContext.getAssets().open("data/" + XML_FILE);
			}
			try {
				sp.parse(ins, new MatchCfgParser_sax());
			} finally {
				ins.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses only while the list is null. After the first parse it is a non-null list, possibly
	 * empty, and is returned as is.
	 */
	public static ArrayList<Match> getMatchList() {
		if (mMatchList == null) {
			parseXML();
		}
		return mMatchList;
	}

	/**
	 * mPrizeList is created only inside the handler, when a ChallengePrize starts or any Prize
	 * element ends. With no prizes in the document it stays null, so every call parses again and
	 * returns null.
	 */
	public static ArrayList<Prize> getPrizeList() {
		if (mPrizeList == null) {
			parseXML();
		}
		return mPrizeList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		try {
			// Without namespace awareness the parser can pass an empty localName and the tag name
			// in qName; copying it lets the name checks below match either way.
			if (localName != null && qName != null && "".equals(localName)
					&& !"".equals(qName)) {
				localName = qName;
			}

			// Rule, Match, Prize, Item, Rank and Score are handled only if they carry attributes.
			// A missing attribute makes getValue return null, which makes the parse or split
			// throw, and the catch below logs it.
			if ("Rule".equals(localName) && attributes.getLength() > 0) {
				MatchRule rule = new MatchRule();
				rule.ruleId = Integer.parseInt(attributes.getValue("ruleId"));
				rule.gamePattern = Integer.parseInt(attributes
						.getValue("gamePattern"));
				rule.maxMatchCntPerDayOfUser = Integer.parseInt(attributes
						.getValue("maxMatchCntPerDayOfUser"));
				rule.runAwayPunishTime = Integer.parseInt(attributes
						.getValue("runAwayPunishTime"));
				rule.maxRunAwayTimesPerDay = Integer.parseInt(attributes
						.getValue("maxRunAwayTimesPerDay"));
				rule.maxMatchCntPerUser = Integer.parseInt(attributes
						.getValue("maxMatchCntPerUser"));
				Match.sRuleList.add(rule);

			} else if ("Match".equals(localName) && attributes.getLength() > 0) {
				// Assigned before the attributes are read, so if one fails the partly filled Match
				// stays current and is still added at its end tag.
				match = new Match();
				match.mId = Integer.parseInt(attributes.getValue("id"));
				match.mName = attributes.getValue("name");
				match.mType = Byte.parseByte(attributes.getValue("type"));
				match.mGameZone = Integer.parseInt(attributes
						.getValue("gameZone"));
				// Splits on commas and skips blank parts after trimming; "3, 5,,7" gives [3, 5,
				// 7].
				String[] prizes = attributes.getValue("prizeIds").split(",");
				match.prizeIds = new ArrayList<Integer>();
				for (String s : prizes) {
					if (s != null && !"".equals(s.trim())) {
						match.prizeIds.add(new Integer(s.trim()));
					}
				}

				match.ruleId = Integer.parseInt(attributes.getValue("ruleId"));
				match.setSignUpDate(attributes.getValue("signUpDate"));
				match.setSignUpDate(attributes.getValue("signUpDate"));
				match.setGameDate(attributes.getValue("gameDate"));
				match.setPrizeDate(attributes.getValue("prizeDate"));
				match.picture = Integer.parseInt(attributes
						.getValue("picture"));
				match.describe = attributes.getValue("describe");
				match.is1v1Ban4Char = Byte.parseByte(attributes
						.getValue("is1v1Ban4Char"));

			} else if ("RuleUrl".equals(localName)) {
				// Resetting bUrlText makes the first text chunk replace the old value rather than
				// append to it.
				bRuleUrl = true;
				bUrlText = false;
			} else if ("ReportUrl".equals(localName)) {
				bReportUrl = true;
				bUrlText = false;
			} else if ("AwardUrl".equals(localName)) {
				bAwardUrl = true;
				bUrlText = false;
			} else if ("NormalPrize".equals(localName)) {
				bNormalPrize = true;
			} else if ("RankPrize".equals(localName)) {
				bRankPrize = true;
			} else if ("LuckyPrize".equals(localName)) {
				bLuckyPrize = true;
			} else if ("ChallengePrize".equals(localName)) {
				bChallengePrize = true;
			} else if ("ScorePrize".equals(localName)) {
				bScorePrize = true;
			} else if ("Prize".equals(localName) && attributes.getLength() > 0) {
				// The subtype is chosen by the first open section in the order Normal, Rank,
				// Lucky, Challenge, Score. Normal and Lucky start a fresh prizeItemList for their
				// Item children, Rank starts rankPItemList and Score starts scorePItemList.
				bPrize = true;
				if (bNormalPrize) {
					normalPrize = new NormalPrize();
					normalPrize
							.setId(Integer.parseInt(attributes
									.getValue("prizeId")));
					normalPrize.setType(Integer.parseInt(attributes
							.getValue("prizeType")));
					normalPrize.setName(attributes.getValue("prizeName"));
					prizeItemList = new ArrayList<PrizeItem>();
				} else if (bRankPrize) {
					rankPrize = new RankPrize();
					rankPrize.setId(Integer.parseInt(attributes
							.getValue("prizeId")));
					rankPrize.setType(Integer.parseInt(attributes
							.getValue("prizeType")));
					rankPItemList = new ArrayList<RankPrizeItem>();
				} else if (bLuckyPrize) {
					luckyPrize = new LuckyPrize();
					luckyPrize
							.setId(Integer.parseInt(attributes
									.getValue("prizeId")));
					luckyPrize.setType(Integer.parseInt(attributes
							.getValue("prizeType")));
					luckyPrize.setPercent(Integer.parseInt(attributes
							.getValue("luckyPercent")));
					luckyPrize.setName(attributes.getValue("prizeName"));
					prizeItemList = new ArrayList<PrizeItem>();
				} else if (bChallengePrize) {
					// Challenge prizes have no children and go straight into mPrizeList, which is
					// created here if this is the first prize seen.
					ChallengePrize challPrize = new ChallengePrize();
					challPrize.setId(Integer.parseInt(attributes
							.getValue("prizeId")));
					challPrize.setType(Integer.parseInt(attributes
							.getValue("prizeType")));
					challPrize
							.setRwdPnt(Integer.parseInt(attributes
									.getValue("rewardPercent")));
					challPrize.setName(attributes.getValue("prizeName"));
					if (mPrizeList == null) {
						mPrizeList = new ArrayList<Prize>();
					}
					mPrizeList.add(challPrize);
				} else if (bScorePrize) {
					scorePrize = new ScorePrize();
					scorePrize.setId(Integer.parseInt(attributes
							.getValue("prizeId")));
					scorePrize.setType(Integer.parseInt(attributes
							.getValue("prizeType")));
					scorePItemList = new ArrayList<ScorePrizeItem>();
				}
			} else if ("Item".equals(localName) && attributes.getLength() > 0) {
				// An Item counts only inside a prize section. It goes into the most recently
				// created prizeItemList, which a Prize, Rank or Score start tag sets; the null
				// check covers the case where none has been created yet.
				if (bNormalPrize || bRankPrize || bLuckyPrize
						|| bChallengePrize || bScorePrize) {
					PrizeItem item = new PrizeItem();
					item.setId(Integer.parseInt(attributes
							.getValue("itemTypeId")));
					item.setCnt(Integer.parseInt(attributes.getValue("count")));
					item.setParam(Integer.parseInt(attributes
							.getValue("param1")));
					item.setDesc(attributes.getValue("desc"));
					if (prizeItemList != null) {
						prizeItemList.add(item);
					}
				}
			} else if ("Rank".equals(localName) && attributes.getLength() > 0) {
				// rankRange accepts one value or two in any order: "7" gives 7..7 and "10,4" gives
				// 4..10. Any other count is logged and the bounds keep their defaults.
				rankPItem = new RankPrizeItem();
				String[] rangeStr = attributes.getValue("rankRange")
						.split(",");
				int[] ranges = new int[rangeStr.length];
				int i;
				for (i = 0; i < ranges.length; i++) {
					ranges[i] = Integer.parseInt(rangeStr[i]);
				}
				if (ranges.length == 1) {
					rankPItem.setRangeDown(ranges[0]);
					rankPItem.setRangeUp(ranges[0]);
				} else if (ranges.length == 2) {
					rankPItem.setRangeDown(Math.min(ranges[0], ranges[1]));
					rankPItem.setRangeUp(Math.max(ranges[0], ranges[1]));
				} else {
					Log.d("match", "Wrong range declaration in Rank: "
							+ attributes.getValue("rankRange"));
				}
				rankPItem.setName(attributes.getValue("prizeName"));
				// A fresh list receives this Rank's Item children; the Rank end tag attaches it.
				prizeItemList = new ArrayList<PrizeItem>();
			} else if ("Score".equals(localName) && attributes.getLength() > 0) {
				// scoreRange follows the same rules as rankRange: "50" gives 50..50 and "200,100"
				// gives 100..200.
				scorePItem = new ScorePrizeItem();
				String[] rangeStr = attributes.getValue("scoreRange")
						.split(",");
				int[] ranges = new int[rangeStr.length];
				int i;
				for (i = 0; i < ranges.length; i++) {
					ranges[i] = Integer.parseInt(rangeStr[i]);
				}
				if (ranges.length == 1) {
					scorePItem.setScoreDown(ranges[0]);
					scorePItem.setScoreUp(ranges[0]);
				} else if (ranges.length == 2) {
					scorePItem.setScoreDown(Math.min(ranges[0], ranges[1]));
					scorePItem.setScoreUp(Math.max(ranges[0], ranges[1]));
				} else {
					Log.d("match", "Wrong range declaration in Score: "
							+ attributes.getValue("scoreRange"));
				}
				scorePItem.setName(attributes.getValue("prizeName"));
				prizeItemList = new ArrayList<PrizeItem>();
			}
		} catch (Exception e) {
			// Logs the element name and every attribute, so a malformed element can be found;
			// parsing then continues with the next event.
			e.printStackTrace();
			Log.d("match", "localname=" + localName);
			int i;
			for (i = 0; i < attributes.getLength(); i++) {
				Log.d("match",
						String.format("attr[%d], %s=%s", i,
								attributes.getLocalName(i),
								attributes.getValue(i)));
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text is recorded only while a Match is open and a URL flag is set. The first chunk of an
		// element is assigned and later chunks are appended.
		if (match != null) {
			String s = new String(ch, start, length);
			if (bRuleUrl) {
				match.RuleUrl = bUrlText ? match.RuleUrl + s : s;
			}
			if (bReportUrl) {
				match.ReportUrl = bUrlText ? match.ReportUrl + s : s;
			}
			if (bAwardUrl) {
				match.AwardUrl = bUrlText ? match.AwardUrl + s : s;
			}
			// Set on any chunk inside a Match, even whitespace outside URL elements. Each URL
			// start tag clears it again.
			bUrlText = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		try {
			if (localName != null && qName != null && "".equals(localName)
					&& !"".equals(qName)) {
				localName = qName;
			}

			// The Match is added even if its start tag failed partway. Clearing it makes
			// characters ignore text until the next Match.
			if ("Match".equals(localName)) {
				mMatchList.add(match);
				match = null;
			} else if ("RuleUrl".equals(localName)) {
				bRuleUrl = false;
			} else if ("ReportUrl".equals(localName)) {
				bReportUrl = false;
			} else if ("AwardUrl".equals(localName)) {
				bAwardUrl = false;
			} else if ("NormalPrize".equals(localName)) {
				bNormalPrize = false;
			} else if ("RankPrize".equals(localName)) {
				bRankPrize = false;
			} else if ("LuckyPrize".equals(localName)) {
				bLuckyPrize = false;
			} else if ("ChallengePrize".equals(localName)) {
				bChallengePrize = false;
			} else if ("ScorePrize".equals(localName)) {
				bScorePrize = false;
			} else if (("Prize").equals(localName)) {
				bPrize = false;
				// Created here as well, so a Prize end finds the list even when no ChallengePrize
				// has started it.
				if (mPrizeList == null) {
					mPrizeList = new ArrayList<Prize>();
				}

				if (bNormalPrize) {
					if (normalPrize != null) {
						normalPrize.setItems(prizeItemList);
					}
					// The current prize is added even when it is null, which happens only if no
					// Prize start in this section built one, so mPrizeList can hold null entries.
					mPrizeList.add(normalPrize);
				} else if (bRankPrize) {
					if (rankPrize != null) {
						rankPrize.setItems(rankPItemList);
					}
					mPrizeList.add(rankPrize);
				} else if (bLuckyPrize) {
					if (luckyPrize != null) {
						luckyPrize.setItems(prizeItemList);
					}
					mPrizeList.add(luckyPrize);
				} else if (bChallengePrize) {
					// challenge prizes were already added in startElement
				} else if (bScorePrize) {
					if (scorePrize != null) {
						scorePrize.setItems(scorePItemList);
					}
					mPrizeList.add(scorePrize);
				}
			} else if ("Rank".equals(localName)) {
				// Rank elements must be nested inside a Prize of a RankPrize section, because that
				// Prize start creates rankPItemList; otherwise the item is not stored.
				if (rankPItem != null) {
					rankPItem.setItems(prizeItemList);
				}
				if (rankPItemList != null) {
					rankPItemList.add(rankPItem);
				}
			} else if ("Score".equals(localName)) {
				if (scorePItem != null) {
					scorePItem.setItems(prizeItemList);
				}
				if (scorePItemList != null) {
					scorePItemList.add(scorePItem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
