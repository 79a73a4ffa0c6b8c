/*
 * Robolectric tests of FacebookAdNativeManager against the stubbed ad SDK, run at xhdpi so the
 * density is 2 and dp sizes double. The tests idle the main looper to finish the posted ad load,
 * then check load state, listener calls, position mapping, the ad row, binding, adapter refresh
 * and lifecycle teardown.
 */
package com.branelor.ads.nativeads.facebook

import android.app.Activity
import android.arch.lifecycle.*
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.branelor.App
import com.branelor.ads.nativeads.NativeAdListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class FacebookAdNativeManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private var calls = 0
    private val listener = object : NativeAdListener {
        override fun onLoaded() { calls++ }
    }
    // It is lazy, so the manager and its ad load are created only on first use, which comes after
    // any change to the placement id.
    private val manager by lazy { FacebookAdNativeManager(activity, listener, 4, 100) }

    // Runs the load that the stub posted to the main looper, so the ads have loaded or failed by
    // the time this returns.
    private fun answerAds() = manager.also { ShadowLooper.idleMainLooper() }

    private fun adRow() = manager.getAdViewHolder(FrameLayout(activity)) as NativeAdViewHolder

    @Test
    fun loadsAdsAndTellsTheListenerOnce() {
        // A second load must still leave only one listener call.
        answerAds().nativeAdsManager.loadAds()
        answerAds()
        assertEquals(listOf(true, 1), listOf(manager.isNativeAdsLoad(), calls))
    }

    @Test
    fun adErrorIsLoggedAndKeepsRowsAsItems() {
        val placementId = App.appConfig.facebookNativePlacementId
        // A blank id makes the stub report an error. It can be restored at once because the
        // manager has already captured the blank id.
        App.appConfig.facebookNativePlacementId = ""
        answerAds()
        App.appConfig.facebookNativePlacementId = placementId
        assertEquals(listOf(false, 0, 9, 1), listOf(manager.isNativeAdsLoad(), calls, manager.getCount(9), ShadowLog.getLogsForTag("FBAdUtilNative").size))
    }

    @Test
    fun interleavesOneAdSlotPerFrequencyLessOneItems() {
        val noAds = FacebookAdNativeManager(activity, listener, 0, 100)
        answerAds()
        // Frequency 4 puts one ad after every 3 items, so 9 items become 12 rows, position 4 is
        // item 3, and item 3 sits at position 4. With frequency 0, positions and indices are
        // equal.
        assertEquals(listOf(12, 3, 4, 4, 3), listOf(manager.getCount(9), manager.getIndex(4), manager.getPositionFomIndex(3), noAds.getIndex(4), noAds.getPositionFomIndex(3)))
    }

    @Test
    fun adRowIsFullWidthAndConfiguredHeightInPixels() {
        val params = adRow().linearLayout!!.layoutParams
        // 120 dp doubled at xhdpi gives 240 px.
        assertEquals(listOf(ViewGroup.LayoutParams.MATCH_PARENT, App.appConfig.getNativeAdHeight() * 2), listOf(params.width, params.height))
    }

    @Test
    fun bindShowsOneAdOfTheManagersType() {
        val row = answerAds().let { adRow() }
        manager.onBindViewHolder(row, 3)
        manager.onBindViewHolder(row, 3)
        // Binding twice must leave a single ad view, and its 200 px height is the manager's 100 at
        // density 2.
        assertEquals(listOf(1, 200), listOf(row.linearLayout!!.childCount, row.linearLayout!!.getChildAt(0).layoutParams.height))
    }

    @Test
    fun notifyItemChangedRefreshesTheWholeAdapter() {
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 0
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TODO()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { calls++ }
        })
        // A single onChanged call, rather than a ranged callback, shows the whole adapter is
        // refreshed.
        manager.notifyItemChanged(3, 1, adapter)
        assertEquals(1, calls)
    }

    @Test
    fun ownersDestroyDropsTheListener() {
        lateinit var registry: LifecycleRegistry
        val owner = LifecycleOwner { registry }
        registry = LifecycleRegistry(owner)
        registry.addObserver(manager)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // The load answer arrives after ON_DESTROY, so it must not reach the listener.
        answerAds()
        assertEquals(0, calls)
    }
}
