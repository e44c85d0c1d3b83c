/*
 * Queries the media store once in onCreate, before any view exists, then builds the whole screen
 * in code: a bar with back and done labels over a four-column grid. Taps go through onItemClick.
 * In single mode it returns one image at once; otherwise it edits the selected list, rebinds the
 * tapped cell and refreshes the done label through updateDone. The activity and its inner
 * GridAdapter share images and selected, and returnItems ends the activity with the result.
 */
package cn.beldarix.baseframe.widget.imagepick

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cn.beldarix.baseframe.R
import com.bumptech.glide.Glide
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem

/**
 * Picks photos from the device's gallery, newest first, in a four-column grid. In single mode a
 * tap returns that photo; in multi mode taps mark up to the picker's selectLimit photos and
 * "完成" returns them. The result comes back with RESULT_CODE_ITEMS under EXTRA_RESULT_ITEMS.
 */
class MyImageGridActivity : Activity() {
    private val images = ArrayList<ImageItem>()
    private val selected = ArrayList<ImageItem>()
    private lateinit var doneText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picker = ImagePicker.getInstance()
        loadImages()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val bar = LinearLayout(this)
        bar.setBackgroundColor(resources.getColor(R.color.main_color))
        bar.gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.dp_12)
        val back = barText("返回", padding)
        back.setOnClickListener { finish() }
        doneText = barText("", padding)
        doneText.gravity = Gravity.END
        // The done label is created in both modes but shown only in multi mode, where the
        // selection must be confirmed.
        doneText.visibility = if (picker.isMultiMode) View.VISIBLE else View.GONE
        doneText.setOnClickListener { returnItems(selected) }
        bar.addView(back)
        bar.addView(doneText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(bar)
        val recycler = RecyclerView(this)
        recycler.layoutManager = GridLayoutManager(this, 4)
        // Each cell's side is a quarter of the screen width, matching the four columns: a 1080 px
        // screen gives 270 px square cells.
        recycler.adapter = GridAdapter(resources.displayMetrics.widthPixels / 4)
        root.addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        // Runs after doneText is assigned. It writes the starting count and disables the label.
        updateDone()
    }

    private fun barText(text: String, padding: Int) = TextView(this).apply {
        this.text = text
        setTextColor(Color.WHITE)
        textSize = 16f
        setPadding(padding, padding, padding, padding)
    }

    private fun loadImages() {
        // Column 0 is the file path and column 1 the display name, in the order of the projection.
        // A null cursor leaves the grid empty. The query runs synchronously inside onCreate.
        val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME), null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC") ?: return
        cursor.use {
            while (it.moveToNext()) {
                val item = ImageItem()
                item.path = it.getString(0)
                item.name = it.getString(1)
                images.add(item)
            }
        }
    }

    private fun updateDone() {
        doneText.text = "完成(${selected.size}/${ImagePicker.getInstance().selectLimit})"
        // The label is disabled while nothing is selected, so confirming never returns an empty
        // list.
        doneText.isEnabled = selected.isNotEmpty()
    }

    private fun returnItems(items: List<ImageItem>) {
        // The result rides on this activity's own launch intent as a new ArrayList of the items,
        // with RESULT_CODE_ITEMS as the result code.
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, ArrayList(items)))
        finish()
    }

    private fun onItemClick(item: ImageItem, position: Int, adapter: GridAdapter) {
        val picker = ImagePicker.getInstance()
        // In single mode the tapped image is returned at once and nothing else runs.
        if (!picker.isMultiMode) return returnItems(listOf(item))
        // A second tap on a selected image deselects it. At the limit, for example 9 of 9 chosen,
        // a new pick only shows a toast and selected stays unchanged.
        if (selected.contains(item)) {
            selected.remove(item)
        } else if (selected.size >= picker.selectLimit) {
            Toast.makeText(this, "最多选择${picker.selectLimit}张", Toast.LENGTH_SHORT).show()
        } else {
            selected.add(item)
        }
        // Rebinds the cell so its overlay matches the new selection state; this also runs when
        // only the toast was shown.
        adapter.notifyItemChanged(position)
        updateDone()
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations makes closing instant.
        overridePendingTransition(0, 0)
    }

    private inner class GridAdapter(private val size: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Keeps the RGB of main_color and sets alpha to 0x80, about half. For example, 0xFF3366CC
         * becomes 0x803366CC. It is used as the selected cell's foreground.
         */
        private val mark = ColorDrawable((resources.getColor(R.color.main_color) and 0x00FFFFFF) or 0x80000000.toInt())

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cell = FrameLayout(parent.context)
            cell.layoutParams = RecyclerView.LayoutParams(size, size)
            val image = ImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            cell.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = images[position]
            val cell = holder.itemView as FrameLayout
            Glide.with(this@MyImageGridActivity).load(item.path).into(cell.getChildAt(0) as ImageView)
            cell.foreground = if (selected.contains(item)) mark else null
            // Reads adapterPosition at tap time instead of the bound position, so the position
            // current when tapped is rebound.
            cell.setOnClickListener { onItemClick(item, holder.adapterPosition, this) }
        }

        override fun getItemCount() = images.size
    }
}
