/*
 * Plain JUnit tests of how MusicDataMng selects and moves between songs, using three tracks that
 * differ only in name and media file. The manager is a process-wide singleton, so each test
 * instance first calls onDestroy on it and then takes a fresh one.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH

import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.model.TrackObject
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.MusicDataMng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class MusicDataMngTest {
    /**
     * Every track has id 0, so a track is found in the list by the data class's equality over all
     * its fields; track("x") is never in the list.
     */
    private fun track(name: String) = TrackObject(0L, name, Date(), 1000L, "", "", name, false, null, 0)
    private val songs = listOf(track("a"), track("b"), track("c"))
    private val mng = MusicDataMng.getInstance()!!.run { onDestroy(); MusicDataMng.getInstance()!! }

    @Test
    fun selectsTheSongItselfNotItsId() {
        mng.listTracks = songs
        assertFalse(mng.setCurrentIndex(null))
        assertFalse(mng.setCurrentIndex(track("x")))
        assertNull(mng.currentTrackObject)
        assertTrue(mng.setCurrentIndex(songs[2]))
        assertEquals(songs[2], mng.currentTrackObject)
    }

    @Test
    fun nextAndPreviousWrapAroundTheList() {
        mng.listTracks = songs
        mng.setCurrentIndex(songs[2])
        // From index 2 of 3, a step of 1 gives (2+1+3)%3 = 0, and a step of -1 then gives
        // (0-1+3)%3 = 2.
        assertEquals(songs[0], mng.moveTo(1, false, false))
        assertEquals(songs[2], mng.moveTo(-1, false, false))
    }

    @Test
    fun repeatKeepsTheSongAndShufflePicksAnotherOne() {
        mng.listTracks = songs
        mng.setCurrentIndex(songs[1])
        assertEquals(songs[1], mng.moveTo(1, true, true))
        // Shuffle adds 1 plus a random 0..size-2 to the index, so the offset is 1..size-1 and the
        // song always changes. Twenty rounds cover several random draws.
        repeat(20) {
            val current = mng.currentTrackObject
            assertNotEquals(current, mng.moveTo(1, true, false))
        }
    }

    @Test
    fun movesNowhereWithoutSongs() {
        // listTracks is null after onDestroy, so its size counts as 0.
        assertNull(mng.moveTo(1, false, false))
        mng.listTracks = emptyList()
        assertNull(mng.moveTo(-1, true, false))
    }
}
