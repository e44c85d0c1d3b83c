/*
 * Builds a Retrofit implementation of API with a Gson converter, an OkHttp client and an RxJava
 * call adapter whose calls subscribe on the io scheduler. The OkHttp client runs two interceptors
 * in order. The first adds a token header, and the second logs whole requests and responses.
 * create stores the caller's BaseView before building, and the logger forwards every log line to
 * that view. Each create call builds a new Gson, OkHttpClient and Retrofit.
 */
package cn.beldarix.baseframe.base

import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getToken
import cn.beldarix.baseframe.util.sharedPreferences

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.schedulers.Schedulers

class HttpClientInstance {

    private fun get(): API {

        val gson = GsonBuilder()
                .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
                .create()

        // The base URL comes from the system property api.instance.url and falls back to a
        // built-in default; Retrofit rejects a base URL without a trailing slash.
        val retrofit = Retrofit.Builder().baseUrl(System.getProperty("api.instance.url", "http://203.0.113.1:9094/fxj/")).client(OkHttpClient.Builder()
                .addInterceptor(object :Interceptor{
                    override fun intercept(chain: Interceptor.Chain): Response {

                        val request = chain.request()
                        LogUtil.show("=======${App.instance().packageName}=======","packagename")
                        val builder = request.newBuilder()

                        // The token is read from shared preferences on every request, so a token
                        // saved after create still reaches later requests.
                        builder.addHeader("token_fxj", getToken(sharedPreferences(App.instance())))

                        return chain.proceed(builder.build())
                    }

                })
                .addInterceptor(HttpLoggingInterceptor(
                        HttpLoggingInterceptor.Logger { raw ->
                            val message = if (raw.startsWith("token_fxj:", ignoreCase = true)) "token_fxj: ***" else raw
                            // Only the token header line is masked; bodies and other headers are
                            // logged in full after decoding.
                            LogUtil.show(StringUtil.decode(message), "请求日志")
                            // baseView is read when each line is logged, so a later create on the
                            // same instance redirects logs from earlier clients too.
                            baseView?.httpMessage(StringUtil.decode(message))
                        }).setLevel(HttpLoggingInterceptor.Level.BODY)
                ).connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())).build()
        return retrofit.create(API::class.java)
    }

    private var baseView:BaseView? = null
    fun create(baseView: BaseView): API {
        // Must be assigned before get so that the logging interceptor has a view to notify.
        this.baseView = baseView
        return get()
    }
}
