package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH

/**
 * Posted on the EventBus when the user chooses a song from the list.
 */
class ChooseMusicEvent
