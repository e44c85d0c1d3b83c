/*
 * Toggles a row's share state using the bean bound to the listener. A non-zero isShare counts as
 * shared, so turning sharing off first asks for confirmation, while turning it on sends the
 * request at once. Both paths call the same fragment request and differ only in the flag passed.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean

import homeapp.hzy.app.module.dialog.AppTipDialogFragment

class ShareToggleClickListener(val outer: MainRecyclerAdapter, val info: ChuShouZuInfoBean, val holder: RecyclerView.ViewHolder, val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (outer.baseActivity.isFastClick()) {
            return
        }
        if (info.isShare != 0) {
            //弹出一个窗口
            var fragment = AppTipDialogFragment.newInstance("确定取消共享吗?")
            fragment.mOnDismissListener =
                    object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            super.onConfirmClick()
                            // Flag 0 asks for unsharing, using the bean captured when the listener
                            // was built rather than a position lookup.
                            outer.fragment.requestShareData(info.id, info, 0)
                        }
                    }
            fragment.show(outer.baseActivity.supportFragmentManager, AppTipDialogFragment::class.java.name)
        } else {
            // For example, isShare 0 lands here and sends flag 1 without any dialog.
            outer.fragment.requestShareData(info.id, info, 1)
        }
    }
}
