/*
 * Interleaves Facebook native ads into a RecyclerView list by converting between list positions
 * and data indexes once ads have loaded. The NativeAdsManager listener set in init turns on
 * adsLoaded and tells the caller once. Until then, getCount, getIndex and getPositionFomIndex
 * return their input unchanged. After loading, a frequency above 1 enlarges the count, and
 * onBindViewHolder fills each ad holder with a newly rendered ad.
 */
package com.branelor.ads.nativeads.facebook

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout

import com.facebook.ads.AdError
import com.facebook.ads.NativeAdView
import com.facebook.ads.NativeAdsManager
import com.branelor.App
import com.branelor.R
import com.branelor.ads.nativeads.AdNativeManagerInterface
import com.branelor.ads.nativeads.NativeAdListener
import com.branelor.util.DisplayUtil

class FacebookAdNativeManager(
        activity: Activity,
        callback: NativeAdListener,
        private var adDisplayFrequency: Int,
        adViewType: Int
) : FBAdUtilNative(activity, adViewType), AdNativeManagerInterface {
    private val itemViewType = 100
    /**
     * Stays false after a load error, so every position mapping below keeps returning its input.
     */
    private var adsLoaded: Boolean = false
    /**
     * Cleared after the first load result or on destroy, so onLoaded fires at most once.
     */
    private var listener: NativeAdListener? = callback
    private var adViewType: NativeAdView.Type = getNativeAdViewType(adViewType)

    init {
        nativeAdsManager?.setListener(object : NativeAdsManager.Listener {
            override fun onAdsLoaded() {
                // Set before notifying, so the callback already sees the enlarged counts.
                adsLoaded = true
                listener?.onLoaded()
                listener = null
            }

            override fun onAdError(adError: AdError) {
                Log.e("FBAdUtilNative", "Facebook Native Ads ${adError.errorMessage}")
                listener = null
            }
        })
    }

    private fun renderAdView(position: Int): View? {
        return when {
            // Yields null before ads load, at position 0, or with no activity reference; each
            // other call takes the next ad from the manager.
            activityRef != null && position != 0 && adsLoaded -> {
                val nativeAd = nativeAdsManager.nextNativeAd()
                val adView = NativeAdView.render(activityRef.get(), nativeAd, adViewType)
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    adView.layoutParams = AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                }
                adView
            }
            else -> null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        listener = null
    }

    override fun getAdDisplayFrequency(): Int = adDisplayFrequency

    override fun getAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_ads, parent, false)
        return NativeAdViewHolder(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(view.context, App.appConfig.getNativeAdHeight()))
    }

    override fun getCount(count: Int): Int {
        var newCount = count
        if (adsLoaded) {
            if (adDisplayFrequency > 1) {
                // With frequency 4 and count 10, 10 / 3 = 3 ad slots are added, giving 13; a
                // frequency of 1 or less adds none.
                newCount += newCount / (adDisplayFrequency - 1)
            }
        }
        return newCount
    }

    /**
     * Subtracts the ad slots before a position: with frequency 4, position 7 gives 7 - 8 / 4 = 5.
     */
    override fun getIndex(position: Int): Int =
            if (adsLoaded && adDisplayFrequency > 1) position - ((position + 1) / adDisplayFrequency) else position

    override fun getItemViewType(): Int = itemViewType

    override fun getPositionFomIndex(position: Int): Int {
        if (!adsLoaded) return position
        val interval = adDisplayFrequency - 1
        if (interval <= 0) return position
        // Reverses getIndex: with interval 3, index 5 gives 5 + (8 / 3 - 1) = 6, and getIndex(6)
        // returns 5.
        return position + ((position + interval) / interval - 1)
    }

    override fun isNativeAdsLoad(): Boolean = adsLoaded

    override fun notifyItemChanged(position: Int, count: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // Ignores position and count and refreshes the whole list, because an ad shifts every
        // later row.
        adapter.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adViewHolder = holder as NativeAdViewHolder
        // A recycled holder still contains its earlier ad, so it is cleared before the new one is
        // added.
        adViewHolder.linearLayout?.removeAllViews()
        adViewHolder.linearLayout?.addView(renderAdView(position))
    }

    override fun setOnScrollListener(recyclerView: RecyclerView) {
        /*nothing to do*/
    }
}
