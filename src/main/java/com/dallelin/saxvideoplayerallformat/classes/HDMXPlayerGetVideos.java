/*
 * Reads every video row from the MediaStore external video table and appends one
 * HDMXPlayerVideoViewInfo per row to a list that the caller owns. Both methods use the same
 * eight-column projection and the same row mapping. They differ only in the sort order they pass
 * to the query. Neither method clears the list first, so a second call adds the rows again after
 * the first call's entries. Any exception is printed and reported with a toast. The cursor is
 * closed in finally, and whatever rows were added before a failure stay in the list.
 */
package com.dallelin.saxvideoplayerallformat.classes;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.dallelin.saxvideoplayerallformat.model.HDMXPlayerVideoViewInfo;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

import java.util.ArrayList;

/**
 * Has no fields, so one instance can serve any number of calls to either method.
 */
public class HDMXPlayerGetVideos {


//------------------------- Getting all videos with its information----------------------------------------------------------------------------
    public void getAllVideosData(Context context, ArrayList<HDMXPlayerVideoViewInfo> gVideoListFiles) {
        // Declared outside the try so that finally can close it; it stays null if the query call
        // itself throws.
        Cursor cursor = null;
        try {
            String[] mProjection =
                    {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.SIZE};

            Uri videoItem = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            // Passing null for selection and its arguments applies no filter, so every external
            // video row is returned. Sorting by folder name ascending places the rows of each
            // bucket next to each other in the list.
            cursor = context.getContentResolver().query(videoItem, mProjection, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC");
            // If the resolver returns null instead of a cursor, getCount throws
            // NullPointerException, and the catch below turns that into the toast.
            Log.i("ListingVideo", " query count=" + cursor.getCount());

            // On an empty result moveToFirst returns false, and the caller's list is left
            // unchanged.
            if (cursor.moveToFirst())
            {

                // The indexes are resolved once, before the loop, and reused for every row; with
                // this projection they come out as 0 to 7 in array order.
                int ids = cursor.getColumnIndex(MediaStore.Video.Media._ID); // 0

                int title = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);   // 1

                int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);   // 2

                int buckt = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME); // 3

                int datTkn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);   //  4

                int dur = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);   // 5

                int res = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION); // 6

                int siz = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);   // 7

                HDMXPlayerVideoViewInfo objVideoDataInfo;


                do
                {
                    // Every column is read with getString, including numeric ones such as
                    // duration, size and date, so the model receives text, or null where the row
                    // has no value.
                    gVideoListFiles.add(objVideoDataInfo = new HDMXPlayerVideoViewInfo(cursor.getString(ids), cursor.getString(title),
                            cursor.getString(dataColumn), cursor.getString(buckt), cursor.getString(datTkn),
                            cursor.getString(dur), cursor.getString(res), cursor.getString(siz)));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(context,"some error Occurs");
        } finally {
            // Runs on both the success path and the error path.
            if (cursor != null) cursor.close();
        }

    }


    //-----------------------------Getting videos data sorted by the given column and order------------------------------------------------------------------------
    public void getAllVideosData1(Context context, ArrayList<HDMXPlayerVideoViewInfo> gVideoListFiles, String filterColumn, String filterOrder) {
        Cursor cursor = null;
        try {
            String[] mProjection =
                    {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.SIZE};

            Uri videoItem = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            // An empty filterColumn falls back to TITLE and an empty filterOrder falls back to
            // ASC. For example, ("", "") gives "title ASC" and ("_size", "DESC") gives "_size
            // DESC". The text goes into the ORDER BY clause as given. A null argument throws on
            // equalsIgnoreCase and ends in the catch branch with the toast.
            cursor = context.getContentResolver().query(videoItem, mProjection, null, null, (filterColumn.equalsIgnoreCase("") ? MediaStore.Video.Media.TITLE : filterColumn) + " " + (filterOrder.equalsIgnoreCase("") ? "ASC" : filterOrder));
            Log.i("ListingVideo", " query count=" + cursor.getCount());

            if (cursor.moveToFirst())
            {

                int idsCtrId = cursor.getColumnIndex(MediaStore.Video.Media._ID); // 0

                int videoTitleCtrId = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);   // 1

                int dataColumnCtrId = cursor.getColumnIndex(MediaStore.Video.Media.DATA);   // 2

                int bucktCtrId = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME); // 3

                int datTknCtrId = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);   //  4

                int durCtrId = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);   // 5

                int resCtrId = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION); // 6

                int sizCtrId = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);   // 7

                HDMXPlayerVideoViewInfo objVideoDataInfo;




                do
                {
                    // Uses the same row-to-model mapping as getAllVideosData; only the order of
                    // the rows appended can differ.
                    gVideoListFiles.add(objVideoDataInfo = new HDMXPlayerVideoViewInfo(cursor.getString(idsCtrId), cursor.getString(videoTitleCtrId),
                            cursor.getString(dataColumnCtrId), cursor.getString(bucktCtrId), cursor.getString(datTknCtrId),
                            cursor.getString(durCtrId), cursor.getString(resCtrId), cursor.getString(sizCtrId)));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(context,"some error Occurs");
        } finally {
            if (cursor != null) cursor.close();
        }
    }


}
