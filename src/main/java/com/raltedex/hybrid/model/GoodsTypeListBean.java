package com.raltedex.hybrid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A spec type of goods (goods_type_list): its spec groups (sub_cate), and the specs the user
 * entered for it, kept while another type is picked.
 */
public class GoodsTypeListBean implements Serializable
{
	private String id;
	private String name;
	private List<SubCateBean> sub_cate;
	/**
	 * Each type holds its own cache, so entries made under one type never overwrite another
	 * type's.
	 */
	private EditSpecsCacheModel cacheModel;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public List<SubCateBean> getSub_cate()
	{
		return sub_cate;
	}

	public void setSub_cate(List<SubCateBean> sub_cate)
	{
		this.sub_cate = sub_cate;
	}

	/** Created on first use, never null. */
	public EditSpecsCacheModel getCacheModel()
	{
		if (cacheModel == null)
		{
			cacheModel = new EditSpecsCacheModel();
		}
		return cacheModel;
	}

	public void setCacheModel(EditSpecsCacheModel cacheModel)
	{
		this.cacheModel = cacheModel;
	}

	/**
	 * A spec group: input_type "1" means its values are picked from preset_value.
	 */
	public static class SubCateBean implements Serializable
	{
		private String id;
		private String name;
		private String input_type;
		private List<PresetValueBean> preset_value;
		/**
		 * Starts empty on every new bean and is filled one cell at a time by formPresetValue.
		 */
		private Map<String, List<PresetValueBean>> formedTimeList = new HashMap<>();

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getInput_type()
		{
			return input_type;
		}

		public void setInput_type(String input_type)
		{
			this.input_type = input_type;
		}

		public List<PresetValueBean> getPreset_value()
		{
			return preset_value;
		}

		public void setPreset_value(List<PresetValueBean> preset_value)
		{
			this.preset_value = preset_value;
		}

		/**
		 * The preset values for one cell (key), with the cell's current value checked.
		 */
		public void formPresetValue(String key, String currentValue)
		{
			// Copies are made so that checking a value for this cell leaves preset_value and the
			// other cells' lists unmarked.
			List<PresetValueBean> list = new ArrayList<>();
			for (PresetValueBean preset : preset_value)
			{
				PresetValueBean bean = new PresetValueBean();
				bean.setValue(preset.getValue());
				// An exact, case-sensitive match. Presets [S, M, L] with currentValue "M" give
				// checked 0, 1, 0, and a null or unknown currentValue leaves all of them 0.
				bean.setChecked(preset.getValue().equals(currentValue) ? 1 : 0);
				list.add(bean);
			}
			// Calling again with the same key replaces that cell's list.
			formedTimeList.put(key, list);
		}

		public Map<String, List<PresetValueBean>> getFormedTimeList()
		{
			return formedTimeList;
		}

		/**
		 * Serializable through CommonSelectModel, which the Serializable SubCateBean needs for its
		 * lists.
		 */
		public static class PresetValueBean extends CommonSelectModel
		{
			private String value;

			public String getValue()
			{
				return value;
			}

			public void setValue(String value)
			{
				this.value = value;
			}
		}
	}
}
