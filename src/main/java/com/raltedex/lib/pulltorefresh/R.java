package com.raltedex.lib.pulltorefresh;

public final class R {

	private R()
	{
	}

	public static final class string
	{

		private string()
		{
		}

		public static final int app_name = 2131558432;

		public static final int lib_ptr_footer_class = 2131558545;
		public static final int lib_ptr_header_class = 2131558546;

		public static final int lib_ptr_state_pull_to_refresh_footer = 2131558547;
		public static final int lib_ptr_state_pull_to_refresh_header = 2131558548;
		public static final int lib_ptr_state_refreshing_failure_footer = 2131558549;
		public static final int lib_ptr_state_refreshing_failure_header = 2131558550;
		public static final int lib_ptr_state_refreshing_footer = 2131558551;
		public static final int lib_ptr_state_refreshing_header = 2131558552;
		public static final int lib_ptr_state_refreshing_success_footer = 2131558553;
		public static final int lib_ptr_state_refreshing_success_header = 2131558554;
		public static final int lib_ptr_state_release_to_refresh_footer = 2131558555;
		public static final int lib_ptr_state_release_to_refresh_header = 2131558556;

	}

	public static final class layout
	{

		private layout()
		{
		}

		public static final int view_pull_to_refresh_root = 2131361990;

		public static final int view_simple_image_loading = 2131361993;
		public static final int view_simple_text_loading = 2131361994;

	}

	public static final class id
	{

		private id()
		{
		}

		public static final int iv_image = 2131230949;

		public static final int ll_footer = 2131231003;
		public static final int ll_header = 2131231008;
		public static final int ll_refresh = 2131231023;
		public static final int ll_root = 2131231027;

		public static final int tv_content = 2131231229;
	}

	public static final class dimen
	{

		private dimen()
		{
		}

		public static final int lib_ptr_text_loading_info = 2131099841;

	}

	public static final class color
	{

		private color()
		{
		}

		public static final int lib_ptr_text_loading_info = 2131034267;

	}
}
