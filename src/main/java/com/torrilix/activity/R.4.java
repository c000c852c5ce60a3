package com.torrilix.activity;

public final class R {

    public static final class string {
        public static final int pull_to_refresh = 2131362075;
        public static final int refreshing = 2131362077;
        public static final int refresh_succeed = 2131362078;
        public static final int refresh_fail = 2131362079;
        public static final int pullup_to_load = 2131362080;
        //加载中 加载成功 加载失败
        public static final int loading = 2131362082;
        public static final int load_succeed = 2131362083;
        public static final int load_fail = 2131362084;

        public static final int app_name = 2131362085;
        public static final int hello_world = 2131362086;
        public static final int menu_settings = 2131362087;

        //邮箱 密码 登录
        public static final int login_edit_email = 2131362088;
        public static final int login_edit_pass = 2131362089;
        public static final int login_button = 2131362090;

        //注册 点击注册
        public static final int register_click = 2131362091;

        public static final int not_email = 2131362092;
        public static final int forget_pass = 2131362093;

        public static final int look = 2131362095;

        //注册协议
        public static final int redister_protocol = 2131362099;
        public static final int load_time = 2131362105;
        /**
         * 职位详情
         */
        public static final int jobdetails_title = 2131362108;
        /**
         * 收藏
         */
        public static final int collection_job = 2131362109;
        /**
         * 已投递
         */
        public static final int deliver_job = 2131362110;
        /**
         * 公司详情
         */
        public static final int companydetails_title = 2131362112;
        public static final int cancel_login = 2131362114;
        public static final int login_job = 2131362115;
        /**
         * 活动内容
         */
        public static final int find_activity_details = 2131362128;
        public static final int job_vory = 2131362131;
        /**
         * 加入
         */
        public static final int find_join = 2131362133;
        /**
         * 我刚刚加入
         */
        public static final int find_join_ok = 2131362134;
        /**
         * 请填写正确的手机号
         */
        public static final int hinit_phone = 2131362135;
        public static final int head = 2131362074;
        /**
         * 不能选择更多的照片
         */
        public static final int only_choose_num = 2131362156;
        /**
         * 完成
         */
        public static final int finish = 2131362157;
        /**
         * 设备没有SD卡
         */
        public static final int invalidSD = 2131362158;
        public static final int photo = 2131362159;
        /**
         * 相册
         */
        public static final int album = 2131362160;
        /**
         * 预览
         */
        public static final int preview = 2131362161;
        /**
         * 取消
         */
        public static final int camera_cancel = 2131362163;
        public static final int no_photo = 2131362164;
        /**
         * 支付结果回调
         */
        public static final int pay_result_callback_msg = 2131362173;

        public static final int action_settings = 2131362183;

        public static final int rc_ac_file_download_btn = 2131361962;
        public static final int rc_ac_file_download_open_file_btn = 2131361964;
        public static final int rc_ac_file_download_preview = 2131361948;
        public static final int rc_ac_file_download_progress_tv = 2131361963;
        public static final int rc_ac_file_manager_SD_card = 2131361956;
        public static final int rc_ac_file_manager_category_audio = 2131361952;
        public static final int rc_ac_file_manager_category_file = 2131361950;
        public static final int rc_ac_file_manager_category_picture = 2131361953;
        public static final int rc_ac_file_manager_category_title = 2131361949;
        public static final int rc_ac_file_manager_category_video = 2131361951;
        public static final int rc_ac_file_manager_dir_title = 2131361954;
        public static final int rc_ac_file_manager_mobile_memory = 2131361955;
        public static final int rc_ac_file_preview_begin_download = 2131361977;
        public static final int rc_ac_file_preview_can_not_open_file = 2131361976;
        public static final int rc_ac_file_preview_deleted = 2131361981;
        public static final int rc_ac_file_preview_download_cancel = 2131361980;
        public static final int rc_ac_file_preview_download_error = 2131361979;
        public static final int rc_ac_file_preview_downloaded = 2131361978;
        public static final int rc_ac_file_send_preview = 2131361965;
        public static final int rc_ad_file_size = 2131361961;
        public static final int rc_ad_folder_files_number = 2131361959;
        public static final int rc_ad_folder_no_files = 2131361960;
        public static final int rc_ad_send_file_no_select_file = 2131361966;
        public static final int rc_ad_send_file_select_file = 2131361967;
        public static final int rc_afternoon_format = 2131361902;
        public static final int rc_blacklist_prompt = 2131361944;
        public static final int rc_called_accept = 2131361914;
        public static final int rc_called_is_calling = 2131361910;
        public static final int rc_called_not_accept = 2131361913;
        public static final int rc_called_on_hook = 2131361909;
        public static final int rc_cancel = 2131361939;
        public static final int rc_choose_members = 2131361947;
        public static final int rc_confirm = 2131361938;

        public static final int  rc_conversation_List_operation_failure= 2131361820 ;

        public static final int  rc_conversation_list_app_public_service= 2131361813 ;

        public static final int  rc_conversation_list_default_discussion_name= 2131361821 ;

        public static final int  rc_conversation_list_dialog_cancel_top= 2131361816 ;

        public static final int  rc_conversation_list_dialog_remove= 2131361817 ;

        public static final int  rc_conversation_list_dialog_set_top= 2131361815 ;

        public static final int  rc_conversation_list_empty_prompt= 2131361822 ;

        public static final int  rc_conversation_list_my_chatroom= 2131361810 ;

        public static final int  rc_conversation_list_my_customer_service= 2131361811 ;

        public static final int  rc_conversation_list_my_discussion= 2131361809 ;

        public static final int  rc_conversation_list_my_group= 2131361808 ;

        public static final int  rc_conversation_list_my_private_conversation= 2131361807 ;

        public static final int  rc_conversation_list_not_connected= 2131361823 ;

        public static final int  rc_conversation_list_popup_cancel_top= 2131361819 ;

        public static final int  rc_conversation_list_popup_set_top= 2131361818 ;

        public static final int  rc_conversation_list_public_service= 2131361814 ;

        public static final int  rc_conversation_list_system_conversation= 2131361812 ;

        public static final int rc_cs_cancel = 2131361921;
        public static final int rc_cs_evaluate_human = 2131361918;
        public static final int rc_cs_evaluate_robot = 2131361919;
        public static final int rc_cs_select_group = 2131361945;
        public static final int rc_cs_submit = 2131361920;
        public static final int rc_day_format = 2131361891;
        public static final int rc_daybreak_format = 2131361899;
        public static final int rc_dialog_cancel = 2131361849;
        public static final int rc_dialog_item_message_copy = 2131361832;
        public static final int rc_dialog_item_message_delete = 2131361831;
        public static final int rc_dialog_item_message_recall = 2131361833;
        public static final int rc_dialog_ok = 2131361850;
        public static final int rc_discussion_nt_msg_for_add = 2131361800;
        public static final int rc_discussion_nt_msg_for_added = 2131361799;
        public static final int rc_discussion_nt_msg_for_exit = 2131361801;
        public static final int rc_discussion_nt_msg_for_is_open_invite_close = 2131361806;
        public static final int rc_discussion_nt_msg_for_is_open_invite_open = 2131361805;
        public static final int rc_discussion_nt_msg_for_removed = 2131361802;
        public static final int rc_discussion_nt_msg_for_rename = 2131361798;
        public static final int rc_discussion_nt_msg_for_who_removed = 2131361803;
        public static final int rc_discussion_nt_msg_for_you = 2131361804;
        public static final int rc_exit_calling = 2131361911;
        public static final int rc_file_not_exist = 2131361905;
        public static final int rc_forbidden_in_chatroom = 2131361884;
        public static final int rc_fr_file_category_title_audio = 2131361972;
        public static final int rc_fr_file_category_title_other = 2131361973;
        public static final int rc_fr_file_category_title_ram = 2131361975;
        public static final int rc_fr_file_category_title_sd = 2131361974;
        public static final int rc_fr_file_category_title_text = 2131361970;
        public static final int rc_fr_file_category_title_video = 2131361971;
        public static final int rc_fr_file_list_most_selected_files = 2131361982;
        public static final int rc_fr_loading_file_message = 2131361969;
        public static final int rc_fr_no_file_message = 2131361968;
        public static final int rc_fr_storage_folder_list_no_files = 2131361958;
        public static final int rc_fr_storage_folder_list_search = 2131361957;
        public static final int rc_friday_format = 2131361896;
        public static final int rc_image_default_saved_path = 2131361792;
        public static final int rc_info_forbidden_to_talk = 2131361883;
        public static final int rc_info_not_in_chatroom = 2131361881;
        public static final int rc_info_not_in_discussion = 2131361879;
        public static final int rc_info_not_in_group = 2131361880;
        public static final int rc_init_failed = 2131361985;
        public static final int rc_input_send = 2131361851;
        public static final int rc_input_voice = 2131361838;
        public static final int rc_join_chatroom_failure = 2131361886;
        public static final int rc_kicked_from_chatroom = 2131361885;
        public static final int rc_media_message_default_save_path = 2131361793;
        public static final int rc_message_content_draft = 2131361828;
        public static final int rc_message_content_file = 2131361830;
        public static final int rc_message_content_image = 2131361824;
        public static final int rc_message_content_location = 2131361827;
        public static final int rc_message_content_mentioned = 2131361829;
        public static final int rc_message_content_rich_text = 2131361826;
        public static final int rc_message_content_voice = 2131361825;
        public static final int rc_message_unknown = 2131361877;
        public static final int rc_message_unread_count = 2131361837;
        public static final int rc_monday_format = 2131361892;
        public static final int rc_month_format = 2131361890;
        public static final int rc_morning_format = 2131361900;
        public static final int rc_name = 2131361797;
        public static final int rc_network_error = 2131361907;
        public static final int rc_network_exception = 2131361908;
        public static final int rc_network_is_busy = 2131361906;
        public static final int rc_new_messages = 2131361878;
        public static final int rc_night_format = 2131361903;
        public static final int rc_noon_format = 2131361901;
        public static final int rc_notice_connecting = 2131361868;
        public static final int rc_notice_create_discussion = 2131361869;
        public static final int rc_notice_create_discussion_fail = 2131361870;
        public static final int rc_notice_data_is_loading = 2131361873;
        public static final int rc_notice_disconnect = 2131361866;
        public static final int rc_notice_download_fail = 2131361875;
        public static final int rc_notice_enter_chatroom = 2131361871;
        public static final int rc_notice_input_conversation_error = 2131361872;
        public static final int rc_notice_load_data_fail = 2131361874;
        public static final int rc_notice_network_unavailable = 2131361865;
        public static final int rc_notice_select_one_picture_at_last = 2131361876;
        public static final int rc_notice_tick = 2131361867;
        public static final int rc_notification_new_msg = 2131361795;
        public static final int rc_notification_new_plural_msg = 2131361796;
        public static final int rc_notification_ticker_text = 2131361794;
        public static final int rc_permission_camera = 2131361943;
        public static final int rc_permission_grant_needed = 2131361940;
        public static final int rc_permission_microphone = 2131361941;
        public static final int rc_permission_microphone_and_camera = 2131361942;
        public static final int rc_picprev_origin = 2131361932;
        public static final int rc_picprev_origin_size = 2131361933;
        public static final int rc_picprev_select = 2131361934;
        public static final int rc_picsel_catalog_allpic = 2131361930;
        public static final int rc_picsel_catalog_number = 2131361931;
        public static final int rc_picsel_pictype = 2131361925;

        public static final int  rc_picsel_selected_max= 2131361928 ;

        public static final int  rc_picsel_take_picture= 2131361929 ;

        public static final int rc_picsel_toolbar = 2131361922;
        public static final int rc_picsel_toolbar_preview = 2131361926;
        public static final int rc_picsel_toolbar_preview_num = 2131361927;
        public static final int rc_picsel_toolbar_send = 2131361923;
        public static final int rc_picsel_toolbar_send_num = 2131361924;
        public static final int rc_plugins_camera = 2131361854;
        public static final int rc_plugins_files = 2131361855;
        public static final int rc_plugins_image = 2131361853;
        public static final int rc_plugins_location = 2131361852;
        public static final int rc_plugins_voip = 2131361915;
        public static final int rc_pub_service_info_account = 2131361864;
        public static final int rc_pub_service_info_description = 2131361860;
        public static final int rc_pub_service_info_enter = 2131361861;
        public static final int rc_pub_service_info_follow = 2131361862;
        public static final int rc_pub_service_info_unfollow = 2131361863;
        public static final int rc_quit_custom_service = 2131361984;
        public static final int rc_read_all = 2131361916;
        public static final int rc_read_receipt_status = 2131361983;
        public static final int rc_recall_failed = 2131361834;
        public static final int rc_recalled_a_message = 2131361836;
        public static final int rc_rejected_by_blacklist_prompt = 2131361882;
        public static final int rc_saturday_format = 2131361897;
        public static final int rc_save_picture = 2131361935;
        public static final int rc_save_picture_at = 2131361936;
        public static final int rc_search = 2131361946;
        public static final int rc_send_format = 2131361887;
        public static final int rc_setting_clear_msg_fail = 2131361842;
        public static final int rc_setting_clear_msg_name = 2131361841;
        public static final int rc_setting_clear_msg_prompt = 2131361840;
        public static final int rc_setting_clear_msg_success = 2131361843;
        public static final int rc_setting_conversation_notify = 2131361846;
        public static final int rc_setting_conversation_notify_fail = 2131361847;
        public static final int rc_setting_get_conversation_notify_fail = 2131361848;
        public static final int rc_setting_name = 2131361839;
        public static final int rc_setting_set_top = 2131361844;
        public static final int rc_setting_set_top_fail = 2131361845;
        public static final int rc_src_file_not_found = 2131361937;
        public static final int rc_sunsay_format = 2131361898;
        public static final int rc_thuresday_format = 2131361895;
        public static final int rc_tuesday_format = 2131361893;
        public static final int rc_voice_cancel = 2131361857;
        public static final int rc_voice_dialog_cancel_send = 2131361987;
        public static final int rc_voice_dialog_swipe = 2131361986;
        public static final int rc_voice_dialog_time_short = 2131361988;
        public static final int rc_voice_failure = 2131361859;
        public static final int rc_voice_rec = 2131361856;
        public static final int rc_voice_short = 2131361858;
        public static final int rc_voip_cpu_error = 2131361917;
        public static final int rc_waiting = 2131361904;
        public static final int rc_wednesday_format = 2131361894;
        public static final int rc_year_format = 2131361889;
        public static final int rc_yes = 2131361912;
        public static final int rc_yesterday_format = 2131361888;
        public static final int rc_you_recalled_a_message = 2131361835;
    }
    
    public static final class menu {

        public static final int activity_mvp_details_image_info = 2131623960;
        public static final int activity_ask_detail = 2131623937;
        public static final int activity_chang_ciyjob = 2131623939;
        /**
         * 城市切换
         */
        public static final int activity_change_city = 2131623940;
        public static final int activity_changehopcity = 2131623941;
        /**
         * 公司详情
         */
        public static final int activity_company_detail = 2131623942;
        /**
         * 投诉
         */
        public static final int activity_complaint = 2131623943;

        public static final int activity_find_city = 2131623944;
        /**
         * 发现详情
         */
        public static final int activity_find_detail = 2131623945;
        /**
         * 加入
         */
        public static final int activity_findjoin = 2131623946;

        public static final int activity_home_get = 2131623948;
        public static final int activity_home_mvp = 2131623949;

        public static final int activity_hop_job = 2131623950;
        public static final int activity_hop_job_kind = 2131623951;

        public static final int activity_hop_salary = 2131623952;
        /**
         * 邀请码
         */
        public static final int activity_invitation = 2131623953;
        /**
         * 职位详情
         */
        public static final int activity_jobdetail = 2131623954;
        public static final int activity_jobvery = 2131623955;
        /**
         * 职位类别
         */
        public static final int activity_kind_job = 2131623956;
        public static final int activity_main = 2131623957;
        /**
         * 更多工作
         */
        public static final int activity_more_job = 2131623958;
        /**
         * 关于认义
         */
        public static final int activity_aboutrenyi = 2131623936;

        public static final int activity_mvp_details = 2131623959;
        public static final int activity_myaddpiture = 2131623965;
        /**
         * 基本信息
         */
        public static final int activity_mybasicmsg = 2131623966;
        public static final int activity_mycard = 2131623967;
        /**
         * 收藏
         */
        public static final int activity_mycollection = 2131623968;
        public static final int activity_myproject = 2131623969;
        /**
         * 个人简历
         */
        public static final int activity_myresume = 2131623970;
        public static final int activity_myselfmsg = 2131623971;
        public static final int activity_myshowpicture = 2131623972;

        public static final int activity_mystudyexper = 2131623973;

        public static final int activity_myworkexper = 2131623974;
        /**
         * 登录 注册页面
         */
        public static final int activity_next_login = 2131623975;

        public static final int activity_renyi_search = 2131623982;

        public static final int activity_setting = 2131623985;
        /**
         * 启动页
         */
        public static final int activity_start = 2131623987;
        public static final int activity_base = 2131623938;
        
        public static final int activity_open_vip = 2131623976;
        
        public static final int activity_third_bund = 2131623988;
        
        public static final int add_bank = 2131623991;
        
        public static final int add_need = 2131623997;
        
        public static final int bank_manage = 2131624003;
        
        public static final int my_goods_to_buy = 2131624033;
        
        public static final int my_buy_goods_cooks = 2131624030;
        public static final int my_buy_goods_cooks_details = 2131624031;

        public static final int open_organization = 2131624045;
        
        public static final int special = 2131624070;
        
        public static final int publish_problem = 2131624058;
        
        public static final int publish_project = 2131624059;
        
        public static final int comment_and_zan = 2131624010;
        public static final int setting_pass_word = 2131624066;
        /**
         * 密码设置下一步
         */
        public static final int setting_pass_word_two = 2131624067;
        public static final int setting_phone = 2131624068;

        public static final int exchange_ticket = 2131624015;
        public static final int my_gold = 2131624032;
        
        public static final int job_one = 2131624018;
        
        public static final int job_two = 2131624019;
        
        public static final int home_act = 2131624016;
        
        public static final int open_mv = 2131624043;
        
        public static final int open_mvp_web = 2131624044;
        /**
         * 我的作品界面
         */
        public static final int activity_my_product = 2131623963;
        public static final int my_procuct_cooks = 2131624036;
        
        public static final int my_study_and_coll_cooks = 2131624037;
        public static final int message_center = 2131624021;
        public static final int message_center_yuyue = 2131624025;
        
        public static final int message_center_buy = 2131624022;
        
        public static final int message_center_sale = 2131624023;
        
        public static final int message_center_system = 2131624024;
        
        public static final int publish_act = 2131624056; //活动发布
        public static final int my_xu_qiu_yu_yue = 2131624038;
        public static final int need_order = 2131624040;
        /**
         * 需求大厅
         */
        public static final int need_hall = 2131624039;

        public static final int conversation = 2131624012;
        public static final int conversation_list = 2131624013;
        /**
         * 显示设计师信息
         */
        public static final int show_designer_msg = 2131624069;
        public static final int my_guan_zhu = 2131624034;
        /**
         * 需求详情
         */
        public static final int need_order_details = 2131624041;
        public static final int put_idea = 2131624060;
        public static final int change_designer = 2131624007;
        public static final int post_fu_wu_order = 2131624053;
        public static final int order_fu_wu = 2131624046;
        public static final int organiaztion_desig_list = 2131624047;
        public static final int price_order_fu_wu = 2131624055;
        /**
         * 支付服务
         */
        public static final int pay_fu_wu = 2131624049;
        public static final int pay_fu_wu_two = 2131624050;
        
        public static final int pay_ideas = 2131624051;
        public static final int ping_lun = 2131624052;
        public static final int post_money_code = 2131624054;
        public static final int publish_fu_wu = 2131624057;

        public static final int take_money = 2131624073;

        public static final int link_to_web = 2131624020;

        public static final int organization_details = 2131624048;

        public static final int income = 2131624017;

        public static final int special_service_act = 2131624071;
        public static final int put_idea_collect = 2131624061;
        public static final int put_idea_new = 2131624062;
        public static final int put_idea_new_details = 2131624063;
        public static final int put_idea_new_library = 2131624064;
        public static final int put_idea_new_library_list = 2131624065;
        public static final int add_cover_picture = 2131623992;

        public static final int add_resum_and_change = 2131624001;

        public static final int add_org_msg = 2131623999;

        public static final int add_resum = 2131624000;

        public static final int my_add_piture = 2131624029;

        public static final int edit_designer = 2131624014;

        public static final int add_designer = 2131623993;

        public static final int add_designer_resume = 2131623995;

        public static final int activity_my_open_ry_search = 2131623962;

        public static final int activity_search = 2131623984;

        public static final int add_designer_change_resume = 2131623994;

        public static final int mvp_goods_details = 2131624026;

        public static final int mvpchange_picture = 2131624028;

        public static final int add_link = 2131623996;

        public static final int change_services = 2131624008;

        public static final int consume_details = 2131624011;

        public static final int activity_web_veiw = 2131623990;

        public static final int mvp_select = 2131624027;
        
        public static final int comment = 2131624009;
        /**
         * 绑定手机
         */
        public static final int bind_phone_num = 2131624004;

        public static final int ask_news = 2131624002;

        public static final int activity_video_detail = 2131623989;
        /**
         * 个人信息修改
         */
        public static final int change_basic_msg = 2131624005;
        /**
         * 基本信息修改
         */
        public static final int change_basic_msg_next = 2131624006;

        public static final int new_mvp_select =2131624042 ;

        public static final int my_order_by_mvp =2131624035 ;

        public static final int add_order_fu_wu =2131623998 ;

        public static final int activity_ho_salary =2131623947 ;

        public static final int activity_my_add_video =2131623961 ;

        public static final int activity_my_resume_mould =2131623964 ;

        public static final int activity_popup_window =2131623981 ;

        public static final int activity_resume_detail =2131623983 ;

        public static final int activity_personal_basic_msg =2131623977 ;

        public static final int activity_personal_video_study =2131623980 ;

        public static final int activity_personal_video_buy =2131623978 ;

        public static final int splash_video =2131624072 ;

        public static final int activity_personal_video_collection =2131623979 ;

        public static final int take_money_success =2131624074 ;
        public static final int activity_special_topic = 2131623986;

        public static final int yue_ta = 2131624075;
    }

    public static final class raw {

        public static final int city_name = 2131034112;
        /**
         * 登陆引导视频
         */
        public static final int login_video = 2131034113;
        /**
         * 注册引导视频
         */
        public static final int register_video = 2131034114;
        /**
         * 启动界面一
         */
        public static final int splash01 = 2131034115;
        /**
         * 启动界面二
         */
        public static final int splash02 = 2131034116;
        /**
         * 启动界面三
         */
        public static final int splash03 = 2131034117;
        /**
         * 启动界面
         */
        public static final int start = 2131034118;
    }

}
