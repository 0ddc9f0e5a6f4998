/*
 * Name of the SharedPreferences file and the keys of its boolean settings.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.setting;

public interface ISettingConstants {
    String FILE_PREFERENCES = "music_settings";
    String KEY_ONLINE = "online";
    String KEY_SHUFFLE = "shuffle";
    String KEY_REPEAT = "repeat";
}
