/*
 * Validates and submits the FabuChushouFragment form on click. It first requires isNoLoginToLogin
 * to pass and rejects fast repeat clicks, then demands at least one real photo. It then checks a
 * fixed sequence of LayoutTextWithEdit fields with getContentIsEmptyMust, two of them only when
 * the fragment's isMustLouceng or isMustHuxing flag is set. A non-zero objectId goes straight to
 * the photo upload. A zero objectId first shows FabuSelectDialogFragment, stores the choice in
 * fragment.isShare, then starts the same upload, so every submission begins with
 * requestUploadPhoto.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.showToast
import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.FabuSelectDialogFragment
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

class InitViewClickListener25(
    private val rootView: View,
    private val fragment: FabuChushouFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 提交
        if (!fragment.mContext.isNoLoginToLogin() || fragment.mContext.isFastClick()) {
            return
        }
        // A currentRealImgListSize of zero or less shows a toast, and no text field is checked at
        // all.
        if (rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).currentRealImgListSize <= 0) {
            fragment.mContext.showToast("请上传照片")
        } else {
            // The && chain short-circuits, so fields are checked in order and checking stops at
            // the first one getContentIsEmptyMust reports empty. For example, with quyu filled and
            // wuyeleixing empty, loupanmingcheng and every later field are never checked.
            if (
                !rootView.findViewById<LayoutTextWithEdit>(R.id.quyu).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).getContentIsEmptyMust(fragment.mContext)
                && (!fragment.isMustLouceng || !rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng).getContentIsEmptyMust(fragment.mContext))
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.dangqianlouceng).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.zongloucheng).getContentIsEmptyMust(fragment.mContext)
                && (!fragment.isMustHuxing || !rootView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).getContentIsEmptyMust(fragment.mContext))
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.mianji).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.shoujia).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.xuequ).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.chewei).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.zixingcheku).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.qicheku).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.dixiashi).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.chucangshi).getContentIsEmptyMust(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.huayuan).getContentIsEmptyMust(fragment.mContext)
            ) {
                // Any non-zero objectId skips the dialog, so isShare keeps whatever value the
                // fragment already holds.
                if (fragment.objectId != 0) {
                    rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(fragment.mContext)
                } else {
                    // 弹出视窗：
                    FabuSelectDialogFragment.newInstance(
                        "发布到自推房源",
                        "发布到共享房源"
                    ).apply {
                        mOnDismissListener =
                            object : BaseDialogFragment.OnDismissListener {
                                // A type other than 0 or 1 matches no branch, so isShare is not
                                // changed and no upload starts.
                                override fun onDismissClick(type: Int) {
                                    // type==0：发布到自推房源，type==1：发布到共享房源
                                    when (type) {
                                        0 -> {
                                            // In both branches isShare is set before
                                            // requestUploadPhoto, so the choice is in place by the
                                            // time the upload is started.
                                            fragment.isShare = 0
                                            // 上传所有照片
                                            rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(
                                                fragment.mContext
                                            )
                                        }
                                        1 -> {
                                            fragment.isShare = 1
                                            // 上传所有照片
                                            rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(
                                                fragment.mContext
                                            )
                                        }
                                    }
                                }
                            }
                    }.show(fragment.childFragmentManager, FabuSelectDialogFragment::class.java.name)
                }
            }
        }
    }
}
