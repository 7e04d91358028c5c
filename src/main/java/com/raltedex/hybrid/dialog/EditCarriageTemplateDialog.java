package com.raltedex.hybrid.dialog;

import android.app.Activity;

import com.raltedex.hybrid.adapter.EditCarriageTemplateDialogAdapter;
import com.raltedex.hybrid.model.CarriageTemplateModel;
import com.raltedex.lib.dialog.impl.FDialogMenu;
import com.raltedex.lib.selectmanager.FSelectManager;

import java.util.List;

/**
 * The shop's carriage templates, one of which is picked (its selected flag, which the rows
 * show, follows the pick); its button ends the choice, and getData() then gives the picked
 * template, or null.
 */
public class EditCarriageTemplateDialog extends FDialogMenu
{
    private EditCarriageTemplateDialogAdapter mAdapter;

    public EditCarriageTemplateDialog(Activity activity)
    {
        super(activity);
        setTextTitle("运费模板");
        setTextCancel("确定");
        mAdapter = new EditCarriageTemplateDialogAdapter(activity);
        // Keeps each bean's selected flag in step with the select manager, because the rows draw
        // from that flag.
        mAdapter.getSelectManager().addCallback(new FSelectManager.Callback<CarriageTemplateModel.CarriageTemplateBean>()
        {
            @Override
            public void onNormal(CarriageTemplateModel.CarriageTemplateBean item)
            {
                item.setSelected(false);
            }

            @Override
            public void onSelected(CarriageTemplateModel.CarriageTemplateBean item)
            {
                item.setSelected(true);
            }
        });
        setAdapter(mAdapter);
    }

    /** Shows the templates, the one with selectedId picked. */
    public void setData(List<CarriageTemplateModel.CarriageTemplateBean> list, String selectedId)
    {
        // The list is set before the pick, so the picked bean is one of the shown items.
        mAdapter.getDataHolder().setData(list);
        for (CarriageTemplateModel.CarriageTemplateBean bean : list)
        {
            // A selectedId that matches no bean leaves nothing picked, and getData() then gives
            // null.
            if (bean.getId().equals(selectedId))
            {
                mAdapter.getSelectManager().setSelected(bean, true);
            }
        }
    }

    public CarriageTemplateModel.CarriageTemplateBean getData()
    {
        return mAdapter.getSelectManager().getSelectedItem();
    }
}
