package com.fenvitia.mobile.aozao.business;

public final class R {

    public static final class string {
        public static final int app_name = 2131034146;
        public static final int qq_login_fail = 2131034321;
        public static final int wechat_login_fail = 2131034325;
        public static final int weibo_login_fail = 2131034326;
    }
}
