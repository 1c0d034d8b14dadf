/*
 * Holds a fixed table of named int constants and nothing else: no state changes and no methods
 * that compute anything. The names run in code-point order: digits before upper-case letters,
 * upper-case before the underscore, and the underscore before lower-case. The values climb by one
 * in exactly that order, from 0x7f090000 to 0x7f090374, so no two constants share a value. Each is
 * a static final int with a literal initializer, which makes it a compile-time constant that javac
 * copies into every class that reads it. Editing a value here therefore changes nothing in already
 * compiled callers until they are rebuilt.
 */
package com.talsavex.uncompress;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated. Every constant is reached statically through the class name, which must be written
 * with its dollar sign exactly as declared. Because the fields are compile-time constants, a
 * reference such as R$id.toolbar compiles down to the literal 0x7f090314. Reading a constant this
 * way does not trigger initialization of R$id.
 */
public final class R$id {
    /**
     * This is the lowest value in the table, 0x7f090000, which is 2131296256 in decimal. A value
     * printed through string concatenation or Integer.toString shows in that decimal form, so a
     * logged 2131296256 maps back to this entry. Every other entry equals this number plus its
     * distance down the list. The all-capital names sit first because the letters A to Z come
     * before both the underscore and every lower-case letter in character order.
     */
    public static final int ALT = 0x7f090000;
    public static final int CTRL = 0x7f090001;
    public static final int FUNCTION = 0x7f090002;
    public static final int META = 0x7f090003;
    public static final int NO_DEBUG = 0x7f090004;
    /**
     * SHIFT precedes SHOW_ALL because 'I' comes before 'O' at the third character. The three SHOW_
     * names are then ordered by the text after the underscore: ALL, PATH, PROGRESS. Every field is
     * a constant expression and each value differs, so any of them can be a case label in a switch
     * on an int. Putting several of them in one switch never causes a duplicate-label compile
     * error.
     */
    public static final int SHIFT = 0x7f090005;
    public static final int SHOW_ALL = 0x7f090006;
    public static final int SHOW_PATH = 0x7f090007;
    public static final int SHOW_PROGRESS = 0x7f090008;
    /**
     * SYM, at 0x7f090009, closes the upper-case run. The next entry takes 0x7f09000a, where the
     * hex digit a stands for ten, so counting continues from the capitals into the lower-case
     * names with no gap.
     */
    public static final int SYM = 0x7f090009;
    /**
     * The about names written in camel case come before about_cardview_email because their fifth
     * character is an upper-case letter, which sorts below the underscore. As a result
     * aboutVersion at 0x7f090012 is directly followed by about_cardview_email at 0x7f090013.
     */
    public static final int aboutDescription = 0x7f09000a;
    public static final int aboutDivider = 0x7f09000b;
    public static final int aboutIcon = 0x7f09000c;
    public static final int aboutName = 0x7f09000d;
    /**
     * aboutSpecial1, aboutSpecial2 and aboutSpecial3 precede aboutSpecialContainer because digits
     * sort below upper-case letters. The three hold 0x7f09000e, 0x7f09000f and 0x7f090010; the low
     * hex digits roll from f to 10 while the value still rises by exactly one each time.
     */
    public static final int aboutSpecial1 = 0x7f09000e;
    public static final int aboutSpecial2 = 0x7f09000f;
    public static final int aboutSpecial3 = 0x7f090010;
    public static final int aboutSpecialContainer = 0x7f090011;
    public static final int aboutVersion = 0x7f090012;
    public static final int about_cardview_email = 0x7f090013;
    public static final int about_cardview_update = 0x7f090014;
    public static final int about_cardview_userys = 0x7f090015;
    public static final int about_cardview_ys = 0x7f090016;
    public static final int about_tv_update = 0x7f090017;
    public static final int about_tv_userys = 0x7f090018;
    public static final int about_tv_ver = 0x7f090019;
    public static final int about_tv_ys = 0x7f09001a;
    public static final int accelerate = 0x7f09001b;
    /**
     * This single entry sorts ahead of the accessibility_custom_action series because, after the
     * shared accessibility_ prefix, the 'a' of action comes before the 'c' of custom.
     */
    public static final int accessibility_action_clickable_span = 0x7f09001c;
    /**
     * The series is ordered as text, not as numbers: _0, _1, then _10 through _19, then _2, _20 to
     * _29, _3, _30, _31, and finally _4 to _9. The value therefore is not _0 plus the suffix: _1
     * is 0x7f09001e, but _10 takes the very next value, 0x7f09001f. Code that needs the constant
     * for action n has to name the field or use a lookup table rather than add n to
     * accessibility_custom_action_0.
     */
    public static final int accessibility_custom_action_0 = 0x7f09001d;
    public static final int accessibility_custom_action_1 = 0x7f09001e;
    public static final int accessibility_custom_action_10 = 0x7f09001f;
    public static final int accessibility_custom_action_11 = 0x7f090020;
    public static final int accessibility_custom_action_12 = 0x7f090021;
    public static final int accessibility_custom_action_13 = 0x7f090022;
    public static final int accessibility_custom_action_14 = 0x7f090023;
    public static final int accessibility_custom_action_15 = 0x7f090024;
    public static final int accessibility_custom_action_16 = 0x7f090025;
    public static final int accessibility_custom_action_17 = 0x7f090026;
    public static final int accessibility_custom_action_18 = 0x7f090027;
    public static final int accessibility_custom_action_19 = 0x7f090028;
    /**
     * Worked case: _19 holds 0x7f090028 and _2 follows it at 0x7f090029. That is eleven above _1
     * at 0x7f09001e, because the ten entries _10 to _19 sit between them. In decimal, _2 is
     * 2131296256 plus 41, which is 2131296297.
     */
    public static final int accessibility_custom_action_2 = 0x7f090029;
    public static final int accessibility_custom_action_20 = 0x7f09002a;
    public static final int accessibility_custom_action_21 = 0x7f09002b;
    public static final int accessibility_custom_action_22 = 0x7f09002c;
    public static final int accessibility_custom_action_23 = 0x7f09002d;
    public static final int accessibility_custom_action_24 = 0x7f09002e;
    public static final int accessibility_custom_action_25 = 0x7f09002f;
    public static final int accessibility_custom_action_26 = 0x7f090030;
    public static final int accessibility_custom_action_27 = 0x7f090031;
    public static final int accessibility_custom_action_28 = 0x7f090032;
    public static final int accessibility_custom_action_29 = 0x7f090033;
    public static final int accessibility_custom_action_3 = 0x7f090034;
    public static final int accessibility_custom_action_30 = 0x7f090035;
    /**
     * _31, at 0x7f090036, carries the highest suffix but is not the last entry of the series. _4
     * to _9 follow it at 0x7f090037 to 0x7f09003c, since the single digits 4 to 9 compare above
     * the leading 3 of _31.
     */
    public static final int accessibility_custom_action_31 = 0x7f090036;
    public static final int accessibility_custom_action_4 = 0x7f090037;
    public static final int accessibility_custom_action_5 = 0x7f090038;
    public static final int accessibility_custom_action_6 = 0x7f090039;
    public static final int accessibility_custom_action_7 = 0x7f09003a;
    public static final int accessibility_custom_action_8 = 0x7f09003b;
    public static final int accessibility_custom_action_9 = 0x7f09003c;
    /**
     * action0 comes before actionDown because the digit '0' sorts below every letter. The
     * camel-case names actionDown, actionDownUp and actionUp all precede action_add, since
     * upper-case letters sort below the underscore. actionDown precedes actionDownUp because a
     * name that is a prefix of another always sorts first.
     */
    public static final int action0 = 0x7f09003d;
    public static final int actionDown = 0x7f09003e;
    public static final int actionDownUp = 0x7f09003f;
    public static final int actionUp = 0x7f090040;
    public static final int action_add = 0x7f090041;
    public static final int action_bar = 0x7f090042;
    public static final int action_bar_activity_content = 0x7f090043;
    public static final int action_bar_container = 0x7f090044;
    public static final int action_bar_root = 0x7f090045;
    public static final int action_bar_spinner = 0x7f090046;
    public static final int action_bar_subtitle = 0x7f090047;
    public static final int action_bar_title = 0x7f090048;
    public static final int action_bookmark = 0x7f090049;
    public static final int action_charset = 0x7f09004a;
    public static final int action_comment = 0x7f09004b;
    public static final int action_compress = 0x7f09004c;
    public static final int action_container = 0x7f09004d;
    public static final int action_context_bar = 0x7f09004e;
    public static final int action_copy = 0x7f09004f;
    public static final int action_copyto = 0x7f090050;
    public static final int action_delete = 0x7f090051;
    public static final int action_divider = 0x7f090052;
    public static final int action_extract = 0x7f090053;
    public static final int action_full = 0x7f090054;
    public static final int action_goto = 0x7f090055;
    public static final int action_history = 0x7f090056;
    public static final int action_image = 0x7f090057;
    public static final int action_info = 0x7f090058;
    public static final int action_inverse_all = 0x7f090059;
    public static final int action_menu_divider = 0x7f09005a;
    public static final int action_menu_presenter = 0x7f09005b;
    public static final int action_mode_bar = 0x7f09005c;
    public static final int action_mode_bar_stub = 0x7f09005d;
    public static final int action_mode_close_button = 0x7f09005e;
    public static final int action_move = 0x7f09005f;
    public static final int action_moveto = 0x7f090060;
    public static final int action_mybookmark = 0x7f090061;
    public static final int action_order_by_ascending = 0x7f090062;
    public static final int action_paste = 0x7f090063;
    public static final int action_print = 0x7f090064;
    public static final int action_recover = 0x7f090065;
    public static final int action_remark = 0x7f090066;
    public static final int action_rename = 0x7f090067;
    public static final int action_search = 0x7f090068;
    public static final int action_select = 0x7f090069;
    public static final int action_select_all = 0x7f09006a;
    public static final int action_share = 0x7f09006b;
    public static final int action_show_hide = 0x7f09006c;
    public static final int action_sort_by_alphabet = 0x7f09006d;
    public static final int action_sort_by_remark = 0x7f09006e;
    public static final int action_sort_by_size = 0x7f09006f;
    public static final int action_sort_by_time = 0x7f090070;
    public static final int action_sort_by_type = 0x7f090071;
    public static final int action_text = 0x7f090072;
    public static final int action_uninstall = 0x7f090073;
    /**
     * actions lands after the whole action_ group, at 0x7f090074, because its seventh character
     * 's' sorts above the underscore. The activity_ names follow because the 'v' at their fifth
     * character sorts above the 'o' in action.
     */
    public static final int actions = 0x7f090074;
    public static final int activity_chooser_view_content = 0x7f090075;
    /**
     * The upper-case C makes this name and its _click sibling sort before
     * activity_hwtxtplay_bottom, since 'C' is below 'b'. The shorter name comes first because it
     * is a prefix of the longer one, which gives values 0x7f090076 and 0x7f090077.
     */
    public static final int activity_hwtxtplay_Clipboar = 0x7f090076;
    public static final int activity_hwtxtplay_Clipboar_click = 0x7f090077;
    public static final int activity_hwtxtplay_bottom = 0x7f090078;
    public static final int activity_hwtxtplay_chapter_menutext = 0x7f090079;
    public static final int activity_hwtxtplay_chapter_msg = 0x7f09007a;
    public static final int activity_hwtxtplay_chaptername = 0x7f09007b;
    public static final int activity_hwtxtplay_chpatermenu = 0x7f09007c;
    public static final int activity_hwtxtplay_cover = 0x7f09007d;
    public static final int activity_hwtxtplay_menu_bottom = 0x7f09007e;
    public static final int activity_hwtxtplay_menu_top = 0x7f09007f;
    public static final int activity_hwtxtplay_progress_text = 0x7f090080;
    public static final int activity_hwtxtplay_readerView = 0x7f090081;
    public static final int activity_hwtxtplay_selected_text = 0x7f090082;
    public static final int activity_hwtxtplay_setting_text = 0x7f090083;
    public static final int activity_hwtxtplay_top = 0x7f090084;
    public static final int activity_splansh_layout_content = 0x7f090085;
    public static final int activity_splansh_text_ver = 0x7f090086;
    public static final int adapter_chatperlist_index = 0x7f090087;
    public static final int adapter_chatperlist_progress = 0x7f090088;
    public static final int adapter_chatperlist_title = 0x7f090089;
    public static final int adcontent = 0x7f09008a;
    public static final int add = 0x7f09008b;
    public static final int alertTitle = 0x7f09008c;
    public static final int aligned = 0x7f09008d;
    public static final int all = 0x7f09008e;
    public static final int allStates = 0x7f09008f;
    public static final int always = 0x7f090090;
    public static final int animateToEnd = 0x7f090091;
    public static final int animateToStart = 0x7f090092;
    public static final int antiClockwise = 0x7f090093;
    public static final int anticipate = 0x7f090094;
    public static final int appbar = 0x7f090095;
    public static final int arrow = 0x7f090096;
    public static final int asConfigured = 0x7f090097;
    public static final int async = 0x7f090098;
    public static final int audio_player = 0x7f090099;
    public static final int auto = 0x7f09009a;
    public static final int autoComplete = 0x7f09009b;
    public static final int autoCompleteToEnd = 0x7f09009c;
    public static final int autoCompleteToStart = 0x7f09009d;
    public static final int auto_panel_icon = 0x7f09009e;
    public static final int auto_panel_text = 0x7f09009f;
    public static final int automatic = 0x7f0900a0;
    public static final int back = 0x7f0900a1;
    public static final int barrier = 0x7f0900a2;
    public static final int baseline = 0x7f0900a3;
    public static final int beginOnFirstDraw = 0x7f0900a4;
    public static final int beginning = 0x7f0900a5;
    public static final int bestChoice = 0x7f0900a6;
    public static final int blocking = 0x7f0900a7;
    public static final int bottom = 0x7f0900a8;
    public static final int bottom_container = 0x7f0900a9;
    public static final int bottom_progress = 0x7f0900aa;
    public static final int bounce = 0x7f0900ab;
    public static final int bounceBoth = 0x7f0900ac;
    public static final int bounceEnd = 0x7f0900ad;
    public static final int bounceStart = 0x7f0900ae;
    /**
     * btnPlayPause, btnRestart, btnRetry and btnSubmit precede every btn_ name because their
     * fourth character is upper-case and sorts below the underscore. Within them, btnRestart comes
     * before btnRetry because 's' is below 't'.
     */
    public static final int btnPlayPause = 0x7f0900af;
    public static final int btnRestart = 0x7f0900b0;
    public static final int btnRetry = 0x7f0900b1;
    public static final int btnSubmit = 0x7f0900b2;
    public static final int btn_baoli = 0x7f0900b3;
    public static final int btn_browse = 0x7f0900b4;
    public static final int btn_chakan = 0x7f0900b5;
    public static final int btn_close = 0x7f0900b6;
    public static final int btn_compress_extract_here = 0x7f0900b7;
    public static final int btn_compress_extract_other = 0x7f0900b8;
    public static final int btn_compress_extract_to = 0x7f0900b9;
    public static final int btn_down = 0x7f0900ba;
    public static final int btn_download = 0x7f0900bb;
    public static final int btn_jingbin = 0x7f0900bc;
    public static final int btn_mute = 0x7f0900bd;
    public static final int btn_pause = 0x7f0900be;
    public static final int btn_permission = 0x7f0900bf;
    public static final int btn_play = 0x7f0900c0;
    public static final int btn_start = 0x7f0900c1;
    public static final int btn_stop = 0x7f0900c2;
    public static final int btn_yunpojie = 0x7f0900c3;
    public static final int buttonPanel = 0x7f0900c4;
    public static final int cache_measures = 0x7f0900c5;
    public static final int callMeasure = 0x7f0900c6;
    public static final int cancel_action = 0x7f0900c7;
    public static final int cancel_tv = 0x7f0900c8;
    public static final int cardListView = 0x7f0900c9;
    public static final int card_view = 0x7f0900ca;
    public static final int carryVelocity = 0x7f0900cb;
    /**
     * center precedes center_container, center_horizontal and center_vertical because it is their
     * common prefix. Those three then follow the letter after the underscore, c, h, v, and take
     * 0x7f0900cd to 0x7f0900cf.
     */
    public static final int center = 0x7f0900cc;
    public static final int center_container = 0x7f0900cd;
    public static final int center_horizontal = 0x7f0900ce;
    public static final int center_vertical = 0x7f0900cf;
    public static final int chain = 0x7f0900d0;
    public static final int chain2 = 0x7f0900d1;
    public static final int chains = 0x7f0900d2;
    public static final int chapter_name = 0x7f0900d3;
    public static final int charpter_progress = 0x7f0900d4;
    public static final int checkbox = 0x7f0900d5;
    public static final int checked = 0x7f0900d6;
    public static final int chronometer = 0x7f0900d7;
    public static final int circle = 0x7f0900d8;
    public static final int circular = 0x7f0900d9;
    public static final int circularProgressBar = 0x7f0900da;
    public static final int ckbox_share = 0x7f0900db;
    public static final int cl_main = 0x7f0900dc;
    public static final int clip_horizontal = 0x7f0900dd;
    public static final int clip_vertical = 0x7f0900de;
    public static final int clockwise = 0x7f0900df;
    public static final int closest = 0x7f0900e0;
    public static final int collapseActionView = 0x7f0900e1;
    public static final int comet = 0x7f0900e2;
    public static final int complete_container = 0x7f0900e3;
    public static final int confirm_tv = 0x7f0900e4;
    public static final int constraint = 0x7f0900e5;
    public static final int container = 0x7f0900e6;
    public static final int content = 0x7f0900e7;
    public static final int contentPanel = 0x7f0900e8;
    public static final int content_layout = 0x7f0900e9;
    public static final int continuousVelocity = 0x7f0900ea;
    public static final int coordinator = 0x7f0900eb;
    public static final int cos = 0x7f0900ec;
    public static final int csj_ad_logo = 0x7f0900ed;
    public static final int csj_btn_action = 0x7f0900ee;
    public static final int csj_btn_close = 0x7f0900ef;
    public static final int csj_img_container = 0x7f0900f0;
    public static final int csj_img_logo = 0x7f0900f1;
    public static final int csj_img_poster1 = 0x7f0900f2;
    public static final int csj_img_poster2 = 0x7f0900f3;
    public static final int csj_img_poster3 = 0x7f0900f4;
    public static final int csj_tv_desc = 0x7f0900f5;
    public static final int csj_tv_source = 0x7f0900f6;
    public static final int csj_tv_title = 0x7f0900f7;
    public static final int csj_video_container = 0x7f0900f8;
    public static final int curr_time = 0x7f0900f9;
    public static final int currentState = 0x7f0900fa;
    public static final int custom = 0x7f0900fb;
    public static final int customLabel = 0x7f0900fc;
    public static final int customPanel = 0x7f0900fd;
    /**
     * These two long names hold 0x7f0900fe and 0x7f0900ff. dash_line then takes 0x7f090100, so the
     * count carries into the third hex digit without skipping a value. In decimal the three are
     * 2131296510, 2131296511 and 2131296512.
     */
    public static final int customactivityoncrash_error_activity_more_info_button = 0x7f0900fe;
    public static final int customactivityoncrash_error_activity_restart_button = 0x7f0900ff;
    public static final int dash_line = 0x7f090100;
    public static final int decelerate = 0x7f090101;
    public static final int decelerateAndComplete = 0x7f090102;
    public static final int decor_content_parent = 0x7f090103;
    public static final int default_activity_button = 0x7f090104;
    public static final int deltaRelative = 0x7f090105;
    public static final int dependency_ordering = 0x7f090106;
    public static final int design_bottom_sheet = 0x7f090107;
    public static final int design_menu_item_action_area = 0x7f090108;
    public static final int design_menu_item_action_area_stub = 0x7f090109;
    public static final int design_menu_item_text = 0x7f09010a;
    public static final int design_navigation_view = 0x7f09010b;
    public static final int dialog_btn_back = 0x7f09010c;
    public static final int dialog_btn_stop = 0x7f09010d;
    public static final int dialog_button = 0x7f09010e;
    public static final int dialog_check_ys = 0x7f09010f;
    /**
     * The dialog_compress names group by the word after compress: checkbox, et, sp, tips, title.
     * All four checkbox entries therefore come first, at 0x7f090110 to 0x7f090113, and
     * dialog_compress_title ends the group at 0x7f09011a. tips precedes title because 'p' is below
     * 't'.
     */
    public static final int dialog_compress_checkbox_benamebyindex = 0x7f090110;
    public static final int dialog_compress_checkbox_delete = 0x7f090111;
    public static final int dialog_compress_checkbox_encryptedfilename = 0x7f090112;
    public static final int dialog_compress_checkbox_onefileonpack = 0x7f090113;
    public static final int dialog_compress_et_name = 0x7f090114;
    public static final int dialog_compress_et_psw = 0x7f090115;
    public static final int dialog_compress_sp_format = 0x7f090116;
    public static final int dialog_compress_sp_leve = 0x7f090117;
    public static final int dialog_compress_sp_volumes = 0x7f090118;
    public static final int dialog_compress_tips_psw = 0x7f090119;
    public static final int dialog_compress_title = 0x7f09011a;
    public static final int dialog_layout_curentpath = 0x7f09011b;
    public static final int dialog_progress = 0x7f09011c;
    public static final int dialog_text_curentpath = 0x7f09011d;
    public static final int dialog_text_from = 0x7f09011e;
    public static final int dialog_text_op = 0x7f09011f;
    public static final int dialog_text_size = 0x7f090120;
    public static final int dialog_text_speed = 0x7f090121;
    public static final int dialog_text_time = 0x7f090122;
    public static final int dialog_text_title = 0x7f090123;
    public static final int dialog_text_to = 0x7f090124;
    public static final int dialog_text_total = 0x7f090125;
    public static final int dialog_tv_ys = 0x7f090126;
    public static final int dialog_view_bg = 0x7f090127;
    public static final int dialog_view_bg_toast = 0x7f090128;
    public static final int dialog_window_background = 0x7f090129;
    public static final int dialog_ys_btn_cancel = 0x7f09012a;
    public static final int dialog_ys_btn_enter = 0x7f09012b;
    public static final int dialog_ys_title = 0x7f09012c;
    public static final int dialog_ys_tv_ys = 0x7f09012d;
    public static final int dimensions = 0x7f09012e;
    public static final int direct = 0x7f09012f;
    public static final int disableHome = 0x7f090130;
    public static final int disableIntraAutoTransition = 0x7f090131;
    public static final int disablePostScroll = 0x7f090132;
    public static final int disableScroll = 0x7f090133;
    public static final int down = 0x7f090134;
    public static final int download = 0x7f090135;
    public static final int download_confirm_close = 0x7f090136;
    public static final int download_confirm_confirm = 0x7f090137;
    public static final int download_confirm_content = 0x7f090138;
    public static final int download_confirm_holder = 0x7f090139;
    public static final int download_confirm_progress_bar = 0x7f09013a;
    public static final int download_confirm_reload_button = 0x7f09013b;
    public static final int download_confirm_root = 0x7f09013c;
    public static final int dragAnticlockwise = 0x7f09013d;
    public static final int dragClockwise = 0x7f09013e;
    public static final int dragDown = 0x7f09013f;
    public static final int dragEnd = 0x7f090140;
    public static final int dragLeft = 0x7f090141;
    public static final int dragRight = 0x7f090142;
    public static final int dragStart = 0x7f090143;
    public static final int dragUp = 0x7f090144;
    public static final int duration = 0x7f090145;
    public static final int dynamic = 0x7f090146;
    public static final int easeIn = 0x7f090147;
    public static final int easeInOut = 0x7f090148;
    public static final int easeOut = 0x7f090149;
    public static final int east = 0x7f09014a;
    public static final int edit_query = 0x7f09014b;
    /**
     * edit_sipnner_edit sorts ahead of the edit_spinner names because its seventh character 'i' is
     * below 'p'. edit_spinner_expand then comes before edit_spinner_expand_above as its prefix.
     * The two stems are separate identifiers with values 0x7f09014c and 0x7f09014d, so neither
     * name can stand in for the other.
     */
    public static final int edit_sipnner_edit = 0x7f09014c;
    public static final int edit_spinner_expand = 0x7f09014d;
    public static final int edit_spinner_expand_above = 0x7f09014e;
    public static final int editorLayout = 0x7f09014f;
    public static final int end = 0x7f090150;
    public static final int end_padder = 0x7f090151;
    public static final int enterAlways = 0x7f090152;
    public static final int enterAlwaysCollapsed = 0x7f090153;
    public static final int et_name = 0x7f090154;
    public static final int et_path = 0x7f090155;
    public static final int et_replacecontent = 0x7f090156;
    public static final int et_rule = 0x7f090157;
    public static final int et_searchcontent = 0x7f090158;
    public static final int et_size = 0x7f090159;
    public static final int exitUntilCollapsed = 0x7f09015a;
    public static final int expand_activities_button = 0x7f09015b;
    public static final int expanded_menu = 0x7f09015c;
    public static final int fab_add_file = 0x7f09015d;
    public static final int fab_add_folder = 0x7f09015e;
    public static final int fab_label = 0x7f09015f;
    public static final int fam_add = 0x7f090160;
    public static final int fastadapter_item = 0x7f090161;
    public static final int fastadapter_item_adapter = 0x7f090162;
    public static final int fc = 0x7f090163;
    public static final int fill = 0x7f090164;
    public static final int fill_horizontal = 0x7f090165;
    public static final int fill_vertical = 0x7f090166;
    public static final int filled = 0x7f090167;
    /**
     * The findpassword entries group by their middle word, btn, edit, text, and inside btn by the
     * action word: copyandshare, pasteandsearch, scan, search. scan precedes search because 'c' is
     * below 'e'. Together they occupy 0x7f090168 to 0x7f09016f.
     */
    public static final int findpassword_btn_copyandshare = 0x7f090168;
    public static final int findpassword_btn_pasteandsearch = 0x7f090169;
    public static final int findpassword_btn_scan = 0x7f09016a;
    public static final int findpassword_btn_search = 0x7f09016b;
    public static final int findpassword_edit_md5 = 0x7f09016c;
    public static final int findpassword_text_copytodown = 0x7f09016d;
    public static final int findpassword_text_result = 0x7f09016e;
    public static final int findpassword_text_tip = 0x7f09016f;
    public static final int first = 0x7f090170;
    public static final int fixed = 0x7f090171;
    public static final int fl_ad_container = 0x7f090172;
    public static final int fl_parent = 0x7f090173;
    public static final int flip = 0x7f090174;
    public static final int forever = 0x7f090175;
    public static final int fragment_container_view_tag = 0x7f090176;
    public static final int frame_container = 0x7f090177;
    public static final int frost = 0x7f090178;
    public static final int fullscreen = 0x7f090179;
    public static final int gdt_media_view = 0x7f09017a;
    public static final int ghost_view = 0x7f09017b;
    public static final int glide_custom_view_target_tag = 0x7f09017c;
    public static final int gone = 0x7f09017d;
    public static final int graph = 0x7f09017e;
    public static final int graph_wrap = 0x7f09017f;
    public static final int group_divider = 0x7f090180;
    public static final int grouping = 0x7f090181;
    public static final int groups = 0x7f090182;
    public static final int hardware = 0x7f090183;
    public static final int header_item_id = 0x7f090184;
    public static final int home = 0x7f090185;
    public static final int homeAsUp = 0x7f090186;
    public static final int honorRequest = 0x7f090187;
    public static final int horizontal = 0x7f090188;
    public static final int horizontalProgressBar = 0x7f090189;
    public static final int horizontal_only = 0x7f09018a;
    public static final int hwtxtreader_menu_style1 = 0x7f09018b;
    public static final int hwtxtreader_menu_style2 = 0x7f09018c;
    public static final int hwtxtreader_menu_style3 = 0x7f09018d;
    public static final int hwtxtreader_menu_style4 = 0x7f09018e;
    public static final int hwtxtreader_menu_style5 = 0x7f09018f;
    public static final int icon = 0x7f090190;
    public static final int icon_frame = 0x7f090191;
    public static final int icon_group = 0x7f090192;
    public static final int icon_imageView = 0x7f090193;
    public static final int iconics_tag_id = 0x7f090194;
    public static final int ifRoom = 0x7f090195;
    public static final int ignore = 0x7f090196;
    public static final int ignoreRequest = 0x7f090197;
    public static final int image = 0x7f090198;
    public static final int imageStatus = 0x7f090199;
    public static final int imageView = 0x7f09019a;
    /**
     * imageView1, imageView2 and imageView3 follow imageView because it is their common prefix,
     * and imageStatus sits before imageView since 'S' is below 'V'. image_key comes after all the
     * camel-case forms because the underscore sorts above every upper-case letter.
     */
    public static final int imageView1 = 0x7f09019b;
    public static final int imageView2 = 0x7f09019c;
    public static final int imageView3 = 0x7f09019d;
    public static final int image_key = 0x7f09019e;
    public static final int image_nodata = 0x7f09019f;
    public static final int img_delete = 0x7f0901a0;
    public static final int img_ico = 0x7f0901a1;
    public static final int img_logo = 0x7f0901a2;
    public static final int img_nonetwork = 0x7f0901a3;
    public static final int img_pdf = 0x7f0901a4;
    public static final int img_poster = 0x7f0901a5;
    public static final int img_poster1 = 0x7f0901a6;
    public static final int img_poster2 = 0x7f0901a7;
    public static final int img_poster3 = 0x7f0901a8;
    public static final int img_pswpack = 0x7f0901a9;
    public static final int img_return = 0x7f0901aa;
    public static final int img_vip = 0x7f0901ab;
    public static final int img_wifi = 0x7f0901ac;
    public static final int immediateStop = 0x7f0901ad;
    public static final int included = 0x7f0901ae;
    public static final int info = 0x7f0901af;
    public static final int invisible = 0x7f0901b0;
    public static final int italic = 0x7f0901b1;
    public static final int item_img_ico = 0x7f0901b2;
    public static final int item_text_name = 0x7f0901b3;
    public static final int item_touch_helper_previous_elevation = 0x7f0901b4;
    public static final int ivLeftShow = 0x7f0901b5;
    public static final int iv_app_icon = 0x7f0901b6;
    public static final int iv_battery = 0x7f0901b7;
    public static final int iv_center = 0x7f0901b8;
    public static final int iv_detail_back = 0x7f0901b9;
    public static final int iv_icon = 0x7f0901ba;
    public static final int iv_image = 0x7f0901bb;
    public static final int iv_lock = 0x7f0901bc;
    public static final int iv_logo = 0x7f0901bd;
    public static final int iv_more = 0x7f0901be;
    public static final int iv_play = 0x7f0901bf;
    public static final int iv_privacy_back = 0x7f0901c0;
    public static final int iv_refresh = 0x7f0901c1;
    public static final int iv_replay = 0x7f0901c2;
    public static final int iv_share = 0x7f0901c3;
    public static final int iv_slogo = 0x7f0901c4;
    public static final int iv_view_music = 0x7f0901c5;
    public static final int jumpToEnd = 0x7f0901c6;
    public static final int jumpToStart = 0x7f0901c7;
    public static final int labelBottom = 0x7f0901c8;
    public static final int labelCustom = 0x7f0901c9;
    public static final int labeled = 0x7f0901ca;
    public static final int largeLabel = 0x7f0901cb;
    public static final int layout = 0x7f0901cc;
    public static final int layout_content = 0x7f0901cd;
    public static final int layout_dialog_wxlogin = 0x7f0901ce;
    public static final int layout_dialog_wxscan = 0x7f0901cf;
    public static final int layout_info = 0x7f0901d0;
    public static final int layout_networknotavailable = 0x7f0901d1;
    public static final int layout_noapp = 0x7f0901d2;
    public static final int layout_nodata = 0x7f0901d3;
    public static final int left = 0x7f0901d4;
    public static final int legacy = 0x7f0901d5;
    public static final int libraryBottomContainer = 0x7f0901d6;
    public static final int libraryBottomDivider = 0x7f0901d7;
    public static final int libraryCreator = 0x7f0901d8;
    public static final int libraryDescription = 0x7f0901d9;
    public static final int libraryDescriptionDivider = 0x7f0901da;
    public static final int libraryLicense = 0x7f0901db;
    public static final int libraryName = 0x7f0901dc;
    public static final int libraryVersion = 0x7f0901dd;
    public static final int library_item_id = 0x7f0901de;
    public static final int line = 0x7f0901df;
    /**
     * line1 and line3 hold consecutive values, 0x7f0901e0 and 0x7f0901e1, with no entry between
     * them. Values are packed over the names that exist, so a gap in a numbered name series leaves
     * no gap in the numbers. textView3, textView7, textView8 and textView9 further down behave the
     * same way.
     */
    public static final int line1 = 0x7f0901e0;
    public static final int line3 = 0x7f0901e1;
    public static final int linear = 0x7f0901e2;
    public static final int listMode = 0x7f0901e3;
    public static final int list_item = 0x7f0901e4;
    public static final int ll_ad_container = 0x7f0901e5;
    public static final int ll_download = 0x7f0901e6;
    public static final int ll_empty = 0x7f0901e7;
    public static final int ll_header = 0x7f0901e8;
    public static final int ll_yunjiemi_one = 0x7f0901e9;
    public static final int ll_yunjiemi_two = 0x7f0901ea;
    public static final int loader_item_id = 0x7f0901eb;
    public static final int loading = 0x7f0901ec;
    public static final int loading_view = 0x7f0901ed;
    public static final int lock = 0x7f0901ee;
    public static final int lottie_layer_name = 0x7f0901ef;
    public static final int marquee = 0x7f0901f0;
    public static final int masked = 0x7f0901f1;
    public static final int match_constraint = 0x7f0901f2;
    public static final int match_parent = 0x7f0901f3;
    /**
     * Each material_drawer_account_header_ entry follows material_drawer_account_header itself
     * because that name is their prefix. Inside the group, small_first, small_second and
     * small_third sort by their last word, first, second, third, on the letters f, s and t.
     */
    public static final int material_drawer_account_header = 0x7f0901f4;
    public static final int material_drawer_account_header_background = 0x7f0901f5;
    public static final int material_drawer_account_header_current = 0x7f0901f6;
    public static final int material_drawer_account_header_email = 0x7f0901f7;
    public static final int material_drawer_account_header_name = 0x7f0901f8;
    public static final int material_drawer_account_header_small_first = 0x7f0901f9;
    public static final int material_drawer_account_header_small_second = 0x7f0901fa;
    public static final int material_drawer_account_header_small_third = 0x7f0901fb;
    public static final int material_drawer_account_header_text_section = 0x7f0901fc;
    public static final int material_drawer_account_header_text_switcher = 0x7f0901fd;
    public static final int material_drawer_animation = 0x7f0901fe;
    /**
     * material_drawer_arrow at 0x7f0901ff is followed by material_drawer_arrow_container at
     * 0x7f090200, where the third hex digit rolls from 1 to 2. In decimal these are 2131296767 and
     * 2131296768, still exactly one apart.
     */
    public static final int material_drawer_arrow = 0x7f0901ff;
    public static final int material_drawer_arrow_container = 0x7f090200;
    public static final int material_drawer_badge = 0x7f090201;
    public static final int material_drawer_badge_container = 0x7f090202;
    public static final int material_drawer_description = 0x7f090203;
    public static final int material_drawer_divider = 0x7f090204;
    public static final int material_drawer_email = 0x7f090205;
    public static final int material_drawer_icon = 0x7f090206;
    public static final int material_drawer_inner_shadow = 0x7f090207;
    public static final int material_drawer_item_container = 0x7f090208;
    public static final int material_drawer_item_divider = 0x7f090209;
    public static final int material_drawer_item_expandable = 0x7f09020a;
    public static final int material_drawer_item_expandable_badge = 0x7f09020b;
    public static final int material_drawer_item_mini = 0x7f09020c;
    public static final int material_drawer_item_mini_profile = 0x7f09020d;
    public static final int material_drawer_item_primary = 0x7f09020e;
    public static final int material_drawer_item_primary_switch = 0x7f09020f;
    public static final int material_drawer_item_primary_toggle = 0x7f090210;
    public static final int material_drawer_item_profile = 0x7f090211;
    public static final int material_drawer_item_profile_setting = 0x7f090212;
    public static final int material_drawer_item_secondary = 0x7f090213;
    public static final int material_drawer_item_secondary_switch = 0x7f090214;
    public static final int material_drawer_item_secondary_toggle = 0x7f090215;
    public static final int material_drawer_item_section = 0x7f090216;
    public static final int material_drawer_layout = 0x7f090217;
    public static final int material_drawer_menu_default_group = 0x7f090218;
    public static final int material_drawer_name = 0x7f090219;
    public static final int material_drawer_profileIcon = 0x7f09021a;
    public static final int material_drawer_profile_header = 0x7f09021b;
    public static final int material_drawer_recycler_view = 0x7f09021c;
    public static final int material_drawer_slider_layout = 0x7f09021d;
    public static final int material_drawer_sticky_footer = 0x7f09021e;
    public static final int material_drawer_sticky_header = 0x7f09021f;
    public static final int material_drawer_switch = 0x7f090220;
    public static final int material_drawer_toggle = 0x7f090221;
    public static final int materialize_root = 0x7f090222;
    public static final int media_actions = 0x7f090223;
    public static final int media_container = 0x7f090224;
    public static final int menu_setting = 0x7f090225;
    public static final int message = 0x7f090226;
    public static final int message_tv = 0x7f090227;
    public static final int middle = 0x7f090228;
    public static final int mini = 0x7f090229;
    public static final int motion_base = 0x7f09022a;
    public static final int mtrl_child_content_container = 0x7f09022b;
    public static final int mtrl_internal_children_alpha_tag = 0x7f09022c;
    public static final int multiply = 0x7f09022d;
    public static final int native_ad_container = 0x7f09022e;
    public static final int nav_collect = 0x7f09022f;
    public static final int nav_outer_storage = 0x7f090230;
    public static final int navigation_header_container = 0x7f090231;
    public static final int neiZhilayout = 0x7f090232;
    public static final int net_warning_layout = 0x7f090233;
    public static final int never = 0x7f090234;
    public static final int neverCompleteToEnd = 0x7f090235;
    public static final int neverCompleteToStart = 0x7f090236;
    public static final int noState = 0x7f090237;
    /**
     * noState precedes none because 'S' is below 'n'. After the shared no prefix, the lower-case
     * names follow plain letter order at the third character, 'n', then 'p', then 'r'. north comes
     * after normal because 't' beats 'm' at the fourth character.
     */
    public static final int none = 0x7f090238;
    public static final int nopermission = 0x7f090239;
    public static final int normal = 0x7f09023a;
    public static final int north = 0x7f09023b;
    public static final int notification_background = 0x7f09023c;
    public static final int notification_main_column = 0x7f09023d;
    public static final int notification_main_column_container = 0x7f09023e;
    public static final int numlayout = 0x7f09023f;
    public static final int off = 0x7f090240;
    public static final int on = 0x7f090241;
    public static final int onInterceptTouchReturnSwipe = 0x7f090242;
    public static final int otherBtnSelect = 0x7f090243;
    public static final int otherTextTip = 0x7f090244;
    public static final int otherlayout = 0x7f090245;
    public static final int outline = 0x7f090246;
    public static final int overshoot = 0x7f090247;
    public static final int packed = 0x7f090248;
    public static final int pane = 0x7f090249;
    public static final int panel = 0x7f09024a;
    public static final int parallax = 0x7f09024b;
    public static final int parent = 0x7f09024c;
    public static final int parentPanel = 0x7f09024d;
    public static final int parentRelative = 0x7f09024e;
    public static final int parent_matrix = 0x7f09024f;
    public static final int passwordset_btn_select = 0x7f090250;
    public static final int passwordset_btn_selecttype = 0x7f090251;
    public static final int passwordset_btn_start = 0x7f090252;
    public static final int passwordset_edit_num = 0x7f090253;
    public static final int passwordset_text_curent = 0x7f090254;
    public static final int passwordset_text_progress = 0x7f090255;
    public static final int passwordset_text_title = 0x7f090256;
    public static final int passwordset_text_type = 0x7f090257;
    public static final int path = 0x7f090258;
    public static final int pathRelative = 0x7f090259;
    public static final int percent = 0x7f09025a;
    public static final int permission_list = 0x7f09025b;
    public static final int photo_view = 0x7f09025c;
    public static final int pin = 0x7f09025d;
    public static final int player_videoview = 0x7f09025e;
    public static final int position = 0x7f09025f;
    public static final int postLayout = 0x7f090260;
    public static final int privacy_webview = 0x7f090261;
    public static final int pro_percent = 0x7f090262;
    public static final int progressBar = 0x7f090263;
    public static final int progress_circular = 0x7f090264;
    public static final int progress_down = 0x7f090265;
    public static final int progress_horizontal = 0x7f090266;
    public static final int progress_wheel = 0x7f090267;
    public static final int radio = 0x7f090268;
    /**
     * radio comes first as the prefix of the other three. radioNeiZhi precedes radioNum because
     * 'e' is below 'u', and radioOther follows both because 'O' is above 'N'.
     */
    public static final int radioNeiZhi = 0x7f090269;
    public static final int radioNum = 0x7f09026a;
    public static final int radioOther = 0x7f09026b;
    public static final int ratio = 0x7f09026c;
    public static final int rectangles = 0x7f09026d;
    /**
     * recycler_view at 0x7f09026e and recyclerview at 0x7f09026f differ only by the underscore and
     * are two distinct constants; the underscore sorts below 'v', which fixes their order.
     * Swapping one name for the other in a caller compiles without complaint but yields a
     * different value.
     */
    public static final int recycler_view = 0x7f09026e;
    public static final int recyclerview = 0x7f09026f;
    public static final int relativeLayout1 = 0x7f090270;
    public static final int restart = 0x7f090271;
    public static final int retry = 0x7f090272;
    public static final int reverse = 0x7f090273;
    public static final int reverseSawtooth = 0x7f090274;
    public static final int right = 0x7f090275;
    public static final int right_icon = 0x7f090276;
    public static final int right_side = 0x7f090277;
    public static final int rippleForegroundListenerView = 0x7f090278;
    public static final int rl_album = 0x7f090279;
    public static final int rl_file = 0x7f09027a;
    public static final int rv_compress_list = 0x7f09027b;
    public static final int rv_psw_list = 0x7f09027c;
    public static final int save_image_matrix = 0x7f09027d;
    public static final int save_non_transition_alpha = 0x7f09027e;
    public static final int save_scale_type = 0x7f09027f;
    public static final int sawtooth = 0x7f090280;
    public static final int scan_view_scanner = 0x7f090281;
    public static final int screen = 0x7f090282;
    public static final int scroll = 0x7f090283;
    public static final int scrollIndicatorDown = 0x7f090284;
    public static final int scrollIndicatorUp = 0x7f090285;
    public static final int scrollView = 0x7f090286;
    public static final int scrollable = 0x7f090287;
    public static final int search_badge = 0x7f090288;
    public static final int search_bar = 0x7f090289;
    public static final int search_button = 0x7f09028a;
    public static final int search_close_btn = 0x7f09028b;
    public static final int search_edit_frame = 0x7f09028c;
    public static final int search_go_btn = 0x7f09028d;
    public static final int search_mag_icon = 0x7f09028e;
    public static final int search_plate = 0x7f09028f;
    public static final int search_src_text = 0x7f090290;
    public static final int search_voice_btn = 0x7f090291;
    public static final int second = 0x7f090292;
    /**
     * seekBar and seekbar differ only in the case of one letter. Java identifiers are
     * case-sensitive, so both exist side by side with values 0x7f090293 and 0x7f090294, the
     * upper-case B sorting first. seekbar_value extends seekbar, and seeker comes last because 'e'
     * at the fifth character is above 'b'.
     */
    public static final int seekBar = 0x7f090293;
    public static final int seekbar = 0x7f090294;
    public static final int seekbar_value = 0x7f090295;
    public static final int seeker = 0x7f090296;
    public static final int select_dialog_listview = 0x7f090297;
    public static final int selected = 0x7f090298;
    public static final int sharedValueSet = 0x7f090299;
    public static final int sharedValueUnset = 0x7f09029a;
    public static final int shortcut = 0x7f09029b;
    public static final int showCustom = 0x7f09029c;
    public static final int showHome = 0x7f09029d;
    public static final int showTitle = 0x7f09029e;
    public static final int sin = 0x7f09029f;
    public static final int skip_view = 0x7f0902a0;
    public static final int skipped = 0x7f0902a1;
    public static final int smallLabel = 0x7f0902a2;
    public static final int snackbar_action = 0x7f0902a3;
    public static final int snackbar_text = 0x7f0902a4;
    public static final int snap = 0x7f0902a5;
    public static final int snapMargins = 0x7f0902a6;
    public static final int software = 0x7f0902a7;
    public static final int south = 0x7f0902a8;
    public static final int spacer = 0x7f0902a9;
    public static final int special_effects_controller_view_tag = 0x7f0902aa;
    public static final int spinner = 0x7f0902ab;
    public static final int splansh_text_name = 0x7f0902ac;
    public static final int spline = 0x7f0902ad;
    public static final int split_action_bar = 0x7f0902ae;
    public static final int spread = 0x7f0902af;
    public static final int spread_inside = 0x7f0902b0;
    public static final int spring = 0x7f0902b1;
    public static final int square = 0x7f0902b2;
    public static final int src_atop = 0x7f0902b3;
    public static final int src_in = 0x7f0902b4;
    public static final int src_over = 0x7f0902b5;
    public static final int standard = 0x7f0902b6;
    /**
     * start precedes startHorizontal, startVertical and start_play. The prefix comes first, then
     * the upper-case H and V, and then the underscore, which gives start_play 0x7f0902ba.
     */
    public static final int start = 0x7f0902b7;
    public static final int startHorizontal = 0x7f0902b8;
    public static final int startVertical = 0x7f0902b9;
    public static final int start_play = 0x7f0902ba;
    public static final int staticLayout = 0x7f0902bb;
    public static final int staticPostLayout = 0x7f0902bc;
    public static final int status_bar_latest_event_content = 0x7f0902bd;
    public static final int status_btn = 0x7f0902be;
    public static final int step_view = 0x7f0902bf;
    public static final int stop = 0x7f0902c0;
    public static final int stop_fullscreen = 0x7f0902c1;
    public static final int stretch = 0x7f0902c2;
    public static final int submenuarrow = 0x7f0902c3;
    public static final int submit = 0x7f0902c4;
    public static final int submit_area = 0x7f0902c5;
    public static final int super_parent = 0x7f0902c6;
    public static final int supportScrollUp = 0x7f0902c7;
    public static final int swipe_refresh_layout = 0x7f0902c8;
    public static final int switchWidget = 0x7f0902c9;
    public static final int switch_keeplight = 0x7f0902ca;
    public static final int switch_needpassword = 0x7f0902cb;
    public static final int sys_time = 0x7f0902cc;
    public static final int system = 0x7f0902cd;
    public static final int tabMode = 0x7f0902ce;
    public static final int tab_item = 0x7f0902cf;
    public static final int tab_tag = 0x7f0902d0;
    public static final int tab_view = 0x7f0902d1;
    /**
     * tag_1 and tag_2 open the tag_ group because digits sort below lower-case letters. The
     * remaining tag_ names run from tag_accessibility_actions at 0x7f0902d4 to
     * tag_window_insets_animation_callback at 0x7f0902e0.
     */
    public static final int tag_1 = 0x7f0902d2;
    public static final int tag_2 = 0x7f0902d3;
    public static final int tag_accessibility_actions = 0x7f0902d4;
    public static final int tag_accessibility_clickable_spans = 0x7f0902d5;
    public static final int tag_accessibility_heading = 0x7f0902d6;
    public static final int tag_accessibility_pane_title = 0x7f0902d7;
    public static final int tag_on_apply_window_listener = 0x7f0902d8;
    public static final int tag_on_receive_content_listener = 0x7f0902d9;
    public static final int tag_on_receive_content_mime_types = 0x7f0902da;
    public static final int tag_screen_reader_focusable = 0x7f0902db;
    public static final int tag_state_description = 0x7f0902dc;
    public static final int tag_transition_group = 0x7f0902dd;
    public static final int tag_unhandled_key_event_manager = 0x7f0902de;
    public static final int tag_unhandled_key_listeners = 0x7f0902df;
    public static final int tag_window_insets_animation_callback = 0x7f0902e0;
    public static final int tbsView = 0x7f0902e1;
    public static final int text = 0x7f0902e2;
    public static final int text2 = 0x7f0902e3;
    public static final int textSpacerNoButtons = 0x7f0902e4;
    public static final int textSpacerNoTitle = 0x7f0902e5;
    public static final int textStart = 0x7f0902e6;
    public static final int textView = 0x7f0902e7;
    public static final int textView3 = 0x7f0902e8;
    public static final int textView7 = 0x7f0902e9;
    public static final int textView8 = 0x7f0902ea;
    public static final int textView9 = 0x7f0902eb;
    public static final int text_cishu = 0x7f0902ec;
    public static final int text_copytip = 0x7f0902ed;
    public static final int text_count_down = 0x7f0902ee;
    public static final int text_createtime = 0x7f0902ef;
    public static final int text_desc = 0x7f0902f0;
    public static final int text_detail = 0x7f0902f1;
    public static final int text_donate = 0x7f0902f2;
    public static final int text_gold = 0x7f0902f3;
    public static final int text_input_password_toggle = 0x7f0902f4;
    public static final int text_jingbi = 0x7f0902f5;
    public static final int text_leve = 0x7f0902f6;
    public static final int text_login = 0x7f0902f7;
    public static final int text_md5 = 0x7f0902f8;
    public static final int text_name = 0x7f0902f9;
    public static final int text_password = 0x7f0902fa;
    public static final int text_price = 0x7f0902fb;
    public static final int text_psw = 0x7f0902fc;
    public static final int text_sign = 0x7f0902fd;
    public static final int text_size = 0x7f0902fe;
    public static final int text_subtitle = 0x7f0902ff;
    /**
     * text_title sits at 0x7f090300, which is 768 above the base, or 2131297024 in decimal.
     * text_vipendtime and text_zs follow it ahead of the textinput_ names, because the underscore
     * in text_ sorts below the 'i' of textinput.
     */
    public static final int text_title = 0x7f090300;
    public static final int text_vipendtime = 0x7f090301;
    public static final int text_zs = 0x7f090302;
    public static final int textinput_counter = 0x7f090303;
    public static final int textinput_error = 0x7f090304;
    public static final int textinput_helper_text = 0x7f090305;
    public static final int thumb = 0x7f090306;
    public static final int til_size = 0x7f090307;
    public static final int til_tips = 0x7f090308;
    public static final int time = 0x7f090309;
    public static final int title = 0x7f09030a;
    public static final int titleDividerNoCustom = 0x7f09030b;
    public static final int title_bar = 0x7f09030c;
    public static final int title_container = 0x7f09030d;
    public static final int title_template = 0x7f09030e;
    public static final int toastBackgroundView = 0x7f09030f;
    public static final int toast_container = 0x7f090310;
    public static final int toast_icon = 0x7f090311;
    public static final int toast_message = 0x7f090312;
    public static final int toggle = 0x7f090313;
    public static final int toolbar = 0x7f090314;
    public static final int top = 0x7f090315;
    public static final int topPanel = 0x7f090316;
    public static final int total_time = 0x7f090317;
    public static final int touch_outside = 0x7f090318;
    public static final int transitionToEnd = 0x7f090319;
    public static final int transitionToStart = 0x7f09031a;
    public static final int transition_current_scene = 0x7f09031b;
    public static final int transition_layout_save = 0x7f09031c;
    public static final int transition_position = 0x7f09031d;
    public static final int transition_scene_layoutid_cache = 0x7f09031e;
    public static final int transition_transform = 0x7f09031f;
    public static final int triangle = 0x7f090320;
    /**
     * The tt_appdownloader entries group by the word after the prefix. download_progress precedes
     * download_progress_new as its prefix, and download_success precedes download_success_size and
     * download_success_status for the same reason.
     */
    public static final int tt_appdownloader_action = 0x7f090321;
    public static final int tt_appdownloader_desc = 0x7f090322;
    public static final int tt_appdownloader_download_progress = 0x7f090323;
    public static final int tt_appdownloader_download_progress_new = 0x7f090324;
    public static final int tt_appdownloader_download_size = 0x7f090325;
    public static final int tt_appdownloader_download_status = 0x7f090326;
    public static final int tt_appdownloader_download_success = 0x7f090327;
    public static final int tt_appdownloader_download_success_size = 0x7f090328;
    public static final int tt_appdownloader_download_success_status = 0x7f090329;
    public static final int tt_appdownloader_download_text = 0x7f09032a;
    public static final int tt_appdownloader_icon = 0x7f09032b;
    public static final int tt_appdownloader_root = 0x7f09032c;
    /**
     * tvEmail, tvShow and tvShowToast come before every tv_ name because their upper-case third
     * character sorts below the underscore. tvShow precedes tvShowToast as its prefix.
     */
    public static final int tvEmail = 0x7f09032d;
    public static final int tvShow = 0x7f09032e;
    public static final int tvShowToast = 0x7f09032f;
    public static final int tv_app_detail = 0x7f090330;
    public static final int tv_app_developer = 0x7f090331;
    public static final int tv_app_name = 0x7f090332;
    public static final int tv_app_privacy = 0x7f090333;
    public static final int tv_app_version = 0x7f090334;
    public static final int tv_count = 0x7f090335;
    public static final int tv_date = 0x7f090336;
    public static final int tv_desc = 0x7f090337;
    public static final int tv_empty = 0x7f090338;
    public static final int tv_give_up = 0x7f090339;
    public static final int tv_md5 = 0x7f09033a;
    public static final int tv_message = 0x7f09033b;
    public static final int tv_name = 0x7f09033c;
    public static final int tv_number = 0x7f09033d;
    public static final int tv_path = 0x7f09033e;
    public static final int tv_percent = 0x7f09033f;
    public static final int tv_permission_description = 0x7f090340;
    public static final int tv_permission_title = 0x7f090341;
    public static final int tv_remark = 0x7f090342;
    public static final int tv_show = 0x7f090343;
    public static final int tv_size = 0x7f090344;
    public static final int tv_time = 0x7f090345;
    public static final int tv_title = 0x7f090346;
    public static final int tv_type = 0x7f090347;
    /**
     * chapter_next precedes chapter_pre because 'n' is below 'p'. textsetting1 comes before
     * textsetting1_bold and textsetting1_normal as their prefix, and textsetting2 with its entries
     * follows because '2' is above '1'. textsize comes after all the textsetting names because 'i'
     * is above 'e'.
     */
    public static final int txtreadr_menu_chapter_next = 0x7f090348;
    public static final int txtreadr_menu_chapter_pre = 0x7f090349;
    public static final int txtreadr_menu_seekbar = 0x7f09034a;
    public static final int txtreadr_menu_textsetting1 = 0x7f09034b;
    public static final int txtreadr_menu_textsetting1_bold = 0x7f09034c;
    public static final int txtreadr_menu_textsetting1_normal = 0x7f09034d;
    public static final int txtreadr_menu_textsetting2 = 0x7f09034e;
    public static final int txtreadr_menu_textsetting2_cover = 0x7f09034f;
    public static final int txtreadr_menu_textsetting2_translate = 0x7f090350;
    public static final int txtreadr_menu_textsize = 0x7f090351;
    public static final int txtreadr_menu_textsize_add = 0x7f090352;
    public static final int txtreadr_menu_textsize_del = 0x7f090353;
    public static final int txtreadr_menu_title = 0x7f090354;
    /**
     * type_16_9 comes before type_4_3 because names compare character by character and '1' is
     * below '4'. Both precede type_center_crop since digits sort below lower-case letters.
     */
    public static final int type_16_9 = 0x7f090355;
    public static final int type_4_3 = 0x7f090356;
    public static final int type_center_crop = 0x7f090357;
    public static final int type_default = 0x7f090358;
    public static final int type_match_parent = 0x7f090359;
    public static final int type_original = 0x7f09035a;
    public static final int unchecked = 0x7f09035b;
    public static final int uniform = 0x7f09035c;
    public static final int unlabeled = 0x7f09035d;
    public static final int up = 0x7f09035e;
    public static final int useLogo = 0x7f09035f;
    /**
     * vError precedes v_divider because upper-case E sorts below the underscore. vertical_only
     * follows v_divider because the underscore is below 'e'.
     */
    public static final int vError = 0x7f090360;
    public static final int v_divider = 0x7f090361;
    public static final int vertical_only = 0x7f090362;
    public static final int video_player = 0x7f090363;
    public static final int view_offset_helper = 0x7f090364;
    public static final int view_pager = 0x7f090365;
    public static final int view_transition = 0x7f090366;
    public static final int view_tree_lifecycle_owner = 0x7f090367;
    public static final int view_tree_saved_state_registry_owner = 0x7f090368;
    public static final int view_tree_view_model_store_owner = 0x7f090369;
    public static final int visible = 0x7f09036a;
    public static final int visible_removing_fragment_view_tag = 0x7f09036b;
    public static final int wave = 0x7f09036c;
    public static final int webView = 0x7f09036d;
    public static final int west = 0x7f09036e;
    public static final int withText = 0x7f09036f;
    public static final int wrap = 0x7f090370;
    public static final int wrap_content = 0x7f090371;
    public static final int wrap_content_constrained = 0x7f090372;
    public static final int x_left = 0x7f090373;
    /**
     * x_right holds the top value, 0x7f090374, which is 884 above the base and 2131297140 in
     * decimal. Every value in the table lies between 0x7f090000 and this one, well under
     * Integer.MAX_VALUE at 0x7fffffff. All of them are therefore positive, and comparing or
     * sorting by value never meets a sign change.
     */
    public static final int x_right = 0x7f090374;

    /**
     * This is the only constructor, and it is private, so no instance can be created from outside
     * the class. The body is empty because every field is static and already set by its
     * initializer.
     */
    private R$id() {
    }
}
