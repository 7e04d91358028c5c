package com.raltedex.hybrid.dialog;

import android.app.Activity;

import com.raltedex.hybrid.adapter.EditDeliveryDialogAdapter;
import com.raltedex.hybrid.model.CarriageTemplateModel;
import com.raltedex.lib.dialog.impl.FDialogMenu;

import java.util.List;

/**
 * The delivery types of a goods item, one of which is picked; its button ends the choice, and
 * getData() then gives the picked type, or null.
 */
public class EditDeliveryDialog extends FDialogMenu
{
    private EditDeliveryDialogAdapter mAdapter;

    public EditDeliveryDialog(Activity activity)
    {
        super(activity);
        setTextTitle("配送方式");
        setTextCancel("确定");
        mAdapter = new EditDeliveryDialogAdapter(activity);
        setAdapter(mAdapter);
    }

    /**
     * A new item (id "0") starts on the default type (is_default 1), a stored one on the type
     * whose value is deliveryType.
     */
    public void setData(List<CarriageTemplateModel.DeliveryTypeBean> list, String id, String deliveryType)
    {
        mAdapter.getDataHolder().setData(list);
        for (CarriageTemplateModel.DeliveryTypeBean bean : list)
        {
            // "0".equals(id) also covers a null id, which falls to the deliveryType match. A null
            // deliveryType matches no bean.
            if ("0".equals(id) ? bean.getIs_default() == 1 : bean.getValue().equals(deliveryType))
            {
                mAdapter.getSelectManager().setSelected(bean, true);
            }
        }
    }

    /**
     * Null when no bean matched in setData and none was clicked.
     */
    public CarriageTemplateModel.DeliveryTypeBean getData()
    {
        return mAdapter.getSelectManager().getSelectedItem();
    }
}
