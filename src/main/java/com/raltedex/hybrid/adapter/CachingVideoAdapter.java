/*
 * Shows downloads that are still running, each with a progress bar, downloaded and total size, a
 * media type label and a pause or resume icon. The download side pushes changes into the list
 * through updateCachingItem. That method copies new progress, refresh flag, size and status into
 * the listed model with the same video id, then asks the data holder to update that position. The
 * next bind takes a light path that touches only progress, size and status, and only if the row
 * view's tag already holds that same model. removeCachedItem drops the listed download with a
 * matching id.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.common.H5DownLoadManager;
import com.raltedex.hybrid.model.down.VideoDownLoadModel;
import com.raltedex.hybrid.utils.GlideUtil;
import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;

import java.util.List;

public class CachingVideoAdapter extends FSimpleAdapter<VideoDownLoadModel> {

    public CachingVideoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, final View convertView, final ViewGroup parent, final VideoDownLoadModel model) {
        ImageView iv_video_image = get(R.id.iv_video_image, convertView);
        TextView tv_video_name = get(R.id.tv_video_name, convertView);
        TextView tv_video_size = get(R.id.tv_video_size, convertView);
        TextView tv_video_total_size = get(R.id.tv_video_total_size, convertView);
        TextView tv_video_date = get(R.id.tv_video_date, convertView);
        ProgressBar pb_caching_video = get(R.id.pb_caching_video, convertView);
        ImageView iv_load_status = get(R.id.iv_load_status, convertView);
        TextView tv_video_type = get(R.id.tv_video_type, convertView);

        //修改进度或者状态的时候走这个，不然图片在不停的闪
        // Only on the row that already shows this model; a row that showed another one (the list
        // shifts when a download ends) is bound in full.
        if (model.isRefreshProgress() && convertView.getTag() == model) {
            // The bar only moves forward, so a late update with a lower value cannot pull it back.
            if (model.getProgress() > pb_caching_video.getProgress()) {
                pb_caching_video.setProgress(model.getProgress());
            }
            // The light path rewrites only the progress, the size text and the status icon. Title,
            // date, type, total size and cover keep what the last full bind set.
            SDViewBinder.setTextView(tv_video_size, model.getFile_size_dec());
            // A paused download shows the continue icon and a running one the stop icon. Any other
            // status leaves the icon the view already had.
            if (model.getStatus() == H5DownLoadManager.STATUS_PAUSED) {
                iv_load_status.setImageResource(R.drawable.ic_load_continue);
            } else if (model.getStatus() == H5DownLoadManager.STATUS_DOWNLOADING) {
                iv_load_status.setImageResource(R.drawable.ic_load_stop);
            }
        } else {
            // The tag records which model object this view was last fully bound to. The light path
            // compares it by reference, so a different object with the same video id still gets a
            // full bind.
            convertView.setTag(model);
            SDViewBinder.setTextView(tv_video_name, model.getVideo_title());
            //容量 --------->> （已下载的大小）/总大小
            SDViewBinder.setTextView(tv_video_size, model.getFile_size_dec());
            SDViewBinder.setTextView(tv_video_date, model.getLast_modified_date());

            SDViewBinder.setTextView(tv_video_total_size, model.getFile_total_size_dec());
            if (model.getType() == 1) {
                SDViewBinder.setTextView(tv_video_type, "音频");
            } else {
                SDViewBinder.setTextView(tv_video_type, "视频");
            }

            // On a full bind the progress is set directly. A view reused from another row can
            // therefore move back to this model's lower value.
            pb_caching_video.setProgress(model.getProgress());
            if (model.getStatus() == H5DownLoadManager.STATUS_PAUSED) {
                iv_load_status.setImageResource(R.drawable.ic_load_continue);
            } else if (model.getStatus() == H5DownLoadManager.STATUS_DOWNLOADING) {
                iv_load_status.setImageResource(R.drawable.ic_load_stop);
            } else {
                // Any status other than paused or downloading clears the icon, so a reused view
                // does not keep another download's icon.
                iv_load_status.setImageDrawable(null);
            }

            GlideUtil.load(model.getVideo_image()).into(iv_video_image);
        }
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_caching_video;
    }

    /**
     * Matches by video id with equals and does not stop at the first match. Every listed model
     * with that id gets the new progress, refresh flag, file size and status. The listed object
     * itself is changed and then handed back to updateData at its index. A null or empty list
     * leaves everything as it is.
     */
    public void updateCachingItem(VideoDownLoadModel videoDownLoadModel) {
        List<VideoDownLoadModel> datas = getDataHolder().getData();
        if (datas != null && datas.size() > 0) {

            for (int i = 0; i < datas.size(); i++) {
                VideoDownLoadModel item = datas.get(i);
                if (item.getVideo_id().equals(videoDownLoadModel.getVideo_id())) {
                    item.setProgress(videoDownLoadModel.getProgress());
                    // The refresh flag is copied too, because it decides whether the next bind of
                    // this row takes the light path.
                    item.setRefreshProgress(videoDownLoadModel.isRefreshProgress());
                    item.setFile_size(videoDownLoadModel.getFile_size());
                    item.setStatus(videoDownLoadModel.getStatus());
                    getDataHolder().updateData(i, item);
                }
            }
        }
    }

    /**
     * Removes the listed item whose video id matches the given one; the loop ends there, as the
     * list has changed under it.
     */
    public void removeCachedItem(VideoDownLoadModel videoDownLoadModel) {
        // A null or empty list means nothing is removed.
        List<VideoDownLoadModel> datas = getDataHolder().getData();
        if (datas != null && datas.size() > 0) {
            for (VideoDownLoadModel item : datas) {
                if (item.getVideo_id().equals(videoDownLoadModel.getVideo_id())) {
                    getDataHolder().removeData(item);
                    break;
                }
            }
        }
    }
}
