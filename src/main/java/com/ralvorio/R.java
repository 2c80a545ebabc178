package com.ralvorio;

public final class R {
    public static final class anim {
        public static final int activity_move_in = 0x7f040000;
        public static final int activity_move_out = 0x7f040001;
        public static final int in_fade = 0x7f040008;
        public static final int in_from_right = 0x7f040009;
        public static final int out_fade = 0x7f04000a;
        public static final int out_to_right = 0x7f04000b;
    }
    public static final class attr {
        public static final int abstractWheelViewStyle = 0x7f010001;
        public static final int absoluteMaxValue = 0x7f010023;
        public static final int absoluteMinValue = 0x7f010022;
        public static final int autoplay = 0x7f01002d;
        public static final int border_color = 0x7f01000c;
        public static final int border_width = 0x7f01000b;
        public static final int dotsColor = 0x7f01002a;
        public static final int edge_flag = 0x7f010026;
        public static final int edge_size = 0x7f010025;
        public static final int isAllVisible = 0x7f010003;
        public static final int isCyclic = 0x7f01000a;
        public static final int itemOffsetPercent = 0x7f010004;
        public static final int itemsDimmedAlpha = 0x7f010009;
        public static final int itemsPadding = 0x7f010005;
        public static final int jumpHeight = 0x7f01002c;
        public static final int matProg_barColor = 0x7f010019;
        public static final int matProg_barSpinCycleTime = 0x7f01001d;
        public static final int matProg_barWidth = 0x7f010020;
        public static final int matProg_circleRadius = 0x7f01001e;
        public static final int matProg_fillRadius = 0x7f01001f;
        public static final int matProg_linearProgress = 0x7f010021;
        public static final int matProg_progressIndeterminate = 0x7f010018;
        public static final int matProg_rimColor = 0x7f01001a;
        public static final int matProg_rimWidth = 0x7f01001b;
        public static final int matProg_spinSpeed = 0x7f01001c;
        public static final int period = 0x7f01002b;
        public static final int pstsDividerColor = 0x7f01000f;
        public static final int pstsDividerPadding = 0x7f010012;
        public static final int pstsIndicatorColor = 0x7f01000d;
        public static final int pstsIndicatorHeight = 0x7f010010;
        public static final int pstsScrollOffset = 0x7f010014;
        public static final int pstsShouldExpand = 0x7f010016;
        public static final int pstsTabBackground = 0x7f010015;
        public static final int pstsTabPaddingLeftRight = 0x7f010013;
        public static final int pstsTextAllCaps = 0x7f010017;
        public static final int pstsUnderlineColor = 0x7f01000e;
        public static final int pstsUnderlineHeight = 0x7f010011;
        public static final int selectionDivider = 0x7f010008;
        public static final int selectionDividerActiveAlpha = 0x7f010007;
        public static final int selectionDividerDimmedAlpha = 0x7f010006;
        public static final int selectionDividerHeight = 0x7f01002f;
        public static final int selectionDividerWidth = 0x7f01002e;
        public static final int shadow_bottom = 0x7f010029;
        public static final int shadow_left = 0x7f010027;
        public static final int shadow_right = 0x7f010028;
        public static final int singleThumb = 0x7f010024;
        public static final int visibleItems = 0x7f010002;
        public static final int SwipeBackLayoutStyle = 0x7f010000;
    }
    public static final class color {
        public static final int background_tab_pressed = 0x7f080000;
        public static final int black = 0x7f080001;
        public static final int deep_blue = 0x7f080002;
        public static final int gold = 0x7f080003;
        public static final int sky_blue = 0x7f08000f;
        public static final int transparent = 0x7f080010;
        public static final int white = 0x7f080011;
    }
    public static final class drawable {
        public static final int background_tab = 0x7f020006;
        public static final int ic_launcher = 0x7f020026;
        public static final int shadow_bottom = 0x7f02007e;
        public static final int shadow_left = 0x7f02007f;
        public static final int shadow_right = 0x7f020080;
        public static final int thumb = 0x7f020090;
        public static final int wheel_bg_hor = 0x7f020092;
        public static final int wheel_bg_ver = 0x7f020093;
        public static final int wheel_val = 0x7f020094;
    }
    public static final class id {
        public static final int all = 0x7f0a0000;
        public static final int bottom = 0x7f0a0001;
        public static final int left = 0x7f0a0002;
        public static final int right = 0x7f0a0003;
        public static final int swipe = 0x7f0a016d;
    }
    public static final class layout {
        public static final int swipeback_layout = 0x7f030061;
    }
    public static final class string {
        public static final int app_name = 0x7f090001;
        public static final int demo_max_label = 0x7f090002;
        public static final int demo_min_label = 0x7f090003;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f050000;
        public static final int AppTheme = 0x7f050001;
        public static final int SwipeBackLayout = 0x7f050006;
        public static final int common_all_matchparent = 0x7f050008;
        public static final int common_matchparent_hight = 0x7f050009;
        public static final int common_matchparent_width = 0x7f05000a;
        public static final int common_wrapcontent = 0x7f05000b;
    }
    public static final class styleable {
        /**  wheel view attributes 
         */
        public static final int[] AbstractWheelView = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a };
        /**
          <p>These are the attributes that are used with CircleImageView.
          @attr ref com.ralvorio.R.styleable#CircleImageView_border_color com.ralvorio:border_color
          @attr ref com.ralvorio.R.styleable#CircleImageView_border_width com.ralvorio:border_width
         */
        public static final int[] CircleImageView = { 0x7f01000b, 0x7f01000c };
        /**
          <p>These are the attributes that are used with PagerSlidingTabStrip.
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsDividerColor com.ralvorio:pstsDividerColor
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsDividerPadding com.ralvorio:pstsDividerPadding
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsIndicatorColor com.ralvorio:pstsIndicatorColor
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsIndicatorHeight com.ralvorio:pstsIndicatorHeight
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsScrollOffset com.ralvorio:pstsScrollOffset
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsShouldExpand com.ralvorio:pstsShouldExpand
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsTabBackground com.ralvorio:pstsTabBackground
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsTabPaddingLeftRight com.ralvorio:pstsTabPaddingLeftRight
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsTextAllCaps com.ralvorio:pstsTextAllCaps
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsUnderlineColor com.ralvorio:pstsUnderlineColor
          @attr ref com.ralvorio.R.styleable#PagerSlidingTabStrip_pstsUnderlineHeight com.ralvorio:pstsUnderlineHeight
         */
        public static final int[] PagerSlidingTabStrip = { 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017 };
        /**
          <p>These are the attributes that are used with ProgressWheel.
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_progressIndeterminate com.ralvorio:matProg_progressIndeterminate
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_barColor com.ralvorio:matProg_barColor
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_rimColor com.ralvorio:matProg_rimColor
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_rimWidth com.ralvorio:matProg_rimWidth
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_spinSpeed com.ralvorio:matProg_spinSpeed
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_barSpinCycleTime com.ralvorio:matProg_barSpinCycleTime
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_circleRadius com.ralvorio:matProg_circleRadius
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_fillRadius com.ralvorio:matProg_fillRadius
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_barWidth com.ralvorio:matProg_barWidth
          @attr ref com.ralvorio.R.styleable#ProgressWheel_matProg_linearProgress com.ralvorio:matProg_linearProgress
         */
        public static final int[] ProgressWheel = { 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021 };
        /**  range seek bar attributes 
         */
        public static final int[] RangeSeekBar = { 0x7f010022, 0x7f010023, 0x7f010024 };
        /**
          <p>These are the attributes that are used with SwipeBackLayout.
          @attr ref com.ralvorio.R.styleable#SwipeBackLayout_edge_size com.ralvorio:edge_size
          @attr ref com.ralvorio.R.styleable#SwipeBackLayout_edge_flag com.ralvorio:edge_flag
          @attr ref com.ralvorio.R.styleable#SwipeBackLayout_shadow_left com.ralvorio:shadow_left
          @attr ref com.ralvorio.R.styleable#SwipeBackLayout_shadow_right com.ralvorio:shadow_right
          @attr ref com.ralvorio.R.styleable#SwipeBackLayout_shadow_bottom com.ralvorio:shadow_bottom
         */
        public static final int[] SwipeBackLayout = { 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029 };
        /**  the value for loading placeloader 
         */
        public static final int[] WaitingDots = { 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d };
        /**  horizontal wheel view attributes 
         */
        public static final int[] WheelHorizontalView = { 0x7f01002e };
        /**  vertical wheel view attributes 
         */
        public static final int[] WheelVerticalView = { 0x7f01002f };
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#selectionDividerDimmedAlpha}
          attribute's value can be found in the {@link #AbstractWheelView} array.

          @attr name com.ralvorio:selectionDividerDimmedAlpha
        */
        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#selectionDividerActiveAlpha}
          attribute's value can be found in the {@link #AbstractWheelView} array.

          @attr name com.ralvorio:selectionDividerActiveAlpha
        */
        public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#selectionDivider}
          attribute's value can be found in the {@link #AbstractWheelView} array.

          @attr name com.ralvorio:selectionDivider
        */
        public static final int AbstractWheelView_selectionDivider = 6;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#itemsDimmedAlpha}
          attribute's value can be found in the {@link #AbstractWheelView} array.

          @attr name com.ralvorio:itemsDimmedAlpha
        */
        public static final int AbstractWheelView_itemsDimmedAlpha = 7;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#isCyclic}
          attribute's value can be found in the {@link #AbstractWheelView} array.

          @attr name com.ralvorio:isCyclic
        */
        public static final int AbstractWheelView_isCyclic = 8;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#itemsPadding}
          attribute's value can be found in the {@link #AbstractWheelView} array.

          @attr name com.ralvorio:itemsPadding
          @attr description
           the padding spaces above and bottom of wheel items 
         */
        public static final int AbstractWheelView_itemsPadding = 3;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#itemOffsetPercent}
          attribute's value can be found in the {@link #AbstractWheelView} array.

          @attr name com.ralvorio:itemOffsetPercent
        */
        public static final int AbstractWheelView_itemOffsetPercent = 2;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#isAllVisible}
          attribute's value can be found in the {@link #AbstractWheelView} array.

          @attr name com.ralvorio:isAllVisible
        */
        public static final int AbstractWheelView_isAllVisible = 1;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#visibleItems}
          attribute's value can be found in the {@link #AbstractWheelView} array.

          @attr name com.ralvorio:visibleItems
          @attr description
           the count of visible items 
         */
        public static final int AbstractWheelView_visibleItems = 0;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.

          @attr name com.ralvorio:border_width
         */
        public static final int CircleImageView_border_width = 0;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.

          @attr name com.ralvorio:border_color
         */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsIndicatorColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsIndicatorColor
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsUnderlineColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsUnderlineColor
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsDividerColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsDividerColor
        */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsIndicatorHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsIndicatorHeight
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsUnderlineHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsUnderlineHeight
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsDividerPadding}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsDividerPadding
        */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsTabPaddingLeftRight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsTabPaddingLeftRight
        */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsScrollOffset}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsScrollOffset
        */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsTabBackground}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsTabBackground
        */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsShouldExpand}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsShouldExpand
        */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#pstsTextAllCaps}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          @attr name com.ralvorio:pstsTextAllCaps
        */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_progressIndeterminate}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_progressIndeterminate
        */
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_barColor}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_barColor
        */
        public static final int ProgressWheel_matProg_barColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_rimColor}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_rimColor
        */
        public static final int ProgressWheel_matProg_rimColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_rimWidth}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_rimWidth
        */
        public static final int ProgressWheel_matProg_rimWidth = 3;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_spinSpeed}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_spinSpeed
        */
        public static final int ProgressWheel_matProg_spinSpeed = 4;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_barSpinCycleTime}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_barSpinCycleTime
        */
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_circleRadius}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_circleRadius
        */
        public static final int ProgressWheel_matProg_circleRadius = 6;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_fillRadius}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_fillRadius
        */
        public static final int ProgressWheel_matProg_fillRadius = 7;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_barWidth}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_barWidth
        */
        public static final int ProgressWheel_matProg_barWidth = 8;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#matProg_linearProgress}
          attribute's value can be found in the {@link #ProgressWheel} array.

          @attr name com.ralvorio:matProg_linearProgress
        */
        public static final int ProgressWheel_matProg_linearProgress = 9;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#absoluteMinValue}
          attribute's value can be found in the {@link #RangeSeekBar} array.

          @attr name com.ralvorio:absoluteMinValue
          @attr description
           the min value 
         */
        public static final int RangeSeekBar_absoluteMinValue = 0;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#absoluteMaxValue}
          attribute's value can be found in the {@link #RangeSeekBar} array.

          @attr name com.ralvorio:absoluteMaxValue
          @attr description
           the max value 
         */
        public static final int RangeSeekBar_absoluteMaxValue = 1;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#singleThumb}
          attribute's value can be found in the {@link #RangeSeekBar} array.

          @attr name com.ralvorio:singleThumb
         */
        public static final int RangeSeekBar_singleThumb = 2;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#edge_size}
          attribute's value can be found in the {@link #SwipeBackLayout} array.

          @attr name com.ralvorio:edge_size
        */
        public static final int SwipeBackLayout_edge_size = 0;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#edge_flag}
          attribute's value can be found in the {@link #SwipeBackLayout} array.

          @attr name com.ralvorio:edge_flag
        */
        public static final int SwipeBackLayout_edge_flag = 1;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#shadow_left}
          attribute's value can be found in the {@link #SwipeBackLayout} array.

          @attr name com.ralvorio:shadow_left
        */
        public static final int SwipeBackLayout_shadow_left = 2;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#shadow_right}
          attribute's value can be found in the {@link #SwipeBackLayout} array.

          @attr name com.ralvorio:shadow_right
        */
        public static final int SwipeBackLayout_shadow_right = 3;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#shadow_bottom}
          attribute's value can be found in the {@link #SwipeBackLayout} array.

          @attr name com.ralvorio:shadow_bottom
        */
        public static final int SwipeBackLayout_shadow_bottom = 4;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#dotsColor}
          attribute's value can be found in the {@link #WaitingDots} array.

          @attr name com.ralvorio:dotsColor
        */
        public static final int WaitingDots_dotsColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#period}
          attribute's value can be found in the {@link #WaitingDots} array.

          @attr name com.ralvorio:period
        */
        public static final int WaitingDots_period = 1;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#jumpHeight}
          attribute's value can be found in the {@link #WaitingDots} array.

          @attr name com.ralvorio:jumpHeight
        */
        public static final int WaitingDots_jumpHeight = 2;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#autoplay}
          attribute's value can be found in the {@link #WaitingDots} array.

          @attr name com.ralvorio:autoplay
        */
        public static final int WaitingDots_autoplay = 3;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#selectionDividerWidth}
          attribute's value can be found in the {@link #WheelHorizontalView} array.

          @attr name com.ralvorio:selectionDividerWidth
        */
        public static final int WheelHorizontalView_selectionDividerWidth = 0;
        /**
          <p>This symbol is the offset where the {@link com.ralvorio.R.attr#selectionDividerHeight}
          attribute's value can be found in the {@link #WheelVerticalView} array.

          @attr name com.ralvorio:selectionDividerHeight
        */
        public static final int WheelVerticalView_selectionDividerHeight = 0;
    };
}
