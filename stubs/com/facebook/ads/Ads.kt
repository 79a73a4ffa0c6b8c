// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class AdError(val errorMessage: String)

class NativeAd(val title: String)

class NativeAdsManager(context: Context, private val placementId: String, private val count: Int) {
    interface Listener {
        fun onAdsLoaded()
        fun onAdError(adError: AdError)
    }

    private var listener: Listener? = null
    private var ads = listOf<NativeAd>()
    private var next = 0

    fun setListener(listener: Listener) { this.listener = listener }

    fun loadAds() {
        // Unlike the real SDK, which fetches ads over the network, this stub makes count fake ads
        // on the next looper turn and fails only for a blank id.
        Handler(Looper.getMainLooper()).post {
            ads = (1..count).map { NativeAd("$placementId $it") }
            if (placementId.isBlank()) listener?.onAdError(AdError("Invalid placement id")) else listener?.onAdsLoaded()
        }
    }

    fun nextNativeAd() = ads[next++ % ads.size]
}

object NativeAdView {
    enum class Type(val height: Int) { HEIGHT_100(100), HEIGHT_120(120), HEIGHT_300(300) }

    fun render(context: Context?, ad: NativeAd, type: Type): View = TextView(context).apply {
        text = ad.title
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(type.height * resources.displayMetrics.density))
    }
}
