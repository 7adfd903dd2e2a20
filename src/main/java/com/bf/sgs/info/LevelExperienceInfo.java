/*
 * Plain holder pairing a level number with its experience and title.
 */
package com.bf.sgs.info;

/**
 * @Description: 等级经验表的一行(data/LevelExperience.xml)
 *
 */
public class LevelExperienceInfo {
	public int nLevel;
	public int nExp;
	public String Title;
}
