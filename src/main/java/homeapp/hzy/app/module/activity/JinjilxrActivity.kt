/*
 * Lets the user view and edit an emergency contact's name and phone number. initView sets up the
 * header and the 完成 button, then initData shows the loader and fetches the current user's info,
 * whose response fills both fields. Tapping 完成 runs three checks in order: it rejects a fast
 * repeat tap, then an empty name, then a malformed phone number, and only then posts the two
 * values. A successful save shows a toast and closes the screen, and retry reruns the fetch.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.StringUtil
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import kotlinx.android.synthetic.main.activity_jinji_lianxiren.*
import rx.android.schedulers.AndroidSchedulers

/**
 * 紧急联系人
 */
class JinjilxrActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            val intent = Intent(
                    mContext, JinjilxrActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_jinji_lianxiren
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 页面初始化
     */
    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = "紧急联系人"
        // 完成
        var fabiaoTxt = "完成"
        fabiao_text.text = fabiaoTxt
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // For an empty name, the toast shows the field's own hint rather than a fixed message.
            if (TextUtils.isEmpty(name_edit.text)) {
                showToast(name_edit.hint.toString())
                return@setOnClickListener
            }
            // StringUtil.isPhoneNo decides whether the phone number is valid, and the update
            // request is sent only after both this check and the name check pass.
            if (!StringUtil.isPhoneNo(phone_edit.text.toString())) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            requestUpdateUserInfo()
        }
        initData()
    }

    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initViewData(userInfo: PersonInfoBean) {
        // Null values become empty strings, so setSelection always gets a length within the text
        // and puts the cursor after the last character, for example at 4 for a four-character
        // name.
        var name = userInfo.emergencyContactName ?: ""
        name_edit.setText(name)
        name_edit.setSelection(name.length)
        var phone = userInfo.emergencyContactPhone ?: ""
        phone_edit.setText(phone)
        phone_edit.setSelection(phone.length)
    }

    private fun requestData() {
        // Fetches the current user's info by userID and delivers the result on the main thread, so
        // the callbacks can touch the views. The subscription is registered through addSub.
        mContext.addSub().add(HttpClient.create().userInfo(mContext.userID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this@JinjilxrActivity) {
                    override fun next(t: BaseResponse<PersonInfoBean>) {
                        // The content view is shown even when data is null, and in that case the
                        // fields keep whatever text they already hold.
                        showContentView()
                        t.data?.let {
                            initViewData(it)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }
                }))
    }

    /**
     * 提交更新
     */
    private fun requestUpdateUserInfo() {
        // Turns loading on before the request. Only the success callback turns it off, and the
        // error callback just defers to the HttpObserver handler.
        setLoading(true)
        // Sends the fields' text exactly as typed, without trimming, along with the user ID.
        mContext.addSub().add(HttpClient.create().updateUserJinjiInfo(getMContext().userID, name_edit.text.toString(), phone_edit.text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this@JinjilxrActivity) {
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                        showToastCenterText("保存成功")
                        finish()
                    }
                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }
                }))
    }

}
