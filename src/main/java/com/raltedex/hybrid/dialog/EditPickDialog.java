package com.raltedex.hybrid.dialog;

import android.app.Activity;

import com.raltedex.hybrid.adapter.EditPickDialogAdapter;
import com.raltedex.hybrid.model.PickModel;
import com.raltedex.lib.dialog.impl.FDialogMenu;
import com.raltedex.lib.selectmanager.FSelectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the goods may be picked up at the store: 是 ("1") or 否 ("0"), one of them picked (its selected flag, which the rows show, follows
 * the pick); its button ends the choice, and getData() then gives the picked value.
 */
public class EditPickDialog extends FDialogMenu
{
    private EditPickDialogAdapter mAdapter;

    public EditPickDialog(Activity activity)
    {
        super(activity);
        setTextTitle("自提");
        setTextCancel("确定");
        mAdapter = new EditPickDialogAdapter(activity);
        // Keeps each model's selected flag in step with the select manager, because the rows draw
        // from that flag.
        mAdapter.getSelectManager().addCallback(new FSelectManager.Callback<PickModel>()
        {
            @Override
            public void onNormal(PickModel item)
            {
                item.setSelected(false);
            }

            @Override
            public void onSelected(PickModel item)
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
        List<PickModel> list = new ArrayList<>();
        list.add(item("是", "1"));
        list.add(item("否", "0"));
        mAdapter.getDataHolder().setData(list);
        for (PickModel model : list)
        {
            // A value other than "1" or "0", or null, leaves nothing picked.
            if (model.getValue().equals(value))
            {
                mAdapter.getSelectManager().setSelected(model, true);
            }
        }
    }

    private static PickModel item(String name, String value)
    {
        PickModel model = new PickModel();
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
