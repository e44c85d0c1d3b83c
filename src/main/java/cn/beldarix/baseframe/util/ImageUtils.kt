/*
 * Loads images into ImageView instances through Glide and, for some calls, Picasso. Sources can be
 * URLs, file paths, resource ids or Bitmaps, and the loaders add placeholders, rounded or circular
 * crops and blur. Most loaders first check that the view's context is an Activity that is neither
 * finishing nor destroyed, and otherwise do nothing. Several helpers probe an image's header on an
 * ExecutorObj thread, trying a local file, then the proxy's cached copy, then the network through
 * the proxy, and post the width, height or GIF status back to the UI thread. Failed Glide loads
 * reach a listener that retries once from a different source.
 */
package cn.beldarix.baseframe.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.ExecutorObj
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.glide.RoundedCornersTransformation2
import cn.beldarix.baseframe.widget.imagepick.MyNineGridViewWrapper
import com.baidu.mapapi.NetworkUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.danikula.videocache.file.Md5FileNameGenerator
import com.squareup.picasso.Picasso
import java.io.File
import java.net.URL
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.picasso.transformations.CropCircleTransformation

/**
 * Loads url as a static Bitmap, with placeholder shown while loading and set as the error image. A
 * null or empty url leaves the view unchanged. So does a context that is not an Activity, or an
 * Activity that is finishing or destroyed. Failures go to the listener from
 * getRequestListenerBitmap, which retries with the same options.
 */
fun ImageView.setImageURL(url: String?, placeholder: Int = R.drawable.default_placeholder) {
    val context = this.context
    if (context != null) {
        try {
            if (!TextUtils.isEmpty(url)) {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                // Glide.with(Activity) rejects a destroyed Activity, so the load starts only while
                // the Activity is alive. A context that is not an Activity, such as an application
                // context, skips the load entirely.
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    // DiskCacheStrategy.RESOURCE writes only the decoded and transformed result to
                    // disk. dontAnimate disables animated decoders, so a GIF is shown as a still
                    // frame.
                    val requestOptions = RequestOptions()
                            .placeholder(placeholder)
                            .error(placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                    // The listener receives the same RequestOptions that this request applies, so
                    // a retry after failure keeps the placeholder and cache settings.
                    Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .apply(requestOptions)
                            .listener(getRequestListenerBitmap(this, url,requestOptions))
                            .into(this)
                }
            }
        } catch (e: Exception) {
            // An exception while building the request is only printed; the view keeps whatever it
            // showed before.
            e.printStackTrace()
        }
    }
}

/**
 * Returns at once in four cases: cacheUrl is empty, there is no network, the URL does not start
 * with http, or the proxy already reports it cached. Otherwise a background task opens the proxy
 * URL for cacheUrl and reads only the image header. The http test ignores case, so HTTP and https
 * URLs pass. A local path such as /sdcard/a.jpg fails it, and nothing happens.
 */
private fun cacheData(mContext: Context, cacheUrl: String?) {
    if (TextUtils.isEmpty(cacheUrl)  || !NetworkUtil.isNetworkAvailable(mContext)) {
        return
    }
    // The !! is backed by the isEmpty check above, which has already returned for null.
    if (!cacheUrl!!.startsWith("http", true)) {
        return
    }
    var proxy = ExecutorObj.newProxy(mContext)
    // isCached is asked on the calling thread, before any task is queued, so an already cached URL
    // never reaches the executor.
    val isCached = proxy.isCached(cacheUrl)
    if (isCached) {
        return
    }
    // Opening the stream blocks on the network, which is why the read runs on an executor thread
    // rather than the caller's.
    ExecutorObj.newExecutorService().execute {
        var bitmapTemp: Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            // inJustDecodeBounds makes the decoder read only the header and fill the out fields of
            // options, so no full image is held in memory.
            options.inJustDecodeBounds = true
            // use closes the stream even when decoding throws; a failure is printed and otherwise
            // ignored.
            bitmapTemp = URL(proxy.getProxyUrl(cacheUrl)).openStream().use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (bitmapTemp != null && !bitmapTemp.isRecycled) {
                bitmapTemp.recycle()
                bitmapTemp = null
            }
        }
    }
}


/**
 * Reports an image's pixel size to callback on the UI thread. info is passed back unchanged, so
 * the caller can tell which item the numbers belong to. The lookup order is url as an existing
 * local file, then the proxy's cached copy, then the network through the proxy when it is
 * available. An empty url returns without any callback. An exception inside the task reports (0,
 * 0).
 */
fun getImageWidthHeight(info: BaseDataBean, mContext: BaseActivity, url: String?,callback:GetWidthHeightCallback,isSkipCache:Boolean=false,radius:Int= StringUtil.dp2px(0f)) {
    try {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // The work is queued on an executor thread because the network branch blocks. The caller
        // returns immediately and learns the size only through callback.
        ExecutorObj.newExecutorService().execute {
            var bitmapTemp: Bitmap? = null
            try {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // url is tried as a file path first. For an http URL no such file exists, so the
                // proxy branch runs.
                val file = File(url)
                if (file.exists()) {
                    bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                }else {
                    val proxy = ExecutorObj.newProxy(mContext)
                    val isCached = proxy.isCached(url)
                    if (isCached) {//已缓存
                        LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                        // The cached copy is found by the file name Md5FileNameGenerator derives
                        // from url, inside the directory StorageUtils2 returns. If isCached is
                        // true but that file is missing, no decode runs.
                        val file = File(StorageUtils2.getIndividualCacheDirectory(mContext), Md5FileNameGenerator().generate(url))
                        if (file.exists()) {
                            bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                        }
                    }else if (NetworkUtil.isNetworkAvailable(mContext)) {
                        // Reached only when the proxy has no copy and the network is up. The
                        // stream is opened on the proxy's URL for url, not on url directly.
                        bitmapTemp = URL(proxy.getProxyUrl(url)).openStream().use { BitmapFactory.decodeStream(it, null, options) }
                    }
                }
                // outWidth and outHeight come from whichever decode ran; when none ran, they keep
                // the values a fresh Options holds. For example, a 1080 by 1920 JPEG yields width
                // 1080, height 1920 and outMimeType image/jpeg.
                var width = options.outWidth
                val height = options.outHeight
                LogUtil.show("====bitmapfactory=" + url + "=====" + width + "======" + options.outMimeType+"==="+height,"photo")
                // runOnUiThread hands the result to the main thread, so callback code may touch
                // views directly.
                mContext.runOnUiThread {
                    callback.getWidthHeight(info,width,height)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.show("==发生异常==bitmapfactory=" + url + "==="+"width==0"+"==="+"height==0","photo")
                mContext.runOnUiThread {
                    callback.getWidthHeight(info,0,0)
                }
            } finally {
                if (bitmapTemp != null && !bitmapTemp.isRecycled) {
                    bitmapTemp.recycle()
                    bitmapTemp = null
                }
            }
        }
    }catch (e:Exception) {
        e.printStackTrace()

        LogUtil.show("==发生异常111==bitmapfactory=" + url + "==="+"width==0"+"==="+"height==0","photo")
        mContext.runOnUiThread {
            callback.getWidthHeight(info,0,0)
        }
    }
}

/**
 * Shows url as an animated GIF when its header says GIF, and as a static bitmap otherwise. A url
 * that parses to a non-zero Int is treated as a drawable resource id and loaded at once. Any other
 * url is first probed off the main thread, then loaded from View.post. For example, "12345" goes
 * straight to Glide as a resource id, while an https URL fails toInt, keeps urlInt at 0 and takes
 * the probe path.
 */
fun ImageView.setImageURLGif(url: String?) {
    val context = this.context
    try {
        if (context != null && !TextUtils.isEmpty(url)) {
            // One proxy instance is captured by the background task and by the loads it posts, so
            // every cache check in this call goes through the same object.
            var proxy = ExecutorObj.newProxy(context)
            var urlInt=0
            // toInt throws NumberFormatException for anything that is not a plain integer. The
            // empty catch leaves urlInt at 0, which selects the URL path. A url of exactly "0"
            // also takes that path.
            try {
                urlInt = url!!.toInt()
            }catch (e:Exception) {

            }
            if (urlInt==0){
                ExecutorObj.newExecutorService().execute {
                    var bitmapTemp: Bitmap? = null
                    try {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        // The probe uses the same order as getImageWidthHeight: local file, then
                        // the proxy's cached file, then the network through the proxy.
                        val file = File(url)
                        if (file.exists()) {
                            bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                        }else {
                            val isCached = proxy.isCached(url)
                            if (isCached) {//已缓存
                                LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                                val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                                if (file.exists()) {
                                    bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                                }
                            }else if (NetworkUtil.isNetworkAvailable(context)) {
                                bitmapTemp = URL(proxy.getProxyUrl(url)).openStream().use { BitmapFactory.decodeStream(it, null, options) }
                            }
                        }
                        var width = options.outWidth
                        val height = options.outHeight
                        LogUtil.show("====bitmapfactory==" + url + "====" + width + "======" + options.outMimeType+"==="+height,"photo")
                        // post runs the block on the UI thread, where Glide requires loads to
                        // start. The options object read here was filled by the decode on the
                        // background thread.
                        post {
                            // outMimeType is null when nothing was decoded. The case-insensitive
                            // contains matches image/gif.
                            if (options.outMimeType != null&&options.outMimeType.contains("gif",true)) {
                                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                                    // GIF loads skip the disk cache entirely and run at high
                                    // priority. They are loaded as Drawable, not asBitmap, so
                                    // Glide can animate them; this is why the Drawable listener is
                                    // used here.
                                    val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH)
                                    // The proxy is queried again at this point rather than reusing
                                    // the probe's answer. A cached copy is loaded as a File,
                                    // otherwise url is loaded directly. A cache entry whose file
                                    // is missing starts no load.
                                    val isCached = proxy.isCached(url)
                                    if (isCached) {//已缓存
                                        LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                                        val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                                        if (file.exists()) {
                                            Glide.with(context)
                                                    .load(file)
                                                    .apply(requestOptions)
                                                    .listener(getRequestListenerDrawable(this@setImageURLGif,url,requestOptions))
                                                    .into(this@setImageURLGif)
                                        }
                                    }else {
                                        Glide.with(context)
                                                .load(url)
                                                .apply(requestOptions)
                                                .listener(getRequestListenerDrawable(this@setImageURLGif,url,requestOptions))
                                                .into(this@setImageURLGif)
                                    }
                                }
                            }else {
                                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                                    // Non-GIF images, and headers with no MIME type, are decoded
                                    // as static bitmaps with the same cache-first choice as the
                                    // GIF branch.
                                    val requestOptions = RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .dontAnimate()
                                    val isCached = proxy.isCached(url)
                                    if (isCached) {//已缓存
                                        LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                                        val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                                        if (file.exists()) {
                                            Glide.with(context)
                                                    .asBitmap()
                                                    .listener(getRequestListenerBitmap(this@setImageURLGif,url,requestOptions))
                                                    .load(file)
                                                    .apply(requestOptions)
                                                    .into(this@setImageURLGif)
                                        }
                                    }else {
                                        Glide.with(context)
                                                .asBitmap()
                                                .listener(getRequestListenerBitmap(this@setImageURLGif,url,requestOptions))
                                                .load(url)
                                                .apply(requestOptions)
                                                .into(this@setImageURLGif)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // If the probe throws, for example on a network error, the image is still
                        // loaded as a static bitmap with the cache-first choice.
                        e.printStackTrace()

                        LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                        post {
                            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                                val requestOptions = RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .dontAnimate()
                                val isCached = proxy.isCached(url)
                                if (isCached) {//已缓存
                                    LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                                    val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                                    if (file.exists()) {
                                        Glide.with(context)
                                                .asBitmap()
                                                .listener(getRequestListenerBitmap(this@setImageURLGif,url,requestOptions))
                                                .load(file)
                                                .apply(requestOptions)
                                                .into(this@setImageURLGif)
                                    }
                                }else {
                                    Glide.with(context)
                                            .asBitmap()
                                            .listener(getRequestListenerBitmap(this@setImageURLGif,url,requestOptions))
                                            .load(url)
                                            .apply(requestOptions)
                                            .into(this@setImageURLGif)
                                }

                            }
                        }
                    }finally {
                        if (bitmapTemp != null && !bitmapTemp.isRecycled) {
                            bitmapTemp.recycle()
                            bitmapTemp = null
                        }
                    }
                }
            }else {
                // Resource ids are loaded directly, with no header probe and no failure listener,
                // so a failure shows nothing beyond Glide's defaults.
                LogUtil.show("urlInt:"+urlInt+"===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    val requestOptions = RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                    Glide.with(context)
                            .asBitmap()
                            .load(urlInt)
                            .apply(requestOptions)
                            .into(this)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Builds a listener that retries a failed Drawable load once, from the UI thread. An http URL is
 * reloaded as a java.net.URL object; any other non-empty url is loaded as a local File when that
 * file exists. The retry requests carry no listener, so a second failure does not trigger another
 * retry. Returns null when imageView.context is null.
 */
fun getRequestListenerDrawable(imageView: ImageView, url: String?, requestOptions: RequestOptions): RequestListener<Drawable>? {
    val context = imageView.context
    if (context != null) {
        val requestListener:RequestListener<Drawable> = object : RequestListener<Drawable>{
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                // Log.wtf records the Glide failure cause before the retry is scheduled.
                Log.wtf("Glide", e)
                // post defers the retry until after this callback has returned, and the Activity
                // check runs again at the moment the retry executes.
                imageView.post {
                    LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                    if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                        if (!url.isNullOrEmpty()) {
                            // Loading a java.net.URL instead of the String gives Glide a different
                            // model object, so the retry is a separate request from the one that
                            // just failed.
                            if (url!!.startsWith("http",true)) {
                                Glide.with(context)
                                        .load(URL(url))
                                        .apply(requestOptions)
                                        .into(imageView)
                            }else {
                                if (!url.isNullOrEmpty()) {
                                    val file = File(url)
                                    // A non-http string that is not an existing file, such as an
                                    // unreachable relative path, gets no retry.
                                    if (file.exists()) {
                                        Glide.with(context)
                                                .load(file)
                                                .apply(requestOptions)
                                                .into(imageView)
                                    }
                                }
                            }
                        }
                    }
                }
                // Returning true tells Glide the failure was handled, so Glide does not set the
                // error drawable on the target. The view keeps its loading placeholder until the
                // retry completes.
                return true
            }

            override fun onResourceReady(resource: Drawable?,
                                         model: Any?,
                                         target: Target<Drawable>?,
                                         dataSource: DataSource?,
                                         isFirstResource: Boolean): Boolean {
                // false lets Glide place the resource in the target as usual.
                return false
            }
        }
        return requestListener
    }else {
        return null
    }
}

/**
 * Uses the same retry rule as getRequestListenerDrawable, typed for Bitmap requests. The retry
 * loads omit asBitmap, so the second attempt decodes a Drawable. Where the passed options include
 * dontAnimate, a GIF still shows as a still frame.
 */
fun getRequestListenerBitmap(imageView: ImageView, url: String?, requestOptions: RequestOptions): RequestListener<Bitmap>? {
    val context = imageView.context
    if (context != null) {
        val requestListener:RequestListener<Bitmap> = object : RequestListener<Bitmap>{
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                Log.wtf("Glide", e)
                imageView.post {
                    LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                    if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                        if (!url.isNullOrEmpty()) {
                            // The case-insensitive http test also matches https, so both schemes
                            // are retried as URL objects.
                            if (url!!.startsWith("http",true)) {
                                Glide.with(context)
                                        .load(URL(url))
                                        .apply(requestOptions)
                                        .into(imageView)
                            }else {
                                if (!url.isNullOrEmpty()) {
                                    val file = File(url)
                                    if (file.exists()) {
                                        Glide.with(context)
                                                .load(file)
                                                .apply(requestOptions)
                                                .into(imageView)
                                    }
                                }
                            }
                        }
                    }
                }
                return true
            }

            override fun onResourceReady(resource: Bitmap?,
                                         model: Any?,
                                         target: Target<Bitmap>?,
                                         dataSource: DataSource?,
                                         isFirstResource: Boolean): Boolean {
                return false
            }
        }
        return requestListener
    }else {
        return null
    }
}

/**
 * Differs from getRequestListenerBitmap in two ways: the retry keeps asBitmap, and only http URLs
 * are retried. A failed local path is left as it is. The retry applies the caller's options, so
 * the blur carries over.
 */
fun getRequestListenerBitmapGs(imageView: ImageView, url: String?, requestOptions: RequestOptions): RequestListener<Bitmap>? {
    val context = imageView.context
    if (context != null) {
        val requestListener:RequestListener<Bitmap> = object : RequestListener<Bitmap>{
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                Log.wtf("Glide", e)
                imageView.post {
                    LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                    if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                        if (!url.isNullOrEmpty()) {
                            if (url!!.startsWith("http",true)) {
                                Glide.with(context)
                                        .asBitmap()
                                        .load(URL(url))
                                        .apply(requestOptions)
                                        .into(imageView)
                            }
                        }
                    }
                }
                return true
            }

            override fun onResourceReady(resource: Bitmap?,
                                         model: Any?,
                                         target: Target<Bitmap>?,
                                         dataSource: DataSource?,
                                         isFirstResource: Boolean): Boolean {
                return false
            }
        }
        return requestListener
    }else {
        return null
    }
}

/**
 * Same flow as setImageURL, but the placeholder is fixed to R.drawable.default_placeholder instead
 * of being a parameter.
 */
fun ImageView.setImageURLAd(url: String?) {
    val context = this.context
    if (context != null) {
        try {
            if (!TextUtils.isEmpty(url)) {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    val requestOptions =  RequestOptions()
                            .placeholder(R.drawable.default_placeholder)
                            .error(R.drawable.default_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                    Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .apply(requestOptions)
                            .listener(getRequestListenerBitmap(this,url,requestOptions))
                            .into(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Loads url as a static bitmap and, separately, probes its header. The probe shows gifTip with the
 * text GIF when the MIME type contains gif, and hides it otherwise. These options have no
 * dontAnimate, but asBitmap already yields a still image.
 */
fun ImageView.setImageURLScale(url: String?,gifTip:TextView) {
    val context = this.context
    if (context != null) {
        try {
            if (!TextUtils.isEmpty(url)) {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    val requestOptions = RequestOptions()
                            .placeholder(R.drawable.default_placeholder)
                            .error(R.drawable.default_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    Glide.with(context)
                            .asBitmap()
                            .listener(getRequestListenerBitmap(this,url,requestOptions))
                            .load(url)
                            .apply(requestOptions)
                            .into(this)
                }
                // The probe runs even when the Activity check above failed, since it sits outside
                // that block. gifTip.post applies the result on the UI thread.
                ExecutorObj.newExecutorService().execute {
                    var bitmapTemp: Bitmap? = null
                    try {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        val file = File(url)
                        if (file.exists()) {
                            bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                        }else {
                            // A new proxy is created inside the task, so the cache check happens
                            // on the background thread.
                            val proxy = ExecutorObj.newProxy(context)
                            val isCached = proxy.isCached(url)
                            if (isCached) {//已缓存
                                LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                                val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                                if (file.exists()) {
                                    bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                                }
                            }else if (NetworkUtil.isNetworkAvailable(context)) {
                                bitmapTemp = URL(proxy.getProxyUrl(url)).openStream().use { BitmapFactory.decodeStream(it, null, options) }
                            }
                        }
                        var width = options.outWidth
                        val height = options.outHeight
                        LogUtil.show("====bitmapfactory==" + url + "====" + width + "======" + options.outMimeType+"==="+height,"photo")
                        // INVISIBLE rather than GONE keeps the label's layout space, so toggling
                        // it does not move neighbouring views.
                        gifTip.post {
                                        if (options.outMimeType != null&&options.outMimeType.contains("gif",true)) {
                                            gifTip.text="GIF"
                                            gifTip.visibility=View.VISIBLE
                                        }else {
                                            gifTip.visibility=View.INVISIBLE
                                        }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // On a probe error the label is hidden, so it does not keep a GIF state
                        // from an earlier call.
                        gifTip.post {
                            gifTip.visibility=View.INVISIBLE
                        }
                    }finally {
                        if (bitmapTemp != null && !bitmapTemp.isRecycled) {
                            bitmapTemp.recycle()
                            bitmapTemp = null
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}


/**
 * Loads a drawable resource as a static bitmap with the default placeholder. No listener is
 * attached, so a failure shows the error drawable set in the options.
 */
fun ImageView.setImageURL(resource: Int) {
    val context = this.context
    if (context != null) {
        try {
            LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                Glide.with(context)
                        .asBitmap()
                        .load(resource)
                        .apply(RequestOptions()
                                .placeholder(R.drawable.default_placeholder)
                                .error(R.drawable.default_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()).into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * @param radius 建议值：25
 */
fun ImageView.setImageURLGs(resource: Int,radius:Int=25) {
    // BlurTransformation(radius, 4) scales the image down by a factor of 4 and then blurs it with
    // radius, so a larger radius gives a stronger blur. No failure listener is attached for
    // resource ids.
    val context = this.context
    if (context != null) {
        try {
            LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                Glide.with(context)
                        .asBitmap()
                        .load(resource)
                        .apply(RequestOptions()
                                .placeholder(R.drawable.default_placeholder)
                                .error(R.drawable.default_placeholder)
                                .transforms(BlurTransformation(radius,4))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()).into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * @param radius 建议值：25
 */
fun ImageView.setImageURLGs(resource: String,radius:Int=25) {
    // String version of the blur loader. Empty strings are ignored, and failures go to
    // getRequestListenerBitmapGs, which retries http URLs only.
    val context = this.context
    if (context != null) {
        try {
            if (!TextUtils.isEmpty(resource)) {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    val requestOptions = RequestOptions()
                            .placeholder(R.drawable.default_placeholder)
                            .error(R.drawable.default_placeholder)
                            .transforms(BlurTransformation(radius,4))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                    Glide.with(context)
                            .asBitmap()
                            .listener(getRequestListenerBitmapGs(this,resource,requestOptions))
                            .load(resource)
                            .apply(requestOptions)
                            .into(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Central URL loader with rounded corners. A MyNineGridViewWrapper view gets a rounded load
 * without CenterCrop, plus a background header probe whose GIF result goes to setGifOrCt. Any
 * other view loads through Picasso or Glide, depending on isPicasso. Afterwards, gifTip, when
 * given, is set from a header probe; without gifTip, url goes to cacheData. The probe and the
 * cacheData call run even if the Activity check blocked the load.
 */
fun ImageView.setImageURLRound(url: String?, radius:Int=StringUtil.dp2px(0f), isSkipCache: Boolean=false, overrideWidth:Int=0, overrideHeight:Int=0, gifTip: TextView?=null,placeholder: Int=R.drawable.default_placeholder, isPicasso: Boolean=false, isUseCached: Boolean=false) {
    val context = this.context
    if (context != null) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // The proxy is created once here and shared by the load choice and the background
                // probe.
                val proxy = ExecutorObj.newProxy(context)
                // The nine-grid branch rounds without CenterCrop, so the corners are cut on the
                // whole decoded image rather than on a crop matching the view.
                if (this is MyNineGridViewWrapper) {
                    LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                    if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                        var requestOptions:RequestOptions
                        // override is applied only when both sizes are non-zero; Glide then
                        // decodes at that size instead of the view's measured size. For example,
                        // overrideWidth 300 with overrideHeight 0 falls to the branch without
                        // override.
                        if (overrideWidth!=0&&overrideHeight!=0) {
                            requestOptions = RequestOptions()
                                    .transforms(RoundedCornersTransformation(radius, 0))
                                    .override(overrideWidth, overrideHeight)
                                    .placeholder(placeholder)
                                    .error(placeholder)
                                    .skipMemoryCache(isSkipCache)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .dontAnimate()
                        }else {
                            requestOptions = RequestOptions()
                                    .transforms(RoundedCornersTransformation(radius, 0))
                                    .placeholder(placeholder)
                                    .error(placeholder)
                                    .skipMemoryCache(isSkipCache)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .dontAnimate()
                        }
                        // A proxy-cached copy is loaded as a File named by Md5FileNameGenerator,
                        // otherwise url is loaded as given. A cache entry whose file is missing
                        // leaves the view unchanged.
                        val isCached = proxy.isCached(url)
                        if (isCached) {//已缓存
                            LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                            val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                            if (file.exists()) {
                                Glide.with(context)
                                        .asBitmap()
                                        .listener(getRequestListenerBitmap(this,url,requestOptions))
                                        .load(file)
                                        .apply(requestOptions)
                                        .into(this)
                            }
                        }else {
                            Glide.with(context)
                                    .asBitmap()
                                    .listener(getRequestListenerBitmap(this,url,requestOptions))
                                    .load(url)
                                    .apply(requestOptions)
                                    .into(this)
                        }
                    }
                    // This probe runs for every nine-grid call, with or without gifTip, because
                    // its result drives setGifOrCt.
                    ExecutorObj.newExecutorService().execute {
                        var bitmapTemp: Bitmap? = null
                        try {
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = true
                            val file = File(url)
                            if (file.exists()) {
                                bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                            }else {
                                val isCached = proxy.isCached(url)
                                if (isCached) {//已缓存
                                    LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                                    val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                                    if (file.exists()) {
                                        bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                                    }
                                }else if (NetworkUtil.isNetworkAvailable(context)) {
                                    bitmapTemp = URL(proxy.getProxyUrl(url)).openStream().use { BitmapFactory.decodeStream(it, null, options) }
                                }
                            }
                            var width = options.outWidth
                            val height = options.outHeight
                            LogUtil.show("====bitmapfactory==" + url + "====" + width + "======" + options.outMimeType+"==="+height,"photo")
                            // setGifOrCt receives 1 when outMimeType contains gif, and 0
                            // otherwise, including when nothing was decoded.
                            post {
                                if (options.outMimeType != null&&options.outMimeType.contains("gif",true)) {
                                    this@setImageURLRound.setGifOrCt(1)
                                }else {
                                    this@setImageURLRound.setGifOrCt(0)
                                }
                            }
                        } catch (e: Exception) {
                            // An exception in the probe still reports 0, so the view is told it is
                            // not a GIF.
                            e.printStackTrace()
                            post {
                                this@setImageURLRound.setGifOrCt(0)
                            }
                        }finally {
                            if (bitmapTemp != null && !bitmapTemp.isRecycled) {
                                bitmapTemp.recycle()
                                bitmapTemp = null
                            }
                        }
                    }
                }else {
                    LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                    if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                        // Picasso loads apply only placeholder, for both the loading and error
                        // states. They ignore radius, the override sizes and isSkipCache.
                        if (isPicasso) {//使用Picasso加载
                            // With isUseCached, the proxy's cached file is loaded without checking
                            // that it exists; if it is missing, Picasso shows the error
                            // placeholder. Without a cache entry, a local file is used when
                            // present, and url is loaded otherwise.
                            if (isUseCached) {//先读取缓存（若有缓存文件，则直接加载缓存文件，不请求网络）
                                val isCached = proxy.isCached(url)
                                if (isCached) {//已缓存
                                    LogUtil.show("isPicasso====bitmapfactory=" + url + "=====" + "已缓存","photo")
                                    val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                                    Picasso.with(context)
                                            .load(file)
                                            .placeholder(placeholder)
                                            .error(placeholder)
                                            .into(this)
                                }else {
                                    val file = File(url)
                                    if (file.exists()) {
                                        Picasso.with(context)
                                                .load(file)
                                                .placeholder(placeholder)
                                                .error(placeholder)
                                                .into(this)
                                    }else {
                                        Picasso.with(context)
                                                .load(url)
                                                .placeholder(placeholder)
                                                .error(placeholder)
                                                .into(this)
                                    }
                                }
                            }else {
                                // Without isUseCached the proxy is not consulted: an existing
                                // local file wins, else url goes to Picasso as a string.
                                val file = File(url)
                                if (file.exists()) {
                                    Picasso.with(context)
                                            .load(file)
                                            .placeholder(placeholder)
                                            .error(placeholder)
                                            .into(this)
                                }else {
                                    Picasso.with(context)
                                            .load(url)
                                            .placeholder(placeholder)
                                            .error(placeholder)
                                            .into(this)
                                }
                            }
                        }else {//使用Glide加载
                            var requestOptions:RequestOptions
                            // A placeholder of 0 means no resource. The view's current drawable is
                            // then used as both placeholder and error image, so what the view
                            // already showed stays visible while loading and after a failure.
                            if (placeholder!=0) {
                                if (overrideWidth!=0&&overrideHeight!=0) {
                                    // CenterCrop runs before the corner rounding, so the corners
                                    // are cut on the cropped image that fills the view.
                                    requestOptions = RequestOptions()
                                            .transforms(CenterCrop(), RoundedCornersTransformation2(radius, 0))
                                            .override(overrideWidth, overrideHeight)
                                            .placeholder(placeholder)
                                            .error(placeholder)
                                            .skipMemoryCache(isSkipCache)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .dontAnimate()
                                }else {
                                    requestOptions = RequestOptions()
                                            .transforms(CenterCrop(), RoundedCornersTransformation2(radius, 0))
                                            .placeholder(placeholder)
                                            .error(placeholder)
                                            .skipMemoryCache(isSkipCache)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .dontAnimate()
                                }
                            }else {
                                if (overrideWidth!=0&&overrideHeight!=0) {
                                    requestOptions = RequestOptions()
                                            .transforms(CenterCrop(), RoundedCornersTransformation2(radius, 0))
                                            .override(overrideWidth, overrideHeight)
                                            .placeholder(drawable)
                                            .error(drawable)
                                            .skipMemoryCache(isSkipCache)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .dontAnimate()
                                }else {
                                    requestOptions = RequestOptions()
                                            .transforms(CenterCrop(), RoundedCornersTransformation2(radius, 0))
                                            .placeholder(drawable)
                                            .error(drawable)
                                            .skipMemoryCache(isSkipCache)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .dontAnimate()
                                }
                            }
                            // Same cache-first choice as the nine-grid branch, with
                            // getRequestListenerBitmap retrying on failure.
                            val isCached = proxy.isCached(url)
                            if (isCached) {//已缓存
                                LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                                val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                                if (file.exists()) {
                                    Glide.with(context)
                                            .asBitmap()
                                            .listener(getRequestListenerBitmap(this,url,requestOptions))
                                            .load(file)
                                            .apply(requestOptions)
                                            .into(this)
                                }
                            }else {
                                Glide.with(context)
                                        .asBitmap()
                                        .listener(getRequestListenerBitmap(this,url,requestOptions))
                                        .load(url)
                                        .apply(requestOptions)
                                        .into(this)
                            }
                        }
                    }
                    // When gifTip is given, the header probe runs and cacheData is skipped.
                    // cacheData is called only when no label is passed.
                    if (gifTip!=null) {
                        ExecutorObj.newExecutorService().execute {
                            var bitmapTemp: Bitmap? = null
                            try {
                                val options = BitmapFactory.Options()
                                options.inJustDecodeBounds = true
                                val file = File(url)
                                if (file.exists()) {
                                    bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                                }else {
                                    val isCached = proxy.isCached(url)
                                    if (isCached) {//已缓存
                                        LogUtil.show("====bitmapfactory=" + url + "=====" + "已缓存","photo")
                                        val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                                        if (file.exists()) {
                                            bitmapTemp = BitmapFactory.decodeFile(file.absolutePath, options)
                                        }
                                    }else if (NetworkUtil.isNetworkAvailable(context)) {
                                        bitmapTemp = URL(proxy.getProxyUrl(url)).openStream().use { BitmapFactory.decodeStream(it, null, options) }
                                    }
                                }
                                var width = options.outWidth
                                val height = options.outHeight
                                LogUtil.show("====bitmapfactory==" + url + "====" + width + "======" + options.outMimeType+"==="+height,"photo")
                                // The label is set from the UI thread through gifTip.post, with
                                // the same GIF test and INVISIBLE fallback as setImageURLScale.
                                gifTip.post {
                                    if (options.outMimeType != null&&options.outMimeType.contains("gif",true)) {
                                        gifTip.text="GIF"
                                        gifTip.visibility=View.VISIBLE
                                    }else {
                                        gifTip.visibility=View.INVISIBLE
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                gifTip.post {
                                    gifTip.visibility=View.INVISIBLE
                                }
                            }finally {
                                val bitmapDone = bitmapTemp
                                if (bitmapDone != null && !bitmapDone.isRecycled) {
                                    bitmapDone.recycle()
                                    bitmapTemp = null
                                }
                            }
                        }
                    }else{
                        cacheData(context, url)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Resource-id counterpart of setImageURLRound. The same override and placeholder rules apply, but
 * there is no proxy lookup, no listener and no GIF probe. Non-grid views use CenterCrop with
 * RoundedCornersTransformation, not RoundedCornersTransformation2 as in the String version.
 */
fun ImageView.setImageURLRound(url: Int, radius:Int=StringUtil.dp2px(0f), isSkipCache: Boolean=false, overrideWidth:Int=0, overrideHeight:Int=0, placeholder: Int=R.drawable.default_placeholder) {
    val context = this.context
    try {
        if (context != null) {
            if (this is MyNineGridViewWrapper) {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    var requestOptions:RequestOptions
                    // Both override sizes must be non-zero for override to apply, as in the String
                    // version.
                    if (overrideWidth!=0&&overrideHeight!=0) {
                        requestOptions = RequestOptions()
                                .transforms(RoundedCornersTransformation(radius, 0))
                                .override(overrideWidth, overrideHeight)
                                .placeholder(placeholder)
                                .error(placeholder)
                                .skipMemoryCache(isSkipCache)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()
                    }else {
                        requestOptions = RequestOptions()
                                .transforms(RoundedCornersTransformation(radius, 0))
                                .placeholder(placeholder)
                                .error(placeholder)
                                .skipMemoryCache(isSkipCache)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()
                    }
                    Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .apply(requestOptions)
                            .into(this)
                }
            }else {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                // Like the other loaders, a context that is not a live Activity starts no load.
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    var requestOptions:RequestOptions
                    if (overrideWidth!=0&&overrideHeight!=0) {
                        requestOptions = RequestOptions()
                                .transforms(CenterCrop(), RoundedCornersTransformation(radius, 0))
                                .override(overrideWidth, overrideHeight)
                                .placeholder(placeholder)
                                .error(placeholder)
                                .skipMemoryCache(isSkipCache)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()
                    }else {
                        requestOptions = RequestOptions()
                                .transforms(CenterCrop(), RoundedCornersTransformation(radius, 0))
                                .placeholder(placeholder)
                                .error(placeholder)
                                .skipMemoryCache(isSkipCache)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()
                    }
                    Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .apply(requestOptions)
                            .into(this)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Rounds only the top two corners after CenterCrop; CornerType.TOP selects top-left and top-right.
 * The default radius is dp2px(6f).
 */
fun ImageView.setImageURLRoundTop(url: String?,radius:Int=StringUtil.dp2px(6f)) {
    val context = this.context
    if (context != null) {
        try {
            if (!TextUtils.isEmpty(url)) {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    val requestOptions = RequestOptions()
                            .transforms(CenterCrop(), RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP))
                            .placeholder(R.drawable.default_placeholder)
                            .error(R.drawable.default_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                    // The listener is attached before load, which does not change behaviour: the
                    // builder collects all settings before into starts the request.
                    Glide.with(context)
                            .asBitmap()
                            .listener(getRequestListenerBitmap(this,url,requestOptions))
                            .load(url)
                            .apply(requestOptions)
                            .into(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Same as setImageURLRoundTop, but CornerType.LEFT rounds the top-left and bottom-left corners.
 */
fun ImageView.setImageURLRoundLeft(url: String?,radius:Int=StringUtil.dp2px(6f)) {
    val context = this.context
    if (context != null) {
        try {
            if (!TextUtils.isEmpty(url)) {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    val requestOptions = RequestOptions()
                            .transforms(CenterCrop(), RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.LEFT))
                            .placeholder(R.drawable.default_placeholder)
                            .error(R.drawable.default_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                    Glide.with(context)
                            .asBitmap()
                            .listener(getRequestListenerBitmap(this,url,requestOptions))
                            .load(url)
                            .apply(requestOptions)
                            .into(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Same as setImageURLRoundTop, but CornerType.BOTTOM rounds the bottom-left and bottom-right
 * corners.
 */
fun ImageView.setImageURLRoundBottom(url: String?,radius:Int=StringUtil.dp2px(6f)) {
    val context = this.context
    if (context != null) {
        try {
            if (!TextUtils.isEmpty(url)) {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    val requestOptions = RequestOptions()
                            .transforms(CenterCrop(), RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM))
                            .placeholder(R.drawable.default_placeholder)
                            .error(R.drawable.default_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                    Glide.with(context)
                            .asBitmap()
                            .listener(getRequestListenerBitmap(this,url,requestOptions))
                            .load(url)
                            .apply(requestOptions)
                            .into(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Resource-id version of setImageURLRoundTop. It has no failure listener, so a failure shows the
 * error drawable.
 */
fun ImageView.setImageURLRoundTop(url: Int,radius:Int=StringUtil.dp2px(6f)) {
    val context = this.context
    if (context != null) {
        try {
            LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                Glide.with(context).asBitmap()
                        .load(url)
                        .apply(RequestOptions()
                                .transforms(CenterCrop(), RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP))
                                .placeholder(R.drawable.default_placeholder)
                                .error(R.drawable.default_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()).into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Resource-id version of setImageURLRoundLeft, with no failure listener.
 */
fun ImageView.setImageURLRoundLeft(url: Int,radius:Int=StringUtil.dp2px(6f)) {
    val context = this.context
    if (context != null) {
        try {
            LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                Glide.with(context).asBitmap()
                        .load(url)
                        .apply(RequestOptions()
                                .transforms(CenterCrop(), RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.LEFT))
                                .placeholder(R.drawable.default_placeholder)
                                .error(R.drawable.default_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()).into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Resource-id version of setImageURLRoundBottom, with no failure listener.
 */
fun ImageView.setImageURLRoundBottom(url: Int,radius:Int=StringUtil.dp2px(6f)) {
    val context = this.context
    if (context != null) {
        try {
            LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                Glide.with(context).asBitmap()
                        .load(url)
                        .apply(RequestOptions()
                                .transforms(CenterCrop(), RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM))
                                .placeholder(R.drawable.default_placeholder)
                                .error(R.drawable.default_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()).into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Loads a drawable resource cropped to fill the view and rounded on all four corners by radius.
 */
fun ImageView.setImageURLRound(resource: Int,radius:Int=StringUtil.dp2px(0f)) {
    val context = this.context
    if (context != null) {
        try {
            LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                Glide.with(context)
                        .asBitmap().load(resource)
                        .apply(RequestOptions()
                                .placeholder(R.drawable.default_placeholder)
                                .error(R.drawable.default_placeholder)
                                .transforms(CenterCrop(), RoundedCornersTransformation(radius,0))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate())
                        .into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Like setImageURLRound for a resource, but without CenterCrop, so the corners are cut on the
 * whole image rather than on a crop filling the view.
 */
fun ImageView.setImageURLRound2(resource: Int,radius:Int=StringUtil.dp2px(0f)) {
    val context = this.context
    if (context != null) {
        try {
            LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                Glide.with(context)
                        .asBitmap().load(resource)
                        .apply(RequestOptions()
                                .placeholder(R.drawable.default_placeholder)
                                .error(R.drawable.default_placeholder)
                                .transforms(RoundedCornersTransformation(radius,0))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate())
                        .into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Passes an in-memory Bitmap through Glide, so it gets the same crop, rounding and placeholders as
 * the URL loaders.
 */
fun ImageView.setImageURLRound(resource: Bitmap,radius:Int=StringUtil.dp2px(0f)) {
    val context = this.context
    if (context != null) {
        try {
            LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                Glide.with(context)
                        .asBitmap().load(resource)
                        .apply(RequestOptions()
                                .placeholder(R.drawable.default_placeholder)
                                .error(R.drawable.default_placeholder)
                                .transforms(CenterCrop(),RoundedCornersTransformation(radius,0))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate())
                        .into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}



/**
 * Loads a circular avatar with Picasso's CropCircleTransformation. An empty url falls back to the
 * resource overload, with R.drawable.morentouxiang as both the image and the placeholder, whatever
 * defaultHolder is.
 */
fun ImageView.setCircleImageUrl(url: String?,skipCache:Boolean=false,defaultHolder:Int=R.drawable.morentouxiang) {
    val context = this.context
    if (context != null) {
        try {
            if (TextUtils.isEmpty(url)) {
                setCircleImageUrl(R.drawable.morentouxiang,false,R.drawable.morentouxiang)
            }else {
                LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
                if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                    // Clearing the background leaves only the circular image visible, with nothing
                    // drawn behind its transparent corners.
                    setBackgroundResource(0)
                    var url=url!!
                    // A URL containing thirdwx.qlogo.cn is rewritten by StringUtil.getWxHeaderUrl
                    // before the cache lookup, so the cache check and the load both use the
                    // rewritten value.
                    if (url.contains("thirdwx.qlogo.cn")) {
                        url=StringUtil.getWxHeaderUrl(url)
                    }
                    val proxy = ExecutorObj.newProxy(context)
                    val isCached = proxy.isCached(url)
                    // A proxy-cached copy is loaded as a File without an existence check. Without
                    // a cache entry, a local path is loaded when the file exists, else url goes to
                    // Picasso as a string.
                    if (isCached) {//已缓存
                        val file = File(StorageUtils2.getIndividualCacheDirectory(context), Md5FileNameGenerator().generate(url))
                        Picasso.with(context)
                                .load(file)
                                .transform(CropCircleTransformation())
                                .placeholder(defaultHolder)
                                .error(defaultHolder)
                                .into(this)
                    }else {
                        val file = File(url)
                        if (file.exists()) {
                            Picasso.with(context)
                                    .load(file)
                                    .transform(CropCircleTransformation())
                                    .placeholder(defaultHolder)
                                    .error(defaultHolder)
                                    .into(this)
                        }else {
                            Picasso.with(context)
                                    .load(url)
                                    .transform(CropCircleTransformation())
                                    .placeholder(defaultHolder)
                                    .error(defaultHolder)
                                    .into(this)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Resource version of the circular avatar loader. Glide's circleCropTransform does the cropping,
 * and skipCache controls whether the memory cache is bypassed.
 */
fun ImageView.setCircleImageUrl(resource:Int,skipCache:Boolean=false,defaultHolder:Int=R.drawable.morentouxiang) {
    val context = this.context
    if (context != null) {
        try {
            LogUtil.show("===context is Activity==" + (context is Activity) + "===" + context.javaClass.name + "===", "glide")
            if (context is Activity && !context.isFinishing&&!context.isDestroyed) {
                setBackgroundResource(0)
                Glide.with(context)
                        .load(resource)
                        .apply(RequestOptions.circleCropTransform()
                                .placeholder(defaultHolder)
                                .error(defaultHolder)
                                .skipMemoryCache(skipCache)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
