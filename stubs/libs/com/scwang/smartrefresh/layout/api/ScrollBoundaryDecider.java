// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its calls; not the library.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);
    boolean canLoadmore(View content);
}
