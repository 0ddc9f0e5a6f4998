package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.playerservice;

/**
 * Suffixes of the player's actions; each action is the package name followed by one of them.
 */
public interface IMusicConstant {
    String ACTION_PLAY = ".action.PLAY";
    String ACTION_PAUSE = ".action.PAUSE";
    String ACTION_TOGGLE_PLAYBACK = ".action.TOGGLE_PLAYBACK";
    String ACTION_NEXT = ".action.NEXT";
    String ACTION_PREVIOUS = ".action.PREVIOUS";
    String ACTION_SEEK = ".action.ACTION_SEEK";
    // Stops a player that is not playing; a playing one goes on.
    String ACTION_SOFT_STOP = ".action.SOFT_STOP";
    String ACTION_STOP = ".action.STOP";
    String ACTION_UPDATE_POS = ".action.UPDATE_POS";
    String ACTION_BROADCAST_PLAYER = ".action.ACTION_BROADCAST_PLAYER";
    String KEY_ACTION = "action";
    String KEY_POSITION = "pos";
}
