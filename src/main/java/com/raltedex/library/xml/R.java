package com.raltedex.library.xml;

public final class R
{
    private R()
    {
    }

    public static final class layout
    {
        public static final int stroke_hor = 0x7f0a00b0; // com.raltedex.library.xml:layout/stroke_hor
        public static final int stroke_hor_deep = 0x7f0a00b1; // com.raltedex.library.xml:layout/stroke_hor_deep

        private layout()
        {
        }
    }

    public static final class drawable
    {
        public static final int layer_gray = 0x7f070135; // com.raltedex.library.xml:drawable/layer_gray
        public static final int layer_gray_stroke_all = 0x7f070136; // com.raltedex.library.xml:drawable/layer_gray_stroke_all
        public static final int layer_gray_stroke_all_deep = 0x7f070137; // com.raltedex.library.xml:drawable/layer_gray_stroke_all_deep
        public static final int layer_gray_stroke_bot = 0x7f070138; // com.raltedex.library.xml:drawable/layer_gray_stroke_bot
        public static final int layer_gray_stroke_bot_deep = 0x7f070139; // com.raltedex.library.xml:drawable/layer_gray_stroke_bot_deep
        public static final int layer_gray_stroke_bot_left_right = 0x7f07013a; // com.raltedex.library.xml:drawable/layer_gray_stroke_bot_left_right
        public static final int layer_gray_stroke_bot_left_right_deep = 0x7f07013b; // com.raltedex.library.xml:drawable/layer_gray_stroke_bot_left_right_deep
        public static final int layer_gray_stroke_corner_item_bot = 0x7f07013c; // com.raltedex.library.xml:drawable/layer_gray_stroke_corner_item_bot
        public static final int layer_gray_stroke_corner_item_bot_deep = 0x7f07013d; // com.raltedex.library.xml:drawable/layer_gray_stroke_corner_item_bot_deep
        public static final int layer_gray_stroke_corner_item_single = 0x7f07013e; // com.raltedex.library.xml:drawable/layer_gray_stroke_corner_item_single
        public static final int layer_gray_stroke_corner_item_single_deep = 0x7f07013f; // com.raltedex.library.xml:drawable/layer_gray_stroke_corner_item_single_deep
        public static final int layer_gray_stroke_corner_item_top = 0x7f070140; // com.raltedex.library.xml:drawable/layer_gray_stroke_corner_item_top
        public static final int layer_gray_stroke_corner_item_top_deep = 0x7f070141; // com.raltedex.library.xml:drawable/layer_gray_stroke_corner_item_top_deep
        public static final int layer_gray_stroke_top = 0x7f070142; // com.raltedex.library.xml:drawable/layer_gray_stroke_top
        public static final int layer_gray_stroke_top_bot = 0x7f070143; // com.raltedex.library.xml:drawable/layer_gray_stroke_top_bot
        public static final int layer_gray_stroke_top_bot_deep = 0x7f070144; // com.raltedex.library.xml:drawable/layer_gray_stroke_top_bot_deep
        public static final int layer_gray_stroke_top_deep = 0x7f070145; // com.raltedex.library.xml:drawable/layer_gray_stroke_top_deep
        public static final int layer_gray_stroke_top_left_right = 0x7f070146; // com.raltedex.library.xml:drawable/layer_gray_stroke_top_left_right
        public static final int layer_gray_stroke_top_left_right_deep = 0x7f070147; // com.raltedex.library.xml:drawable/layer_gray_stroke_top_left_right_deep
        public static final int layer_transparent_stroke_gray_round = 0x7f07014e; // com.raltedex.library.xml:drawable/layer_transparent_stroke_gray_round
        public static final int layer_transparent_stroke_white = 0x7f070152; // com.raltedex.library.xml:drawable/layer_transparent_stroke_white
        public static final int layer_transparent_stroke_white_corner = 0x7f070153; // com.raltedex.library.xml:drawable/layer_transparent_stroke_white_corner
        public static final int layer_transparent_stroke_white_round = 0x7f070154; // com.raltedex.library.xml:drawable/layer_transparent_stroke_white_round
        public static final int layer_white = 0x7f070155; // com.raltedex.library.xml:drawable/layer_white
        public static final int layer_white_stroke_all = 0x7f070156; // com.raltedex.library.xml:drawable/layer_white_stroke_all
        public static final int layer_white_stroke_all_deep = 0x7f070157; // com.raltedex.library.xml:drawable/layer_white_stroke_all_deep
        public static final int layer_white_stroke_bot = 0x7f070158; // com.raltedex.library.xml:drawable/layer_white_stroke_bot
        public static final int layer_white_stroke_bot_deep = 0x7f070159; // com.raltedex.library.xml:drawable/layer_white_stroke_bot_deep
        public static final int layer_white_stroke_bot_left_right = 0x7f07015a; // com.raltedex.library.xml:drawable/layer_white_stroke_bot_left_right
        public static final int layer_white_stroke_bot_left_right_deep = 0x7f07015b; // com.raltedex.library.xml:drawable/layer_white_stroke_bot_left_right_deep
        public static final int layer_white_stroke_corner_item_bot = 0x7f07015d; // com.raltedex.library.xml:drawable/layer_white_stroke_corner_item_bot
        public static final int layer_white_stroke_corner_item_bot_deep = 0x7f07015e; // com.raltedex.library.xml:drawable/layer_white_stroke_corner_item_bot_deep
        public static final int layer_white_stroke_corner_item_single = 0x7f07015f; // com.raltedex.library.xml:drawable/layer_white_stroke_corner_item_single
        public static final int layer_white_stroke_corner_item_single_deep = 0x7f070160; // com.raltedex.library.xml:drawable/layer_white_stroke_corner_item_single_deep
        public static final int layer_white_stroke_corner_item_top = 0x7f070161; // com.raltedex.library.xml:drawable/layer_white_stroke_corner_item_top
        public static final int layer_white_stroke_corner_item_top_deep = 0x7f070162; // com.raltedex.library.xml:drawable/layer_white_stroke_corner_item_top_deep
        public static final int layer_white_stroke_dot_bot = 0x7f070163; // com.raltedex.library.xml:drawable/layer_white_stroke_dot_bot
        public static final int layer_white_stroke_top = 0x7f070166; // com.raltedex.library.xml:drawable/layer_white_stroke_top
        public static final int layer_white_stroke_top_bot = 0x7f070167; // com.raltedex.library.xml:drawable/layer_white_stroke_top_bot
        public static final int layer_white_stroke_top_bot_deep = 0x7f070168; // com.raltedex.library.xml:drawable/layer_white_stroke_top_bot_deep
        public static final int layer_white_stroke_top_deep = 0x7f070169; // com.raltedex.library.xml:drawable/layer_white_stroke_top_deep
        public static final int layer_white_stroke_top_left_right = 0x7f07016a; // com.raltedex.library.xml:drawable/layer_white_stroke_top_left_right
        public static final int layer_white_stroke_top_left_right_deep = 0x7f07016b; // com.raltedex.library.xml:drawable/layer_white_stroke_top_left_right_deep
        public static final int selector_white_gray = 0x7f0701f6; // com.raltedex.library.xml:drawable/selector_white_gray
        public static final int selector_white_gray_stroke_all = 0x7f0701f7; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_all
        public static final int selector_white_gray_stroke_all_deep = 0x7f0701f8; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_all_deep
        public static final int selector_white_gray_stroke_bot = 0x7f0701f9; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_bot
        public static final int selector_white_gray_stroke_bot_deep = 0x7f0701fa; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_bot_deep
        public static final int selector_white_gray_stroke_bot_left_right = 0x7f0701fb; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_bot_left_right
        public static final int selector_white_gray_stroke_bot_left_right_deep = 0x7f0701fc; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_bot_left_right_deep
        public static final int selector_white_gray_stroke_corner_item_bot = 0x7f0701fd; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_corner_item_bot
        public static final int selector_white_gray_stroke_corner_item_bot_deep = 0x7f0701fe; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_corner_item_bot_deep
        public static final int selector_white_gray_stroke_corner_item_single = 0x7f0701ff; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_corner_item_single
        public static final int selector_white_gray_stroke_corner_item_single_deep = 0x7f070200; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_corner_item_single_deep
        public static final int selector_white_gray_stroke_corner_item_top = 0x7f070201; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_corner_item_top
        public static final int selector_white_gray_stroke_corner_item_top_deep = 0x7f070202; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_corner_item_top_deep
        public static final int selector_white_gray_stroke_top = 0x7f070203; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_top
        public static final int selector_white_gray_stroke_top_bot = 0x7f070204; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_top_bot
        public static final int selector_white_gray_stroke_top_bot_deep = 0x7f070205; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_top_bot_deep
        public static final int selector_white_gray_stroke_top_deep = 0x7f070206; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_top_deep
        public static final int selector_white_gray_stroke_top_left_right = 0x7f070207; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_top_left_right
        public static final int selector_white_gray_stroke_top_left_right_deep = 0x7f070208; // com.raltedex.library.xml:drawable/selector_white_gray_stroke_top_left_right_deep
        public static final int stroke_hor_dot = 0x7f070214; // com.raltedex.library.xml:drawable/stroke_hor_dot

        private drawable()
        {
        }
    }

    public static final class dimen
    {
        public static final int corner = 0x7f060055; // com.raltedex.library.xml:dimen/corner
        public static final int width_stroke = 0x7f0600f0; // com.raltedex.library.xml:dimen/width_stroke

        private dimen()
        {
        }
    }

    public static final class color
    {
        public static final int gray_press = 0x7f050046; // com.raltedex.library.xml:color/gray_press
        public static final int stroke = 0x7f0500e9; // com.raltedex.library.xml:color/stroke
        public static final int stroke_deep = 0x7f0500ea; // com.raltedex.library.xml:color/stroke_deep

        private color()
        {
        }
    }
}
