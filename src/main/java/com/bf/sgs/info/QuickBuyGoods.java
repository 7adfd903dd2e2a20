/*
 * Plain holder for one quick-buy item's id, type, price and name.
 */
package com.bf.sgs.info;

/**
 * @Description: 快捷购买商品
 *
 */
public class QuickBuyGoods {
	public int goodsId;
	public int goodsType;
	public int goodsPrices;
	public String goodsName;
}
