/*
 * Checks the form under rootView on click and starts the photo upload only when every check
 * passes. The checks run in a fixed order: login and fast-click guards, then at least one real
 * image in layout_photo_select, then the required LayoutTextWithEdit fields, then xuqiu_edit. Any
 * failing check returns at once without uploading.
 */
package homeapp.hzy.app.module.fragment

import android.text.TextUtils
import android.view.View

import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

/**
 * Holds only rootView and fragment; every view is fetched from rootView during onClick, so the
 * layout must contain each id used below.
 */
internal class InitViewClick26(private val rootView: View, private val fragment: FabuJueseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val mContext = fragment.mContext
        // Because of short-circuiting, isFastClick runs only when isNoLoginToLogin returns true;
        // either a false login result or a fast click ends the handler.
        if (!mContext.isNoLoginToLogin() || mContext.isFastClick()) {
            return
        }
        // Looked up once and reused for the final requestUploadPhoto call.
        val photoSelect = rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select)
        // Zero or any negative count counts as no image, so the handler toasts and returns before
        // any text field is checked.
        if (photoSelect.currentRealImgListSize <= 0) {
            mContext.showToast("请上传封面")
            return
        }
        // Each empty check shows its own prompt, so stop at the first empty field
        if (rootView.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.juming).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.daoyan).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.yingshileixing).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.niandaileixing).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.shiyanjuese).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.yujikaiji).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.jinzushijian).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.paishezhouqi).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.paishechangci).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.jiezhishijian).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.xuanjiaotuandui).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.fudaoyan).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.paishedi).getContentIsEmpty(mContext)
                || rootView.findViewById<LayoutTextWithEdit>(R.id.shijingdizhi).getContentIsEmpty(mContext)) {
            return
        }
        // xuqiu_edit is a plain TypeFaceTextView with no getContentIsEmpty, so it is checked by
        // hand, and its hint text is shown as the prompt.
        val xuqiuEdit = rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit)
        // Only a zero-length string fails here; whitespace-only text passes.
        if (TextUtils.isEmpty(xuqiuEdit.text.toString())) {
            mContext.showToast(xuqiuEdit.hint.toString())
            return
        }
        // Reached only after every check above has passed; the upload itself is left to
        // LayoutPhotoSelect.
        photoSelect.requestUploadPhoto(mContext)
    }
}
