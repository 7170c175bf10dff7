package com.galdaro.xloader;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_bottom_dismiss_animation = 2130771996;
        public static final int dialog_bottom_show_animation = 2130771997;
        public static final int dialog_enter_animation = 2130771998;
        public static final int dialog_exit_animation = 2130771999;
        public static final int slide_out_left = 2130772004;

        private anim() {
        }
    }

    public static final class attr {
        public static final int backColor = 2130968686;
        public static final int backWidth = 2130968687;
        public static final int circleColor = 2130968812;
        public static final int circleRadius = 2130968814;
        public static final int count = 2130968926;
        public static final int focusLineColor = 2130969075;
        public static final int focusStokeColor = 2130969076;
        public static final int height = 2130969101;
        public static final int isDrawCircle = 2130969149;
        public static final int isDrawLine = 2130969150;
        public static final int lineColor = 2130969268;
        public static final int lineWidth = 2130969271;
        public static final int progColor = 2130969443;
        public static final int progFirstColor = 2130969444;
        public static final int progStartColor = 2130969445;
        public static final int progTextColor = 2130969446;
        public static final int progWidth = 2130969447;
        public static final int progress = 2130969448;
        public static final int spaceWidth = 2130969531;
        public static final int stokesColor = 2130969560;
        public static final int textColor = 2130969658;
        public static final int textSize = 2130969676;

        private attr() {
        }
    }

    public static final class color {
        public static final int bg_ad_color = 2131099706;
        public static final int bg_nav_color = 2131099707;
        public static final int bg_theme_black = 2131099708;
        public static final int bg_theme_black2 = 2131099709;
        public static final int bg_theme_pink = 2131099710;
        public static final int black = 2131099711;
        public static final int font_blue = 2131099792;
        public static final int font_gray = 2131099793;
        public static final int font_red = 2131099794;
        public static final int purple_200 = 2131100276;
        public static final int purple_500 = 2131100277;
        public static final int purple_700 = 2131100278;
        public static final int teal_200 = 2131100292;
        public static final int teal_700 = 2131100293;
        public static final int theme_bg = 2131100297;
        public static final int white = 2131100354;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int fab_margin = 2131165417;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_btn_pwd = 2131230946;
        public static final int bg_btn_pwd_click = 2131230947;
        public static final int bg_btn_shape = 2131230948;
        public static final int bg_danmu = 2131230949;
        public static final int bg_danmu_add = 2131230950;
        public static final int bg_danmu_click = 2131230951;
        public static final int bg_dialog_video = 2131230952;
        public static final int bg_ed_feed_shape = 2131230953;
        public static final int bg_ed_pwd = 2131230954;
        public static final int bg_head_shape_selected = 2131230955;
        public static final int bg_shape_person = 2131230956;
        public static final int bg_splash = 2131230957;
        public static final int bg_window_shape_selected = 2131230958;
        public static final int bg_window_shape_unselected = 2131230959;
        public static final int choice_color_selector = 2131230970;
        public static final int choice_selector = 2131230971;
        public static final int dailymotion = 2131230991;
        public static final int download_tab_color = 2131230997;
        public static final int facebook = 2131231077;
        public static final int ic_add_fast_website = 2131231080;
        public static final int ic_add_window = 2131231081;
        public static final int ic_back = 2131231082;
        public static final int ic_back_home = 2131231083;
        public static final int ic_checked = 2131231084;
        public static final int ic_close_ad = 2131231086;
        public static final int ic_danmu_add = 2131231087;
        public static final int ic_danmu_close = 2131231088;
        public static final int ic_danmu_like = 2131231089;
        public static final int ic_danmu_liked = 2131231090;
        public static final int ic_danmu_link = 2131231091;
        public static final int ic_danmu_open = 2131231092;
        public static final int ic_danmu_report = 2131231093;
        public static final int ic_danmu_send = 2131231094;
        public static final int ic_delete = 2131231095;
        public static final int ic_delete_pwd = 2131231096;
        public static final int ic_download_help = 2131231097;
        public static final int ic_download_indictor = 2131231098;
        public static final int ic_feed_back = 2131231099;
        public static final int ic_feed_question = 2131231100;
        public static final int ic_home_more = 2131231101;
        public static final int ic_launcher_foreground = 2131231103;
        public static final int ic_person_profile_edit = 2131231111;
        public static final int ic_policy = 2131231112;
        public static final int ic_remove_ad = 2131231113;
        public static final int ic_scan_history = 2131231114;
        public static final int ic_setting = 2131231115;
        public static final int ic_share_app = 2131231116;
        public static final int ic_to_home_page = 2131231117;
        public static final int ic_uncheck = 2131231118;
        public static final int ic_url_search = 2131231119;
        public static final int ic_video_close_dialog = 2131231120;
        public static final int ic_video_continue_download = 2131231121;
        public static final int ic_video_delete = 2131231122;
        public static final int ic_video_menu = 2131231123;
        public static final int ic_video_more = 2131231124;
        public static final int ic_video_move_private = 2131231125;
        public static final int ic_video_new = 2131231126;
        public static final int ic_video_path = 2131231127;
        public static final int ic_video_pause_download = 2131231128;
        public static final int ic_video_private = 2131231129;
        public static final int ic_video_rename = 2131231130;
        public static final int ic_video_share = 2131231131;
        public static final int ic_video_to_url = 2131231132;
        public static final int ic_video_toright = 2131231133;
        public static final int ic_video_websitte = 2131231134;
        public static final int ic_web_can_to_back = 2131231135;
        public static final int ic_web_can_to_forward = 2131231136;
        public static final int ic_web_not_can_to_back = 2131231137;
        public static final int ic_web_not_can_to_forward = 2131231138;
        public static final int ic_website_collected = 2131231139;
        public static final int ic_website_have_res = 2131231140;
        public static final int ic_website_no_res = 2131231141;
        public static final int ic_website_reload = 2131231142;
        public static final int ic_website_uncollect = 2131231143;
        public static final int img_ad_logo = 2131231144;
        public static final int img_default_url_icon = 2131231145;
        public static final int img_download_selected = 2131231146;
        public static final int img_download_selector = 2131231147;
        public static final int img_download_unselected = 2131231148;
        public static final int img_head_1 = 2131231149;
        public static final int img_head_10 = 2131231150;
        public static final int img_head_2 = 2131231151;
        public static final int img_head_3 = 2131231152;
        public static final int img_head_4 = 2131231153;
        public static final int img_head_5 = 2131231154;
        public static final int img_head_6 = 2131231155;
        public static final int img_head_7 = 2131231156;
        public static final int img_head_8 = 2131231157;
        public static final int img_head_9 = 2131231158;
        public static final int img_home_selected = 2131231159;
        public static final int img_home_selector = 2131231160;
        public static final int img_home_unselected = 2131231161;
        public static final int img_my_selected = 2131231162;
        public static final int img_my_selector = 2131231163;
        public static final int img_my_unselected = 2131231164;
        public static final int img_page_1 = 2131231165;
        public static final int img_page_2 = 2131231166;
        public static final int img_page_3 = 2131231167;
        public static final int img_page_next = 2131231168;
        public static final int img_splash_logo = 2131231169;
        public static final int img_splash_name = 2131231170;
        public static final int img_x_loader_title = 2131231171;
        public static final int ins = 2131231172;
        public static final int layer_list_video_progress = 2131231173;
        public static final int main_nav_font_selector = 2131231182;
        public static final int selector_keyborad = 2131231216;
        public static final int selector_pwd_input = 2131231217;
        public static final int shape_danmu_input = 2131231218;
        public static final int shape_dot_white = 2131231219;
        public static final int shape_home_search = 2131231220;
        public static final int shape_img_inputed = 2131231221;
        public static final int shape_img_uninput = 2131231222;
        public static final int shape_num = 2131231223;
        public static final int shape_pop_setting = 2131231224;
        public static final int shape_red_dot = 2131231225;
        public static final int shape_video_time = 2131231226;
        public static final int shape_web_url = 2131231227;
        public static final int shape_website_bg = 2131231228;
        public static final int splash_bg = 2131231229;
        public static final int splash_icon_1 = 2131231230;
        public static final int splash_icon_2 = 2131231231;
        public static final int switch_thumb_selector = 2131231232;
        public static final int switch_tracker_selector = 2131231233;
        public static final int tubidy = 2131231413;
        public static final int twitter = 2131231414;
        public static final int viemo = 2131231415;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_btn = 2131361868;
        public static final int ad_icon_media = 2131361871;
        public static final int ad_media = 2131361872;
        public static final int ad_title = 2131361874;
        public static final int btCreate = 2131361977;
        public static final int container = 2131362009;
        public static final int content = 2131362010;
        public static final int cv = 2131362021;
        public static final int dmv = 2131362045;
        public static final int dpv = 2131362046;
        public static final int ed = 2131362060;
        public static final int edName = 2131362061;
        public static final int edRename = 2131362062;
        public static final int edUrl = 2131362063;
        public static final int ed_search = 2131362064;
        public static final int ed_url = 2131362065;
        public static final int editText = 2131362066;
        public static final int fl = 2131362137;
        public static final int flAd = 2131362138;
        public static final int flTopAd = 2131362139;
        public static final int guideline = 2131362154;
        public static final int ib = 2131362162;
        public static final int imageView2 = 2131362171;
        public static final int img = 2131362174;
        public static final int iv = 2131362190;
        public static final int iv0 = 2131362191;
        public static final int iv1 = 2131362192;
        public static final int iv2 = 2131362193;
        public static final int iv3 = 2131362194;
        public static final int ivAdd = 2131362195;
        public static final int ivBack = 2131362196;
        public static final int ivBitmap = 2131362197;
        public static final int ivCanBack = 2131362198;
        public static final int ivCanForward = 2131362199;
        public static final int ivClose = 2131362200;
        public static final int ivDanmu = 2131362201;
        public static final int ivDelete = 2131362202;
        public static final int ivDeleteSelect = 2131362203;
        public static final int ivDownload = 2131362204;
        public static final int ivHandle = 2131362205;
        public static final int ivIcon = 2131362206;
        public static final int ivImage = 2131362207;
        public static final int ivLike = 2131362208;
        public static final int ivLink = 2131362209;
        public static final int ivLogo = 2131362210;
        public static final int ivMe = 2131362211;
        public static final int ivMenu = 2131362212;
        public static final int ivMore = 2131362213;
        public static final int ivName = 2131362214;
        public static final int ivNew = 2131362215;
        public static final int ivNext = 2131362216;
        public static final int ivPrivate = 2131362217;
        public static final int ivRename = 2131362218;
        public static final int ivReport = 2131362219;
        public static final int ivSelect = 2131362220;
        public static final int ivSetting = 2131362221;
        public static final int ivUrl = 2131362222;
        public static final int iv_bg = 2131362223;
        public static final int iv_close = 2131362224;
        public static final int iv_collect = 2131362225;
        public static final int iv_delete = 2131362226;
        public static final int iv_home = 2131362227;
        public static final int iv_refresh = 2131362228;
        public static final int layer = 2131362232;
        public static final int line1 = 2131362238;
        public static final int llBottom = 2131362244;
        public static final int llClearCookie = 2131362245;
        public static final int llClearHistory = 2131362246;
        public static final int llDes = 2131362247;
        public static final int llGroup = 2131362248;
        public static final int llLanguage = 2131362249;
        public static final int llPwd = 2131362250;
        public static final int llRoot = 2131362251;
        public static final int llSearchEngine = 2131362252;
        public static final int llSelectAll = 2131362253;
        public static final int llSelectAllRoot = 2131362254;
        public static final int llSure = 2131362255;
        public static final int ll_native_ad_install_btn = 2131362256;
        public static final int ll_search = 2131362257;
        public static final int native_ad_close = 2131362325;
        public static final int native_ad_content_image_area = 2131362326;
        public static final int native_ad_desc = 2131362327;
        public static final int native_ad_from = 2131362328;
        public static final int native_ad_image = 2131362329;
        public static final int native_ad_install_btn = 2131362330;
        public static final int native_ad_logo = 2131362331;
        public static final int native_ad_logo_container = 2131362332;
        public static final int native_ad_title = 2131362333;
        public static final int native_self_adlogo = 2131362337;
        public static final int playerView = 2131362379;
        public static final int progress = 2131362382;
        public static final int progressBar = 2131362383;
        public static final int pwd = 2131362386;
        public static final int pwd1 = 2131362387;
        public static final int rl_download = 2131362403;
        public static final int rv = 2131362406;
        public static final int swAd = 2131362476;
        public static final int swDanmu = 2131362477;
        public static final int swNoTrace = 2131362478;
        public static final int swWifiDownload = 2131362479;
        public static final int tab = 2131362480;
        public static final int textView2 = 2131362506;
        public static final int tvAgree = 2131362819;
        public static final int tvBackApp = 2131362820;
        public static final int tvContinue = 2131362821;
        public static final int tvDelete = 2131362822;
        public static final int tvDes = 2131362823;
        public static final int tvDownloadFile = 2131362824;
        public static final int tvDownloadPath = 2131362825;
        public static final int tvEngine = 2131362826;
        public static final int tvExitApp = 2131362827;
        public static final int tvFeedBack = 2131362828;
        public static final int tvHelp = 2131362829;
        public static final int tvLanguage = 2131362830;
        public static final int tvName = 2131362831;
        public static final int tvNext = 2131362832;
        public static final int tvNum = 2131362833;
        public static final int tvOpen = 2131362834;
        public static final int tvPolicy = 2131362835;
        public static final int tvProgress = 2131362836;
        public static final int tvRename = 2131362837;
        public static final int tvScanHistory = 2131362838;
        public static final int tvSend = 2131362839;
        public static final int tvSetting = 2131362840;
        public static final int tvShare = 2131362841;
        public static final int tvSize = 2131362842;
        public static final int tvSpeed = 2131362843;
        public static final int tvSubmit = 2131362844;
        public static final int tvSure = 2131362845;
        public static final int tvTime = 2131362846;
        public static final int tvTip = 2131362847;
        public static final int tvTip1 = 2131362848;
        public static final int tvTip2 = 2131362849;
        public static final int tvTitle = 2131362850;
        public static final int tvToDownloadPage = 2131362851;
        public static final int tvToPrivate = 2131362852;
        public static final int tvUrl = 2131362853;
        public static final int tvVersionName = 2131362854;
        public static final int tvWaite = 2131362855;
        public static final int tvWindow = 2131362856;
        public static final int tv_num = 2131362857;
        public static final int tv_num_0 = 2131362858;
        public static final int tv_num_1 = 2131362859;
        public static final int tv_num_2 = 2131362860;
        public static final int tv_num_3 = 2131362861;
        public static final int tv_num_4 = 2131362862;
        public static final int tv_num_5 = 2131362863;
        public static final int tv_num_6 = 2131362864;
        public static final int tv_num_7 = 2131362865;
        public static final int tv_num_8 = 2131362866;
        public static final int tv_num_9 = 2131362867;
        public static final int vp = 2131362883;
        public static final int web = 2131362890;
        public static final int web_view = 2131362891;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_help = 2131558428;
        public static final int activity_main = 2131558429;
        public static final int activity_person_profile = 2131558430;
        public static final int activity_pwd = 2131558431;
        public static final int activity_scan_history = 2131558432;
        public static final int activity_setting = 2131558433;
        public static final int activity_splash = 2131558434;
        public static final int activity_video_play = 2131558435;
        public static final int activity_video_private = 2131558436;
        public static final int activity_webview = 2131558437;
        public static final int activity_welcome = 2131558438;
        public static final int dialog_danmu_report = 2131558473;
        public static final int dialog_download_files = 2131558474;
        public static final int dialog_download_menu = 2131558475;
        public static final int dialog_download_res = 2131558476;
        public static final int dialog_exit_app = 2131558477;
        public static final int dialog_feedback = 2131558478;
        public static final int dialog_home_window = 2131558479;
        public static final int dialog_language_setting = 2131558480;
        public static final int dialog_menu_privete = 2131558481;
        public static final int dialog_no_res = 2131558482;
        public static final int dialog_search_engine_setting = 2131558483;
        public static final int dialog_video_rename = 2131558484;
        public static final int dialog_web_site = 2131558485;
        public static final int dialog_web_site_delete = 2131558486;
        public static final int dialog_wifi_download = 2131558487;
        public static final int fragment_down_load = 2131558499;
        public static final int fragment_downloaded = 2131558500;
        public static final int fragment_downloading = 2131558501;
        public static final int fragment_home = 2131558502;
        public static final int fragment_home_page = 2131558503;
        public static final int fragment_me = 2131558504;
        public static final int fragment_webview = 2131558505;
        public static final int item_download_res = 2131558506;
        public static final int item_download_res_m3u8 = 2131558507;
        public static final int item_download_res_rate = 2131558508;
        public static final int item_downloaded = 2131558509;
        public static final int item_downloading = 2131558510;
        public static final int item_head = 2131558511;
        public static final int item_home_window = 2131558512;
        public static final int item_page = 2131558513;
        public static final int item_page_add = 2131558514;
        public static final int item_rb = 2131558515;
        public static final int item_scan_history = 2131558516;
        public static final int item_url = 2131558517;
        public static final int layout_pwd = 2131558518;
        public static final int line = 2131558519;
        public static final int native_ad_item = 2131558584;
        public static final int native_ad_layout = 2131558585;
        public static final int pop_danmu = 2131558601;
        public static final int pop_danmu_report = 2131558602;
        public static final int pop_setting = 2131558603;
        public static final int pop_url = 2131558604;
        public static final int remote_download_view = 2131558605;
        public static final int tab_dwonload = 2131558610;
        public static final int vp_item_download_1 = 2131558725;
        public static final int vp_item_download_2 = 2131558726;
        public static final int vp_item_download_3 = 2131558727;
        public static final int vp_item_download_4 = 2131558728;
        public static final int vp_item_pwd_1 = 2131558729;
        public static final int vp_item_pwd_2 = 2131558730;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int Report = 2131886080;
        public static final int ad_too_much = 2131886109;
        public static final int ad_will_display = 2131886110;
        public static final int add_to_fast_web = 2131886111;
        public static final int add_web_site = 2131886112;
        public static final int and_str = 2131886167;
        public static final int app_name = 2131886169;
        public static final int are_u_exit_app = 2131886174;
        public static final int are_u_sure_delete = 2131886175;
        public static final int back_app = 2131886176;
        public static final int brower_error = 2131886179;
        public static final int clear_cookie = 2131886188;
        public static final int clear_scan_history = 2131886189;
        public static final int click_agree = 2131886191;
        public static final int click_download_button = 2131886192;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886195;
        public static final int continue_download = 2131886214;
        public static final int create_account = 2131886216;
        public static final int danmu_setting = 2131886217;
        public static final int default_language = 2131886219;
        public static final int default_web_client_id = 2131886220;
        public static final int delete = 2131886221;
        public static final int delete_ad = 2131886222;
        public static final int disclaimer = 2131886223;
        public static final int download_fail = 2131886224;
        public static final int download_files = 2131886225;
        public static final int download_help = 2131886226;
        public static final int download_now = 2131886227;
        public static final int download_service_running = 2131886228;
        public static final int download_video_canot_open = 2131886229;
        public static final int downloaded = 2131886230;
        public static final int downloading = 2131886231;
        public static final int feedback = 2131886292;
        public static final int finish_helper = 2131886293;
        public static final int gcm_defaultSenderId = 2131886294;
        public static final int get_it = 2131886295;
        public static final int google_api_key = 2131886296;
        public static final int google_app_id = 2131886297;
        public static final int google_crash_reporting_api_key = 2131886298;
        public static final int google_storage_bucket = 2131886299;
        public static final int hint_feedback = 2131886301;
        public static final int home_page = 2131886302;
        public static final int input_danmu = 2131886306;
        public static final int input_report_cause = 2131886307;
        public static final int input_u_nick_name = 2131886308;
        public static final int input_website_name = 2131886309;
        public static final int input_website_url = 2131886310;
        public static final int intercept_advertising = 2131886311;
        public static final int into_website = 2131886312;
        public static final int language = 2131886314;
        public static final int liability_to_describe = 2131886315;
        public static final int meet_question = 2131886361;
        public static final int name_exit = 2131886398;
        public static final int next_step = 2131886403;
        public static final int nickname = 2131886404;
        public static final int no_email_app = 2131886405;
        public static final int no_find_video = 2131886406;
        public static final int no_read_and_write_file = 2131886407;
        public static final int no_res_des1 = 2131886408;
        public static final int no_res_des2 = 2131886409;
        public static final int no_trace_mode = 2131886411;
        public static final int no_wifi_connection = 2131886412;
        public static final int not_find_video_resource = 2131886413;
        public static final int only_wifi_download = 2131886424;
        public static final int open_in_files = 2131886425;
        public static final int opo_fail = 2131886426;
        public static final int other = 2131886427;
        public static final int page_marker = 2131886428;
        public static final int person_info = 2131886434;
        public static final int play_video = 2131886435;
        public static final int please_sure_pwd = 2131886436;
        public static final int please_type_ped = 2131886437;
        public static final int pleaser_feed_us = 2131886438;
        public static final int policy_str = 2131886439;
        public static final int privacy_policy = 2131886440;
        public static final int private_space = 2131886441;
        public static final int project_id = 2131886442;
        public static final int pwd_error = 2131886443;
        public static final int pwd_not_only = 2131886444;
        public static final int rename = 2131886445;
        public static final int report_cause = 2131886446;
        public static final int report_tip1 = 2131886447;
        public static final int save_password = 2131886455;
        public static final int scan_history = 2131886456;
        public static final int search_engine = 2131886457;
        public static final int search_hint = 2131886458;
        public static final int select_all = 2131886460;
        public static final int send_danmu = 2131886462;
        public static final int setting = 2131886463;
        public static final int setting_search_engine = 2131886464;
        public static final int share = 2131886465;
        public static final int share_app_des = 2131886466;
        public static final int share_with_my_friend = 2131886467;
        public static final int submit = 2131886470;
        public static final int sure_exit = 2131886471;
        public static final int sure_reaname = 2131886472;
        public static final int thank_for_report = 2131886475;
        public static final int to_download_page = 2131886476;
        public static final int to_private_file = 2131886477;
        public static final int to_public_file = 2131886478;
        public static final int unknow = 2131886620;
        public static final int user_agree_str = 2131886621;
        public static final int version_name = 2131886622;
        public static final int wait_wifi = 2131886623;
        public static final int website_name = 2131886624;
        public static final int website_url = 2131886625;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomDialogAnimation = 2131951922;
        public static final int BottomDialogAnimation2 = 2131951923;
        public static final int HomeWindowDialogAnimation = 2131951962;
        public static final int SplashTheme = 2131952048;
        public static final int Theme_Downloader = 2131952197;
        public static final int Theme_Downloader_AppBarOverlay = 2131952198;
        public static final int Theme_Downloader_NoActionBar = 2131952199;
        public static final int Theme_Downloader_PopupOverlay = 2131952200;
        public static final int Theme_Xdownloder = 2131952275;
        public static final int progressBarHorizontal = 2131952745;
        public static final int remoteProgressBar = 2131952747;
        public static final int tabLayoutApperance = 2131952748;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CEditText_circleColor = 0;
        public static final int CEditText_circleRadius = 1;
        public static final int CEditText_count = 2;
        public static final int CEditText_focusLineColor = 3;
        public static final int CEditText_focusStokeColor = 4;
        public static final int CEditText_height = 5;
        public static final int CEditText_isDrawCircle = 6;
        public static final int CEditText_isDrawLine = 7;
        public static final int CEditText_lineColor = 8;
        public static final int CEditText_lineWidth = 9;
        public static final int CEditText_spaceWidth = 10;
        public static final int CEditText_stokesColor = 11;
        public static final int CEditText_textColor = 12;
        public static final int CEditText_textSize = 13;
        public static final int CircularProgressView_backColor = 0;
        public static final int CircularProgressView_backWidth = 1;
        public static final int CircularProgressView_progColor = 2;
        public static final int CircularProgressView_progFirstColor = 3;
        public static final int CircularProgressView_progStartColor = 4;
        public static final int CircularProgressView_progTextColor = 5;
        public static final int CircularProgressView_progWidth = 6;
        public static final int CircularProgressView_progress = 7;
        public static final int[] CEditText = new int[]{2130968812, 2130968814, 2130968926, 2130969075, 2130969076, 2130969101, 2130969149, 2130969150, 2130969268, 2130969271, 2130969531, 2130969560, 2130969658, 2130969676};
        public static final int[] CircularProgressView = new int[]{2130968686, 2130968687, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int filepaths = 2132082688;
        public static final int network_security_config = 2132082690;

        private xml() {
        }
    }
}
