package com.raltedex.lib.utils;

public final class R
{
    private R()
    {
    }

    public static final class string
    {
        public static final int app_name = 0x7f0d0020; // com.raltedex.lib.utils:string/app_name

        private string()
        {
        }
    }
}
