/*
 * Groups resource names as plain strings, split into id, layout, drawable and string classes that
 * mirror the categories of a generated Android R class. Each value repeats its field name
 * character for character, so the constants carry names, not the integer IDs R would give.
 */
package com.valrorel.hw.app.myapplication.ui;

/**
 * Only holds constants. A misspelled value compiles fine and fails only when something tries to
 * resolve that name.
 */
public class UI {
    /**
     * View ID names. They come from lock-screen, charge, splash and bn_os web or navigation
     * layouts, going by their prefixes.
     */
    public final static class id {
        public final static String fl_sdk_splash_container = "fl_sdk_splash_container";
        public final static String tv_lock_date = "tv_lock_date";
        public final static String tv_lock_current_time = "tv_lock_current_time";
        public final static String ll_lock_ad_layout = "ll_lock_ad_layout";
        public final static String fl_lock_content_layout = "fl_lock_content_layout";
        public final static String rl_lock_root_layout = "rl_lock_root_layout";
        public final static String rl_lock_swipe_layout = "rl_lock_swipe_layout";
        public final static String tv_lock_swipe_unlock = "tv_lock_swipe_unlock";
        public final static String bt_lock_open_camera = "bt_lock_open_camera";
        public final static String bt_lock_open_phone = "bt_lock_open_phone";
        public final static String bt_charge_back_button = "bt_charge_back_button";
        /**
         * The bn_os_btn entries name close, refresh and back buttons next to the title view and
         * frame names that follow.
         */
        public final static String bn_os_btn_close = "bn_os_btn_close";
        public final static String bn_os_btn_refresh = "bn_os_btn_refresh";
        public final static String bn_os_btn_back = "bn_os_btn_back";
        public final static String bn_os_tv_web_title = "bn_os_tv_web_title";
        public final static String bn_os_frameLayout = "bn_os_frameLayout";
        public final static String bn_os_layout_fragment = "bn_os_layout_fragment";
    }

    /**
     * Layout names. Keep each value identical to its layout resource name, since this string is
     * the only link to it.
     */
    public final static class layout {
        public final static String sdk_splash_acticity = "sdk_splash_acticity";
        public final static String activity_sdk_lock = "activity_sdk_lock";
        public final static String activity_sdk_charge = "activity_sdk_charge";
        public final static String bn_os_nav_bar_view = "bn_os_nav_bar_view";

        public final static String bn_os_fragment_container = "bn_os_fragment_container";
    }

    /**
     * Drawable names, resolved the same by-name way as the other groups.
     */
    public final static class drawable {
        public final static String flow_os_button_blue = "flow_os_button_blue";
        public final static String flow_os_gray_background = "flow_os_gray_background";
    }

    /**
     * String resource names for user-facing text, keys and client IDs.
     */
    public final static class string {
        /**
         * These two constants hold only the resource names; the key and client ID values
         * themselves are not in this class.
         */
        public final static String flow_app_flyer_dev_key = "flow_app_flyer_dev_key";
        public final static String flow_google_web_client_id = "flow_google_web_client_id";


        /**
         * Four numbered load-ad failure messages plus a loading text, referenced by name.
         */
        public final static String flow_os_load_ad_fail_msg1 = "flow_os_load_ad_fail_msg1";
        public final static String flow_os_load_ad_fail_msg2 = "flow_os_load_ad_fail_msg2";
        public final static String flow_os_load_ad_fail_msg3 = "flow_os_load_ad_fail_msg3";
        public final static String flow_os_load_ad_fail_msg4 = "flow_os_load_ad_fail_msg4";
        public final static String flow_os_loading = "flow_os_loading";


        /**
         * First set of permission prompt, retry, settings and failure texts.
         */
        public final static String bn_sdk_permission_prompt = "bn_sdk_permission_prompt";
        public final static String bn_sdk_reacquire = "bn_sdk_reacquire";
        public final static String bn_sdk_open_setting = "bn_sdk_open_setting";
        public final static String bn_sdk_permission_fail = "bn_sdk_permission_fail";
        public final static String bn_sdk_permission_fail_text = "bn_sdk_permission_fail_text";
        public final static String bn_sdk_permission_fail_btn_text = "bn_sdk_permission_fail_btn_text";

        /**
         * A second failure set with its own text, button text and title, parallel to the
         * unnumbered entries around it.
         */
        public final static String bn_sdk_permission_fail_text_2 = "bn_sdk_permission_fail_text_2";
        public final static String bn_sdk_permission_fail_btn_text_2 = "bn_sdk_permission_fail_btn_text_2";
        public final static String bn_sdk_permission_fail_title_2 = "bn_sdk_permission_fail_title_2";
        public final static String bn_sdk_permission_fail_title = "bn_sdk_permission_fail_title";

        /**
         * Login error and clipboard confirmation texts.
         */
        public final static String flow_login_exception_pls_contact = "flow_login_exception_pls_contact";
        public final static String flow_copy_to_clipboard = "flow_copy_to_clipboard";


        /**
         * Purchase outcome and restore texts shared across payment flows.
         */
        public final static String flow_os_buy_success = "flow_os_buy_success";
        public final static String flow_os_buy_fail = "flow_os_buy_fail";
        public final static String flow_os_buy_cancel = "flow_os_buy_cancel";
        public final static String flow_os_buy_payment_is_in_progress = "flow_os_buy_payment_is_in_progress";
        public final static String flow_os_buy_fail_payment_timeout = "flow_os_buy_fail_payment_timeout";
        public final static String flow_os_buy_no_transactions_to_restore = "flow_os_buy_no_transactions_to_restore";
        public final static String flow_os_buy_restore_progress = "flow_os_buy_restore_progress";

        /**
         * Google purchase failure texts, one per named cause, plus two numbered parts of a
         * restore-timeout message and a restore success text.
         */
        public final static String flow_os_google_buy_fail_app_config_error = "flow_os_google_buy_fail_app_config_error";
        public final static String flow_os_google_buy_fail_product_unavailable = "flow_os_google_buy_fail_product_unavailable";
        public final static String flow_os_google_buy_fail_product_already_owned = "flow_os_google_buy_fail_product_already_owned";
        public final static String flow_os_google_buy_fail_feature_not_supported = "flow_os_google_buy_fail_feature_not_supported";
        public final static String flow_os_google_buy_fail_network_error = "flow_os_google_buy_fail_network_error";
        public final static String flow_os_google_buy_fail_internal_error = "flow_os_google_buy_fail_internal_error";
        public final static String flow_os_google_buy_fail_no_init = "flow_os_google_buy_fail_no_init";
        public final static String flow_os_google_buy_fail_not_support_billing_api = "flow_os_google_buy_fail_not_support_billing_api";
        public final static String flow_os_google_buy_fail_play_store_conn_fail = "flow_os_google_buy_fail_play_store_conn_fail";
        public final static String flow_os_google_buy_order_restored_completed_but_other_order_timeout1 = "flow_os_google_buy_order_restored_completed_but_other_order_timeout1";
        public final static String flow_os_google_buy_order_restored_completed_but_other_order_timeout2 = "flow_os_google_buy_order_restored_completed_but_other_order_timeout2";
        public final static String flow_restore_success = "flow_restore_success";


        /**
         * Sign-in failure and cancel texts.
         */
        public final static String flow_os_sign_in_fail = "flow_os_sign_in_fail";
        public final static String flow_os_sign_in_cancel = "flow_os_sign_in_cancel";

        /**
         * Exit prompt title with yes and no labels, and a do-not-login-again text.
         */
        public final static String flow_os_exit_view = "flow_os_exit_view";
        public final static String flow_os_exit_view_yes = "flow_os_exit_view_yes";
        public final static String flow_os_exit_view_no = "flow_os_exit_view_no";
        public final static String flow_os_do_not_login_again = "flow_os_do_not_login_again";


        /**
         * Shown text for a paid order whose delivery is still in progress.
         */
        public final static String flow_os_payment_success_delivery_is_in_progress = "flow_os_payment_success_delivery_is_in_progress";

        public final static String flow_os_click_restore_purchases = "flow_os_click_restore_purchases";

        /**
         * Initialization success text and the companion reminder below it to initialize first.
         */
        public final static String flow_os_initialized_successfully = "flow_os_initialized_successfully";

        public final static String flow_os_please_initialize_first = "flow_os_please_initialize_first";


        /**
         * Privacy dialog texts: one title with two content parts, then numbered and second-part
         * texts and an OK label.
         */
        public final static String flow_os_private1_title = "flow_os_private1_title";
        public final static String flow_os_private1_content1 = "flow_os_private1_content1";
        public final static String flow_os_private1_content2 = "flow_os_private1_content2";

        public final static String flow_os_private_one_1 = "flow_os_private_one_1";
        public final static String flow_os_private_one_2 = "flow_os_private_one_2";
        public final static String flow_os_private_two = "flow_os_private_two";
        public final static String flow_os_private_ok = "flow_os_private_ok";

        /**
         * Names for the privacy protocol and terms link texts.
         */
        public final static String flow_sdk_privacy_protocol = "flow_sdk_privacy_protocol";
        public final static String flow_sdk_terms_and_conditions = "flow_sdk_terms_and_conditions";
    }
}
