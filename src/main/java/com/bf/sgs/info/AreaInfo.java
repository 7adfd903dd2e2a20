package com.bf.sgs.info;

/**
 * @Description: 服务器区信息(服务器列表的一行, Login.dealHttpGetAreaInfo 填写)
 *
 */
public class AreaInfo {
	public String Name;
	public String IP;
	public int[] Port;
	public int AreaID;
	public short GameVersion;
	public short icon;
	public int bActivities;
	/** Measured ping to this area, filled by the area list. */
	public float nPingTime;
}
