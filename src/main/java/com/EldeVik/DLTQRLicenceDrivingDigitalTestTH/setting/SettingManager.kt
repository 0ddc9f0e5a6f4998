/*
 * Reads and writes the player's boolean settings in one private SharedPreferences file. Writes use
 * apply, so they return before the file is saved, while reads in the same process already see the
 * new value. Shuffle and repeat read as false until they are first set.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.setting

import android.content.Context
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.setting.ISettingConstants.*

/**
 * The player's settings, kept in SharedPreferences.
 */
object SettingManager {

    private fun preferences(context: Context) =
        context.getSharedPreferences(FILE_PREFERENCES, Context.MODE_PRIVATE)

    private fun putBoolean(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    fun setOnline(context: Context, isOnline: Boolean) = putBoolean(context, KEY_ONLINE, isOnline)

    fun setShuffle(context: Context, isShuffle: Boolean) = putBoolean(context, KEY_SHUFFLE, isShuffle)

    fun getShuffle(context: Context) = preferences(context).getBoolean(KEY_SHUFFLE, false)

    fun setRepeat(context: Context, isRepeat: Boolean) = putBoolean(context, KEY_REPEAT, isRepeat)

    fun getRepeat(context: Context) = preferences(context).getBoolean(KEY_REPEAT, false)
}
