package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH

/**
 * Posted on the EventBus when the mini player is shown (true) or hidden (false).
 */
class VisibilityMiniPlayerEvent(val isShow: Boolean)
