/*
 * Lists videos already downloaded into the download manager's cache directory, letting the user
 * play one by tapping it or delete it after a long press and confirmation. The adapter is bound to
 * mListModel before VideoUtils fills that list from the cache directory, and both click handlers
 * look rows up in this same list.
 */
package com.raltedex.hybrid.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.adapter.CachedVideoAdapter;
import com.raltedex.hybrid.common.H5DownLoadManager;
import com.raltedex.hybrid.dialog.CustomDialog;
import com.raltedex.hybrid.model.down.VideoDownLoadModel;
import com.raltedex.hybrid.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class CachedFragment extends BaseFragment
{
	private ListView list_video;
	private CachedVideoAdapter mMyCacheVideoAdapter;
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
		initAdapter();
		initData();
	}

	private void initView()
	{
		list_video = (ListView) findViewById(R.id.list_cached_video);
	}

	private void initAdapter()
	{
		mMyCacheVideoAdapter = new CachedVideoAdapter(getActivity());
		mMyCacheVideoAdapter.getDataHolder().setData(mListModel);
		list_video.setAdapter(mMyCacheVideoAdapter);
		list_video.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row id, cast to int, indexes mListModel, so this relies on the adapter's ids
				// matching positions in that list.
				VideoDownLoadModel model = mListModel.get((int) id);
				VideoUtils.launchPlayIntent(getActivity(), model.getVideo_local_url());
			}
		});
		list_video.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				CustomDialog.confirm(getActivity(), "确定删除?", "确定", "取消", new CustomDialog.OnConfirmListener()
				{

					@Override
					public void onConfirmListener()
					{
						// Deletion runs only on confirm: the cache directory at the model's local
						// path is removed first, then the row is removed from the adapter's data
						// by position; returning true below consumes the long press so a normal
						// click does not also fire.
						VideoUtils.deleteVideoCacheDir(mListModel.get((int) id).getVideo_local_url());
						mMyCacheVideoAdapter.getDataHolder().removeData(position);
					}
				}, null);
				return true;
			}
		});
	}

	private void initData()
	{
		VideoUtils.getVideoFile(mListModel, H5DownLoadManager.getInstance().getCacheDir());
	}

	@Override
	protected int onCreateContentView()
	{
		return R.layout.frag_cached;
	}

}
