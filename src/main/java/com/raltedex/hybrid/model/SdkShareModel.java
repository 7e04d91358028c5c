/*
 * Carries one share request as plain strings: a key, a type, a title, a text, an image address and
 * a target address. The last five match the type, title, content, imageUrl and url arguments of
 * UmengSocialManager.openShare, in that order, so a caller can pass them straight through.
 */
package com.raltedex.hybrid.model;

/**
 * A share the page asks for; share_key comes back to the page when the share is done.
 */
public class SdkShareModel
{
	private String share_key;
	/**
	 * Text; UmengSocialManager.openShare maps such a string to a platform through
	 * SHARE_MEDIA.convertToEmun.
	 */
	private String share_type;
	private String share_title;
	private String share_content;
	private String share_imageUrl;
	private String share_url;

	public String getShare_key()
	{
		return share_key;
	}

	public void setShare_key(String share_key)
	{
		this.share_key = share_key;
	}

	public String getShare_type()
	{
		return share_type;
	}

	public void setShare_type(String share_type)
	{
		this.share_type = share_type;
	}

	public String getShare_title()
	{
		return share_title;
	}

	public void setShare_title(String share_title)
	{
		this.share_title = share_title;
	}

	public String getShare_content()
	{
		return share_content;
	}

	public void setShare_content(String share_content)
	{
		this.share_content = share_content;
	}

	public String getShare_imageUrl()
	{
		return share_imageUrl;
	}

	public void setShare_imageUrl(String share_imageUrl)
	{
		this.share_imageUrl = share_imageUrl;
	}

	public String getShare_url()
	{
		return share_url;
	}

	public void setShare_url(String share_url)
	{
		this.share_url = share_url;
	}
}
