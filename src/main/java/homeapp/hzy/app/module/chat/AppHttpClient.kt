/*
 * Builds a Retrofit implementation of API each time create() is called. The base URL comes from
 * the api.base.url system property, with a built-in default. Every request passes first through an
 * interceptor that adds the token_fxj header, then through a body-level logger that masks that
 * header before writing to LogUtil. Gson parses the responses and calls come back as RxJava
 * Observables subscribed on the io scheduler.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getToken
import cn.beldarix.baseframe.util.sharedPreferences

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.schedulers.Schedulers

object AppHttpClient {
    private fun get(): API {

        // Retrofit rejects a base URL that does not end in '/', so an overriding property value
        // needs the trailing slash.
        val retrofit = Retrofit.Builder().baseUrl(System.getProperty("api.base.url", "http://203.0.113.10:9094/fxj/"))
            .client(
                OkHttpClient.Builder().addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request()

                        // The token is read from shared preferences when each request is made, not
                        // when the client is built.
                        val builder = request.newBuilder()
                            .addHeader("token_fxj", App.instance().sharedPreferences().getToken())
                        val response = chain.proceed(builder.build())
                        return response
                    }
                })
                    .addInterceptor(
                        HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                            override fun log(message: String) {
                                LogUtil.show(StringUtil.decode(if (message.startsWith("token_fxj:", true)) "token_fxj: ***" else message), "HTTP")
                            }
                        }).setLevel(HttpLoggingInterceptor.Level.BODY)
                    )
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()

        return retrofit.create(API::class.java)
    }

    /**
     * Calls get() every time, so each call builds a new OkHttpClient and Retrofit instead of
     * reusing one.
     */
    fun create(): API {
        return get()
    }
}
