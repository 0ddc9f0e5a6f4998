/*
 * Plays songs through one MediaPlayer kept in the MusicDataMng singleton, driven by start intents
 * whose action is the package name plus an IMusicConstant suffix. Each state change is answered
 * with a broadcast limited to this package, carrying the full action and a position. While a song
 * plays, a runnable on the main thread reports the position once a second. When a song finishes,
 * it advances through moveTo using the repeat and shuffle settings. STOP releases the player and
 * ends the service.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.playerservice

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.playerservice.IMusicConstant.*
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.setting.SettingManager
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.MusicDataMng

/**
 * Plays the current song of MusicDataMng from res/raw and answers each action with the broadcast
 * that MainActivity reads.
 */
class MusicService : Service() {
    /**
     * Bound to the main looper, the thread that also runs onStartCommand, so the updates never
     * race the commands.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself only while the player is playing, so a pause or a released player ends the
     * loop. start and stopPlayer remove any pending run first, so at most one loop is scheduled.
     */
    private val updatePosition = object : Runnable {
        override fun run() {
            val player = MusicDataMng.getInstance()?.player ?: return
            if (player.isPlaying) {
                sendPlayerBroadcast(ACTION_UPDATE_POS, player.currentPosition)
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val player = MusicDataMng.getInstance()?.player
        // Removing the package name leaves the suffix to match. A null intent, or an action that
        // matches no suffix, does nothing.
        when (intent?.action?.removePrefix(packageName)) {
            ACTION_PLAY -> play()
            ACTION_TOGGLE_PLAYBACK -> when {
                player == null -> play()
                player.isPlaying -> {
                    player.pause()
                    sendPlayerBroadcast(ACTION_PAUSE)
                }
                else -> start(player)
            }
            ACTION_NEXT -> moveTo(1, false)
            ACTION_PREVIOUS -> moveTo(-1, false)
            ACTION_SEEK -> player?.seekTo(intent.getIntExtra(KEY_POSITION, 0))
            // A player that is not playing, or no player at all, is released; the SOFT_STOP
            // broadcast goes out in both cases.
            ACTION_SOFT_STOP -> if (player?.isPlaying != true) release(ACTION_SOFT_STOP)
            ACTION_STOP -> {
                release(ACTION_STOP)
                stopSelf()
            }
        }
        // Not sticky, so a killed service is not restarted with a null intent.
        return START_NOT_STICKY
    }

    // A song's end honours repeat and shuffle; Next and Previous honour shuffle alone.
    private fun moveTo(step: Int, isComplete: Boolean) {
        // The ACTION_NEXT broadcast goes out before the index moves, for Previous and for a
        // finished song as well. With an empty or missing list, moveTo returns null and nothing
        // plays.
        sendPlayerBroadcast(ACTION_NEXT)
        MusicDataMng.getInstance()?.moveTo(
            step, SettingManager.getShuffle(this), isComplete && SettingManager.getRepeat(this)
        ) ?: return
        play()
    }

    private fun play() {
        val track = MusicDataMng.getInstance()?.currentTrackObject ?: return
        stopPlayer()
        // The raw resource is looked up by the track's mediaFile name; a name that matches no
        // resource gives 0.
        val audioFileResId = resources.getIdentifier(track.mediaFile, "raw", packageName)
        // create returns null when the audio can't be prepared. By then the old player has already
        // been released, so nothing plays.
        val player = MediaPlayer.create(this, Uri.parse("android.resource://$packageName/$audioFileResId")) ?: return
        player.setOnCompletionListener { moveTo(1, true) }
        MusicDataMng.getInstance()?.player = player
        start(player)
    }

    private fun start(player: MediaPlayer) {
        player.start()
        sendPlayerBroadcast(ACTION_PLAY)
        handler.removeCallbacks(updatePosition)
        handler.post(updatePosition)
    }

    private fun stopPlayer() {
        handler.removeCallbacks(updatePosition)
        MusicDataMng.getInstance()?.player?.release()
        MusicDataMng.getInstance()?.player = null
    }

    private fun release(action: String) {
        stopPlayer()
        sendPlayerBroadcast(action)
    }

    /**
     * setPackage keeps the broadcast inside the app. The position is -1 except in position
     * updates.
     */
    private fun sendPlayerBroadcast(action: String, position: Int = -1) {
        sendBroadcast(
            Intent(packageName + ACTION_BROADCAST_PLAYER)
                .setPackage(packageName)
                .putExtra(KEY_ACTION, packageName + action)
                .putExtra(KEY_POSITION, position)
        )
    }

    override fun onDestroy() {
        stopPlayer()
        super.onDestroy()
    }
}
