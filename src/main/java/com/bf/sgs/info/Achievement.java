/*
 * Achievement record whose public fields are set directly or copied wholesale from another record
 * with setValue.
 */
package com.bf.sgs.info;

import com.bf.sgs.zym;

/**
 * @Description:成就
 *
 */
public class Achievement {
	public int ID ;
	public String Name ;
	public int flags ;
	public String Des ;
	public int picId ;
	public int point ;
	public int characterId ;
	
	/**
	 * Copies all seven fields from achi, so the two String fields end up shared with achi rather
	 * than duplicated.
	 */
	public void setValue(Achievement achi){
		zym.pt("achi:"+achi.ID+","+achi.Name);
		this.ID = achi.ID ;
		this.Name = achi.Name ;
		this.flags = achi.flags ;
		this.Des = achi.Des ;
		this.picId = achi.picId ;
		this.point = achi.point ;
		this.characterId = achi.characterId ;
	}
}
