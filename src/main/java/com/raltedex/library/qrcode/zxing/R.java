package com.raltedex.library.qrcode.zxing;

public final class R
{
    private R()
    {
    }

    public static final class style
    {
        public static final int AppBaseTheme = 0x7f0e0006; // com.raltedex.library.qrcode.zxing:style/AppBaseTheme
        public static final int AppTheme = 0x7f0e0007; // com.raltedex.library.qrcode.zxing:style/AppTheme

        private style()
        {
        }
    }

    public static final class string
    {
        public static final int action_settings = 0x7f0d001f; // com.raltedex.library.qrcode.zxing:string/action_settings
        public static final int app_name = 0x7f0d0020; // com.raltedex.library.qrcode.zxing:string/app_name
        public static final int hello_world = 0x7f0d002c; // com.raltedex.library.qrcode.zxing:string/hello_world
        public static final int scan_text;

        static 
        {
            scan_text = 0x7f0d00bb; // com.raltedex.library.qrcode.zxing:string/scan_text
        }

        private string()
        {
        }
    }

    public static final class raw
    {
        public static final int beep = 0x7f0c0000; // com.raltedex.library.qrcode.zxing:raw/beep
        public static final int realm_properties = 0x7f0c0001; // com.raltedex.library.qrcode.zxing:raw/realm_properties

        private raw()
        {
        }
    }

    public static final class menu
    {
        public static final int main;

        static 
        {
            main = 0x7f0b0000; // com.raltedex.library.qrcode.zxing:menu/main
        }

        private menu()
        {
        }
    }

    public static final class layout
    {
        public static final int act_capture;
        public static final int activity_main;

        static 
        {
            act_capture = 0x7f0a0020; // com.raltedex.library.qrcode.zxing:layout/act_capture
            activity_main = 0x7f0a002c; // com.raltedex.library.qrcode.zxing:layout/activity_main
        }

        private layout()
        {
        }
    }

    public static final class id
    {
        public static final int act_capture_ll_all;
        public static final int act_capture_sv_preview_view;
        public static final int act_capture_vv_viewfinder_view;
        public static final int action_settings = 0x7f080020; // com.raltedex.library.qrcode.zxing:id/action_settings

        static 
        {
            act_capture_ll_all = 0x7f08000c; // com.raltedex.library.qrcode.zxing:id/act_capture_ll_all
            act_capture_sv_preview_view = 0x7f08000d; // com.raltedex.library.qrcode.zxing:id/act_capture_sv_preview_view
            act_capture_vv_viewfinder_view = 0x7f08000e; // com.raltedex.library.qrcode.zxing:id/act_capture_vv_viewfinder_view
        }

        private id()
        {
        }
    }

    public static final class drawable
    {
        public static final int ic_launcher = 0x7f07006e; // com.raltedex.library.qrcode.zxing:drawable/ic_launcher
        public static final int qrcode_scan_line;

        static 
        {
            qrcode_scan_line = 0x7f070193; // com.raltedex.library.qrcode.zxing:drawable/qrcode_scan_line
        }

        private drawable()
        {
        }
    }

    public static final class dimen
    {
        public static final int activity_horizontal_margin = 0x7f06004a; // com.raltedex.library.qrcode.zxing:dimen/activity_horizontal_margin
        public static final int activity_vertical_margin = 0x7f06004b; // com.raltedex.library.qrcode.zxing:dimen/activity_vertical_margin

        private dimen()
        {
        }
    }

    public static final class color
    {
        public static final int possible_result_points;
        public static final int result_view;
        public static final int viewfinder_frame;
        public static final int viewfinder_laser;
        public static final int viewfinder_mask;

        static 
        {
            possible_result_points = 0x7f0500c3; // com.raltedex.library.qrcode.zxing:color/possible_result_points
            result_view = 0x7f0500e2; // com.raltedex.library.qrcode.zxing:color/result_view
            viewfinder_frame = 0x7f05010e; // com.raltedex.library.qrcode.zxing:color/viewfinder_frame
            viewfinder_laser = 0x7f05010f; // com.raltedex.library.qrcode.zxing:color/viewfinder_laser
            viewfinder_mask = 0x7f050110; // com.raltedex.library.qrcode.zxing:color/viewfinder_mask
        }

        private color()
        {
        }
    }
}
