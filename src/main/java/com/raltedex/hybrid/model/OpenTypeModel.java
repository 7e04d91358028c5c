package com.raltedex.hybrid.model;

/**
 * A page to open: open_url_type 0 in the app, 2 in the app with the type passed on, any other
 * value in the browser.
 */
public class OpenTypeModel
{
	private String url;
	/**
	 * A missing field leaves this at 0, so an unset type opens in the app.
	 */
	private int open_url_type;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public int getOpen_url_type()
	{
		return open_url_type;
	}

	public void setOpen_url_type(int open_url_type)
	{
		this.open_url_type = open_url_type;
	}
}
