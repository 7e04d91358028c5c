/*
 * Shows photo paths as tiles, with one add tile marked by equality with addPic, and gives each
 * photo a delete icon. A tap on any tile, the add tile included, goes to the item click callback.
 * Delete removes that entry and restores the add tile when the list has dropped to seven items
 * without it.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.raltedex.yi.R;

import com.bumptech.glide.Glide;
import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.library.utils.SDViewUtil;

public class EditPhotoAdapter extends FSimpleAdapter<String> {

    /**
     * Compared with equals against each item, so any item equal to this string is treated as the
     * add tile.
     */
    private String addPic;

    public EditPhotoAdapter(Activity activity, String addPic) {
        super(activity);
        this.addPic = addPic;
    }

    @Override
    public void onBindData(final int position, View convertView, final ViewGroup parent, final String model) {
        ImageView item_iv_photo = get(R.id.item_iv_photo, convertView);
        ImageView item_iv_delete = get(R.id.item_iv_delete, convertView);

        // The delete icon is hidden for the add tile and shown for every photo.
        if (addPic.equals(model)) {
            SDViewUtil.hide(item_iv_delete);
        } else {
            SDViewUtil.show(item_iv_delete);
        }
        Glide.with(getActivity()).load(model).into(item_iv_photo);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, parent);
            }
        });

        item_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataHolder().removeData(position);

                final int count = getCount();
                final String lastModel = getItem(count - 1);
                //列表末尾没有添加项时补回添加项
                if (count == 7 && !addPic.equals(lastModel)) {
                    getDataHolder().appendData(addPic);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_edit_photo;
    }
}
