/*
 * Declares what a native ad manager gives a RecyclerView adapter: mapping between list positions
 * and item indices with ad slots in between, ad view holders and binding, load status, refresh and
 * teardown. Because it extends LifecycleObserver, an instance can be added to a Lifecycle.
 */
package com.branelor.ads.nativeads

import android.arch.lifecycle.LifecycleObserver
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

interface AdNativeManagerInterface : LifecycleObserver {
    fun destroy()
    fun getAdDisplayFrequency(): Int
    fun getAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    fun getCount(count: Int): Int
    fun getIndex(position: Int): Int
    fun getItemViewType(): Int
    fun getPositionFomIndex(position: Int): Int
    fun isNativeAdsLoad(): Boolean
    fun notifyItemChanged(position: Int, count: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>)
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    fun setOnScrollListener(recyclerView: RecyclerView)
}
