package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.dataMng

/**
 * The app-wide data manager; onDestroy releases the single instance.
 */
class TotalDataManager private constructor() {

    fun onDestroy() {
        instance = null
    }

    companion object {
        private var instance: TotalDataManager? = null

        fun getInstance(): TotalDataManager = instance ?: TotalDataManager().also { instance = it }
    }
}
