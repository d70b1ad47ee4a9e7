/*
 * Drives the main screen of a video player: once storage can be read, it gathers every video on
 * the device, groups the videos into folders by bucket name and lists those folders. The screen
 * also has a resume bar for the last played video, a text search over video titles and an action
 * mode for ticking folders. Folder deletes, renames and hides are routed to internal or sd card
 * storage by comparing a path's third segment with the sd card volume name; a hide renames each
 * video with a leading dot and records it in the session's private list. Sd card changes go
 * through a persisted document tree grant; when none is stored, a flag records the pending
 * operation, the tree picker opens, and onActivityResult resumes that operation. Setup order
 * matters: views, lists and helpers are created in startWithPermission before any listener or
 * adapter uses them.
 */
package com.dallelin.saxvideoplayerallformat.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.dallelin.saxvideoplayerallformat.Adapter.HDMXPlayerSearchAdapter;
import com.dallelin.saxvideoplayerallformat.Adapter.HDMXPlayerVideoFolderAdapter;
import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllBannerAds;
import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllIntertitial;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerFloatingService;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerGetVideos;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerMyAppClass;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbHelper;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbModel;
import com.dallelin.saxvideoplayerallformat.fragment.HDMXPlayerBottomSheetDialogView;
import com.dallelin.saxvideoplayerallformat.inter.HDMXPlayerRecyclerViewClickListener;
import com.dallelin.saxvideoplayerallformat.model.HDMXPlayerAdModel;
import com.dallelin.saxvideoplayerallformat.model.HDMXPlayerVideoViewInfo;
import com.dallelin.saxvideoplayerallformat.service.HDMXPlayerNotificationService;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerFIleUtilHelper;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Receives folder row clicks, bottom sheet actions and popup menu choices itself; both PopupMenu
 * listener interfaces are served by the single onMenuItemClick.
 */
public class HDMXPlayerMainActivity extends AppCompatActivity implements HDMXPlayerRecyclerViewClickListener , HDMXPlayerBottomSheetDialogView.BottomSheetListener , PopupMenu.OnMenuItemClickListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener{

    // all bind variable list here
    private HDMXPlayerVideoFolderAdapter mAdapter;
    public ProgressBar mProgressBar;
    private RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    /**
     * Every video found on the device; folder grouping, search, sharing and the hide routines all
     * read it.
     */
    private ArrayList<HDMXPlayerVideoViewInfo> mAllVideosData;
    public SwipeRefreshLayout mRefreshLayout;
    private ImageView mImg_toolbar,mImg_VideoThumb,mImg_tbActionMore,mImg_tbActionClose,mImg_tbActionDelete,mImg_opensSearch,mImg_tbSeacrhBack,mImg_tbSearchClose,mImgTbHideMultiple;
    public EditText mEt_search;
    private RelativeLayout mRl_resumePlayer,mRl_tbAction,mRl_toolbar,mRl_tbSearch,mRl_mainLayout;
    private TextView mTv_videoTitle,mTv_videoDuration,mTv_noVideo,mTv_tbActionSelected;
    private RecyclerView mRv_Search;
    private Toolbar mToolbar;

    //init objects
    private HDMXPlayerUtilHelper mUtilHelper;
    /**
     * Index-aligned with mListFolderContain: entry i of each list describes the same folder, as
     * built by populateFolder.
     */
    public ArrayList<String> mVideoFolder,mVideoFolderPath;
    private HDMXPlayerSessionManager mSessionManager;
    /**
     * mIsForHideFolder, mIsForDeleteFile and isForRenameFile mark which sd card operation is
     * waiting for the tree grant; isFirstTime lets onResume skip its first call after setup.
     */
    private boolean mResume_visible,isFirstTime,isSearchLayoutOpen,mIsForHideFolder,isPerMissionGranted,mIsForDeleteFile,isForRenameFile;
    /**
     * counter tracks how many folders are ticked and is reset together with mList_selected in
     * closeAction.
     */
    private int counter,mPermissionCount=0,STORAGE_PERMISSION_CODE=100;
    private static final int REQUEST_CODE_STORAGE_ACCESS = 99 , REQUEST_CODE_PICK = 111;
    public boolean isInActionMode = false;
    /**
     * mList_selected normally holds ticked folder paths, as stored by prepareSelection;
     * hideMultipleFolderVideos rewrites them into folder names.
     */
    public ArrayList<String> mList_selected , mListFolderContain;
    /**
     * Copy of the selection kept while the tree picker is open, because closeAction clears
     * mList_selected before the grant arrives.
     */
    private ArrayList<String> mList_selectedExter;
    /**
     * mListForHideExter doubles as the pending list for a hide that waits on the tree grant, since
     * fileOperationAfterPermission hides exactly this list.
     */
    private ArrayList<HDMXPlayerVideoViewInfo> mListForHide , mFilterNames , mListForHideFI , mListForHideInter , mListForHideExter;
    private ArrayList<HDMXPlayerAdModel> mListCustomAdsData;
    /**
     * Private-entry list that is read from and written back to the session manager on each hide.
     */
    private ArrayList<HDMXPlayerDbModel> mList_private;
    /**
     * mSdCardName is the sd card volume segment found by getSdCard; mHideFilePath is the
     * dot-prefixed path of the most recently hidden file.
     */
    private String mPathOfHideFolder,mHideFilePath,mSdCardName,mFileParentName,mPathOfDeletingFile , mNewNameOfExternalFile,mPathOfRenameFileExternal;
    public AlertDialog mConformHideDialog,mHintDialog,mPermissionDialog;
    /**
     * Target of the most recent folder rename, read after the rename succeeds to scan the new
     * path.
     */
    private File mRenameTo;
    private HDMXPlayerDbHelper mDbHelper;
    private HDMXPlayerSearchAdapter mSearchAdapter;
    private DividerItemDecoration mDividerItemDecoration;
    private HDMXPlayerFIleUtilHelper mFIleUtilHelper;
    private HDMXPlayerMyAppClass myAppClass;
    private FragmentManager mFragmentManager;


    /**
     * The ad calls run before the permission check, so they run on every launch whether or not
     * storage access is granted. Without READ access, the screen stays unset and
     * startWithPermission waits for onRequestPermissionsResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdmxplayer_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout MainContainer = findViewById(R.id.MainContainer);
        AllIntertitial.loadAds(HDMXPlayerMainActivity.this);
        AllIntertitial.showAds(HDMXPlayerMainActivity.this);
        AllBannerAds.NativeBanner120(HDMXPlayerMainActivity.this, MainContainer);
        // first we check all user permissions and start app
        bindViewForSnackBarForPermission();
        if (isReadStorageAllowed()){
            startWithPermission();
        }else{
            isPerMissionGranted = false;
            requestStoragePermission();
        }
    }

    // loads the screen once the storage can be read
    private void startWithPermission() {
        // openPermissionDialog must run before checkNotificationAccess, which shows
        // mPermissionDialog and needs it to be built already.
        openPermissionDialog();
        checkNotificationAccess();
        myAppClass = (HDMXPlayerMyAppClass) getApplicationContext();
        createFolderToStoreAge();
        isPerMissionGranted = true;
        // showProgressBar binds mProgressBar, which populateFolder and getTypeAndPopulateRv use.
        showProgressBar();
        mDbHelper = new HDMXPlayerDbHelper(this);
        // Reset so the onResume that follows creation only flips this to true and skips a second
        // getSessionData; later resumes reload the resume bar.
        isFirstTime=false;
        initToolBar();
        initViews();
        // initObject creates the lists and the session manager; it must run before populateFolder,
        // getSessionData and every click handler that touches them.
        initObject();
        toolbarClick();
        getViewClick();
        // populateFolder fills the video and folder lists, getTypeAndPopulateRv builds the adapter
        // from them, and compareDataToDbData then prunes database rows against the fresh video
        // list, so this order is required.
        populateFolder();
        getTypeAndPopulateRv();
        getSessionData();
        compareDataToDbData();
        refreshRv();
        // getSdCard sets mSdCardName, which every delete, rename and hide routine compares against
        // to choose the sd card route.
        getSdCard();
        searchOnRv();
    }

    /**
     * Runs before the permission check because the permission snackbar needs this anchor, and
     * initViews is only called after access is granted.
     */
    private void bindViewForSnackBarForPermission() {
        mRl_mainLayout = findViewById(R.id.rl_container_main);
    }

    /**
     * starts the notification service if notification access is granted, otherwise asks for it
     */
    public void checkNotificationAccess() {
        // When this app is an enabled notification listener, the service starts; otherwise the
        // dialog built by openPermissionDialog is shown.
        if (NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            startService(new Intent(this, HDMXPlayerNotificationService.class));
        } else {
            mPermissionDialog.show();
        }
    }

    /**
     * Takes the first removable volume root from getStorageDirectories and keeps its third path
     * segment as the sd card name: "/storage/XXXX-XXXX" splits into ["", "storage", "XXXX-XXXX"],
     * so index 2 is the volume name. When no removable root is found, the index 0 access throws,
     * the catch shows a toast and mSdCardName stays null, so equalsIgnoreCase never matches it
     * later.
     */
    public void getSdCard() {
        try {
            if (HDMXPlayerUtilHelper.externalMemoryAvailable(this)){
                String rootExtra2 = getStorageDirectories(this)[0];
                String[] splite = rootExtra2.split(Pattern.quote("/"));
                mSdCardName = splite[2];
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * Resolves the canonical parent directory and returns its third segment, the same slot
     * getSdCard reads, so callers can compare the result with mSdCardName.
     * "/storage/emulated/0/Movies/a.mp4" gives "emulated", and a file under
     * "/storage/XXXX-XXXX/..." gives the volume name. The result is also kept in mFileParentName,
     * so on an IOException the value from the previous call is returned.
     */
    public String getFileParent(String path) {
        try {
            File file = new File(path);
            String sdCardRoot = file.getCanonicalFile().getParent();
            String[] splite = sdCardRoot.split(Pattern.quote("/"));
            mFileParentName = splite[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mFileParentName;
    }

    /**
     * True when getExternalFilesDirs reports a second, non-null app directory besides the first
     * one, that is, a second storage volume.
     */
    public static boolean externalMemoryAvailable(Activity context) {
        File[] externalDirs = ContextCompat.getExternalFilesDirs(context, null);
        return (externalDirs.length > 1) && (externalDirs[0] != null) && (externalDirs[1] != null);
    }

    /**
     * Collects the root of every app-specific external directory that counts as removable storage.
     * Each path is cut at "/Android", so "/storage/XXXX-XXXX/Android/data/pkg/files" yields
     * "/storage/XXXX-XXXX". A root is kept when the platform reports it removable (API 21 and
     * later) or when the SECONDARY_STORAGE environment variable contains it; the array is empty
     * when no root passes either test.
     */
    public static String[] getStorageDirectories(Context context) {
        String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
        List<String> availableDirectoriesMain = new ArrayList<>();
        File[] files = context.getExternalFilesDirs(null);
        for (File file : files) {
            String applicationSpecificAbsolutePath = file.getPath();
            String rootPath = applicationSpecificAbsolutePath.split("/Android")[0];
            boolean addPath = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addPath = Environment.isExternalStorageRemovable(file);
            }
            if (rawSecondaryStoragesStr != null && rawSecondaryStoragesStr.contains(rootPath)) {
                addPath = true;
            }
            if (addPath) {
                availableDirectoriesMain.add(rootPath);
            }
        }
        // Copies the roots into a plain array in discovery order; getSdCard relies on index 0
        // being the first removable root.
        String[] valuesMain = new String[availableDirectoriesMain.size()];
        for (int i = 0; i < valuesMain.length; i++) {
            valuesMain[i] = availableDirectoriesMain.get(i);
        }
        return valuesMain;
    }

    /**
     * Deletes every database row whose stored name matches no current video path, keeping saved
     * durations in step with files that still exist. One model object is reused for each delete,
     * with only its id changed.
     */
    private void compareDataToDbData() {
        ArrayList<HDMXPlayerDbModel> list = mDbHelper.getAllDurationFiles();
        ArrayList<String> dataFromDbList = new ArrayList<>();
        ArrayList<String> ListNames = new ArrayList<>();

        for (HDMXPlayerVideoViewInfo data:mAllVideosData) {
            ListNames.add(data.getFilePath());
        }

        for (HDMXPlayerDbModel dataDb : list) {
            dataFromDbList.add(dataDb.getName());
        }

        HDMXPlayerDbModel myModel = new HDMXPlayerDbModel();
        for (int i = 0; i < dataFromDbList.size(); i++) {
            // getId searches the same list the name came from, so it finds a row; with duplicate
            // names, it returns the first row's id each time.
            if (!ListNames.contains(dataFromDbList.get(i))){
                myModel.setId(getId(list,dataFromDbList.get(i)));
                mDbHelper.deleteData(myModel);
            }
        }
    }

    /**
     * Linear search by name that returns the first match's id, or 0 when nothing matches.
     */
    public int getId(ArrayList<HDMXPlayerDbModel> list, String data) {
        for (HDMXPlayerDbModel dataDb : list) {
            String name = dataDb.getName();
            if (name.equals(data)) {
                return dataDb.getId();
            }
        }
        return 0;
    }


    /**
     * to get videoInfo from SharePref
     */
    private void getSessionData() {
        // An empty stored name means there is nothing to resume, and the bar is left as it is.
        if (!mSessionManager.getVideoNameForResume().equalsIgnoreCase("")){
            mResume_visible = true;
            String videoUri = mSessionManager.getVideoNameForResume();
            // The first video whose path contains the stored value fills the bar and returns. Each
            // non-matching video before it hides the bar, so with no match the bar ends hidden,
            // while an empty video list leaves mResume_visible true and the bar unchanged.
            for (HDMXPlayerVideoViewInfo newinfo:mAllVideosData) {
                if (newinfo.getFilePath()!=null && newinfo.getFilePath().contains(videoUri)){
                    int visibilityCheck = mRv_Search.getVisibility();
                    mRl_resumePlayer.setVisibility(View.VISIBLE);
                    String name = new File(mSessionManager.getVideoNameForResume()).getName();
                    mTv_videoTitle.setText(HDMXPlayerFIleUtilHelper.stripExtension(name));
                    Glide.with(this)
                            .load(mSessionManager.getVideoNameForResume())
                            .into(mImg_VideoThumb);
                    // Joins the stored current and total positions with a slash, so stored values
                    // a and b show as "a/b".
                    mTv_videoDuration.setText(String.format("%s/%s", mSessionManager.getVideoDurationCurrentForResume(), mSessionManager.getVideoDurationTotalForResume()));
                    return;
                }
                mResume_visible = false;
                mRl_resumePlayer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * to check if floating player service is running or not
     */
    public boolean isMyServiceRunning(Context context) {
        // Scans every running service, since Integer.MAX_VALUE lifts the count limit, and matches
        // the floating player by class name.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (HDMXPlayerFloatingService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Action mode starts only when at least one folder exists, since mListFolderContain holds one
     * count per listed folder; notifyDataSetChanged makes the adapter rebind every row after
     * isInActionMode changes.
     */
    private void showActionMode() {
        try {
            if (mListFolderContain.isEmpty()){
                HDMXPlayerUtilHelper.showToast(this,"No Folder Available");
            }else{
                isInActionMode = true;
                mRl_tbAction.setVisibility(View.VISIBLE);
                mRl_toolbar.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
            showErrorToast();
        }
    }

    private void toolbarClick() {
        mImg_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu(mImg_toolbar);
            }
        });
    }

    /**
     * Both the main toolbar icon and the action-mode overflow icon open a popup here; the main
     * icon gets the main menu and any other anchor gets the action menu, and either way the choice
     * arrives at onMenuItemClick.
     */
    public void showPopMenu(ImageView popUpClass) {
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(this, popUpClass);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        if (popUpClass.getId() == R.id.img_toolbar_main){
            inflater.inflate(R.menu.hdmxplayermenu_main, popup.getMenu());
        }else{
            inflater.inflate(R.menu.hdmxplayermenu_action, popup.getMenu());
        }
        popup.show();
    }

    private void initToolBar() {
        mToolbar = findViewById(R.id.tb_main);
        setSupportActionBar(mToolbar);
    }

    /**
     * Pops the fragment back stack at once, then finishes whether or not anything was popped.
     * Before permission is granted, mFragmentManager is not yet set, so the pop throws, is caught,
     * and the activity still finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            mFragmentManager.popBackStackImmediate();
        }catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

    /**
     * entry point to take storage permission
     */
    public void requestStoragePermission() {
        // Asks only when WRITE is missing; the array puts WRITE at index 0 and READ at index 1,
        // which onRequestPermissionsResult reads by position.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }
    }

    /**
     * Only READ access decides whether startWithPermission runs at launch.
     */
    private boolean isReadStorageAllowed() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Empties the counter and mList_selected together so they stay in step, swaps the action
     * toolbar back for the normal one, and has the adapter rebind rows for the cleared mode.
     */
    public void closeAction() {
        counter = 0;
        isInActionMode = false;
        mTv_tbActionSelected.setText(R.string.zero_item);
        mRl_toolbar.setVisibility(View.VISIBLE);
        mRl_tbAction.setVisibility(View.GONE);
        mList_selected.clear();
        mAdapter.notifyDataSetChanged();
    }

    // for swipe refresh layout here
    public void refresh() {
        // Posting places the reload on the refresh layout's message queue, so it runs on the UI
        // thread after the current callback returns. The reload itself is synchronous, so the
        // spinner is set and cleared within the same run.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                refreshThRvData();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void refreshRv() {
        // The swipe spinner is cleared first, and the folder list is then reloaded on the UI
        // thread.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
                refreshThRvData();
            }
        });
    }

    /**
     * Rebuilds everything from the device: the lists are refilled, a new adapter is set, and the
     * resume bar is checked again. The closing notify only runs when folders exist, and mAdapter
     * is only replaced in that case.
     */
    public void refreshThRvData() {
        mRecyclerView.removeItemDecoration(mDividerItemDecoration);
        populateFolder();
        getTypeAndPopulateRv();
        getSessionData();
        try {
            if (mVideoFolder!=null){
                if (!mVideoFolder.isEmpty()){
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the progress bar as well as showing it; populateFolder and the later setup steps
     * assume this has run.
     */
    private void showProgressBar() {
        mProgressBar = findViewById(R.id.pb_main);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * For the storage request, a rationale snackbar appears for each permission the user denied
     * without choosing never ask again, and results are read by position. Index 0 is WRITE, which
     * creates the hidden folder, and index 1 is READ, which starts the screen. An empty
     * grantResults makes the index access throw, and the catch shows an error toast; any other
     * request code shows the snackbar only the first time one arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (requestCode == STORAGE_PERMISSION_CODE) {
                for (String string : permissions) {
                 if (ActivityCompat.shouldShowRequestPermissionRationale(this, string)) {
                        showRequiredPerMissionSnack();
                    }
                }
                if (requestCode == STORAGE_PERMISSION_CODE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFolderToStoreAge();
                }
                if (requestCode == STORAGE_PERMISSION_CODE && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startWithPermission();
                }
            } else {
                mPermissionCount++;
                if (mPermissionCount == 1) {
                    showRequiredPerMissionSnack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerMainActivity.this, getString(R.string.some_error));
        }
    }

    /**
     * Creates the dot-named folder directly under the primary external storage root when it is
     * missing; repeat calls do nothing once it exists.
     */
    private void createFolderToStoreAge() {
        String rootPath = String.valueOf(Environment.getExternalStorageDirectory());
        File file = new File(rootPath + "/.MyVideoPlayer");
        if (!file.exists()){
            file.mkdir();
        }
    }

    /**
     * shows an indefinite snack bar that asks for the storage permission again
     */
    private void showRequiredPerMissionSnack() {
        // Indefinite, so the snackbar stays until OK is tapped, which calls
        // requestStoragePermission again.
        try {
            Snackbar snackbar = Snackbar.make(mRl_mainLayout, R.string.req_perm, Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestStoragePermission();
                }
            });
            snackbar.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wires the resume bar and the action-mode toolbar icons. Tapping the resume bar first stops
     * the floating player if it is running, then opens the full player without extras.
     */
    private void getViewClick() {
        try {
            mRl_resumePlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMyServiceRunning(HDMXPlayerMainActivity.this)) {
                        stopService(new Intent(HDMXPlayerMainActivity.this, HDMXPlayerFloatingService.class));
                    }
                    Intent playerIntent = new Intent(HDMXPlayerMainActivity.this, HDMXPlayerPlayer.class);
                    startActivity(playerIntent);
                }
            });
            mImg_tbActionDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog("action",0);
                }
            });
            mImg_tbActionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAction();
                }
            });
            mImg_tbActionMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopMenu(mImg_tbActionMore);
                }
            });
            mImgTbHideMultiple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openConfirmHideDialogMultiple();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    //start hide multi folder here
    public void openConfirmHideDialogMultiple() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.lock_conform);
        alertDialogBuilder.setMessage(R.string.lock_conform_desc);
        // OK hides the ticked folders and then leaves action mode; closeAction has to come second,
        // because hideMultipleFolderVideos reads mList_selected.
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideMultipleFolderVideos();
                closeAction();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mConformHideDialog.dismiss(); // cancelled
                closeAction();
            }
        });
        mConformHideDialog = alertDialogBuilder.create();
        mConformHideDialog.show();
    }

    /**
     * Turns the ticked folder paths into folder names, picks every video whose bucket name is one
     * of them, and splits those videos into sd card and internal lists with getFileParent. Each
     * non-empty list is then passed to its own hide routine.
     */
    public void hideMultipleFolderVideos() {
        try {
            int test = 0;
            String filePathOnly = null;
            mListForHideFI.clear();
            // replace each selected folder path by its folder name
            for (int i = 0; i < mList_selected.size(); i++) {
                test++;
                filePathOnly = mList_selected.get(i);
                filePathOnly = filePathOnly.substring(filePathOnly.lastIndexOf("/") + 1);
                // Each pass appends the name and removes the entry at i, and i steps back while
                // test is below the list size, so the list ends up holding names only. With
                // ["/a/X", "/b/Y"], the first pass gives ["/b/Y", "X"] and repeats i=0, the second
                // gives ["X", "Y"], and the third rewrites "Y" in place and stops. mList_selected
                // no longer holds paths afterwards.
                mList_selected.add(filePathOnly);


                mList_selected.remove(i);
                if (test < mList_selected.size()) {
                    i--;
                }
            }

            // Matching here uses contains, so it is exact and case-sensitive, unlike the
            // case-insensitive grouping in populateFolder.
            for (int i = 0; i < mAllVideosData.size(); i++) {
                if (mList_selected.contains(mAllVideosData.get(i).getBucketName()) ) {
                        mListForHideFI.add(mAllVideosData.get(i));
                }
            }

            // Both split lists are emptied together, so entries from a previous hide do not carry
            // over into this one.
            if (mListForHideInter!=null && mListForHideExter!=null){
                mListForHideExter.clear();
                mListForHideInter.clear();
            }

            for (int j = 0; j < mListForHideFI.size(); j++) {
                String fileParent = getFileParent(mListForHideFI.get(j).getFilePath());
                // A video counts as sd card when its volume segment equals mSdCardName; when no sd
                // card was found, mSdCardName is null and every video goes to the internal list.
                if (fileParent.equalsIgnoreCase(mSdCardName)) { // external
                    mListForHideExter.add(mListForHideFI.get(j));
                }else{ // internal
                    mListForHideInter.add(mListForHideFI.get(j));
                }
            }

            // mListForHideExter is also the list fileOperationAfterPermission hides after a tree
            // grant, so it must stay filled while the picker is open.
            if (mListForHideExter!=null){ // sd
                if (!mListForHideExter.isEmpty()){
                    hideFOlderExternal(mListForHideExter);
                }
            }

            if (mListForHideInter!=null){ // internal
                if (!mListForHideInter.isEmpty()){
                    hideFOlderInternal(mListForHideInter);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    //delete multiple file here
    public void showDeleteDialog(String from, int posBottom) {
        // from chooses the source: "action" deletes every ticked folder, and "Bottom" deletes the
        // folder at posBottom from the bottom sheet. Cancel leaves action mode.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.delete_dialog);
            alertDialogBuilder.setMessage(R.string.delete_message);
            alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteFolder(from,posBottom);
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeAction();
                }
            });
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * For "action", each ticked folder path goes to deleteFromDirectory; for "Bottom", the folder
     * path is also added to mList_selected so the adapter updates inside the delete routines see
     * it. closeAction runs at the end either way and empties mList_selected, which is why
     * fromSdCard copies the selection before the picker opens. An unknown from value deletes
     * nothing but still leaves action mode.
     */
    public void deleteFolder(String from, int posBottom) {
        try {
            String path=null;
            if (from.equalsIgnoreCase("action")){
                if (mList_selected.isEmpty()) {
                    Toast.makeText(HDMXPlayerMainActivity.this, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < mList_selected.size(); i++) {
                         path = mList_selected.get(i);
                         deleteFromDirectory(path);
                    }
                }
            }else if (from.equalsIgnoreCase("Bottom")){
                path = mVideoFolderPath.get(posBottom);
                mList_selected.add(path);
                deleteFromDirectory(path);
            }
            closeAction();
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * Chooses the storage route for each folder: a volume segment equal to mSdCardName goes
     * through the document tree, and anything else is deleted directly with java.io and the list
     * reloaded.
     */
    private void deleteFromDirectory(String path) {
        try {
            getFileParent(path);
            if (getFileParent(path).equalsIgnoreCase(mSdCardName)) { // sdcard
                fromSdCard(path);
            } else{  // internal storage
                try {
                    delete(new File(path));
                    refresh();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * deletes a folder on the sd card through the stored tree uri, asking for access first if none is stored
     */
    private void fromSdCard(String path) {
        // Only the first persisted grant is checked; when grants exist but the first is not the
        // stored tree uri, nothing is deleted and no picker is shown. With no grant at all, the
        // pending delete is flagged, the selection is copied, and the hint dialog opens unless one
        // is already showing, so deleting several sd card folders in one loop asks only once.
        try {
            mPathOfDeletingFile = path;
            List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
            if (persistedUriPermissions.size() > 0) {
                if (itHasHasProperStoreUri(persistedUriPermissions)) {
                    deleteFileFromSd(HDMXPlayerMainActivity.this, persistedUriPermissions.get(0).getUri(), mPathOfDeletingFile);
                }
            } else {
                mIsForDeleteFile = true;
                mList_selectedExter = new ArrayList<>(mList_selected);
                if (mHintDialog == null || !mHintDialog.isShowing()) showSelectPathDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * opens the document tree picker so the user can grant access to the sd card root
     */
    public void selectSrRootFirstTime() {
        // The chosen tree returns to onActivityResult under REQUEST_CODE_STORAGE_ACCESS.
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            startActivityForResult(intent, REQUEST_CODE_STORAGE_ACCESS);
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * Shared by delete, rename and hide: Yes opens the tree picker, whose result resumes whichever
     * operation flag is set, while Cancel leaves action mode and reports failure.
     */
    private void showSelectPathDialog() {
        View view = getLayoutInflater().inflate(R.layout.hdmxplayerhint_sdcard_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView yesButton = view.findViewById(R.id.tv_sdcard_hint_yes);
        TextView cancelButton = view.findViewById(R.id.tv_sdcard_hint_cancel);
        builder.setView(view);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSrRootFirstTime();
                mHintDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHintDialog.dismiss();
                closeAction();
                Toast.makeText(HDMXPlayerMainActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
        mHintDialog = builder.create();
        mHintDialog.show();
    }

    /**
     * Walks the document tree from its root one segment at a time, starting at split index 3, on
     * the basis that the granted tree is the volume root. "/storage/XXXX-XXXX/Movies/Trip" splits
     * into ["", "storage", "XXXX-XXXX", "Movies", "Trip"], so findFile looks up "Movies" and then
     * "Trip". A missing segment leaves document null, and nothing is deleted.
     */
    public void deleteFileFromSd(Context context, Uri path, String filePath) {
        try {
            DocumentFile document = DocumentFile.fromTreeUri(context, path);
            File file = new File(filePath);
            String[] pathAll = file.getPath().split("\\/");
            for (int i = 3; i < pathAll.length; i++) {
                if (document != null) {
                    document = document.findFile(pathAll[i]);
                }
            }

            if (document != null) {
                boolean done = document.delete();
                if (done) {
                    // The toast counts the entries in mList_selected, which is the number of
                    // ticked folders rather than the number of files removed.
                    Toast.makeText(HDMXPlayerMainActivity.this, mList_selected.size()+" Video Is Deleted", Toast.LENGTH_SHORT).show();
                }
                mAdapter.updateAdapter(mList_selected);
                mAdapter.notifyDataSetChanged();
                refresh();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Works depth first: a directory's children are deleted before the directory itself, since
     * java.io can only remove an empty directory. Each plain file that is deleted goes to
     * mUtilHelper.scanFile and triggers an adapter update with mList_selected.
     */
    private void delete(File file) throws IOException {
        try {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    delete(child);
                }
                file.delete();
            } else if (file.delete()) {
                mUtilHelper.scanFile(file.getAbsolutePath(), HDMXPlayerMainActivity.this);
                mAdapter.updateAdapter(mList_selected);
                mAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful tree pick is handled. A tree rejected by isProperSdFolder shows a snackbar
     * and reopens the picker, so the user is asked again until a proper folder is chosen or the
     * picker is cancelled. An accepted tree is saved with a persistable grant before
     * fileOperationAfterPermission resumes the pending work, since that work reads the stored tree
     * uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_CODE_STORAGE_ACCESS)) {
            if (resultData != null) {
                Uri uri = resultData.getData();
                if (uri != null) {
                    boolean isProperFolder = mFIleUtilHelper.isProperSdFolder(uri);
                    if (isProperFolder) {
                        saveTreeUri(resultData);
                        fileOperationAfterPermission(uri);
                    } else {
                        HDMXPlayerUtilHelper.showSnackBar(this, mRecyclerView, "Please select SDCARD");
                        selectSrRootFirstTime();
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 100) {
                Settings.System.canWrite(this);
            }
        }
    }

    /**
     * Reads the file path column from the first row of a content query on the given uri; a null
     * cursor gives null.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        getContentResolver();
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    /**
     * Resumes the one operation that was waiting for the tree grant, checking the flags in the
     * order hide, delete, rename. Each flag is cleared before its work runs, so a later grant does
     * not repeat it. The delete branch puts the saved selection back into mList_selected and
     * reruns deleteFolder, which now finds the grant.
     */
    private void fileOperationAfterPermission(Uri uri) {
        if (mIsForHideFolder) {
            mIsForHideFolder = false;
            hideFOlderDataExternal(mListForHideExter,uri);
        } else if (mIsForDeleteFile) {
            mIsForDeleteFile = false;
            mList_selected.addAll(mList_selectedExter);
            deleteFolder("action", 0);
        } else if (isForRenameFile) {
            isForRenameFile = false;
            renameExternalFileAfterPermission(Uri.parse(mSessionManager.getTreeUri()),mPathOfRenameFileExternal,mNewNameOfExternalFile);
        }
    }

    public void prepareSelection(View view, int position) {
        try {
            // view must be the row's CheckBox. The folder path, not the name, is stored and
            // counter moves with it; for example, ticking two folders and unticking one leaves one
            // path and a count of 1.
            if (((CheckBox) view).isChecked()) {
                mList_selected.add(mVideoFolderPath.get(position));
                counter++;
                updateCounter(counter);
            } else {
                mList_selected.remove(mVideoFolderPath.get(position));
                counter--;
                updateCounter(counter);
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * 0 shows the zero-items string; any other value shows text such as "3  items selected".
     */
    public void updateCounter(int counter) {
        if (counter == 0) {
            try {
                mTv_tbActionSelected.setText(R.string.zero_item);
            }catch (Exception e){
                e.printStackTrace();
                HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
            }
        } else {
            mTv_tbActionSelected.setText(MessageFormat.format("{0}  items selected", counter));
        }
    }

    /**
     * Creates every list and helper the rest of the screen uses; startWithPermission calls it
     * after initViews and before any populate or listener call.
     */
    private void initObject() {
        mUtilHelper = new HDMXPlayerUtilHelper();
        mAllVideosData = new ArrayList<>();
        mVideoFolder = new ArrayList<>();
        mVideoFolderPath = new ArrayList<>();
        mSessionManager = new HDMXPlayerSessionManager(this);
        mList_selected = new ArrayList<>();
        mListForHide = new ArrayList<>();
        mListForHideFI = new ArrayList<>();
        mList_private = new ArrayList<>();
        mListForHideInter = new ArrayList<>();
        mListForHideExter = new ArrayList<>();
        mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mFIleUtilHelper = new HDMXPlayerFIleUtilHelper();
        mListFolderContain = new ArrayList<>();
        mFragmentManager = getSupportFragmentManager();
    }



    /**
     * Binds the views that the listeners and adapters use; mProgressBar and mRl_mainLayout are
     * bound by their own methods.
     */
    private void initViews() {
        mRecyclerView = findViewById(R.id.rv_main);
        mRefreshLayout = findViewById(R.id.srl_main);
        mImg_toolbar = findViewById(R.id.img_toolbar_main);
        mRl_resumePlayer = findViewById(R.id.rl_player);
        mTv_videoTitle = findViewById(R.id.tv_videoTitle_main);
        mTv_videoDuration = findViewById(R.id.tv_duration_main);
        mImg_VideoThumb = findViewById(R.id.img_videoThumb_main);
        mTv_noVideo = findViewById(R.id.tv_main_noVideo);
        mRl_tbAction = findViewById(R.id.rl_tbMain_actionMode);
        mRl_toolbar = findViewById(R.id.rl_tbMain);
        mImg_tbActionMore = findViewById(R.id.img_tbMain_actionMore);
        mImg_tbActionClose = findViewById(R.id.img_tbMainAction_Close);
        mImg_tbActionDelete = findViewById(R.id.img_tbMain_actionDelete);
        mTv_tbActionSelected = findViewById(R.id.tv_tbMainSelected);
        mImg_opensSearch = findViewById(R.id.img_tbMain_OpenSearch);
        mImg_tbSeacrhBack = findViewById(R.id.img_tbMainSearch_back);
        mImg_tbSearchClose = findViewById(R.id.img_tbMainSearch_close);
        mRl_tbSearch = findViewById(R.id.rl_tbMainSearch);
        mEt_search = findViewById(R.id.et_tbMainSearch);
        mRv_Search = findViewById(R.id.rv_search_main);
        mImgTbHideMultiple = findViewById(R.id.img_tbMain_hideMultiple);
    }

    /**
     * The clear icon only empties the search text, while the back icon also closes the search
     * layout.
     */
    public void searchOnRv() {
        try {
            mImg_opensSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearchLayout();
                }
            });

            mImg_tbSearchClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEt_search.setText("");
                }
            });

            mImg_tbSeacrhBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSearchLayout();
                }
            });

            searchWithEditText();
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    private void searchWithEditText() {
        try {
            mEt_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering runs only while the search box holds focus, so setText calls made
                    // while focus is elsewhere do not reopen the results list.
                    if (getCurrentFocus() == mEt_search) {
                        SearchOnRv(s.toString());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * Matches each video title by case-insensitive substring, so an empty query matches every
     * video. A fresh adapter and layout manager are built on each call, and the search list
     * replaces the folder list and resume bar. recyclerViewListClicked indexes mFilterNames when a
     * result is tapped, which keeps positions aligned with this adapter's list.
     */
    public void SearchOnRv(String text) {
        mFilterNames = new ArrayList<>();
        try {
            for (HDMXPlayerVideoViewInfo name : mAllVideosData) {
                if (name.getTitle().toLowerCase().contains(text.toLowerCase())) {
                    mFilterNames.add(name);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
        mLayoutManager = new LinearLayoutManager(this);
        mSearchAdapter = new HDMXPlayerSearchAdapter(mFilterNames, this);
        mRv_Search.setVisibility(View.VISIBLE);
        mRl_resumePlayer.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRv_Search.setAdapter(mSearchAdapter);
        mRv_Search.setLayoutManager(mLayoutManager);
        mSearchAdapter.setOnItemClickListener(this);
    }

    /**
     * The text is cleared before the visibility changes, so if that clearing triggers SearchOnRv,
     * the lines after it still hide the search list and show the folder list again. The resume bar
     * comes back only if getSessionData last found the resumed video.
     */
    public void closeSearchLayout() {
        isSearchLayoutOpen = false;
        mRefreshLayout.setEnabled(true);
        mEt_search.setText("");
        mFilterNames.clear();
        mRecyclerView.setVisibility(View.VISIBLE);
        mRl_toolbar.setVisibility(View.VISIBLE);
        mRl_tbSearch.setVisibility(View.GONE);
        mRv_Search.setVisibility(View.GONE);
        HDMXPlayerUtilHelper.hideKeyboard(this);
        if (mResume_visible) {
            mRl_resumePlayer.setVisibility(View.VISIBLE);
        }
        if (isFirstTime){
            getSessionData();
        }
    }

    /**
     * Swipe refresh is disabled while searching; closeSearchLayout turns it back on.
     */
    public void openSearchLayout() {
        try {
            isSearchLayoutOpen = true;
            mRefreshLayout.setEnabled(false);
            mEt_search.requestFocus();
            mRl_toolbar.setVisibility(View.GONE);
            mRl_tbSearch.setVisibility(View.VISIBLE);
            mRl_resumePlayer.setVisibility(View.GONE);
            HDMXPlayerUtilHelper.showKeyboard(this, mEt_search);
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * Builds a new adapter over the folder names and their video counts each time. With no
     * folders, it only shows the empty-state text and leaves any earlier adapter in place; the
     * progress bar is hidden in both branches.
     */
    private void getTypeAndPopulateRv() {
        try {
            if (mVideoFolder != null && !mVideoFolder.isEmpty()) {
                mTv_noVideo.setVisibility(View.GONE);
                mAdapter = new HDMXPlayerVideoFolderAdapter(mVideoFolder,mListFolderContain,this);
                mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(this);
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.GONE);
                mTv_noVideo.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //rv click here
    @Override
    public void recyclerViewListClicked(View view, int position) {
        // Three view ids arrive here. The row's more icon opens the bottom sheet with the position
        // and folder name, a folder card leaves action mode and opens that folder's video list,
        // and a search result plays the file at that position in mFilterNames.
        try {
            if (view.getId()==R.id.img_row_more){
                HDMXPlayerBottomSheetDialogView bottomSheet = new HDMXPlayerBottomSheetDialogView();
                Bundle bundle = new Bundle();
                bundle.putInt("pos",position);
                bundle.putString("name_file",mVideoFolder.get(position));
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getSupportFragmentManager(), "exampleBottomSheet");
            }else if (view.getId()==R.id.cv_roe_main){
                closeAction();
                String nameFolder = null;
                try {
                    nameFolder = mVideoFolder.get(position);
                    Intent list = new Intent(this, HDMXPlayerVideoList.class);
                    list.putExtra("FROM","main_page");
                    list.putExtra("mName", nameFolder);
                    // Ad data is added to the intent only when it is present and non-empty.
                    if (mListCustomAdsData!=null){
                        if (!mListCustomAdsData.isEmpty()){
                            list.putParcelableArrayListExtra("ad_data", mListCustomAdsData);
                        }
                    }
                    startActivity(list);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (view.getId()==R.id.cv_row_videoList){
                Intent i = new Intent(this, HDMXPlayerPlayer.class);
                i.putExtra("FROM","main_search");
                i.putExtra("video_url_search",mFilterNames.get(position).getFilePath());
                startActivity(i);
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    @Override
    public void recyclerViewListLongClicked(View view, int position) {
        // A long press on any row starts action mode for the whole list.
        showActionMode();
    }

    /**
     * Refills mAllVideosData from HDMXPlayerGetVideos and drops entries whose file is gone. It
     * then builds three index-aligned lists: mVideoFolder with each bucket name once,
     * mVideoFolderPath with that folder's directory, and mListFolderContain with its video count.
     * Other code reads position i across all three lists, so they must be rebuilt together.
     */
    public void populateFolder() {
        try {
            mAllVideosData.clear();
            mVideoFolder.clear();
            mVideoFolderPath.clear();
            mListFolderContain.clear();
            mProgressBar.setVisibility(View.VISIBLE);
            new HDMXPlayerGetVideos().getAllVideosData(HDMXPlayerMainActivity.this,mAllVideosData);

            for (int i = 0; i < mAllVideosData.size(); i++) {
                if (mAllVideosData.size()>0) {
                }
            }

            for (int i = 0; i < mAllVideosData.size(); i++) {
                File file = new File(mAllVideosData.get(i).getFilePath());
                // Stepping i back after a removal keeps the element that slid into slot i from
                // being skipped.
                if (!file.exists()){
                    mAllVideosData.remove(i);
                    i--;
                }
            }

            // Bucket names are matched case-insensitively and kept in first-seen order, and the
            // stored path is the parent of the first video seen in that bucket. Two directories
            // that share a bucket name therefore show as one folder with the first directory's
            // path.
            for (int i = 0; i < mAllVideosData.size(); i++) {
                int bucketFolder = 0;
                while (bucketFolder < mVideoFolder.size()) {
                    if (mVideoFolder.get(bucketFolder).equalsIgnoreCase(mAllVideosData.get(i).getBucketName())) {
                        break;
                    }
                    bucketFolder++;
                }
                if (bucketFolder == mVideoFolder.size()) {
                    mVideoFolder.add(mAllVideosData.get(i).getBucketName());
                    File myFolder = new File(mAllVideosData.get(i).getFilePath());
                    File parent = myFolder.getParentFile();
                    mVideoFolderPath.add(String.valueOf(parent));
                }
            }

            for (String s: mVideoFolder) {
                getVideoCount(s);
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * Counts the videos whose bucket name matches case-insensitively and appends the total as a
     * string, so a folder with three videos adds "3". With no match, the string stays empty;
     * populateFolder only passes names taken from mAllVideosData, so at least one match exists
     * there.
     */
    private void getVideoCount(String nameMain) {
        int countFolder = 1;
        String count = ""; String name= null;
        for (int j = 0; j < mAllVideosData.size(); j++) {
            try {
                name = nameMain;
                if (name.equalsIgnoreCase(mAllVideosData.get(j).getBucketName())) {
                    count = String.valueOf(countFolder);
                    countFolder++;
                }
            }catch (Exception e){
                e.printStackTrace();
                HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
                return;
            }
        }
        mListFolderContain.add(count);
    }

    @Override
    public void onClicked(String action, int position) {
        // Dispatches the bottom sheet's actions by name; position indexes the folder lists built
        // in populateFolder.
        try {
            if (action.equalsIgnoreCase("for_hide")){
                openConfirmHideDialog(position);
            }else if (action.equalsIgnoreCase("properties_main")){
                openPropertiesDialog(position);
            }else if (action.equalsIgnoreCase("rename_main")){
                String name = getName(position);
                openRenameDialog(position,name);
            }else if (action.equalsIgnoreCase("delete_main")){
                deleteFromFromBottomView(position);
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    private void deleteFromFromBottomView(int position) {
        // Goes through the same confirmation dialog as action-mode deletes, in its "Bottom" form.
        showDeleteDialog("Bottom",position);
    }

    private String getName(int position) {
        return mVideoFolder.get(position);
    }

    private void openRenameDialog(int position,String oldName) {
        // The field starts with the current folder name, and the entered text goes to renameFile
        // when the user confirms.
        try {
            final EditText editText;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            editText = new EditText(this);
            editText.setText(oldName);
            alertDialogBuilder.setView(editText);
            alertDialogBuilder.setTitle("Rename to");
            alertDialogBuilder.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    renameFile(editText.getText().toString(), position);
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(HDMXPlayerMainActivity.this, "Cancel", Toast.LENGTH_SHORT).show();
                }
            });
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }


    public void renameFile(String renameTo, int position) {
        // Renames only when the new name is not blank and differs from the directory's current
        // name, ignoring case: for "/x/Movies", "movies" or "  " does nothing, while "Clips" goes
        // ahead. The comparison uses the directory name from mVideoFolderPath, not the bucket name
        // shown in the list.
        try {
            String pathOfRename = mVideoFolderPath.get(position);
            File parent = new File(mVideoFolderPath.get(position));
            String name = parent.getName();
            if (renameTo.trim().length() != 0 && !renameTo.equalsIgnoreCase(name)) {
                checkForSdcardFile(pathOfRename, renameTo);
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * open popup dialog for notification permission
     */
    private void openPermissionDialog() {
        // Builds the notification-access dialog without showing it; checkNotificationAccess shows
        // it. Tapping outside cannot dismiss it, so one of its two buttons has to be used.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.hdmxplayeralert_notification,null);
        builder.setView(view);
        builder.setCancelable(false);
        Button allowButton = view.findViewById(R.id.btn_notification_alert_allow);
        Button cancelButton = view.findViewById(R.id.btn_notification_alert_cancel);
        TextView msg = view.findViewById(R.id.tv_notification_alert_text);
        msg.setText(getString(R.string.app_name).concat(" "+getString(R.string.notification_dialog)));
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationPermissionSetting();
                mPermissionDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPermissionDialog.dismiss();
            }
        });
        mPermissionDialog = builder.create();
    }

    // rename folder on sd card or internal storage
    private void checkForSdcardFile(String pathOfRename, String renameTo) {
        // Uses the same volume test as deletes: a third path segment equal to mSdCardName means
        // the sd card.
        String fileParent = null;
        try {
            fileParent = getFileParent(pathOfRename);
            if (fileParent.equalsIgnoreCase(mSdCardName)) { // sd
                renameExternalFile(pathOfRename, renameTo);
            }else{  // inter
                renameInternalFile(pathOfRename, renameTo);
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    //open notification permission setting here
    public void openNotificationPermissionSetting() {
        // Opens the system screen that lists notification listener access.
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /**
     * first check rename permission. then execute after user permission
     * @param pathOfRename  folder path
     * @param renameTo new name of the folder
     */
    private void renameExternalFile(String pathOfRename, String renameTo) {
        try {
            // The path and new name are kept in fields so fileOperationAfterPermission can finish
            // the rename after the picker returns.
            mPathOfRenameFileExternal = pathOfRename;
            mNewNameOfExternalFile = renameTo;
            if (checkForPermission()) {
                renameExternalFileAfterPermission(Uri.parse(mSessionManager.getTreeUri()), pathOfRename, renameTo);
            }else{
                isForRenameFile = true;
                promoteForSAFDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    private void renameExternalFileAfterPermission(Uri uriPath, String pathOfRename, String renameTo) {
        // Finds the folder in the granted tree with the same walk as deleteFileFromSd, starting at
        // split index 3; if any segment is missing, nothing is renamed and no message appears.
        try {
            DocumentFile source = DocumentFile.fromTreeUri(this, uriPath);
            File videoFile = new File(pathOfRename);
            String[] pathAll = videoFile.getPath().split("\\/");
            for (int i = 3; i < pathAll.length; i++) {
                if (source != null) {
                    source = source.findFile(pathAll[i]);
                }
            }
            if (source != null) {
                renameDocumentFile(source, pathOfRename, renameTo);
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    private void renameDocumentFile(DocumentFile source, String pathOfRename, String renameTo) {
        // getValidNameDocumentFileForRename sets mRenameTo while the argument is built, so the
        // scan afterwards uses the renamed path. A successful rename shows the progress bar and
        // reloads after a delay; a failed one only shows a snackbar.
        try {
            boolean isRename = source.renameTo(getValidNameDocumentFileForRename(source, pathOfRename, renameTo).getName());
            if (isRename) {
                mUtilHelper.scanFile(mRenameTo.getAbsolutePath(), this);
                mProgressBar.setVisibility(View.VISIBLE);
                updateUiWithHandler();
            }else{
                HDMXPlayerUtilHelper.showSnackBar(this,mRecyclerView,"some Error occurs");
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }

    }

    public void updateUiWithHandler() {
        // Waits one second on the calling thread's looper, then reloads the list, hides the
        // progress bar and reports the rename. Handler() binds to the thread that creates it, so
        // this must be called on the UI thread.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                    mProgressBar.setVisibility(View.GONE);
                    HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerMainActivity.this,mRecyclerView,"Folder is Renamed");
                }
            }, 1000);
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    private File getValidNameDocumentFileForRename(DocumentFile source, String pathOfRename, String renameTo) {
        // Builds the target as a sibling of the old folder, so "/x/Old" with "New" gives "/x/New";
        // renameDocumentFile passes only its last segment to DocumentFile.renameTo.
        File file = new File(pathOfRename);
        File myfile = new File(file.getParent(), renameTo);
        mRenameTo = myfile;
        return mRenameTo;
    }

    private void promoteForSAFDialog() {
        showSelectPathDialog();
    }

    private boolean checkForPermission() {
        // True only when a persisted grant exists and the first one equals the tree uri saved in
        // the session.
        List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
        return (persistedUriPermissions.size() > 0) && (itHasHasProperStoreUri(persistedUriPermissions));
    }


    private void renameInternalFile(String pathOfRename, String renameTo) {
        // Renames directly with java.io; on success it scans mRenameTo, which renameVideoFile has
        // just set, and then reloads after the delay.
        boolean isItRename = renameVideoFile(pathOfRename, renameTo);
        if (isItRename) {
            mUtilHelper.scanFile(mRenameTo.getAbsolutePath(), this);
            mProgressBar.setVisibility(View.VISIBLE);
            updateUiWithHandler();
        } else {
            HDMXPlayerUtilHelper.showSnackBar(this, mRecyclerView, "Some error occurs");
        }
    }

    /**
     * Rename any file
     * @param pathOfRename url path for rename
     * @param renameTo name for rename
     * @return true if the rename succeeded
     */
    private boolean renameVideoFile(String pathOfRename, String renameTo) {
        // Renames within the same parent directory, so "/x/Old" with "New" becomes "/x/New"; the
        // target is stored in mRenameTo only when the source exists.
        File file = new File(pathOfRename);
        if (file.exists()) {
            File myFile = new File(file.getParent(), renameTo);
            mRenameTo = myFile;
        }
        return (file.renameTo(mRenameTo));
    }


    /**
     * hide every video of the folder at the given position
     * @param pos folder position
     */
    public void hideFolderAllVideo(int pos) {
        // Collects every video of the bucket at pos, matching case-insensitively, and records the
        // directory of the last match in mPathOfHideFolder, which hideListOfVideo uses to choose
        // the storage route. Videos whose file no longer exists are dropped with the same
        // step-back as in populateFolder. With no match, the list stays empty and
        // mPathOfHideFolder keeps its earlier value.
        try {
            mListForHide.clear();
            String folderName = mVideoFolder.get(pos);
            if (mAllVideosData != null) {
                if (!mAllVideosData.isEmpty()) {
                    if (!folderName.isEmpty()) {
                        for (int i = 0; i < mAllVideosData.size(); i++) {
                            if (folderName.equalsIgnoreCase(mAllVideosData.get(i).getBucketName())) {
                                mListForHide.add(mAllVideosData.get(i));
                                File myFolder = new File(mAllVideosData.get(i).getFilePath());
                                File parent = myFolder.getParentFile();
                                mPathOfHideFolder = String.valueOf(parent);
                            }
                        }
                        for (int i = 0; i < mListForHide.size(); i++) {
                            File file = new File(mListForHide.get(i).getFilePath());
                            if (!file.exists()){
                                mListForHide.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
            hideListOfVideo(mListForHide);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // open conform dialog
    private void openConfirmHideDialog(int pos) {
        try {
            // OK hides the whole folder at pos and Cancel only dismisses; mConformHideDialog is
            // shared with the multiple-hide dialog, so it holds whichever dialog was built last.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.lock_conform);
            alertDialogBuilder.setMessage(R.string.lock_conform_desc);
            alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideFolderAllVideo(pos);
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mConformHideDialog.dismiss(); // cancelled
                }
            });
            mConformHideDialog = alertDialogBuilder.create();
            mConformHideDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * first check for video file if it is external then run this block if internal run other block
     * @param list overall video list for hide
     */
    private void hideListOfVideo(ArrayList<HDMXPlayerVideoViewInfo> list) {
        try {
            // The route is chosen once for the whole list from mPathOfHideFolder. For the sd card,
            // the list is first copied into mListForHideExter, because that is the list
            // fileOperationAfterPermission hides if the tree picker has to be shown.
            String fileParent = getFileParent(mPathOfHideFolder);
            if (fileParent.equalsIgnoreCase(mSdCardName)) { // external hide folder
                if (list!=null && mListForHideExter!=null){
                    mListForHideExter.clear();
                    mListForHideExter.addAll(list);
                }
                hideFOlderExternal(list);
            } else {   // internal hide folder
                hideFOlderInternal(list);
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * to hide internal folder
     * @param list for hide internal folder
     */
    private void hideFOlderInternal(ArrayList<HDMXPlayerVideoViewInfo> list) {
        // Hides each video on its own: hideFile renames it with a leading dot and sets
        // mHideFilePath, which then supplies the path and name of a private entry appended to the
        // session's list. The folder list is reloaded after every hidden file, and an unparsable
        // duration stops the loop, leaving the remaining videos unhidden.
        for (int hide = 0; hide < list.size(); hide++) {
            try {
                boolean isfilehide = hideFile(new File(list.get(hide).getFilePath()));
                if (isfilehide) {
                    mUtilHelper.scanFile(list.get(hide).getFilePath(), HDMXPlayerMainActivity.this);
                    HDMXPlayerDbModel myModel = new HDMXPlayerDbModel();
                    myModel.setDuration(Long.valueOf(list.get(hide).getDuration()));
                    myModel.setVideo_path(mHideFilePath);
                    myModel.setName(new File(mHideFilePath).getName());
                    mList_private.clear();
                    // The stored list is read, extended and written back each time, so entries
                    // from earlier hides are kept.
                    mList_private = mSessionManager.getPrivateDataList();
                    mList_private.add(myModel);
                    mSessionManager.setPrivateDataList(mList_private);
                    HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerMainActivity.this, mRecyclerView, "Folder is locked");
                    refresh();
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
                HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
                return;
            }
        }
    }

    /**
     * take permission first
     * @param list for hide folder
     */
    private void hideFOlderExternal(ArrayList<HDMXPlayerVideoViewInfo> list) {
        // Handles the grant the same way as fromSdCard. With a matching first grant, the videos
        // are hidden at once; with no grant, the hide is flagged and the picker hint is shown;
        // with a non-matching grant, nothing happens.
        try {
            List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
            if (persistedUriPermissions.size() > 0) { // permission check
                if (itHasHasProperStoreUri(persistedUriPermissions)) { // uri check
                    hideFOlderDataExternal(list,persistedUriPermissions.get(0).getUri());
                }
            } else {
                mIsForHideFolder = true;
                showSelectPathDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    private void hideFOlderDataExternal(ArrayList<HDMXPlayerVideoViewInfo> list, Uri uri ) {
        // Each video restarts the walk from the tree root, because the previous walk moved source
        // down to a file. The duration is parsed before any rename, so an unparsable value stops
        // the loop without touching that video.
        for (int hide = 0; hide < list.size(); hide++) {
            try {
                DocumentFile source = DocumentFile.fromTreeUri(this, uri);
                String path = list.get(hide).getFilePath();
                File videoFile = new File(path);
                int fileDuration = Integer.parseInt(list.get(hide).getDuration());
                String[] pathAll = videoFile.getPath().split("\\/");
                // Skips the empty, "storage" and volume parts of the split path, as
                // deleteFileFromSd does.
                for (int i = 3; i < pathAll.length; i++) {
                    if (source != null) {
                        source = source.findFile(pathAll[i]);
                    }
                }

                if (source != null) {
                    hideFileSdCardFinal(videoFile, source, path, fileDuration);
                }

            }catch (NumberFormatException e){
                e.printStackTrace();
                HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
                return;
            }
        }
    }

    private void hideFileSdCardFinal(File videoFile, DocumentFile source, String filePath,int fileDuration) {
        // DocumentFile.renameTo takes a display name, so only the last segment of the dot-prefixed
        // path is passed: "/storage/XXXX-XXXX/Movies/clip.mp4" becomes ".clip.mp4". On success,
        // the original path is scanned and a private entry is recorded the same way as for
        // internal files.
        try {
            String videoFileOGname = videoFile.getName();
            String videoFileOGPath = videoFile.getParent();
            mHideFilePath = new File(videoFileOGPath,"."+videoFileOGname).getPath();
            boolean isRename = source.renameTo(mHideFilePath.substring(mHideFilePath.lastIndexOf("/") + 1));
            if (isRename) {
                mUtilHelper.scanFile(filePath, HDMXPlayerMainActivity.this);

                HDMXPlayerDbModel myModel = new HDMXPlayerDbModel();
                myModel.setDuration(fileDuration);
                myModel.setVideo_path(mHideFilePath);
                myModel.setName(new File(mHideFilePath).getName());
                mList_private.clear();
                mList_private = mSessionManager.getPrivateDataList();
                mList_private.add(myModel);
                mSessionManager.setPrivateDataList(mList_private);
                HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerMainActivity.this, mRecyclerView, "Folder is locked");
                refresh();
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    /**
     * hides a video file by renaming it with a leading dot
     * @param privateFile video file to hide
     * @return true if the rename succeeded
     */
    public boolean hideFile(File privateFile) {
        File renameTo = null;
        // The hidden name is the same file name with a leading dot in the same directory, so
        // "clip.mp4" becomes ".clip.mp4"; mHideFilePath is set before the rename so callers can
        // record it.
        try {
            if (privateFile.exists()) {
                String videofileOgPath = privateFile.getParent();
                String videofileOgName = privateFile.getName();
                renameTo = new File(videofileOgPath, "." + videofileOgName); // rename work
                mHideFilePath = renameTo.getPath();
            }
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
        try {
            return privateFile.renameTo(renameTo);
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
        return privateFile.renameTo(renameTo);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Serves both popup menus: share and properties come from the action menu and act on the
        // ticked folders, while the main menu's entries start action mode or open settings.
        // Unknown ids return false, so the click is not consumed.
        switch (item.getItemId()) {
            case R.id.action_list_action_share:
                shareMultipleVideo();
                return true;
            case R.id.action_main_:
                showActionMode();
                return true;
            case R.id.action_main_settings:
                try {
                    openSettingFragment();
                }catch (Exception e){
                    e.printStackTrace();
                    HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
                }
                return true;
            case R.id.action_list_action_properties:
                getFileDetailFromAction();
                return true;
            default:
                return false;

        }
    }

    private void openPropertiesDialog(int pos) {

    }

    // the videos of the ticked folders
    private ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        for (HDMXPlayerVideoViewInfo info : mAllVideosData) {
            // Matches on the parent directory path, which is the form prepareSelection stores in
            // mList_selected.
            if (mList_selected.contains(new File(info.getFilePath()).getParent())) {
                list.add(info.getFilePath());
            }
        }
        return list;
    }

    private void shareMultipleVideo() {
        // Each file becomes a content uri through FileProvider, with the package name as the
        // authority, so the manifest's provider must declare that authority. An empty selection
        // starts the share with an empty stream list.
        try {
            ArrayList<Uri> arrayList = new ArrayList<>();
            for (String s : getList()) {
                arrayList.add(FileProvider.getUriForFile(this, getPackageName(), new File(s)));
            }
            startActivity(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList));
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    // number and size of the videos in the ticked folders
    private void getFileDetailFromAction() {
        // Sums the sizes of all matched videos in bytes, so files of 1,000 and 500 bytes give
        // 1,500, which Formatter turns into a readable size. The count shown is the number of
        // videos, not folders, and an empty selection only shows a snackbar.
        ArrayList<String> list = getList();
        long sizeOfMultipleFile = 0;
        for (String s : list) {
            sizeOfMultipleFile = sizeOfMultipleFile + new File(s).length();
        }
        if (mList_selected.isEmpty()) {
            HDMXPlayerUtilHelper.showSnackBar(this, mRecyclerView, "No Video Selected");
        } else {
            View dialogView = getLayoutInflater().inflate(R.layout.hdmxplayerdialog_properties, null);
            dialogView.findViewById(R.id.ll_propDialog_video).setVisibility(View.GONE);
            dialogView.findViewById(R.id.ll_proDiaMul_layout).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.tv_propDialogMultiple_title)).setText(R.string.prop_multi_dialog);
            ((TextView) dialogView.findViewById(R.id.tv_propDialMultiValueContain)).setText(String.valueOf(list.size()));
            ((TextView) dialogView.findViewById(R.id.tv_propDialMultiValueSize)).setText(Formatter.formatFileSize(this, sizeOfMultipleFile));
            new AlertDialog.Builder(this).setView(dialogView).setPositiveButton(R.string.ok, null).show();
        }
    }

    private void openSettingFragment() {
        Intent setting = new Intent(this, SettingActivity.class);
        startActivity(setting);
    }

    private void showErrorToast() {
        HDMXPlayerUtilHelper.showToast(this,"Some error occur");
    }

    /**
     * Taking a persistable read and write grant keeps the tree in getPersistedUriPermissions
     * across restarts, and the string saved in the session is what itHasHasProperStoreUri compares
     * against. The lint suppression covers the combined flag value.
     */
    @SuppressLint("WrongConstant")
    private void saveTreeUri(Intent resultData) {
        try {
            Uri treeUri = resultData.getData();
            mSessionManager.setTreeUri(treeUri.toString());
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }catch (Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(this,"Some Error Occurs");
        }
    }

    public boolean itHasHasProperStoreUri(List<UriPermission> uriList) {
        // Compares only the first persisted grant with the stored tree uri. The list must not be
        // empty, and every caller here checks its size first.
        UriPermission uriPermission = uriList.get(0);
        Uri mainUri = uriPermission.getUri();
        String uriString = mainUri.toString();
        return (uriString.equals(mSessionManager.getTreeUri()));
    }


    @Override
    public void onResume() {
        // The first resume after startWithPermission only sets isFirstTime. Later resumes, such as
        // returning from the player, refresh the resume bar unless the search layout is open or
        // storage access was never granted.
        super.onResume();
        try {
            if (!isFirstTime) {
                isFirstTime = true;
            } else {
                if (!isSearchLayoutOpen) {
                    if (isPerMissionGranted){
                        getSessionData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
