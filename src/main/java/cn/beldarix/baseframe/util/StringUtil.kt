/*
 * Gathers helpers used across the app: price, date and relative-time formatting, checks against
 * the regex constants, URL encoding and decoding, dp/px conversion, and view setup for rating
 * images, status bars and seek bars. The device identifier and keyboard height are kept through
 * helpers that take the result of sharedPreferences(...). A value that getPhoneIMEI or
 * getSoftKeyboardHeight writes there is what later reads return. Methods without a Context
 * argument reach resources and services through App.instance(). Work that needs a runtime
 * permission goes through requestPermissions, which answers through a BasePermission callback;
 * callPhoneToActivity is built on it.
 */
package cn.beldarix.baseframe.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.telephony.TelephonyManager
import android.text.Html
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BasePermission
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

object StringUtil {
    /**
     * Anchored to exactly eleven digits: a 1, then a digit from 3 to 9, then nine more digits. For
     * example "13812345678" passes and "12812345678" fails on its second digit.
     */
    private const val MOBILE = "^(1[3-9][0-9])\\d{8}$"
    /**
     * The local part is runs of letters or digits, each optionally followed by one of '-', '|' or
     * '.', and it must end in a letter or digit before '@'. The domain is labels that may hold
     * single hyphens, ending in a top-level part of two or more letters.
     */
    private const val EMAIL =
        "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
    /**
     * Matches one dotted-quad octet: 250-255, 200-249, any three-digit 000-199, or 0-99 written
     * without a leading zero. isIp repeats it four times with dots between.
     */
    private const val IP = "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)"
    /**
     * Public and compiled case-insensitively by isUrl. It takes an optional http or https scheme,
     * then a host that is either a dotted numeric form (each part 1-3 digits, no range check) or a
     * domain ending in a 1-10 letter suffix, then an optional port of up to four digits and an
     * optional path.
     */
    const val URL =
        "((https|http)://)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*([0-9a-z][0-9a-z-]{0,61})?[0-9a-z]\\.[a-z]{1,10})(:[0-9]{1,4})?((/?)|(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$"
    /**
     * Either exactly 18 digits or exactly 15 digits; no other characters and no checksum test.
     */
    private const val MOBILE_CARD = "(^\\d{18}$)|(^\\d{15}$)"
    /**
     * Not anchored, so it requires the whole input to be eleven digits only when used with
     * Matcher.matches().
     */
    const val NUMBER_11 = "\\d{11}"

    /**
     * Rounds the price to a whole number and parses that back; if it equals the input, the integer
     * form is returned, otherwise one decimal. For example, 12.0 gives "12", and 12.34 gives "12"
     * then 12.0 != 12.34, so the result is "12.3". A value such as 12.04 gives "12.0", because
     * only exact integers drop the decimal.
     */
    fun formatPrice(price: Double): String {
        val decimalFormat = DecimalFormat("0.0")//构造方法的字符格式这里如果小数不足1位,会以0补足.
        val decimalFormatNo = DecimalFormat("0")
        val priceStr = decimalFormatNo.format(price).toDouble()
        return if (price == priceStr) {
            decimalFormatNo.format(price)
        } else {
            decimalFormat.format(price) //format 返回的是字符串
        }
    }

    /**
     * Same decision as formatPrice, with the character from getRMBTip prepended to either form.
     */
    fun formatPriceWithRmb(price: Double): String {
        val decimalFormat = DecimalFormat("0.0")//构造方法的字符格式这里如果小数不足1位,会以0补足.
        val decimalFormatNo = DecimalFormat("0")
        val priceStr = decimalFormatNo.format(price).toDouble()
        return if (price == priceStr) {
            getRMBTip() + decimalFormatNo.format(price)
        } else {
            //format 返回的是字符串
            getRMBTip() + decimalFormat.format(price)
        }
    }

    /**
     * Puts the text on the system clipboard through ClipboardManager.text, then shows the given
     * toast text.
     */
    fun copy(mContext: BaseActivity, url: String?, toast: String) {
        val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.text = url
        showToast(mContext, toast)
    }

    /**
     * Passes straight through to setImageURL, a different name with different casing.
     */
    fun setImageUrl(imageView: ImageView, url: String?) {
        setImageURL(imageView, url)
    }


    /**
     * Stores the height through the preference helper given the preferences from
     * sharedPreferences(context).
     */
    fun setKeyboardHeight(context: Context, height: Int) {
        setKeyBoardHeight(
            sharedPreferences(context), height
        )
    }

    /**
     * Resolves to the helper overload that takes the preferences object, not to this method,
     * because the argument type differs.
     */
    fun getKeyBoardHeight(context: Context): Int {
        return getKeyBoardHeight(
            sharedPreferences(context)
        )
    }


    /**
     * 获取IMEI 码
     */
    @SuppressLint("HardwareIds")
    fun getPhoneIMEI(): String {
        // A non-empty cached value is returned as is, so the telephony lookup runs only while
        // nothing is stored.
        var imei = getPhoneIMEI(
            sharedPreferences(App.instance())
        ) ?: ""
        if (TextUtils.isEmpty(imei)) {
            val telephonyManager =
                App.instance().getSystemService(Context.TELEPHONY_SERVICE)
            // Without a telephony service, the current time in milliseconds becomes the identifier
            // and is cached, so later calls return that same string.
            if (telephonyManager == null) {
                imei = "" + System.currentTimeMillis()
                setPhoneIMEI(imei)
            } else {
                telephonyManager as TelephonyManager
                // Without READ_PHONE_STATE the hardware id is not read, and a timestamp is cached
                // in its place.
                if (ActivityCompat.checkSelfPermission(
                        App.instance(), android.Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    imei = "" + System.currentTimeMillis()
                    setPhoneIMEI(imei)
                } else {
                    // The fallback order is deviceId, then Settings.Secure.ANDROID_ID, then the
                    // current time. Whichever is chosen is cached in the branch below.
                    imei = telephonyManager.deviceId ?: ""
                    if (TextUtils.isEmpty(imei)) {
                        imei = Settings.Secure.getString(
                            App.instance().contentResolver, Settings.Secure.ANDROID_ID
                        ) ?: ""
                        if (TextUtils.isEmpty(imei)) {
                            imei = "" + System.currentTimeMillis()
                        }
                        setPhoneIMEI(imei)
                    } else {
                        setPhoneIMEI(imei)
                    }
                }
            }
        }

        return imei
    }

    fun getPhoneMode(): String {
        return Build.MODEL
    }

    fun getPhoneFactory(): String {
        return Build.BRAND
    }

    /**
     * 缓存imei信息
     */
    fun setPhoneIMEI(imei: String) {
        setPhoneIMEI(
            sharedPreferences(App.instance()),
            imei
        )
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dp2px(dpValue: Float): Int {
        // Multiplies by the display density and adds 0.5 so the truncation rounds positive values
        // to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which
        // becomes 28.
        val resources = App.instance().resources
        val scale = resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun px2dp(pxValue: Float): Int {
        // The inverse of dp2px, rounded the same way: 28px at density 2.75 gives about 10.18 +
        // 0.5, which becomes 10.
        val resources = App.instance().resources
        val scale = resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 判断手机号格式
     */
    fun isPhoneNo(str: String): Boolean {
        // Each validator rejects empty input here; isMatches also rejects input that is only
        // whitespace.
        if (TextUtils.isEmpty(str)) {
            return false
        } else {
            val regex = Pattern.compile(MOBILE)
            return isMatches(str, regex)
        }
    }

    /**
     * 判断卡号（15位或18位数字）
     */
    fun isCardNo(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        } else {
            val regex = Pattern.compile(MOBILE_CARD)
            return isMatches(str, regex)
        }
    }

    /**
     * 判断是否是url
     */
    fun isUrl(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        } else {
            // CASE_INSENSITIVE lets upper-case schemes and hosts pass the lower-case character
            // classes in URL.
            val regex = Pattern.compile(URL, Pattern.CASE_INSENSITIVE)
            return isMatches(str, regex)
        }
    }


    /**
     * 判断是否是ip
     */
    fun isIp(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        } else {
            val regex = Pattern.compile("$IP(\\.$IP){3}")
            return isMatches(str, regex)
        }
    }

    /**
     * 判断是否是邮箱
     */
    fun isEmail(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        } else {
            val regex = Pattern.compile(EMAIL)
            return isMatches(str, regex)
        }
    }

    /**
     * 修改颜色透明度
     *
     * @param color    要修改的颜色
     * @param fraction 要修改的透明度 0-1之间
     */
    fun changeColorAlpha(color: Int, fraction: Float): Int {
        // Keeps the RGB channels and scales only the existing alpha, truncating. An opaque colour
        // (alpha 255) with fraction 0.5 gets alpha 127. Fraction is expected between 0 and 1.
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val newAlpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(newAlpha, red, green, blue)
    }

    /**
     * Null or whitespace-only input returns false. Otherwise Matcher.matches() requires the whole
     * string to fit the pattern, not just a part of it.
     */
    private fun isMatches(str: String?, regex: Pattern): Boolean {
        return if (str == null || str.trim { it <= ' ' }.isEmpty()) {
            false
        } else regex.matcher(str).matches()

    }


    /**
     * Parses and re-formats with the same pattern, which normalises the text. Input that does not
     * parse throws ParseException to the caller.
     */
    @Throws(ParseException::class)
    fun toTime(str: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        return sdf.format(sdf.parse(str))
    }

    fun toTime(time: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        return sdf.format(Date(time))
    }

    /**
     * Gives only the current month and day.
     */
    fun toTime(): String {
        val sdf = SimpleDateFormat("MM-dd", Locale.CHINA)
        return sdf.format(Date())
    }

    /**
     * Converts "yyyy-MM-dd" to "MM-dd". If parsing fails, the stack trace is printed and the input
     * is returned unchanged.
     */
    fun toTimeBirthday(str: String): String {
        var times = str
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            times = SimpleDateFormat("MM-dd", Locale.CHINA).format(sdf.parse(str))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return times
    }

    fun toTimeYMDHMS(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        return sdf.format(Date())
    }

    /**
     * 字符串的编码
     *
     * @param content 需要编码的内容
     * @return String 编码后的字符串
     */
    fun encode(content: String?): String {
        var url: String
        // Null or empty input gives an empty string. Otherwise URLEncoder uses UTF-8, so a space
        // becomes "+".
        if (content != null && !content.isEmpty()) url = URLEncoder.encode(content, "UTF-8")
        else url = ""

        return url
    }

    /**
     * Works on the absolute difference from now, so a future timestamp is measured the same way as
     * a past one. Under a minute gives "刚刚". Minutes are rounded up by adding one: 90 seconds is
     * 90000 / 60000 = 1, +1, so 2 minutes. Hours are truncated: 2.5 hours gives 2. A day or more
     * falls through to the timestamp's month and day.
     */
    fun toSumTime(timeLong: Long): String {
        var time = Math.abs(System.currentTimeMillis() - timeLong)
        if (0 <= time && 60000L > time) {
            return "刚刚"
        } else if (60000L <= time && 3600000L > time) {
            return "${(time / 60000L + 1).toInt()}分钟前"
        } else if (3600000L <= time && 86400000L > time) {
            return "${(time / 3600000L).toInt()}小时前"
        }


        return SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(timeLong))

    }

    /**
     * 解码
     *
     * @param content String
     * @return String
     */
    fun decode(content: String?): String {
        return if (content.isNullOrEmpty()) {
            ""
        } else {
            var data: String = content
            try {
                // URLDecoder throws on a '%' not followed by two hex digits and turns '+' into a
                // space. Escaping both first keeps them literal: "50%off+x" becomes
                // "50%25off%2Bx", which decodes back to "50%off+x".
                data = data.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
                data = data.replace("\\+".toRegex(), "%2B")
                data = URLDecoder.decode(data, "UTF-8")
            } catch (e: Exception) {
                // 解码失败时保留已处理的内容
            }
            data
        }
    }

    /**
     * Null or empty input returns an empty string. Otherwise the address is split on '/' and its
     * last segment may be replaced before rejoining.
     */
    fun getWxHeaderUrl(url: String?): String {
        if (!url.isNullOrEmpty()) {
            val listUrl = ArrayList<String>()
            //0，132，96，64，46
            listUrl.addAll(url.split("/"))
            if (listUrl[listUrl.size - 1] != "46" || listUrl[listUrl.size - 1] != "64" || listUrl[listUrl.size - 1] != "96" || listUrl[listUrl.size - 1] != "132")
                listUrl[listUrl.size - 1] = "0"
            // Appends '/' after every segment, then drops the final character. That is the same as
            // joining the segments with '/', and it keeps empty segments such as the two between
            // "https:" and the host.
            return listUrl.joinToString("") { s ->
                "$s/"
            }.substring(0, listUrl.joinToString("") { s ->
                "$s/"
            }.length - 1)
        }
        return ""
    }

    /**
     * 获取录音层宽度
     *
     * @param width   最小宽度
     * @param seconds 录音秒数
     * @return 宽度(px)
     */
    fun getRecorderViewWidth(context: Context, width: Int, seconds: Int): Int {
        // layout 设置的最大跟最小长度 %15---%60
        val layoutAudioLengthMax = 0.6f
        val layoutAudioLengthMin = 0.15f
        val mScreenWidth = App.displayW - dp2px(60f)
        // The available width is the screen width less 60dp. The length is 15% of it plus the
        // share that seconds takes of a minute. For example, with 1000 px and 30 seconds, 150 +
        // 500 = 650.
        val length = (mScreenWidth * layoutAudioLengthMin + mScreenWidth * seconds / 60).toInt()
        // The minimum width is applied first and the 60% cap last, so the cap wins. In the
        // example, 650 is reduced to 600, and a minimum width of 700 would also end at 600.
        return min(max(length.toFloat(), width.toFloat()), (mScreenWidth * layoutAudioLengthMax)).toInt()
    }


    /**
     * Screen height minus the visible window frame, minus the status bar height, is taken as the
     * keyboard height. For example, a 2000 px screen, a 1100 px visible frame and a 60 px status
     * bar give 840.
     */
    fun getSoftKeyboardHeight(activity: Activity): Int {
        val r = Rect()
         activity.window.decorView.getWindowVisibleDisplayFrame(r)
        var displayHeight = r.bottom - r.top
       val   availableHeight = activity.resources.displayMetrics.heightPixels
        var softInputHeight = availableHeight - displayHeight
        softInputHeight -= AppUtil.getStatusBar(activity)
        LogUtil.show("${displayHeight}====displayHeight", "keyboard")
        LogUtil.show("${availableHeight}====availableHeight", "keyboard")
        LogUtil.show("${softInputHeight}====softInputHeight", "keyboard")
        // Any non-zero result is stored, negatives included. Zero leaves the earlier stored height
        // in place for getKeyBoardHeight.
        if (softInputHeight != 0) {
            setKeyBoardHeight(
                sharedPreferences(activity)
                , softInputHeight
            )
        }
        return softInputHeight
    }


    /**
     * Same lookup as getKeyBoardHeight(context), using the application context.
     */
    fun getKeyBoardHeight(): Int {
        return getKeyBoardHeight(
            sharedPreferences(App.instance()))
    }


    /**
     * Missing permissions are filled with the first one, so the request always has four entries.
     * RxPermissions reports a single boolean that is true only if all of them are granted.
     * A refusal is reported for the first permission, as askable again or not. Errors are only printed.
     */
    @Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // printStackTrace on kotlin.Throwable under Robolectric's android-all
    fun requestPermissions(baseActivity: BaseActivity, basePermission: BasePermission, permission: String, permission2: String? = null, permission3: String? = null, permission4: String? = null) {
        // The request is tied to this activity, and the result is delivered through the subscribe
        // callbacks below; completion does nothing.
        val rxPermissions = RxPermissions(baseActivity)
        rxPermissions
            .request(permission, permission2 ?: permission, permission3 ?: permission, permission4 ?: permission)
            .subscribe({ granted ->
                if (granted) {
                    basePermission.grantPermission(permission)
                } else {
                    // shouldShowRequestPermissionRationale is true when the user refused but may
                    // still be asked. False after a refusal means the system will no longer show
                    // the dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission)) basePermission.deniedAskPermission(permission)
                    else basePermission.deniedNoAskPermission(permission)
                }
            }, { it.printStackTrace() }, { })
    }

    fun callPhoneToActivity(mContext: BaseActivity, phoneNum: String?) {
        if (phoneNum.isNullOrEmpty()) {
            showToast(mContext, "手机号为空")
            return
        }
        // The call intent is started only from the grant callback. Both refusal paths do nothing,
        // so the user sees no message in those cases.
        requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(name: String) {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))
                mContext.startActivity(intent)
            }

            override fun deniedAskPermission(name: String) {
            }

            override fun deniedNoAskPermission(name: String) {
            }
        }, android.Manifest.permission.CALL_PHONE)
    }

    /**
     * Renders the HTML entity to its single character. The two formatPriceWithRmb branches use it
     * as the currency prefix.
     */
    fun getRMBTip(): String =Html.fromHtml("&yen").toString()

    fun goToMarket(context: BaseActivity) {
        // Checks for any app that handles market links before building the details link for this
        // app's own package name.
        if (!isMarketInstalled(context)) {
            showToast(context, "您的手机没有安装应用市场")
            return
        }
        try {
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // resolveActivity returns null when no app accepts this exact intent, so startActivity
            // is not attempted and cannot throw for that reason.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                showToast(context, "应用市场中未找到该APP")
            }
        } catch (e: Exception) {
            showToast(context, "手机没有安装应用市场")
        }
    }

    private fun isMarketInstalled(context: BaseActivity): Boolean {
        val uri = Uri.parse("market://details?id=android.browser")
        val intent = Intent()
        intent.data = uri
        val resolveInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfoList.size != 0
    }


    fun getPhotoRealList(picture: String?): ArrayList<String> {
        val listPhoto = ArrayList<String>()
        if (!picture.isNullOrEmpty()) {
            val list = picture.split(",")
            var urlReal = ""
            var photoReal = ""
            list.forEachIndexed { index, photoRow ->
                urlReal = if (urlReal.isEmpty()) photoRow
                else "$urlReal----------$photoRow"
                photoReal = photoRow
                // Only pieces starting with http begin an entry. The inner loop stops at the next
                // http piece, which the outer loop then handles in turn.
                if (photoReal.startsWith("http", true)) {
                    var nextIndex = index + 1
                    if (nextIndex <= list.size - 1) {
                        while (nextIndex < list.size) {
                            val photoTemp = list[nextIndex]
                            if (!photoTemp.startsWith("http", true)) {
                                photoReal += "," + photoTemp
                                nextIndex++
                            } else {
                                break
                            }
                        }
                    }
                    listPhoto.add(photoReal)
                }
            }

        }
        return listPhoto
    }

    /**
     * 评价设置评分
     */
    fun getScorePingjia(score: Double, kouwei_img1: ImageView, kouwei_img2: ImageView, kouwei_img3: ImageView, kouwei_img4: ImageView, kouwei_img5: ImageView) {
        // Every image is first cleared, so a score at or below 0, above 5, or NaN leaves all five
        // unselected and disabled.
        kouwei_img1.isSelected = false
        kouwei_img2.isSelected = false
        kouwei_img3.isSelected = false
        kouwei_img4.isSelected = false
        kouwei_img5.isSelected = false
        kouwei_img1.isEnabled = false
        kouwei_img2.isEnabled = false
        kouwei_img3.isEnabled = false
        kouwei_img4.isEnabled = false
        kouwei_img5.isEnabled = false
        // An integer score k selects images 1..k, all enabled. A score between k-1 and k also
        // selects image k, but leaves it disabled to mark the part. For example, 3.5 selects
        // images 1-4 with only image 4 disabled.
        when {
            score > 0 && score < 1 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = false
            }
            score == 1.0 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = true
            }
            score > 1 && score < 2 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = true
                kouwei_img2.isSelected = true
                kouwei_img2.isEnabled = false
            }
            score == 2.0 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = true
                kouwei_img2.isSelected = true
                kouwei_img2.isEnabled = true
            }
            score > 2 && score < 3 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = true
                kouwei_img2.isSelected = true
                kouwei_img2.isEnabled = true
                kouwei_img3.isSelected = true
                kouwei_img3.isEnabled = false
            }
            score == 3.0 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = true
                kouwei_img2.isSelected = true
                kouwei_img2.isEnabled = true
                kouwei_img3.isSelected = true
                kouwei_img3.isEnabled = true
            }
            score > 3 && score < 4 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = true
                kouwei_img2.isSelected = true
                kouwei_img2.isEnabled = true
                kouwei_img3.isSelected = true
                kouwei_img3.isEnabled = true
                kouwei_img4.isSelected = true
                kouwei_img4.isEnabled = false
            }
            score == 4.0 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = true
                kouwei_img2.isSelected = true
                kouwei_img2.isEnabled = true
                kouwei_img3.isSelected = true
                kouwei_img3.isEnabled = true
                kouwei_img4.isSelected = true
                kouwei_img4.isEnabled = true
            }
            score > 4 && score < 5 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = true
                kouwei_img2.isSelected = true
                kouwei_img2.isEnabled = true
                kouwei_img3.isSelected = true
                kouwei_img3.isEnabled = true
                kouwei_img4.isSelected = true
                kouwei_img4.isEnabled = true
                kouwei_img5.isSelected = true
                kouwei_img5.isEnabled = false
            }
            score == 5.0 -> {
                kouwei_img1.isSelected = true
                kouwei_img1.isEnabled = true
                kouwei_img2.isSelected = true
                kouwei_img2.isEnabled = true
                kouwei_img3.isSelected = true
                kouwei_img3.isEnabled = true
                kouwei_img4.isSelected = true
                kouwei_img4.isEnabled = true

                kouwei_img5.isSelected = true
                kouwei_img5.isEnabled = true
            }
        }
    }


    fun getThreadInfo (){
        //获取当前线程数
        val threadMap = Thread.getAllStackTraces()
        val threadSize = threadMap.entries.size
        //获取手机有几核的cpu
        val cpuCount = Runtime.getRuntime().availableProcessors()
        //核心线程数
        val corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4))
        //最大线程数
        val maximumPoolSize = cpuCount * 2 + 1
        // The pool sizes are only computed and logged. With 8 processors, corePoolSize is max(2,
        // min(7, 4)) = 4 and maximumPoolSize is 17.
        LogUtil.show("===threadSize$threadSize=======CPU_COUNT$cpuCount=====corePoolSize$corePoolSize==maximumPoolSize$maximumPoolSize","threadInfo")
    }


    /**
     * API 28 以上设置全屏
     */
    fun setFullScreenMode(activity:Activity){
        // On API level 28 and above, the cutout-mode field of the window's layout params is set by
        // reflection to the value 1.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            val window = activity.window
            try {
                val lp = window.attributes

                val cls = WindowManager.LayoutParams::class.java
                val layoutInDisplayCutoutMode = cls.getDeclaredField("layoutInDisplayCutoutMode")
                layoutInDisplayCutoutMode.isAccessible = true

                val mode = 1

                layoutInDisplayCutoutMode[lp] = mode
                // Assigning window.attributes again is what makes the window apply the changed
                // field. Any reflection failure is printed and otherwise ignored.
                window.attributes = lp
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 设置全屏状态栏和设置marginTop
     */
    fun setFullScreenAndMargin(immersionBar: ImmersionBar?,mContext: BaseActivity, view: View,isTransStatusBar:Boolean=true,isBlackFont:Boolean=false,statusBarColor:Int=R.color.white) {
            // With a null immersionBar, neither the status bar setup nor the margin is applied.
            if(immersionBar != null){
                // Each of the four branches pairs a transparent or coloured bar with dark or light
                // text, and each ends with init(). Dark text is requested with 0.2f as the second
                // argument.
                if (isTransStatusBar) {
                    if (isBlackFont) {
                        immersionBar.transparentStatusBar()
                            .fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).init()
                    } else {
                        immersionBar.transparentStatusBar()
                            .fitsSystemWindows(false).statusBarDarkFont(false).init()
                    }
                } else {
                    if (isBlackFont) {
                        immersionBar.statusBarColor(statusBarColor).fitsSystemWindows(false)
                            .statusBarDarkFont(true, 0.2f).init()
                    } else {
                        immersionBar.statusBarColor(statusBarColor).fitsSystemWindows(false)
                            .statusBarDarkFont(false).init()
                    }
                }
                // Because fitsSystemWindows is false in every branch, the view is given a top
                // margin of the status bar height afterwards.
                val statusHeight = getStatusHeight(mContext)
                viewSetLayoutParamsMarginLinear(view, 0, statusHeight, 0, 0)
            }
    }

    /**
     * 获取顶部高度
     */
    fun getStatusHeight(mContext: BaseActivity): Int {
        var statusHeight = 0
        // Below KITKAT this returns 0, so setFullScreenAndMargin adds no margin there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = AppUtil.getStatusBar(mContext)
        }
        return statusHeight
    }


    /**
     * SeekBar拖动
     *
     * @param seekBarLayout SeekBar所在的布局
     * @param seekBar       SeekBar
     * @param listener      回调
     */
    fun initSeekBarTouch(seekBarLayout: ViewGroup, seekBar: SeekBar, listener: SeekBarEventListener?) {
        // Touches on the surrounding layout within 500 px above or below the seek bar's hit rect
        // are redirected to the seek bar. The listener is told about every event first, whether or
        // not it is redirected.
        seekBarLayout.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                LogUtil.show("======down-=========", "down")
            }
            if (event.action == MotionEvent.ACTION_UP) {
                LogUtil.show("======up-=========", "down")
            }
            listener?.seekBarEvent(event)
            //获取seekbar的左上右下的坐标
            val seekRect = Rect()
            seekBar.getHitRect(seekRect)
            if (event.y >= seekRect.top - 500 && event.y <= seekRect.bottom + 500) { // 判断竖直方向
                // The redirected event is placed at the vertical middle of the hit rect, with x
                // taken relative to its left edge.
                val y = (seekRect.top + seekRect.height() / 2).toFloat()
                var x = event.x - seekRect.left
                // x is clamped to the bar's width. With left 40 and width 600, a touch at 20
                // becomes 0, and a touch at 700 becomes 600, so the thumb pins to the nearer end.
                if (x < 0) {
                    x = 0f
                } else if (x > seekRect.width()) {
                    x = seekRect.width().toFloat()
                }
                // A new event copies the original's times, action and meta state, so drags and
                // releases reach the seek bar as one gesture.
                val me = MotionEvent.obtain(event.downTime, event.eventTime, event.action, x, y, event.metaState)
                return@OnTouchListener seekBar.onTouchEvent(me)
            }
            // Touches outside the vertical band return false, so the layout does not consume them.
            false
        })
        // On the seek bar itself, the listener is only notified; returning false leaves the bar's
        // own touch handling in effect.
        seekBar.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                LogUtil.show("======down-seek=========", "down")
            }
            if (event.action == MotionEvent.ACTION_UP) {
                LogUtil.show("======up-=seek========", "down")
            }
            listener?.seekBarEvent(event)
            return@OnTouchListener false
        })
    }


    /**
     * Receives the raw events seen by either listener that initSeekBarTouch installs.
     */
    interface SeekBarEventListener {
        fun seekBarEvent(event: MotionEvent)
    }



}
