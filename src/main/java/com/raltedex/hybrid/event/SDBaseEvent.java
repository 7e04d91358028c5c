package com.raltedex.hybrid.event;

/**
 * An event on the app's bus: tagInt says what happened, data carries its value.
 */
public class SDBaseEvent
{
	public Object data;
	/**
	 * AppJsHandler posts its tags, from 3 to 28, with their data here.
	 */
	public int tagInt;

	public SDBaseEvent(Object data, int tagInt)
	{
		this.data = data;
		this.tagInt = tagInt;
	}

	public Object getData()
	{
		return data;
	}

	public int getTagInt()
	{
		return tagInt;
	}
}
