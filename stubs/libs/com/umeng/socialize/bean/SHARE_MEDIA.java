// Stand-in for Umeng Share (com.umeng.socialize), written for this project from its calls; not the library.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE;

    public String getName() { return name().toLowerCase(Locale.ROOT); }

    public String getsharestyle(boolean isSso) { return getName() + (isSso ? "_sso" : "_web") + "_share"; }

    public String getauthstyle(boolean isSso) { return getName() + (isSso ? "_sso" : "_web") + "_auth"; }
}
