package com.dallelin.saxvideoplayerallformat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.providers.media.MediaProvider;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerMainActivity;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPlayer;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerVideoList;
import com.dallelin.saxvideoplayerallformat.Activity.SettingActivity;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerGetVideos;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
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
import java.lang.reflect.Field;
import java.util.ArrayList;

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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoldersScreenTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File camera, movies, holiday, birthday, clip;

    @Before
    public void setUp() throws IOException {
        camera = new File(storage.getRoot(), "Camera");
        movies = new File(storage.getRoot(), "Movies");
        // Three videos in two folders. The third argument comes back as a hidden row's duration,
        // 5000 for clip.
        clip = video(camera, "clip.mp4", 5000);
        holiday = video(movies, "holiday.mp4", 65000);
        birthday = video(movies, "birthday.mp4", 125000);
        // Points the app's storage at this temporary root for each test.
        TestVideos.useStorage(storage.getRoot());
    }

    private HDMXPlayerMainActivity openScreen() {
        return open(HDMXPlayerMainActivity.class, new Intent());
    }

    private RecyclerView folders(HDMXPlayerMainActivity screen) {
        return screen.findViewById(R.id.rv_main);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachFolderWithItsNumberOfVideosAndRefreshes() throws Exception {
        HDMXPlayerMainActivity screen = openScreen();
        assertEquals(2, folders(screen).getAdapter().getItemCount());
        // Camera is expected at row 0 and Movies at row 1.
        assertEquals("Camera", text(row(folders(screen), 0), R.id.tv_row_main));
        // The count text keeps "videos" even for one video.
        assertEquals("1 videos", text(row(folders(screen), 0), R.id.tv_row_main_videoCount));
        assertEquals("Movies", text(row(folders(screen), 1), R.id.tv_row_main));
        assertEquals("2 videos", text(row(folders(screen), 1), R.id.tv_row_main_videoCount));

        // Added after the screen opened, so only a refresh can show it.
        video(camera, "party.mp4", 3000);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.srl_main);
        // The listener field is private; reading it runs the same refresh that a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
        assertEquals("2 videos", text(row(folders(screen), 0), R.id.tv_row_main_videoCount));
        // Every cursor the video loader opened must be closed after the refresh.
        assertNoCursorLeftOpenBy(HDMXPlayerGetVideos.class);
    }

    @Test
    public void emptyStorageShowsTheNoVideoText() {
        // A root that does not exist holds no video at all.
        MediaProvider.setVideoRoot(new File(storage.getRoot(), "empty"));
        HDMXPlayerMainActivity screen = openScreen();
        assertTrue(screen.findViewById(R.id.tv_main_noVideo).isShown());
    }

    @Test
    public void loadsTheFoldersOnceTheStoragePermissionIsGranted() {
        // Denied before the screen opens, so the screen starts by asking.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HDMXPlayerMainActivity screen = openScreen();
        // denied once: the snack bar's OK asks the system again
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Delivers the system's answer, both permissions denied, through the activity result path
        // that a permission request uses.
        shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", 100, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED}));
        idle();
        Object asked = shadowOf(screen).getLastRequestedPermission();
        screen.findViewById(R.id.snackbar_action).performClick();
        // The snack bar's OK must ask again, so the last requested permission changes.
        assertNotSame(asked, shadowOf(screen).getLastRequestedPermission());
        // once granted no rationale is asked, and the snack bar is gone, so none is left for the next test
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        later();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called with request code 100, the same code the denied answer used.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        idle();
        // Both folders load once the grant arrives, without reopening the screen.
        assertEquals(2, folders(screen).getAdapter().getItemCount());
    }

    @Test
    public void tappingAFolderOpensItsVideos() {
        HDMXPlayerMainActivity screen = openScreen();
        // Row 1 is Movies.
        row(folders(screen), 1).performClick();
        Intent intent = started(screen, HDMXPlayerVideoList.class);
        assertEquals("main_page", intent.getStringExtra("FROM"));
        assertEquals("Movies", intent.getStringExtra("mName"));
    }

    @Test
    public void searchFiltersAllVideosByTitleAndOpensTheResult() {
        HDMXPlayerMainActivity screen = openScreen();
        screen.findViewById(R.id.img_tbMain_OpenSearch).performClick();
        EditText search = screen.findViewById(R.id.et_tbMainSearch);
        RecyclerView results = screen.findViewById(R.id.rv_search_main);
        search.requestFocus();
        shadowOf(screen).setCurrentFocus(search); // the user taps the search box
        // Matching ignores case, so DAY matches both holiday and birthday but not clip.
        search.setText("DAY");
        assertEquals(2, results.getAdapter().getItemCount());
        search.setText("holi");
        assertEquals(1, results.getAdapter().getItemCount());
        row(results, 0).performClick();
        Intent intent = started(screen, HDMXPlayerPlayer.class);
        assertEquals("main_search", intent.getStringExtra("FROM"));
        // The player gets the absolute path, which it uses as both name and path.
        assertEquals(holiday.getAbsolutePath(), intent.getStringExtra("video_url_search"));
    }

    @Test
    public void resumeCardShowsTheLastVideoPlayedAndOpensThePlayer() {
        HDMXPlayerSessionManager session = new HDMXPlayerSessionManager(RuntimeEnvironment.getApplication());
        session.setVideoNameForResume(birthday.getAbsolutePath());
        // The times are stored as text and shown joined by a slash.
        session.setVideoDurationCurrentForResume("00:30");
        session.setVideoDurationTotalForResume("02:05");
        HDMXPlayerMainActivity screen = openScreen();
        View card = screen.findViewById(R.id.rl_player);
        assertTrue(card.isShown());
        // The title is the file name without its extension.
        assertEquals("birthday", ((TextView) screen.findViewById(R.id.tv_videoTitle_main)).getText().toString());
        assertEquals("00:30/02:05", ((TextView) screen.findViewById(R.id.tv_duration_main)).getText().toString());
        card.performClick();
        started(screen, HDMXPlayerPlayer.class);
    }

    @Test
    public void hidingSelectedFoldersMovesTheirVideosToThePrivateList() {
        HDMXPlayerMainActivity screen = openScreen();
        // A long press enters select mode; folders are then ticked through their check boxes.
        row(folders(screen), 0).performLongClick();
        assertTrue(screen.isInActionMode);
        row(folders(screen), 0).findViewById(R.id.ckb_row_main).performClick();
        row(folders(screen), 1).findViewById(R.id.ckb_row_main).performClick();
        screen.findViewById(R.id.img_tbMain_hideMultiple).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        // Hiding renames each file in place, with a leading dot.
        assertFalse(holiday.exists());
        assertTrue(new File(movies, ".holiday.mp4").exists());
        assertTrue(new File(camera, ".clip.mp4").exists());
        ArrayList<HDMXPlayerDbModel> hidden = new HDMXPlayerSessionManager(screen).getPrivateDataList();
        assertEquals(3, hidden.size());
        // Hidden rows come in folder order, Camera first, each with its dotted path and its length
        // in milliseconds.
        assertEquals(new File(camera, ".clip.mp4").getPath(), hidden.get(0).getVideo_path());
        assertEquals(5000, hidden.get(0).getDuration());
        // No folder is left once all their videos are hidden.
        assertEquals(0, folders(screen).getAdapter().getItemCount());
    }

    @Test
    public void deletesAFolderFromItsBottomSheetAndSeveralFromSelectMode() throws IOException {
        HDMXPlayerMainActivity screen = openScreen();
        row(folders(screen), 0).findViewById(R.id.img_row_more).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
        // The item with id lv_share_vList is the one that deletes here, after the confirm dialog.
        sheet.getView().findViewById(R.id.lv_share_vList).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(clip.exists());
        // Only Movies is left.
        assertEquals(1, folders(screen).getAdapter().getItemCount());

        File other = video(new File(storage.getRoot(), "Other"), "a.mp4", 1000);
        // Reloads, so the new Other folder is listed before selecting.
        screen.refreshThRvData();
        // The menu item enters select mode without a long press.
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_main_));
        row(folders(screen), 0).findViewById(R.id.ckb_row_main).performClick();
        row(folders(screen), 1).findViewById(R.id.ckb_row_main).performClick();
        screen.findViewById(R.id.img_tbMain_actionDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(holiday.exists());
        assertFalse(birthday.exists());
        assertFalse(other.exists());
        assertTrue(screen.findViewById(R.id.tv_main_noVideo).isShown());
    }

    @Test
    @Config(shadows = TestVideos.SdCard.class)
    public void deletingFoldersOfTheCardAsksForItOnceItIsPickedAndDeletesEachOne() {
        // Makes the storage root count as the card, so deleting there needs the user to pick the
        // card folder.
        TestVideos.SdCard.use(storage.getRoot());
        HDMXPlayerMainActivity screen = openScreen();
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_main_));
        row(folders(screen), 0).findViewById(R.id.ckb_row_main).performClick();
        row(folders(screen), 1).findViewById(R.id.ckb_row_main).performClick();
        screen.findViewById(R.id.img_tbMain_actionDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Two folders are deleted, but the card hint must be shown only once.
        int hints = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_sdcard_hint_yes) != null) hints++;
        }
        assertEquals(1, hints);
        // Once the card is picked, each ticked folder is deleted.
        TestVideos.SdCard.pick(screen);
        assertFalse(camera.exists());
        assertFalse(movies.exists());
        assertTrue(screen.findViewById(R.id.tv_main_noVideo).isShown());
    }

    @Test
    public void selectModeSharesAndShowsThePropertiesOfTheTickedFolders() {
        HDMXPlayerMainActivity screen = openScreen();
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_main_));
        // Properties with nothing ticked show a message instead of the dialog.
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_properties));
        idle();
        assertTrue(shows(screen.getWindow().getDecorView(), "No Video Selected"));

        row(folders(screen), 0).findViewById(R.id.ckb_row_main).performClick();
        row(folders(screen), 1).findViewById(R.id.ckb_row_main).performClick();
        // Ticks must survive a row being bound again, as when it scrolls back in.
        assertTrue(tickedAfterRebind(folders(screen), 0, R.id.ckb_row_main));
        assertTrue(tickedAfterRebind(folders(screen), 1, R.id.ckb_row_main));
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One stream per video, three across both folders.
        assertEquals(3, streams.size());
        // Files are shared through the app's own provider authority, not as file paths.
        assertEquals(screen.getPackageName(), streams.get(0).getAuthority());
        assertTrue(streams.get(0).getPath().endsWith("/clip.mp4"));

        screen.onMenuItemClick(new RoboMenuItem(R.id.action_list_action_properties));
        Dialog properties = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) properties.findViewById(R.id.tv_propDialMultiValueContain)).getText().toString());
        // The size is the sum of the three files, formatted as the system formats sizes.
        assertEquals(Formatter.formatFileSize(screen, clip.length() + holiday.length() + birthday.length()),
                ((TextView) properties.findViewById(R.id.tv_propDialMultiValueSize)).getText().toString());
    }

    /**
     * Searches the whole view tree for an exact text, whether shown or not.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void settingsItemOpensTheSettings() {
        HDMXPlayerMainActivity screen = openScreen();
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_main_settings));
        started(screen, SettingActivity.class);
    }

    @Test
    public void asksForNotificationAccessUntilItIsGranted() {
        HDMXPlayerMainActivity screen = openScreen();
        // The dialog shows at start while the notification listener is not enabled.
        assertTrue(screen.mPermissionDialog.isShowing());
        screen.mPermissionDialog.findViewById(R.id.btn_notification_alert_allow).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
        assertFalse(screen.mPermissionDialog.isShowing());

        // Enables the listener in the form the system records it, package, slash, class.
        Settings.Secure.putString(screen.getContentResolver(), "enabled_notification_listeners",
                screen.getPackageName() + "/.service.HDMXPlayerNotificationService");
        HDMXPlayerMainActivity again = openScreen();
        assertFalse(again.mPermissionDialog.isShowing());
        // Once access is granted, the screen starts the notification service instead of asking.
        assertEquals("com.dallelin.saxvideoplayerallformat.service.HDMXPlayerNotificationService",
                shadowOf(again).getNextStartedService().getComponent().getClassName());
    }
}
