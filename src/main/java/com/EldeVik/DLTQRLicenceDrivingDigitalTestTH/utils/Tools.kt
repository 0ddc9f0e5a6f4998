/*
 * Status bar helpers for an activity: one paints the bar with a colour resource, the other
 * switches the bar's icons to dark.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object Tools {
    fun setSystemBarColor(activity: Activity, @ColorRes color: Int) {
        // The window draws the bar's colour only while this flag is set.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
    }

    // Dark status bar icons, for a light bar.
    fun setSystemBarLight(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
