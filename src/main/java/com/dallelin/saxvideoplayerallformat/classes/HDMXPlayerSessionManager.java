/*
 * Saves player state and user settings in the app's default SharedPreferences, one key per value,
 * mostly as setter and getter pairs. Each method fetches the preferences again and, for writes, a
 * fresh editor, so the two fields only hold the last instance used. No call order is needed beyond
 * constructing with a context. Video lists are stored as Gson JSON strings and rebuilt through a
 * TypeToken for ArrayList<HDMXPlayerDbModel>. Most writes use commit, which finishes the disk
 * write before returning. The player settings, the private list and the send data use apply, which
 * updates memory at once and writes to disk later.
 */
package com.dallelin.saxvideoplayerallformat.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HDMXPlayerSessionManager {

    /**
     * Overwritten at the start of every method; no method relies on a value left here by another
     * call.
     */
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Used only to look up the default preferences on each call.
     */
    private Context mCtx;
    /**
     * These strings are the stored key names. Renaming one makes values saved under the old name
     * unreachable.
     */
    private static final String KEY_VIDEO_TITLE = "video_title";
    private static final String KEY_VIDEO_DURATION_CURRENT = "video_duration";
    private static final String KEY_VIDEO_DURATION_TOTAL = "video_total";
    private static final String KEY_VIDEO_POSITION = "video_position";
    private static final String KEY_VIDEO_CURRENT = "video_current";
    private static final String KEY_VIDEO_LIST = "video_list";
    private static final String KEY_VIDEO_LIST_PRIVATE = "video_list_private";
    private static final String KEY_VALUE_DEFAULT = "default";
    private static final String KEY_VALUE_FOR_SERVICE = "service";
    private static final String KEY_VALUE_FOR_PRIVATE_PIN = "private_pin";
    private static final String KEY_VALUE_FOR_PRIVATE_PIN_CONFORM = "private_pin_conform";
    private static final String KEY_VALUE_FOR_TREE_URI = "valid_path";
    private static final String KEY_VALUE_FOR_GRID_VIEW = "grid_view";

    private static final String KEY_VALUE_COUNT_CLICK_FOR_AD = "click_count_ad";
    private static final String KEY_SEND_DATA_SERVICE = "send_data";
    /**
     * Holds the same text as KEY_VALUE_FOR_PRIVATE_PIN_CONFORM, so both constants address one
     * stored entry.
     */
    private static final String KEY_VALUE_FOR_PRIVATE_CONFORM = "private_pin_conform";
    private static final String KEY_VALUE_FOR_SETTING_ORIENTATION = "screen";
    private static final String KEY_VALUE_FOR_SETTING_REMEMBER_BRIGHTNESS = "remember_bright";
    private static final String KEY_VALUE_FOR_SETTING_AUTO_NEXT = "next_auto_setting";
    private static final String KEY_VALUE_SET_BRIGHTNESS = "last_bright";
    private static final String KEY_VALUE_FOR_BRIGHTNESS_PER = "bright_per";


    /**
     * Only keeps the context; preferences are looked up when a method runs.
     */
    public HDMXPlayerSessionManager(Context context) {
        this.mCtx = context;
    }

    /*-------- SAVE VIDEO NAME FOR RESUME -----------*/
    public void setVideoNameForResume(String string) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VIDEO_TITLE, string);
        // commit blocks until the value is on disk, so it survives the process ending right after
        // this call.
        mEditor.commit();

    }

    /*--------- SAVE VIDEO DURATION CURRENT FOR RESUME --------*/
    public void setVideoDurationCurrentForResume(String string) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VIDEO_DURATION_CURRENT, string);
        mEditor.commit();

    }

    /*--------- SAVE VIDEO DURATION TOTAL FOR RESUME --------*/
    public void setVideoDurationTotalForResume(String string) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VIDEO_DURATION_TOTAL, string);
        mEditor.commit();

    }

    /*--------- RETURN VIDEO NAME FOR RESUME --------*/
    public String getVideoNameForResume() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        return mPreferences.getString(KEY_VIDEO_TITLE, "");
    }

    /*--------- RETURN VIDEO DURATION CURRENT FOR RESUME --------*/
    public String getVideoDurationCurrentForResume() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // The default is display text, so callers get "00:00" rather than a number when nothing
        // was saved.
        return mPreferences.getString(KEY_VIDEO_DURATION_CURRENT, "00:00");
    }

    /*--------- RETURN VIDEO DURATION TOTAL FOR RESUME --------*/
    public String getVideoDurationTotalForResume() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        return mPreferences.getString(KEY_VIDEO_DURATION_TOTAL, "00:00");
    }

    /*---------------  Video which is playing postion ------------*/
    public void setVideoPosition(int int_position) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putInt(KEY_VIDEO_POSITION, int_position);
        mEditor.commit();
    }

    /*----------------get postion for video which is playing------------*/
    public int getVideoPosition() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // Returns 0 when no position has been saved yet.
        return mPreferences.getInt(KEY_VIDEO_POSITION, 0);
    }

    /*-------  save current time of the video which is playing ----*/
    public void setVideoCurrentDuration(long lon_current) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putLong(KEY_VIDEO_CURRENT, lon_current);
        mEditor.commit();
    }

    /*----- get current time of the video which is playing --*/
    public long getVideoCurrentDuration() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // Stored as a long, separate from the "00:00"-style strings above; returns 0 before any
        // save.
        return mPreferences.getLong(KEY_VIDEO_CURRENT, 0);
    }

    /*-------------set video list -------*/
    public void setVideoDataList(ArrayList<HDMXPlayerDbModel> arrayList) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        // Gson turns the whole list into one JSON string; a null list is stored as the text
        // "null".
        mEditor.putString(KEY_VIDEO_LIST, new Gson().toJson(arrayList));
        mEditor.commit();
    }

    /*------------- get video list -------*/
    public ArrayList<HDMXPlayerDbModel> getVideoDataList() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        Gson mGson = new Gson();
        // The default is null, so before setVideoDataList has run, fromJson receives null and this
        // method returns null rather than an empty list.
        String json = mPreferences.getString(KEY_VIDEO_LIST, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HDMXPlayerDbModel objects instead of generic maps.
        Type videoDbModel = new TypeToken<ArrayList<HDMXPlayerDbModel>>() {
        }.getType();
        ArrayList<HDMXPlayerDbModel> arrayList = mGson.fromJson(json, videoDbModel);
        return arrayList;
    }


    /*---------------  To set Default value which action to being perform at that time------------*/
    public void setDefault(String string) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VALUE_DEFAULT, string);
        mEditor.commit();
    }

    /*---------------  To get Default value which action to being perform at that time------------*/
    public String getDefault() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // Returns "Ask" when no action has been stored.
        return mPreferences.getString(KEY_VALUE_DEFAULT, "Ask");
    }


    /*------- set Service is running or not ------*/
    public void setIsServiceRunning(boolean isRunning) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putBoolean(KEY_VALUE_FOR_SERVICE, isRunning);
        mEditor.commit();
    }


    /*---------set tree uri ----*/
    public void setTreeUri(String string) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VALUE_FOR_TREE_URI, string);
        mEditor.commit();
    }

    /*--------get tree uri ----*/
    public String getTreeUri() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        return mPreferences.getString(KEY_VALUE_FOR_TREE_URI, "");
    }

    /*------- to set Private data --------------*/
    public void setPrivateDataList(ArrayList<HDMXPlayerDbModel> arrayList) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VIDEO_LIST_PRIVATE, new Gson().toJson(arrayList));
        // apply returns at once, so a following getPrivateDataList in this process already sees
        // the new list even before the disk write ends.
        mEditor.apply();
    }

    /*------ to get Private data  -----*/
    public ArrayList<HDMXPlayerDbModel> getPrivateDataList() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        Gson mGson = new Gson();

        // The default is the JSON of an empty list, "[]". Unlike getVideoDataList, this getter
        // therefore returns an empty list before anything has been saved.
        String json = mPreferences.getString(KEY_VIDEO_LIST_PRIVATE, mGson.toJson(new ArrayList<>()));
        Type videoDbModel = new TypeToken<ArrayList<HDMXPlayerDbModel>>() {
        }.getType();
        ArrayList<HDMXPlayerDbModel> arrayList = mGson.fromJson(json, videoDbModel);
        return arrayList;
    }

    /*-------- to set pin for private folder-------*/
    public void setPinForPrivate(String st) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VALUE_FOR_PRIVATE_PIN, st);
        mEditor.commit();
    }

    /*-------- to get pin for private folder ------*/
    public String getPinForPrivate() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // The default is the four-letter string "null", not a null reference, so an unset PIN
        // compares equal to "null" with equals and never causes a NullPointerException here.
        return mPreferences.getString(KEY_VALUE_FOR_PRIVATE_PIN, "null");
    }

    /*-------- to confirm pin for private folder -----------*/
    public void setPinForPrivateConform(String st) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VALUE_FOR_PRIVATE_PIN_CONFORM, st);
        mEditor.commit();
    }

    /*-------- to get confirm pin for private folder -----------*/
    public String getPinForPrivateConform() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // Uses the same "null" text default as getPinForPrivate, so both report an unset state the
        // same way.
        return mPreferences.getString(KEY_VALUE_FOR_PRIVATE_PIN_CONFORM, "null");
    }

    /**
     * Stored as an int rather than a boolean; getIsGridView returns 0 when it was never set.
     */
    public void setIsGridView(int b) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putInt(KEY_VALUE_FOR_GRID_VIEW, b);
        mEditor.commit();
    }

    public int getIsGridView() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        return mPreferences.getInt(KEY_VALUE_FOR_GRID_VIEW, 0);
    }


    //----------------------------------------player settings----------------------------
    public void setOrientation(String st) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VALUE_FOR_SETTING_ORIENTATION, st);
        // Written with apply, like the other player settings below.
        mEditor.apply();

    }

    public String getOrientation() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // Returns "landscape" until another value is saved.
        return mPreferences.getString(KEY_VALUE_FOR_SETTING_ORIENTATION, "landscape");
    }

    public void setIsRememberBrightness(boolean st) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putBoolean(KEY_VALUE_FOR_SETTING_REMEMBER_BRIGHTNESS, st);
        mEditor.apply();
    }

    public boolean getIsRememberBrightness() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // Off by default until it is turned on.
        return mPreferences.getBoolean(KEY_VALUE_FOR_SETTING_REMEMBER_BRIGHTNESS, false);
    }

    public void setIsPlayNext(boolean st) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putBoolean(KEY_VALUE_FOR_SETTING_AUTO_NEXT, st);
        mEditor.apply();
    }

    public boolean getIsPlayNext() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // Defaults to true, so this setting is on until it is explicitly saved as false.
        return mPreferences.getBoolean(KEY_VALUE_FOR_SETTING_AUTO_NEXT, true);
    }

    public void setBrightnessValue(String st) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_VALUE_SET_BRIGHTNESS, st);
        mEditor.apply();
    }

    public String getBrightnessValue() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // Returns an empty string when no brightness has been saved, so callers must handle text
        // that does not parse as a number.
        return mPreferences.getString(KEY_VALUE_SET_BRIGHTNESS, "");
    }

    public String getDataForSend() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // The default is KEY_VALUE_DEFAULT, that is the text "default", used here as a value
        // rather than as a key.
        return mPreferences.getString(KEY_SEND_DATA_SERVICE, KEY_VALUE_DEFAULT);
    }

    public void setDataForSend(String string_send_data) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mEditor = mPreferences.edit();
        mEditor.putString(KEY_SEND_DATA_SERVICE, string_send_data);
        mEditor.apply();
    }
}
