package com.raltedex.hybrid.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the description HTML that the rich-text editor writes.
 */
public class StringUtils
{
	private static final Pattern SEGMENT = Pattern.compile("<pre>(.*?)</pre>|<img[^>]*\\bsrc=\"([^\"]*)\"", Pattern.DOTALL);

	/**
	 * The segments in order: each text block's text (unescaped) and each image's src.
	 */
	public static List<String> cutHtml(String html)
	{
		List<String> list = new ArrayList<>();
		if (html == null)
		{
			return list;
		}
		Matcher matcher = SEGMENT.matcher(html);
		while (matcher.find())
		{
			if (matcher.group(1) != null)
			{
				list.add(matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
						.replace("&#39;", "'").replace("&amp;", "&"));
			} else
			{
				list.add(matcher.group(2));
			}
		}
		return list;
	}
}
