/*
 * Lays out up to nine image URLs in a grid of three rows of cells inflated from one layout, and
 * opens a full-screen preview when a cell is tapped. Construction inflates the layout into this
 * view and computes maxWidth from the display width, and every later call to setNineImage reads
 * that width. setNineImage hides every row and cell, binds tap handlers, picks a layout by list
 * size and isSmaller, and sends each URL through setImage, which sizes a cell and passes the URL
 * to the shared setImageURLRound loader. A tap builds an ImageInfo entry for every URL in the list
 * and hands them, with the tapped index, to MyImagePreviewActivity.
 */
package cn.beldarix.baseframe.widget.nine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import com.lzy.ninegrid.ImageInfo

/**
 * mContext is kept as a property so the tap handler can start the preview activity and read the
 * status bar height later. The (Context, AttributeSet) constructor is the one the XML inflater
 * calls, so the view can be declared in a layout or built in code.
 */
class NineImageView(private val mContext: Context, attributeSet: AttributeSet? = null) : LinearLayout(mContext, attributeSet) {
    /**
     * Usable width in pixels that every cell size is derived from. It is set once in init, but it
     * is a public var, so a caller can change it before setNineImage, which reads it on each call.
     */
    var maxWidth = 0
    /**
     * Holds what inflate returns when given this as root, which is this view itself. The
     * findViewById calls in setNineImage therefore search this view's own children.
     */
    private lateinit var view:View
    init {
        // Runs after the primary constructor has stored mContext, which init() needs for the
        // inflater.
        init()
    }
    private fun init() {
        // Inflating with this as root attaches the layout's rows and cells directly under this
        // LinearLayout. This must happen before setNineImage runs, because every row and cell
        // lookup goes through view.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_nine_imageview, this)
        // Both directions wrap content, so this view's size follows the cells that setNineImage
        // sizes explicitly.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // getDimension returns a float pixel value for the current density, and toInt drops any
        // fraction.
        val space = resources.getDimension(R.dimen.dp_2).toInt()
        val dp12 = resources.getDimension(R.dimen.dp_12).toInt()
        // The display width minus two dp_12 and two dp_2 dimensions. For example, a 1080 px
        // display where those dimensions resolve to 36 px and 6 px gives 1080 - 72 - 12 = 996 px,
        // the same 996 used in the single-image example below.
        maxWidth = App.getDisplayW() - (dp12 * 2) - (space * 2)
    }

    /**
     * Makes one cell visible, hides its overflow label and sizes its inner image to overrideWidth
     * by overrideHeight. It then passes url, radius, isSkipCache, the same size and the cell's
     * tipText to setImageURLRound. It always hides moreNumText, so any code that shows the label
     * must run after this call, as the collapsed one-row case does for the third cell.
     */
    private fun setImage(imageItem: NineImgItem, url: String, radius: Int, isSkipCache: Boolean , overrideWidth: Int, overrideHeight: Int) {
        imageItem.visibility = View.VISIBLE
        // Resetting the label here means a cell reused from an earlier call does not keep a stale
        // "+N" count.
        imageItem.moreNumText.visibility = View.GONE
        // Only the inner image is sized here. Each caller sizes the outer NineImgItem itself with
        // the same numbers just before calling this method.
        viewSetLayoutParamsWh(imageItem.imageItem, overrideWidth, overrideHeight)
        imageItem.imageItem.setImageURLRound(url, radius, isSkipCache, overrideWidth, overrideHeight,imageItem.tipText)
    }

    /**
     * Binds a tap on one cell's image to opening the preview at position within list.
     * setOnClickListener replaces any earlier listener on the same view, so the last call wins.
     * The four-image layout relies on this to rebind cells 4 and 5.
     */
    private fun addImageClick(imageView: ImageView, position: Int, list: List<String>) {
        imageView.setOnClickListener {
            // The list is rebuilt on every tap, so sizes and positions are read at tap time rather
            // than when the listener was set.
            val listImgInfo = ArrayList<ImageInfo>()
            // Every URL in the list gets an entry, so the preview receives all images even when
            // the grid draws only some of them. Each URL is used as both the big image and the
            // thumbnail address.
            for (it in list) {
                val imageInfo = ImageInfo()
                imageInfo.bigImageUrl = it
                imageInfo.thumbnailUrl = it
                // Every entry gets the width, height and position of the tapped view, not of the
                // cell that shows that entry's URL.
                imageInfo.imageViewWidth = imageView.width
                imageInfo.imageViewHeight = imageView.height
                val points = IntArray(2)
                // getLocationInWindow fills points with the view's x at index 0 and y at index 1,
                // in window coordinates.
                imageView.getLocationInWindow(points)
                imageInfo.imageViewX = points[0]
                // The status bar height is subtracted from y. For example, a view at window y 500
                // with a 72 px status bar is recorded at 428.
                imageInfo.imageViewY = points[1] - AppUtil.getStatusBar(mContext)
                listImgInfo.add(imageInfo)
            }
            val intent = Intent(mContext, MyImagePreviewActivity::class.java)
            val bundle = Bundle()
            // putSerializable stores the whole ArrayList, so every ImageInfo inside it must be
            // serializable for the bundle to be written. The preview gets the list under
            // "IMAGE_INFO" and the start index under "CURRENT_ITEM".
            bundle.putSerializable("IMAGE_INFO", listImgInfo)
            bundle.putInt("CURRENT_ITEM", position)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
            // overridePendingTransition(0, 0) turns off the default window animation for this
            // launch. It is an Activity method, so it is called only when mContext is an Activity.
            if (mContext is Activity) {
                (mContext as Activity).overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Fills the grid from list. imgWidth and imgHeight affect only a single image and fall back to
     * 80% of maxWidth when 0. isSmaller shrinks the cells to maxWidth / 3.2 for two or three
     * images, and above three it collapses the grid to one row with a "+N" count. The method can
     * be called again on the same view, because it resets every row and cell first.
     */
    fun setNineImage(list: List<String>, imgWidth: Int = 0, imgHeight: Int = 0, isSmaller: Boolean = false) {
        // Hiding all rows and cells first means a shorter list leaves nothing from a previous call
        // visible. An empty list ends with everything hidden.
        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.nine_img_layout2).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.nine_img_layout3).visibility = View.GONE
        view.findViewById<NineImgItem>(R.id.nine_img1).visibility = View.GONE
        view.findViewById<NineImgItem>(R.id.nine_img2).visibility = View.GONE
        view.findViewById<NineImgItem>(R.id.nine_img3).visibility = View.GONE
        view.findViewById<NineImgItem>(R.id.nine_img4).visibility = View.GONE
        view.findViewById<NineImgItem>(R.id.nine_img5).visibility = View.GONE
        view.findViewById<NineImgItem>(R.id.nine_img6).visibility = View.GONE
        view.findViewById<NineImgItem>(R.id.nine_img7).visibility = View.GONE
        view.findViewById<NineImgItem>(R.id.nine_img8).visibility = View.GONE
        view.findViewById<NineImgItem>(R.id.nine_img9).visibility = View.GONE
        // One corner radius for every cell, converted from 6 dp to pixels by StringUtil.dp2px.
        val radius = StringUtil.dp2px(6.0f)
        // For an empty list nothing is bound or shown.
        if (list.isNotEmpty()) {
            // Cell N opens the preview at index N - 1. All nine cells are bound even when fewer
            // images exist, but cells left GONE cannot be tapped.
            addImageClick(view.findViewById<NineImgItem>(R.id.nine_img1).imageItem, 0, list)
            addImageClick(view.findViewById<NineImgItem>(R.id.nine_img2).imageItem, 1, list)
            addImageClick(view.findViewById<NineImgItem>(R.id.nine_img3).imageItem, 2, list)
            addImageClick(view.findViewById<NineImgItem>(R.id.nine_img4).imageItem, 3, list)
            addImageClick(view.findViewById<NineImgItem>(R.id.nine_img5).imageItem, 4, list)
            addImageClick(view.findViewById<NineImgItem>(R.id.nine_img6).imageItem, 5, list)
            addImageClick(view.findViewById<NineImgItem>(R.id.nine_img7).imageItem, 6, list)
            addImageClick(view.findViewById<NineImgItem>(R.id.nine_img8).imageItem, 7, list)
            addImageClick(view.findViewById<NineImgItem>(R.id.nine_img9).imageItem, 8, list)

            // With isSmaller and more than three images, only row 1 is used. Cells 1 to 3 show the
            // first three images, and the third cell also shows how many were left out. Images
            // from index 3 on are not drawn, but they are still in the list a tap passes to the
            // preview.
            if(isSmaller&&list.size>3){
                view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility=  View.VISIBLE
                // In this branch isSmaller is true, so width is maxWidth / 3.2. For example, 996 /
                // 3.2 = 311.25, which truncates to 311 px. Height is the same, so cells are
                // square.
                val width=  if(isSmaller) (maxWidth/3.2f).toInt() else maxWidth/3
                val height=width
                // Only indices 0 to 2 match the when below, so later URLs are skipped silently.
                list.forEachIndexed { index, url ->
                    when (index) {
                        0 -> {
                            viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                            setImage(view.findViewById<NineImgItem>(R.id.nine_img1), url, radius, false, width, height)
                        }
                        1 -> {
                            viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img2), width, height)
                            setImage(view.findViewById<NineImgItem>(R.id.nine_img2), url, radius,false, width, height)
                        }
                        2 -> {
                            viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img3), width, height)
                            setImage(view.findViewById<NineImgItem>(R.id.nine_img3), url, radius,false, width, height)
                            // Third cell shows how many images are hidden beyond it
                            viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img3).moreNumText, width, height)
                            view.findViewById<NineImgItem>(R.id.nine_img3).moreNumText.visibility = View.VISIBLE
                            // The count is the number of URLs beyond the first three. For example,
                            // 7 URLs give "+4".
                            view.findViewById<NineImgItem>(R.id.nine_img3).moreNumText.text = "+${list.size-3}"
                        }
                    }
                }

            }else{
                // This branch is reached when isSmaller is false or there are three images or
                // fewer. Because the list is not empty here, the final else covers nine or more.
                when (list.size) {
                    // A single image uses only row 1 and ignores isSmaller.
                    1 -> {
                        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.VISIBLE
                        // With exactly one element, this loop body runs once.
                        list.forEach {
                            val width = if (imgWidth == 0) (maxWidth * 0.8f).toInt() else imgWidth
                            // A lone image takes its width from imgWidth and its height from
                            // imgHeight. Each falls back to 80% of maxWidth when it is 0. For
                            // example, 996 * 0.8 gives 796 px.
                            val height = if (imgHeight == 0) (maxWidth * 0.8f).toInt() else imgHeight
                            // imgWidth and imgHeight can make a lone image non-square. For
                            // example, imgWidth 600 with imgHeight 0 and a maxWidth of 996 gives
                            // 600 by 796 px.
                            viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                            setImage(view.findViewById<NineImgItem>(R.id.nine_img1), it, radius,false, width, height)
                        }
                    }
                    2 -> {
                        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.VISIBLE
                        // Two images use square cells: maxWidth / 3 = 332 px for a maxWidth of
                        // 996, or 311 px when isSmaller is set. Cell 3 stays hidden.
                        val width=  if(isSmaller) (maxWidth/3.2f).toInt() else maxWidth/3
                        val height=width
                        list.forEachIndexed { index, url ->
                            if (index == 0) {
                                viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                                setImage(view.findViewById<NineImgItem>(R.id.nine_img1), url, radius,false, width, height)
                            } else if (index == 1) {
                                viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img2), width, height)
                                setImage(view.findViewById<NineImgItem>(R.id.nine_img2), url, radius,false, width, height)
                            }
                        }
                    }
                    3 -> {
                        // Three images fill row 1. isSmaller still applies here because the list
                        // has no more than three images.
                        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.VISIBLE
                        val width= if(isSmaller) (maxWidth/3.2f).toInt() else maxWidth/3
                        val height=width
                        list.forEachIndexed { index, url ->
                            when (index) {
                                0 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img1), url, radius,false, width, height)
                                }
                                1 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img2), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img2), url, radius,false, width, height)
                                }
                                2 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img3), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img3), url, radius,false, width, height)
                                }
                            }
                        }
                    }
                    4 -> {
                        // Four images are laid out as a 2x2 grid using cells 1, 2, 4 and 5
                        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.nine_img_layout2).visibility = View.VISIBLE
                        // From this case on, isSmaller is always false, since isSmaller with more
                        // than three images took the branch above. Every cell is therefore
                        // maxWidth / 3 square.
                        list.forEachIndexed { index, url ->
                            val width = maxWidth / 3
                            val height = maxWidth / 3
                            when (index) {
                                0 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img1), url, radius,false, width, height)
                                }
                                1 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img2), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img2), url, radius,false, width, height)
                                }
                                2 -> {
                                    // The third image goes to cell 4, which is shown once row 2 is
                                    // visible. Cell 3 stays hidden, which leaves the 2x2 block.
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img4), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img4), url, radius,false, width, height)
                                    // Cell 4 was bound to index 3 above. Without this rebinding,
                                    // tapping the third image would open the preview at the
                                    // fourth.
                                    addImageClick(view.findViewById<NineImgItem>(R.id.nine_img4).imageItem, 2, list)
                                }
                                3 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img5), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img5), url, radius,false, width, height)
                                    // Cell 5 is likewise rebound from index 4 to 3. With only four
                                    // URLs, index 4 would be past the end of the list sent to the
                                    // preview.
                                    addImageClick(view.findViewById<NineImgItem>(R.id.nine_img5).imageItem, 3, list)
                                }
                            }
                        }
                    }
                    // Five images fill rows 1 and 2 in order, and cell 6 stays hidden.
                    5 -> {
                        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.nine_img_layout2).visibility = View.VISIBLE
                        list.forEachIndexed { index, url ->
                            val width = maxWidth / 3
                            val height = maxWidth / 3
                            when (index) {
                                0 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img1), url, radius,false, width, height)
                                }
                                1 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img2), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img2), url, radius,false, width, height)
                                }
                                2 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img3), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img3), url, radius,false, width, height)
                                }
                                3 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img4), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img4), url, radius,false, width, height)
                                }
                                4 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img5), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img5), url, radius,false, width, height)
                                }
                            }
                        }
                    }
                    // Six images fill rows 1 and 2 completely, cells 1 to 6 in list order.
                    6 -> {
                        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.nine_img_layout2).visibility = View.VISIBLE
                        list.forEachIndexed { index, url ->
                            val width = maxWidth / 3
                            val height = maxWidth / 3
                            when (index) {
                                0 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img1), url, radius,false, width, height)
                                }
                                1 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img2), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img2), url, radius,false, width, height)
                                }
                                2 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img3), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img3), url, radius,false, width, height)
                                }
                                3 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img4), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img4), url, radius,false, width, height)
                                }
                                4 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img5), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img5), url, radius,false, width, height)
                                }
                                5 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img6), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img6), url, radius,false, width, height)
                                }
                            }
                        }
                    }
                    // Seven images also open row 3 and fill cells in order, so cells 8 and 9 stay
                    // hidden.
                    7 -> {
                        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.nine_img_layout2).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.nine_img_layout3).visibility = View.VISIBLE
                        list.forEachIndexed { index, url ->
                            val width = maxWidth / 3
                            val height = maxWidth / 3
                            when (index) {
                                0 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img1), url, radius,false, width, height)
                                }
                                1 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img2), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img2), url, radius,false, width, height)
                                }
                                2 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img3), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img3), url, radius,false, width, height)
                                }
                                3 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img4), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img4), url, radius,false, width, height)
                                }
                                4 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img5), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img5), url, radius,false, width, height)
                                }
                                5 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img6), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img6), url, radius,false, width, height)
                                }
                                6 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img7), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img7), url, radius,false, width, height)
                                }
                            }
                        }
                    }
                    // Eight images fill every cell except cell 9.
                    8 -> {
                        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.nine_img_layout2).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.nine_img_layout3).visibility = View.VISIBLE
                        list.forEachIndexed { index, url ->
                            val width = maxWidth / 3
                            val height = maxWidth / 3
                            when (index) {
                                0 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img1), url, radius,false, width, height)
                                }
                                1 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img2), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img2), url, radius,false, width, height)
                                }
                                2 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img3), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img3), url, radius,false, width, height)
                                }
                                3 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img4), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img4), url, radius,false, width, height)
                                }
                                4 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img5), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img5), url, radius,false, width, height)
                                }
                                5 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img6), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img6), url, radius,false, width, height)
                                }
                                6 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img7), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img7), url, radius,false, width, height)
                                }
                                7 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img8), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img8), url, radius,false, width, height)
                                }
                            }
                        }
                    }
                    else -> {
                        // Nine or more images show all three rows. Only indices 0 to 8 are drawn,
                        // and no count of the rest is shown in this branch, though a tap still
                        // sends every URL to the preview.
                        view.findViewById<LinearLayout>(R.id.nine_img_layout1).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.nine_img_layout2).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.nine_img_layout3).visibility = View.VISIBLE
                        list.forEachIndexed { index, url ->
                            val width = maxWidth / 3
                            // With maxWidth 996, each cell is 332 px. Three cells take 996 px, and
                            // together with the two dp_2 gaps and two dp_12 margins from the
                            // example in init, that is 996 + 12 + 72 = 1080 px, the full display
                            // width.
                            val height = maxWidth / 3
                            when (index) {
                                0 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img1), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img1), url, radius,false, width, height)
                                }
                                1 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img2), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img2), url, radius,false, width, height)
                                }
                                2 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img3), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img3), url, radius,false, width, height)
                                }
                                3 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img4), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img4), url, radius,false, width, height)
                                }
                                4 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img5), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img5), url, radius,false, width, height)
                                }
                                5 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img6), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img6), url, radius,false, width, height)
                                }
                                6 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img7), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img7), url, radius,false, width, height)
                                }
                                7 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img8), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img8), url, radius,false, width, height)
                                }
                                8 -> {
                                    viewSetLayoutParamsWh(view.findViewById<NineImgItem>(R.id.nine_img9), width, height)
                                    setImage(view.findViewById<NineImgItem>(R.id.nine_img9), url, radius,false, width, height)
                                }
                            }
                        }
                    }
                }
            }

        }

    }
}
