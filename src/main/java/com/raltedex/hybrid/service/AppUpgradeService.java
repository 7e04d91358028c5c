/*
 * onStartCommand starts a thread that fetches the init URL through read, parses the text with
 * fastjson into an InitActModel and stores it. The thread then stops the service with this start's
 * id. Binding gives null, so the service runs only through starts.
 */
package com.raltedex.hybrid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.model.InitActModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.raltedex.yi.BuildConfig;

/**
 * The check at start: reads the server's init data (BuildConfig.SERVER_URL_INIT_URL) on a worker
 * thread and keeps it through InitActModelDao, then stops.
 */
public class AppUpgradeService extends Service
{
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Any exception from the connection, the read or the parse lands in the catch
					// below, so nothing is stored on failure.
					InitActModel model = JSON.parseObject(read(BuildConfig.SERVER_URL_INIT_URL), InitActModel.class);
					if (model != null)
					{
						InitActModelDao.insertOrUpdate(model);
					}
				} catch (Exception e)
				{
					Log.e("AppUpgradeService", "init failed", e);
				}
				// Placed after the try, so it runs on success and on failure; stopSelf(startId)
				// does not stop the service if a later start has arrived.
				stopSelf(startId);
			}
		}).start();
		// If the process is killed, the system does not restart the service for this start.
		return START_NOT_STICKY;
	}

	private static String read(String url) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = conn.getInputStream())
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Loops until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0; )
			{
				out.write(buffer, 0, n);
			}
			// Decoded as UTF-8, whatever charset the response declares.
			return out.toString("UTF-8");
		} finally
		{
			// Runs after the stream is closed, whether the read succeeded or threw.
			conn.disconnect();
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
