package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.playerservice.IMusicConstant;
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.playerservice.MusicService;

import java.util.ArrayList;

/**
 * Base of the app's activities: keeps their fragments and sends actions to the music service.
 */
public class DBFragmentActivity extends AppCompatActivity {
    public ArrayList<Fragment> mListFragments;

    // Called when the activity is destroyed; subclasses release their data here.
    protected void onDestroyData() {
    }

    public void startMusicService(String action) {
        startMusicService(action, -1);
    }

    // The action is the package name followed by the given suffix, such as ".action.PLAY".
    public void startMusicService(String action, int pos) {
        Intent intent = new Intent(this, MusicService.class);
        intent.setAction(getPackageName() + action);
        intent.putExtra(IMusicConstant.KEY_POSITION, pos);
        startService(intent);
    }
}
