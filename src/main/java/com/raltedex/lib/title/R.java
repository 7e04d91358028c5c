package com.raltedex.lib.title;

public final class R {

	private R()
	{
	}

	public static final class style
	{

		private style()
		{
		}

		public static final int lib_title_text_title_bar = 2131624329;

		public static final int lib_title_text_title_bar_base = 2131624330;

		public static final int lib_title_text_title_bar_sub = 2131624331;
	}

	public static final class layout
	{

		private layout()
		{
		}

		public static final int lib_title_title_container_framelayout = 2131361941;

		public static final int lib_title_title_container_linearlayout = 2131361942;

		public static final int lib_title_title_item = 2131361943;
	}

	public static final class id
	{

		private id()
		{
		}

		public static final int lib_title_iv_left = 2131230971;

		public static final int lib_title_iv_right = 2131230972;

		public static final int lib_title_ll_left = 2131230973;

		public static final int lib_title_ll_middle = 2131230974;

		public static final int lib_title_ll_right = 2131230975;

		public static final int lib_title_ll_text = 2131230976;

		public static final int lib_title_tv_bottom = 2131230977;

		public static final int lib_title_tv_top = 2131230978;
	}

	public static final class drawable
	{

		private drawable()
		{
		}

		public static final int lib_title_layer_title_bar_item = 2131165566;

		public static final int lib_title_layer_title_bar_item_press = 2131165567;

		public static final int lib_title_sel_title_bar_item = 2131165568;
	}

	public static final class dimen
	{

		private dimen()
		{
		}

		public static final int lib_title_height_title_bar = 2131099842;

		public static final int lib_title_height_title_bar_item_image = 2131099843;

		public static final int lib_title_text_title_bar = 2131099844;

		public static final int lib_title_text_title_bar_sub = 2131099845;

		public static final int lib_title_width_title_bar_item = 2131099846;

		public static final int lib_title_width_title_bar_item_image = 2131099847;
	}

	public static final class color
	{

		private color()
		{
		}

		public static final int lib_title_bg_title_bar = 2131034268;

		public static final int lib_title_bg_title_bar_item = 2131034269;

		public static final int lib_title_bg_title_bar_item_press = 2131034270;

		public static final int lib_title_text_title_bar = 2131034271;

		public static final int lib_title_text_title_bar_sub = 2131034272;
	}
}
