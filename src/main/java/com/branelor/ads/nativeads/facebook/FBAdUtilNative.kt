/*
 * Base for the Facebook native ad helpers. Construction starts a load of five ads for the
 * configured placement and keeps only a weak reference to the activity.
 */
package com.branelor.ads.nativeads.facebook

import android.app.Activity
import java.lang.ref.WeakReference

import com.facebook.ads.NativeAdView
import com.facebook.ads.NativeAdsManager
import com.branelor.App

open class FBAdUtilNative(activity: Activity, adViewType: Int) {
    val activityRef = WeakReference(activity)
    val nativeAdsManager = NativeAdsManager(activity, App.appConfig.facebookNativePlacementId, 5)

    init {
        nativeAdsManager.loadAds()
    }

    /**
     * Picks the render type whose height equals adViewType. Any value with no match, such as 250,
     * falls back to HEIGHT_300.
     */
    fun getNativeAdViewType(adViewType: Int) =
            NativeAdView.Type.values().firstOrNull { it.height == adViewType } ?: NativeAdView.Type.HEIGHT_300
}
