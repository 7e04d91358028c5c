package com.raltedex.hybrid.model;

import java.io.Serializable;

/**
 * An item of a select dialog: checked is 1 when it is chosen.
 */
public class CommonSelectModel implements Serializable
{
	/**
	 * Defaults to 0, so a new item starts unchosen. Any value but 1 means not chosen.
	 */
	private int checked;

	public int getChecked()
	{
		return checked;
	}

	public void setChecked(int checked)
	{
		this.checked = checked;
	}
}
