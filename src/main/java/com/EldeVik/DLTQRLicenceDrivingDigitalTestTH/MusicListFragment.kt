/*
 * Builds a plain ListView of the songs that SongRepository returns, with one item_song row per
 * song showing the song's title and art. A tap does three things in order: it hands the whole list
 * to the MusicDataMng singleton, asks MainActivity to show and play the chosen song, and posts
 * ChooseMusicEvent on the EventBus. The tap casts the hosting activity to MainActivity, so the
 * fragment works only inside that activity.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.model.TrackObject
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.MusicDataMng
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.SongRepository
import com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils.load
import org.greenrobot.eventbus.EventBus

/**
 * The songs of assets/music_list.json, one row each; a tap plays the song.
 */
class MusicListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val songs = SongRepository().getSongList(requireActivity())
        val listView = ListView(requireContext())
        // mTvSong is passed as the text view so ArrayAdapter can inflate and recycle rows itself.
        // getView then replaces the adapter's default toString text with the song's title.
        listView.adapter = object : ArrayAdapter<TrackObject>(requireContext(), R.layout.item_song, R.id.mTvSong, songs) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                view.findViewById<TextView>(R.id.mTvSong).text = songs[position].title
                // music_note is the fallback image for a song whose art can't be shown, as
                // AppUtilsTest checks.
                view.findViewById<ImageView>(R.id.mImgSong).load(songs[position].imageRes, R.drawable.music_note)
                return view
            }
        }
        // The list reaches MusicDataMng before MainActivity hears of the chosen song, so the
        // manager already holds the list that the song comes from.
        listView.setOnItemClickListener { _, _, position, _ ->
            MusicDataMng.getInstance()?.listTracks = songs
            (activity as MainActivity).setInfoForPlayingTrack(songs[position], true, true)
            EventBus.getDefault().post(ChooseMusicEvent())
        }
        return listView
    }

    companion object {
        fun newInstance() = MusicListFragment()
    }
}
