package com.raltedex.hybrid.model;

import com.raltedex.hybrid.model.GroupEditModel.DealAttrStockJsonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the specs screen and the goods editor pass each other: the spec type, the values of its
 * groups, the combinations with their price, stock and barcode, and the lowest allowed price.
 */
public class EditSpecsCacheModel implements Serializable
{
	private String limitPrice;
	private boolean is_no_choose;
	private String deal_goods_type;
	private Map<String, List<String>> deal_attr;
	private List<DealAttrStockJsonBean> deal_attr_stock_json;
	private List<List<SpecModel>> spec_models;
	private SaveSpecsModel saveSpecsModel;

	public String getLimitPrice()
	{
		return limitPrice;
	}

	public void setLimitPrice(String limitPrice)
	{
		this.limitPrice = limitPrice;
	}

	public boolean is_no_choose()
	{
		return is_no_choose;
	}

	public void setIs_no_choose(boolean is_no_choose)
	{
		this.is_no_choose = is_no_choose;
	}

	public String getDeal_goods_type()
	{
		return deal_goods_type;
	}

	public void setDeal_goods_type(String deal_goods_type)
	{
		this.deal_goods_type = deal_goods_type;
	}

	public Map<String, List<String>> getDeal_attr()
	{
		return deal_attr;
	}

	public void setDeal_attr(Map<String, List<String>> deal_attr)
	{
		this.deal_attr = deal_attr;
	}

	public List<DealAttrStockJsonBean> getDeal_attr_stock_json()
	{
		return deal_attr_stock_json;
	}

	public void setDeal_attr_stock_json(List<DealAttrStockJsonBean> deal_attr_stock_json)
	{
		this.deal_attr_stock_json = deal_attr_stock_json;
	}

	public List<List<SpecModel>> getSpec_models()
	{
		return spec_models;
	}

	public void setSpec_models(List<List<SpecModel>> spec_models)
	{
		this.spec_models = spec_models;
	}

	public SaveSpecsModel getSaveSpecsModel()
	{
		return saveSpecsModel;
	}

	public void setSaveSpecsModel(SaveSpecsModel saveSpecsModel)
	{
		this.saveSpecsModel = saveSpecsModel;
	}

	/** The type with that id in the list, or null. */
	public GoodsTypeListBean findGoodsTypeListBean(List<GoodsTypeListBean> list, String id)
	{
		if (list == null || id == null)
		{
			return null;
		}
		for (GoodsTypeListBean bean : list)
		{
			// A bean whose id is null never matches. With duplicate ids, the first one in the list
			// wins.
			if (id.equals(bean.getId()))
			{
				return bean;
			}
		}
		return null;
	}

	/**
	 * Names each combination 【a】+【b】 as the specs screen keys it: the combinations follow the
	 * groups of deal_attr in order, the first group outermost, as they were published.
	 */
	public void formCompositeStr()
	{
		// With no groups or no combinations there is nothing to name, and existing spec_names stay
		// as they are.
		if (deal_attr == null || deal_attr.isEmpty() || deal_attr_stock_json == null)
		{
			return;
		}
		List<String> names = new ArrayList<>();
		// Seed with one empty prefix so the first group's values get no leading "+".
		names.add("");
		// Groups are taken in the map's iteration order. Names line up only if that order matches
		// the order the combinations were built in.
		for (List<String> group : deal_attr.values())
		{
			// A null or empty group is skipped. Multiplying by zero values would otherwise wipe
			// out every name.
			if (group == null || group.isEmpty())
			{
				continue;
			}
			List<String> next = new ArrayList<>();
			for (String prefix : names)
			{
				for (String value : group)
				{
					// Example: groups [red, blue] and [S, M] give 【red】+【S】, 【red】+【M】,
					// 【blue】+【S】, 【blue】+【M】.
					next.add(prefix + (prefix.isEmpty() ? "" : "+") + "【" + value + "】");
				}
			}
			names = next;
		}
		// Matched by position only. Extra combinations or extra names are left untouched, so the
		// stock list must follow this same order.
		for (int i = 0; i < deal_attr_stock_json.size() && i < names.size(); i++)
		{
			deal_attr_stock_json.get(i).setSpec_names(names.get(i));
		}
	}
}
