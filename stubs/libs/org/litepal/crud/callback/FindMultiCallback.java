// Stand-in for LitePal's FindMultiCallback (org.litepal, not served by any registry): receives
// the rows of an asynchronous find.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
