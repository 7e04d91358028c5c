package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.view.View;

import com.raltedex.hybrid.adapter.GroupEditStoreDialogAdapter;
import com.raltedex.hybrid.model.GroupEditModel;
import com.raltedex.lib.adapter.callback.ItemClickCallback;
import com.raltedex.lib.dialog.impl.FDialogMenu;

import java.util.List;

/**
 * The stores an item is sold in: a click checks or unchecks a store (checked 1 or 0); its button
 * ends the choice, and getData() then gives the stores with their checks.
 */
public class GroupEditStoreDialog extends FDialogMenu
{
    private GroupEditStoreDialogAdapter mAdapter;

    public GroupEditStoreDialog(Activity activity)
    {
        super(activity);
        setTextTitle("选择门店");
        setTextCancel("确定");
        mAdapter = new GroupEditStoreDialogAdapter(activity);
        mAdapter.setItemClickCallback(new ItemClickCallback<GroupEditModel.LocationInfosBean>()
        {
            @Override
            public void onItemClick(int position, GroupEditModel.LocationInfosBean item, View view)
            {
                // Any value other than 1, such as 0 or an unset value, becomes 1.
                item.setChecked(item.getChecked() == 1 ? 0 : 1);
                // The bean changed in place, so the rows are redrawn to show it.
                mAdapter.notifyDataSetChanged();
            }
        });
        setAdapter(mAdapter);
    }

    public void setData(List<GroupEditModel.LocationInfosBean> list)
    {
        mAdapter.getDataHolder().setData(list);
    }

    public List<GroupEditModel.LocationInfosBean> getData()
    {
        // Gives the holder's items, with the checks the clicks changed in place.
        return mAdapter.getDataHolder().getData();
    }
}
