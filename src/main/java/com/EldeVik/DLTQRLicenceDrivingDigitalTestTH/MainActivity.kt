/*
 * Hosts the music app's main screen: a drawer menu, a fragment area that opens with the track
 * list, a full player panel and a mini player bar, plus a banner and an interstitial ad. Player
 * controls do not play audio here; they send action names to the music service through
 * startMusicService. The service reports back through a broadcast that this activity's receiver
 * turns into icon, time and seek-bar updates. EventBus events arrive only between onStart and
 * onStop, and choosing a track schedules an interstitial. The interstitial is created in
 * loadBanner, which runs only after the ad container's first layout.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.dataMng.TotalDataManager
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.model.TrackObject
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.playerservice.IMusicConstant
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.setting.ISettingConstants
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.setting.SettingManager
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.MusicDataMng
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.StringUtils
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.Tools
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.load
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.setupActionBar
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.view.SliderView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : DBFragmentActivity(), ISettingConstants, IMusicConstant {
    /**
     * Null whenever no receiver is registered; registerPlayerBroadCastReceiver and onDestroy use
     * this to register and unregister at most once.
     */
    private var mPlayerBroadcast: MusicPlayerBroadcast? = null
    /**
     * Runs on the main thread so coroutines can touch views and ads directly; it is cancelled in
     * onDestroy.
     */
    private val activityScope = CoroutineScope(Dispatchers.Main)
    private var isShuffleEnabled = false
    private var isRepeatEnabled = false
    /**
     * Track last shown by setInfoForPlayingTrack; the seek bar and play/pause toggle work against
     * it.
     */
    private var mCurrentTrack: TrackObject? = null
    
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var adView: AdView
    /**
     * Guards the global-layout listener so the banner and interstitial load only on the first
     * layout pass, not on every later relayout.
     */
    private var initialLayoutComplete = false

    /**
     * Converts the container width from pixels to dp for the adaptive banner. Before layout the
     * width is 0, so the full screen width is used instead; for example 1080 px at density 2.625
     * gives 411 dp.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density
        var adWidthPixels = findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()
        if (adWidthPixels == 0f) adWidthPixels = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Order matters here: mListFragments must exist before initFragment adds to it, and views must
     * be found before listeners are attached. The rating screen is started on every creation of
     * this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        startActivity(Intent(this, RatingActivity::class.java))
        // The list is created before initFragment, which adds the first fragment to it.
        mListFragments = ArrayList()
        initToolbar()
        initNavigationMenu()
        initView()
        registerPlayerBroadCastReceiver()
        initFragment()

        MobileAds.initialize(this@MainActivity) {}

        // The AdView is added empty; its unit id and size are set later in loadBanner, once the
        // width is known.
        adView = AdView(this@MainActivity)
        findViewById<FrameLayout>(R.id.ad_view_container).addView(adView)

        // Load the banner once the container has been laid out, so its width is known.
        findViewById<FrameLayout>(R.id.ad_view_container)
            .viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (!initialLayoutComplete) {
                        initialLayoutComplete = true
                        loadBanner()
                    }
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means EventBus events such as
        // ChooseMusicEvent are delivered only while the activity is visible.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // The banner is resumed and paused together with the activity, so it does not refresh
        // while in the background.
        adView.resume()
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The ad view is destroyed and a pending interstitial is cancelled before super.onDestroy.
     * After that, the receiver is unregistered and the fragment list is released.
     */
    override fun onDestroy() {
        adView.destroy()
        activityScope.cancel()
        super.onDestroy()
        // Stops the player service and releases the shared music data when the screen is
        // destroyed.
        onDestroyData()
        if (mPlayerBroadcast != null) {
            unregisterReceiver(mPlayerBroadcast)
            mPlayerBroadcast = null
        }
        if (mListFragments != null) {
            mListFragments.clear()
            mListFragments = null
        }
    }

    /**
     * The Back key is consumed only when the full player panel is open; it then closes that panel
     * instead of leaving the activity. Other keys, and Back while the panel is closed, go to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val isProcess = keyCode == KeyEvent.KEYCODE_BACK && hideLayoutPlay()
        return if (!isProcess) {
            super.onKeyDown(keyCode, event)
        } else {
            isProcess
        }
    }

    /**
     * Marks the user offline in settings and tells the service to stop. It releases MusicDataMng
     * and TotalDataManager only if a player exists. Any exception is printed and not rethrown, so
     * teardown continues.
     */
    public override fun onDestroyData() {
        super.onDestroyData()
        SettingManager.setOnline(this, false)
        startMusicService(".action.STOP")
        try {
            if (MusicDataMng.getInstance()?.player != null) {
                MusicDataMng.getInstance()!!.onDestroy()
                TotalDataManager.getInstance().onDestroy()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns true only when the full player was visible and has just been hidden. onKeyDown uses
     * this to decide whether Back was handled.
     */
    private fun hideLayoutPlay(): Boolean {
        return if (findViewById<View>(R.id.layout_listen_music)
                .visibility == View.VISIBLE
        ) {
            onHiddenPlay(false)
            true
        } else {
            false
        }
    }

    /**
     * Always closes the full player and shows the fragment area again. With isStop true it also
     * resets the big play button and hides the mini bar. It then posts
     * VisibilityMiniPlayerEvent(false) so subscribers know the mini player is gone.
     */
    private fun onHiddenPlay(isStop: Boolean) {
        if (isStop) {
            findViewById<ImageView>(R.id.mBtnPlay).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mBtnPlay)
                .setBackgroundResource(R.drawable.ic_pause_white_24dp)
            findViewById<RelativeLayout>(R.id.mLayoutSmallMusic).visibility = View.GONE
            EventBus.getDefault().post(VisibilityMiniPlayerEvent(false))
        }
        findViewById<View>(R.id.layout_listen_music).visibility = View.GONE
        findViewById<FrameLayout>(R.id.contentContainer).visibility = View.VISIBLE
    }

    @Subscribe()
    fun onChooseMusicEvent(event: ChooseMusicEvent) {
        // Waits one second on the main thread before trying to show the interstitial. Cancelling
        // activityScope in onDestroy drops any pending attempt. If no ad has loaded yet, only a
        // log line is written.
        activityScope.launch {
            delay(1000)
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
        }
    }

    private fun registerPlayerBroadCastReceiver() {
        if (mPlayerBroadcast != null) return
        mPlayerBroadcast = MusicPlayerBroadcast()
        val filter = IntentFilter()
        // Only broadcasts whose action is the package name followed by this suffix reach the
        // receiver. The same package-prefix scheme is used for the inner "action" extra.
        filter.addAction(packageName + ".action.ACTION_BROADCAST_PLAYER")
        registerReceiver(mPlayerBroadcast, filter)
    }

    /**
     * Reads the "action" extra and updates the UI to match the service state. Icons follow the
     * state: NEXT, PAUSE, STOP and SOFT_STOP show the play icon, and PLAY shows the pause icon.
     * LOADING and DIMISS_LOADING are accepted but change nothing. All exceptions are printed, so a
     * bad broadcast never crashes the activity.
     */
    inner class MusicPlayerBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                if (!StringUtils.isEmptyString(action)) {
                    val packageName = context.packageName
                    if ((packageName + ".action.ACTION_BROADCAST_PLAYER") == action) {
                        val mAction = intent.getStringExtra("action")
                        if (!StringUtils.isEmptyString(mAction)) {
                            if ((packageName + ".action.NEXT") == mAction) {
                                onUpdateStatePausePlay(false)
                            } else if ((packageName + ".action.LOADING") == mAction ||
                                    (packageName + ".action.DIMISS_LOADING"
                                            ) == mAction
                            ) {
                            } else if ((packageName + ".action.PAUSE") == mAction ||
                                    (packageName + ".action.STOP"
                                            ) == mAction || (packageName + ".action.SOFT_STOP"
                                            ) == mAction
                            ) {
                                onUpdateStatePausePlay(false)
                                // Only a full STOP, not PAUSE or SOFT_STOP, removes the mini
                                // player and closes the full panel.
                                if ((packageName + ".action.STOP") == mAction) {
                                    onHiddenPlay(true)
                                }
                            } else if ((packageName + ".action.PLAY") == mAction) {
                                onUpdateStatePausePlay(true)
                                // If there is no current track, the thrown exception is caught
                                // below and this broadcast is ignored.
                                val currentTrack = MusicDataMng.getInstance()?.currentTrackObject
                                    ?: throw NullPointerException()
                                // Refreshes the track info but keeps the full panel in its present
                                // state. It passes isAutoPlay false so this refresh does not ask
                                // the service to play again.
                                setInfoForPlayingTrack(
                                    currentTrack,
                                    findViewById<View>(R.id.layout_listen_music).visibility == View.VISIBLE,
                                    false
                                )
                            } else if ((packageName + ".action.UPDATE_POS") == mAction) {
                                // The position is in milliseconds; a missing extra gives -1. That
                                // value and 0 both fail the pos > 0 check and leave the display
                                // unchanged.
                                val pos = intent.getIntExtra("pos", -1)
                                val currentTrack = MusicDataMng.getInstance()?.currentTrackObject
                                    ?: throw NullPointerException()
                                if (pos > 0) {
                                    // Formats mm:ss with zero padding; for example pos 75000 gives
                                    // 75 seconds, which is minute 1 and second 15, shown as
                                    // "01:15". Minutes are not capped at 59.
                                    val sMinute = StringBuilder((pos / 1000 / 60).toString())
                                    val sSecond = StringBuilder((pos / 1000 % 60).toString())
                                    if (sMinute.length < 2) {
                                        sMinute.insert(0, "0")
                                    }
                                    if (sSecond.length < 2) {
                                        sSecond.insert(0, "0")
                                    }
                                    findViewById<TextView>(R.id.mTvCurrentTime).text =
                                        sMinute.append(":")
                                            .append(sSecond)
                                            .toString()
                                    // The seek bar is in percent of the track; for example pos
                                    // 75000 of a 300000 ms track gives 25.
                                    val currentPercent =
                                        (pos.toFloat() / currentTrack.duration * 100f).toInt()
                                    findViewById<SliderView>(R.id.seekBar).value =
                                        currentPercent
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun initToolbar() {
        setupActionBar(R.id.toolbar) {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        Tools.setSystemBarColor(this, R.color.grey_10)
        Tools.setSystemBarLight(this)
    }

    /**
     * SRC_IN tints the icon's pixels while keeping their transparency: black when the option is
     * on, grey_10 when off.
     */
    private fun setColorEnabled(isEnabled: Boolean, imageView: ImageView) {
        imageView.setColorFilter(
            if (isEnabled) Color.BLACK else ContextCompat.getColor(
                this,
                R.color.grey_10
            ), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Shuffle and repeat are read from SettingManager and written back on each tap, so the toggles
     * persist across launches. The full player and the mini bar share the same next, play/pause
     * and stop actions.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.mCbShuffe)
            .setOnClickListener {
                isShuffleEnabled = !isShuffleEnabled
                SettingManager.setShuffle(this, isShuffleEnabled)
                setColorEnabled(isShuffleEnabled, findViewById(R.id.mCbShuffe))
            }
        isShuffleEnabled = SettingManager.getShuffle(this)
        setColorEnabled(isShuffleEnabled, findViewById(R.id.mCbShuffe))
        findViewById<ImageView>(R.id.mCbRepeat)
            .setOnClickListener {
                isRepeatEnabled = !isRepeatEnabled
                SettingManager.setRepeat(this, isRepeatEnabled)
                setColorEnabled(isRepeatEnabled, findViewById(R.id.mCbRepeat))
            }
        isRepeatEnabled = SettingManager.getRepeat(this)
        setColorEnabled(isRepeatEnabled, findViewById(R.id.mCbRepeat))
        findViewById<ImageView>(R.id.mBtnNext).setOnClickListener { nextTrack() }
        findViewById<ImageView>(R.id.mBtnPrev).setOnClickListener { prevTrack() }
        findViewById<ImageView>(R.id.mBtnPlay).setOnClickListener { onProcessPausePlayAction() }
        // Closing the mini bar hides both players and sends a full STOP to the service.
        findViewById<Button>(R.id.mBtnSmallClose).setOnClickListener {
            onHiddenPlay(true)
            startMusicService(".action.STOP")
        }
        findViewById<RelativeLayout>(R.id.mLayoutSmallMusic).setOnClickListener {
            if (findViewById<View>(R.id.layout_listen_music)
                    .visibility != View.VISIBLE
            ) {
                findViewById<View>(R.id.layout_listen_music).visibility = View.VISIBLE
            }
        }
        findViewById<ImageView>(R.id.mBtnSmallPlay)
            .setOnClickListener { onProcessPausePlayAction() }
        findViewById<Button>(R.id.mBtnSmallNext).setOnClickListener { nextTrack() }
        // Maps the slider percentage back to milliseconds for the service; for example 25 on a
        // 300000 ms track seeks to 75000.
        findViewById<SliderView>(R.id.seekBar).setOnValueChangedListener { value ->
            seekAudio(
                (value * mCurrentTrack!!.duration / 100f).toInt()
            )
        }
    }

    private fun initNavigationMenu() {
        // The toggle links the drawer to the toolbar's home button; syncState sets the icon to
        // match the drawer's current open or closed state.
        val drawerToggle: ActionBarDrawerToggle =
            object : ActionBarDrawerToggle(
                this,
                findViewById<DrawerLayout>(R.id.drawer_layout),
                findViewById<Toolbar>(R.id.toolbar),
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            ) {}
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(drawerToggle)
        drawerToggle.syncState()

        findViewById<LinearLayout>(R.id.ll_more_app).setOnClickListener {
            moreApp()
        }
        findViewById<LinearLayout>(R.id.ll_rate_app).setOnClickListener {
            rateApp()
        }
        findViewById<LinearLayout>(R.id.ll_share_app).setOnClickListener {
            shareApp()
        }
    }

    private fun moreApp() {
        val developer = getString(R.string.play_store_developer_id)
        val uri = Uri.parse("https://play.google.com/store/apps/developer?id=$developer")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Limits the intent to the Play Store app for the developer page.
        goToMarket.setPackage("com.android.vending")
        startActivity(goToMarket)
    }

    private fun rateApp() {
        // Tries the market: scheme first. If no app can open it, the https store page opens in a
        // browser instead.
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Shares a plain-text message with the store link through the system chooser.
     */
    private fun shareApp() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Check out this app at: https://play.google.com/store/apps/details?id=$packageName"
        )

        sendIntent.type = "text/plain"
        startActivity(sendIntent)
    }

    private fun loadBanner() {
        adView.adUnitId = getString(R.string.ad_banner_unit_id)
        adView.setAdSize(getAdSize())
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The interstitial is created only here, so it exists only after the first layout has
        // called loadBanner.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_interstitial_unit_id)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // Loads a new ad after each close so the next track choice has one ready.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Replace fragment
     */
    private fun replaceFragment(destFragment: Fragment) {
        // Replaces whatever is in contentContainer and does not add to the back stack, so Back
        // does not return to an earlier fragment.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.contentContainer, destFragment)
        fragmentTransaction.commit()
    }

    /**
     * Starts with the music list fragment and keeps a reference in mListFragments, which onDestroy
     * clears.
     */
    private fun initFragment() {
        val fragmentOne = MusicListFragment.newInstance()
        mListFragments.add(fragmentOne)
        replaceFragment(fragmentOne)
    }

    /**
     * Called from the PLAY broadcast and also public for callers such as fragments. It first asks
     * the service to soft-stop, then records the track and sets which panel shows: isNeedShowFul
     * shows the full player and hides the fragment area. It then shows the mini bar, fills both
     * players with the track's image, title and duration, and resets the time and seek bar. With
     * isAutoPlay it also selects the track in MusicDataMng and asks the service to play.
     */
    fun setInfoForPlayingTrack(
        mTrackObject: TrackObject,
        isNeedShowFul: Boolean,
        isAutoPlay: Boolean
    ) {
        startMusicService(".action.SOFT_STOP")
        mCurrentTrack = mTrackObject
        findViewById<View>(R.id.layout_listen_music)
            .visibility = if (isNeedShowFul) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.contentContainer).visibility = if (isNeedShowFul) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // VisibilityMiniPlayerEvent(true) is posted only when the mini bar changes from hidden to
        // shown, not on every track change.
        if (findViewById<RelativeLayout>(
                R.id.mLayoutSmallMusic
            ).visibility != View.VISIBLE
        ) {
            findViewById<RelativeLayout>(R.id.mLayoutSmallMusic).visibility = View.VISIBLE
            EventBus.getDefault().post(VisibilityMiniPlayerEvent(true))
        }
        findViewById<RelativeLayout>(R.id.mLayoutSmallMusic)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.grey_60))

        findViewById<ImageView>(R.id.mImgSmallSong).load(
            mTrackObject.imageRes,
            R.drawable.music_note
        )
        findViewById<ImageView>(R.id.mIvSong).load(mTrackObject.imageRes, R.drawable.music_note)
        findViewById<TextView>(R.id.mTvTitleSongs).text = mTrackObject.title
        findViewById<TextView>(R.id.mTvSmallSong).text = mTrackObject.title
        findViewById<TextView>(R.id.mTvCurrentTime).text = "00:00"
        findViewById<SliderView>(R.id.seekBar).value = 0
        // Duration uses the same mm:ss padding as the position updates; for example 215000 ms
        // gives "03:35".
        val sMinute = StringBuilder((mTrackObject.duration / 1000 / 60).toString())
        val sSecond = StringBuilder((mTrackObject.duration / 1000 % 60).toString())
        if (sMinute.length < 2) {
            sMinute.insert(0, "0")
        }
        if (sSecond.length < 2) {
            sSecond.insert(0, "0")
        }
        findViewById<TextView>(R.id.mTvDuration).text = sMinute.append(":").append(sSecond)
            .toString()
        if (isAutoPlay) {
            // Both branches select the track and request PLAY only if setCurrentIndex accepts it.
            // When the same track is chosen again, the icons are first reset to the play state.
            if (MusicDataMng.getInstance()?.currentTrackObject == null ||
                    MusicDataMng.getInstance()?.currentTrackObject!!.id != mTrackObject.id
            ) {
                if (MusicDataMng.getInstance()?.setCurrentIndex(mTrackObject) == true) {
                    startMusicService(".action.PLAY")
                }
            } else {
                onUpdateStatePausePlay(false)
                if (MusicDataMng.getInstance()?.setCurrentIndex(mTrackObject) == true) {
                    startMusicService(".action.PLAY")
                }
            }
        }
    }

    /**
     * The button shows the next action: while playing it shows the pause icon, and while paused
     * the play icon. Both players are kept in step.
     */
    private fun onUpdateStatePausePlay(isPlay: Boolean) {
        findViewById<ImageView>(R.id.mBtnPlay).load(
            if (!isPlay) R.drawable.ic_play_arrow_white_24dp else R.drawable.ic_pause_white_24dp
        )
        findViewById<ImageView>(R.id.mBtnSmallPlay).load(
            if (isPlay) R.drawable.ic_pause_white_24dp else R.drawable.ic_play_arrow_white_24dp
        )
    }

    private fun prevTrack() {
        startMusicService(".action.PREVIOUS")
    }

    private fun nextTrack() {
        startMusicService(".action.NEXT")
    }

    private fun seekAudio(currentPos: Int) {
        // Sends the target position in milliseconds along with the seek action.
        startMusicService(".action.ACTION_SEEK", currentPos)
    }

    /**
     * Makes sure MusicDataMng points at the track shown here before toggling. If setCurrentIndex
     * refuses the track, nothing is sent.
     */
    private fun onProcessPausePlayAction() {
        if (MusicDataMng.getInstance()!!.setCurrentIndex(mCurrentTrack)) {
            startMusicService(".action.TOGGLE_PLAYBACK")
        }
    }


}
