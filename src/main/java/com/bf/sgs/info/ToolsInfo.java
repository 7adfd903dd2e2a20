/*
 * Inventory item record whose name, expansion text, table type and pictures are derived from raw
 * fields by setnTableType. Entries with wujiang == 1 take their name from XmlWarriorHandler and
 * their details from a matching goodsConfigList entry. Other entries take their text from
 * configText. update copies another record in and then reruns this derivation.
 */
package com.bf.sgs.info;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.zym;

/**
 * @Description:道具信息
 *
 */
public class ToolsInfo {

	/***
	 * nTableType  :
	 * 1 :可以使用的单品道具
	 * 2 :VIP时间  (及道具归属类型)
	 * 3 :碎片，  (及道具归属类型)
	 * 4 :武将权限 (及道具归属类型)
	 */
	//道具类型
	public static final int PACKAGE_TOOL = 1;
	public static final int PACKAGE_AUTH = 2;
	public static final int PACKAGE_RRAGMENT = 3;
	public static final int PACKAGE_GENERAL = 4;
	
	/**
	 * @Description: 道具标记类型
	 */
	public static final int emgoods_mark_active =	0x01;	// 激活时间生效
	public static final int emgoods_mark_using	=	0x02;	// 首次使用生效
	public static final int emgoods_mark_tryout	=	0x04;	// 试用品 限制功能
	public static final int emgoods_mark_viponlineday	= 0x08;	// 按在线天数算点数
	
	public String  GoodsName;
	public int		ID;
	public int 		activetime;
	public int 		expirydate;
	public int 		bitmark32;
	public int 		count;
	public int 		remainingtime;
	public int 		baseid;
	public int 		packagetype;
	public String 	sExpand;
	public int 		nTableType;
	public int      maxCount ;
	public int		goodsActionType;
	public boolean  bUseInPAckage;
	public String[] picList;
	//配置表中配置额外文字
	public String configText;
	public int configID;
	public int wujiang;
	public int getnTableType() {
		return 	nTableType;
	}
		
	/**
	 * @Description:根据道具类型整理名称、说明文字和图片
	 */
	public void setnTableType() {
		// A null GoodsName skips everything. Otherwise bUseInPAckage is reset first and set again
		// only for action types 1 to 3.
		if( GoodsName != null)
		{
			bUseInPAckage = false;
			
			if(wujiang == 1 ){ //武将;武将图片就是背景图片
				GoodsName = XmlWarriorHandler.getCharacter(ID).getName();
				zym.pt("GoodsName="+GoodsName+",ID="+ID);
				if(GoodsName == null || GoodsName.length()<= 0)GoodsName ="未知将";
				if(sExpand != null){
					//使用道具配置表查询
					String sid=ID+"";
					// Builds the config id from ID: 5 gives 9005, 42 gives 9042, and 123 gives
					// 9123.
					if(sid.length()==1){
						sid = "900"+sid;
					}else if(sid.length()==2){
						sid = "90"+sid;
					}else{
						sid = "9"+sid;
					}
					// A permanent entry skips the config lookup and shows the built id as its only
					// picture.
					if(sExpand.contentEquals("永久")){
						nTableType=emgoods_mark_tryout;
						sExpand="已开通";
						picList = new String[1];
						picList[0] = sid;
					}else{
						// Uses the first entry whose configID equals the built id. With no match,
						// the type, text and pictures stay unchanged.
						int goodsCount = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.size();
						for(int i = 0;i<goodsCount;i++){
							ToolsInfo info = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.elementAt(i);
							if(info.configID==Integer.parseInt(sid)){
								GoodsName=info.GoodsName;
								nTableType = PACKAGE_AUTH;
								if(!sExpand.startsWith(info.configText)){
									sExpand=String.format("%s%s",info.configText,sExpand);
								}
								picList = info.picList;
								break;
							}
						}
					}
				}
			}else{
				//使用道具
				if(goodsActionType==1 
						|| goodsActionType==2
						||goodsActionType==3){
					bUseInPAckage = true;
				}
				if(nTableType == PACKAGE_AUTH){
					// The startsWith check keeps repeated calls, such as the one in update, from
					// adding configText twice.
					if(!sExpand.startsWith(configText)){
						sExpand=String.format("%s%s",configText,sExpand);
					}
				}else{
					// Any other type shows only the configured text, and earlier sExpand content
					// is dropped.
					sExpand = configText;
				}
			}
		}
	}
	
	
	/**
	 * @Description:更新步骤
	 */
	public void update(ToolsInfo gi) {
		this.GoodsName = gi.GoodsName;
		this.ID = gi.ID;
		this.activetime = gi.activetime;
		this.expirydate = gi.expirydate;
		this.bitmark32 = gi.bitmark32;
		this.count = gi.count;
		this.remainingtime = gi.remainingtime;
		this.baseid = gi.baseid;
		this.packagetype = gi.packagetype;
		this.sExpand = gi.sExpand;
		this.nTableType = gi.nTableType ;
		this.configText = gi.configText;
		this.maxCount = gi.maxCount;
		this.goodsActionType = gi.goodsActionType;
		this.picList = gi.picList;
		this.configID = gi.configID;
		// wujiang is not copied, so this object's own value decides which branch runs. picList now
		// shares the source's array.
		setnTableType() ;
	}
}
