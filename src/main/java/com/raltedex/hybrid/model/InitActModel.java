package com.raltedex.hybrid.model;

import java.util.ArrayList;

/**
 * The app's start data from the server's init: the site to open, the top pages (back leaves the
 * app there) and the title bar's colours.
 */
public class InitActModel
{
	/**
	 * The start page; null if init leaves it out.
	 */
	private String site_url;
	/**
	 * Null when init sends no list, in which case no page counts as a top page.
	 */
	private ArrayList<String> top_url;
	private String statusbar_color;
	/** 1: grey title text and arrow; otherwise white. */
	private int font_color;

	public String getSite_url()
	{
		return site_url;
	}

	public void setSite_url(String site_url)
	{
		this.site_url = site_url;
	}

	public ArrayList<String> getTop_url()
	{
		return top_url;
	}

	public void setTop_url(ArrayList<String> top_url)
	{
		this.top_url = top_url;
	}

	public String getStatusbar_color()
	{
		return statusbar_color;
	}

	public void setStatusbar_color(String statusbar_color)
	{
		this.statusbar_color = statusbar_color;
	}

	public int getFont_color()
	{
		return font_color;
	}

	public void setFont_color(int font_color)
	{
		this.font_color = font_color;
	}
}
