package com.dallelin.saxvideoplayerallformat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app inside Robolectric and does the phone's part: grants the storage permissions as the user
 * would, shows the videos of a folder through the media provider, starts the launcher activity and follows
 * each activity that the app starts, printing each screen's class and visible texts. The taps given after
 * the folder (view id names, such as btnNext btn_start_folders) are made on the screens in turn.
 * mvn -q test-compile exec:exec@start -Dvideos=FOLDER [-Dtaps="ID ..."]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Entry point for the exec run. The first argument is the folder of videos, and the second is
     * all taps in one space-separated string.
     */
    public static void main(String[] args) {
        // the test runs in Robolectric's own class loader: hand the arguments on as properties
        System.setProperty("app.videos", args.length > 0 ? args[0] : "videos");
        System.setProperty("app.taps", args.length > 1 ? args[1] : "");
        // Exits with 1 on any failure, after printing each trace.
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the launcher screen loads videos without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A relative folder is resolved against the working directory.
        MediaProvider.setVideoRoot(new File(System.getProperty("app.videos")).getAbsoluteFile());
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Deque<String> taps = new ArrayDeque<>();
        // An empty property splits into one empty string, which the next line removes.
        taps.addAll(Arrays.asList(System.getProperty("app.taps").trim().split("\\s+")));
        taps.remove("");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Each turn builds the activity that the previous screen started. The walk ends when a
        // screen starts nothing and no tap is left.
        while (next != null) {
            // An intent with no component leaves the app, so the walk stops there.
            if (next.getComponent() == null) {
                System.out.println("== outside the app: " + next.getAction());
                return;
            }
            Activity activity = Robolectric.buildActivity(classOf(next.getComponent().getClassName()), next).setup().get();
            // Runs posted work, so texts loaded after setup are printed too.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            next = shadowOf(activity).getNextStartedActivity();
            // A tap is used only when a screen starts nothing by itself, one tap per screen. A
            // name with no view on the screen is still used up, and nothing is clicked.
            if (next == null && !taps.isEmpty()) {
                int id = app.getResources().getIdentifier(taps.poll(), "id", app.getPackageName());
                View view = activity.findViewById(id);
                if (view != null) view.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static Class<? extends Activity> classOf(String name) {
        try {
            // Names come from this app's own intents, so a missing class stops the run.
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // A hidden view and all its children are left out.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
