package com.branelor.ads.nativeads.facebook

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.branelor.R

class NativeAdViewHolder(view: View, width: Int, height: Int) : RecyclerView.ViewHolder(view) {
    var linearLayout: LinearLayout? = view.findViewById<View>(R.id.linear_layout_ads) as LinearLayout

    /**
     * Sizes the ad container from the width and height this holder was given.
     */
    init {
        val lp = LinearLayout.LayoutParams(width, height)
        linearLayout?.layoutParams = lp
    }
}
