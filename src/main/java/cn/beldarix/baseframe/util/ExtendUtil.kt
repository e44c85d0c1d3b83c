package cn.beldarix.baseframe.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import cn.beldarix.baseframe.util.glide.RoundedCornersTransformation2
import com.lzy.ninegrid.ImageInfo
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// ---- toasts

fun showToast(context: Context, msg: String?) {
    Toast.makeText(context.applicationContext, msg ?: "", Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOf") fun Context.showToast(msg: String?) = showToast(this, msg)

fun showToastCenterText(context: Context, msg: String?) {
    val toast = Toast.makeText(context.applicationContext, msg ?: "", Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

@JvmName("showToastCenterTextOf") fun Context.showToastCenterText(msg: String?) = showToastCenterText(this, msg)

// ---- view sizes and margins

fun viewSetLayoutParamsWh(view: View, width: Int, height: Int) {
    val params = view.layoutParams
    params.width = width
    params.height = height
    view.layoutParams = params
}

@JvmName("viewSetLayoutParamsWhOf") fun View.viewSetLayoutParamsWh(width: Int, height: Int) = viewSetLayoutParamsWh(this, width, height)

private fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left, top, right, bottom)
    view.layoutParams = params
}

/** For a view inside a LinearLayout. */
fun viewSetLayoutParamsMarginLinear(view: View, left: Int, top: Int, right: Int, bottom: Int) = setMargins(view, left, top, right, bottom)

@JvmName("viewSetLayoutParamsMarginLinearOf")
fun View.viewSetLayoutParamsMarginLinear(left: Int, top: Int, right: Int, bottom: Int) = setMargins(this, left, top, right, bottom)

/** For a view inside a FrameLayout. */
fun View.viewSetLayoutParamsMarginFrame(left: Int, top: Int, right: Int, bottom: Int) = setMargins(this, left, top, right, bottom)

/** A short grow-and-back pulse, as on a selected tab. */
fun initAnimator(view: View) {
    val set = AnimatorSet()
    set.playTogether(
        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f),
        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f)
    )
    set.duration = 300
    set.start()
}

// ---- images, called with the view as first argument

@JvmName("setImageURLOf")
fun setImageURL(imageView: ImageView, url: String?, placeholder: Int = R.drawable.default_placeholder) = imageView.setImageURL(url, placeholder)
@JvmName("setImageURLResOf") fun setImageURL(imageView: ImageView, resource: Int) = imageView.setImageURL(resource)
fun setImageUrl(imageView: ImageView, url: String?) = imageView.setImageURL(url)
@JvmName("setImageURLGifOf") fun setImageURLGif(imageView: ImageView, url: String?) = imageView.setImageURLGif(url)
@JvmName("setCircleImageUrlOf") fun setCircleImageUrl(imageView: ImageView, url: String?) = imageView.setCircleImageUrl(url)

/**
 * Rounded image of imageWidth x imageHeight. A targetTime above 0 takes the video frame at that
 * many milliseconds. The pager, when given, is laid out again once the image is set.
 */
@JvmName("setImageURLRoundOf")
fun setImageURLRound(imageView: ImageView, url: String?, radius: Int = 0, isSkipCache: Boolean = false, imageWidth: Int = 0,
                     imageHeight: Int = 0, gifTip: TextView? = null, targetTime: Int = 0, viewPager: ViewPager? = null) {
    if (targetTime > 0 && !url.isNullOrEmpty()) {
        var options = RequestOptions.frameOf(targetTime * 1000L).transforms(CenterCrop(), RoundedCornersTransformation2(radius, 0))
            .skipMemoryCache(isSkipCache)
        if (imageWidth != 0 && imageHeight != 0) options = options.override(imageWidth, imageHeight)
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    } else {
        imageView.setImageURLRound(url, radius, isSkipCache, imageWidth, imageHeight, gifTip)
    }
    viewPager?.requestLayout()
}

/** Opens the picture at path full screen, growing from imageView. */
fun clickSinglePhoto(context: Context, imageView: ImageView, path: String?) {
    val info = ImageInfo()
    info.bigImageUrl = path
    info.thumbnailUrl = path
    info.imageViewWidth = imageView.width
    info.imageViewHeight = imageView.height
    val points = IntArray(2)
    imageView.getLocationInWindow(points)
    info.imageViewX = points[0]
    info.imageViewY = points[1] - AppUtil.getStatusBar(context)
    val bundle = Bundle()
    bundle.putSerializable("IMAGE_INFO", arrayListOf(info))
    bundle.putInt("CURRENT_ITEM", 0)
    context.startActivity(Intent(context, MyImagePreviewActivity::class.java).putExtras(bundle))
}

// ---- sizes and times

/** For example 0 gives "0KB" and 1536 * 1024 gives "1.5MB". */
fun formatFileSize(bytes: Long): String {
    val df = DecimalFormat("0.##")
    val kb = bytes / 1024.0
    return when {
        kb < 1024 -> df.format(kb) + "KB"
        kb < 1024 * 1024 -> df.format(kb / 1024) + "MB"
        else -> df.format(kb / 1024 / 1024) + "GB"
    }
}

private fun format(pattern: String, time: Long): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))

/** "2019年" */
fun toYearWx(time: Long): String = format("yyyy年", time)

/** "3月" */
fun toMonthWx(time: Long): String = format("M月", time)

@JvmName("toSumTimeOf") fun toSumTime(time: Long): String = StringUtil.toSumTime(time)
fun Long.toSumTime(): String = StringUtil.toSumTime(this)

/**
 * Chat list time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, otherwise
 * "yyyy-MM-dd HH:mm".
 */
fun Long.toSumTime2(): String {
    val then = Calendar.getInstance().apply { timeInMillis = this@toSumTime2 }
    val now = Calendar.getInstance()
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
    fun sameDay(a: Calendar, b: Calendar) = a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    return when {
        sameDay(then, now) -> format("HH:mm", this)
        sameDay(then, yesterday) -> format("昨天 HH:mm", this)
        then.get(Calendar.YEAR) == now.get(Calendar.YEAR) -> format("MM-dd HH:mm", this)
        else -> format("yyyy-MM-dd HH:mm", this)
    }
}

/** "2019-03-15 14:05" */
fun toYearMonthDayQianbao(time: Long): String = format("yyyy-MM-dd HH:mm", time)
@JvmName("toYearMonthDayQianbaoOf") fun Long.toYearMonthDayQianbao(): String = toYearMonthDayQianbao(this)

/** "2019-03-15" */
fun toYearMonthDayVip(time: Long): String = format("yyyy-MM-dd", time)
