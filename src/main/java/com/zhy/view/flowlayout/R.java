package com.zhy.view.flowlayout;

public final class R {
	public static final class string{
		public static final int app_name;
		public static final int gravity_center;
		public static final int gravity_left;
		public static final int gravity_right;
		public static final int status_bar_notification_info_overflow=2131230738;
		static {
			app_name=2131230746;
			gravity_center=2131230893;
			gravity_left=2131230894;
			gravity_right=2131230895;
		}
	}
	public static final class layout{
		public static final int notification_action = 2130968775;
		public static final int notification_action_tombstone = 2130968776;
		public static final int notification_media_action = 2130968777;
		public static final int notification_media_cancel_action = 2130968778;
		public static final int notification_template_big_media = 2130968779;
		public static final int notification_template_big_media_custom = 2130968780;
		public static final int notification_template_big_media_narrow = 2130968781;
		public static final int notification_template_big_media_narrow_custom = 2130968782;
		public static final int notification_template_custom_big = 2130968783;
		public static final int notification_template_icon_group = 2130968784;
		public static final int notification_template_lines_media = 2130968785;
		public static final int notification_template_media = 2130968786;
		public static final int notification_template_media_custom = 2130968787;
		public static final int notification_template_part_chronometer = 2130968788;
		public static final int notification_template_part_time = 2130968789;
	}
	public static final class integer{
		public static final int cancel_button_image_alpha;
		public static final int status_bar_notification_info_maxnum;
		static {
			cancel_button_image_alpha=2131492870;
			status_bar_notification_info_maxnum=2131492875;
		}
	}
	public static final class id{
		public static final int action0 = 2131690226;
        public static final int action_container = 2131690223;
        public static final int action_divider = 2131690230;
        public static final int action_image = 2131690224;
        public static final int action_text = 2131690225;
        public static final int actions = 2131690238;
        public static final int async = 2131689611;
        public static final int blocking = 2131689612;
        public static final int bottom = 2131689579;
        public static final int cancel_action = 2131690227;
        public static final int center = 2131689543;
        public static final int chronometer = 2131690234;
        public static final int end = 2131689544;
        public static final int end_padder = 2131690240;
        public static final int forever = 2131689613;
        public static final int icon = 2131689675;
        public static final int icon_group = 2131690239;
        public static final int info = 2131690235;
        public static final int italic = 2131689614;
        public static final int left = 2131689583;
        public static final int line1 = 2131689503;
        public static final int line3 = 2131689504;
        public static final int media_actions = 2131690229;
        public static final int none = 2131689553;
        public static final int normal = 2131689549;
        public static final int notification_background = 2131690236;
        public static final int notification_main_column = 2131690232;
        public static final int notification_main_column_container = 2131690231;
        public static final int right = 2131689584;
        public static final int right_icon = 2131690237;
        public static final int right_side = 2131690233;
        public static final int start = 2131689545;
        public static final int status_bar_latest_event_content = 2131690228;
        public static final int tag_transition_group = 2131689529;
        public static final int text = 2131689530;
        public static final int text2 = 2131689531;
        public static final int time = 2131689988;
        public static final int title = 2131689534;
        public static final int top = 2131689585;
	}
	public static final class drawable{
		public static final int notification_action_background = 2130837675;
        public static final int notification_bg = 2130837676;
        public static final int notification_bg_low = 2130837677;
        public static final int notification_bg_low_normal = 2130837678;
        public static final int notification_bg_low_pressed = 2130837679;
        public static final int notification_bg_normal = 2130837680;
        public static final int notification_bg_normal_pressed = 2130837681;
        public static final int notification_icon_background = 2130837682;
        public static final int notification_template_icon_bg = 2130837870;
        public static final int notification_template_icon_low_bg = 2130837871;
        public static final int notification_tile_bg = 2130837683;
        public static final int notify_panel_notification_icon_bg = 2130837684;
	}
	public static final class dimen{
		public static final int compat_button_inset_horizontal_material = 2131296356;
        public static final int compat_button_inset_vertical_material = 2131296357;
        public static final int compat_button_padding_horizontal_material = 2131296358;
        public static final int compat_button_padding_vertical_material = 2131296359;
        public static final int compat_control_corner_material = 2131296360;
        public static final int notification_action_icon_size = 2131296829;
        public static final int notification_action_text_size = 2131296830;
        public static final int notification_big_circle_margin = 2131296831;
        public static final int notification_content_margin_start = 2131296284;
        public static final int notification_large_icon_height = 2131296832;
        public static final int notification_large_icon_width = 2131296833;
        public static final int notification_main_column_padding_top = 2131296285;
        public static final int notification_media_narrow_margin = 2131296286;
        public static final int notification_right_icon_size = 2131296834;
        public static final int notification_right_side_padding_top = 2131296282;
        public static final int notification_small_icon_background_padding = 2131296835;
        public static final int notification_small_icon_size_as_large = 2131296836;
        public static final int notification_subtext_size = 2131296837;
        public static final int notification_top_pad = 2131296838;
        public static final int notification_top_pad_large_text = 2131296839;
	}
	public static final class color{
		public static final int notification_action_color_filter;
		public static final int notification_icon_bg_color;
		public static final int notification_material_background_media_default_color;
		public static final int primary_text_default_material_dark;
		public static final int ripple_material_light;
		public static final int secondary_text_default_material_dark;
		public static final int secondary_text_default_material_light=2131558616;
		static{
			notification_action_color_filter=2131558401;
			notification_icon_bg_color=2131558544;
			notification_material_background_media_default_color=2131558545;
			primary_text_default_material_dark=2131558563;
			ripple_material_light=2131558610;
			secondary_text_default_material_dark=2131558615;
		}
	}
	public static final class bool{
		public static final int abc_action_bar_embed_tabs=2131427328;
	}
	public static final class attr{
		public static final int coordinatorLayoutStyle = 2130771982;
		public static final int font=2130772535;
		public static final int fontProviderAuthority=2130772528;
		public static final int fontProviderCerts=2130772531;
		public static final int fontProviderFetchStrategy=2130772532;
		public static final int fontProviderFetchTimeout=2130772533;
		public static final int fontProviderPackage=2130772529;
		public static final int fontProviderQuery=2130772530;
		public static final int fontStyle=2130772534;
		public static final int fontWeight=2130772536;
		public static final int keylines=2130772484;
		public static final int layout_anchor=2130772487;
		public static final int layout_anchorGravity=2130772489;
		public static final int layout_behavior=2130772486;
		public static final int layout_dodgeInsetEdges=2130772491;
		public static final int layout_insetEdge=2130772490;
		public static final int layout_keyline=2130772488;
		public static final int max_select=2130773038;
		public static final int statusBarBackground=2130772485;
		public static final int tag_gravity=2130773039;
	}
    public static final class style {
    	 public static final int TextAppearance_Compat_Notification = 2131361928;
         public static final int TextAppearance_Compat_Notification_Info = 2131361929;
         public static final int TextAppearance_Compat_Notification_Info_Media = 2131361930;
         public static final int TextAppearance_Compat_Notification_Line2 = 2131362169;
         public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362170;
         public static final int TextAppearance_Compat_Notification_Media = 2131361931;
         public static final int TextAppearance_Compat_Notification_Time = 2131361932;
         public static final int TextAppearance_Compat_Notification_Time_Media = 2131361933;
         public static final int TextAppearance_Compat_Notification_Title = 2131361934;
         public static final int TextAppearance_Compat_Notification_Title_Media = 2131361935;
         public static final int Widget_Compat_NotificationActionContainer = 2131361937;
         public static final int Widget_Compat_NotificationActionText = 2131361938;
         public static final int Widget_Support_CoordinatorLayout=2131362304;
    }
    public static final class styleable{
    	public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int TagFlowLayout_max_select=0;
        public static final int TagFlowLayout_tag_gravity=1;
        public static final int[] CoordinatorLayout={R.attr.keylines, R.attr.statusBarBackground};
        public static final int[] CoordinatorLayout_Layout={16842931, R.attr.layout_behavior,
        	R.attr.layout_anchor, R.attr.layout_keyline, R.attr.layout_anchorGravity, R.attr.layout_insetEdge, R.attr.layout_dodgeInsetEdges};
        public static final int[] FontFamily={R.attr.fontProviderAuthority,
        	R.attr.fontProviderPackage, R.attr.fontProviderQuery,
            R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout};
        public static final int[] FontFamilyFont={16844082, 16844083, 16844095,
        	R.attr.fontStyle, R.attr.font, R.attr.fontWeight};
        public static final int[] TagFlowLayout={R.attr.max_select, R.attr.tag_gravity};
    }
}
