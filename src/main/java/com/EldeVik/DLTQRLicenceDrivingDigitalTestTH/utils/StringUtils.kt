/*
 * True for null or empty text; whitespace alone counts as text.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils

object StringUtils {
    fun isEmptyString(text: String?) = text.isNullOrEmpty()
}
