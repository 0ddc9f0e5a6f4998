package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

/**
 * Asks the user to rate the app: one button opens its store page, the other closes the screen.
 */
class RatingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating)
        findViewById<Button>(R.id.btn_rate).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }
        findViewById<Button>(R.id.btn_later).setOnClickListener { finish() }
    }
}
