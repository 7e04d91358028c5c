package com.raltedex.hybrid.model;

import java.io.Serializable;

/**
 * One value cell of a spec group; a new cell is empty until a value is entered.
 */
public class SpecModel implements Serializable
{
	/**
	 * Null on a new cell; is_spec_empty is set apart and is not derived from it.
	 */
	private String spec_name;
	/**
	 * Starts true, so a cell counts as empty before anything is entered.
	 */
	private boolean is_spec_empty = true;
	private boolean has_focus;
	private String pid;

	public String getSpec_name()
	{
		return spec_name;
	}

	public void setSpec_name(String spec_name)
	{
		this.spec_name = spec_name;
	}

	public boolean is_spec_empty()
	{
		return is_spec_empty;
	}

	public void setIs_spec_empty(boolean is_spec_empty)
	{
		this.is_spec_empty = is_spec_empty;
	}

	public boolean isHas_focus()
	{
		return has_focus;
	}

	public void setHas_focus(boolean has_focus)
	{
		this.has_focus = has_focus;
	}

	public String getPid()
	{
		return pid;
	}

	public void setPid(String pid)
	{
		this.pid = pid;
	}
}
