package com.raltedex.lib.webview;

public final class R
{
    private R()
    {
    }

    public static final class array
    {
        public static final int lib_webview_arr_action_view_url;
        public static final int lib_webview_arr_browsable_url;

        static 
        {
            lib_webview_arr_action_view_url = 0x7f020000; // com.raltedex.lib.webview:array/lib_webview_arr_action_view_url
            lib_webview_arr_browsable_url = 0x7f020001; // com.raltedex.lib.webview:array/lib_webview_arr_browsable_url
        }

        private array()
        {
        }
    }
}
