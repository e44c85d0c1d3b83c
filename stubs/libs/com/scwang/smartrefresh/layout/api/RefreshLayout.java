// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its calls; not the library.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();
    void finishRefresh(boolean success);
    void finishLoadmore();
    void finishLoadmore(boolean success);
    boolean autoRefresh(int delayed);
    boolean isEnableRefresh();
    void setEnableRefresh(boolean enable);
    void setEnableLoadmore(boolean enable);
}
