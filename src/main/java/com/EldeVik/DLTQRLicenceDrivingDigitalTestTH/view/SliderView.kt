package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * A slider from 0 to 100. Setting value from code does not call the listener; moving it by hand does.
 */
class SliderView(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {

    var value: Int
        get() = progress
        set(value) {
            progress = value
        }

    fun setOnValueChangedListener(listener: (Int) -> Unit) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) listener(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
