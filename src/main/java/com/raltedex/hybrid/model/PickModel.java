/*
 * A selectable option holding a display name, a value and a selected flag; RefundModel reuses it
 * unchanged.
 */
package com.raltedex.hybrid.model;

/**
 * One answer of the pickup dialog: 是 (value "1") or 否 (value "0").
 */
public class PickModel
{
    private String name;
    private String value;
    /**
     * Starts false and changes only through setSelected, so keeping a single choice selected is up
     * to the caller.
     */
    private boolean selected;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
