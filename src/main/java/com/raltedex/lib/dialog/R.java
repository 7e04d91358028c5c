package com.raltedex.lib.dialog;

public final class R {

	private R()
	{
	}

	public static final class style
	{

		private style()
		{
		}

		public static final int libDialog_anim_slidingBottomBottom = 2131624317;
		public static final int libDialog_anim_slidingTopTop = 2131624318;

		public static final int libDialog_confirm_text_cancel = 2131624319;
		public static final int libDialog_confirm_text_confirm = 2131624320;
		public static final int libDialog_confirm_text_content = 2131624321;
		public static final int libDialog_confirm_text_title = 2131624322;

		public static final int libDialog_dialog = 2131624323;
		public static final int libDialog_dialog_base = 2131624324;
		public static final int libDialog_dialog_dim = 2131624325;

		public static final int libDialog_menu_text_cancel = 2131624326;
		public static final int libDialog_menu_text_item = 2131624327;
		public static final int libDialog_menu_text_title = 2131624328;
	}

	public static final class string
	{

		private string()
		{
		}

		public static final int app_name = 2131558432;
		public static final int lib_dialog_confirm_text_cancel = 2131558540;
		public static final int lib_dialog_confirm_text_confirm = 2131558541;
		public static final int lib_dialog_confirm_text_title = 2131558542;

		public static final int lib_dialog_menu_text_cancel = 2131558543;

		public static final int lib_dialog_progress_text_loading = 2131558544;
	}

	public static final class layout
	{

		private layout()
		{
		}

		public static final int lib_dialog_dialog_confirm = 2131361936;

		public static final int lib_dialog_dialog_confirm_buttons = 2131361937;

		public static final int lib_dialog_dialog_menu = 2131361938;

		public static final int lib_dialog_dialog_progress = 2131361939;

		public static final int lib_dialog_item_dialog_menu = 2131361940;

	}

	public static final class id
	{

		private id()
		{
		}

		public static final int fl_content = 2131230881;

		public static final int lv_content = 2131231042;

		public static final int pb_progress = 2131231089;

		public static final int tv_cancel = 2131231223;

		public static final int tv_confirm = 2131231228;
		public static final int tv_content = 2131231229;

		public static final int tv_msg = 2131231251;
		public static final int tv_title = 2131231296;
	}

	public static final class drawable
	{

		private drawable()
		{
		}

		public static final int lib_dialog_bg_button_bottom_left_normal = 2131165548;
		public static final int lib_dialog_bg_button_bottom_left_pressed = 2131165549;

		public static final int lib_dialog_bg_button_bottom_right_normal = 2131165550;
		public static final int lib_dialog_bg_button_bottom_right_pressed = 2131165551;

		public static final int lib_dialog_bg_button_bottom_single_normal = 2131165552;
		public static final int lib_dialog_bg_button_bottom_single_pressed = 2131165553;
		public static final int lib_dialog_bg_dialog = 2131165554;

		public static final int lib_dialog_bg_menu_item_normal = 2131165555;
		public static final int lib_dialog_bg_menu_item_pressed = 2131165556;
		public static final int lib_dialog_bg_menu_title = 2131165557;
		public static final int lib_dialog_ic_progress_circle_white = 2131165558;
		public static final int lib_dialog_progress_bg_dialog = 2131165559;
		public static final int lib_dialog_progress_progress_white = 2131165560;
		public static final int lib_dialog_sel_bg_button_bottom_left = 2131165561;

		public static final int lib_dialog_sel_bg_button_bottom_right = 2131165562;

		public static final int lib_dialog_sel_bg_button_bottom_single = 2131165563;

		public static final int lib_dialog_sel_bg_menu_item = 2131165564;

		public static final int lib_dialog_stroke = 2131165565;
	}

	public static final class dimen
	{

		private dimen()
		{
		}

		public static final int lib_dialog_confirm_margin_bottom_content = 2131099822;

		public static final int lib_dialog_confirm_margin_left_content = 2131099823;

		public static final int lib_dialog_confirm_margin_right_content = 2131099824;

		public static final int lib_dialog_confirm_margin_top_content = 2131099825;

		public static final int lib_dialog_confirm_margin_top_title = 2131099826;

		public static final int lib_dialog_confirm_text_cancel = 2131099827;

		public static final int lib_dialog_confirm_text_confirm = 2131099828;

		public static final int lib_dialog_confirm_text_content = 2131099829;

		public static final int lib_dialog_confirm_text_title = 2131099830;

		public static final int lib_dialog_corner_button = 2131099831;

		public static final int lib_dialog_height_dialog_button = 2131099832;

		public static final int lib_dialog_menu_height_cancel = 2131099833;

		public static final int lib_dialog_menu_height_item = 2131099834;

		public static final int lib_dialog_menu_height_title = 2131099835;
		public static final int lib_dialog_menu_margin_top_cancel = 2131099836;
		public static final int lib_dialog_menu_text_cancel = 2131099837;
		public static final int lib_dialog_menu_text_item = 2131099838;
		public static final int lib_dialog_menu_text_title = 2131099839;
		public static final int lib_dialog_stroke = 2131099840;

	}

	public static final class color
	{

		private color()
		{
		}

		public static final int lib_dialog_bg_button_normal = 2131034257;
		public static final int lib_dialog_bg_button_pressed = 2131034258;
		public static final int lib_dialog_confirm_text_cancel = 2131034259;
		public static final int lib_dialog_confirm_text_confirm = 2131034260;
		public static final int lib_dialog_confirm_text_content = 2131034261;
		public static final int lib_dialog_confirm_text_title = 2131034262;
		public static final int lib_dialog_menu_text_cancel = 2131034263;
		public static final int lib_dialog_menu_text_item = 2131034264;
		public static final int lib_dialog_menu_text_title = 2131034265;
		public static final int lib_dialog_stroke = 2131034266;
	}

	public static final class anim
	{

		private anim()
		{
		}

		public static final int lib_dialog_dialog_enter_sliding_from_bottom = 2130771979;

		public static final int lib_dialog_dialog_enter_sliding_from_top = 2130771980;

		public static final int lib_dialog_dialog_exit_sliding_to_bottom = 2130771981;

		public static final int lib_dialog_dialog_exit_sliding_to_top = 2130771982;

	}
}
