package com.raltedex.library.pay.baofoo;

public final class R
{
    private R()
    {
    }

    public static final class style
    {
        public static final int AppBaseTheme = 0x7f0e0006; // com.raltedex.library.pay.baofoo:style/AppBaseTheme
        public static final int AppTheme = 0x7f0e0007; // com.raltedex.library.pay.baofoo:style/AppTheme

        private style()
        {
        }
    }

    public static final class string
    {
        public static final int action_settings = 0x7f0d001f; // com.raltedex.library.pay.baofoo:string/action_settings
        public static final int app_name = 0x7f0d0020; // com.raltedex.library.pay.baofoo:string/app_name
        public static final int hello_world = 0x7f0d002c; // com.raltedex.library.pay.baofoo:string/hello_world

        private string()
        {
        }
    }

    public static final class menu
    {
        public static final int main = 0x7f0b0000; // com.raltedex.library.pay.baofoo:menu/main

        private menu()
        {
        }
    }

    public static final class layout
    {
        public static final int activity_main = 0x7f0a002c; // com.raltedex.library.pay.baofoo:layout/activity_main

        private layout()
        {
        }
    }

    public static final class id
    {
        public static final int action_settings = 0x7f080020; // com.raltedex.library.pay.baofoo:id/action_settings

        private id()
        {
        }
    }

    public static final class drawable
    {
        public static final int ic_launcher = 0x7f07006e; // com.raltedex.library.pay.baofoo:drawable/ic_launcher

        private drawable()
        {
        }
    }

    public static final class dimen
    {
        public static final int activity_horizontal_margin = 0x7f06004a; // com.raltedex.library.pay.baofoo:dimen/activity_horizontal_margin
        public static final int activity_vertical_margin = 0x7f06004b; // com.raltedex.library.pay.baofoo:dimen/activity_vertical_margin

        private dimen()
        {
        }
    }
}
