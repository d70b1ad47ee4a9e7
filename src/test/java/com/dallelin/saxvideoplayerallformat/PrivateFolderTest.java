package com.dallelin.saxvideoplayerallformat;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPlayer;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPrivateFolder;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPrivateList;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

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

/**
 * Tests the PIN screen and the private list. A hidden video is a dot-prefixed file in Movies,
 * listed in the session.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File movies;
    private HDMXPlayerSessionManager session;

    @Before
    public void setUp() throws IOException {
        movies = new File(storage.getRoot(), "Movies");
        session = new HDMXPlayerSessionManager(RuntimeEnvironment.getApplication());
        ArrayList<HDMXPlayerDbModel> hidden = new ArrayList<>();
        // Rows follow this order: row 0 is birthday, row 1 is holiday.
        hidden.add(hiddenVideo(".birthday.mp4", 125000));
        hidden.add(hiddenVideo(".holiday.mp4", 65000));
        session.setPrivateDataList(hidden);
        TestVideos.useStorage(storage.getRoot());
    }

    // as the folders and videos screens keep a video that they hid
    private HDMXPlayerDbModel hiddenVideo(String name, long millis) throws IOException {
        HDMXPlayerDbModel model = new HDMXPlayerDbModel();
        model.setName(name);
        // 125000 ms shows as "02:05" and 65000 as "01:05".
        model.setVideo_path(video(movies, name, millis).getPath());
        model.setDuration(millis);
        return model;
    }

    private static void type(HDMXPlayerPrivateFolder screen, String pin) {
        ((EditText) screen.findViewById(R.id.et_private_pin)).setText(pin);
        idle();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(HDMXPlayerPrivateList screen) {
        return screen.findViewById(R.id.rv_PrivateVideoList);
    }

    @Test
    public void firstVisitSetsAndConfirmsThePin() {
        // With no PIN stored, the screen asks to set one.
        HDMXPlayerPrivateFolder first = open(HDMXPlayerPrivateFolder.class, new Intent());
        assertEquals("Set your PIN", text(first, R.id.tv_private));
        type(first, "1234");
        // The first entry is handed to a second copy of the same screen, which asks for it again.
        HDMXPlayerPrivateFolder confirm = open(HDMXPlayerPrivateFolder.class, started(first, HDMXPlayerPrivateFolder.class));
        assertTrue(first.isFinishing()); // left behind, it would take no PIN
        assertEquals("Confirm your PIN", text(confirm, R.id.tv_private));
        // A mismatch turns the field red, and after the delay the field is cleared.
        type(confirm, "9999");
        assertEquals(Color.RED, ((EditText) confirm.findViewById(R.id.et_private_pin)).getCurrentTextColor());
        later();
        assertEquals("", text(confirm, R.id.et_private_pin));
        type(confirm, "1234");
        // Only a match stores the PIN and opens the list with FROM "private".
        assertEquals("private", started(confirm, HDMXPlayerPrivateList.class).getStringExtra("FROM"));
        assertEquals("1234", session.getPinForPrivate());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void laterVisitsOpenTheListWithTheRightPinOnly() {
        session.setPinForPrivate("1234");
        HDMXPlayerPrivateFolder screen = open(HDMXPlayerPrivateFolder.class, new Intent());
        assertEquals("Please enter your PIN", text(screen, R.id.tv_private));
        type(screen, "4321");
        // A wrong PIN starts nothing.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals(Color.RED, ((EditText) screen.findViewById(R.id.et_private_pin)).getCurrentTextColor());
        later();
        type(screen, "1234");
        started(screen, HDMXPlayerPrivateList.class);
    }

    @Test
    public void listShowsTheHiddenVideosAndOpensThePlayer() {
        HDMXPlayerPrivateList screen = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        assertEquals(2, list(screen).getAdapter().getItemCount());
        // The row shows the name without its leading dot and its extension.
        assertEquals("holiday", ((TextView) row(list(screen), 1).findViewById(R.id.tv_row_videoList_name)).getText());
        assertEquals("01:05", ((TextView) row(list(screen), 1).findViewById(R.id.tv_row_videoList_duration)).getText());
        row(list(screen), 1).performClick();
        Intent intent = started(screen, HDMXPlayerPlayer.class);
        assertEquals("private_list", intent.getStringExtra("FROM"));
        // The player gets the whole list and the tapped index, not a single path.
        assertEquals(1, intent.getIntExtra("video_position_private", -1));
        ArrayList<HDMXPlayerDbModel> videos = (ArrayList<HDMXPlayerDbModel>) intent.getSerializableExtra("video_list_private");
        assertEquals(new File(movies, ".holiday.mp4").getPath(), videos.get(1).getVideo_path());
    }

    @Test
    public void unhidesOneVideoFromItsBottomSheetAndTheSelectedOnes() {
        HDMXPlayerPrivateList screen = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        row(list(screen), 0).findViewById(R.id.img_row_more_videoList).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("bottom_view_video_list");
        // Unhiding renames ".birthday.mp4" to "birthday.mp4" in the same folder. It drops the row
        // and the session entry.
        sheet.getView().findViewById(R.id.lv_unLockPrivate).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        later();
        assertTrue(new File(movies, "birthday.mp4").exists());
        assertFalse(new File(movies, ".birthday.mp4").exists());
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals(1, session.getPrivateDataList().size());

        HDMXPlayerPrivateList again = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        // A long press enters select mode. The hideMultiple button then unhides whatever is
        // ticked.
        row(list(again), 0).performLongClick();
        row(list(again), 0).findViewById(R.id.ckb_row_videoList).performClick();
        again.findViewById(R.id.img_tbVideoList_hideMultiple).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        later();
        assertTrue(new File(movies, "holiday.mp4").exists());
        assertEquals(0, session.getPrivateDataList().size());
    }

    @Test
    @Config(shadows = TestVideos.SdCard.class)
    public void unhidingVideosOfTheCardAsksForItAndUnhidesEachTickedOneOnceItIsPicked() {
        // Videos count as on the card. Unhiding waits for SdCard.pick, after which both ticked
        // files lose their dot.
        TestVideos.SdCard.use(storage.getRoot());
        HDMXPlayerPrivateList screen = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        row(list(screen), 0).performLongClick();
        row(list(screen), 0).findViewById(R.id.ckb_row_videoList).performClick();
        row(list(screen), 1).findViewById(R.id.ckb_row_videoList).performClick();
        screen.findViewById(R.id.img_tbVideoList_hideMultiple).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        TestVideos.SdCard.pick(screen);
        assertTrue(new File(movies, "birthday.mp4").exists());
        assertTrue(new File(movies, "holiday.mp4").exists());
        assertEquals(0, session.getPrivateDataList().size());
    }

    @Test
    public void deletesTheSelectedVideos() {
        HDMXPlayerPrivateList screen = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        row(list(screen), 0).performLongClick();
        row(list(screen), 0).findViewById(R.id.ckb_row_videoList).performClick();
        row(list(screen), 1).findViewById(R.id.ckb_row_videoList).performClick();
        screen.findViewById(R.id.img_tbVideoList_actionDelete).performClick();
        // Deleting removes the files themselves as well as the rows and the session entries.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(movies, ".birthday.mp4").exists());
        assertFalse(new File(movies, ".holiday.mp4").exists());
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertEquals(0, session.getPrivateDataList().size());
    }

    @Test
    public void switchesBetweenListAndGrid() {
        HDMXPlayerPrivateList screen = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        // img_toolbar toggles between grid and list.
        screen.findViewById(R.id.img_toolbar).performClick();
        assertTrue(list(screen).getLayoutManager() instanceof GridLayoutManager);
        screen.findViewById(R.id.img_toolbar).performClick();
        assertFalse(list(screen).getLayoutManager() instanceof GridLayoutManager);
    }

    private static void sheet(HDMXPlayerPrivateList screen, int position, int rowId) {
        row(list(screen), position).findViewById(R.id.img_row_more_videoList).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("bottom_view_video_list");
        sheet.getView().findViewById(rowId).performClick();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Appends owl and pear, so the rows are birthday, holiday, owl, pear.
     */
    private void hideTwoMore() throws IOException {
        ArrayList<HDMXPlayerDbModel> hidden = session.getPrivateDataList();
        hidden.add(hiddenVideo(".owl.mp4", 3000));
        hidden.add(hiddenVideo(".pear.mp4", 4000));
        session.setPrivateDataList(hidden);
    }

    // each tap plays the video of the row tapped
    private void assertTapsPlay(HDMXPlayerPrivateList screen, String... names) {
        assertEquals(names.length, list(screen).getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            row(list(screen), i).performClick();
            Intent intent = started(screen, HDMXPlayerPlayer.class);
            ArrayList<HDMXPlayerDbModel> videos = (ArrayList<HDMXPlayerDbModel>) intent.getSerializableExtra("video_list_private");
            assertEquals(new File(movies, names[i]).getPath(), videos.get(intent.getIntExtra("video_position_private", -1)).getVideo_path());
        }
    }

    @Test
    public void rowSheetShowsPropertiesAndDeletesAndEachTapThenPlaysTheTappedVideo() throws IOException {
        hideTwoMore();
        File holiday = new File(movies, ".holiday.mp4");
        // A saved position for holiday. The properties come from the file itself.
        new HDMXPlayerDbHelper(RuntimeEnvironment.getApplication()).insertData(holiday.getPath(), 30000, 46);
        HDMXPlayerPrivateList screen = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        sheet(screen, 1, R.id.lv_propertiesPrivate);
        assertEquals(".holiday.mp4", dialogText(R.id.tv_propDialog_valueName));
        assertEquals(holiday.getAbsolutePath(), dialogText(R.id.tv_propDialog_valueLocation));
        assertEquals(DateFormat.getDateInstance().format(new Date(holiday.lastModified())), dialogText(R.id.tv_propDialog_valueDate));
        assertEquals(Formatter.formatFileSize(screen, holiday.length()), dialogText(R.id.tv_propDialog_valueSize));

        // Deleting row 0 shifts everything up, leaving holiday, owl and pear.
        sheet(screen, 0, R.id.lv_deletePrivate);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(movies, ".birthday.mp4").exists());
        assertEquals(3, session.getPrivateDataList().size());
        assertTapsPlay(screen, ".holiday.mp4", ".owl.mp4", ".pear.mp4");
        // Row 1 is now owl.
        sheet(screen, 1, R.id.lv_unLockPrivate);
        press(DialogInterface.BUTTON_POSITIVE);
        later();
        assertTrue(new File(movies, "owl.mp4").exists());
        assertTapsPlay(screen, ".holiday.mp4", ".pear.mp4");
        // Row 1 is now pear.
        sheet(screen, 1, R.id.lv_deletePrivate);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(movies, ".pear.mp4").exists());

        HDMXPlayerPrivateList again = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        assertTapsPlay(again, ".holiday.mp4");
        // The row shows the stored length of 65000 ms, not the saved 30000 position.
        assertEquals("01:05", ((TextView) row(list(again), 0).findViewById(R.id.tv_row_videoList_duration)).getText());
    }

    @Test
    public void selectModeActsOnlyOnWhatIsTickedNow() throws IOException {
        hideTwoMore();
        HDMXPlayerPrivateList screen = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        row(list(screen), 0).performLongClick();
        row(list(screen), 0).findViewById(R.id.ckb_row_videoList).performClick();
        row(list(screen), 1).findViewById(R.id.ckb_row_videoList).performClick();
        // Ticks must survive rows being bound again.
        assertTrue(tickedAfterRebind(list(screen), 0, R.id.ckb_row_videoList));
        assertTrue(tickedAfterRebind(list(screen), 1, R.id.ckb_row_videoList));
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_properties));
        // Properties of the ticked rows give their count and their summed file size.
        assertEquals("2", dialogText(R.id.tv_propDialMultiValueContain));
        assertEquals(Formatter.formatFileSize(screen, new File(movies, ".birthday.mp4").length()
                + new File(movies, ".holiday.mp4").length()), dialogText(R.id.tv_propDialMultiValueSize));
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Shared streams are content URIs under the app's package name.
        assertEquals(screen.getPackageName(), streams.get(0).getAuthority());

        screen.findViewById(R.id.img_toolBarVideoList_actionClose).performClick();
        // Closing select mode clears the ticks, and entering it again ticks nothing, so delete
        // leaves both files.
        row(list(screen), 0).performLongClick();
        screen.findViewById(R.id.img_tbVideoList_actionDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(movies, ".birthday.mp4").exists());
        assertTrue(new File(movies, ".holiday.mp4").exists());

        sheet(screen, 0, R.id.lv_unLockPrivate);
        // A cancelled unhide from a sheet leaves no tick behind. Only row 2, owl, gets unhidden
        // next.
        press(DialogInterface.BUTTON_NEGATIVE);
        row(list(screen), 0).performLongClick();
        row(list(screen), 2).findViewById(R.id.ckb_row_videoList).performClick();
        screen.findViewById(R.id.img_tbVideoList_hideMultiple).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(movies, "owl.mp4").exists());
        assertTrue(new File(movies, ".birthday.mp4").exists());
        HDMXPlayerPrivateList again = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        // Birthday, still hidden, still shows its 125000 ms as "02:05".
        assertEquals("02:05", ((TextView) row(list(again), 0).findViewById(R.id.tv_row_videoList_duration)).getText());
    }

    @Test
    public void anEmptyListSwitchesToTheGrid() {
        // Toggling with no rows must not fail.
        session.setPrivateDataList(new ArrayList<>());
        HDMXPlayerPrivateList screen = open(HDMXPlayerPrivateList.class, new Intent().putExtra("FROM", "private"));
        screen.findViewById(R.id.img_toolbar).performClick();
        assertTrue(list(screen).getLayoutManager() instanceof GridLayoutManager);
    }
}
