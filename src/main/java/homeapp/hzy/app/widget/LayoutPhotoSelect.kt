/*
 * A FrameLayout widget that shows picked photos or videos in a grid ending in an "add" tile, and
 * lets the user pick more, reorder by long-press drag, delete, and preview or play items. It then
 * uploads any local files and broadcasts the result as one comma-joined string. initData resets
 * the list and builds the adapter once. Tapping the add tile runs photoClick, which sizes the
 * picker and calls uploadPhoto to open the photo grid or the video selector under requestCode.
 * setData appends picked ImageItems. requestUploadPhoto uploads local paths through OSS, and
 * pushEvent posts a PhotoSelectEvent on EventBus. mList and isSelectAll are shared by every step:
 * the add placeholder sits last exactly when isSelectAll is false.
 */
package homeapp.hzy.app.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BasePermission
import cn.beldarix.baseframe.base.Constant
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.basebean.PhotoListBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.OSSUploadProgressCallback
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.app
import cn.beldarix.baseframe.util.oss
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.upload
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.MyItemTouchHelperCallBack
import cn.beldarix.baseframe.widget.imagepick.MyImageGridActivity
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.ninegrid.ImageInfo

import homeapp.hzy.app.R
import homeapp.hzy.app.module.chat.VideoPlayFragmentActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

class LayoutPhotoSelect : FrameLayout
{
	private lateinit var view: View
	// Holds the last string handed to pushEvent; the JvmName keeps the generated getter from
	// clashing with the explicit getPhoto() below.
	@get:JvmName("photoRef")
	var photo = ""

	fun getPhoto(): String = photo
	// Scans mList and stops at the first entry flagged as video.
	val isSelectVideo: Boolean
		get()
		{
			var isSelect = false
			for (b in mList)
			{
				if (b.isVideo)
				{
					isSelect = true
					break
				}
			}
			return isSelect
		}
	val isSelectPhoto: Boolean
		get()
		{
			// Counts real entries only, so a list holding just the add placeholder reports false.
			return currentRealImgListSize > 0
		}
	// Real items come first, then at most one trailing isAdd placeholder; the drag callback and
	// adapter are built over this same list instance.
	private lateinit var mList: ArrayList<PhotoListBean>
	private var mAdapter: BaseRecyclerAdapter<PhotoListBean>? = null
	val list: ArrayList<PhotoListBean>
		get() = mList

	// Cap on real items. It is 0 while init runs, because the constructor assigns 9 only after
	// init.
	private var SELECT_LIMIT_NUM = 0//最大图片选择数量
	private var requestCode = 0
	private var mWidth = 0//列表总宽度
	private var spanCount = 0//列数
	private var isVod = false//是否是视频
	private lateinit var callback: MyItemTouchHelperCallBack<PhotoListBean>
	@JvmField
	var isSelectAll = false//判断是否已选满
	lateinit var imagePicker: ImagePicker//支持多图选择
		private set
	private var defaultAddImg = 0
	// Collects saved items (nonzero id) removed after confirmation; requestUploadPhoto only checks
	// whether it is empty.
	private lateinit var mListDelete: ArrayList<PhotoListBean>

	// Inflates the layout, creates fresh lists and configures the shared ImagePicker singleton.
	// selectLimit set here is overwritten by photoClick before each pick.
	private fun init(mContext: Context)
	{
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_photo_select, this)
		view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		mListDelete = ArrayList()
		mList = ArrayList()
		imagePicker = ImagePicker.getInstance()
		imagePicker.selectLimit = SELECT_LIMIT_NUM
		imagePicker.isCrop = false
		imagePicker.isMultiMode = true
		imagePicker.isShowCamera = true
	}

	// Gives defaults of 9 items, request code 1001, full display width and 3 columns; initData
	// later replaces them.
	constructor(mContext: Context, attrs: AttributeSet? = null) : super(mContext, attrs)
	{
		init(mContext)
		SELECT_LIMIT_NUM = 9
		requestCode = 1001
		mWidth = App.displayW
		spanCount = 3
		photo = ""
	}

	// Resets the list to just the add placeholder. The adapter is built only on the first call and
	// later calls merely refresh it, so width and spanCount are captured into the cell sizes on
	// that first call.
	fun initData(baseActivity: BaseActivity, max: Int = 9, requestCode: Int = 1001, photo_num_tip_text: TextView? = null, mWidth: Int = App.displayW, spanCount: Int = 3, defaultAddImg: Int = R.drawable.jx_ziliao_shangchuanzhaopian, fragment: BaseFragment? = null, isVod: Boolean = false)
	{
		this.isVod = isVod
		this.defaultAddImg = defaultAddImg
		this.mWidth = mWidth
		this.spanCount = spanCount
		this.requestCode = requestCode
		SELECT_LIMIT_NUM = max
		mList.clear()
		isSelectAll = false
		val bean = PhotoListBean()
		bean.isAdd = true
		mList.add(bean)
		if (mAdapter == null)
		{
			val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_photo)
			mAdapter = initPhotoRecyclerAdapter(baseActivity, recyclerView, mList, photo_num_tip_text, fragment)
		} else
		{
			mAdapter!!.notifyDataSetChanged()
		}
	}

	// 获取实际数量
	fun getCurrentRealImgListSize(): Int = currentRealImgListSize
	// With a cap of 9, four photos plus the placeholder (size 5) gives 4; a full list of 9 with no
	// placeholder gives 9.
	val currentRealImgListSize: Int
		@JvmName("currentRealImgListSizeRef") get()
		{
			return if (isSelectAll) mList.size else mList.size - 1
		}

	// Removes the trailing placeholder, appends the picked items, then re-adds the placeholder if
	// under the cap. Example with cap 9: 3 photos plus add (size 4), then 6 picked, gives size 9,
	// so isSelectAll becomes true and no tile is added; picking 2 instead gives size 5, so the
	// placeholder returns as size 6.
	fun setData(baseActivity: BaseActivity, images: ArrayList<ImageItem>, photo_num_tip_text: TextView? = null, isNeedId: Boolean = false, fragment: BaseFragment? = null)
	{
		if (mAdapter == null)
		{
			val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_photo)
			mAdapter = initPhotoRecyclerAdapter(baseActivity, recyclerView, mList, photo_num_tip_text, fragment)
		}
		if (!isSelectAll)
		{
			if (mList.size > 0)
			{
				mList.removeAt(mList.size - 1)
			}
		}
		for (b in images)
		{
			val bean = PhotoListBean()
			if (isNeedId)
			{
				// A nonzero id makes deletion of this item go through the confirm dialog instead
				// of removing it at once.
				bean.id = bean.hashCode()
			}
			bean.isVideo = isVod
			// In video mode the click handler shows videoPath as the display image and plays
			// photoPath.
			bean.videoPath = b.name
			bean.photoPath = b.path
			mList.add(bean)
		}
		if (mList.size < SELECT_LIMIT_NUM)
		{
			isSelectAll = false
			// Keeps the drag callback's copy of the flag in step with this widget's.
			callback.setSelectAll(isSelectAll)
			val bean2 = PhotoListBean()
			bean2.isAdd = true
			mList.add(bean2)
		} else
		{
			isSelectAll = true
			callback.setSelectAll(isSelectAll)
		}
		mAdapter?.notifyDataSetChanged()
	}

	// Cell size example assuming 3x density and 1080 px width: padding 36, padding_w 6,
	// padding_right 30; width = (1080-36-30)/3 = 338, image 332 square, cell height 338+18 = 356.
	private fun initPhotoRecyclerAdapter(baseActivity: BaseActivity, photo_recycler_view: RecyclerView, mList: ArrayList<PhotoListBean>, photo_num_tip_text: TextView?, fragment: BaseFragment?): BaseRecyclerAdapter<PhotoListBean>
	{
		// Declared before the adapter because the long-click listener needs it, but created only
		// at the end, after the callback exists.
		lateinit var itemTouchHelper: ItemTouchHelper
		photo_recycler_view.isNestedScrollingEnabled = false
		val padding = StringUtil.dp2px(12f)//左边距
		val padding_bottom = StringUtil.dp2px(6f)//底部距离
		val padding_w = StringUtil.dp2px(2f)//图片间距
		val padding_right = padding - padding_w
		photo_recycler_view.setPadding(padding, 0, padding_right, 0)

		val width = (mWidth - padding - padding_right) / spanCount//每格宽度
		val width2 = width - padding_w//图片宽度
		val height2 = width + padding_bottom//图片高度
		// A local lateinit so the click handlers inside the object can reference this adapter; it
		// shadows the field of the same name.
		lateinit var mAdapter: BaseRecyclerAdapter<PhotoListBean>
		mAdapter = object : BaseRecyclerAdapter<PhotoListBean>(R.layout.item_add_photo, mList)
		{
			override fun getViewHolder(view: View): RecyclerView.ViewHolder
			{
				return MainViewHolder(view)
			}

			override fun initView(holder: RecyclerView.ViewHolder, position: Int)
			{
				if (holder is MainViewHolder)
				{
					val bean1 = mList!![position]
					val view = holder.itemView
					// Shows real count over cap: the list size when full, otherwise size minus the
					// placeholder.
					if (isSelectAll)
					{
						photo_num_tip_text?.text = mList!!.size.toString() + "/" + SELECT_LIMIT_NUM
					} else
					{
						photo_num_tip_text?.text = (mList!!.size - 1).toString() + "/" + SELECT_LIMIT_NUM
					}
					viewSetLayoutParamsWh(view.findViewById(R.id.img_layout), width, height2)//总的

					view.findViewById<FrameLayout>(R.id.img_layout).setPadding(0, 0, padding_w, padding_bottom)
					viewSetLayoutParamsWh(view.findViewById(R.id.img_photo), width2, width2)//图片

					if (bean1.isAdd)
					{
						// Clears both bitmap and drawable so a recycled holder that showed a photo
						// now shows only the add background.
						view.findViewById<ImageView>(R.id.img_photo).setImageBitmap(null)
						view.findViewById<ImageView>(R.id.img_photo).setImageDrawable(null)
						view.findViewById<ImageView>(R.id.img_photo).setBackgroundResource(defaultAddImg)
						view.findViewById<ImageView>(R.id.img_delete).visibility = View.GONE
						view.findViewById<ImageView>(R.id.video_tip_img).visibility = View.GONE

					} else
					{//设置大小
						// Drops the add background before loading the rounded image at the image's
						// size.
						view.findViewById<ImageView>(R.id.img_photo).setBackgroundResource(0)
						view.findViewById<ImageView>(R.id.img_photo).setImageDrawable(null)
						setImageURLRound(view.findViewById(R.id.img_photo), bean1.photoPath,
								StringUtil.dp2px(6f), false, width2, width2, view.findViewById(R.id.gif_tip_text))
						view.findViewById<ImageView>(R.id.img_delete).visibility = View.VISIBLE
						if (bean1.isVideo)
						{
							view.findViewById<ImageView>(R.id.video_tip_img).visibility = View.VISIBLE
						} else
						{
							view.findViewById<ImageView>(R.id.video_tip_img).visibility = View.GONE
						}
					}

					//删除点击
					view.findViewById<ImageView>(R.id.img_delete).setOnClickListener(object : View.OnClickListener
					{
						override fun onClick(v: View)
						{
							if (!FastClickUtil.isFastClick())
							{
								// Reads the holder's current position at click time, because
								// earlier removals shift items after this holder was bound.
								val position = mAdapter.getRealPosition(holder)//防止删除使其他控件带动
								val bean = mList!![position]
								// A saved item (nonzero id) needs confirmation; freshly picked
								// items without an id are removed immediately.
								if (bean.id != 0)
								{
									val fragment = AppTipDialogFragment.newInstance("确定删除该照片吗？")
									fragment.setOnDismissListener(object : BaseDialogFragment.OnDismissListener
									{
										override fun onConfirmClick()
										{
											mListDelete.add(bean)
											mList.removeAt(position)
											mAdapter.notifyItemRemoved(position)
											// Removing from a full list frees a slot, so the
											// placeholder is appended and the whole list
											// refreshed.
											if (isSelectAll)
											{
												isSelectAll = false
												callback.setSelectAll(isSelectAll)
												val bean2 = PhotoListBean()
												bean2.isAdd = true
												mList.add(bean2)
												mAdapter.notifyDataSetChanged()
											}
											// After any deletion the placeholder is present, so
											// size minus one is the real count.
											photo_num_tip_text?.text = (mList!!.size - 1).toString() + "/" + SELECT_LIMIT_NUM
										}
									})
									fragment.show(baseActivity.supportFragmentManager, AppTipDialogFragment::class.java.name)
								} else
								{
									mList.removeAt(position)
									mAdapter.notifyItemRemoved(position)
									if (isSelectAll)
									{
										isSelectAll = false
										callback.setSelectAll(isSelectAll)
										val bean2 = PhotoListBean()
										bean2.isAdd = true
										mList.add(bean2)
										mAdapter.notifyDataSetChanged()
									}
									photo_num_tip_text?.text = (mList!!.size - 1).toString() + "/" + SELECT_LIMIT_NUM
								}
							}
						}
					})
				}
			}
		}
		mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener
		{
			override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder)
			{
				// Only real items start a drag; the add tile stays put.
				val bean = mList[position]
				if (!bean.isAdd)
				{
					itemTouchHelper.startDrag(holder)
				}
			}

			override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder)
			{
				if (holder is MainViewHolder)
				{
					if (!FastClickUtil.isFastClick())
					{
						val position = mAdapter.getRealPosition(holder)
						val imgBean = mList!![position]
						if (imgBean.isAdd)
						{//添加图片
							photoClick(baseActivity, fragment)
						} else if (isVod)
						{
							val bean = DataInfoBean()
							bean.photo = imgBean.videoPath//展示图
							bean.url = imgBean.photoPath//播放的视频
							VideoPlayFragmentActivity.newInstance(baseActivity, bean, 0, true)
						} else
						{//查看原图
							val view = holder.itemView
							val imageInfo: MutableList<ImageInfo> = ArrayList()

							// Each ImageInfo takes the clicked view's size and window position;
							// the status bar height is subtracted from y.
							if (isSelectAll)
							{//不去掉添加图片
								for (bean in mList)
								{
									val info = ImageInfo()
									info.bigImageUrl = bean.photoPath
									info.thumbnailUrl = bean.photoPath
									info.imageViewWidth = view.findViewById<ImageView>(R.id.img_photo).width
									info.imageViewHeight = view.findViewById<ImageView>(R.id.img_photo).height
									val points = IntArray(2)
									view.findViewById<ImageView>(R.id.img_photo).getLocationInWindow(points)
									info.imageViewX = points[0]
									info.imageViewY = points[1] - AppUtil.getStatusBar(baseActivity)
									imageInfo.add(info)
								}
							} else
							{
								for (i in mList.indices)
								{//去掉添加图片
									val bean = mList[i]
									// The last index is the add placeholder and is left out of the
									// preview list.
									if (i < mList.size - 1)
									{
										val info = ImageInfo()
										info.bigImageUrl = bean.photoPath
										info.thumbnailUrl = bean.photoPath
										info.imageViewWidth = view.findViewById<ImageView>(R.id.img_photo).width
										info.imageViewHeight = view.findViewById<ImageView>(R.id.img_photo).height
										val points = IntArray(2)
										view.findViewById<ImageView>(R.id.img_photo).getLocationInWindow(points)
										info.imageViewX = points[0]
										info.imageViewY = points[1] - AppUtil.getStatusBar(baseActivity)
										imageInfo.add(info)
									}
								}
							}

							val intent = Intent(baseActivity, MyImagePreviewActivity::class.java)
							val bundle = Bundle()
							bundle.putSerializable("IMAGE_INFO", imageInfo as Serializable)
							// Real items precede the placeholder, so the mList index of the tapped
							// item is also its index in imageInfo.
							bundle.putInt("CURRENT_ITEM", position)
							intent.putExtras(bundle)
							baseActivity.startActivity(intent)
							baseActivity.overridePendingTransition(0, 0)
						}
					}
				}
			}
		})
		val manager = GridLayoutManager(baseActivity, spanCount)
		manager.orientation = LinearLayoutManager.VERTICAL
		// Removes the change animation so notifyDataSetChanged redraws cells without a cross-fade.
		photo_recycler_view.itemAnimator!!.changeDuration = 0
		photo_recycler_view.layoutManager = manager
		photo_recycler_view.adapter = mAdapter
		mAdapter.setIsLongClick(true)
		// The callback receives this same list and adapter, so dragging reorders mList itself.
		callback = MyItemTouchHelperCallBack(baseActivity, mList, mAdapter)
		itemTouchHelper = ItemTouchHelper(callback)
		itemTouchHelper.attachToRecyclerView(photo_recycler_view)
		return mAdapter
	}

	private fun photoClick(baseActivity: BaseActivity, fragment: BaseFragment?)
	{
		imagePicker.isCrop = false// 不进行裁剪
		imagePicker.isMultiMode = true// 开启多选
		imagePicker.isShowCamera = true// 显示拍照按钮
		// Picker limit is cap minus list size plus the placeholder slot: cap 9, four photos plus
		// add (size 5) gives 9-5+1 = 5 more.
		imagePicker.selectLimit = SELECT_LIMIT_NUM - mList.size + 1//总数减去已选的加上删除的占位
		if (SELECT_LIMIT_NUM - mList.size + 1 == 0)
		{
			baseActivity.showToast("最多选择" + SELECT_LIMIT_NUM + "张")
		} else
		{
			uploadPhoto(baseActivity, fragment)
		}
	}

	@SuppressLint("InflateParams")
	private fun uploadPhoto(baseActivity: BaseActivity, fragment: BaseFragment?)//相册
	{
		// Videos go through the permission-gated PictureSelector. Photos open the grid activity,
		// started from the fragment when one is given so the result reaches that fragment.
		if (isVod)
		{
			initVodSelector(baseActivity, fragment)
		} else
		{
			val intent = Intent(baseActivity, MyImageGridActivity::class.java)
			if (fragment != null)
			{
				fragment.startActivityForResult(intent, requestCode)
			} else
			{
				baseActivity.startActivityForResult(intent, requestCode)
			}
			baseActivity.overridePendingTransition(0, 0)
		}
	}

	// Stores the string, then posts an event tagged with the activity's hashCode and this widget's
	// requestCode so subscribers can tell which widget it came from.
	internal fun pushEvent(baseActivity: BaseActivity, photo: String)
	{
		this.photo = photo
		val media = PhotoSelectEvent()
		media.eventType = baseActivity.hashCode().toString()
		media.requestCode = requestCode
		media.photo = photo
		EventBus.getDefault().post(media)
	}

	// Shows a non-cancelable loading state and splits the list: every path goes into imgPostUrl in
	// display order, and paths not starting with "http" (case-insensitive) are also queued in
	// imgPostUrlTemp for upload.
	fun requestUploadPhoto(baseActivity: BaseActivity)//先上传图片，再发送结果
	{
		AppUtil.hideInput(baseActivity)
		baseActivity.setLoading(true, cancelable = false)
		val imgPostUrl: MutableList<String> = ArrayList()
		val imgPostUrlTemp: MutableList<String> = ArrayList()
		if (isSelectAll)
		{///不去掉添加图片
			for (i in mList.indices)
			{
				imgPostUrl.add(mList[i].photoPath)
				if (!mList[i].photoPath.startsWith("http", true))
				{
					imgPostUrlTemp.add(mList[i].photoPath)
				}
			}
		} else
		{///去掉添加图片
			for (i in 0..mList.size - 2)
			{
				imgPostUrl.add(mList[i].photoPath)
				if (!mList[i].photoPath.startsWith("http", true))
				{
					imgPostUrlTemp.add(mList[i].photoPath)
				}
			}
		}
		// With nothing local to upload, the current paths are joined and posted at once; both
		// branches produce the same string.
		if (imgPostUrlTemp.size == 0)
		{//图片未改变
			var photos = ""
			if (mListDelete.isEmpty())
			{
				for (s in imgPostUrl)
				{
					if (TextUtils.isEmpty(photos))
					{
						photos += s
					} else
					{
						photos += "," + s
					}
				}
				pushEvent(baseActivity, photos)
			} else
			{
				for (s in imgPostUrl)
				{
					if (TextUtils.isEmpty(photos))
					{
						photos += s
					} else
					{
						photos += "," + s
					}
				}
				pushEvent(baseActivity, photos)
			}

		} else
		{
			var imgSize = imgPostUrlTemp.size
			for (i in imgPostUrlTemp.indices)
			{
				if (isVod)
				{//视频上传
					val client = baseActivity.app().oss()
					val path = imgPostUrlTemp[i]
					client.upload(path, Constant.DIR_VOD, object : OSSUploadProgressCallback
					{
						override fun onUploading(current: Int, currentSize: String, totalSize: String)
						{
							// Forwards the upload percentage to the loading indicator.
							baseActivity.runOnUiThread { baseActivity.setLoading(true, cancelable = false, showMsg = true, progress = current) }
						}

						override fun onSuccess(name: String, path: String)
						{
							// Each upload ends on its own worker thread: the count is kept on the UI thread, so the last one hands on once.
							baseActivity.runOnUiThread {
							imgSize--
							if (imgPostUrl.contains(path))
							{
								imgPostUrl[imgPostUrl.indexOf(path)] = name
							}
							if (imgSize == 0)
							{
								var photos = ""
								for (s in imgPostUrl)
								{
									if (TextUtils.isEmpty(photos))
									{
										photos += s
									} else
									{
										photos += "," + s
									}
								}
								LogUtil.show("--------------$photos", "picture")
								// The video path refreshes the loading state without its message
								// before posting; the image path posts without touching it.
								baseActivity.runOnUiThread { baseActivity.setLoading(true, cancelable = false, showMsg = false) }
								pushEvent(baseActivity, photos)
							}
							}
						}

						// A failure does not decrement imgSize, so no event is posted for that
						// batch after the toast and loading reset.
						override fun onFail()
						{
							baseActivity.runOnUiThread {

								baseActivity.showToast("上传视频失败")
								baseActivity.setLoading(false)
							}
						}
					})
				} else
				{//图片上传
					val client = baseActivity.app().oss()
					val path = imgPostUrlTemp[i]
					client.upload(path, Constant.DIR_IMG, object : OSSUploadProgressCallback
					{
						override fun onUploading(current: Int, currentSize: String, totalSize: String)
						{
						}

						override fun onSuccess(name: String, path: String)
						{
							baseActivity.runOnUiThread {
							imgSize--
							if (imgPostUrl.contains(path))
							{
								imgPostUrl[imgPostUrl.indexOf(path)] = name
							}
							if (imgSize == 0)
							{
								var photos = ""
								for (s in imgPostUrl)
								{
									if (TextUtils.isEmpty(photos))
									{
										photos += s
									} else
									{
										photos += "," + s
									}
								}
								LogUtil.show("--------------$photos", "picture")
								pushEvent(baseActivity, photos)
							}
							}
						}

						override fun onFail()
						{
							baseActivity.runOnUiThread {

								baseActivity.showToast("上传图片失败")
								baseActivity.setLoading(false)
							}
						}
					})
				}
			}
		}
	}

	// Requests storage read and write permissions, then opens a multi-select video gallery. Its
	// maximum is imagePicker.selectLimit, which photoClick sets just before this runs. The result
	// returns under requestCode.
	private fun initVodSelector(mContext: BaseActivity, fragment: BaseFragment?)
	{
		StringUtil.requestPermissions(mContext, object : BasePermission
		{
			override fun grantPermission(permissionName: String)
			{
				val pictureSelector = if (fragment != null)
				{
					PictureSelector.create(fragment)
				} else
				{
					PictureSelector.create(mContext)
				}
				pictureSelector.openGallery(PictureMimeType.ofVideo())
						.theme(R.style.picture_QQ_style)// 主题样式
						.maxSelectNum(imagePicker.selectLimit)// 最大图片选择数量
						.previewImage(true)// 是否可预览图片
						.previewVideo(true)// 是否可预览视频
						.minSelectNum(1)// 最小选择数量
						.imageSpanCount(spanCount)// 每行显示个数
						.selectionMode(2)// 多选
						.isCamera(false)// 是否显示拍照按钮
						.isGif(true)// 是否显示gif图片
						.isZoomAnim(true)// 图片列表点击 缩放效果
						.enableCrop(false)// 是否裁剪
						.compress(true)// 是否压缩
						.synOrAsy(true)//同步true或异步false 压缩
						.videoMaxSize(100)
						.minimumCompressSize(100)// 小于100kb的图片不压缩
						.forResult(requestCode)//结果回调onActivityResult code
			}

			// Both denial paths show the same dialog pointing the user to the app's permission
			// settings.
			override fun deniedAskPermission(permissionName: String)
			{
				mContext.showPermissionDialog("需要访问 \"外部存储器\", 请到 \"应用信息 -> 权限\" 中设置！")
			}

			override fun deniedNoAskPermission(permissionName: String)
			{
				mContext.showPermissionDialog("需要访问 \"外部存储器\", 请到 \"应用信息 -> 权限\" 中设置！")
			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
	}
}
