package com.bf.sgs.info;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;

import java.util.ArrayList;
import java.util.Vector;

/**
 * @Description: 游戏模式, Modes.xml 的 GameModel 元素, 其频道在 SectionVec 中
 *
 */
public class SgsModeInfo {
	public int nEnable;
	public int nModelClass; // 5 = 比赛
	public int nModel;
	public String sModelDesc;
	public int matchId;
	public Vector<SgsSectionInfo> SectionVec = new Vector<SgsSectionInfo>();

	// the section the player is in or asked for
	private int nSection;

	public int getModel() {
		return nModel;
	}

	public int getModelClass() {
		return nModelClass;
	}

	public int getSection() {
		return nSection;
	}

	public void setSection(int section) {
		nSection = section;
	}

	public boolean is1v1() {
		if (nModelClass == 5) {
			Match m = getMatch();
			return m != null && m.is1v1();
		}
		switch (nModel) {
		// model numbers as in single.MsgSingleCreateGame: lm_ath_1v1_*, lm_ttrank_1v1
		case 9:
		case 11:
		case 19:
		case 25:
			return true;
		}
		return false;
	}

	public boolean is3v3() {
		if (nModelClass == 5) {
			Match m = getMatch();
			return m != null && m.is3v3();
		}
		switch (nModel) {
		// lm_ath_3v3_*, lm_ath_new_3v3, lm_ttrank_3v3
		case 8:
		case 10:
		case 20:
		case 21:
		case 23:
		case 26:
			return true;
		}
		return false;
	}

	/**
	 * The ModelDesc of the mode with this model number; this mode's own when none is listed.
	 */
	public String getModelName(int model) {
		if (MainActivity.mSgsModeInfo != null) {
			for (SgsModeInfo mi : MainActivity.mSgsModeInfo) {
				if (mi != null && mi.nModel == model && mi.sModelDesc != null) {
					return mi.sModelDesc;
				}
			}
		}
		return sModelDesc == null ? "" : sModelDesc;
	}

	// section kinds as in single.MsgSingleCreateGame, named as on the lobby's buttons
	public String getSectionName(int section) {
		switch (section) {
		case 2:
			return "初级场";
		case 3:
			return "自由场";
		case 4:
			return "中级场";
		case 5:
			return "高级场";
		case 6:
			return "至尊场";
		}
		return "";
	}

	// the configured match this mode plays (model class 5)
	private Match getMatch() {
		ArrayList<Match> list = MatchCfgParser_sax.getMatchList();
		if (list != null) {
			for (Match m : list) {
				if (m != null && m.mId == matchId) {
					return m;
				}
			}
		}
		return null;
	}
}
