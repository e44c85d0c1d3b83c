/*
 * Lazily creates, and afterwards reuses, one fixed-size thread pool sized by
 * AppUtil.getCorePoolSize and one local HTTP proxy cache server for video. The first call to each
 * getter builds the instance, and later calls return it.
 */
package cn.beldarix.baseframe.base

import android.content.Context

import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.StorageUtils2

import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.file.Md5FileNameGenerator

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorObj {
    private var executorService: ExecutorService? = null
    private var proxy: HttpProxyCacheServer? = null
    fun newExecutorService(): ExecutorService {
        if (executorService == null) {
            val corePoolSize = AppUtil.getCorePoolSize()
            executorService = Executors.newFixedThreadPool(corePoolSize)
        }
        return executorService!!
    }

    /**
     * The proxy is built from the application context, so the passed Context is not retained. Once
     * the proxy exists, the argument on later calls is ignored, and cached files are named by the
     * MD5 of their URL.
     */
    fun newProxy(mContent: Context): HttpProxyCacheServer {
        if (proxy == null) {
            proxy = HttpProxyCacheServer.Builder(mContent.applicationContext)
                    .cacheDirectory(StorageUtils2.getIndividualCacheDirectory(mContent.applicationContext))
                    .fileNameGenerator(Md5FileNameGenerator()).build()
        }
        return proxy!!
    }
}
