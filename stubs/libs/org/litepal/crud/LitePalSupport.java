// Stand-in for LitePal's LitePalSupport (org.litepal, not served by any registry): base of the
// models, which saves a model as one row of its class's table (baseObjId is the row's id).
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public long baseObjId;

    public boolean save() {
        baseObjId = LitePal.database(getClass()).insert(getClass().getSimpleName(), null, LitePal.values(this));
        return baseObjId > 0;
    }

    public boolean saveOrUpdate() {
        if (baseObjId > 0) {
            return LitePal.database(getClass()).update(getClass().getSimpleName(), LitePal.values(this),
                    "id=?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        return save();
    }
}
