/*
 * Binds a list of SpecModel rows, each an EditText with a delete icon, and treats the last row as
 * the entry row that grows the list when it is filled or focused. Rows are either typed into (at
 * most six characters) or, when input_type is "1", filled by a picker that the hosting
 * EditSpecsActivity opens, with the row count bounded by timeCount. Each change to a row's name is
 * written back into its model and posted on FEventBus as an EStatusChange. isFirstNew marks the
 * first edit of the trailing row. The click handler casts getActivity() to EditSpecsActivity, so
 * the adapter must be hosted by one.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.activity.EditSpecsActivity;
import com.raltedex.hybrid.event.EStatusChange;
import com.raltedex.hybrid.model.SpecModel;
import com.raltedex.hybrid.utils.SimpleTextWatcher;
import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.lib.eventbus.FEventBus;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.library.utils.SDViewUtil;

public class SpecAdapter extends FSimpleAdapter<SpecModel>
{
	/**
	 * 是否第一次出现新的选项
	 */
	public boolean isFirstNew = false;
	/**
	 * 选项的类型
	 */
	public String input_type;
	/**
	 * Upper bound for "1" mode: a row is appended only while position < timeCount - 1, and the
	 * picker opens only while fewer than timeCount rows have names.
	 */
	public int timeCount;
	public SpecAdapter(Activity activity)
	{
		super(activity);
		// Set to true so that the first edit of the trailing row takes the isFirstNew branch in
		// the watcher, which then clears it.
		isFirstNew = true;
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_spec_child;
	}

	@Override
	public void onBindData(final int position, View convertView, ViewGroup parent, final SpecModel model)
	{
		final EditText edit_txt = get(R.id.edit_txt, convertView);
		ImageView ivCancel = get(R.id.iv_cancel, convertView);
		
		//填写完最后一组属性的下一组属性，"+"加号不显示
		if (position == (getCount() - 1) && isFirstNew && "1".equals(input_type))
		{
			// For example, with timeCount 3, binding a named last row at position 1 appends a
			// blank row (1 < 2), but binding one at position 2 appends nothing, so the list stops
			// at three rows.
			if (!TextUtils.isEmpty(model.getSpec_name()) && position < timeCount - 1)
			{
				SpecModel newModel = new SpecModel();
				getDataHolder().appendData(newModel);
			}
			
		}
		
		// The last row is the blank entry row, so it has no delete button (nor the listener of an
		// earlier bind); every other row removes its own model and reports the removed name.
		if(position == getCount() - 1){
			ivCancel.setVisibility(View.INVISIBLE);
			ivCancel.setOnClickListener(null);
		}else{
			SDViewUtil.show(ivCancel);
			ivCancel.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					getDataHolder().removeData(model);
					
					FEventBus.getDefault().post(new EStatusChange(model.getSpec_name()));
				}
			});
		}
		
		// A new watcher is added on every bind; the one of an earlier bind of a recycled EditText
		// is removed first, so only the bound row's watcher runs.
		edit_txt.removeTextChangedListener((SimpleTextWatcher) edit_txt.getTag(R.id.edit_txt));
		SimpleTextWatcher watcher = new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				String inputText = s.toString();
				
				// setText runs this watcher again with the shortened text, so the return keeps the
				// over-long text from being handled. For example, typing "abcdefg" stores and
				// shows "abcdef".
				if(!"1".equals(input_type) && !TextUtils.isEmpty(inputText) && inputText.length() > 6){//不为时令字符长度不能大于6位
					inputText = inputText.substring(0, 6);
					edit_txt.setText(inputText);
					return;
				}
				
				String spec = "";
				if (!TextUtils.isEmpty(model.getSpec_name()))
				{
					spec = model.getSpec_name();
				}
				// Outside "1" mode the model keeps its old name here, and the typed text reaches
				// the model only when the field loses focus. In "1" mode the picked name is stored
				// at once and the whole list is rebound.
				if (!spec.equals(inputText))
				{
					model.setIs_spec_empty(false);
					//例如从9:00改成9：30时，当集合的元素满了时，需要删除元素里面内容，才能走添加多层时令的功能，所以用此方法
					if("1".equals(input_type)){
						model.setSpec_name(inputText);
						notifyDataSetChanged();
					}else{
						model.setSpec_name(spec);
					}
				}

				//如果是为了输入第一组时令，如果第一组属性满了，那么改变第一组属性的值，不可以添加第二组属性
				if(position == (getCount()-1) && isFirstNew){
					FEventBus.getDefault().post(new EStatusChange(model.getSpec_name()));
					if(!"1".equals(input_type) && !TextUtils.isEmpty(model.getSpec_name())){
						edit_txt.requestFocus();
					}
					isFirstNew = false;
				}
				else{
					if ("1".equals(input_type))
					{
						if(!TextUtils.isEmpty(inputText)){
							model.setSpec_name(inputText);
						}
						FEventBus.getDefault().post(new EStatusChange(model.getSpec_name()));
						//如果是时令，每次输入一个值后，会自动添加一个新的属性，但是集合满了时，不会添加
						if (position == (getCount() - 1) && !TextUtils.isEmpty(inputText) && position < timeCount - 1)
						{
							SpecModel newModel = new SpecModel();
							getDataHolder().appendData(newModel);
						}
					}
				}
			}
		};
		edit_txt.addTextChangedListener(watcher);
		edit_txt.setTag(R.id.edit_txt, watcher);

		// In "1" mode the field cannot take focus, so no keyboard opens, and a click passes the
		// row position (as a string) and its current name to the activity's picker.
		if ("1".equals(input_type))
		{
			//点击后弹出时间选择框
			edit_txt.setCursorVisible(false);
			edit_txt.setFocusable(false);
			edit_txt.setFocusableInTouchMode(false);
			edit_txt.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(shouldPopupTimeDialog()){
						((EditSpecsActivity)getActivity()).showAndGetTime(edit_txt, position + "", model.getSpec_name());
					}
				}
			});
		}else{
			edit_txt.setFocusable(true);
			edit_txt.setCursorVisible(true);
			edit_txt.setFocusableInTouchMode(true);
			edit_txt.setOnClickListener(null);
		}

		// Focusing the last row appends a blank row and moves has_focus onto this model, so the
		// rebind that follows restores focus here. Losing focus commits the text to the model and
		// posts it if it is not empty.
		edit_txt.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				String specName = "";
				if (!TextUtils.isEmpty(edit_txt.getText()))
				{
					specName = edit_txt.getText().toString();
				}
				if (hasFocus)
				{
					//当最后一组属性被选中时，添加一组新属性
					if (position == (getCount() - 1))
					{
						SpecModel appendModel = new SpecModel();
						for(SpecModel appendOldModel : getDataHolder().getData()){
							appendOldModel.setHas_focus(false);
						}
						model.setHas_focus(true);
						getDataHolder().appendData(appendModel);
					}

				} else
				{
					if (!specName.equals(model.getSpec_name()))
					{
						model.setSpec_name(specName);
						if(!TextUtils.isEmpty(model.getSpec_name())){
							model.setIs_spec_empty(false);
							FEventBus.getDefault().post(new EStatusChange(model.getSpec_name()));
						}
					}
				}
			}
		});

		edit_txt.setText(model.getSpec_name());
		// Restores focus after a rebind, such as the one caused by notifyDataSetChanged, and puts
		// the cursor after the existing name.
		if (model.isHas_focus())
		{
			edit_txt.setFocusable(true);
			edit_txt.setFocusableInTouchMode(true);
			edit_txt.requestFocus();
			if(!TextUtils.isEmpty(model.getSpec_name())){
				edit_txt.setSelection(model.getSpec_name().length());
			}
			
		}
		// A model flagged as emptied shows no text and no delete icon, whatever its stored name
		// is.
		if(model.is_spec_empty()){//删除属性的判断
			edit_txt.setText("");
			SDViewUtil.hide(ivCancel);
		}else{
			SDViewUtil.show(ivCancel);
		}
		
		//列表高度太一致，一开始没有取消按钮的高度，再点击输入编辑时有消失
		if(ivCancel.getVisibility() != View.VISIBLE){
					if(position == getCount() - 2){
					SDViewUtil.show(ivCancel);
				}
		}
	}
	
	/**
	 * 判断是否需要弹出时间选择器（防止进入编辑时间点时>选中的个数）
	 * @return
	 */
	private boolean shouldPopupTimeDialog(){
		// do/while(false) lets break act as an early exit. An empty list returns false; otherwise
		// the named rows are counted. For example, with timeCount 3 and names "9:00", "" and
		// "10:00", the count is 2, so the picker may open.
		boolean result = false;
		do 
		{
			if(FCollectionUtil.isEmpty(getDataHolder().getData())){
				break;
			}
			int count = 0;
			for (int i = 0; i < getCount(); i++)
			{
				if(!TextUtils.isEmpty(getDataHolder().getData().get(i).getSpec_name())){
					count++;
				}
			}
			
			if(count < timeCount){
				result = true;
			}
			
		} while (false); 
		
		return result;
	}
	
	/**
	 * Resets only the has_focus flags; the views follow on their next bind.
	 */
	public void clearAllFocus(){
		for(SpecModel model : getDataHolder().getData()){
			model.setHas_focus(false);
		}
	}
}
