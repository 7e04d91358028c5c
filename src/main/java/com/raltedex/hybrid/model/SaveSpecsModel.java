package com.raltedex.hybrid.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The specs as the goods editor publishes them: the values of each spec group, and the stock,
 * price and barcode of each combination, in the same order.
 */
public class SaveSpecsModel implements Serializable
{
	private Map<String, List<String>> deal_attr;
	/**
	 * Index i of all three lists is the same combination: groups of 2 and 3 values give 6 entries
	 * in each.
	 */
	private List<String> stock_cfg_num;
	private List<String> attr_current_price;
	private List<String> barcode_num;

	public Map<String, List<String>> getDeal_attr()
	{
		return deal_attr;
	}

	public void setDeal_attr(Map<String, List<String>> deal_attr)
	{
		this.deal_attr = deal_attr;
	}

	public List<String> getStock_cfg_num()
	{
		return stock_cfg_num;
	}

	public void setStock_cfg_num(List<String> stock_cfg_num)
	{
		this.stock_cfg_num = stock_cfg_num;
	}

	public List<String> getAttr_current_price()
	{
		return attr_current_price;
	}

	public void setAttr_current_price(List<String> attr_current_price)
	{
		this.attr_current_price = attr_current_price;
	}

	public List<String> getBarcode_num()
	{
		return barcode_num;
	}

	public void setBarcode_num(List<String> barcode_num)
	{
		this.barcode_num = barcode_num;
	}
}
