/*
 * Binds chat messages to a RecyclerView with view types 1 to 21: getItemViewType sorts each
 * MessageBean by sender and by which payload fields are filled, and initView fills the matching
 * item layout. initView first forces the shared containers visible, then fills the avatar,
 * timestamp and send-status icon, then switches on the type reported by the adapter held in
 * adapterRef, which must be set before any bind. Clicks on photos, voice, locations, red packets,
 * cards, articles and listings go to listener objects built from this adapter, the bean, its
 * position and the holder. Long clicks, status icons and red-packet countdown refresh are handed
 * to ChatActivity.
 */
package homeapp.hzy.app.module.chat

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.SearchAddressEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.toSumTime2
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.CircleImageView
import cn.beldarix.baseframe.widget.TypeFaceTextView

import com.google.gson.Gson
import com.hyphenate.chat.EMMessage

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.UserInfoActivity
import homeapp.hzy.app.util.LoginUtil

import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * The 21 layout ids and dataList are forwarded to ChatRecyclerAdapter, with dataList cast to
 * MutableList, so it must be a mutable list at runtime or construction fails. list is the separate
 * list that getItemViewType and initView index by position.
 */
class ChatActivityRecyclerAdapter(val chatActivity: ChatActivity,override val list:ArrayList<MessageBean>,override val mContext:BaseActivity,private val adapterRef: Ref.ObjectRef<ChatRecyclerAdapter>,
                                  itemLayoutId1:Int, itemLayoutId2:Int, itemLayoutId3:Int, itemLayoutId4:Int, itemLayoutId5:Int, itemLayoutId6:Int, itemLayoutId7:Int,
                                  itemLayoutId8:Int, itemLayoutId9:Int, itemLayoutId10:Int, itemLayoutId11:Int, itemLayoutId12:Int, itemLayoutId13:Int, itemLayoutId14:Int,
                                  itemLayoutId15:Int, itemLayoutId16:Int, itemLayoutId17:Int, itemLayoutId18:Int, itemLayoutId19:Int, itemLayoutId20:Int, itemLayoutId21:Int,
                                  dataList:List<MessageBean>) : ChatRecyclerAdapter(itemLayoutId1,itemLayoutId2,itemLayoutId3,itemLayoutId4,itemLayoutId5,itemLayoutId6,itemLayoutId7,
                                  itemLayoutId8,itemLayoutId9,itemLayoutId10,itemLayoutId11,itemLayoutId12,itemLayoutId13,itemLayoutId14,
                                  itemLayoutId15,itemLayoutId16,itemLayoutId17,itemLayoutId18,itemLayoutId19,itemLayoutId20,itemLayoutId21,dataList as MutableList<MessageBean>), ChatRecyclerCallback {
    /**
     * ChatRecyclerCallback members: the activity is the ChatActivity given to the constructor, and
     * the adapter is this instance itself.
     */
    override val activity get() = chatActivity
    override val mAdapter: ChatRecyclerAdapter get() = this


    /**
     * Picks the layout type. Odd numbers are messages sent by the logged-in user and even numbers
     * are received ones, with 1 shared by system rows. The payload checks run in a fixed priority
     * order: voice, video, image, location, red packet, card, article, sale/rent, wanted, then
     * plain text. For example, a sent bean with both imagePath set and voiceSeconds 5 becomes 7,
     * not 5.
     */
    override fun getItemViewType(position: Int): Int {
        val messageBean = list[position]
        // A fromId of "-999" marks a system row, whatever other fields are set.
        return if (messageBean.fromId == "-999") {
            1//系统消息
        } else if (messageBean.fromId == chatActivity.mContext.userID.toString()){//发送方
            if (!messageBean.voicePath.isNullOrEmpty() || messageBean.voiceSeconds > 0){
                7
            } else if(!messageBean.vodPath.isNullOrEmpty() || messageBean.vodSeconds > 0){
                9
            } else if(!messageBean.imagePath.isNullOrEmpty()){
                5
            } else if(messageBean.latitude != 0.0 && messageBean.longitude != 0.0 && !messageBean.address.isNullOrEmpty()){//发送位置
                11
            } else if (messageBean.moneyTotalSeconds > 0){
                // A red-packet bean that already carries moneyMsgId is shown as a system row (type
                // 1) rather than as a packet bubble.
                if (!messageBean.moneyMsgId.isNullOrEmpty()){
                    1
                }else {
                    13//红包发送方
                }
            }else if(messageBean.personInfoBean.userId != 0){//发送个人名片
                15
            }else if (messageBean.dataInfoBean.id != 0){//文章
                17
            }else if(messageBean.chuShouZuInfoBean.id != 0){//出售出租
                19
            }else if(messageBean.qiuGouzuInfoBean.id != 0){//求购租
                21
            }else{
                3
            }
        } else{//接收方
            if (!messageBean.voicePath.isNullOrEmpty() || messageBean.voiceSeconds > 0){
                6
            } else if(!messageBean.vodPath.isNullOrEmpty() || messageBean.vodSeconds > 0){
                8
            } else if(!messageBean.imagePath.isNullOrEmpty()){
                4
            } else if(messageBean.latitude != 0.0 && messageBean.longitude != 0.0 && !messageBean.address.isNullOrEmpty()){//接收位置
                10
            }else if (messageBean.moneyTotalSeconds > 0){
                // The received side follows the same order as the sent side. Each type here is one
                // less than its sent counterpart.
                if (!messageBean.moneyMsgId.isNullOrEmpty()){
                    1
                }else {
                    12//红包接收方
                }
            }else if(messageBean.personInfoBean.userId != 0){//接收个人名片
                14
            }else if(messageBean.dataInfoBean.id != 0){//文章
                16
            }else if(messageBean.chuShouZuInfoBean.id != 0){//出售出租
                18
            }else if(messageBean.qiuGouzuInfoBean.id != 0){//求购租
                20
            }else{
                2
            }
        }
    }

    /**
     * Every layout type uses the same MainViewHolder. initView only fills views when the holder is
     * of that class.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder class is left unbound.
        if (holder is MainViewHolder){
            val messageBean = list[position]
            val viewChat = holder.itemView
            // Holders are recycled between rows, so each known root container is set back to
            // VISIBLE first. The safe calls skip containers that the current item layout does not
            // contain.
            viewChat.findViewById<LinearLayout>(R.id.root_layout_tip_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_vod_right_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_vod_left_final)?.visibility = View.VISIBLE

            viewChat.findViewById<LinearLayout>(R.id.root_layout_photo_left_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_photo_right_final)?.visibility = View.VISIBLE

            viewChat.findViewById<LinearLayout>(R.id.root_layout_voice_left_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_voice_right_final)?.visibility = View.VISIBLE

            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_left_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_right_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_location_left_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_location_right_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_money_left_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_money_right_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_mingpian_left_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_mingpian_right_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_zixun_left_final)?.visibility = View.VISIBLE
            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_zixun_right_final)?.visibility = View.VISIBLE

            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_chuzushou_left_final)?.visibility = View.VISIBLE

            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_chuzushou_right_final)?.visibility = View.VISIBLE

            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_qiugouzu_left_final)?.visibility = View.VISIBLE

            viewChat.findViewById<LinearLayout>(R.id.root_layout_text_qiugouzu_right_final)?.visibility = View.VISIBLE


            // The avatar is optional per layout. When present, it loads fromHeadIcon and opens the
            // sender's profile on tap.
            if (viewChat.findViewById<CircleImageView>(R.id.url_image_head_chat) != null){
                viewChat.findViewById<CircleImageView>(R.id.url_image_head_chat).setCircleImageUrl(messageBean.fromHeadIcon)
                viewChat.findViewById<CircleImageView>(R.id.url_image_head_chat).setOnClickListener {
                    // toInt() throws NumberFormatException if fromId is not numeric.
                    UserInfoActivity.newInstance(mContext, messageBean.fromId.toInt(), "")
                }
            }
            // The time label is shown on the first row and whenever the gap to the previous row's
            // lastTime exceeds 3 minutes (180000 ms). For example, rows 150000 ms apart hide the
            // second label, while rows 200000 ms apart show it.
            if (viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat) != null){
                viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat).text = messageBean.lastTime.toSumTime2()
                //显示时间
                if (position == 0){
                    viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat).visibility = View.VISIBLE
                }else{
                    val messageBean1 = list[position - 1]
                    val time = messageBean.lastTime
                    if (abs(time - messageBean1.lastTime) > 3 * 60 * 1000){
                        viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat).visibility = View.VISIBLE
                    }else{
                        viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat).visibility = View.GONE
                    }
                }
            }

            // The read/unread label gets text from isAcked but is always hidden here.
            if (viewChat.findViewById<TypeFaceTextView>(R.id.isread_tip_chat_left) != null){
                viewChat.findViewById<TypeFaceTextView>(R.id.isread_tip_chat_left).visibility = View.GONE
                viewChat.findViewById<TypeFaceTextView>(R.id.isread_tip_chat_left).text = if (messageBean.isAcked)"已读" else "未读"
            }
            // Maps the underlying EMMessage send status to an icon: no EMMessage or SUCCESS gives
            // 0 (no icon), FAIL gives the failure icon, and any other status gives the loading
            // animation. The result is stored on the bean before dealMessageStatus runs.
            var imageResourcesId = 0
            when {
                messageBean.emMessage == null -> imageResourcesId = 0
                messageBean.emMessage!!.status() == EMMessage.Status.FAIL -> imageResourcesId = R.drawable.ic_chat_fail
                messageBean.emMessage!!.status() == EMMessage.Status.SUCCESS -> imageResourcesId = 0
                else -> imageResourcesId = R.drawable.anim_chat_loading
            }

            messageBean.imgResources = imageResourcesId

            chatActivity.dealMessageStatus(viewChat.findViewById<ImageButton>(R.id.fail_tip_imgbtn_chat_right),messageBean,position)
            // The type switch below uses the adapter held in adapterRef, not this instance
            // directly. An unset reference throws UninitializedPropertyAccessException on the
            // first bind.
            val adapter = adapterRef.element ?: throw UninitializedPropertyAccessException("lateinit property mAdapter has not been initialized")
            when(adapter.getItemViewType(position)){
                1 //系统
                ->{
                    viewChat.findViewById<TypeFaceTextView>(R.id.tip_text_chat).text = messageBean.lastMessage
                }
                2//接收
                ->{
                    viewChat.findViewById<TypeFaceTextView>(R.id.name_text_chat_left).text = messageBean.fromName
                    viewChat.findViewById<TypeFaceTextView>(R.id.content_text_chat_left).movementMethod = null
                    // The text is decoded with StringUtil.decode and passed through putUrlClick
                    // with the link colour. movementMethod is cleared just before, so a recycled
                    // view does not keep the previous setting.
                    viewChat.findViewById<TypeFaceTextView>(R.id.content_text_chat_left).text = LoginUtil.putUrlClick(viewChat.findViewById<TypeFaceTextView>(R.id.content_text_chat_left),mContext, StringUtil.decode(messageBean.lastMessage),R.color.url_color)
                    // The last argument is true for received bubbles and false for sent ones, as
                    // in the other long-click registrations.
                    chatActivity.dealLongClickListener(viewChat.findViewById<TypeFaceTextView>(R.id.content_text_chat_left),messageBean,list,holder,true)
                }

                3//发送
                ->{
                    viewChat.findViewById<TypeFaceTextView>(R.id.name_text_chat_right).text = messageBean.fromName
                    viewChat.findViewById<TypeFaceTextView>(R.id.content_text_chat_right).movementMethod = null
                    viewChat.findViewById<TypeFaceTextView>(R.id.content_text_chat_right).text = LoginUtil.putUrlClick(viewChat.findViewById<TypeFaceTextView>(R.id.content_text_chat_right),mContext,StringUtil.decode(messageBean.lastMessage),R.color.white)
                    chatActivity.dealLongClickListener(viewChat.findViewById<TypeFaceTextView>(R.id.content_text_chat_right),messageBean,list,holder,false)
                }

                4,5//图片
                ->{
                    // Image rows serve both sides, so the received flag is computed from fromId
                    // instead of being fixed.
                    chatActivity.dealLongClickListener(viewChat.findViewById<ImageView>(R.id.photo_chat),messageBean,list,holder,messageBean.fromId != chatActivity.mContext.userID.toString())

                    // The fallback box is a third of the display width high and half of it wide,
                    // capped at dp2px(120f). For example, with displayW 1080 and dp2px(120f)
                    // returning 360, the fallback is 360 by 360. Stored widthImg and heightImg are
                    // used as they are whenever they are non-zero.
                    var imgMaxH = App.displayW / 3
                    var imgMaxWidth = App.displayW / 2
                    val placeWidth = StringUtil.dp2px(120f)

                    if (imgMaxWidth > placeWidth){
                        imgMaxWidth = placeWidth
                    }

                    val radiusSize = StringUtil.dp2px(6f)
                    val imgWidth: Int
                    val imgHeight: Int
                    if (messageBean.widthImg == 0){
                        imgWidth = imgMaxWidth
                    }else{
                        imgWidth = messageBean.widthImg
                    }
                    if (messageBean.heightImg == 0){
                        imgHeight = imgMaxH
                    }else{
                        imgHeight = messageBean.heightImg
                    }
                    viewSetLayoutParamsWh(viewChat.findViewById<ImageView>(R.id.photo_chat),imgWidth,imgHeight)

                    // The same width and height are passed to the image loader, with the grey
                    // placeholder shown until it loads.
                    viewChat.findViewById<ImageView>(R.id.photo_chat).setImageURLRound(messageBean.imagePath, radiusSize,false,imgWidth,imgHeight,null, R.drawable.default_placeholder_gray )

                    viewChat.findViewById<ImageView>(R.id.photo_chat).setOnClickListener(PhotoClickListener(viewChat, this, messageBean, position, holder))
                }

                6//语音接收
                ->{
                    // Measuring with 0,0 (an unspecified spec) gives the bubble's natural width.
                    // getRecorderViewWidth then combines that width with voiceSeconds to size the
                    // bubble, and the height stays wrap_content.
                    viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_left).measure(0,0)
                    viewSetLayoutParamsWh(viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_left),
                    StringUtil.getRecorderViewWidth(mContext, viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_left).measuredWidth, messageBean.voiceSeconds),ViewGroup.LayoutParams.WRAP_CONTENT)
                    viewChat.findViewById<View>(R.id.voice_view_chat_left).setBackgroundResource(R.drawable.v_anim3_left)
                    viewChat.findViewById<TypeFaceTextView>(R.id.voice_time_text_chat_left).text = "${messageBean.voiceSeconds}″"
                    // The unread dot only exists on received voice rows and shows while
                    // isReadedVoice is 0. INVISIBLE keeps its space in the layout.
                    viewChat.findViewById<View>(R.id.voice_unread_tip_chat_left).visibility = if (messageBean.isReadedVoice == 0) View.VISIBLE else View.INVISIBLE
                    chatActivity.dealLongClickListener(viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_left),messageBean,list,holder,true)
                    viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_left).setOnClickListener(LeftVoiceClickListener(viewChat, this, messageBean, position, holder))
                }

                7//语音
                ->{
                    // The sent voice bubble is sized the same way but uses the right-facing
                    // animation frame and has no unread dot.
                    viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_right).measure(0,0)
                    viewSetLayoutParamsWh(viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_right),
                    StringUtil.getRecorderViewWidth(mContext, viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_right).measuredWidth, messageBean.voiceSeconds),ViewGroup.LayoutParams.WRAP_CONTENT)
                    viewChat.findViewById<View>(R.id.voice_view_chat_right).setBackgroundResource(R.drawable.v_anim3)
                    viewChat.findViewById<TypeFaceTextView>(R.id.voice_time_text_chat_right).text = "${messageBean.voiceSeconds}″"
                    chatActivity.dealLongClickListener(viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_right),messageBean,list,holder,false)
                    viewChat.findViewById<LinearLayout>(R.id.voice_layout_chat_right).setOnClickListener(RightVoiceClickListener(viewChat, this, messageBean, position, holder))
                }

                8,9//视频
                ->{
                    chatActivity.dealLongClickListener(viewChat.findViewById<FrameLayout>(R.id.vod_layout_chat),messageBean,list,holder,messageBean.fromId != chatActivity.mContext.userID.toString())

                    LogUtil.show("=======vodthumb==========${messageBean.vodThumbPath}=======${messageBean.vodSeconds}=======${messageBean.vodPath}","chat")
                    // The duration label comes from vodSeconds. The frame and thumbnail use the
                    // same fallback sizing as image rows.
                    viewChat.findViewById<TypeFaceTextView>(R.id.vod_time_chat_text).text = AppUtil.formatTimeSecond(messageBean.vodSeconds)

                    var maxHeight = App.displayW / 3
                    var maxWidth = App.displayW / 2
                    val defaWidth = StringUtil.dp2px(120f)

                    if (maxWidth > defaWidth){
                        maxWidth = defaWidth
                    }

                    val radiusSize = StringUtil.dp2px(6f)
                    val imgWidth: Int
                    val imgHeight: Int
                    if (messageBean.widthImg == 0){
                        imgWidth = maxWidth
                    }else{
                        imgWidth = messageBean.widthImg
                    }
                    if (messageBean.heightImg == 0){
                        imgHeight = maxHeight
                    }else{
                        imgHeight = messageBean.heightImg
                    }
                    viewSetLayoutParamsWh(viewChat.findViewById<FrameLayout>(R.id.vod_layout_chat),imgWidth,imgHeight)
                    viewSetLayoutParamsWh(viewChat.findViewById<ImageView>(R.id.vod_chat_img),imgWidth,imgHeight)
                    viewChat.findViewById<ImageView>(R.id.vod_chat_img).setImageURLRound(messageBean.vodThumbPath, radiusSize,false,imgWidth,imgHeight,null, R.drawable.default_placeholder_gray )

                    viewChat.findViewById<FrameLayout>(R.id.vod_layout_chat).setOnClickListener {
                        // A tap plays vodPath full screen from the chat activity.
                        AppUtil.videoPlayerFullScreen(chatActivity,messageBean.vodPath)
                    }
                }

                10,11//位置
                ->{
                    // The address is parsed from JSON only once. The result is cached on
                    // messageBean.addressEvent, so later binds reuse it. Addresses without "{" or
                    // that fail to parse leave addressEvent null.
                    var addressEvent: SearchAddressEvent? = null
                    if (messageBean.addressEvent == null){
                        try {
                            if (messageBean.address.contains("{")){
                                addressEvent  = Gson().fromJson(messageBean.address,SearchAddressEvent::class.java)
                                messageBean.addressEvent = addressEvent
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }else{
                        addressEvent = messageBean.addressEvent
                    }

                    addressEvent?.let {
                        viewChat.findViewById<TypeFaceTextView>(R.id.location_chat_name).text = it.addressName
                        viewChat.findViewById<TypeFaceTextView>(R.id.location_chat_address).text = it.address
                    }?:let {
                        viewChat.findViewById<TypeFaceTextView>(R.id.location_chat_name).text = "未知位置"
                        viewChat.findViewById<TypeFaceTextView>(R.id.location_chat_address).text = "未知位置"
                    }
                    viewChat.findViewById<LinearLayout>(R.id.location_chat_root_layout).setOnClickListener(LocationClickListener(this, messageBean, position, holder))
                }

                12,13//红包
                ->{
                    // moneyStatus 1 means the packet has already been received.
                    if (messageBean.moneyStatus == 1){
                        viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat_money).text = "已领取"
                        LogUtil.show("====已领取执行======info.moneyStatus:${messageBean.moneyStatus}===time_text_chat_money.text:${viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat_money).text}","task")
                    }else {
                        //计算红包剩余时间，过期了就显示过期了
                        var time = messageBean.lastTime + messageBean.moneyTotalSeconds * 1000 - System.currentTimeMillis()
                        LogUtil.show("====执行====time==${time}====info.moneyStatus:${messageBean.moneyStatus}===time_text_chat_money.text:${viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat_money).text}","task")
                        // The remainder is stored on the bean because the click handler below
                        // checks it instead of recomputing the time.
                        messageBean.moneyExtraSeconds = time

                        if (time > 0) {
                            viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat_money).text = AppUtil.formatTime(time)
                            // While time remains, ChatActivity is asked to handle the countdown.
                            chatActivity.dealMoneyTime()
                        } else {
                            viewChat.findViewById<TypeFaceTextView>(R.id.time_text_chat_money).text = "红包已过期"
                        }
                    }

                    // A tap is refused with a toast if the packet was already received or its
                    // stored remainder is not positive. Otherwise the tap goes to
                    // HongbaoTipClickListener.
                    viewChat.findViewById<LinearLayout>(R.id.money_chat_root_layout).setOnClickListener {
                        if (messageBean.moneyStatus == 1){
                            Toast.makeText(mContext, "已领取过该红包", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        if (messageBean.moneyExtraSeconds > 0){
                            HongbaoTipClickListener(this, messageBean, position, holder).onClick(it)
                        }else{
                            Toast.makeText(mContext, "红包已过期", Toast.LENGTH_SHORT).show()
                        }
                    }

                    viewChat.findViewById<TypeFaceTextView>(R.id.chao_money_tip_text).text = "红包领取仅可在有效时间内领取，逾期不可领取"
                }

                14,15//个人名片
                ->{
                    // The verification row appears if either company or shopName is set, and each
                    // of its two labels appears only for its own field.
                    viewChat.findViewById<LinearLayout>(R.id.renzheng_layout).visibility = if (!messageBean.personInfoBean.company.isNullOrEmpty() || !messageBean.personInfoBean.shopName.isNullOrEmpty()) View.VISIBLE else View.GONE
                    viewChat.findViewById<TypeFaceTextView>(R.id.renzheng_text).visibility = if (messageBean.personInfoBean.company.isNullOrEmpty()) View.GONE else View.VISIBLE
                    viewChat.findViewById<TypeFaceTextView>(R.id.mendian_text).visibility = if (messageBean.personInfoBean.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
                    viewChat.findViewById<TypeFaceTextView>(R.id.renzheng_text).text = messageBean.personInfoBean.company ?:""
                    viewChat.findViewById<TypeFaceTextView>(R.id.mendian_text).text = messageBean.personInfoBean.shopName ?:""
                    // An empty nickname falls back to the app name followed by the word for
                    // "user".
                    viewChat.findViewById<TypeFaceTextView>(R.id.content_text_chat_mingpian).text = if (messageBean.personInfoBean.nickname.isNullOrEmpty()) "${chatActivity.getString(R.string.app_name)}用户" else messageBean.personInfoBean.nickname
                    viewChat.findViewById<ImageView>(R.id.mianpian_text_header_img).setImageURLRound(messageBean.personInfoBean.headIcon, StringUtil.dp2px(6f),false,StringUtil.dp2px(60f),StringUtil.dp2px(60f))
                    viewChat.findViewById<LinearLayout>(R.id.mingpian_root_layout).setOnClickListener(UserInfoClickListener(this, messageBean, position, holder))
                }

                16,17//咨询
                ->{
                    // Only the first entry returned by getPhotoRealList is loaded as the article
                    // cover. An empty photo field hides the image.
                    if (messageBean.dataInfoBean.photo.isNullOrEmpty()){
                        viewChat.findViewById<ImageView>(R.id.img_wz_single).visibility = View.GONE
                    }else{
                        viewChat.findViewById<ImageView>(R.id.img_wz_single).visibility = View.VISIBLE
                        val photoList = StringUtil.getPhotoRealList(messageBean.dataInfoBean.photo)
                        if (photoList.isNotEmpty()){
                            viewChat.findViewById<ImageView>(R.id.img_wz_single).setImageURLRound(photoList[0], StringUtil.dp2px(6f))
                        }
                    }
                    // An empty title falls back to a fixed placeholder title.
                    viewChat.findViewById<TypeFaceTextView>(R.id.content_text_wz_single).text = if (messageBean.dataInfoBean.title.isNullOrEmpty()) "资讯标题" else messageBean.dataInfoBean.title
                    viewChat.findViewById<LinearLayout>(R.id.wenzhang_root_layout).setOnClickListener(ArticleClickListener(this, messageBean, position, holder))
                }

                18,19//出租出售
                ->{
                    if (messageBean.chuShouZuInfoBean.photo.isNullOrEmpty()){
                        viewChat.findViewById<ImageView>(R.id.content_img_chuzushou).visibility = View.GONE
                    }else{
                        viewChat.findViewById<ImageView>(R.id.content_img_chuzushou).visibility = View.VISIBLE
                        val photoList = StringUtil.getPhotoRealList(messageBean.chuShouZuInfoBean.photo)
                        if (photoList.isNotEmpty()){
                            viewChat.findViewById<ImageView>(R.id.content_img_chuzushou).setImageURLRound(photoList[0], StringUtil.dp2px(6f))
                        }
                    }

                    // type 0 is shown as a sale priced in 万. Any other type is shown as a rental
                    // priced in 万 per year.
                    viewChat.findViewById<TypeFaceTextView>(R.id.tip_text_chuzushou_bot).text = if(messageBean.chuShouZuInfoBean.type == 0) "出售" else "出租"
                    viewChat.findViewById<TypeFaceTextView>(R.id.tip_text_chuzushou).text = messageBean.chuShouZuInfoBean.floorName ?:""
                    viewChat.findViewById<TypeFaceTextView>(R.id.name_text_chuzushou).text = "${StringUtil.formatPrice(messageBean.chuShouZuInfoBean.floorUnderMeasureArea)}㎡"
                    // The layout name is preferred, then estateTypeName, then "--".
                    viewChat.findViewById<TypeFaceTextView>(R.id.leixing_text_chuzushou).text = if (messageBean.chuShouZuInfoBean.apartmentLayoutName.isNullOrEmpty()) messageBean.chuShouZuInfoBean.estateTypeName ?:"--" else messageBean.chuShouZuInfoBean.apartmentLayoutName
                    viewChat.findViewById<TypeFaceTextView>(R.id.chushou_price_text_chuzushou).text = if (messageBean.chuShouZuInfoBean.type == 0) "${StringUtil.formatPrice(messageBean.chuShouZuInfoBean.price)}万" else "${StringUtil.formatPrice(messageBean.chuShouZuInfoBean.price)}万/年"
                    viewChat.findViewById<LinearLayout>(R.id.content_layout_chuzushou).setOnClickListener(ChatRecyclerItemClickListener(this, messageBean, position, holder))
                }

                20,21 //求购求租
                    ->{
                    // Types 0 and 2 are labelled as purchase requests, and every other type as a
                    // rental request. The top and bottom labels use the same mapping.
                    viewChat.findViewById<TypeFaceTextView>(R.id.tip_text_qiugouzu).text = when(messageBean.qiuGouzuInfoBean.type){
                        0 -> "求购信息"
                        2 -> "求购信息"
                        else -> "求租信息"
                    }
                    viewChat.findViewById<TypeFaceTextView>(R.id.tip_text_qiugouzu_bot).text = when(messageBean.qiuGouzuInfoBean.type){
                        0 -> "求购信息"
                        2 -> "求购信息"
                        else -> "求租信息"
                    }
                    // Empty area or description fields show "无". Each line is built by
                    // SingleKeyWordClickToUserInfo with its prefix text and the gray_6 colour.
                    val yixiangquyu = if (messageBean.qiuGouzuInfoBean.floorName.isNullOrEmpty()) "无" else messageBean.qiuGouzuInfoBean.floorName
                    viewChat.findViewById<TypeFaceTextView>(R.id.yixiangquyu_text_qiugouzu).text = AppUtil.SingleKeyWordClickToUserInfo(viewChat.findViewById<TypeFaceTextView>(R.id.yixiangquyu_text_qiugouzu),mContext,"意向区域：","意向区域：${yixiangquyu}",R.color.gray_6,"",0,"")
                    val xuqiumiaoshu = if (messageBean.qiuGouzuInfoBean.description.isNullOrEmpty()) "无" else messageBean.qiuGouzuInfoBean.description
                    viewChat.findViewById<TypeFaceTextView>(R.id.xuqiumiaoshu_text_qiugouzu).text = AppUtil.SingleKeyWordClickToUserInfo(viewChat.findViewById<TypeFaceTextView>(R.id.xuqiumiaoshu_text_qiugouzu),mContext,"需求描述：","需求描述：${xuqiumiaoshu}",R.color.gray_6,"",0,"")
                    // A tap on the card opens the request through QiuGouDetailClickListener.
                    viewChat.findViewById<LinearLayout>(R.id.qiugouzu_layout).setOnClickListener(QiuGouDetailClickListener(this, messageBean, position, holder))
                }
            }
        }
    }
}
