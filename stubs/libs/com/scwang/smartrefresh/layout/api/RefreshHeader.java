// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its calls; not the library.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header view; onActive tells it the refresh started (true) or ended (false). */
public interface RefreshHeader {
    View getView();
    void onActive(boolean active);
}
