package com.raltedex.library.map.tencent;

public final class R
{
    private R()
    {
    }
}
