/*
 * A full-screen confirm dialog showing a titled ListView of items of type T; callers set the title
 * and supply an adapter plus click callback, and tapping the empty area closes it.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.lib.adapter.callback.ItemClickCallback;
import com.raltedex.lib.dialog.impl.FDialogConfirm;
import com.raltedex.library.utils.SDViewBinder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ListDialog<T> extends FDialogConfirm
{
	@ViewInject(R.id.btn_done)
	protected Button btn_done;
	@ViewInject(R.id.tv_titile)
	protected TextView tv_titile;
	@ViewInject(R.id.lv_content)
	protected ListView lv_content;

	@ViewInject(R.id.fl_empty)
	private FrameLayout fl_empty;

	private FSimpleAdapter<T> adapter;
	private List<T> listModel;

	public ListDialog(Activity context)
	{
		super(context);
		init();
	}

	/**
	 * Injection must come after setContentView, because the annotated fields are looked up inside
	 * the content view; until it runs they are all null.
	 */
	protected void init()
	{
		setContentView(R.layout.dialog_list_view);
		setFullScreen();
		x.view().inject(this, getContentView());

		fl_empty.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	public void setTitle(String title)
	{
		SDViewBinder.setTextView(tv_titile, title);
	}

	/**
	 * The click callback is attached before the adapter is bound to the list; calling this again
	 * replaces both the adapter and its callback.
	 */
	public void setAdapter(FSimpleAdapter<T> adapter, ItemClickCallback<T> callback)
	{
		this.adapter = adapter;
		this.adapter.setItemClickCallback(callback);
		lv_content.setAdapter(this.adapter);
	}

	@Override
	public void showBottom()
	{
		super.showBottom();
	}

}
