/*
 * Handles the response of a kind-list request by copying its data into MainFragment's shared
 * mListKindSelect. It marks the entry matching the saved area id and binds or refreshes the list's
 * adapter. It then applies the change through changeKind when a TextView was supplied.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.getQuyuId
import cn.beldarix.baseframe.util.sharedPreferences

import homeapp.hzy.app.R

class KindListObserver(private val mainFragment: MainFragment, private val textView: TextView?, activity: BaseActivity, view: BaseView) : HttpObserver<List<KindInfoBean>>(activity, view) {

    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        //获取分类列表成功
        val data = t.data
        if (data != null) {
            // The list is cleared before adding, so repeated loads replace entries rather than
            // stacking them; a null data field leaves the old list as it was.
            mainFragment.mListKindSelect.clear()
            mainFragment.mListKindSelect.addAll(data)
            //默认选中已保存的地区分类
           mainFragment. mListKindSelect.forEach {
                // Top-level entries and their items are both compared with the saved area id, and
                // every match at either level gets isSelect and isConfirmSelect set.
                if (it.id == mainFragment.mContext.sharedPreferences().getQuyuId()) {
                    it.isSelect = true
                    it.isConfirmSelect = true
                }
                it.items.forEach {
                    if (it.id == mainFragment.mContext.sharedPreferences().getQuyuId()) {
                        it.isSelect = true
                        it.isConfirmSelect = true
                    }
                }
            }
            // The adapter is created on the first successful load; later loads only notify it.
            if (mainFragment.mAdapterKindSelect == null) {
                val view = mainFragment. mView.findViewById<RecyclerView>(R.id.recycler_view_quyu)
                mainFragment.mAdapterKindSelect = mainFragment.initMoreRecyclerAdapter(mainFragment. mContext, view, mainFragment.mListKindSelect, true)
            } else {
                mainFragment.mAdapterKindSelect?.notifyDataSetChanged()
            }
            // A null textView skips changeKind.
            if (textView != null) {
                mainFragment.changeKind(textView)
            }
        }
    }


    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }
}
