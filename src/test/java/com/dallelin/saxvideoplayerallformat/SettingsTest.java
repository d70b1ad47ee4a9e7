package com.dallelin.saxvideoplayerallformat;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallelin.saxvideoplayerallformat.Activity.SettingActivity;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.fragment.HDMXPlayerSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallelin.saxvideoplayerallformat.TestVideos.idle;
import static com.dallelin.saxvideoplayerallformat.TestVideos.open;
import static com.dallelin.saxvideoplayerallformat.TestVideos.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric resets the application and its preferences before each test, so every test starts
 * from the stored defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private HDMXPlayerSettings settings;
    private HDMXPlayerSessionManager session;

    @Before
    public void setUp() {
        SettingActivity screen = open(SettingActivity.class, new Intent());
        settings = (HDMXPlayerSettings) screen.getSupportFragmentManager().findFragmentById(R.id.rl_container_main);
        // A second session manager on the same activity reads the values the fragment writes.
        session = new HDMXPlayerSessionManager(screen);
    }

    /**
     * Clicks the row at this position, passing the position as its id too. The tests use 0 for
     * resume, 1 for orientation, 2 for brightness and 3 for play next. The idle lets the dialog
     * appear before the test reads it.
     */
    private void choose(int setting) {
        ListView list = settings.mListView;
        list.performItemClick(list.getAdapter().getView(setting, null, list), setting, setting);
        idle();
    }

    @Test
    public void resumeVideoChoiceIsSaved() {
        assertEquals("Ask", session.getDefault());
        choose(0);
        ListView choices = settings.alertDialog.getListView();
        // Position 2 is the checked entry while the stored choice is "Ask".
        assertEquals(2, choices.getCheckedItemPosition());
        // The choice is saved on the item click alone, with no button pressed.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertEquals("start", session.getDefault());
    }

    @Test
    public void videoOrientationIsSavedAndShown() {
        choose(1);
        AlertDialog dialog = settings.mDialogOrientation;
        assertEquals("Current orientation: Landscape", ((TextView) dialog.findViewById(R.id.tv_orDialog_current)).getText());
        dialog.findViewById(R.id.tv_orDialog_automatic).performClick();
        assertEquals("automatic", session.getOrientation());
        // Reopening reads mDialogOrientation again, so the shown text must come from the stored
        // choice.
        choose(1);
        assertEquals("Current orientation: Automatic",
                ((TextView) settings.mDialogOrientation.findViewById(R.id.tv_orDialog_current)).getText());
    }

    @Test
    public void rememberBrightnessIsSaved() {
        choose(2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(session.getIsRememberBrightness());
    }

    @Test
    public void autoPlayNextIsSaved() {
        // Play next starts on, so only the negative button can show a change.
        assertTrue(session.getIsPlayNext());
        choose(3);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(session.getIsPlayNext());
    }
}
