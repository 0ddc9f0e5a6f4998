/*
 * Provides extension helpers for setting up a toolbar, loading images with Glide from a resource
 * or URL with placeholder handling, and handling clicks that bounce the view before the handler
 * runs.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

/**
 * Built once, on first use by the URL loader; cross-fade enabled lets the placeholder fade out
 * while the image fades in.
 */
private val mDrawableCrossFadeFactory: DrawableCrossFadeFactory by lazy {
    DrawableCrossFadeFactory.Builder()
        .setCrossFadeEnabled(true)
        .build()
}

fun AppCompatActivity.setupActionBar(toolbarId: Int, action: ActionBar.() -> Unit) {
    // A missing view or one that is not a Toolbar clears the support action bar
    setSupportActionBar(findViewById<View>(toolbarId) as? Toolbar)
    supportActionBar?.apply {
        action()
    }
}

fun ImageView.load(@DrawableRes imageRes: Int, @DrawableRes placeHolderRes: Int? = null) {
    // A given placeholder also serves as the error image; without one, Glide's defaults apply.
    placeHolderRes?.let {
        Glide
            .with(this)
            .load(imageRes)
            .placeholder(it)
            .error(it)
            .into(this)
    } ?: Glide
        .with(this)
        .load(imageRes)
        .into(this)
}

fun ImageView.load(url: String?, @DrawableRes placeHolderRes: Int) {
    Glide
        .with(this)
        .load(url)
        .placeholder(placeHolderRes)
        .error(placeHolderRes)
        .transition(DrawableTransitionOptions.withCrossFade(mDrawableCrossFadeFactory))
        .into(this)
}

fun View.setOnClickBounceAnimationListener(peak: Float = 0.8f, listener: (View) -> Unit) {
    this.setOnClickListener {
        val bounceAnimationController = BounceAnimationController()
        // Example: with the defaults, the view shrinks to 0.8 over 100 ms, returns over 150 ms,
        // and the listener fires about 250 ms after the click.
        bounceAnimationController.playAnimation(it, peak, 100, 150) {
            listener(it)
        }
    }
}
