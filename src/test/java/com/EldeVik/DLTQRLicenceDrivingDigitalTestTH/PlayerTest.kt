/*
 * Robolectric tests of the whole player. MainActivity is launched through Host, songs are chosen
 * in the list fragment, and MusicService runs through Host.runServices. Each click or tap is
 * followed by runServices, so the service handles the start and its broadcasts reach the activity
 * before the assertions. Playback time is advanced on the main looper's clock. Icons are told
 * apart by the colour of one pixel, polled with Host.waitUntil because images load off the main
 * thread. JUnit creates a new instance per test, so each test launches its own activity.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.setting.SettingManager
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.MusicDataMng
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.view.SliderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerTest {
    private val host = Host()
    private val controller = host.launch()
    private val activity = controller.get()
    /**
     * The list of songs is expected as the first child of contentContainer.
     */
    private val songs = activity.findViewById<ViewGroup>(R.id.contentContainer).getChildAt(0) as ListView
    private val mng get() = MusicDataMng.getInstance()!!

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun visibility(id: Int) = activity.findViewById<View>(id).visibility
    /**
     * Runs queued service starts after the click, so the command and its broadcasts finish before
     * the next step.
     */
    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { host.runServices() }

    private fun choose(position: Int) {
        // performItemClick calls the list's item click listener with that row, as a tap would.
        songs.performItemClick(songs.getChildAt(position), position, 0)
        host.runServices()
    }

    private fun shows(id: Int, colour: String) = host.waitUntil {
        val bitmap = (activity.findViewById<ImageView>(id).drawable as? BitmapDrawable)?.bitmap
        // Samples the pixel at half the width and a sixth of the height of the icon's bitmap.
        bitmap?.getPixel(bitmap.width / 2, bitmap.height / 6) == Color.parseColor(colour)
    }

    private fun idleFor(millis: Long) {
        // Advances the looper clock, which runs the service's one-second position updates and any
        // song completion, then runs service starts queued meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        host.runServices()
    }

    @Test
    fun opensWithTheSongListAndTheRatingPromptOnTop() {
        assertNotNull(activity.supportActionBar)
        assertEquals(View.VISIBLE, visibility(R.id.toolbar))
        assertEquals(listOf("Sunrise", "Ocean", "Night"),
            (0 until songs.childCount).map { (songs.getChildAt(it).findViewById<TextView>(R.id.mTvSong)).text })
        assertEquals(View.GONE, visibility(R.id.layout_listen_music))
        assertEquals(View.GONE, visibility(R.id.mLayoutSmallMusic))
        // Launching also starts RatingActivity on top of the list.
        assertEquals(RatingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun listsEachSongWithItsArtAndAudioFoundByName() {
        assertEquals(3, songs.count)
        val ocean = songs.getItemAtPosition(1) as com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.model.TrackObject
        assertEquals(R.drawable.art_ocean, ocean.imageRes)
        assertEquals(4000L, ocean.duration)
        assertTrue(host.waitUntil {
            val art = songs.getChildAt(1).findViewById<ImageView>(R.id.mImgSong).drawable as? BitmapDrawable
            art?.bitmap?.getPixel(10, 10) == Color.parseColor("#00838F")
        })
    }

    @Test
    fun choosingASongPlaysItAndShowsIt() {
        choose(1)
        assertEquals("Ocean", mng.currentTrackObject!!.title)
        assertTrue(mng.player!!.isPlaying)
        assertEquals("Ocean", text(R.id.mTvTitleSongs))
        // 4000 ms is shown as minutes and seconds, 00:04.
        assertEquals("00:04", text(R.id.mTvDuration))
        assertEquals(View.VISIBLE, visibility(R.id.layout_listen_music))
        assertTrue(shows(R.id.mBtnPlay, "#E65100"))
        // Lets a second of playback, with its position update, run after the checks.
        idleFor(1000)
    }

    @Test
    fun playButtonsPauseAndResume() {
        choose(0)
        // Pausing from the full player also switches the mini player's icon, as the next check
        // shows.
        click(R.id.mBtnPlay)
        assertFalse(mng.player!!.isPlaying)
        assertTrue(shows(R.id.mBtnSmallPlay, "#2E7D32"))
        click(R.id.mBtnSmallPlay)
        assertTrue(mng.player!!.isPlaying)
        assertTrue(shows(R.id.mBtnSmallPlay, "#E65100"))
    }

    @Test
    fun nextAndPreviousChangeTheSong() {
        choose(0)
        click(R.id.mBtnNext)
        assertEquals("Ocean", text(R.id.mTvTitleSongs))
        assertTrue(mng.player!!.isPlaying)
        click(R.id.mBtnPrev)
        assertEquals("Sunrise", text(R.id.mTvTitleSongs))
        click(R.id.mBtnSmallNext)
        assertEquals("Ocean", text(R.id.mTvSmallSong))
    }

    @Test
    fun sliderSeeksAndFollowsPlayback() {
        choose(2)
        val slider = activity.findViewById<SliderView>(R.id.seekBar)
        // A key press counts as a user change, so SliderView passes the new value to its listener.
        // The test then expects the player to have been moved to 50 ms.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        host.runServices()
        assertEquals(50, mng.player!!.currentPosition)
        // After 2.5 s of playback, the allowed ranges absorb the one-second update steps.
        idleFor(2500)
        assertTrue(text(R.id.mTvCurrentTime) in listOf("00:01", "00:02"))
        assertTrue(slider.value in 30..50)
    }

    @Test
    fun shuffleAndRepeatAreSavedAndHonoured() {
        // Repeat is turned on before the song starts. After 3100 ms the finished song plays again
        // in a new MediaPlayer, because play releases the player and creates a new one even for
        // the same song.
        click(R.id.mCbRepeat)
        assertTrue(SettingManager.getRepeat(activity))
        assertEquals(PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN),
            activity.findViewById<ImageView>(R.id.mCbRepeat).colorFilter)
        choose(0)
        val first = mng.player
        idleFor(3100)
        assertEquals("Sunrise", text(R.id.mTvTitleSongs))
        assertNotEquals(first, mng.player)
        assertTrue(mng.player!!.isPlaying)

        click(R.id.mCbRepeat)
        // With repeat off, the end of song 0 moves on to index 1.
        idleFor(3100)
        assertEquals("Ocean", text(R.id.mTvTitleSongs))

        // mCbShuffe is the shuffle control's id. With shuffle on, Next never stays on the current
        // song.
        click(R.id.mCbShuffe)
        assertTrue(SettingManager.getShuffle(activity))
        click(R.id.mBtnNext)
        assertNotEquals("Ocean", text(R.id.mTvTitleSongs))
    }

    @Test
    fun miniPlayerOpensTheFullOneBackHidesItAndCloseStops() {
        choose(0)
        // Back while the full player shows hides it and is consumed, leaving the list and the mini
        // player.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(View.GONE, visibility(R.id.layout_listen_music))
        assertEquals(View.VISIBLE, visibility(R.id.contentContainer))
        click(R.id.mLayoutSmallMusic)
        assertEquals(View.VISIBLE, visibility(R.id.layout_listen_music))
        // Closing from the mini player releases the player and hides both player views.
        click(R.id.mBtnSmallClose)
        assertNull(mng.player)
        assertEquals(View.GONE, visibility(R.id.mLayoutSmallMusic))
        assertEquals(View.GONE, visibility(R.id.layout_listen_music))
    }

    @Test
    fun leavingTheAppStopsPlaybackAndReleasesTheData() {
        choose(0)
        val player = mng.player
        // Clears earlier starts, so the next one read is the start that destroy sends.
        shadowOf(activity.application).clearStartedServices()
        controller.pause().stop().destroy()
        // The online flag is read with a default of true, so the check passes only if destroy
        // saved false.
        assertTrue(shadowOf(activity.application).nextStartedService.action!!.endsWith(".action.STOP"))
        assertFalse(activity.getSharedPreferences("music_settings", 0).getBoolean("online", true))
        assertNull(mng.currentTrackObject)
        // mng reads the singleton again, so after destroy it holds no current track and not the
        // old player.
        assertNotEquals(player, mng.player)
    }

    @Test
    fun positionBroadcastIgnoresAMissingOrZeroPosition() {
        // Builds the broadcast MusicService sends for a position update, with the pos extra either
        // given or left out.
        fun send(vararg pos: Int) {
            val intent = Intent(activity.packageName + ".action.ACTION_BROADCAST_PLAYER")
                .putExtra("action", activity.packageName + ".action.UPDATE_POS")
            activity.sendBroadcast(if (pos.isEmpty()) intent else intent.putExtra("pos", pos[0]))
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(125000)
        // A position update before any song is chosen leaves the time text empty.
        assertEquals("", text(R.id.mTvCurrentTime))
        choose(0)
        send()
        send(0)
        // Neither a missing position nor a position of 0 moves the time away from the 00:00 shown
        // after choosing.
        assertEquals("00:00", text(R.id.mTvCurrentTime))
        send(125000)
        // 125000 ms is 125 s, or 2 minutes 5 seconds, shown as 02:05.
        assertEquals("02:05", text(R.id.mTvCurrentTime))
    }
}
