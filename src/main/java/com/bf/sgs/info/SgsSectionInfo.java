package com.bf.sgs.info;

/**
 * @Description: 模式下的频道(场次), Modes.xml 的 SectionS 元素
 *
 */
public class SgsSectionInfo {
	public int nEnable;
	public int nSection;
	public String sUsingGoods;
	public String sErrorTips;

	// gameEx bit sets
	public int nGameExMin;
	public int nGameExMax;

	public int nTableUserCntMin;
	public int nTableUserCntMax;

	// entry limits, inclusive at both ends
	public int nEtrLevelMin;
	public int nEtrLevelMax;
	public int nEtrCivilMin;
	public int nEtrCivilMax;
	public int nEtrMillitaryMin;
	public int nEtrMillitaryMax;
	public int nEtrPkMin;
	public int nEtrPkMax;
	public int vip;
	public float EtrEsc;
}
