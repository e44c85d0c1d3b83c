/*
 * Shows or hides the fasong_sixin send label as the input text changes. Going to empty shrinks the
 * label's width from activity.widthText to 0 and then hides it, restoring add_img to full opacity.
 * Going to non-empty shows the label, grows it from 0 to widthText and fades add_img out.
 * widthText is cached on the activity and measured once. shrinkAnimator links the two branches so
 * that typing during a shrink cancels it.
 */
package homeapp.hzy.app.module.chat

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton

import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView

import com.github.florent37.viewanimator.ViewAnimator

import homeapp.hzy.app.R

class FasongTextWatcher (private val activity: ChatActivity):TextWatcher{
    /**
     * Holds the most recent shrink animation, so a later non-empty change can cancel it.
     */
    private var shrinkAnimator: ViewAnimator? = null

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // A widthText of 0 means the label width isn't known yet. The laid-out width is used,
            // or, if that is 0, the width from measure(0, 0), where 0 is an UNSPECIFIED measure
            // spec.
            if (activity!!.widthText==0) {
                activity!!.widthText = if (activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!.width != 0) {
                    activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!.width
                } else {
                    activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!.measure(0, 0)
                    activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!.measuredWidth
                }
            }
            if (s.isEmpty()) {
                // The shrink only starts when the label is VISIBLE, so an empty field doesn't
                // start it again once the label is GONE.
                if (activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!.visibility == View.VISIBLE) {
                    shrinkAnimator = ViewAnimator.animate(activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!)
                            .width(activity!!.widthText.toFloat(), 0f)
                            .interpolator(LinearInterpolator())
                            .onStop{
                                activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!.visibility = View.GONE
                                activity!!.findViewById<ImageButton>(R.id.add_img)!!.alpha = 1f
                            }
                            .duration(200)
                            .start()
                }
            } else {
                // The field is cleared before cancel so the pending shrink is handled once. The
                // label is then forced to GONE so the grow branch below always runs from width 0.
                shrinkAnimator?.let {
                    shrinkAnimator = null
                    it.cancel()
                    activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!.visibility = View.GONE
                }
                if (activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!.visibility != View.VISIBLE) {
                    activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!.visibility = View.VISIBLE
                    ViewAnimator.animate(activity!!.findViewById<View>(R.id.add_img))
                            .alpha(1f, 0f)
                            .andAnimate(activity!!.findViewById<TypeFaceTextView>(R.id.fasong_sixin)!!)
                            .width(0f, activity!!.widthText.toFloat())
                            .interpolator(LinearInterpolator())
                            .duration(200)
                            .start()
                }
            }
            // Only a toast is shown; nothing is cut. At 500 or more characters it appears again on
            // every later change.
            if (s.length >= 500) {
                activity!!.showToast("最多输入500字")
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

}
