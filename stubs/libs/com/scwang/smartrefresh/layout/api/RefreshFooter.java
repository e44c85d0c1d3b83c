// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its calls; not the library.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer view; onActive tells it the load-more started (true) or ended (false). */
public interface RefreshFooter {
    View getView();
    void onActive(boolean active);
}
