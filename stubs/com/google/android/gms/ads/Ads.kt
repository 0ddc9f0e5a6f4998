// A plain stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members
// that MainActivity calls. There is no ad server, so no ad ever loads or shows.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

class AdView(context: Context) : View(context) {
    var adUnitId: String? = null
    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
        requestLayout()
    }

    // As tall as the banner size, in dp; nothing before a size is set.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (size?.height ?: 0) * resources.displayMetrics.density
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height.toInt())
    }

    fun loadAd(request: AdRequest) {}
    fun resume() {}
    fun pause() {}
    fun destroy() {}
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded = false

    fun loadAd(request: AdRequest) {}
    fun show() {}
}
