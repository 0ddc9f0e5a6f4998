/*
 * Builds the track list from the bundled "music_list.json" asset. Gson parses it into a MusicList,
 * and each item becomes a TrackObject with its drawable and raw resource IDs looked up by name and
 * its duration read from the audio.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.model.MusicList
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.model.TrackObject
import com.google.gson.Gson

import java.util.Date

class SongRepository {
    fun getSongList(mActivity: Activity): List<TrackObject> {
        val returnList = mutableListOf<TrackObject>()
        
        // If the asset yields null, the let block is skipped and an empty list is returned.
        val jsonString = JsonUtils.getJsonDataFromAsset(mActivity, "music_list.json")
        
        jsonString?.let { json ->
            val gson = Gson()
            val trackList = gson.fromJson(json, MusicList::class.java)
            
            trackList.items.forEach { music ->
                val albumArtResId = mActivity.resources.getIdentifier(music.imageName, "drawable", mActivity.packageName)
                val audioFileResId = mActivity.resources.getIdentifier(music.fileName, "raw", mActivity.packageName)
                val uri = "android.resource://${mActivity.packageName}/$audioFileResId"
                val metaRetriever = MediaMetadataRetriever()
                // The finally block releases the retriever even when setDataSource or the duration
                // lookup throws; the exception still leaves getSongList.
                val duration = try {
                    metaRetriever.setDataSource(mActivity, Uri.parse(uri))
                    // The duration is a millisecond string, so "215000" becomes 215000L.
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
                } finally {
                    metaRetriever.release()
                }
                
                // Every track gets id 0 and the current time as its date.
                returnList.add(
                    TrackObject(
                        id = 0L,
                        name = music.name,
                        date = Date(),
                        length = duration,
                        artistName = "",
                        place = "",
                        mediaFile = music.fileName,
                        haveLyric = music.hasLyric,
                        lyric = music.lyric,
                        albumArt = albumArtResId
                    )
                )
            }
        }
        
        return returnList
    }
}
