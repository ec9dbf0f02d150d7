package com.jalreto.game.Dolphin;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int autopromo_banner = 0x7f020000;
		public static final int autopromo_square = 0x7f020001;
		public static final int dialog_no = 0x7f020002;
		public static final int dialog_yes = 0x7f020003;
		public static final int icon = 0x7f020004;
		public static final int icon32 = 0x7f020005;
		public static final int mmusia_notif = 0x7f020006;
		public static final int mmusiaicon = 0x7f020007;
	}

	public static final class id {
		public static final int btnAskNo = 0x7f050003;
		public static final int btnAskYes = 0x7f050002;
		public static final int chkNeverAskAgain = 0x7f050004;
		public static final int txtAskRating = 0x7f050001;
		public static final int webAbout = 0x7f050000;
	}

	public static final class layout {
		public static final int about = 0x7f030000;
		public static final int ask4rate = 0x7f030001;
		public static final int listitem = 0x7f030002;
	}

	public static final class string {
		public static final int PrivacyPolicy = 0x7f04007d;
		public static final int about = 0x7f04007a;
		public static final int about_history = 0x7f04007e;
		public static final int about_title = 0x7f04000f;
		public static final int achievment_0 = 0x7f040057;
		public static final int achievment_1 = 0x7f040059;
		public static final int achievment_10 = 0x7f040062;
		public static final int achievment_11 = 0x7f040064;
		public static final int achievment_12 = 0x7f040066;
		public static final int achievment_13 = 0x7f040068;
		public static final int achievment_14 = 0x7f04006a;
		public static final int achievment_15 = 0x7f04006c;
		public static final int achievment_16 = 0x7f04006e;
		public static final int achievment_17 = 0x7f040070;
		public static final int achievment_18 = 0x7f040072;
		public static final int achievment_19 = 0x7f040074;
		public static final int achievment_2 = 0x7f04005b;
		public static final int achievment_20 = 0x7f040076;
		public static final int achievment_21 = 0x7f040078;
		public static final int achievment_8 = 0x7f04005e;
		public static final int achievment_9 = 0x7f040060;
		public static final int achievment_desc_0 = 0x7f040058;
		public static final int achievment_desc_1 = 0x7f04005a;
		public static final int achievment_desc_10 = 0x7f040063;
		public static final int achievment_desc_11 = 0x7f040065;
		public static final int achievment_desc_12 = 0x7f040067;
		public static final int achievment_desc_13 = 0x7f040069;
		public static final int achievment_desc_14 = 0x7f04006b;
		public static final int achievment_desc_15 = 0x7f04006d;
		public static final int achievment_desc_16 = 0x7f04006f;
		public static final int achievment_desc_17 = 0x7f040071;
		public static final int achievment_desc_18 = 0x7f040073;
		public static final int achievment_desc_19 = 0x7f040075;
		public static final int achievment_desc_2 = 0x7f04005c;
		public static final int achievment_desc_20 = 0x7f040077;
		public static final int achievment_desc_21 = 0x7f040079;
		public static final int achievment_desc_8 = 0x7f04005f;
		public static final int achievment_desc_9 = 0x7f040061;
		public static final int achievment_desc_rank = 0x7f04005d;
		public static final int achievments = 0x7f040028;
		public static final int app_name = 0x7f040000;
		public static final int ask4rate_checkbox = 0x7f04000a;
		public static final int ask4rate_later = 0x7f04000e;
		public static final int ask4rate_small_text = 0x7f04000b;
		public static final int ask4rate_text = 0x7f04000c;
		public static final int ask4rate_yes = 0x7f04000d;
		public static final int avoid = 0x7f040037;
		public static final int beta_expired = 0x7f040001;
		public static final int breath = 0x7f040035;
		public static final int collect = 0x7f040039;
		public static final int distance = 0x7f040040;
		public static final int dodge = 0x7f04003b;
		public static final int extra_life = 0x7f040031;
		public static final int good_job = 0x7f040023;
		public static final int great_run = 0x7f040029;
		public static final int jump = 0x7f040036;
		public static final int life = 0x7f04003f;
		public static final int lng = 0x7f040080;
		public static final int market_not_found = 0x7f040002;
		public static final int mmusialng = 0x7f04007f;
		public static final int more_games = 0x7f040019;
		public static final int music = 0x7f040015;
		public static final int new_record = 0x7f04003d;
		public static final int oxygen = 0x7f04003e;
		public static final int pause = 0x7f040017;
		public static final int play = 0x7f040021;
		public static final int play_again = 0x7f040022;
		public static final int play_child = 0x7f040025;
		public static final int play_race = 0x7f040026;
		public static final int play_time_attack = 0x7f040027;
		public static final int rate = 0x7f040081;
		public static final int res_cancel = 0x7f040009;
		public static final int res_catch = 0x7f04003a;
		public static final int res_close = 0x7f040010;
		public static final int res_distance = 0x7f04002b;
		public static final int res_go = 0x7f040024;
		public static final int res_hdgraphics = 0x7f040006;
		public static final int res_ifyoulikegame = 0x7f040011;
		public static final int res_improve_your_score = 0x7f04002f;
		public static final int res_menu = 0x7f040005;
		public static final int res_mmusia = 0x7f040003;
		public static final int res_mmusia_menu = 0x7f040004;
		public static final int res_mustrestart = 0x7f040007;
		public static final int res_new_record = 0x7f04002a;
		public static final int res_quit = 0x7f040018;
		public static final int res_rank = 0x7f040032;
		public static final int res_rank_0 = 0x7f040043;
		public static final int res_rank_1 = 0x7f040044;
		public static final int res_rank_10 = 0x7f04004d;
		public static final int res_rank_11 = 0x7f04004e;
		public static final int res_rank_12 = 0x7f04004f;
		public static final int res_rank_13 = 0x7f040050;
		public static final int res_rank_14 = 0x7f040051;
		public static final int res_rank_15 = 0x7f040052;
		public static final int res_rank_16 = 0x7f040053;
		public static final int res_rank_17 = 0x7f040054;
		public static final int res_rank_18 = 0x7f040055;
		public static final int res_rank_19 = 0x7f040056;
		public static final int res_rank_2 = 0x7f040045;
		public static final int res_rank_3 = 0x7f040046;
		public static final int res_rank_4 = 0x7f040047;
		public static final int res_rank_5 = 0x7f040048;
		public static final int res_rank_6 = 0x7f040049;
		public static final int res_rank_7 = 0x7f04004a;
		public static final int res_rank_8 = 0x7f04004b;
		public static final int res_rank_9 = 0x7f04004c;
		public static final int res_realy_exit = 0x7f040020;
		public static final int res_restart = 0x7f040008;
		public static final int res_rings = 0x7f04002d;
		public static final int res_share_title = 0x7f04001b;
		public static final int res_share_txt = 0x7f04001c;
		public static final int res_share_txt_highscore_child = 0x7f04001f;
		public static final int res_share_txt_highscore_race = 0x7f04001d;
		public static final int res_share_txt_highscore_timeattack = 0x7f04001e;
		public static final int res_stars = 0x7f04002c;
		public static final int res_time = 0x7f04002e;
		public static final int res_time_is_up = 0x7f040033;
		public static final int res_tuto = 0x7f04003c;
		public static final int res_video = 0x7f04007b;
		public static final int res_whatnew = 0x7f04001a;
		public static final int resume = 0x7f040016;
		public static final int score = 0x7f040030;
		public static final int settings = 0x7f040012;
		public static final int sound = 0x7f040014;
		public static final int stars = 0x7f040041;
		public static final int swim = 0x7f040034;
		public static final int take = 0x7f040038;
		public static final int use_keyboard = 0x7f04007c;
		public static final int vibrations = 0x7f040013;
		public static final int you = 0x7f040042;
	}

}
