/*
 * Holds the ad container from list_item_ads and sizes it to the given width and height, ready for
 * rendered ads.
 */
package com.branelor.ads.nativeads.facebook

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.branelor.R

class NativeAdViewHolder(view: View, width: Int, height: Int) : RecyclerView.ViewHolder(view) {
    var linearLayout: LinearLayout? = view.findViewById<LinearLayout>(R.id.linear_layout_ads)

    init {
        linearLayout?.layoutParams = LinearLayout.LayoutParams(width, height)
    }
}
