/*
 * Binds finished downloads to list rows: title, formatted size, last modified date, a media type
 * label and a cover image. There is no click handling.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.down.VideoDownLoadModel;
import com.raltedex.hybrid.utils.FileSizeUtil;
import com.raltedex.hybrid.utils.GlideUtil;
import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;

public class CachedVideoAdapter extends FSimpleAdapter<VideoDownLoadModel> {

    public CachedVideoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, final View convertView, final ViewGroup parent, final VideoDownLoadModel model) {
        ImageView iv_video_image = get(R.id.iv_video_image, convertView);
        TextView tv_video_name = get(R.id.tv_video_name, convertView);
        TextView tv_video_size = get(R.id.tv_video_size, convertView);
        TextView tv_video_date = get(R.id.tv_video_date, convertView);
        TextView tv_video_type = get(R.id.tv_video_type, convertView);

        SDViewBinder.setTextView(tv_video_name, model.getVideo_title());
        // The raw file size is formatted by FileSizeUtil and shown after the capacity label.
        SDViewBinder.setTextView(tv_video_size, "容量:" + FileSizeUtil.formatFileSize(model.getFile_size()));
        SDViewBinder.setTextView(tv_video_date, model.getLast_modified_date());
        // Type 1 shows the audio label. Every other type value, including 0 or any unknown value,
        // shows the video label.
        if (model.getType() == 1) {
            SDViewBinder.setTextView(tv_video_type, "音频");
        } else {
            SDViewBinder.setTextView(tv_video_type, "视频");
        }

        // The cover image request is made on every bind, so a reused row view is always pointed at
        // the current item's image.
        GlideUtil.load(model.getVideo_image()).into(iv_video_image);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_cache_video;
    }
}
