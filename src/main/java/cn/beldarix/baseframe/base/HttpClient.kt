/*
 * Builds the Retrofit API service. It uses Gson with NullStringToEmptyAdapterFactory registered,
 * and an OkHttp client that adds the stored token header to every request and logs full request
 * and response traffic. Calls are adapted to RxJava on the io scheduler. Each create() call builds
 * a fresh Gson, client and Retrofit.
 */
package cn.beldarix.baseframe.base

import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getToken
import cn.beldarix.baseframe.util.sharedPreferences

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.schedulers.Schedulers

object HttpClient {
    /**
     * The property is read once, when the object initialises; Retrofit requires this base URL to
     * end with a slash.
     */
    val baseURL: String = System.getProperty("api.base.url", "http://203.0.113.10:9094/fxj/")
    private fun get(): API {
        val gson = GsonBuilder()
                .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
                .create()
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(baseURL)
                .client(OkHttpClient.Builder().addInterceptor { chain ->
                    val request = chain.request()
                    LogUtil.show("=======" + App.instance().packageName + "=======", "packagename")
                    val builder = request.newBuilder()
                            .addHeader("token_fxj", getToken(sharedPreferences(App.instance())))
                            .build()
                    val response = chain.proceed(builder)
                    response
                }
                        .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                            // 日志中不输出令牌的值
                            val line = if (message.startsWith("token_fxj:")) "token_fxj: ***" else message
                            LogUtil.show(StringUtil.decode(line), "请求日志")
                        }).setLevel(HttpLoggingInterceptor.Level.BODY))
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create(gson))

                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
        return retrofit.create(API::class.java)
    }

    fun create(): API {
        return HttpClient.get()
    }
}
