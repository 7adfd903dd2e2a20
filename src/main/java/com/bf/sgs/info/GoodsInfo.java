/*
 * Shop item record holding pricing, billing and display fields as public fields. GoodsDesc stays
 * null until initGoodsDesc allocates and initializes its description entries.
 */
package com.bf.sgs.info;

import com.bf.sgs.common.StringExpand;

/**
 * @Description:商品
 *
 */
public class GoodsInfo {
	public int ID ;
	public String GoodsName ;
	public String ChargeNum ; //  商品的计费点
	public float money ;// 商品的价格(元)
	public float list_prices;// 商品的标价(元)
	public String tips ;
	public int PicId ;
	public int IconId ;
	public int maxbuycount;// 商品可购买的次数
	public String[] notetype_tip;// 计费说明tips
	public StringExpand[] GoodsDesc;//商品描述
	
	public int stackid ;
	public int is_use ;
	public int groupid ;
	public int type ;
	public int shopmaybuy ; 
	public int sms_type ;
	public int sms_id ;
	public String sTag = "";//道具角标 
	public int sms_cost;// 计费管理中的价格(分)
	public String sms_name="";// 计费管理中的道具名
	public int sms_yb_count;// 计费管理配置的是元宝数
	public int notetype;//proTypeForHuaJuan 定义 1话费;2元宝；3月卡；4平台券；5小电子卷;40点券
	public int quantity;
	public int type2 = 0;
	
	/**
	 * Counts outside 1 to 100, including zero and negatives, leave GoodsDesc untouched. An
	 * existing array is reused rather than reallocated. Each of its first number slots gets a
	 * fresh StringExpand with init already called.
	 */
	public void initGoodsDesc(int number){
		if(number > 0 && number <= 100){
			if(GoodsDesc == null)
				GoodsDesc = new StringExpand[number];
			for(int i=0; i<number; i++){
				GoodsDesc[i] = new StringExpand();
				GoodsDesc[i].init();
			}
		}
	}
}
