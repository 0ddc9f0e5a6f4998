/*
 * Test helper that does the host's work for the app. launch clears the music singleton and
 * registers each raw audio file's real duration with Robolectric's media shadows. It then starts
 * the activity named by the launcher intent and runs the services that activity started.
 * runServices hands every queued service start to one MusicService kept for the Host's life,
 * idling the main looper after each so broadcasts and posted work take effect. waitUntil polls a
 * condition for work that finishes on other threads.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH

import android.app.Application
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.playerservice.MusicService
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.MusicDataMng
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import javax.sound.sampled.AudioSystem

/**
 * The host's part, which Android does on a device: each song's duration read from its real file
 * for the media shadows, and each service start handed to the music service.
 */
class Host {
    val app: Application = RuntimeEnvironment.getApplication()
    private var service: MusicService? = null

    fun launch(): ActivityController<out MainActivity> {
        // MusicDataMng is a static singleton, so this releases any player and list left by an
        // earlier launch in the same process.
        MusicDataMng.getInstance()?.onDestroy()
        File("src/main/res/raw").listFiles()!!.forEach { file ->
            val format = AudioSystem.getAudioFileFormat(file)
            // Frame count times 1000, divided by frames per second, gives milliseconds. For
            // example, 176400 frames at 44100 per second give 4000.
            val duration = (format.frameLength * 1000L / format.format.frameRate).toInt()
            val id = app.resources.getIdentifier(file.nameWithoutExtension, "raw", app.packageName)
            // Builds the URI the same way MusicService.play does, so the shadows match the source
            // that the player opens.
            val source = DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/$id"))
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "$duration")
            // MediaInfo takes the duration and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(duration, 0))
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass throws unless the launcher activity is MainActivity or one of its subclasses.
        val activity = Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java)
        return Robolectric.buildActivity(activity, intent).setup().also { runServices() }
    }

    // Glide loads images off the main thread: lets it finish, for about five seconds at most.
    fun waitUntil(condition: () -> Boolean): Boolean {
        // Returns true in the first round in which the condition holds, and false once all 500
        // rounds have passed without it.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    fun runServices() {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            // One service is created when first needed and reused afterwards. The loop ends only
            // when no start is queued, so starts made while idling are run too.
            val music = service ?: Robolectric.buildService(MusicService::class.java).create().get()
            service = music
            music.onStartCommand(intent, 0, 0)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
