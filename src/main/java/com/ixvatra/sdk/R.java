package com.ixvatra.sdk;

public final class R {
    public static final class style {
		public static final int AppBaseTheme=2131034114;
        public static final int GalneniaAlertDialog=2131034117;
        public static final int GalneniaEditText=2131034116;
        public static final int GalneniaInputDialog=0x7f050003;
        public static final int BaseUnityTheme=2131034119;
        public static final int MyDialogStyle=2131034112;
        public static final int UnityThemeSelector=2131034118;
        public static final int UnityThemeSelector_Translucent=2131034120;
        public static final int qk_game_style_loading =2131034113;
	}

	public static final class drawable {
        public static final int ic_launcher=2130837504;
		public static final int qk_game_load01=2130837510;
		public static final int qk_game_load02=2130837511;
		public static final int qk_game_load03=2130837512;
		public static final int qk_game_load04=2130837513;
		public static final int qk_game_load05=2130837514;
		public static final int qk_game_load06=2130837515;
		public static final int qk_game_load07=2130837516;
		public static final int qk_game_load08=2130837517;
		public static final int qk_game_loadbg=2130837518;
		public static final int qk_game_loading=2130837519;
        public static final int sfonlie_splash_image_0=2130837520;
        public static final int unity_static_splash=2130837521;
        public static final int jpush_ic_richpush_actionbar_back=2130837505;
        public static final int jpush_ic_richpush_actionbar_divider=2130837506;
        public static final int jpush_notification_icon=2130837507;
        public static final int jpush_richpush_btn_selector=2130837508;
        public static final int jpush_richpush_progressbar=2130837509;
	}
	
	public static final class layout {
	    public static final int galnenia_input_dialog_layout=2130968576;
		public static final int qk_game_view_loading=2130968579;
        public static final int jpush_popwin_layout=2130968577;
        public static final int jpush_webview_layout=2130968578;
	}
	
	public static final class mipmap {
	    public static final int app_icon=2130903040;
      public static final int app_icon_round=2130903041;
	}
	
	public static final class color {
	    public static final int GalneniaInputBackground=0x7f070000;
	}
	
	public static final class attr {
	}
	
	public static final class string {
	    public static final int zy_class_name=0x7f060000;
		
		public static final int app_name=0x7f060001;
		
		public static final int game_view_content_description=0x7f060002;
	}
	
	public static final class id{
        public static final int galneniaInputDialogAcceptButton=0x7f080002;
        public static final int galneniaInputDialogInputText=0x7f080001;
        public static final int unitySurfaceView=2131230720;
	    public static final int qk_img_loading=0x7f08000c;//对应加载
        public static final int wvPopwin = 0x7f080004;
        public static final int popLayoutId = 0x7f080003;
        public static final int actionbarLayoutId = 0x7f080005;
        public static final int fullWebView = 0x7f08000b;
        public static final int pushPrograssBar =0x7f08000a;
        public static final int tvRichpushTitle = 0x7f080009;
        public static final int imgView = 0x7f080008;
        public static final int imgRichpushBtnBack = 0x7f080007;
        public static final int rlRichpushTitleBar = 0x7f080006;
	}
}
