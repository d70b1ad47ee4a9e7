/*
 * Guards the private list behind a PIN kept by the session manager, where the string "null" marks
 * an empty slot. A first entry is saved to the confirm slot, and the activity then restarts
 * itself. On restart, the filled confirm slot switches it to confirm mode. A matching second entry
 * moves the PIN to the main slot, clears the confirm slot and opens the list. Once a PIN is set,
 * each entry is compared to it, and the back button clears the confirm slot so an unconfirmed PIN
 * is dropped.
 */
package com.dallelin.saxvideoplayerallformat.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.customview.HDMXPlayerLockEditText;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

/**
 * purpose : contains method for set pin and click on private folder
 */
public class HDMXPlayerPrivateFolder extends AppCompatActivity {

    public HDMXPlayerLockEditText mEt_lock;
    public HDMXPlayerSessionManager mSessionManager;
    private ImageView mImgBack;

    /**
     * Loaded from the stored PIN only when one is set and nothing is pending confirmation;
     * otherwise it keeps the "null" sentinel.
     */
    public String mPin = "null";
    /**
     * isFirsTime and isSecondTime are set once in checkFirstTime and pick the branch the PIN
     * listener takes; when both are false the entry is checked against mPin.
     */
    public boolean isFirsTime;
    public boolean isSecondTime;

    private TextView mTvSimpleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_private_folder);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views and the session manager must be bound before checkFirstTime, because it reads the
        // stored PINs and writes the prompt text.
        bindView();
        bindObject();
        getData();
        checkFirstTime();
        clickOnView();
        listenerForLock();
    }

    /**
     * Bind other object reference
     */

    private void bindObject() {
        mSessionManager = new HDMXPlayerSessionManager(HDMXPlayerPrivateFolder.this);
    }

    /**
     * purpose :  now check is this first time or not by using sessionManger
     */

    private void checkFirstTime() {

        // Three states: with no PIN and no pending confirm, the user sets a new PIN; with a stored
        // PIN and no pending confirm, the user unlocks; with any pending confirm value, the user
        // must repeat it.
        if (mSessionManager.getPinForPrivate().equalsIgnoreCase("null")
                && mSessionManager.getPinForPrivateConform().equalsIgnoreCase("null")) {
            isFirsTime = true;
            mTvSimpleText.setText(R.string.set_your_pin);
        } else if (mSessionManager.getPinForPrivateConform().equalsIgnoreCase("null")) {
            mPin = mSessionManager.getPinForPrivate();
            mTvSimpleText.setText(R.string.please_enter_pin);
        } else {
            isSecondTime = true;
            mTvSimpleText.setText(R.string.conform_pin);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * set the listener on the base of first time and second time
     */

    private void listenerForLock() {

        try {
            mEt_lock.setOnPinEnteredListener(new HDMXPlayerLockEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    if (isFirsTime) {
                        isFirsTime = false;
                        // The first entry is only held in the confirm slot, and restarting the
                        // activity makes checkFirstTime see it and switch to confirm mode.
                        mSessionManager.setPinForPrivateConform(str.toString());
                        openPrivateFolder();
                    } else if (isSecondTime) {

                        if (mSessionManager.getPinForPrivateConform().equalsIgnoreCase(str.toString())) {
                            isSecondTime = false;
                            // Clearing the confirm slot before saving the PIN leaves the store in
                            // the unlock state for the next launch.
                            mSessionManager.setPinForPrivateConform("null");
                            mSessionManager.setPinForPrivate(str.toString());
                            HDMXPlayerUtilHelper.showToast(HDMXPlayerPrivateFolder.this,
                                    getString(R.string.pin_is_set));
                            openPrivateList();
                            finish();
                        } else {
                            setError();
                        }
                    } else {
                        if (!mSessionManager.getPinForPrivate().equalsIgnoreCase("null")) {
                            // Unlike the confirm branch this does not finish, so leaving the list
                            // returns to this PIN screen.
                            if (str.toString().equals(mPin)) {
                                openPrivateList();
                            } else {
                                setError();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    // open private video list and audio list

    public void openPrivateList() {
        Intent intent = new Intent(HDMXPlayerPrivateFolder.this, HDMXPlayerPrivateList.class);
        intent.putExtra("FROM", "private");
        startActivity(intent);
    }

    // again private folder when pin set

    public void openPrivateFolder() {
        startActivity(new Intent(HDMXPlayerPrivateFolder.this, HDMXPlayerPrivateFolder.class));
        finish();
    }

    /**
     * set the error on view
     */

    public void setError() {
        mEt_lock.setError(true);
        HDMXPlayerUtilHelper.showSnackBar(this,mEt_lock,"WRONG PIN TRY AGAIN");
        // The entry is cleared half a second later so the error state stays visible briefly before
        // the next try.
        mEt_lock.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEt_lock.setText(null);
            }
        }, 500);
    }

    /**
     * Click on the view
     */

    private void clickOnView() {


        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSessionManager.setPinForPrivateConform("null");
                onBackPressed();

            }
        });

    }


    /**
     * Bind the view by using find by id
     */



    private void bindView() {
        mEt_lock = findViewById(R.id.et_private_pin);
        mImgBack = findViewById(R.id.img_back_privateFolder);
        mTvSimpleText = findViewById(R.id.tv_private);
    }

    private void getData() {
    }
}
