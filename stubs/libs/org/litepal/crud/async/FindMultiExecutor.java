// Stand-in for LitePal's FindMultiExecutor (org.litepal, not served by any registry): runs a
// query on a worker thread and hands the rows to the listener on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor<T> {

    private final Callable<List<T>> query;

    public FindMultiExecutor(Callable<List<T>> query) {
        this.query = query;
    }

    public void listen(final FindMultiCallback<T> callback) {
        new Thread(() -> {
            try {
                final List<T> rows = query.call();
                new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(rows));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
    }
}
