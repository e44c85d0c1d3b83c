/*
 * Retrofit service with a single form-encoded POST to notice/list_user that sends an ids field and
 * emits a response wrapping a PersonInfoBean list.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.basebean.PersonInfoBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import rx.Observable

interface API {
    @FormUrlEncoded
    @POST("notice/list_user")
    fun getMessageUserInfo(@Field("ids") ids: String)
: Observable<BaseResponse<List<PersonInfoBean>>>
}
