/*
 * Binds one row per attribute combination, with stock, price and, for goods, barcode fields. Each
 * committed value is mirrored into three caller-owned maps keyed by the combination's spec_names.
 * Values are committed when a field loses focus. clearAllFocus clears focus from every item view,
 * which makes those listeners commit pending edits. Binding also seeds the maps from the model, so
 * each bound row with a name has entries in them.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.GroupEditModel;
import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;

import java.util.List;
import java.util.Map;

public class SpecsCompositeAdapter extends FSimpleAdapter<GroupEditModel.DealAttrStockJsonBean>
{
	/**
	 * 库存
	 */
	private Map<String, String> compositeStock;
	/**
	 * 价格
	 */
	private Map<String, String> compositePrice;
	/**
	 * 商品条码
	 */
	private Map<String, String> compositeBarCode;
	/**
	 * 是否为商品编辑
	 */
	private boolean isGoods;
	/**
	 * 限制的售价（防止属性售价比商品售价低）
	 */
	private String limitPrice;
	
	/**
	 * @param activity
	 * @param isGoods 是否为商品编辑item
	 * @param limitPrice 限制的售价
	 * @param compositeStock 库存
	 * @param compositePrice 价格
	 * @param compositeBarCode 商品条码
	 */
	public SpecsCompositeAdapter(Activity activity,boolean isGoods,String limitPrice,Map compositeStock,Map compositePrice,Map compositeBarCode)
	{
		super(activity);
		// The maps are kept by reference, so every put below is visible to the caller that passed
		// them in.
		this.compositeStock = compositeStock;
		this.compositePrice = compositePrice;
		this.compositeBarCode = compositeBarCode;
		this.isGoods = isGoods;
		this.limitPrice = limitPrice;
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_specs_composite;
	}

	@Override
	public void onBindData(int position, View convertView, ViewGroup parent, final GroupEditModel.DealAttrStockJsonBean model)
	{
		final TextView tvComposite = get(R.id.tv_composite,convertView);
		final EditText edit_stock = get(R.id.edit_stock,convertView);
		final EditText edit_price = get(R.id.edit_price,convertView);
		final EditText edit_bar_code = get(R.id.edit_bar_code,convertView);
		
		SDViewBinder.setTextView(tvComposite,model.getSpec_names());
		
		edit_stock.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				String stock = "";
				if(!TextUtils.isEmpty(edit_stock.getText())){
					stock = edit_stock.getText().toString();
				}
				// Commits on blur only when the text differs from the model; an emptied field is
				// stored as "".
				if (!hasFocus && !stock.equals(model.getStock_cfg()))
				{
					compositeStock.put(model.getSpec_names(), stock);
					model.setStock_cfg(stock);
				}
			}
		});
		
		edit_price.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				String price = "";
				if(!TextUtils.isEmpty(edit_price.getText())){
					price = edit_price.getText().toString();
				}
				// An empty price is never committed, so clearing the field leaves the previous
				// price in the model and map. For example, with limitPrice "10", entering "8.5" is
				// refused and both are set to null, while entering "12" is stored.
				if(!hasFocus && !TextUtils.isEmpty(price) && !price.equals(model.getPrice())){
					// A price that is no number (such as ".") counts as 0, below the item price, and
					// is refused; with no item price it counts as none, so saving asks for a price.
					float priceValue = 0;
					try
					{
						priceValue = Float.parseFloat(price);
					} catch (NumberFormatException e)
					{
						price = "";
					}
					// 属性销售价不能小于商品销售价
					if (!TextUtils.isEmpty(limitPrice) && Float.parseFloat(limitPrice) > priceValue){
						SDToast.showToast("属性销售价不能小于商品销售价"+ "¥:" + limitPrice);
						model.setPrice(null);
						compositePrice.put(model.getSpec_names(), null);
						edit_price.setText(null);
						return;
					}
					compositePrice.put(model.getSpec_names(), price);
					model.setPrice(price);
				}
			}
		});

		edit_bar_code.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				String bar_code = "";
				if(!TextUtils.isEmpty(edit_bar_code.getText())){
					bar_code = edit_bar_code.getText().toString();
				}
				if (!hasFocus && !bar_code.equals(model.getBarcode()))
				{
					compositeBarCode.put(model.getSpec_names(), bar_code);
					model.setBarcode(bar_code);
				}
			}
		});

		// Text is set after the listeners are attached; they react only to focus changes, so this
		// setText commits nothing.
		edit_stock.setText(model.getStock_cfg());
		edit_price.setText(model.getPrice());
		
		// Rows without spec_names are left out of the maps, and barcodes are seeded only when
		// editing goods.
		if(!TextUtils.isEmpty(model.getSpec_names())){
			compositeStock.put(model.getSpec_names(),  model.getStock_cfg());
			compositePrice.put(model.getSpec_names(),  model.getPrice());
			if(isGoods){
				compositeBarCode.put(model.getSpec_names(), model.getBarcode());
			}
		}
		
		if(isGoods  ){
			edit_bar_code.setVisibility(View.VISIBLE);
			edit_bar_code.setText(model.getBarcode());
			
		}else{
			edit_bar_code.setVisibility(View.GONE);
		}
	}

	/**
	 * Calls clearFocus on each item view the adapter holds for every position, so any field that
	 * still has focus fires its blur listener and writes its value into the maps.
	 */
	public void clearAllFocus()
	{
		for (int i = 0; i < getCount(); i++)
		{
			List<View> items = getItemView(i);
			if (!FCollectionUtil.isEmpty(items))
			{
				for (int j = 0, size = items.size(); j < size; j++)
				{
					final View view = items.get(j);
					if (view != null)
					{
						view.clearFocus();
					}
				}
			}
		}
	}
}
