/*
 * Checks the publishing form when the submit button is clicked and starts the photo upload only if
 * every check passes. The checks run in a fixed order: the login and fast-click guard, then at
 * least one real image, then fourteen required LayoutTextWithEdit fields, then the xuqiu text.
 * Every view is looked up again under the same root view on each click, and the fragment's
 * mContext serves both the checks and the upload.
 */
package homeapp.hzy.app.module.fragment

import android.text.TextUtils
import android.view.View

import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class SubmitClickListener(
    private val rootView: View,
    private val fragment: FabuLinshiyyFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both checks come from the fragment's mContext. The click is dropped silently unless
        // isNoLoginToLogin returns true and isFastClick returns false. Because && short-circuits,
        // isFastClick runs only after the login check passes.
        if (fragment.mContext.isNoLoginToLogin() && !fragment.mContext.isFastClick()) {
            // A real-image count of zero or less stops the submit here with a toast, and none of
            // the field checks run.
            if (rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select)
                    .getCurrentRealImgListSize() <= 0
            ) {
                // The else-if chain after this branch checks the fields in order. Because && stops
                // at the first field whose getContentIsEmpty returns true, the remaining fields
                // are not checked and this listener shows no toast of its own.
                fragment.mContext.showToast("请上传封面")
            } else if (!rootView.findViewById<LayoutTextWithEdit>(R.id.chupingongsi)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.juming)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.daoyan)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.yingshileixing)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.niandaileixing)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.xingbie)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.paishedi)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.paisheshijian)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.jihedidian)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.jiheshijian)
                    .getContentIsEmpty(fragment.mContext)
                && !rootView.findViewById<LayoutTextWithEdit>(R.id.linyanlingdui)
                    .getContentIsEmpty(fragment.mContext)
            ) {
                // xuqiu_edit is a plain TypeFaceTextView, so it is checked apart from the chain.
                // When its text is empty, its hint text becomes the toast message.
                if (TextUtils.isEmpty(rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString())) {
                    fragment.mContext.showToast(
                        rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).hint.toString()
                    )
                } else {
                    // This line is reached only after the photo, all fourteen fields and the xuqiu
                    // text have passed. The upload is handed to LayoutPhotoSelect with the
                    // fragment's context, and this listener does nothing after that.
                    rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select)
                        .requestUploadPhoto(fragment.mContext)
                }
            }
        }
    }
}
