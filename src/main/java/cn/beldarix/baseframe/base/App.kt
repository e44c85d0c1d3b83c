/*
 * Sets up the application process: the companion object holds process-wide values (screen size,
 * typeface, OSS client, recharge type, picker limit) and installs SmartRefreshLayout's default
 * header and footer when the class loads. attachBaseContext installs MultiDex first. onCreate then
 * starts network monitoring, downloads, activity tracking and image loaders on the main thread,
 * and hands OSS, X5, UMeng and share setup to a background thread. It finishes with crash
 * handling, the Baidu map SDK, LeakCanary and JPush. Values set on the background thread, such as
 * ossClient, may not be ready when onCreate returns.
 */
package cn.beldarix.baseframe.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.support.multidex.MultiDex
import android.widget.ImageView

import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.setImageURLGif
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.network.NetWorkMonitorManager
import cn.beldarix.baseframe.util.swipeback.ActivityLifecycleHelper
import cn.beldarix.baseframe.util.uiutil.BlockDetectByPrinter
import cn.beldarix.baseframe.widget.imagepick.IImageLoader
import cn.beldarix.baseframe.widget.imagepick.MyNineGridView
import cn.beldarix.baseframe.widget.imagepick.MyNineGridViewWrapper
import cn.jpush.android.api.JPushInterface

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.liulishuo.filedownloader.FileDownloader
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.view.CropImageView
import com.lzy.ninegrid.NineGridView
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.squareup.leakcanary.LeakCanary
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI

import org.litepal.LitePalApplication
import java.net.URI

/**
 * Extends LitePalApplication, so instance() can return the context that LitePal keeps in sContext.
 */
class App : LitePalApplication() {

    companion object {

        val TYPE_VIP = 1
        val TYPE_HUAFEI = 2

        /**
         * Starts as TYPE_VIP. Because it is a var, other code can switch it to TYPE_HUAFEI, and
         * the value is shared by the whole process.
         */
        var TYPE_CHONGZHI = TYPE_VIP

        /**
         * Read only once, in initImageLoader during onCreate, so changing it afterwards does not
         * change the picker's selectLimit of 9 unless the picker is set up again.
         */
        var NUM_LIMIT = 9

        /**
         * Assigned by the background thread started in onCreate; reading it before that thread
         * finishes oss() throws UninitializedPropertyAccessException.
         */
        lateinit var ossClient: OSSClient

        /**
         * Looked up on every read: the system property oss.endpoint wins when set, otherwise the
         * built-in default host is used.
         */
        val ossEndpoint: String get() = System.getProperty("oss.endpoint", "oss-cn-shanghai.aliyuncs.com")

        fun instance(): Context = LitePalApplication.sContext

        /**
         * Must be set, directly or through customTypeFace, before any read, or lateinit throws.
         */
        lateinit var typeFace: Typeface

        var customTypeFace: Typeface
            get() = typeFace
            set(typeface) {
                typeFace = typeface
            }


        /**
         * Recomputed on each read from the current display metrics, so it follows rotation; a
         * 1080x1920 screen gives 1080 in portrait and 1920 in landscape.
         */
        val displayW: Int
            get() = instance().resources.displayMetrics.widthPixels

        val displayH: Int
            get() = instance().resources.displayMetrics.heightPixels

        /**
         * The property displayW already compiles to a JVM getter named getDisplayW, so this
         * function needs another JVM name to avoid a signature clash; Java sees it as
         * getDisplayWidth.
         */
        @JvmName("getDisplayWidth")
        fun getDisplayW() = displayW

        @JvmName("getDisplayHeight")
        fun getDisplayH() = displayH


        //设置全局的Header构建器
        init {
            // Runs once when App is loaded, before onCreate, so every SmartRefreshLayout built
            // later gets this header tinted with main_color unless it sets its own.
            SmartRefreshLayout.setDefaultRefreshHeaderCreater({ context, layout ->
                //设置 Header 为 Material风格
                MaterialHeader(context).setColorSchemeColors(context.resources.getColor(R.color.main_color))
            })
            SmartRefreshLayout.setDefaultRefreshFooterCreater({ context, layout ->
                //指定为经典Footer，默认是 BallPulseFooter
                ClassicsFooter(context).setDrawableSize(20f)
            })
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The block detector starts only in debug builds.
        if (LogUtil.DEBUG) {
            BlockDetectByPrinter.start()
        }
        NetWorkMonitorManager.getInstance().init(this)
        FileDownloader.setupOnApplicationOnCreate(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.build())

        initImageLoader()
        // This work runs alongside the rest of onCreate and the first activity, so nothing started
        // below may assume that ossClient, X5, UMeng or the share config is ready.
        Thread {
            //加快主线程启动
            ossClient = oss()
            initX5Webview()
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "homeapp", UMConfigure.DEVICE_TYPE_PHONE, "")
            initShare()
        }.start()
        CrashHandler.getInstance(true).init(this)
        SDKInitializer.initialize(this)
        //设置使用的坐标类型，包括BD09LL和GCJ02两种坐标，默认是BD09LL坐标。
        SDKInitializer.setHttpsEnable(true)
        SDKInitializer.setCoordType(CoordType.BD09LL)
        // 内存泄露检测配置
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        // Reached only outside the analyzer process, so JPush is never initialized in that
        // process.
        LeakCanary.install(this)
        initJpush()
    }

    private fun initJpush() {
        // Debug logging follows the same LogUtil.DEBUG flag as the block detector.
        JPushInterface.setDebugMode(LogUtil.DEBUG)
        JPushInterface.init(this)
    }

    private fun initShare() {
        //微信 appId appKey
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
        //QQ appId appKey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        //新浪微博  appKey appSecret redirectUrl
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com")


        // Called after the PlatformConfig keys are set, still on the background thread.
        UMShareAPI.get(this)
    }

    private fun initX5Webview() {
        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        val x5InitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(arg0: Boolean) {
                // x5內核初始化完成的回调，为true表x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            override fun onCoreInitFinished() {

            }
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(this, x5InitCallback)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installs the secondary dex files before onCreate, so classes used there can load on
        // older platforms that lack native multidex.
        MultiDex.install(this)
    }

    /**
     * 根据实际项目配置
     */
    private fun initImageLoader() {
        //图片选择
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = IImageLoader() //设置图片加载器
        imagePicker.isShowCamera = true //显示拍照按钮
        imagePicker.isCrop = true //允许裁剪（单选才有效）
        imagePicker.isSaveRectangle = true //是否按矩形区域保存
        imagePicker.selectLimit = NUM_LIMIT //选中数量限制
        imagePicker.style = CropImageView.Style.RECTANGLE //裁剪框的形状
        imagePicker.setFocusWidth(800) //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800) //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000) //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000) //保存文件的高度。单位像素

        // Only views that are MyNineGridViewWrapper get an image; any other ImageView is left
        // unchanged.
        MyNineGridView.setImageLoader(object : MyNineGridView.ImageLoader {
            override fun onDisplayImage(context : Context, imageView : ImageView, url: String) {
               if (imageView is MyNineGridViewWrapper)
                   imageView.setImageURLRound(url)
            }

            override fun onDisplayImage(context : Context?, imageView : ImageView?, url: String?, widthImg: Int, heightImg: Int) {
                if (imageView is MyNineGridViewWrapper)
                // Passes the grid's computed cell size as the override width and height.
                imageView.setImageURLRound(url,0,false, overrideWidth = widthImg, overrideHeight = heightImg)
            }

            // Always returns null, so the grid never gets a cached bitmap to reuse.
            override fun getCacheImage(url: String): Bitmap? {
                return null
            }
        })

        NineGridView.setImageLoader(object : NineGridView.ImageLoader {
            override fun onDisplayImage(context: Context, imageView: ImageView, url: String) {
                // Unlike the MyNineGridView loader, this one loads into any ImageView.
                imageView.setImageURLGif(url)
            }

            override fun getCacheImage(url: String): Bitmap? {
                return null
            }
        })


    }

    /**
     * Runs on the background thread and reads the endpoint once, so later changes to the
     * oss.endpoint property do not affect this client.
     */
    private fun oss(): OSSClient {

        // 推荐使用OSSAuthCredentialsProvider。token过期可以及时更新
        val endPoint = ossEndpoint

        val credentialProvider = object : OSSCustomSignerCredentialProvider() {
            override fun signContent(content: String): String {
                // 您需要在这里依照OSS规定的签名算法，实现加签一串字符内容，并把得到的签名传拼接上AccessKeyId后返回
                // 一般实现是，将字符内容post到您的业务服务器，然后返回签名
                // 以下是用本地算法进行的演示
                return OSSUtils.sign("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET", content);
            }
        }
        // Every request is signed through credentialProvider.signContent.
        // For an IP endpoint the SDK sends ipWithHeader (host:port) as the Host header.
        return OSSClient(applicationContext, endPoint, credentialProvider, ClientConfiguration().apply { ipWithHeader = URI(endPoint).authority })
    }

}
