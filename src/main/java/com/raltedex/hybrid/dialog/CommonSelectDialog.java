/*
 * Turns FDialogMenu into a selectable list whose rows are CommonSelectModel items carrying an
 * integer checked flag, where 1 means checked. init blanks the title and cancel text and styles
 * the cancel view. setAdapter installs the adapter, sets the select mode, and attaches a click
 * callback that rewrites the flags and then notifies an optional listener.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.CommonSelectModel;
import com.raltedex.lib.adapter.callback.ItemClickCallback;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.lib.dialog.impl.FDialogMenu;
import com.raltedex.lib.selectmanager.FSelectManager;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.lib.utils.extend.FDrawable;
import com.raltedex.library.utils.SDViewUtil;

import java.util.List;

public class CommonSelectDialog extends FDialogMenu
{

    public CommonSelectDialog(Activity activity)
    {
        super(activity);
    }

    /**
     * Nulls the title and cancel text, and gives the cancel view a red background with a stroke
     * and corner radii.
     */
    protected void init()
    {
	    setTextTitle(null);
	    setTextCancel(null);
        FDrawable button = new FDrawable();
        button.strokeColor(R.color.res_stroke).strokeWidth(0, 1, 0, 0)
                .corner(0, 0, 10, 10);
        button.color(Color.RED);
        StateListDrawable drawable = FDrawable.getDrawableStateList(button,
                null, null, null);
        SDViewUtil.setBackgroundDrawable(tv_cancel, drawable);
    }

    /**
     * A click toggles the item's flag between 1 and 0. In SINGLE mode every item is first reset to
     * 0, so clicking item 3 while item 2 is checked leaves only item 3 checked. Clicking the
     * checked item again leaves nothing checked.
     */
    public void setAdapter(final FSelectSimpleAdapter adapter, final FSelectManager.Mode mode, final SelectListener selectListener)
    {
        super.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.getSelectManager().setMode(mode);
        adapter.setItemClickCallback(new ItemClickCallback<CommonSelectModel>()
        {
            @Override
            public void onItemClick(int position, CommonSelectModel item, View view)
            {
                // Read before the SINGLE-mode reset, so the toggle uses the state the item had
                // before the click.
                int check = item.getChecked();

                if (mode == FSelectManager.Mode.SINGLE)
                {
                    List<CommonSelectModel> listModel = adapter.getDataHolder().getData();
                    if (!FCollectionUtil.isEmpty(listModel))
                    {
                        for (CommonSelectModel model : listModel)
                        {
                            model.setChecked(0);
                        }
                    }
                }

                if (check == 1)
                {
                    item.setChecked(0);
                } else
                {
                    item.setChecked(1);
                }
                adapter.notifyDataSetChanged();
                // The listener is optional and is called after the adapter has been refreshed,
                // with the item's updated flag.
                if (selectListener != null)
                {
                    selectListener.onSelect(position, item);
                }
            }
        });
    }

    /**
     * Callback that receives the clicked position and item after each selection change.
     */
    public interface SelectListener<T>
    {
        public void onSelect(int position, T item);

    }
}
