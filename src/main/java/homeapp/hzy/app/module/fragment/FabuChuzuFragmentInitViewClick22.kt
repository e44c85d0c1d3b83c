/*
 * Validates the rental listing form when the submit control is clicked and, if every required
 * field passes, starts the photo upload. When the fragment has no objectId, it first asks where to
 * publish. The listener reads widgets through rootView and reads and writes state on the given
 * fragment. isMustLouceng and isMustHuxing decide whether two fields are checked, objectId picks
 * the path, and isShare is set from the dialog choice before the upload starts.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.showToast
import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.FabuSelectDialogFragment
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuChuzuFragmentInitViewClick22(
    private val rootView: View,
    private val fragment: FabuChuzuFragment
) : View.OnClickListener {

    /**
     * The click goes on only when isNoLoginToLogin() returns true and isFastClick() returns false;
     * otherwise it does nothing.
     */
    override fun onClick(view: View) {
        //未登录跳转登录
        if (fragment.mContext.isNoLoginToLogin()
            && !fragment.mContext.isFastClick()
        ) {
            // The checks run in screen order and stop at the first one that fails, so at most one
            // problem is raised per click. A photo count of zero or less shows a toast. Each later
            // branch is empty because getContentIsEmptyMust returning true ends the chain with no
            // more action here. The loucheng and huxing_select checks run only when their isMust
            // flags are true.
            if (rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getCurrentRealImgListSize() <= 0) {
                fragment.mContext.showToast("请上传照片")
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.quyu)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (fragment.isMustLouceng && rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng).getContentIsEmptyMust(
                    fragment.mContext
                )
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.dangqianlouceng)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.zongloucheng)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (fragment.isMustHuxing && rootView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).getContentIsEmptyMust(
                    fragment.mContext
                )
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.woshileixing)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.mianji)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.zujin)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.xuequ)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.chaoxiang)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else if (rootView.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi)
                    .getContentIsEmptyMust(fragment.mContext)
            ) {
            } else {
                // A nonzero objectId goes straight to the upload and leaves isShare as it is. Zero
                // first asks the user to choose between the two publish targets.
                if (fragment.objectId != 0) {
                    rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select)
                        .requestUploadPhoto(fragment.mContext)
                } else {
                    //发布房源
                    val selectDialog = FabuSelectDialogFragment.newInstance(
                        "发布到自推房源",
                        "发布到共享房源"
                    )
                    selectDialog.mOnDismissListener = object :
                        BaseDialogFragment.OnDismissListener {
                        override fun onDismissClick(type: Int) {
                            // Choice 0 sets isShare to 0 and choice 1 sets it to 1, each before
                            // requestUploadPhoto is called. Any other type closes the dialog
                            // without uploading.
                            when (type) {
                                0 -> {//发布到自推房源
                                    fragment.isShare = 0
                                    rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select)
                                        .requestUploadPhoto(fragment.mContext)
                                }
                                1 -> {//发布到共享房源
                                    fragment.isShare = 1
                                    rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select)
                                        .requestUploadPhoto(fragment.mContext)
                                }
                            }
                        }
                    }
                    // The dialog is shown through childFragmentManager and tagged with the dialog
                    // class name, so it belongs to this fragment's lifecycle.
                    selectDialog.show(
                        fragment.childFragmentManager,
                        FabuSelectDialogFragment::class.java.name
                    )
                }
            }
        }
    }

}
