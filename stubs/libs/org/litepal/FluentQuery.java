// Stand-in for LitePal's FluentQuery (org.litepal, not served by any registry): a where/order
// query on one model table, run at once (findFirst) or on a worker thread (findAsync).
package org.litepal;

import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class FluentQuery {

    String[] conditions;
    String orderBy;

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePal.query(modelClass, conditions, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> LitePal.query(modelClass, conditions, orderBy, null));
    }
}
