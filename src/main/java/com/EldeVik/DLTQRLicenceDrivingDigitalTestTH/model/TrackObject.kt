package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.model

import java.util.Date

data class TrackObject(
    val id: Long,
    val name: String,
    val date: Date,
    val length: Long,
    val artistName: String,
    val place: String,
    val mediaFile: String,
    val haveLyric: Boolean,
    val lyric: String?,
    val albumArt: Int
) {
    // The player screen reads the same values under these names.
    val title get() = name
    val duration get() = length
    val imageRes get() = albumArt
}
