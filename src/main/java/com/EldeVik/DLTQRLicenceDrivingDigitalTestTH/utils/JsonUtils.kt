/*
 * Reads a whole asset file as text and closes the stream through use. Any IOException, such as a
 * missing asset, is printed and yields null.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils

import android.content.Context
import java.io.IOException

class JsonUtils {
    companion object {
        fun getJsonDataFromAsset(context: Context, fileName: String): String? {
            return try {
                context.assets.open(fileName).bufferedReader().use {
                    it.readText()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
    }
}
