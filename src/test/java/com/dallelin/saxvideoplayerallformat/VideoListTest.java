package com.dallelin.saxvideoplayerallformat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerAllVideoList;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerMainActivity;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPlayer;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPrivateList;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerVideoList;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerGetVideos;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbHelper;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import static com.dallelin.saxvideoplayerallformat.TestVideos.assertNoCursorLeftOpenBy;
import static com.dallelin.saxvideoplayerallformat.TestVideos.idle;
import static com.dallelin.saxvideoplayerallformat.TestVideos.later;
import static com.dallelin.saxvideoplayerallformat.TestVideos.open;
import static com.dallelin.saxvideoplayerallformat.TestVideos.press;
import static com.dallelin.saxvideoplayerallformat.TestVideos.row;
import static com.dallelin.saxvideoplayerallformat.TestVideos.started;
import static com.dallelin.saxvideoplayerallformat.TestVideos.tickedAfterRebind;
import static com.dallelin.saxvideoplayerallformat.TestVideos.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File movies, holiday, birthday, clip;

    @Before
    public void setUp() throws IOException {
        // Movies is only named here; video() creates it with the first file written into it.
        movies = new File(storage.getRoot(), "Movies");
        // Camera holds clip (5 s), and Movies holds holiday (1:05) and birthday (2:05). All three
        // files are 132 bytes.
        clip = video(new File(storage.getRoot(), "Camera"), "clip.mp4", 5000);
        holiday = video(movies, "holiday.mp4", 65000);
        birthday = video(movies, "birthday.mp4", 125000);
        TestVideos.useStorage(storage.getRoot());
        // A stored progress for holiday, 30000 and 46, which the player intent must carry.
        new HDMXPlayerDbHelper(RuntimeEnvironment.getApplication()).insertData(holiday.getAbsolutePath(), 30000, 46);
    }

    private HDMXPlayerVideoList openMovies() {
        // Opens the folder list the way the folders screen would, for the folder named Movies.
        return open(HDMXPlayerVideoList.class, new Intent().putExtra("FROM", "main_page").putExtra("mName", "Movies"));
    }

    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.rv_videoList);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_row_videoList_name)).getText().toString();
    }

    private static View sheetRow(AppCompatActivity screen, int position, int rowId) {
        // Taps the row's more icon. The idle lets the bottom sheet fragment be added before it is
        // looked up by tag.
        row(list(screen), position).findViewById(R.id.img_row_more_videoList).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("bottom_view_video_list");
        return sheet.getView().findViewById(rowId);
    }

    @Test
    public void folderListShowsNamesAndLengthsAndTappingAVideoOpensThePlayerWithItsProgress() {
        HDMXPlayerVideoList screen = openMovies();
        assertEquals(2, list(screen).getAdapter().getItemCount());
        // Rows are in name order, birthday before holiday.
        assertEquals("birthday", name(list(screen), 0));
        // 125000 ms shows as 02:05.
        assertEquals("02:05", ((TextView) row(list(screen), 0).findViewById(R.id.tv_row_videoList_duration)).getText());
        assertEquals("holiday", name(list(screen), 1));

        row(list(screen), 1).performClick();
        Intent intent = started(screen, HDMXPlayerPlayer.class);
        assertEquals("videoList", intent.getStringExtra("FROM"));
        // Position 1 indexes the full list passed along, so the player starts at holiday.
        assertEquals(1, intent.getIntExtra("video_position", -1));
        ArrayList<HDMXPlayerDbModel> videos = (ArrayList<HDMXPlayerDbModel>) intent.getSerializableExtra("video_list");
        assertEquals(holiday.getAbsolutePath(), videos.get(1).getVideo_path());
        // These come from the row stored in setUp, not from the file's 65000 ms header.
        assertEquals(30000, videos.get(1).getDuration());
        assertEquals(46, videos.get(1).getPercentage());
    }

    @Test
    public void allVideosAreSortedWithTheSpinner() {
        HDMXPlayerAllVideoList screen = open(HDMXPlayerAllVideoList.class, new Intent());
        assertEquals(3, list(screen).getAdapter().getItemCount());
        assertEquals("birthday", name(list(screen), 0));
        Spinner sort = screen.findViewById(R.id.myspinner);
        // Option 1 gives holiday, clip, birthday.
        sort.setSelection(1);
        idle();
        assertEquals("holiday", name(list(screen), 0));
        assertEquals("birthday", name(list(screen), 2));
        // clip, holiday, birthday is both the order the files were made in and their order by
        // length, so option 5 could be either sort.
        sort.setSelection(5);
        idle();
        assertEquals("clip", name(list(screen), 0));
        assertEquals("birthday", name(list(screen), 2));
        // Each sort change queries again, and every cursor opened on the way must be closed.
        assertNoCursorLeftOpenBy(HDMXPlayerGetVideos.class);
    }

    @Test
    public void allVideosListsAVideoOverTwoGigabytes() throws IOException {
        try (RandomAccessFile film = new RandomAccessFile(video(movies, "film.mp4", 7200000), "rw")) {
            // 3L << 30 is 3,221,225,472 bytes, beyond Integer.MAX_VALUE, so a size held in an int
            // would overflow.
            film.setLength(3L << 30); // sparse: takes no room on the disk
        }
        // The three videos from setUp plus this one.
        assertEquals(4, list(open(HDMXPlayerAllVideoList.class, new Intent())).getAdapter().getItemCount());
    }

    @Test
    public void switchesBetweenListAndGridAndKeepsTheChoice() {
        HDMXPlayerAllVideoList screen = open(HDMXPlayerAllVideoList.class, new Intent());
        // The toolbar icon toggles the grid, and the choice is stored as 1 for grid and 0 for
        // list.
        screen.findViewById(R.id.img_toolbar).performClick();
        assertTrue(list(screen).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, new HDMXPlayerSessionManager(screen).getIsGridView());
        // A newly opened screen starts in grid because it reads the stored choice.
        HDMXPlayerVideoList next = openMovies();
        assertTrue(list(next).getLayoutManager() instanceof GridLayoutManager);
        next.findViewById(R.id.img_toolbar).performClick();
        assertFalse(list(next).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list(next).getLayoutManager() instanceof LinearLayoutManager);
        // Every session manager reads the same stored value, so the one on screen sees what next
        // wrote.
        assertEquals(0, new HDMXPlayerSessionManager(screen).getIsGridView());
    }

    @Test
    public void bottomSheetHidesAVideoIntoThePrivateList() {
        HDMXPlayerVideoList screen = openMovies();
        // Row 0 is birthday, and hiding renames it with a leading dot.
        sheetRow(screen, 0, R.id.lv_hide_bottom_main).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The hide completes on a delay, so later() runs it before the checks.
        later();
        assertTrue(new File(movies, ".birthday.mp4").exists());
        ArrayList<HDMXPlayerDbModel> hidden = new HDMXPlayerSessionManager(screen).getPrivateDataList();
        assertEquals(1, hidden.size());
        assertEquals(125000, hidden.get(0).getDuration());
        assertEquals(1, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void bottomSheetDeletesAVideo() {
        HDMXPlayerVideoList screen = openMovies();
        // Confirming from this row removes the file, as the asserts below require.
        sheetRow(screen, 1, R.id.lv_bottomSheet_rename).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        later();
        assertFalse(holiday.exists());
        assertEquals(1, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void bottomSheetShowsPropertiesAndShares() {
        HDMXPlayerVideoList screen = openMovies();
        sheetRow(screen, 1, R.id.lv_properties_main).performClick();
        assertTrue(screen.mPropertiesDial.isShowing());
        assertEquals("holiday.mp4", ((TextView) screen.mPropertiesDial.findViewById(R.id.tv_propDialog_valueName)).getText());
        assertEquals(holiday.getAbsolutePath(),
                ((TextView) screen.mPropertiesDial.findViewById(R.id.tv_propDialog_valueLocation)).getText());

        sheetRow(screen, 1, R.id.lv_share_vList).performClick();
        // Even a single file is shared with ACTION_SEND_MULTIPLE, under a URI whose authority is
        // the package name.
        Intent share = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertEquals(screen.getPackageName(), streams.get(0).getAuthority());
    }

    @Test
    public void selectModeHidesSharesAndDeletesSeveralVideos() {
        HDMXPlayerVideoList screen = openMovies();
        screen.findViewById(R.id.img_tbVideoList_actionDelete).performClick();
        // With nothing ticked, the delete only shows a toast.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("No video selected, no video delete", ShadowToast.getTextOfLatestToast());

        // The long press starts select mode; the boxes are then ticked one by one.
        row(list(screen), 0).performLongClick();
        row(list(screen), 0).findViewById(R.id.ckb_row_videoList).performClick();
        row(list(screen), 1).findViewById(R.id.ckb_row_videoList).performClick();
        // Ticks must survive rebinding, so they have to be held by the adapter and not only by the
        // views.
        assertTrue(tickedAfterRebind(list(screen), 0, R.id.ckb_row_videoList));
        assertTrue(tickedAfterRebind(list(screen), 1, R.id.ckb_row_videoList));
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_properties));
        assertEquals("2", ((TextView) screen.mPropertiesDialogMulti.findViewById(R.id.tv_propDialMultiValueContain)).getText());
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_share));
        Intent share = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(2, share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        screen.findViewById(R.id.img_tbVideoList_actionDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(holiday.exists());
        assertFalse(birthday.exists());
        // Both Movies videos are gone, while clip in Camera is untouched.
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertTrue(clip.exists());

        HDMXPlayerAllVideoList all = open(HDMXPlayerAllVideoList.class, new Intent());
        // After the deletes, the all-videos list holds only clip.
        row(list(all), 0).performLongClick();
        row(list(all), 0).findViewById(R.id.ckb_row_videoList).performClick();
        assertTrue(tickedAfterRebind(list(all), 0, R.id.ckb_row_videoList));
        all.findViewById(R.id.img_tbVideoList_hideMultiple).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(clip.getParentFile(), ".clip.mp4").exists());
        assertEquals(1, new HDMXPlayerSessionManager(all).getPrivateDataList().size());
    }

    private static int position(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name(list, i).equals(name)) return i;
        }
        // Fails the test when no row shows the name.
        throw new AssertionError(name + " is not shown");
    }

    private static void tick(AppCompatActivity screen, String... names) {
        // The long press on row 0 starts select mode before boxes are clicked by name.
        row(list(screen), 0).performLongClick();
        for (String name : names) {
            row(list(screen), position(list(screen), name)).findViewById(R.id.ckb_row_videoList).performClick();
        }
    }

    // each row shows the video that the list holds there, and a tap plays that very video
    private static void assertRowsOpenTheirVideos(AppCompatActivity screen, String... names) {
        // Rows shown and names expected must agree in number and order.
        assertEquals(names.length, list(screen).getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], name(list(screen), i));
        }
        for (int i = 0; i < names.length; i++) {
            // The player gets the whole list and a position, and that pair must resolve to the
            // tapped row's file. This catches the held list drifting from the shown rows after a
            // removal.
            row(list(screen), i).performClick();
            Intent intent = started(screen, HDMXPlayerPlayer.class);
            ArrayList<HDMXPlayerDbModel> videos = (ArrayList<HDMXPlayerDbModel>) intent.getSerializableExtra("video_list");
            assertEquals(names[i] + ".mp4", new File(videos.get(intent.getIntExtra("video_position", -1)).getVideo_path()).getName());
        }
    }

    // hides one video from its sheet, deletes one in select mode and one from its sheet, and taps the rows after each
    private static void hideAndDelete(AppCompatActivity screen, String[] names, String hide, String tick, String delete) {
        // left mirrors what the list should hold. Each index is read before its name is removed.
        ArrayList<String> left = new ArrayList<>(Arrays.asList(names));
        sheetRow(screen, left.indexOf(hide), R.id.lv_hide_bottom_main).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        later();
        left.remove(hide);
        assertRowsOpenTheirVideos(screen, left.toArray(new String[0]));
        tick(screen, tick);
        screen.findViewById(R.id.img_tbVideoList_actionDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        left.remove(tick);
        assertRowsOpenTheirVideos(screen, left.toArray(new String[0]));
        // Confirming from this row deletes, as in bottomSheetDeletesAVideo.
        sheetRow(screen, left.indexOf(delete), R.id.lv_bottomSheet_rename).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        later();
        left.remove(delete);
        assertRowsOpenTheirVideos(screen, left.toArray(new String[0]));
    }

    @Test
    public void afterAHideAndDeletesTheRowsShownAreTheRowsHeldAndEachTapPlaysItsVideo() throws IOException {
        for (String name : new String[]{"owl", "pear", "zebra"}) video(movies, name + ".mp4", 3000);
        for (String name : new String[]{"kite", "moon"}) video(clip.getParentFile(), name + ".mp4", 3000);
        // Movies ends with holiday and zebra: owl is hidden, and birthday and pear are deleted.
        hideAndDelete(openMovies(), new String[]{"birthday", "holiday", "owl", "pear", "zebra"}, "owl", "birthday", "pear");
        // The all list starts from what the first round left: clip, kite and moon in Camera, and
        // holiday and zebra in Movies.
        hideAndDelete(open(HDMXPlayerAllVideoList.class, new Intent()),
                new String[]{"clip", "holiday", "kite", "moon", "zebra"}, "kite", "clip", "moon");
    }

    @Test
    public void selectModeHidesAndSharesOnlyWhatIsTickedThen() throws IOException {
        video(movies, "owl.mp4", 3000);
        for (AppCompatActivity screen : new AppCompatActivity[]{openMovies(), open(HDMXPlayerAllVideoList.class, new Intent())}) {
            // The second row is holiday in Movies and clip in the all list, where holiday is
            // already hidden.
            String second = name(list(screen), 1);
            sheetRow(screen, 0, R.id.lv_hide_bottom_main).performClick();
            // The sheet's hide is cancelled, so row 0 must stay out of the later hide.
            press(DialogInterface.BUTTON_NEGATIVE);
            tick(screen, second);
            screen.findViewById(R.id.img_tbVideoList_hideMultiple).performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            later();
            ArrayList<HDMXPlayerDbModel> hidden = new HDMXPlayerSessionManager(screen).getPrivateDataList();
            // Only the ticked video is hidden, so the newest private entry carries its dotted
            // name.
            assertEquals("." + second + ".mp4", hidden.get(hidden.size() - 1).getName());

            // The first share has only birthday ticked; the second adds owl.
            tick(screen, "birthday");
            ((PopupMenu.OnMenuItemClickListener) screen).onMenuItemClick(new RoboMenuItem(R.id.action_list_action_share));
            row(list(screen), position(list(screen), "owl")).findViewById(R.id.ckb_row_videoList).performClick();
            ((PopupMenu.OnMenuItemClickListener) screen).onMenuItemClick(new RoboMenuItem(R.id.action_list_action_share));
            // The last started intent is the second share, so it must hold both ticked files.
            assertEquals(2, shadowOf(screen).getNextStartedActivity().<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        }
        // One hide per screen, two in all.
        assertEquals(2, new HDMXPlayerSessionManager(RuntimeEnvironment.getApplication()).getPrivateDataList().size());
    }

    @Test
    @Config(shadows = TestVideos.SdCard.class)
    public void hidingVideosOfTheCardAsksForItOnceItIsPickedAndHidesEachTickedOne() throws IOException {
        video(clip.getParentFile(), "kite.mp4", 3000);
        // The whole temporary folder is the card, so every video lies on it.
        TestVideos.SdCard.use(storage.getRoot());
        HDMXPlayerVideoList folder = openMovies();
        tick(folder, "birthday", "holiday");
        folder.findViewById(R.id.img_tbVideoList_hideMultiple).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Picking the root lets the pending hide go on through the documents provider.
        TestVideos.SdCard.pick(folder);
        assertTrue(new File(movies, ".birthday.mp4").exists());
        assertTrue(new File(movies, ".holiday.mp4").exists());
        // Every ticked video is hidden, not just the first.
        assertEquals(2, new HDMXPlayerSessionManager(folder).getPrivateDataList().size());

        // Releasing the grant makes the app ask for the card again on the next hide.
        folder.getContentResolver().releasePersistableUriPermission(TestVideos.SdCard.TREE, Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        HDMXPlayerAllVideoList all = open(HDMXPlayerAllVideoList.class, new Intent());
        tick(all, "clip", "kite");
        all.findViewById(R.id.img_tbVideoList_hideMultiple).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        TestVideos.SdCard.pick(all);
        assertTrue(new File(clip.getParentFile(), ".clip.mp4").exists());
        assertTrue(new File(clip.getParentFile(), ".kite.mp4").exists());
        // Two more hides on top of the two from Movies.
        assertEquals(4, new HDMXPlayerSessionManager(all).getPrivateDataList().size());
    }

    @Test
    public void aListReopenedInGridShowsGridCellsAndTheWholeTitle() throws IOException {
        // beach.day is hidden, then a video of that name comes again, and the grid is chosen
        video(movies, "beach.day.mp4", 3000);
        HDMXPlayerVideoList folder = openMovies();
        // beach.day sorts first, so row 0 is the one hidden.
        sheetRow(folder, 0, R.id.lv_hide_bottom_main).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        later();
        // A new file takes the name the hidden one had.
        video(movies, "beach.day.mp4", 3000);
        // The grid choice is stored, so it holds for every screen opened afterwards.
        folder.findViewById(R.id.img_toolbar).performClick();

        for (AppCompatActivity screen : new AppCompatActivity[]{openMovies(), open(HDMXPlayerAllVideoList.class, new Intent())}) {
            // In grid each list reports view type 4 for its row, and the title keeps its inner
            // dot, dropping only .mp4.
            assertEquals(4, list(screen).getAdapter().getItemViewType(0));
            assertEquals("beach.day", name(list(screen), 0));
        }
        // The private list holds the hidden copy and shows it as beach.day, without the leading
        // dot.
        HDMXPlayerPrivateList hidden = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        RecyclerView privateList = hidden.findViewById(R.id.rv_PrivateVideoList);
        assertEquals(4, privateList.getAdapter().getItemViewType(0));
        assertEquals("beach.day", name(privateList, 0));

        // The resume name is a full path; the folders screen shows it without folder or extension.
        new HDMXPlayerSessionManager(hidden).setVideoNameForResume(new File(movies, "beach.day.mp4").getPath());
        HDMXPlayerMainActivity folders = open(HDMXPlayerMainActivity.class, new Intent());
        assertEquals("beach.day", ((TextView) folders.findViewById(R.id.tv_videoTitle_main)).getText());
    }
}
