/*
 * Robolectric tests of the app's helpers and side screens: the drawer links, the rating prompt,
 * the rounded bottom sheet, the bounce click and image loading. JUnit builds a fresh instance per
 * test, so each test gets its own RatingActivity to host views and dialogs. MainActivity is
 * launched through Host only where the drawer is needed. Outgoing intents are recorded rather than
 * started and are read with nextStartedActivity.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.RoundedBottomSheetDialogFragment
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.load
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.setOnClickBounceAnimationListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppUtilsTest {
    private val host = Host()
    private val rating = Robolectric.buildActivity(RatingActivity::class.java).setup().get()

    @Test
    fun drawerEntriesOpenTheStoreOrShare() {
        val activity = host.launch().get()
        // Discards the intent started at launch (PlayerTest shows it is the rating prompt), so
        // each later read returns the drawer entry's intent.
        shadowOf(activity).nextStartedActivity
        // Clicks the drawer entry and returns the intent it started; if the click starts nothing,
        // the test fails when it uses the result.
        fun open(id: Int): Intent = activity.findViewById<ViewGroup>(id).performClick().let { shadowOf(activity).nextStartedActivity }
        val more = open(R.id.ll_more_app)
        assertEquals("com.android.vending", more.`package`)
        assertEquals("https://play.google.com/store/apps/developer?id=EldeVik", more.dataString)
        assertEquals("market://details?id=${activity.packageName}", open(R.id.ll_rate_app).dataString)
        val share = open(R.id.ll_share_app)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${activity.packageName}"))
    }

    @Test
    fun ratingPromptOpensTheStorePageOrCloses() {
        rating.findViewById<Button>(R.id.btn_rate).performClick()
        assertEquals("market://details?id=${rating.packageName}", shadowOf(rating).nextStartedActivity.dataString)
        // Rate only opens the store page; the screen stays open until Later finishes it.
        assertFalse(rating.isFinishing)
        rating.findViewById<Button>(R.id.btn_later).performClick()
        assertTrue(rating.isFinishing)
    }

    @Test
    fun bottomSheetShowsTheLayoutExpandedAtFullHeight() {
        val sheet = RoundedBottomSheetDialogFragment(R.layout.item_song)
        sheet.show(rating.supportFragmentManager, "sheet")
        // Showing a DialogFragment is a queued transaction. Idling the main looper runs it, so the
        // dialog and its layout exist before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // design_bottom_sheet is the Material container that wraps the given layout.
        val frame = sheet.dialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        assertNotNull(frame.findViewById(R.id.mTvSong))
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.layoutParams.height)
        val behavior = BottomSheetBehavior.from(frame)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        // With skipCollapsed and hideable both set, a swipe down hides the sheet instead of
        // leaving it half open.
        assertTrue(behavior.skipCollapsed && behavior.isHideable)
    }

    @Test
    fun bottomSheetComesBackWithItsLayoutAfterRotation() {
        val controller = Robolectric.buildActivity(RatingActivity::class.java).setup()
        RoundedBottomSheetDialogFragment(R.layout.item_song).show(controller.get().supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys and rebuilds the activity, and the fragment manager brings the sheet
        // back by its tag. The restored sheet is created by the fragment manager, not by the
        // constructor call above, yet it must still show item_song.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("sheet") as RoundedBottomSheetDialogFragment
        assertNotNull(sheet.dialog!!.findViewById(R.id.mTvSong))
    }

    @Test
    fun bounceClickRunsTheListenerAfterTheBounce() {
        val button = rating.findViewById<Button>(R.id.btn_later)
        var ranAfter = -1L
        button.setOnClickBounceAnimationListener { ranAfter = SystemClock.uptimeMillis() }
        val clickedAt = SystemClock.uptimeMillis()
        button.performClick()
        // Right after the click the listener has not run yet, because it waits for the bounce.
        assertEquals(-1L, ranAfter)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // At least 250 ms of looper time pass before the listener runs, and the button ends at its
        // normal scale of 1.
        assertTrue(ranAfter - clickedAt >= 250)
        assertEquals(1f, button.scaleX)
    }

    @Test
    fun imagesLoadOrFallBackToThePlaceholder() {
        val image = ImageView(rating)
        rating.setContentView(image, ViewGroup.LayoutParams(96, 96))
        // Polls the pixel at (10, 10) until it has the given colour, because loading finishes off
        // the main thread.
        fun shows(colour: String) = host.waitUntil {
            (image.drawable as? BitmapDrawable)?.bitmap?.getPixel(10, 10) == Color.parseColor(colour)
        }
        image.load(R.drawable.art_ocean, R.drawable.music_note)
        assertTrue(shows("#00838F"))
        // A null model and a file that does not exist both show the placeholder. The call with one
        // argument shows its image.
        image.load(null, R.drawable.music_note)
        assertTrue(shows("#9E9E9E"))
        image.load(R.drawable.art_night)
        assertTrue(shows("#4527A0"))
        image.load("file:///no/such/image.png", R.drawable.music_note)
        assertTrue(shows("#9E9E9E"))
    }
}
