// Stand-in for LitePal's LitePalApplication (org.litepal, not served by any registry): an
// Application that keeps itself in sContext, the context LitePal opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    public static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }
}
