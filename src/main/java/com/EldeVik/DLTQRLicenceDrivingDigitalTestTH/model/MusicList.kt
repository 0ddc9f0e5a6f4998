package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.model

/**
 * The form of assets/music_list.json, read with Gson.
 */
class MusicList(val items: List<Music>) {
    class Music(
        val name: String,
        val imageName: String,
        val fileName: String,
        val hasLyric: Boolean,
        val lyric: String?
    )
}
