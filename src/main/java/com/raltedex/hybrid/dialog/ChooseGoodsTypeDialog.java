/*
 * The list shows the given spec types through a GoodsTypeAdapter. A tap passes the chosen type to
 * the owning screen and then closes the dialog.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.view.View;

import com.raltedex.hybrid.activity.EditSpecsActivity;
import com.raltedex.hybrid.adapter.GoodsTypeAdapter;
import com.raltedex.hybrid.model.GoodsTypeListBean;
import com.raltedex.lib.adapter.callback.ItemClickCallback;

import java.util.List;

/**
 * The list of spec types of the specs screen: a pick sets the screen's type and closes.
 */
public class ChooseGoodsTypeDialog extends ListDialog<GoodsTypeListBean>
{
	public ChooseGoodsTypeDialog(final Activity activity, List<GoodsTypeListBean> list)
	{
		super(activity);
		setTitle("选择规格类型");
		GoodsTypeAdapter adapter = new GoodsTypeAdapter(activity);
		// The list is shown as given, with no sorting or filtering.
		adapter.getDataHolder().setData(list);
		// The click casts the activity to EditSpecsActivity, so this dialog works only from that
		// screen.
		setAdapter(adapter, new ItemClickCallback<GoodsTypeListBean>()
		{
			@Override
			public void onItemClick(int position, GoodsTypeListBean item, View view)
			{
				((EditSpecsActivity) activity).updateGoodsTypeModel(item);
				// The dialog closes only after the screen has taken the new type.
				dismiss();
			}
		});
	}
}
