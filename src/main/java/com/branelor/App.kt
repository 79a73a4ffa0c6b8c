/*
 * Keeps one shared AppConfig in the companion object, which the ad code reads for its placement id
 * and native ad height.
 */
package com.branelor

import android.app.Application

class App : Application() {
    class AppConfig {
        var facebookNativePlacementId = "YOUR_PLACEMENT_ID"
        fun getNativeAdHeight() = 120
    }

    companion object {
        val appConfig = AppConfig()
    }
}
