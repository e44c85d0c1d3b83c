/*
 * Draws a cover disc in the bottom-end corner with three note images behind it, and animates them
 * endlessly. The disc makes a five-second turn, and each note rises and fades. start() clears the
 * old animators through cancel() before building new ones, so it can be called again without
 * stacking animations.
 */
package homeapp.hzy.app.widget.musicanim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRound

import homeapp.hzy.app.R

/**
 * Music disc of the video page: a round cover that turns while playing, with notes rising from it
 * and fading out one after another.
 */
class MusicalNoteLayout(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {
    private val discSize = StringUtil.dp2px(44f)
    private val discImg = ImageView(mContext)
    private val noteList = List(3) { ImageView(mContext) }
    private val animatorList = ArrayList<Animator>()

    /**
     * Notes are added before the disc, so the disc is drawn over them. Their half-disc margins put
     * each note's bottom-end corner at the disc's centre, so the notes appear to rise out of it.
     */
    init {
        for (note in noteList) {
            note.setImageResource(R.drawable.shape_music_note)
            note.alpha = 0f
            addView(note, LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.END).apply { rightMargin = discSize / 2; bottomMargin = discSize / 2 })
        }
        discImg.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(discImg, LayoutParams(discSize, discSize, Gravity.BOTTOM or Gravity.END))
    }

    fun setImageUrl(url: String?) {
        discImg.setImageURLRound(url, discSize / 2)
    }

    fun start() {
        cancel()
        // Turning from the current angle means a restart after cancel() continues from where the
        // disc stopped instead of snapping back to zero.
        val rotation = ObjectAnimator.ofFloat(discImg, View.ROTATION, discImg.rotation, discImg.rotation + 360f)
        animatorList.add(rotation.apply { duration = 5000 })
        val rise = StringUtil.dp2px(60f).toFloat()
        noteList.forEachIndexed { index, note ->
            val noteAnim = ObjectAnimator.ofPropertyValuesHolder(note,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -rise / 2),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -rise),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f))
            // Delays of 0, 800 and 1600 ms spread the three 2400 ms cycles a third apart. The
            // delay applies only to the first run, so the spacing holds across repeats.
            animatorList.add(noteAnim.apply { duration = 2400; startDelay = index * 800L })
        }
        for (animator in animatorList) {
            (animator as ValueAnimator).repeatCount = ValueAnimator.INFINITE
            animator.interpolator = LinearInterpolator()
            animator.start()
        }
    }

    fun cancel() {
        for (animator in animatorList) {
            animator.cancel()
        }
        animatorList.clear()
        // Cancelling leaves each note at its last position and opacity, so the notes are hidden
        // here until the next start.
        for (note in noteList) {
            note.alpha = 0f
        }
    }
}
