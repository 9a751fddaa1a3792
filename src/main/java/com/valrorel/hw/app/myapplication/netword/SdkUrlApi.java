/*
 * Holds the SDK's scheme, domain and endpoint paths as strings. The nested URL class joins the
 * mutable base fields into full event URLs and keeps the other paths host-free.
 */
package com.valrorel.hw.app.myapplication.netword;

public final class SdkUrlApi {
    /**
     * These base fields are public and not final, so they can be reassigned. Because URL's
     * constants are built from them when URL is first initialized, a change only takes effect if
     * made before any URL field is read.
     */
    public static String HTTP = "https://";
    public static String SDK_DOMAIN = "www.sdk-host.example";
    public static String GAME_DOMAIN = "";
    public static String SDK_PRIVACY = "https://www.sdk-host.example/index/sdk/";


    public static final class URL {
        /**
         * Built as scheme + domain + path, so each event URL is fixed once URL is initialized even
         * if SDK_DOMAIN changes later.
         */
        public static final String START_EVENT = HTTP + SDK_DOMAIN + "/flowsdk/start";
        public static final String AD_EVENT = HTTP + SDK_DOMAIN + "/flowsdk/ad";
        public static final String IMP_EVENT = HTTP + SDK_DOMAIN + "/flowsdk/event";
        public static final String DEF_EVENT = HTTP + SDK_DOMAIN + "/flowapp/event";
        public static final String WHITE_DEVICES = SDK_DOMAIN + "/sdk/api/checkWhiteDevice";

        /**
         * From here down the constants are bare paths with a leading slash and no scheme or host,
         * so a caller must prefix a base address to use them.
         */
        public static final String REQUEST_G_ORDER = "/sdk/api/request";
        public static final String RESPONSE_G_ORDER = "/sdk/api/response/100";
        public static final String FINISH_ORDER = "/sdk/api/modNotify";
        public static final String TOKEN_LOGIN = "/sdk/user/token";
        public static final String USER_INFO = "/sdk/user/info";
        public static final String BIND_PUSH = "/sdk/user/bind";
        public static final String GET_STORAGE_URL = "/sdk/user/storage";
        public static final String GET_INVITES = "/sdk/user/getInvites";
        public static final String VALID_INVITE = "/sdk/user/validInvite";
        public static final String GET_TIME = "/sdk/api/getTime";
        public static final String LEADERBOARD_QUERY = "/proxygo/sdk/leaderboard/query";
        public static final String UPDATE_USERINFO = "/proxygo/sdk/leaderboard/user";
    }
}
