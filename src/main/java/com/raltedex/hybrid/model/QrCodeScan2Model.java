package com.raltedex.hybrid.model;

/**
 * A scan whose result opens a page: with type 1, prefix_data followed by what comes after the
 * code's last "uid=".
 */
public class QrCodeScan2Model
{
	/**
	 * 0 when the reply omits it, which is not type 1.
	 */
	private int type;
	private String prefix_data;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getPrefix_data()
	{
		return prefix_data;
	}

	public void setPrefix_data(String prefix_data)
	{
		this.prefix_data = prefix_data;
	}
}
