/*
 * Static request builders for the platform's HTTP API. Most of them create AppRequestParams, call
 * putApp, choose a controller and action with putCtl and putAct, add their fields, and send the
 * request through the AppHttpUtil singleton; the result goes to the caller's
 * AppRequestCallBackProxy. Item edit, upload and payment setup calls use POST, while cart, bill
 * and scan calls use GET. Some calls switch off setNeedShowActInfo; what that changes is decided
 * inside AppRequestParams.
 */
package com.raltedex.hybrid.common;

import android.text.TextUtils;

import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestParams;

import java.io.File;

/**
 * 平台公共接口
 */

public class CommonInterface {

    /**
     * 商品编辑数据初始化
     */
    public static void requestGroupEdit(String act, String ctl, String id, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl(ctl);
        params.putAct(act);
        // An id of "0" is left out. For example, id "57" sends id=57 with edit_type 1, while "0"
        // sends only edit_type 1.
        if (!"0".equals(id)) {
            params.put("id", id);
        }
        // edit_type is always 1 for this request.
        params.put("edit_type", 1);
        AppHttpUtil.getInstance().post(params, callback);
    }

    /**
     * 运费详情
     */
    public static void requestCarriage(String carriage, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl("biz_goods");
        params.putAct("get_carriage_detail");
        // The carriage argument is sent under the key "id".
        params.put("id", carriage);
        AppHttpUtil.getInstance().post(params, callback);
    }

    /**
     * 获取餐饮车贴支付方式
     */
    public static void requestPayMethod(String param, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl("biz_store_deal_cart");
        params.putAct("pay");
        // The param string is passed through unchanged; requestDoPay, requestQrCode and
        // requestPayStatus send the same key to the same controller.
        params.put("param", param);
        AppHttpUtil.getInstance().post(params, callback);
    }


    /**
     * 选择支付方式
     */
    public static void requestDoPay(String param, int payType, String promoteType, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl("biz_store_deal_cart");
        params.putAct("do_pay");
        params.put("param", param);
        // pay_type is sent as an int. promote_type is left out when it is null or empty.
        params.put("pay_type", payType);
        if (!TextUtils.isEmpty(promoteType)) {
            params.put("promote_type", promoteType);
        }
        AppHttpUtil.getInstance().post(params, callback);
    }

    /**
     * 获取二维码
     */
    public static void requestQrCode(String param, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl("biz_store_deal_cart");
        params.putAct("payQrcode");
        params.put("param", param);
        AppHttpUtil.getInstance().post(params, callback);
    }

    /**
     * 获取二维码支付状态
     */
    public static void requestPayStatus(String param, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        // Turned off here as for the other cart-polling calls; it is set before the other fields.
        params.setNeedShowActInfo(false);
        params.putApp();
        params.putCtl("biz_store_deal_cart");
        params.putAct("payStatus");
        params.put("param", param);
        AppHttpUtil.getInstance().post(params, callback);
    }

    /**
     * 图片上传
     */
    public static void requestUploadImg(File file, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl("file");
        params.putAct("upload_img");

        // The upload is named from the current milliseconds plus ".jpg" and sent as image/jpg, so
        // two uploads in the same millisecond share a name.
        params.putFile("file", file, "image/jpg", System.currentTimeMillis() + ".jpg");

        AppHttpUtil.getInstance().post(params, callback);
    }

    /**
     * 商品编辑保存
     */
    public static void requestGroupEditPublish(final AppRequestParams params, AppRequestCallBackProxy callback) {
        // The caller builds the whole request, including ctl and act. With null params nothing is
        // sent and the callback is never invoked.
        if (params != null) {
            AppHttpUtil.getInstance().post(params, callback);
        }
    }

    /**
     * 获取账单设置
     */
    public static void requestBillingOption(AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl("biz_store_deal_cart");
        // Sent as a GET with only the controller set and no act.
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 完成账单
     */
    public static void requestBilling(String locationId, String mobile, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putAct("check");
        params.putCtl("biz_store_deal_cart");
        // Unlike the other cart calls, this one sends the location under "location_id" rather than
        // "param".
        params.put("location_id", locationId);
        params.put("mobile", mobile);
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 获取账单设置下的列表数据
     */
    public static void requestShopList(String locationId, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putAct("deals");
        params.putCtl("biz_store_deal_cart");
        // The location id travels under the key "param".
        params.put("param", locationId);
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 增加、减商品
     */
    public static void requestShopListCountChange(boolean add, String locationId, String dealId, String attrId, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.setNeedShowActInfo(false);
        params.putApp();
        // The add flag only chooses the act ("add" or "minus"); the location, deal and attribute
        // fields are the same in both cases.
        if (add) {
            params.putAct("add");
        } else {
            params.putAct("minus");
        }
        params.putCtl("biz_store_deal_cart");
        params.put("param", locationId);
        params.put("deal_id", dealId);
        params.put("attr_id", attrId);
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 根据扫码（barCode）筛选商品，并增加加入购物车数量
     */
    public static void requestAddByBarcode(String locationId, String barCode, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putAct("scanDeal");
        params.putCtl("biz_store_deal_cart");
        params.put("param", locationId);
        // The scanned code is sent as "barcode" together with the location under "param".
        params.put("barcode", barCode);
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 点餐部分手动输入数目接口，该接口同样也可用于 点餐部分增加 减少数量
     *
     * @param locationId
     * @param dealId
     * @param attrId
     * @param num
     * @param callback
     */
    public static void requestShopListCountEdit(String locationId, String dealId, String attrId, int num, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putAct("edit");
        params.putCtl("biz_store_deal_cart");
        params.put("param", locationId);
        params.put("deal_id", dealId);
        params.put("attr_id", attrId);
        // The count is sent as "number". Unlike requestShopListCountChange, this call leaves
        // needShowActInfo at its default.
        params.put("number", num);
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 取消账单
     */
    public static void requestCancelOrder(String locationId, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.setNeedShowActInfo(false);
        params.putApp();
        params.putAct("cancel");
        params.putCtl("biz_store_deal_cart");
        // Only the location is sent; needShowActInfo is turned off as for adding, removing and
        // committing.
        params.put("param", locationId);
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 提交购物车
     */
    public static void requestCommitShopList(String locationId, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.setNeedShowActInfo(false);
        params.putApp();
        params.putAct("do_order");
        params.putCtl("biz_store_deal_cart");
        // Submits the cart of the given location with act "do_order".
        params.put("param", locationId);
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 账单列表
     */
    public static void requestOrderList(String ym, int page, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl("biz_store_deal_order");
        // Paged list request with no act; create_ym and page are the only filters.
        params.put("create_ym", ym);
        params.put("page", page);
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 账单详情
     */
    public static void requestOrderDetail(String id, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl("biz_store_deal_order");
        params.putAct("view");
        // The bill id is sent as "id" under the "view" act of the order controller.
        params.put("id", id);
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 扫码支付
     */
    public static void requestScanPayQrcode(String param, String upm, String barcode, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.setNeedShowActInfo(false);
        params.putApp();
        params.putCtl("biz_store_deal_cart");
        params.putAct("scanPayQrcode");
        params.put("param", param);
        // upm and barcode are each optional and left out when null or empty; only param is always
        // sent.
        if (!TextUtils.isEmpty(upm)) {
            params.put("upm", upm);
        }
        if (!TextUtils.isEmpty(barcode)) {
            params.put("barcode", barcode);
        }
        AppHttpUtil.getInstance().get(params, callback);
    }

    /**
     * 扫码用户码
     */
    public static void requestScanUserQrcode(String barcode, AppRequestCallBackProxy callback) {
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl("biz_store_deal_cart");
        params.putAct("scanUserQrcode");
        // The scanned code is sent under the key "upm", not "barcode".
        params.put("upm", barcode);
        AppHttpUtil.getInstance().get(params, callback);
    }
}
