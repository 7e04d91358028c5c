package com.raltedex.hybrid.dialog;

import android.app.Activity;

import com.raltedex.hybrid.adapter.BillStoreDialogAdapter;
import com.raltedex.hybrid.model.GroupEditModel;
import com.raltedex.lib.dialog.impl.FDialogMenu;

import java.util.List;

/**
 * The stores to bill in, one of which is picked; its button closes the dialog, and getData() then
 * tells the picked store by checked 1.
 */
public class BillStoreDialog extends FDialogMenu
{
    private BillStoreDialogAdapter mAdapter;

    public BillStoreDialog(Activity activity)
    {
        super(activity);
        setTextTitle("选择门店");
        // The cancel button acts as the confirm button. Its tap closes the dialog, and the pick is
        // read with getData().
        setTextCancel("确定");
        mAdapter = new BillStoreDialogAdapter(activity);
        setAdapter(mAdapter);
    }

    /** Shows the stores, the one checked 1 picked. */
    public void setData(List<GroupEditModel.LocationInfosBean> list)
    {
        // The data is set first, so the selection marks the items the adapter holds.
        mAdapter.getDataHolder().setData(list);
        for (GroupEditModel.LocationInfosBean model : mAdapter.getDataHolder().getData())
        {
            if (model.getChecked() == 1)
            {
                // Every item with checked 1 is marked selected.
                mAdapter.getSelectManager().setSelected(model, true);
            }
        }
    }

    /** The stores, the picked one checked 1 and the others 0. */
    public List<GroupEditModel.LocationInfosBean> getData()
    {
        List<GroupEditModel.LocationInfosBean> list = mAdapter.getDataHolder().getData();
        for (GroupEditModel.LocationInfosBean model : list)
        {
            // checked is rewritten from the selection on every call, so the adapter's items carry
            // the pick.
            model.setChecked(mAdapter.getSelectManager().isSelected(model) ? 1 : 0);
        }
        return list;
    }
}
