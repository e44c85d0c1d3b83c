package cn.beldarix.baseframe.widget.mycardview

import android.content.Context
import android.util.AttributeSet

/**
 * The project's card: a support CardView (rounded corners, shadow) taking the card attributes
 * from XML.
 */
class CardView(context: Context, attrs: AttributeSet? = null) : android.support.v7.widget.CardView(context, attrs)
