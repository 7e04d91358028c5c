/*
 * Binds cart items to rows with an image, name, spec, price and an add/subtract counter, and sends
 * count changes to the server through CommonInterface. A plus or minus tap goes to requestData. A
 * remove tap opens a confirm dialog that sends a decrease. An edit tap opens a number dialog that
 * sends the typed count. The success handlers store the returned count, drop the item from the
 * data when that count is 0 or below, pass cart totals to ShopListActivity and rebind the list.
 * getActivity() is cast to BaseActivity and ShopListActivity, so the host must be both where those
 * casts run.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.bumptech.glide.Glide;
import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.activity.ShopListActivity;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.customview.AddAndSubNumberView;
import com.raltedex.hybrid.dialog.NumberEditDialog;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.ShopListCountChangeModel;
import com.raltedex.hybrid.model.ShopListModel;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.lib.dialog.FIDialogConfirm;
import com.raltedex.lib.dialog.impl.FDialog;
import com.raltedex.lib.dialog.impl.FDialogConfirm;
import com.raltedex.lib.utils.extend.FActivityStack;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

public class ShopListAdapter extends FSelectSimpleAdapter<ShopListModel.CartBean.ListBean> {

    /**
     * Passed unchanged as the second argument of every count-change and count-edit request this
     * adapter makes.
     */
    private String param;
    private String totalPrice;
    /**
     * Created on first use and reused afterwards; only its content text changes between showings.
     */
    private FDialogConfirm infoDialog;

    public String getTotalPrice() {
        return totalPrice;
    }

    public ShopListAdapter(String param, Activity activity) {
        super(activity);
        this.param = param;
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final ShopListModel.CartBean.ListBean model) {
        ImageView ivGroup = get(R.id.iv_group, convertView);
        TextView tvInfo = get(R.id.tv_info, convertView);
        TextView tvSpec = get(R.id.tv_spec, convertView);
        TextView tvPrice = get(R.id.tv_price, convertView);
        AddAndSubNumberView number_count = get(R.id.number_count, convertView);

        Glide.with(getActivity()).load(model.getIcon()).into(ivGroup);
        SDViewBinder.setTextView(tvInfo, model.getName());
        // An item without attributes gets a single space, so the row does not keep the spec text
        // of a previous item.
        if (!TextUtils.isEmpty(model.getAttr_str())) {
            SDViewBinder.setTextView(tvSpec, model.getAttr_str());
        } else {
            SDViewBinder.setTextView(tvSpec, " ");
        }
        SDViewBinder.setTextView(tvPrice, "售价: " + model.getDisu_price() + "元");
        // Items with an empty number have their counter hidden and get no change listener.
        if (TextUtils.isEmpty(model.getNumber())) {
            SDViewUtil.hide(number_count);
        } else {
            // Integer.parseInt throws NumberFormatException unless the number is a plain integer
            // string such as "3".
            number_count.setNumber(Integer.parseInt(model.getNumber()));
            // The listener is replaced on every bind, so it always acts on the model this row
            // shows now.
            number_count.setChangeListener(new AddAndSubNumberView.OnValueChangeListener() {
                @Override
                public void onRemove() {
                    showPromptDialog(model);
                }

                @Override
                public void onChange(View view, int value, boolean isAdd) {
                    requestData(isAdd, model);
                }

                @Override
                public void onClickEdit() {
                    editNumber(model);
                }
            });
        }
    }

    //点击加减请求
    private void requestData(final boolean isAdd, final ShopListModel.CartBean.ListBean model) {
        ((BaseActivity) getActivity()).showDialog();
        // isAdd chooses an increase or a decrease. The item is identified by its deal id and
        // attribute id together.
        CommonInterface.requestShopListCountChange(isAdd, param, model.getDeal_id(), model.getAttr_id(),
                new AppRequestCallBackProxy(new AppRequestCallback<ShopListCountChangeModel>() {
                    @Override
                    protected void onSuccess(SDResponse resp) {
                        // A status of 1 is success. The new count comes from the add result after
                        // an increase, and from the minus result after a decrease.
                        if (actModel.getStatus() == 1) {
                            ShopListCountChangeModel.RstBean rst;
                            if (isAdd) {
                                rst = actModel.getAddRst();
                            } else {
                                rst = actModel.getMinusRst();
                            }
                            if (rst != null && !TextUtils.isEmpty(rst.getNumber())) {
                                // At 0 or below the item is removed from the list data. For
                                // example, a decrease from 1 that returns "0" removes the row. The
                                // number is still stored on the removed model.
                                if (Integer.valueOf(rst.getNumber()) <= 0) {
                                    getDataHolder().getData().remove(model);
                                }
                                model.setNumber(rst.getNumber());
                            }
                            // Totals are pushed to ShopListActivity only when the response carries
                            // a cart; otherwise the shown totals stay as they were.
                            if (actModel.getCart() != null) {
                                ((ShopListActivity) getActivity()).updatePriceAndCount(actModel.getCart().getTotalPrice(), actModel.getCart().getDealNums());
                            }
                            notifyDataSetChanged();
                        } else {
                            // On failure the rows are bound again, so the clicked row's counter
                            // shows the item's count as the server still holds it.
                            notifyDataSetChanged();
                            showInfoDialog(actModel.getInfo());
                        }
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        // The loading dialog shown before the request is dismissed here rather
                        // than in onSuccess, so it is not tied to either branch above.
                        super.onFinish(resp);
                        ((BaseActivity) getActivity()).dismissDialog();
                    }
                }));
    }

    private void showInfoDialog(String info) {
        // TextUtils.isEmpty covers both null and "", so neither shows a dialog.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        if (infoDialog == null) {
            // The dialog is bound to the top activity of FActivityStack when it is first created
            // and keeps that activity for later showings.
            infoDialog = new FDialogConfirm(FActivityStack.getInstance().getLastActivity());
            infoDialog.setTextTitle(null);
            infoDialog.tv_content.setGravity(Gravity.CENTER);
            infoDialog.setTextConfirm("确定");
            infoDialog.setTextCancel(null);
        }
        infoDialog.setTextContent(info);
        infoDialog.showCenter();
    }

    /**
     * 显示删除提示的对话框
     */
    private void showPromptDialog(final ShopListModel.CartBean.ListBean model) {
        // A new confirm dialog is built for every remove request, unlike the cached info dialog.
        FDialogConfirm dialog = new FDialogConfirm(FActivityStack.getInstance().getLastActivity());
        dialog.setTextTitle(null);
        dialog.fl_content.setPadding(0, 50, 0, 50);
        dialog.setTextContent("是否移除此商品？");
        dialog.tv_content.setGravity(Gravity.CENTER);
        dialog.setTextCancel("否");
        dialog.setTextConfirm("是");
        dialog.setCallback(new FIDialogConfirm.Callback() {
            @Override
            public void onClickCancel(View v, FDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm(View v, FDialog dialog) {
                // The removal is sent as a single decrease with isAdd false, so the server's
                // returned count decides whether the item leaves the cart. No loading dialog is
                // shown for this request.
                CommonInterface.requestShopListCountChange(false, param, model.getDeal_id(), model.getAttr_id(), new AppRequestCallBackProxy(new AppRequestCallback<ShopListCountChangeModel>() {
                    @Override
                    protected void onSuccess(SDResponse resp) {
                        // Success is judged by getBizOK here, not by the status check that
                        // requestData uses.
                        if (actModel.getBizOK()) {

                            ShopListCountChangeModel.RstBean minus = actModel.getMinusRst();
                            ShopListCountChangeModel.RstBean add = actModel.getAddRst();
                            // The add result is preferred when it carries a number; otherwise the
                            // minus result is used.
                            if (add != null && !TextUtils.isEmpty(add.getNumber())) {
                                removeModel(add, actModel.getCart(), model, actModel.getInfo());
                            } else {
                                removeModel(minus, actModel.getCart(), model, actModel.getInfo());
                            }
                        } else {
                            SDToast.showToast(actModel.getInfo());
                        }
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        super.onFinish(resp);
                    }
                }));
                // The dialog closes as soon as the request is sent, without waiting for the
                // response.
                dialog.dismiss();
            }
        });
        dialog.showCenter();
    }

    /**
     * Removes the item only when the returned number is 0 or below, then updates the totals and
     * rebinds. A positive number keeps the item and shows the server's info as a toast. A null
     * result or an empty number does nothing.
     */
    private void removeModel(ShopListCountChangeModel.RstBean rstBean, ShopListCountChangeModel.CartBean cartBean, ShopListModel.CartBean.ListBean item, String appInfo) {
        if (rstBean != null && !TextUtils.isEmpty(rstBean.getNumber())) {
            if (Integer.valueOf(rstBean.getNumber()) <= 0) {
                getDataHolder().getData().remove(item);
                if (cartBean != null) {
                    ((ShopListActivity) getActivity()).updatePriceAndCount(cartBean.getTotalPrice(), cartBean.getDealNums());
                }
                notifyDataSetChanged();
            } else {
                SDToast.showToast(appInfo);
            }
        }
    }

    /**
     * 编辑数量
     *
     * @param model
     */
    private void editNumber(final ShopListModel.CartBean.ListBean model) {
        // Prefills the dialog with the item's count (only rows with a number show the counter).
        NumberEditDialog dialogNumber = new NumberEditDialog(getActivity());
        dialogNumber.setNumber(Integer.parseInt(model.getNumber()));
        dialogNumber.setTextTitle("修改购买数量");
        // Automatic dismissal is turned off so the confirm handler decides when the dialog closes.
        dialogNumber.setDismissAfterClick(false);
        dialogNumber.setCallback(new FIDialogConfirm.Callback() {
            @Override
            public void onClickCancel(View v, FDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm(View v, FDialog dialog) {
                // The number is read when confirm is clicked and sent as num, together with the
                // item's deal id and attribute id.
                final int num = dialogNumber.getNumber();
                CommonInterface.requestShopListCountEdit(param, model.getDeal_id(), model.getAttr_id(), num, new AppRequestCallBackProxy(new AppRequestCallback<ShopListCountChangeModel>() {
                    @Override
                    protected void onSuccess(SDResponse resp) {
                        if (actModel.getBizOK()) {
                            // An edit reads only the add result, whether the new count is higher
                            // or lower. A returned number of 0 or below drops the item from the
                            // list data.
                            ShopListCountChangeModel.RstBean rst = actModel.getAddRst();
                            if (rst != null && !TextUtils.isEmpty(rst.getNumber())) {
                                if (Integer.valueOf(rst.getNumber()) <= 0) {
                                    getDataHolder().getData().remove(model);
                                }
                                model.setNumber(rst.getNumber());
                            }
                            if (actModel.getCart() != null) {
                                ((ShopListActivity) getActivity()).updatePriceAndCount(actModel.getCart().getTotalPrice(), actModel.getCart().getDealNums());
                            }
                            // The rows are bound again, so the counter shows the count the server
                            // returned.
                            dialogNumber.dismiss();
                            notifyDataSetChanged();
                        } else {
                            // On failure the edit leaves the counter as it is, and the dialog stays
                            // open.
                            SDToast.showToast(actModel.getInfo());
                        }
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        super.onFinish(resp);
                    }
                }));
            }
        });
        dialogNumber.showCenter();
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // Every cart item uses this row layout, which must provide the image, text and counter
        // views read in onBindData.
        return R.layout.item_shop_list;
    }
}
