package com.raltedex.hybrid.dialog;

import android.app.Activity;

import com.raltedex.hybrid.adapter.EditRefundDialogAdapter;
import com.raltedex.hybrid.model.RefundModel;
import com.raltedex.lib.dialog.impl.FDialogMenu;
import com.raltedex.lib.selectmanager.FSelectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the item may be refunded: 是 ("1") or 否 ("0"), one of them picked (its selected flag, which the rows show, follows
 * the pick); its button ends the choice, and getData() then gives the picked value.
 */
public class EditRefundDialog extends FDialogMenu
{
    private EditRefundDialogAdapter mAdapter;

    public EditRefundDialog(Activity activity)
    {
        super(activity);
        setTextTitle("退款");
        setTextCancel("确定");
        mAdapter = new EditRefundDialogAdapter(activity);
        // Keeps each model's selected flag in step with the select manager, because the rows draw
        // from that flag.
        mAdapter.getSelectManager().addCallback(new FSelectManager.Callback<RefundModel>()
        {
            @Override
            public void onNormal(RefundModel item)
            {
                item.setSelected(false);
            }

            @Override
            public void onSelected(RefundModel item)
            {
                item.setSelected(true);
            }
        });
        setAdapter(mAdapter);
    }

    /** Shows 是 and 否, the one whose value is value picked. */
    public void setData(String value)
    {
        // A new list on every call, so models and flags from an earlier setData are dropped.
        List<RefundModel> list = new ArrayList<>();
        list.add(item("是", "1"));
        list.add(item("否", "0"));
        mAdapter.getDataHolder().setData(list);
        for (RefundModel model : list)
        {
            // A value other than "1" or "0", or null, leaves nothing picked.
            if (model.getValue().equals(value))
            {
                mAdapter.getSelectManager().setSelected(model, true);
            }
        }
    }

    private static RefundModel item(String name, String value)
    {
        RefundModel model = new RefundModel();
        model.setName(name);
        model.setValue(value);
        return model;
    }

    public String getData()
    {
        // Needs a picked item; with none, there is no item to read the value from.
        return mAdapter.getSelectManager().getSelectedItem().getValue();
    }
}
