/*
 * Drives the cashier screens end to end against the MapiServer of MapiServerBase: billing options
 * open a cart, the cart adds goods and commits an order, the pay methods pick a discount and a
 * payment, and the QR or customer-code screens finish it. Carts and orders are built by calling
 * the app's own mapi acts over HTTP. The param those acts answer goes to each activity in the
 * EXTRA_PARAM extra. Replies arrive asynchronously, so tests poll with await before asserting.
 * server.act swaps an act's reply, and tests change server.cart's goods and orders to force
 * refusals or payments.
 */
package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.adapter.OrderDetailAdapter;
import com.raltedex.hybrid.customview.AddAndSubNumberView;
import com.raltedex.hybrid.dialog.SDDialogInput;
import com.raltedex.hybrid.jshandler.AppJsHandler;
import com.raltedex.hybrid.model.OrderDetailModel;
import com.raltedex.lib.dialog.impl.FDialogConfirm;
import com.raltedex.lib.dialog.impl.FDialogMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import cn.raltedex.yi.BuildConfig;
import cn.raltedex.yi.R;
import mapi.MapiServer;

@RunWith(RobolectricTestRunner.class)
public class CashierTest extends MapiServerBase
{
    /** The cart's total (its rows have a tv_price too). */
    private static String total(ShopListActivity shop)
    {
        return ((TextView) shop.findViewById(R.id.rl_balance).findViewById(R.id.tv_price)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> clazz, Intent intent)
    {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** A mapi act called as the app calls it; answers its JSON. */
    static String call(String query) throws Exception
    {
        // The query goes right after the base URL and ctl, so callers pass raw act=...&... pairs
        // and nothing is URL-encoded. The \A delimiter makes the whole body one token; next()
        // throws NoSuchElementException on an empty body.
        try (InputStream in = new URL(BuildConfig.SERVER_URL_MAPI_URL + "ctl=biz_store_deal_cart&" + query).openStream())
        {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    static String newCart() throws Exception
    {
        // The check act opens a cart for location 1 and the phone; its param names that cart in
        // every later act.
        return JSON.parseObject(call("act=check&location_id=1&mobile=13800138000")).getString("param");
    }

    /** An order of one bottle of water (2.00); answers its param. */
    static String newOrder() throws Exception
    {
        String param = newCart();
        call("act=scanDeal&barcode=6901234500011&param=" + param);
        // do_order commits the cart and answers a new param, the order's, which replaces the
        // cart's.
        return JSON.parseObject(call("act=do_order&param=" + param)).getString("param");
    }

    private static ShopListActivity openCart(String param) throws Exception
    {
        ShopListActivity shop = open(ShopListActivity.class, new Intent().putExtra(ShopListActivity.EXTRA_PARAM, param));
        // The count text starts with 已购买 only once the cart has loaded.
        await(() -> text(shop, R.id.tv_count).startsWith("已购买"));
        return shop;
    }

    private static PayMethodActivity openPayMethods(String param) throws Exception
    {
        PayMethodActivity pay = open(PayMethodActivity.class, new Intent().putExtra(ShopListActivity.EXTRA_PARAM, param));
        // The pay list has an adapter only after the pay methods arrive.
        await(() -> ((ListView) pay.findViewById(R.id.lv_pay)).getAdapter() != null);
        return pay;
    }

    private static View row(Activity activity, int listId, int position)
    {
        ListView list = (ListView) activity.findViewById(listId);
        // Builds a fresh row from the adapter with no view to recycle, not a laid-out child, so
        // any position works; counts() below reads laid-out children.
        return list.getAdapter().getView(position, null, list);
    }

    private static KeyEvent enter()
    {
        // A lone ACTION_UP Enter; the fields asserted on below react to it without a preceding
        // ACTION_DOWN.
        return new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
    }

    private static String latestText()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null whenever the newest dialog is not a showing FDialogConfirm, so assertEquals(null,
        // latestText()) means no confirm is up.
        return dialog instanceof FDialogConfirm && dialog.isShowing() ? ((FDialogConfirm) dialog).tv_content.getText().toString() : null;
    }

    @Test
    public void theBridgeOpensBillingWhichNeedsAStoreAndAPhoneThenOpensTheCart() throws Exception
    {
        Activity page = Robolectric.setupActivity(Activity.class);
        // open_billing on the JS bridge starts BillingOptionActivity from the page; the activity
        // is then opened from that intent.
        new AppJsHandler(page, null).open_billing();
        BillingOptionActivity billing = open(BillingOptionActivity.class, shadowOf(page).getNextStartedActivity());
        EditText phone = (EditText) billing.findViewById(R.id.et_phone);
        phone.setText("13800138000");
        billing.findViewById(R.id.btn_billing).performClick();
        // A valid phone alone is refused until a store is picked.
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());

        // The store list loads asynchronously, so the picker is clicked again until its
        // FDialogMenu appears.
        await(() -> {
            billing.findViewById(R.id.crv_store).performClick();
            return ShadowDialog.getLatestDialog() instanceof FDialogMenu;
        });
        FDialogMenu stores = (FDialogMenu) ShadowDialog.getLatestDialog();
        // Picks the menu's second store; tv_cancel then closes the menu, and the choice stays
        // shown.
        stores.lv_content.getAdapter().getView(1, null, stores.lv_content).performClick();
        stores.tv_cancel.performClick();
        assertEquals("东门分店", text(billing, R.id.tv_right));

        // Ten digits are refused with a toast, and the field is emptied.
        phone.setText("1380013800");
        billing.findViewById(R.id.btn_billing).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("", phone.getText().toString());

        phone.setText("13800138000");
        // Enter in the phone field submits like btn_billing; the cart activity starts once the
        // check reply is in.
        phone.dispatchKeyEvent(enter());
        await(() -> shadowOf(billing).peekNextStartedActivity() != null);
        Intent cart = shadowOf(billing).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), cart.getComponent().getClassName());
        assertNotNull(cart.getStringExtra(ShopListActivity.EXTRA_PARAM));
    }

    @Test
    public void goodsAreAddedByTypedAndScannedBarcodes() throws Exception
    {
        ShopListActivity shop = openCart(newCart());
        EditText code = (EditText) shop.findViewById(R.id.et_code);
        code.setText("6901234500011");
        shop.findViewById(R.id.btn_add).performClick();
        await(() -> text(shop, R.id.tv_count).equals("已购买1件商品"));
        assertEquals("¥2.00", total(shop));

        // The field clears on Enter at once, while the toast for the unknown code waits for the
        // reply.
        code.setText("404");
        code.dispatchKeyEvent(enter());
        assertEquals("", code.getText().toString());
        await(() -> "未找到该条码的商品".equals(ShadowToast.getTextOfLatestToast()));

        shop.findViewById(R.id.iv_scan).performClick();
        // The scanner is started for result; receiveResult hands back result code 10 and the code
        // in extra_result_success_string.
        Intent scan = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(MyCaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(shop).receiveResult(scan, 10, new Intent().putExtra("extra_result_success_string", "6901234500028"));
        await(() -> text(shop, R.id.tv_count).equals("已购买2件商品"));
        // 2.00 + 59.00: the shirt costs 59.00, and row 1 shows its spec.
        assertEquals("¥61.00", total(shop));
        assertEquals("红色 L", ((TextView) row(shop, R.id.gl_shop, 1).findViewById(R.id.tv_spec)).getText().toString());
    }

    @Test
    public void countsChangeByPlusMinusAndTheDialogAndARowAtOneIsRemoved() throws Exception
    {
        String param = newCart();
        call("act=scanDeal&barcode=6901234500011&param=" + param);
        call("act=scanDeal&barcode=6901234500028&param=" + param);
        ShopListActivity shop = openCart(param);
        // Row 1 is the shirt: plus takes the cart to 3 goods and minus back to 2.
        row(shop, R.id.gl_shop, 1).findViewById(R.id.btn_add).performClick();
        await(() -> text(shop, R.id.tv_count).equals("已购买3件商品"));
        row(shop, R.id.gl_shop, 1).findViewById(R.id.btn_sub).performClick();
        await(() -> text(shop, R.id.tv_count).equals("已购买2件商品"));

        // edit_number opens an FDialogConfirm with an et_number field; 9 is over the shirt's stock
        // of 5, so it is refused and the dialog stays.
        row(shop, R.id.gl_shop, 1).findViewById(R.id.edit_number).performClick();
        FDialogConfirm edit = (FDialogConfirm) ShadowDialog.getLatestDialog();
        EditText number = (EditText) edit.findViewById(R.id.et_number);
        number.setText("9");
        edit.tv_confirm.performClick();
        await(() -> "库存不足，最多可购买5件".equals(ShadowToast.getTextOfLatestToast()));
        number.setText("4");
        edit.tv_confirm.performClick();
        // 4 shirts and 1 water make 5 goods, 4 × 59.00 + 2.00 = 238.00, and the accepted edit
        // closes the dialog.
        await(() -> text(shop, R.id.tv_count).equals("已购买5件商品"));
        assertEquals("¥238.00", total(shop));
        assertFalse(edit.isShowing());

        // Minus on the water at 1 asks to remove it instead of going to 0; confirming drops the
        // row.
        row(shop, R.id.gl_shop, 0).findViewById(R.id.btn_sub).performClick();
        assertEquals("是否移除此商品？", latestText());
        ((FDialogConfirm) ShadowDialog.getLatestDialog()).tv_confirm.performClick();
        await(() -> text(shop, R.id.tv_count).equals("已购买4件商品"));
        assertEquals(1, ((ListView) shop.findViewById(R.id.gl_shop)).getAdapter().getCount());
    }

    @Test
    public void anItemWithoutASpecIdAddedTwiceStaysOneRow() throws Exception
    {
        ShopListActivity shop = openCart(newCart());
        // An array so the lambda can count up across calls.
        int[] number = {0};
        // Every scanDeal now answers the same deal_id, no spec id, and a number of 1 then 2, so
        // the second add must update the first row instead of adding another.
        server.act("biz_store_deal_cart", "scanDeal", r -> {
            Map<String, Object> rst = new HashMap<>();
            rst.put("deal_id", "10");
            rst.put("sub_name", "矿泉水");
            rst.put("number", String.valueOf(++number[0]));
            Map<String, Object> reply = MapiServer.reply(1, "");
            reply.put("addRst", rst);
            return reply;
        });
        EditText code = (EditText) shop.findViewById(R.id.et_code);
        for (int i = 0; i < 2; i++)
        {
            code.setText("6901234500011");
            shop.findViewById(R.id.btn_add).performClick();
            // Waits for the field to empty before typing the next code.
            await(() -> code.getText().length() == 0);
        }
        assertEquals(1, ((ListView) shop.findViewById(R.id.gl_shop)).getAdapter().getCount());
    }

    @Test
    public void aCommittedCartIsPaidByQrWithAPromotionAndThePollEndsWhenPaid() throws Exception
    {
        String param = newCart();
        call("act=scanDeal&barcode=6901234500011&param=" + param);
        ShopListActivity shop = openCart(param);
        shop.findViewById(R.id.btn_balance).performClick();
        // Committing finishes the cart and starts the pay methods with the order's param.
        await(shop::isFinishing);
        PayMethodActivity pay = openPayMethods(shadowOf(shop).getNextStartedActivity().getStringExtra(ShopListActivity.EXTRA_PARAM));
        assertEquals("¥2.00", text(pay, R.id.tv_price));
        // Row 0, the offer of 10 off at 100, is shown as not selectable for a 2.00 order; row 1 is
        // the one picked.
        assertEquals("满100减10（暂不可选）", ((TextView) row(pay, R.id.lv_discount, 0).findViewById(R.id.tv_name)).getText().toString());
        row(pay, R.id.lv_discount, 1).performClick();
        pay.findViewById(R.id.btn_submit_pay).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);

        PayInQrCodeActivity qr = open(PayInQrCodeActivity.class, shadowOf(pay).getNextStartedActivity());
        await(() -> text(qr, R.id.tv_store).equals("总店"));
        // The picked promotion takes 0.10 off 2.00.
        assertEquals("¥1.90", text(qr, R.id.tv_price));
        // Two seconds of looper time let the poll run while the order is unpaid, and no confirm
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, latestText());
        // Once order 1 is paid on the server, a poll shows the paid confirm and the pay methods
        // finish; confirming opens a screen for order 1.
        server.cart.pay("1");
        await(() -> "收款成功".equals(latestText()));
        assertTrue(pay.isFinishing());
        ((FDialogConfirm) ShadowDialog.getLatestDialog()).tv_confirm.performClick();
        assertEquals("1", shadowOf(qr).getNextStartedActivity().getStringExtra("extra_order_id"));
    }

    @Test
    public void aQrScreenClosedBeforeItsCodeArrivesDoesNotPoll() throws Exception
    {
        String param = newOrder();
        // The payQrcode reply is held until the latch opens, so the screen can be closed before
        // its code arrives.
        CountDownLatch closed = new CountDownLatch(1);
        server.act("biz_store_deal_cart", "payQrcode", r -> {
            closed.await();
            Map<String, Object> reply = MapiServer.reply(1, "");
            reply.put("pay_status", "0");
            return reply;
        });
        PayInQrCodeActivity qr = open(PayInQrCodeActivity.class, new Intent().putExtra(ShopListActivity.EXTRA_PARAM, param));
        // The loading dialog shown while payQrcode is pending.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Back asks to confirm leaving; confirming finishes the screen.
        qr.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((FDialogConfirm) ShadowDialog.getLatestDialog()).tv_confirm.performClick();
        assertTrue(qr.isFinishing());
        closed.countDown();
        // Once the held reply is handled and the loading dialog dismissed, the order is paid; 100
        // rounds of 50 ms looper time, five seconds in all, give any poll the chance to report it,
        // and no confirm may appear.
        await(() -> !loading.isShowing());
        server.cart.pay("1");
        for (int i = 0; i < 100; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(null, latestText());
    }

    @Test
    public void aCustomerCodeTypedWithoutCameraPaysAndContinuingClearsThePhone() throws Exception
    {
        // The billing screen is open only so the test can see its phone cleared at the end.
        BillingOptionActivity billing = open(BillingOptionActivity.class, new Intent());
        EditText phone = (EditText) billing.findViewById(R.id.et_phone);
        phone.setText("13800138000");
        PayMethodActivity pay = openPayMethods(newOrder());
        // Row 1 is the customer-code payment; with no camera registered, submitting opens the
        // SDDialogInput for typing the code.
        row(pay, R.id.lv_pay, 1).performClick();
        pay.findViewById(R.id.btn_submit_pay).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SDDialogInput);
        SDDialogInput input = (SDDialogInput) ShadowDialog.getLatestDialog();
        input.mEtContent.setText("2880001");
        input.tv_confirm.performClick();
        // An unknown code is refused with a toast, and the input is emptied.
        await(() -> "付款码无效，请顾客刷新后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", input.mEtContent.getText().toString());

        // Once the server accepts the code, Enter in the input submits it like tv_confirm.
        server.cart.acceptPayCode("2880001");
        input.mEtContent.setText("2880001");
        input.mEtContent.dispatchKeyEvent(enter());
        await(() -> "订单支付成功".equals(latestText()));
        assertFalse(input.isShowing());
        ((FDialogConfirm) ShadowDialog.getLatestDialog()).tv_cancel.performClick();
        // After cancel on the success confirm, the billing phone empties and the pay methods are
        // finishing.
        await(() -> phone.getText().length() == 0);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aScannedCustomerCodePays() throws Exception
    {
        // With a camera registered, submitting starts the scanner for result instead of the input
        // dialog.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        PayMethodActivity pay = openPayMethods(newOrder());
        row(pay, R.id.lv_pay, 1).performClick();
        pay.findViewById(R.id.btn_submit_pay).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        // The scan result is a URL whose upm parameter, URL-decoded, is the accepted code 62 01.
        server.cart.acceptPayCode("62 01");
        Intent scan = shadowOf(pay).getNextStartedActivityForResult().intent;
        shadowOf(pay).receiveResult(scan, 10, new Intent().putExtra("extra_result_success_string", "https://qr.example/c?upm=62%2001"));
        await(() -> "订单支付成功".equals(latestText()));
    }

    @Test
    public void backOnThePayMethodsCancelsTheOrder() throws Exception
    {
        PayMethodActivity pay = openPayMethods(newOrder());
        // Back asks to cancel the order; confirming cancels order 1 on the server and finishes the
        // screen.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("【是否确定取消订单，若选择取消则需要重新下单】", latestText());
        ((FDialogConfirm) ShadowDialog.getLatestDialog()).tv_confirm.performClick();
        await(pay::isFinishing);
        assertTrue(server.cart.orders.get("1").cancelled);
    }

    @Test
    public void theOrderDetailShowsTheOrderAndAMissingOneCloses() throws Exception
    {
        String param = newOrder();
        // Pays order 1 directly with pay_type 0 and the member promotion, which the detail shows
        // as 0.10 off.
        call("act=do_pay&pay_type=0&promote_type=member&param=" + param);
        Activity page = Robolectric.setupActivity(Activity.class);
        // start builds the detail intent on the given activity; the detail is then opened from
        // that intent.
        OrderDetailActivity.start("1", page);
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(page).getNextStartedActivity());
        await(() -> text(detail, R.id.tv_total).equals("¥2.00"));
        assertEquals("¥1.90", text(detail, R.id.tv_pay));
        assertEquals("¥0.10", text(detail, R.id.tv_discount));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_exchange).getVisibility());
        assertEquals("x 1", text(detail, R.id.tv_count));

        // Order 99 does not exist: the detail shows a toast and finishes itself.
        OrderDetailActivity.start("99", page);
        OrderDetailActivity missing = open(OrderDetailActivity.class, shadowOf(page).getNextStartedActivity());
        await(missing::isFinishing);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    /** A cart of one water (row 0, stock 100) and four red L shirts (row 1, stock 5). */
    private static ShopListActivity openCartOfWaterAndShirts() throws Exception
    {
        String param = newCart();
        call("act=scanDeal&barcode=6901234500011&param=" + param);
        for (int i = 0; i < 4; i++)
            call("act=scanDeal&barcode=6901234500028&param=" + param);
        return openCart(param);
    }

    /** The counts the list's rows show. */
    private static String counts(ListView list)
    {
        // Reads the first two laid-out children, so both rows must be on screen.
        return ((AddAndSubNumberView) list.getChildAt(0).findViewById(R.id.number_count)).getNumber() + " "
                + ((AddAndSubNumberView) list.getChildAt(1).findViewById(R.id.number_count)).getNumber();
    }

    @Test
    public void aRefusedPlusOrMinusShowsTheServersCountOnItsOwnRow() throws Exception
    {
        ShopListActivity shop = openCartOfWaterAndShirts();
        ListView list = (ListView) shop.findViewById(R.id.gl_shop);
        // Water stock drops to 1 while the cart holds 1, so plus is refused with a maximum of 1
        // and both rows keep their counts.
        server.cart.goods.get(0).stock = 1;
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        await(() -> "库存不足，最多可购买1件".equals(latestText()));
        assertEquals("1 4", counts(list));

        // Shirt stock drops to 2 while the cart holds 4; even minus, to 3, is refused with a
        // maximum of 2.
        server.cart.goods.get(1).stock = 2;
        list.getChildAt(1).findViewById(R.id.btn_sub).performClick();
        await(() -> "库存不足，最多可购买2件".equals(latestText()));
        assertEquals("1 4", counts(list));
    }

    @Test
    public void theEditDialogShowsTheTappedRowsCountAndARefusedEditChangesNoCount() throws Exception
    {
        ShopListActivity shop = openCartOfWaterAndShirts();
        ListView list = (ListView) shop.findViewById(R.id.gl_shop);
        // The dialog opened from row 0 must show the water's 1, not the shirts' 4.
        list.getChildAt(0).findViewById(R.id.edit_number).performClick();
        FDialogConfirm edit = (FDialogConfirm) ShadowDialog.getLatestDialog();
        EditText number = (EditText) edit.findViewById(R.id.et_number);
        assertEquals("1", number.getText().toString());
        // 200 is over the water's stock of 100.
        number.setText("200");
        edit.tv_confirm.performClick();
        await(() -> "库存不足，最多可购买100件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 4", counts(list));
    }

    @Test
    public void aCounterMadeInCodeStepsByOneAndReportsTheValueAfterEachStep()
    {
        AddAndSubNumberView counter = new AddAndSubNumberView(Robolectric.setupActivity(Activity.class));
        List<Integer> values = new ArrayList<>();
        counter.setChangeListener(new AddAndSubNumberView.OnValueChangeListener()
        {
            @Override
            public void onChange(View view, int value, boolean autoAdd)
            {
                values.add(value);
            }

            @Override
            public void onRemove()
            {
            }

            @Override
            public void onClickEdit()
            {
            }
        });
        // setNumber reports nothing: values starts with the 3 from the first plus.
        counter.setNumber(2);
        counter.findViewById(R.id.btn_add).performClick();
        counter.findViewById(R.id.btn_sub).performClick();
        assertEquals("[3, 2]", values.toString());
        assertEquals(2, counter.getNumber());
    }

    @Test
    public void aRecycledOrderDetailRowShowsTheSpecOfAnItemThatHasOne()
    {
        Activity activity = Robolectric.setupActivity(Activity.class);
        OrderDetailAdapter adapter = new OrderDetailAdapter(activity);
        adapter.getDataHolder().setData(JSON.parseArray("[{name:'矿泉水',number:'1'},{name:'T恤',attr_str:'红色 L',number:'1'}]",
                OrderDetailModel.ItemBean.class));
        FrameLayout parent = new FrameLayout(activity);
        // Row 0 has no attr_str, so reusing its view for row 1 checks that the spec is shown again
        // and filled, not left as row 0 set it.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_spec).getVisibility());
        assertEquals("红色 L", ((TextView) row.findViewById(R.id.tv_spec)).getText().toString());
    }
}
