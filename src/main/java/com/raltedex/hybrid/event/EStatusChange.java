package com.raltedex.hybrid.event;

/**
 * A spec value was entered, changed or removed: the specs screen rebuilds its combinations.
 */
public class EStatusChange
{
	/**
	 * The name of the spec whose value was entered, changed or removed.
	 */
	private final String spec_name;

	public EStatusChange(String spec_name)
	{
		this.spec_name = spec_name;
	}

	public String getSpec_name()
	{
		return spec_name;
	}
}
