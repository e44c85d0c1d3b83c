/*
 * When the list's bottom edge moves up, this scrolls the chat list to its last item after 200 ms.
 * The adapter sits in a Ref.ObjectRef, so it is read when the callback fires, not when the
 * listener is built.
 */
package homeapp.hzy.app.module.chat

import android.view.View

import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView

import kotlin.jvm.internal.Ref

class ChatRecyclerLayoutChangeListener (private val mAdapter: Ref.ObjectRef<ChatRecyclerAdapter>, private val recyclerView: HeaderRecyclerView):View.OnLayoutChangeListener{
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Layout shrank (e.g. keyboard shown): scroll to the last message
        if (bottom < oldBottom) {
            // Throws if the adapter has not been assigned yet.
            if (mAdapter.element == null) throw UninitializedPropertyAccessException("mAdapter")
            if (mAdapter.element.itemCount > 0) {
                recyclerView.postDelayed({
                    // Checked again because the adapter and its itemCount are read once more when
                    // the delayed scroll runs.
                    if (mAdapter.element == null) throw UninitializedPropertyAccessException("mAdapter")
                    recyclerView.smoothScrollToPosition(mAdapter.element.itemCount - 1) }, 200)
            }
        }
    }
}
