/*
 * On a click that is not a rapid repeat, opens FabuChushouActivity to edit this row's data,
 * passing the first title and mode 1 when the fragment isQiugou(), otherwise the second title and
 * mode 2.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.bean.QiuGouzuInfoBean

import homeapp.hzy.app.module.activity.FabuChushouActivity

class QiugouEditClickListener(val target:MainListQiugouRecyclerAdapter,val data:QiuGouzuInfoBean,val helper: RecyclerView.ViewHolder,var v: View): View.OnClickListener {

    override fun onClick(v: View) {
        if (target.baseActivity.isFastClick()) {
            return
        }else {
            //跳转到编辑求租求购
            FabuChushouActivity.newInstance(target.fragment.mContext,if(target.fragment.isQiugou()) "编辑求购" else "编辑求租",if(target.fragment.isQiugou()) 1 else 2,null,data)
        }
    }

}
