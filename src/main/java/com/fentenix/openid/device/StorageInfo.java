package com.fentenix.openid.device;

import android.os.StatFs;

import java.io.File;

/**
 * 描述SD卡相关信息
 */
public final class StorageInfo {

	/**
	 * on disk file path
	 */
	private File path;

	/**
	 * number of bytes
	 */
	private long freeBytes;

	/**
	 * number of bytes
	 */
	private long totalBytes;

	/**
	 * Create a StorageInfo object with the total and free size of the file
	 * system holding the given path.
	 */
	public static StorageInfo fromFile(final File path) {

		StorageInfo ret = new StorageInfo();

		ret.path = path;

		try {

			// Any failure, including a null path, leaves 0 free and 0 total instead of throwing.
			StatFs fs = new StatFs(path.getAbsolutePath());

			long blockSize = fs.getBlockSize();

			long blockCount = fs.getBlockCount();

			// Available blocks are the ones usable by apps, without the reserved blocks.
			long availableBlockCount = fs.getAvailableBlocks();

			// The values are long, so the product cannot overflow: 4096 × 1,000,000 =
			// 4,096,000,000, which is above the int maximum.
			ret.totalBytes = blockCount * blockSize;

			ret.freeBytes = availableBlockCount * blockSize;

		} catch (Exception e) {

			ret.freeBytes = 0;
			ret.totalBytes = 0;
		}

		return ret;
	}

	/**
	 * @return number of bytes.
	 */
	public final long getFreeBytes() {
		return freeBytes;
	}

	@Override
	public final String toString() {
		return String.format("[%s : %d / %d]", path == null ? "NULL" : path
				.getAbsolutePath(), freeBytes, totalBytes);
	}
}
