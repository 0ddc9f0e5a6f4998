package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils

import android.media.MediaPlayer
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.model.TrackObject
import kotlin.random.Random

/**
 * The song list being played, the current song and the MediaPlayer in use.
 */
class MusicDataMng private constructor() {
    var listTracks: List<TrackObject>? = null
    var currentIndex = -1
    var player: MediaPlayer? = null

    val currentTrackObject: TrackObject?
        get() = listTracks?.getOrNull(currentIndex)

    /**
     * Selects the song itself in the list (every song has id 0); false for null or a song not in it.
     */
    fun setCurrentIndex(track: TrackObject?): Boolean {
        val index = listTracks?.indexOf(track ?: return false) ?: -1
        if (index < 0) return false
        currentIndex = index
        return true
    }

    /**
     * Moves by step (1 next, -1 previous) and returns the new song. Repeat keeps the current song,
     * shuffle picks any other one.
     */
    fun moveTo(step: Int, isShuffle: Boolean, isRepeat: Boolean): TrackObject? {
        val size = listTracks?.size ?: 0
        if (size == 0) return null
        currentIndex = when {
            isRepeat -> currentIndex
            isShuffle && size > 1 -> (currentIndex + 1 + Random.nextInt(size - 1)) % size
            else -> (currentIndex + step + size) % size
        }
        return currentTrackObject
    }

    fun onDestroy() {
        player?.release()
        player = null
        listTracks = null
        currentIndex = -1
        instance = null
    }

    companion object {
        private var instance: MusicDataMng? = null

        fun getInstance(): MusicDataMng? = instance ?: MusicDataMng().also { instance = it }
    }
}
