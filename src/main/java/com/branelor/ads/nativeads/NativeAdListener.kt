/*
 * Callback interface that is told when native ads have finished loading.
 */
package com.branelor.ads.nativeads

interface NativeAdListener {
    fun onLoaded()
}
