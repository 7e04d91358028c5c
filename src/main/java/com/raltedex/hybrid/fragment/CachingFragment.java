/*
 * Shows unfinished video downloads from the cache directory and keeps them current by acting as an
 * observer of the download manager singleton. A tap toggles a row between paused and downloading
 * and tells the manager to start or stop that task, a confirmed long press deletes its files and
 * row, and progress callbacks update rows or drop those that reach 100. Unlike CachedFragment, the
 * list is filled before the adapter is bound, and the observer is registered last in init and
 * removed in onDestroy.
 */
package com.raltedex.hybrid.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.adapter.CachingVideoAdapter;
import com.raltedex.hybrid.common.H5DownLoadManager;
import com.raltedex.hybrid.dialog.CustomDialog;
import com.raltedex.hybrid.model.down.VideoDownLoadCallbackModel;
import com.raltedex.hybrid.model.down.VideoDownLoadModel;
import com.raltedex.hybrid.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class CachingFragment extends BaseFragment implements H5DownLoadManager.VideoDownLoadInterface
{

	private ArrayList<VideoDownLoadCallbackModel> mDownCallBack;
	private ListView list_caching_video;
	private CachingVideoAdapter mCachingVideoAdapter;
	private List<VideoDownLoadModel> mListModel = new ArrayList<VideoDownLoadModel>();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		init();
	}

	private void init()
	{
		initView();
		initData();
		initAdapter();
		registerDownLoadObserver();
	}

	private void initView()
	{
		list_caching_video = (ListView) findViewById(R.id.list_caching_video);
	}

	private void initAdapter()
	{
		mCachingVideoAdapter = new CachingVideoAdapter(getActivity());
		mCachingVideoAdapter.getDataHolder().setData(mListModel);
		list_caching_video.setAdapter(mCachingVideoAdapter);
		list_caching_video.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				VideoDownLoadModel model = mListModel.get((int) id);
				// Only a paused row is resumed; any other status, including downloading, is
				// treated as a request to pause, which also turns off progress refresh before the
				// task is stopped.
				if (model.getStatus() == H5DownLoadManager.STATUS_PAUSED)
				{
					model.setStatus(H5DownLoadManager.STATUS_DOWNLOADING);
					mCachingVideoAdapter.getDataHolder().updateData(position, model);
					H5DownLoadManager.getInstance().startDownload(model);
					return;
				}

				model.setStatus(H5DownLoadManager.STATUS_PAUSED);
				model.setRefreshProgress(false);
				H5DownLoadManager.getInstance().stopTask(model);
				mCachingVideoAdapter.getDataHolder().updateData(position, model);
			}
		});

		list_caching_video.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				CustomDialog.confirm(getActivity(), "确定删除?", "确定", "取消", new CustomDialog.OnConfirmListener()
				{

					@Override
					public void onConfirmListener()
					{
						VideoUtils.deleteVideoCacheDir(mListModel.get((int) id).getVideo_local_url());
						mCachingVideoAdapter.getDataHolder().removeData(position);
					}
				}, null);
				return true;
			}
		});
	}

	private void initData()
	{
		VideoUtils.getCachingVideoFile(mListModel, H5DownLoadManager.getInstance().getCacheDir());
	}

	private void registerDownLoadObserver()
	{
		H5DownLoadManager.getInstance().registerObserver(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerObserver in init, so this fragment is taken off the manager's
		// observers once it is destroyed.
		H5DownLoadManager.getInstance().unregisterObserver(this);
	}

	@Override
	public void videoDownLoad(ArrayList<VideoDownLoadCallbackModel> mDownCallBack)
	{
		this.mDownCallBack = mDownCallBack;
		for (VideoDownLoadCallbackModel callbackModel : mDownCallBack)
		{
			VideoDownLoadModel downLoadModel = callbackModel.getModel();
			// Each callback model is routed by progress: any value other than 100 updates its row,
			// while exactly 100 means the download finished and the row is removed from this list.
			if (downLoadModel.getProgress() != 100)
			{
				mCachingVideoAdapter.updateCachingItem(downLoadModel);
			} else
			{
				mCachingVideoAdapter.removeCachedItem(downLoadModel);
			}
		}
	}

	@Override
	protected int onCreateContentView()
	{
		return R.layout.frag_caching;
	}

}
