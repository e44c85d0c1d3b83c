/*
 * Checks FabuMuhouRenyFragment's form when confirm is tapped and, if everything is filled in,
 * starts the submission by uploading the selected photos. The checks run in order: the login and
 * fast-click gate, at least one real cover image, eighteen LayoutTextWithEdit fields, then the
 * xuqiu_edit text. Nothing further happens after the first check that fails.
 */
package homeapp.hzy.app.module.fragment

import android.text.TextUtils
import android.view.View

import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

class ConfirmTextClick(private val view: View, private val fragment: FabuMuhouRenyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.mContext.isNoLoginToLogin() && !fragment.mContext.isFastClick()) {
            // A count of zero or less means there is no cover image. The eighteen fields are
            // checked in order, and because && stops at the first false, getContentIsEmpty runs
            // only up to and including the first empty field.
            if (view.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getCurrentRealImgListSize() <= 0) {
                showToast(fragment.mContext, "请上传封面")
            } else if (!view.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.juming).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.daoyan).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.zhiwei).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.yingshileixing).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.niandaileixing).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.xingbie).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.paishezhouqi).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.xinzi).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.renshu).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.lianxifangshi).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.yujikaiji).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.jinzushijian).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.paishedi).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.gongzuozhuzhi).getContentIsEmpty(fragment.mContext) &&
                    !view.findViewById<LayoutTextWithEdit>(R.id.gongzuofuli).getContentIsEmpty(fragment.mContext)) {
                // This is reached only when all eighteen fields are filled. An empty xuqiu_edit
                // shows its hint as the toast.
                if (TextUtils.isEmpty(view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString())) {
                    showToast(fragment.mContext, view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).hint.toString())
                } else {
                    // Submission starts with LayoutPhotoSelect's upload, called with the
                    // fragment's context; this method does not send the form fields itself.
                    view.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(fragment.mContext)
                }
            }
        }
    }
}
