/*
 * Shows a shopping list for one order context passed in by the caller, loads it from the server,
 * lets the user add goods by typed or scanned barcode, and submits it to go on to payment. The
 * param extra read in initTitle is sent with every request (load, add, commit) and handed to each
 * adapter it creates. requestData builds the adapter from the server cart, while
 * requestAddByBarcode either creates it or merges the returned row through updateOrAddGoods; both
 * then refresh the footer through updatePriceAndCount. The shared barcode field is written by the
 * enter key, the add button or a scan result just before requestAddByBarcode reads it. Leaving
 * while the list holds goods first asks for confirmation.
 */
package com.raltedex.hybrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.adapter.ShopListAdapter;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.CommonCommitModel;
import com.raltedex.hybrid.model.ShopListCountChangeModel;
import com.raltedex.hybrid.model.ShopListModel;
import com.raltedex.hybrid.utils.SDNumberUtil;
import com.raltedex.lib.dialog.FIDialogConfirm;
import com.raltedex.lib.dialog.impl.FDialog;
import com.raltedex.lib.dialog.impl.FDialogConfirm;
import com.raltedex.lib.title.FTitleItem;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.lib.utils.extend.FActivityStack;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopListActivity extends BaseTitleActivity
{
	@ViewInject(R.id.ll_top)
	LinearLayout ll_top;

	@ViewInject(R.id.gl_shop)
	ListView gl_shop;

	@ViewInject(R.id.et_code)
	EditText et_code;

	@ViewInject(R.id.iv_scan)
	ImageView iv_scan;

	@ViewInject(R.id.btn_add)
	TextView btn_add;

	@ViewInject(R.id.tv_count)
	TextView tv_count;

	@ViewInject(R.id.tv_price)
	TextView tv_price;

	@ViewInject(R.id.rl_balance)
	RelativeLayout rl_balance;

	@ViewInject(R.id.btn_balance)
	TextView btn_balance;

	/**
	 * Key under which start stores the caller's parameter and initTitle reads it back.
	 */
	public static String EXTRA_PARAM = "extra_param";
	private ShopListAdapter shopListAdapter;
	/**
	 * Last code typed or scanned; every input path must set it before calling requestAddByBarcode,
	 * which reads only this field.
	 */
	private String barcode;
	@ViewInject(R.id.tv_sum)
	TextView tv_sum;
	private FDialogConfirm cancelDialog;
	/**
	 * Null when the starting intent carried no extra; it is still passed on to each request and
	 * adapter as is.
	 */
	private String param;
	private FDialogConfirm infoDialog;

	/**
	 * Order matters: injection must run before initTitle and initView touch the view fields, and
	 * initTitle must fill param before requestData sends it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shop_list);
		x.view().inject(this);
		initTitle();
		initView();
		requestData();
	}

	public static void start(String param, Activity activity)
	{
		Intent intent = new Intent(activity, ShopListActivity.class);
		intent.putExtra(EXTRA_PARAM, param);
		activity.startActivity(intent);
	}

	private void initTitle()
	{
		mTitle.getItemMiddle().setTextTop("购物清单");
		mTitle.getItemLeft().setImageLeft(R.drawable.ic_back_white);
		param = getIntent().getStringExtra(EXTRA_PARAM);
	}

	/**
	 * With no adapter or an empty list the screen closes at once; otherwise the abandon dialog is
	 * shown, the same rule handleCancel applies to the back key.
	 */
	@Override
	public void onClickItemLeftTitleBar(int index, FTitleItem item)
	{
		if (shopListAdapter == null
				|| FCollectionUtil.isEmpty(shopListAdapter.getDataHolder()
						.getData()))
		{
			finish();
		} else
		{
			initCancelDialog();
		}

	}

	private void initView()
	{
		iv_scan.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		btn_balance.setOnClickListener(this);
		// Acts only on the key-up of enter, so one press sends one request; the field is cleared
		// before the empty check, and returning true consumes the event.
		et_code.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP)
				{

					barcode = et_code.getText().toString();
					et_code.setText("");
					if (TextUtils.isEmpty(barcode))
					{
						SDToast.showToast("请输入条码");
					} else
					{
						requestAddByBarcode();
					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * The progress dialog shown here is dismissed in onFinish whatever the outcome; a success
	 * without a cart leaves any existing adapter untouched.
	 */
	private void requestData()
	{
		showDialog();
		CommonInterface.requestShopList(param,
				new AppRequestCallBackProxy(new AppRequestCallback<ShopListModel>() {

					@Override
					protected void onSuccess(SDResponse resp)
					{
						if (actModel.getBizOK())
						{
							ShopListModel.CartBean cartBean = actModel.getCart();
							if (cartBean!=null)
							{
								// Starts from an empty list so the adapter always gets a non-null
								// list even when the server sends no rows.
								List<ShopListModel.CartBean.ListBean> listBeans = new ArrayList<>();
								if (!FCollectionUtil.isEmpty(cartBean.getList()))
								{
									listBeans = cartBean.getList();
								}
								// A fresh adapter replaces any earlier one, so a reload discards
								// rows merged locally.
								shopListAdapter = new ShopListAdapter(param,ShopListActivity.this);
								shopListAdapter.getDataHolder().setData(listBeans);
								gl_shop.setAdapter(shopListAdapter);
								updatePriceAndCount(cartBean.getTotalPrice(),cartBean.getDealNums());
							}
						}else
						{
							SDToast.showToast(actModel.getInfo());
						}
					}

					@Override
					protected void onFinish(SDResponse resp)
					{
						super.onFinish(resp);
						dismissDialog();
					}
					
				}));
	}


	/**
	 * Callers already check for an empty code; this guard also covers any caller that forgets.
	 */
	private void requestAddByBarcode()
	{
		if (TextUtils.isEmpty(barcode))
		{
			return;
		}
		showDialog();
		CommonInterface.requestAddByBarcode(param,barcode,
				new AppRequestCallBackProxy(new AppRequestCallback<ShopListCountChangeModel>() {

					@Override
					protected void onSuccess(SDResponse resp)
					{
						if (actModel.getBizOK())
						{
							ShopListCountChangeModel.RstBean rstBean = actModel.getAddRst();
							if (rstBean!=null)
							{
								// Builds a list row from the add result field by field; the
								// display name comes from the result's sub_name.
								ShopListModel.CartBean.ListBean listBean = new ShopListModel.CartBean.ListBean();
								listBean.setNumber(rstBean.getNumber());
								listBean.setAttr_str(rstBean.getAttr_str());
								listBean.setAttr_id(rstBean.getAttr_id());
								listBean.setDeal_id(rstBean.getDeal_id());
								listBean.setDisu_price(rstBean.getDisu_price());
								listBean.setIcon(rstBean.getIcon());
								listBean.setUser_min_bought(rstBean.getUser_min_bought());
								listBean.setName(rstBean.getSub_name());
								// No adapter yet, for example when the initial load failed or
								// returned no cart, so this row starts a new list.
								if (shopListAdapter==null)
								{
									List<ShopListModel.CartBean.ListBean> listBeanList = new ArrayList<>();
									listBeanList.add(listBean);
									shopListAdapter = new ShopListAdapter(param,ShopListActivity.this);
									shopListAdapter.getDataHolder().setData(listBeanList);
									gl_shop.setAdapter(shopListAdapter);
								}else
								{
									updateOrAddGoods(listBean,shopListAdapter.getDataHolder().getData());
								}
								// Totals are taken from the cart in the response rather than
								// summed locally.
								if (actModel.getCart()!=null)
								{
									updatePriceAndCount(actModel.getCart().getTotalPrice(),actModel.getCart().getDealNums());
								}
								// Clears the field for the add-button path, which leaves the text
								// in place until the server confirms.
								et_code.setText("");
							}
						}
					}

					@Override
					protected void onFinish(SDResponse resp)
					{
						super.onFinish(resp);
						dismissDialog();
					}
				}));
	}

	/**
	 * Each part is updated only when non-empty, so a missing value keeps the previous text; for
	 * number "3" the count reads the fixed prefix, 3, then the fixed suffix.
	 */
	public void updatePriceAndCount(String totalPrice,String number)
	{
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(number))
		{
			tv_count.setText(builder.append("已购买").append(number).append("件商品").toString());
		}

		if (!TextUtils.isEmpty(totalPrice))
		{
			SDViewBinder.setTextView(tv_price, SDNumberUtil.getFormattedPrice(totalPrice));
		}
	}

	/**
	 * A scan result is used only for the matching request code, a success result code and non-null
	 * data carrying a non-empty string.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// barcode scanned by MyCaptureActivity
		if (requestCode == MainActivity.REQUEST_CODE_QR)
		{
			if (resultCode == MyCaptureActivity.RESULT_CODE_SCAN_SUCCESS)
			{
				if (data == null)
				{
					return;
				}
				barcode = data.getStringExtra(MyCaptureActivity.EXTRA_RESULT_SUCCESS_STRING);
				if (!TextUtils.isEmpty(barcode))
				{
					requestAddByBarcode();
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_scan:
			Intent intent = new Intent(this, MyCaptureActivity.class);
			startActivityForResult(intent, MainActivity.REQUEST_CODE_QR);
			break;
		case R.id.btn_add:
			// String.valueOf turns a null Editable into "null", which passes the empty check.
			barcode = String.valueOf(et_code.getText());
			if (TextUtils.isEmpty(barcode))
			{
				SDToast.showToast("请输入条码");
				return;
			}
			requestAddByBarcode();
			break;
		// Checkout needs at least one row in the adapter.
		case R.id.btn_balance:
			if (shopListAdapter != null
					&& !FCollectionUtil.isEmpty(shopListAdapter.getDataHolder().getData()))
				commitOrder();
			else
				SDToast.showToast("请先添加商品");
			break;
		default:
			break;
		}

	}

	/**
	 * On success the payment screen opens with the param the server returns and this screen stays
	 * below it; on failure the server message appears in a dialog.
	 */
	private void commitOrder()
	{
		showDialog();
		CommonInterface.requestCommitShopList(param,
				new AppRequestCallBackProxy(new AppRequestCallback<CommonCommitModel>() {

					@Override
					protected void onSuccess(SDResponse resp)
					{
						if (actModel.getBizOK())
						{
							PayMethodActivity.start(actModel.getParam(), ShopListActivity.this);
						}
						else
						{
							showInfoDialog(actModel.getInfo());
						}

					}

					@Override
					protected void onFinish(SDResponse resp)
					{
						super.onFinish(resp);
						dismissDialog();
					}
				}));

	}

	/**
	 * Empty messages show nothing; the dialog is built once on the top activity of FActivityStack
	 * and reused, with only its content replaced.
	 */
	private void showInfoDialog(String info)
	{
		if (TextUtils.isEmpty(info))
		{
			return;
		}
		if (infoDialog == null)
		{
			infoDialog = new FDialogConfirm(FActivityStack.getInstance().getLastActivity());
			infoDialog.setTextTitle(null);
			infoDialog.tv_confirm.setGravity(Gravity.CENTER);
			infoDialog.setTextConfirm("确定");
			infoDialog.setTextCancel(null);
		}
		infoDialog.setTextContent(info);
		infoDialog.showCenter();
	}

	/**
	 * A row matches on equal deal_id and attr_id, where TextUtils.equals counts two null attr_ids
	 * as equal; a match is replaced in place, so its number becomes the server's value rather than
	 * a sum. Example: rows (deal 5, attr null, number 2) and a result (deal 5, attr null, number
	 * 3) leave one row with number 3. An empty deal_id never matches and is appended, null rows
	 * are skipped, and nothing is added when the list is null.
	 */
	private void updateOrAddGoods(ShopListModel.CartBean.ListBean listBean,List<ShopListModel.CartBean.ListBean> dataList)
	{
		boolean result =false;
		String deal_id = listBean.getDeal_id();
		String attr_id = listBean.getAttr_id();
		if (FCollectionUtil.isEmpty(dataList)||TextUtils.isEmpty(deal_id))
		{
			result = false;
		}else
		{
			for (int i = 0; i < dataList.size(); i++) {
				ShopListModel.CartBean.ListBean rowBean = dataList.get(i);
				if (rowBean!=null)
				{
					String id = rowBean.getDeal_id();
					String attr = rowBean.getAttr_id();
					if (deal_id.equals(id) && TextUtils.equals(attr_id, attr))
					{
						dataList.set(i, listBean);
						result = true;
						break;
					}
					else
					{
						result = false;
					}
				}
			}
		}
		if (dataList!=null)
		{
			if (!result)
			{
				dataList.add(listBean);
			}
		}
		// Asks the adapter to redraw after the list obtained from its data holder has been
		// changed.
		if (shopListAdapter!=null)
		{
			shopListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Back goes through the same abandon check as the title bar back item. Other keys, such as
	 * volume, keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back runs the same abandon check as the title bar back item and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			handleCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	private void handleCancel()
	{
		if (shopListAdapter == null
				|| FCollectionUtil.isEmpty(shopListAdapter.getDataHolder()
						.getData()))
		{
			finish();
		} else
		{
			initCancelDialog();
		}
	}

	/**
	 * The dialog is created once on the top activity of FActivityStack; confirm closes this
	 * screen, and cancel adds no action of its own.
	 */
	private void initCancelDialog()
	{
		if (cancelDialog == null)
		{
			cancelDialog = new FDialogConfirm(FActivityStack.getInstance().getLastActivity());
			cancelDialog.setTextContent("是否确认放弃开单，确认放弃后订单信息将保留30分钟，之后清除");
			cancelDialog.tv_content.setGravity(Gravity.CENTER);
			cancelDialog.setTextTitle(null);
			cancelDialog.setCallback(new FIDialogConfirm.Callback() {

				@Override
				public void onClickConfirm(View v, FDialog dialog) {
					finish();
				}

				@Override
				public void onClickCancel(View v, FDialog dialog) {
				}
			});
		}
		cancelDialog.showCenter();
	}

}
