package com.raltedex.hybrid.event.common_event;

import java.util.Map;

/**
 * A choice posted on the bus for a screen (type 2: the categories chosen, kind the top-level ids
 * and cate the second-level ones, each a JSON list or ""); the map carries nothing here.
 */
public class ECommonEvent
{
    private final String kind;
    private final String cate;
    private final int type;

    /**
     * map is neither read nor kept; only kind, cate and type reach the receiver.
     */
    public ECommonEvent(String kind, String cate, int type, Map map)
    {
        this.kind = kind;
        this.cate = cate;
        this.type = type;
    }

    public String getKind()
    {
        return kind;
    }

    public String getCate()
    {
        return cate;
    }

    public int getType()
    {
        return type;
    }
}
