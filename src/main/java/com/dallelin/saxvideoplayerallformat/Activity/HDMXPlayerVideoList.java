/*
 * Shows the videos of one media folder, named in the launching intent, as a list or grid, and lets
 * the user play, share, delete, hide or inspect them. On create, allfun sets up views and state in
 * a fixed order. getVideo then filters the device's video index down to that folder, and dbProcess
 * joins each entry with its saved database record into mListFromDb_final, the list the adapter
 * shows. Changes to files on the removable card go through the Storage Access Framework. When no
 * matching persisted tree grant exists, the pending operation is parked in flags and fields, the
 * folder picker opens, and onActivityResult resumes it through performFileOperation. After a
 * rename, and after hiding on internal storage, the screen refreshes on a one-second delay.
 */
package com.dallelin.saxvideoplayerallformat.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallelin.saxvideoplayerallformat.Adapter.HDMXPlayerVideoListAdapter;
import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllBannerAds;
import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllIntertitial;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerFloatingService;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerGetVideos;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbHelper;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbModel;
import com.dallelin.saxvideoplayerallformat.fragment.HDMXPlayerBottomSheetDialogViewForVideoList;
import com.dallelin.saxvideoplayerallformat.inter.HDMXPlayerRecyclerViewClickListener;
import com.dallelin.saxvideoplayerallformat.model.HDMXPlayerVideoViewInfo;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerFIleUtilHelper;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the row click listener of its adapter, the callback target of the video-list bottom
 * sheet and the item handler of both toolbar popup menus, so every user action on this screen
 * arrives in one of its methods.
 */
public class HDMXPlayerVideoList extends AppCompatActivity  implements HDMXPlayerRecyclerViewClickListener, HDMXPlayerBottomSheetDialogViewForVideoList.BottomSheetListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    public RecyclerView mRecyclerView;
    public HDMXPlayerVideoListAdapter mListAdapter;
    private ArrayList<String> mList_video;
    public LinearLayoutManager mLayoutManager;
    /**
     * Names of the rows read from the duration database; dbProcess appends to it and tests
     * membership by video path.
     */
    private ArrayList<String> mListFromDb;
    /**
     * The list on screen: populateRecyclerView passes this same instance to the adapter, so
     * changes to it plus a notify call are what the user sees. Positions reported by the adapter
     * index into it.
     */
    private ArrayList<HDMXPlayerDbModel> mListFromDb_final;
    /**
     * Every video the device index returned, before filtering to this folder.
     */
    private ArrayList<HDMXPlayerVideoViewInfo> mListVideoViewInfos;
    /**
     * Videos of the current folder whose files still exist; dbProcess builds the rows from it.
     */
    private ArrayList<HDMXPlayerVideoViewInfo> mList_video_info;
    private HDMXPlayerDbHelper mDbHelper;
    private String mName;
    public static boolean isFirstTimeOnCreateSingle,isFirstTimeOnCreate;
    public ImageView mImg_toolbar;
    private ImageView mImg_tbMore;
    private TextView mTv_toolbar;
    private RelativeLayout m_Rl_toolbar;
    private RelativeLayout mRlToolBar_action;
    private ImageView mImg_tb_actionClose,mImg_tb_actionDelete;
    private TextView mTv_tbSelected;
    /**
     * Rows ticked in action mode. closeActionMode clears it, so anything that needs the selection
     * after the mode ends must copy it first.
     */
    public ArrayList<HDMXPlayerDbModel> mList_selected;
    /**
     * Copy of the selection kept while the SAF folder picker is open, because closeActionMode
     * clears mList_selected before the picker result arrives.
     */
    private ArrayList<HDMXPlayerDbModel> mList_selectedExter;
    private HDMXPlayerUtilHelper mUtilHelper;
    private int mClickCount;
    private boolean isOnCreateCalled;
    public HDMXPlayerSessionManager mSessionManager;
    private ArrayList<HDMXPlayerDbModel> mList_private;
    private HDMXPlayerFIleUtilHelper mFIleUtilHelper;
    /**
     * Copy of mListFromDb_final taken by adList after each rebuild or removal; getOriginalPosition
     * looks paths up in it.
     */
    private ArrayList<HDMXPlayerDbModel> mListFromDb_final_withoutAd;
    private ArrayList<HDMXPlayerDbModel> mListFromDb_without_extension;
    private TextView mTvName_prop;
    private TextView mTvLocation_prop_dialog;
    private TextView mTvSize_prop_dialog;
    private TextView mTv_date_prop_dialog;
    public AlertDialog mPropertiesDial;
    private TextView mFileName_prop_dialog;
    private TextView mTvFileType_prop_dialog;
    private LinearLayout mLlAdContainer;
    private ArrayList<String> mShareList;
    private Toolbar toolbar;
    private ImageView mImg_tbActionMultipleHide;
    private LinearLayout mLlPropMultFile,mLlPropSingleFile;
    /**
     * One inflated properties layout, reused by both the single-file and the multi-file dialog.
     */
    private View mDialogView;
    public AlertDialog mPropertiesDialogMulti;
    private TextView mTvTitle_prop_dialogMulti,mTvContain_prop_dialogMulti,mTvSize_prop_dialogMulti;
    /**
     * Items hidden in the current hide run, handed to the adapter so it can drop them.
     */
    private ArrayList<HDMXPlayerDbModel> mList_hide;
    public AlertDialog mConformHideDialog;
    private String mPathOfHideFilesFolder;
    /**
     * Volume name of the first storage directory, compared with getFileParent to tell card files
     * from internal ones. Stays null when no external memory is reported.
     */
    private String mSdCardName;
    private String mFileParentName;
    private ImageView mImg_back;
    private String mPathOfDeletingFile;
    /**
     * Request code that ties the document-tree picker result back to onActivityResult.
     */
    private static final int REQUEST_CODE_STORAGE_ACCESS = 99;
    /**
     * Records which operation is waiting on the picker; performFileOperation runs and clears the
     * first flag it finds set.
     */
    private boolean isForDeleteFile;
    private boolean isForHideFile;
    public AlertDialog mHintDialog;
    /**
     * Path the last hidden file was renamed to, set by hideFile and hideFileSdCardFinal and read
     * right after.
     */
    private String mHideFilePath;
    private boolean isForRenameFile;
    private String mPathOfRenameFileExternal;
    private String mNewNameOfExternalFile;
    /**
     * Target of the last rename, read after a successful rename to rescan the new path.
     */
    private File mRenameTo;
    public ProgressBar mProgressBar;
    private int mRvClickPosition;
    private boolean mIsSingle;
    /**
     * Number of ticked rows shown in the action toolbar; reset together with the selection.
     */
    private int counter = 0;
    /**
     * View type codes written into each row model; the toggles swap every row between 1 for list
     * and 4 for grid.
     */
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_CONTENT_GRID = 4;
    /**
     * Saved layout choice from the session manager: 1 builds a grid, 0 a linear list.
     */
    private int isGrid;
    private boolean isClicked = false;
    public boolean isInActionMode = false;
    private ImageView mImg_tb_actionMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_video_list);
        FrameLayout frameLayout = findViewById(R.id.MainContainer);
        AllIntertitial.loadAds(HDMXPlayerVideoList.this);
        AllIntertitial.showAds(HDMXPlayerVideoList.this);
        AllBannerAds.NativeBanner120(HDMXPlayerVideoList.this, frameLayout);
        isOnCreateCalled = true;

        // Setup runs inside a try. A failure such as extras that lack FROM then ends in a toast
        // instead of a crash.
        try {
            allfun();

        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, "Some Error Occurs");
        }

    }



    /**
     * Order matters. Views must be found before listeners attach, and initObject must create the
     * lists and session manager before getData fills them. dbProcess needs the folder's videos
     * from getData, and clickOnToolbar needs the adapter that populateRecyclerView creates.
     */
    public void allfun() {


        initToolbar();
        initViews();
        initObject();
        getSdCard();
        getClick();
        getData();
        dbProcess();
        populateRecyclerView();
        clickOnToolbar();


    }

    /**
     * Keeps the third segment of the first storage directory. For "/storage/1A2B-3C4D" the split
     * gives "", "storage", "1A2B-3C4D", so the volume name is stored.
     */
    public void getSdCard() {

        //-----------get_sDcard_path------------------
        if (HDMXPlayerUtilHelper.externalMemoryAvailable(this))
            mSdCardName = HDMXPlayerMainActivity.getStorageDirectories(this)[0].split(Pattern.quote("/"))[2];

    }

    private void getClick() {

        mImg_tbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(mImg_tbMore);
            }
        });
    }

    /**
     * Both toolbar menus share this builder. The anchor's id picks which menu resource is
     * inflated, and every item click goes to onMenuItemClick; an anchor with any other id gets an
     * empty popup.
     */
    public void showPopUp(View view) {
        PopupMenu popupMenu = new PopupMenu(HDMXPlayerVideoList.this, view);
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater menuInflater = popupMenu.getMenuInflater();

        if (view.getId() == R.id.img_toolbarList_more)
            menuInflater.inflate(R.menu.hdmxplayermenu_list, popupMenu.getMenu());
        else if (view.getId() == R.id.img_tbVideoList_actionMore)
            menuInflater.inflate(R.menu.hdmxplayermenu_action, popupMenu.getMenu());

        popupMenu.show();

    }

    /**
     * Returns the third segment of the canonical parent folder. "/storage/1A2B-3C4D/Movies/a.mp4"
     * gives "1A2B-3C4D", while "/storage/emulated/0/Movies/a.mp4" gives "emulated". Canonicalising
     * first resolves symbolic links, so the split sees the real path.
     */
    public String getFileParent(String path) {
        try {
            File mainFile = new File(path);
            String encryptedFileName = mainFile.getCanonicalFile().getParent();
            mFileParentName = encryptedFileName.split(Pattern.quote("/"))[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mFileParentName;

    }

    //-----------------Merges the folder's videos with the durations stored in the database for the video list-------------

    public void dbProcess() {

        mListFromDb_final.clear();
        mDbHelper = new HDMXPlayerDbHelper(HDMXPlayerVideoList.this);
        for (int i = 0; i < mDbHelper.getAllDurationFiles().size(); i++) {
            mListFromDb.add(mDbHelper.getAllDurationFiles().get(i).getName());
        }

        // With no records at all, rows are built straight from the index and keep the model's
        // defaults for id, duration and percentage.
        if (mListFromDb.isEmpty()) {

            for (int j = 0; j < mList_video_info.size(); j++) {
                HDMXPlayerDbModel dbModel = new HDMXPlayerDbModel();
                dbModel.setName(mList_video_info.get(j).getFilePath());
                dbModel.setVideo_duration(mList_video_info.get(j).getDuration());
                dbModel.setVideo_path(mList_video_info.get(j).getFilePath());
                dbModel.setType(TYPE_CONTENT);
                mListFromDb_final.add(dbModel);


            }
        } else {

            for (int j = 0; j < mList_video_info.size(); j++) {
                // The name list only answers whether a record exists. The inner loop then finds
                // that record to copy its fields, stopping at the first match.
                if (mListFromDb.contains(mList_video_info.get(j).getFilePath())) {

                    for (HDMXPlayerDbModel videoModel : mDbHelper.getAllDurationFiles()) {
                        if (videoModel.getName() != null && videoModel.getName().equals(mList_video_info.get(j).getFilePath())) {

                            HDMXPlayerDbModel vidModel = new HDMXPlayerDbModel();
                            vidModel.setId(videoModel.getId());
                            vidModel.setName(videoModel.getName());
                            vidModel.setVideo_path(videoModel.getName());
                            vidModel.setDuration(videoModel.getDuration());
                            vidModel.setPercentage(videoModel.getPercentage());
                            vidModel.setVideo_duration(mList_video_info.get(j).getDuration());
                            vidModel.setType(TYPE_CONTENT);
                            mListFromDb_final.add(vidModel);
                            break;
                        }
                    }

                } else {
                    HDMXPlayerDbModel model = new HDMXPlayerDbModel();
                    model.setName(mList_video_info.get(j).getFilePath());
                    model.setDuration(0);
                    model.setPercentage(0);
                    model.setVideo_path(mList_video_info.get(j).getFilePath());
                    model.setVideo_duration(mList_video_info.get(j).getDuration());
                    model.setId(0);
                    model.setType(TYPE_CONTENT);
                    mListFromDb_final.add(model);
                }

            }
        }
        adList(mListFromDb_final);

    }

    /**
     * Finds the row's path in the copy list, ignoring case, and returns its index there. An
     * out-of-range position leaves the path empty, and a path with no match yields 0, so either
     * case falls back to the first video.
     */
    public int getOriginalPosition(int i) {
        String videoPath = "";
        if (mListFromDb_final != null && !mListFromDb_final.isEmpty() && i < mListFromDb_final.size()) {
            videoPath = mListFromDb_final.get(i).getVideo_path();
        }
        if (mListFromDb_final_withoutAd != null) {
            for (int j = 0; j < mListFromDb_final_withoutAd.size(); j++) {
                if (videoPath.equalsIgnoreCase(mListFromDb_final_withoutAd.get(j).getVideo_path())) {
                    return j;
                }
            }
        }
        return 0;
    }

    /**
     * Replaces the copy with the current row references. Later removals from mListFromDb_final
     * don't reach it until the next call.
     */
    private void adList(ArrayList<HDMXPlayerDbModel> mListFromDb_final) {
        mListFromDb_final_withoutAd.clear();
        mListFromDb_final_withoutAd.addAll(mListFromDb_final);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Turns every grid cell type back into a list row type; rows of other types keep theirs.
     */
    public void adAdTypeContent(){

        for (int i=0;i<mListFromDb_final.size();i++){
            if(mListFromDb_final.get(i).getType()==TYPE_CONTENT_GRID)
            mListFromDb_final.get(i).setType(TYPE_CONTENT);
        }

    }

    /**
     * Turns every list row type into the grid cell type; other types are left alone.
     */
    public void adAdTypeContentGird(){

        for (int i=0;i<mListFromDb_final.size();i++){
            if(mListFromDb_final.get(i).getType()==TYPE_CONTENT)
            mListFromDb_final.get(i).setType(TYPE_CONTENT_GRID);
        }
    }



    //------------------With help Of this method i am going to change list to grid when user click-----------------
    private void clickOnToolbar() {


        mImg_toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The adapter flips its own mode and reports the new one. True means list: rows go
                // back to type 1, a linear layout is set and 0 is saved for the next launch. False
                // switches rows to type 4 in a grid and saves 1.
                if(mListAdapter.toggleItemViewType()) {
                    adAdTypeContent();
                    mSessionManager.setIsGridView(0);
                    mImg_toolbar.
                    setImageResource(R.drawable.ic_view_list);
                    mLayoutManager = new LinearLayoutManager(HDMXPlayerVideoList.this);
                    mRecyclerView.setLayoutManager(mLayoutManager);
                } else {
                    adAdTypeContentGird();
                    mSessionManager.setIsGridView(1);
                    mImg_toolbar.
                    setImageResource(R.drawable.ic_view_grid);

                    GridLayoutManager manager=new GridLayoutManager(HDMXPlayerVideoList.this, 2);
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int viewType = mListAdapter.getItemViewType(position);
                            return viewType != 2 && viewType != 3 ? 1 : 3;
                        }
                    });
                    manager.setOrientation(GridLayoutManager.VERTICAL);
                    mRecyclerView.setLayoutManager(manager);
                }
                // Rebinds every row so each one is drawn with its new type under the new layout
                // manager.
                mListAdapter.notifyDataSetChanged();
            }



        });


        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDMXPlayerVideoList.this.onBackPressed();
            }
        });


        mImg_tb_actionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(mImg_tb_actionMore);
            }
        });

        mImg_tb_actionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        mImg_tb_actionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActionMode();
            }
        });

        // Passes position 0, which hideMultipleVideo ignores because mIsSingle stays false outside
        // the bottom-sheet hide path.
        mImg_tbActionMultipleHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConfirmHideDialog(0);
            }
        });

    }

    /**
     * When the bottom sheet started the hide, mIsSingle is set and only the row at position is
     * hidden, reusing mList_selected as a one-item list. Otherwise the current selection is
     * hidden, and an empty selection does nothing. The flag is cleared first, so the next hide
     * defaults to the selection.
     */
    public void hideMultipleVideo(int position) {
        try {
            if (mIsSingle) {
                mIsSingle = false;
                if (mList_selected != null) {
                    mList_selected.clear();
                    mList_selected.add(mListFromDb_final.get(position));
                    hideList(mList_selected);
                }
            } else if (mList_selected != null && !mList_selected.isEmpty()) {
                hideList(mList_selected);
            }

        } catch (Exception e) {

            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, getString(R.string.some_error));
        }
    }

    /**
     * Only the first item's folder picks the route. A card folder sends the whole list through
     * SAF; anything else is renamed in place with a leading dot. Each hidden file is rescanned at
     * its old path and added to the private list held by the session manager, with its parsed
     * duration and new dotted path.
     */
    private void hideList(ArrayList<HDMXPlayerDbModel> list) {
        mList_hide.clear();
        if (list != null && !list.isEmpty()) {

            mPathOfHideFilesFolder = String.valueOf(new File(list.get(0).getVideo_path()).getParentFile());
            if (getFileParent(mPathOfHideFilesFolder).equalsIgnoreCase(mSdCardName)) {

                hideFromSdCardCheckPermission(list);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (hideFile(new File(list.get(i).getVideo_path()))) {
                        mList_hide.add(list.get(i));
                        mUtilHelper.scanFile(list.get(i).getVideo_path(), HDMXPlayerVideoList.this);
                        HDMXPlayerDbModel model = new HDMXPlayerDbModel();
                        // The media duration is kept as text. A non-numeric value throws
                        // NumberFormatException, which hideMultipleVideo's catch turns into a
                        // toast.
                        model.setDuration(Long.parseLong(list.get(i).getVideo_duration()));
                        model.setVideo_path(mHideFilePath);
                        model.setName(new File(mHideFilePath).getName());
                        // The stored private list is read fresh, appended to and saved back for
                        // each file.
                        mList_private.clear();
                        mList_private = mSessionManager.getPrivateDataList();
                        mList_private.add(model);
                        mSessionManager.setPrivateDataList(mList_private);
                        mProgressBar.setVisibility(View.VISIBLE);
                        // Posts one delayed refresh per hidden file. Each gets the same mList_hide
                        // instance, so every run sees the list as it is when the delay ends.
                        updateUiWithHandlerWhenHide(mList_hide);

                        HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerVideoList.this, mRecyclerView, "Videos is Locked, watch in at private folder");

                    }
                }

            }
        }
    }

    /**
     * Delete runs deleteItem, which ends action mode itself; Cancel ends it directly.
     */
    public void showDeleteDialog() {

        AlertDialog.Builder deleteVideoBuilder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
        deleteVideoBuilder.setTitle(R.string.delete_dialog);
        deleteVideoBuilder.setMessage(R.string.delete_message);
        deleteVideoBuilder.setPositiveButton(R.string.del, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem();

            }
        });
        deleteVideoBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                closeActionMode();
            }
        });

        AlertDialog mDialog = deleteVideoBuilder.create();
        mDialog.show();


    }

    /**
     * Deletes each selected file by its name field, which holds the full path, then always leaves
     * action mode and clears the selection. Card files without a grant were already copied aside
     * by fromSdCard before that clear.
     */
    public void deleteItem() {
        if(mList_selected.isEmpty()){
            Toast.makeText(HDMXPlayerVideoList.this, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
        }else {
            for (int i = 0; i < mList_selected.size(); i++) {
                deleteFromDirectory(mList_selected.get(i).getName());
            }
        }
        closeActionMode();

    }

    /**
     * Missing paths and folders are skipped. After a direct delete the path is rescanned, the
     * adapter is given the whole selection to drop, and the copy list is refreshed. When
     * File.delete returns false the file goes through the SAF route instead.
     */
    private void deleteFromDirectory(String path) {
        try {
            File file = new File(path);

            if (file.exists() && !file.isDirectory()) {
                boolean isDeleted = file.delete();

                if (isDeleted) {
                    mUtilHelper.scanFile(path, HDMXPlayerVideoList.this);
                    mListAdapter.updateAdapter(mList_selected);
                    adList(mListFromDb_final);
                } else {
                    fromSdCard(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no persisted grant the delete is parked: the flag is set, the selection copied, and the
     * hint shown only if it isn't already up, since this runs once per failing file in
     * deleteItem's loop. With a grant that matches the saved tree the file is deleted through it.
     * A grant that doesn't match leads to neither branch.
     */
    private void fromSdCard(String path) {

        this.mPathOfDeletingFile = path;

        List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
        if (persistedUriPermissions.size() <= 0) {
            isForDeleteFile = true;
            mList_selectedExter = new ArrayList<>(mList_selected);
            if (mHintDialog == null || !mHintDialog.isShowing()) showSelectPathDialog();
        } else if (itHasHasProperStoreUri(persistedUriPermissions)) {

            //-----------Your Have Permission-----------
            deleteFileFromSd(HDMXPlayerVideoList.this, persistedUriPermissions.get(0).getUri(), mPathOfDeletingFile);
        }

    }

    /**
     * Yes launches the tree picker and then dismisses the hint. Cancel only dismisses and toasts,
     * leaving any parked flag set until a later picker result clears it.
     */
    private void showSelectPathDialog() {

        View view = getLayoutInflater().inflate(R.layout.hdmxplayerhint_sdcard_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
        TextView tv_yes = view.findViewById(R.id.tv_sdcard_hint_yes);
        TextView tv_cancel = view.findViewById(R.id.tv_sdcard_hint_cancel);
        builder.setView(view);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSrRootFirstTime();
                mHintDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHintDialog.dismiss();
                Toast.makeText(HDMXPlayerVideoList.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });

        mHintDialog = builder.create();
        mHintDialog.show();

    }

    /**
     * The chosen tree comes back to onActivityResult under REQUEST_CODE_STORAGE_ACCESS.
     */
    public void selectSrRootFirstTime() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, REQUEST_CODE_STORAGE_ACCESS);
    }

    /**
     * Resets the selection, counter and mode flag, swaps the action toolbar back for the normal
     * one and redraws all rows. Callers that still need the selection must use it before calling
     * this.
     */
    public void closeActionMode() {

        mList_selected.clear();
        counter = 0;
        isInActionMode = false;
        m_Rl_toolbar.setVisibility(View.VISIBLE);
        mRlToolBar_action.setVisibility(View.GONE);
        mListAdapter.notifyDataSetChanged();

    }

    private void initToolbar() {

        toolbar = findViewById(R.id.toolbar_videoList);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_STORAGE_ACCESS) {
            if (data != null) {
                Uri treeUri = data.getData();

                if (treeUri != null) {

                    //----------Proper Sd Card Folder Selected-----------

                    if (mFIleUtilHelper.isProperSdFolder(treeUri)) {

                        saveTreeUri(data);
                        performFileOperation(treeUri);
                    } else {
                        selectSrRootFirstTime();

                        HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerVideoList.this, mRecyclerView, "please select SDCARD");
                    }
                }
            }
        }
    }

    /**
     * Delete restores the parked selection and reruns deleteItem, which now finds the grant. Hide
     * uses the returned tree. Rename reads the tree saved by saveTreeUri, which ran just before.
     */
    private void performFileOperation(Uri treeUri) {
        if (isForDeleteFile) {
            isForDeleteFile = false;
            mList_selected.addAll(mList_selectedExter);
            deleteItem();

        } else if (isForHideFile) {

            isForHideFile = false;
            hideMultipleVideoExternal(mList_selectedExter, treeUri);
        } else if (isForRenameFile) {

            isForRenameFile = false;
            renameExternalFileAfterPermission(Uri.parse(mSessionManager.getTreeUri()), mPathOfRenameFileExternal,
                    mNewNameOfExternalFile);
        }
    }

    /**
     * Walks down from the tree root through the path's segments, skipping the first three. For
     * "/storage/1A2B-3C4D/Movies/a.mp4" the split gives "", "storage", "1A2B-3C4D", "Movies",
     * "a.mp4", so it finds "Movies" and then "a.mp4". Any segment not found leaves the document
     * null and nothing is renamed.
     */
    private void renameExternalFileAfterPermission(Uri treeUri, String path, String newNameOfExternalFile) {
        DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);
        File renameFile = new File(path);
        String[] parts = renameFile.getPath().split("\\/");
        for (int i = 3; i < parts.length; i++) {
            if (pickedDir != null) {
                pickedDir = pickedDir.findFile(parts[i]);
            }
        }
        if (pickedDir != null) {
            renameDocumentFile(pickedDir, path, newNameOfExternalFile);
        }

    }

    /**
     * After one second, reloads the folder from the index, rebuilds the rows, recreates the
     * adapter and hides the progress bar. new Handler() binds to the calling thread's looper, here
     * the main thread, so the views can be changed from the runnable.
     */
    public void updateUiWithHandler() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getVideo();
                dbProcess();
                populateRecyclerView();
                mListAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
                HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerVideoList.this, mRecyclerView, "Video is Renamed");
            }
        }, 1000);


    }

    /**
     * After one second, asks the adapter to drop the given items, refreshes the copy list and
     * hides the progress bar.
     */
    public void updateUiWithHandlerWhenHide(ArrayList<HDMXPlayerDbModel> listVideoForDelete) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mListAdapter.updateAdapter(listVideoForDelete);
                adList(mListFromDb_final);
                mListAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
            }
        }, 1000);


    }


    /**
     * DocumentFile.renameTo takes only a display name, so only the name part of the computed
     * target is passed. The full target stays in mRenameTo for the rescan.
     */
    private void renameDocumentFile(DocumentFile file, String path, String newName) {

        if (file.renameTo(getValidNameDocumentFileForRename(file, path, newName).getName())) {
            mUtilHelper.scanFile(mRenameTo.getAbsolutePath(), this);
            mProgressBar.setVisibility(View.VISIBLE);
            updateUiWithHandler();
        }


    }

    /**
     * Takes the text after the last dot of the whole path as the extension.
     * "/storage/1A2B-3C4D/Movies/trip.mkv" with "beach" gives
     * "/storage/1A2B-3C4D/Movies/beach.mkv".
     */
    private File getValidNameDocumentFileForRename(DocumentFile file, String path, String newName) {
        String[] parts = path.split("\\.");
        String validExtension = parts[parts.length - 1];
        String currentDirectory = new File(path).getParent();

        mRenameTo = new File(currentDirectory, newName + "." + validExtension);
        return mRenameTo;
    }

    /**
     * Builds a fresh adapter over mListFromDb_final on each call. Grid mode uses three columns,
     * gives view types 2 and 3 the full row and first converts every row to type 4. List mode uses
     * a linear layout. The boolean argument is false for grid and true for list.
     */
    public void populateRecyclerView() {

        if(isGrid==1){
            mListAdapter = new HDMXPlayerVideoListAdapter(mListFromDb_final, HDMXPlayerVideoList.this,false);
            adAdTypeContentGird();

            GridLayoutManager manager = new GridLayoutManager(HDMXPlayerVideoList.this, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = mListAdapter.getItemViewType(position);
                    return viewType != 2 && viewType != 3 ? 1 : 3;
                }
            });
            manager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
        } else if(isGrid==0) {
            mListAdapter = new HDMXPlayerVideoListAdapter(mListFromDb_final, HDMXPlayerVideoList.this,true);
            mLayoutManager = new LinearLayoutManager(HDMXPlayerVideoList.this);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // Caches as many off-screen row views as there are rows, so scrolling back doesn't rebind
        // them.
        mRecyclerView.setItemViewCacheSize(mListFromDb_final.size());
        mRecyclerView.setAdapter(mListAdapter);
        
        // Each call replaces the adapter, so the click listener is set again on the new one.
        mListAdapter.setOnItemClickListener(HDMXPlayerVideoList.this);

    }

    /**
     * Loads videos only when launched with FROM set to "main_page"; the folder name in mName also
     * titles the toolbar. Extras without FROM make getStringExtra return null, and the call then
     * throws, which onCreate catches.
     */
    private void getData() {

        if (getIntent().getExtras() != null && getIntent().getStringExtra("FROM").equalsIgnoreCase("main_page")) {

            mName = getIntent().getStringExtra("mName");
            mTv_toolbar.setText(mName);
            getVideo();

        }
    }

    //-------This method display all the videos for specific folder-------
    public void getVideo() {
        // Both lists are cleared first, so repeated calls from the refresh paths don't duplicate
        // entries.
        mListVideoViewInfos.clear();
        mList_video_info.clear();

        new HDMXPlayerGetVideos().getAllVideosData1(HDMXPlayerVideoList.this, mListVideoViewInfos, "", "");

        if (mListVideoViewInfos != null && !mListVideoViewInfos.isEmpty()) {

            if (!mName.isEmpty()) {
                for (int i = 0; i < mListVideoViewInfos.size(); i++) {

                    String bucketName = mListVideoViewInfos.get(i).getBucketName();
                    // Keeps videos whose bucket name equals the folder name, ignoring case.
                    if (mName.equalsIgnoreCase(bucketName)) {
                        mList_video_info.add(mListVideoViewInfos.get(i));
                    }
                }

                for (int i = 0; i < mList_video_info.size(); i++) {
                    if (!new File(mList_video_info.get(i).getFilePath()).exists()) {
                        // Stepping i back after a removal rechecks the slot the next item shifted
                        // into. With missing files at 2 and 3, index 2 is checked twice and both
                        // go.
                        mList_video_info.remove(i);
                        i--;
                    }
                }

            }
        }
    }

    private void initObject() {
        isFirstTimeOnCreateSingle = true;
        isFirstTimeOnCreate = true;

        mSessionManager = new HDMXPlayerSessionManager(HDMXPlayerVideoList.this);

        mList_video = new ArrayList<>();
        mListFromDb = new ArrayList<>();
        mListFromDb_final = new ArrayList<>();
        mList_video_info = new ArrayList<>();
        mListVideoViewInfos = new ArrayList<>();
        mList_selected = new ArrayList<>();
        mUtilHelper = new HDMXPlayerUtilHelper();
        mList_private = new ArrayList<>();
        mFIleUtilHelper = new HDMXPlayerFIleUtilHelper();
        mShareList = new ArrayList<>();
        mList_hide = new ArrayList<>();
        // Read once per creation; populateRecyclerView picks the layout from it.
        isGrid=mSessionManager.getIsGridView();
        mListFromDb_final_withoutAd = new ArrayList<>();
        mListFromDb_without_extension = new ArrayList<>();


    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.rv_videoList);
        mImg_toolbar = findViewById(R.id.img_toolbar);
        mTv_toolbar = findViewById(R.id.tv_toolbar);
        mImg_tbMore = findViewById(R.id.img_toolbarList_more);
        m_Rl_toolbar = findViewById(R.id.rl_toolBarVideoList);

        mRlToolBar_action = findViewById(R.id.rl_toolBarVideoList_actionMode);
        mImg_tb_actionClose = findViewById(R.id.img_toolBarVideoList_actionClose);
        mImg_tb_actionDelete = findViewById(R.id.img_tbVideoList_actionDelete);
        mImg_tb_actionMore = findViewById(R.id.img_tbVideoList_actionMore);
        mImg_back = findViewById(R.id.img_tbList_back);
        mTv_tbSelected = findViewById(R.id.tv_tbSelected);
        mImg_tbActionMultipleHide = findViewById(R.id.img_tbVideoList_hideMultiple);
        mProgressBar = findViewById(R.id.pb_videoList);

        bindViewOfPropertiesDialog();


    }

    /**
     * Inflated once here with its views kept, so both properties dialogs only change text and
     * visibility.
     */
    private void bindViewOfPropertiesDialog() {

        mDialogView = getLayoutInflater().inflate(R.layout.hdmxplayerdialog_properties, null);
        mLlPropMultFile = mDialogView.findViewById(R.id.ll_proDiaMul_layout);
        mLlPropSingleFile = mDialogView.findViewById(R.id.ll_propDialog_video);
        mTvName_prop = mDialogView.findViewById(R.id.tv_propDialog_valueName);
        mTvLocation_prop_dialog = mDialogView.findViewById(R.id.tv_propDialog_valueLocation);
        mTv_date_prop_dialog = mDialogView.findViewById(R.id.tv_propDialog_valueDate);
        mTvSize_prop_dialog = mDialogView.findViewById(R.id.tv_propDialog_valueSize);
        mFileName_prop_dialog = mDialogView.findViewById(R.id.tv_propDialog_title);
        mTvFileType_prop_dialog = mDialogView.findViewById(R.id.tv_propDialog_file_type);
        mTvTitle_prop_dialogMulti = mDialogView.findViewById(R.id.tv_propDialogMultiple_title);
        mTvContain_prop_dialogMulti = mDialogView.findViewById(R.id.tv_propDialMultiValueContain);
        mTvSize_prop_dialogMulti = mDialogView.findViewById(R.id.tv_propDialMultiValueSize);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Scans running services for the floating player by class name. On recent Android versions
     * getRunningServices lists only the caller's own services, which covers this service.
     */
    private boolean isMyServiceRunning(Context mContext) {
        final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (HDMXPlayerFloatingService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void recyclerViewListClicked(View v, int position) {

        if(v.getId()==R.id.cv_row_videoList){

            // Row taps turn the adapter position into the copy-list index and end action mode.
            // They also stop the floating player if it is running, then open the full-screen
            // player.
            mRvClickPosition = getOriginalPosition(position);
            closeActionMode();

            if (isMyServiceRunning(this)) {

                stopService(new Intent(this, HDMXPlayerFloatingService.class));

            }
            openPlayActivity(getOriginalPosition(position));

        }
        else if (v.getId() == R.id.img_row_more_videoList) {

            // The bottom sheet gets the row's path and position; onClicked implements the sheet's
            // listener for the chosen action.
            Bundle bundle = new Bundle();
            HDMXPlayerBottomSheetDialogViewForVideoList bottomDailogFragment = new HDMXPlayerBottomSheetDialogViewForVideoList();
            bundle.putString("FROM", "video_list");
            bundle.putString("name", mListFromDb_final.get(position).getName());
            bundle.putInt("click_position", position);
            bottomDailogFragment.setArguments(bundle);
            bottomDailogFragment.show(getSupportFragmentManager(), "bottom_view_video_list");

        }else if(v.getId() == R.id.img_toolbarList_more){

            openPopUp();
        }
    }

    private void openPopUp() {


    }

    private void openPlayActivity(int position) {

        Intent intent = new Intent(HDMXPlayerVideoList.this, HDMXPlayerPlayer.class);
        // The row list goes as a Serializable extra, so its models must be serializable at run
        // time. The player gets the index into it.
        intent.putExtra("video_list", mListFromDb_final);
        intent.putExtra("video_position", position);
        intent.putExtra("FROM", "videoList");
        startActivity(intent);

    }

    @Override
    public void recyclerViewListLongClicked(View v, int position) {
        // A long press only enters action mode; it doesn't tick the pressed row.
        showActionMode();
    }

    private void showActionMode() {

        try {
            // The flag is public and set before the redraw, so rows rebound by
            // notifyDataSetChanged see action mode.
            isInActionMode = true;

            m_Rl_toolbar.setVisibility(View.GONE);
            mRlToolBar_action.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, getString(R.string.some_error));

        }

    }

    @Override
    public void onClicked(String actionType, int clickPosition) {

        try {

            // Dispatches by case-insensitive action names; clickPosition indexes
            // mListFromDb_final. Hide sets mIsSingle so the position becomes the target, and
            // unknown names do nothing.
            if (actionType.equalsIgnoreCase("hide")) {
                mIsSingle = true;
                openConfirmHideDialog(clickPosition);
            } else if (actionType.equalsIgnoreCase("properties")) {
                openPropertiesDialog(getFileDetail(clickPosition));

            } else if (actionType.equalsIgnoreCase("rename_video_list")) {
                openRenameFileDialog(clickPosition, getVideoPath(clickPosition));

            } else if (actionType.equalsIgnoreCase("share_video")) {

                shareVideo(clickPosition);

            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, getString(R.string.some_error));

        }

    }

    private String getName(int clickPosition) {
        File file = new File(mListFromDb_final.get(clickPosition).getName());
        return HDMXPlayerFIleUtilHelper.stripExtension(file.getName());
    }

    /**
     * Shares one file through the same multi-file intent the selection uses.
     */
    private void shareVideo(int clickPosition) {
        ArrayList<String> listForShare = new ArrayList<>();
        listForShare.add(getVideoPath(clickPosition));
        openShareIntent(listForShare);
    }

    private String getVideoPath(int clickPosition) {

        return mListFromDb_final.get(clickPosition).getVideo_path();

    }

    private void openRenameFileDialog(final int clickPosition, final String name) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            builder.setTitle("Delete File");
            builder.setMessage("Do you want to delete this video?");
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Uri uri = Uri.parse(name);
                    File fdelete = new File(uri.getPath());
                    if (fdelete.exists()) {
                        if (fdelete.delete()) {
                            System.out.println("file Deleted :" + uri.getPath());

                            updateUiWithHandler();
                        } else {
                            System.out.println("file not Deleted :" + uri.getPath());
                        }
                    }
                }

            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(HDMXPlayerVideoList.this, "Cancel", Toast.LENGTH_SHORT).show();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, getString(R.string.some_error));
        }


    }


    /**
     * Ignores blank names and a name equal, ignoring case, to the current name without extension,
     * such as "trip" for "trip.mkv". Otherwise the card check picks the rename route. The new name
     * comes without extension, and the rename keeps the old one.
     */
    public void renameFile(String name, int clickPosition) {
        try {
            String path = mListFromDb_final.get(clickPosition).getVideo_path();
            String old_name = mListFromDb_final.get(clickPosition).getName();
            if (name.trim().length() == 0 || name.equalsIgnoreCase(HDMXPlayerFIleUtilHelper.stripExtension(new File(old_name).getName())))
                return;
            checkForSdcardFile(path, name);
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, "Some error occurs");
        }

    }

    /**
     * Card files are those whose volume segment matches mSdCardName; they need SAF, while the
     * others are renamed with File.
     */
    private void checkForSdcardFile(String path, String name) {
        if (getFileParent(path).equalsIgnoreCase(mSdCardName))
            renameExternalFile(path, name);
        else renameInternalFile(path, name);
    }

    private void renameExternalFile(String path, String name) {
        // Path and name are stored before the grant check, so performFileOperation can finish the
        // rename after the picker returns.
        mPathOfRenameFileExternal = path;
        mNewNameOfExternalFile = name;

        if (checkForPermission()) {
            renameExternalFileAfterPermission(Uri.parse(mSessionManager.getTreeUri()), path, name);
        } else {
            isForRenameFile = true;
            promoteForSAFDialog();
        }
    }

    private void promoteForSAFDialog() {
        showSelectPathDialog();

    }

    /**
     * Returns false when there are no persisted grants; otherwise returns whether the first grant
     * is the saved tree.
     */
    private boolean checkForPermission() {

        List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
        if (persistedUriPermissions.size() > 0) {
            return itHasHasProperStoreUri(persistedUriPermissions);
        } else return false;

    }

    /**
     * Builds the target in the same folder with the old extension: "/sdcard/Movies/trip.mkv" and
     * "beach" give "/sdcard/Movies/beach.mkv". The result is whatever File.renameTo reports.
     */
    private boolean renameVideoFile(String path, String name) {

        String[] parts = path.split("\\.");
        String validExtension = parts[parts.length - 1];
        final String validNewName = name + "." + validExtension;

        File file = new File(path);
        if (file.exists()) {
            mRenameTo = new File(file.getParent(), validNewName);
        }

        return file.renameTo(mRenameTo);

    }

    private void renameInternalFile(String path, String name) {
        // On success the new path is rescanned and the delayed refresh rebuilds the list; on
        // failure only a snackbar appears.
        if (renameVideoFile(path, name)) {
            mUtilHelper.scanFile(mRenameTo.getAbsolutePath(), HDMXPlayerVideoList.this);
            mProgressBar.setVisibility(View.VISIBLE);
            updateUiWithHandler();
        } else
            HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerVideoList.this, mRecyclerView, "Some error occurs");


    }


    /**
     * The order is fixed: name, absolute path, modification date, size. bindDialogViewAndData
     * reads the same indices.
     */
    private String[] getFileDetail(int clickPosition) {

        return new String[]{
                new File(mListFromDb_final.get(clickPosition).getName()).getName(),
                getFileLocation(mListFromDb_final.get(clickPosition).getVideo_path()),
                getFileDate(mListFromDb_final.get(clickPosition).getVideo_path()),
                getFileSize(mListFromDb_final.get(clickPosition).getVideo_path())
        };

    }

    private String getFileDate(String path) {
        // File.lastModified returns 0 for a missing file, so such a row shows the epoch date.
        Date date = new Date(new File(path).lastModified());
        DateFormat dateFormat = DateFormat.getDateInstance();
        return dateFormat.format(date);
    }

    private String getFileLocation(String path) {
        return new File(path).getAbsolutePath();
    }

    private String getFileSize(String path) {
        // File.length is 0 for a missing file, so such a row shows a zero size.
        return String.valueOf(Formatter.formatFileSize
                (HDMXPlayerVideoList.this, new File(path).length()));
    }


    /**
     * OK hides first and only then closes action mode, because closing clears the selection that
     * hideMultipleVideo reads. Cancel also resets mIsSingle so a later multi-hide uses the
     * selection.
     */
    public void openConfirmHideDialog(final int position) {

        try {
            AlertDialog.Builder hideDialog = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            hideDialog.setTitle(R.string.lock_conform);
            hideDialog.setMessage(R.string.lock_conform_desc);
            hideDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    hideMultipleVideo(position);
                    closeActionMode();
                }
            });
            hideDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mConformHideDialog.dismiss();
                    mIsSingle = false;
                    closeActionMode();

                }
            });
            mConformHideDialog = hideDialog.create();
            mConformHideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, getString(R.string.some_error));

        }


    }

    /**
     * Like fromSdCard, parks the list and opens the hint when no grant exists. With the saved tree
     * granted it hides through that tree. A grant that doesn't match does nothing.
     */
    private void hideFromSdCardCheckPermission(ArrayList<HDMXPlayerDbModel> list) {

        List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
        if (persistedUriPermissions.size() <= 0) {
            isForHideFile = true;
            mList_selectedExter = new ArrayList<>(list);
            showSelectPathDialog();
        } else if (itHasHasProperStoreUri(persistedUriPermissions)) {
            hideMultipleVideoExternal(list, persistedUriPermissions.get(0).getUri());
        }
    }

    /**
     * Walks the tree from its root to each file as renameExternalFileAfterPermission does,
     * starting afresh for every item. Found files are recorded in mList_hide and renamed; files
     * not found are skipped.
     */
    private void hideMultipleVideoExternal(ArrayList<HDMXPlayerDbModel> list, Uri uri) {
        for (int i = 0; i < list.size(); i++) {

            DocumentFile pickedDir = DocumentFile.fromTreeUri(HDMXPlayerVideoList.this, uri);

            File file = new File(list.get(i).getVideo_path());
            // Converts the model's duration through its text form; a value outside int range
            // throws NumberFormatException.
            int duration = Integer.parseInt(String.valueOf(list.get(i).getDuration()));

            String[] parts = file.getPath().split("\\/");
            for (int j = 3; j < parts.length; j++) {
                if (pickedDir != null) {
                    pickedDir = pickedDir.findFile(parts[j]);
                }
            }
            if (pickedDir != null) {
                mList_hide.add(list.get(i));
                hideFileSdCardFinal(new File(list.get(i).getVideo_path()), pickedDir, list.get(i).getVideo_path(), duration);
            }

        }
    }

    /**
     * Renames the document to its dotted name, "a.mp4" to ".a.mp4", rescans the old path and
     * appends the new path to the stored private list. It then rebuilds the whole screen at once,
     * without the delay used for internal hides.
     */
    private void hideFileSdCardFinal(File file, DocumentFile pickedDir, String path, int duration) {

        String parent = file.getParent();
        String name = file.getName();
        mHideFilePath = new File(parent, "." + name).getPath();

        if (pickedDir.renameTo(mHideFilePath.substring(mHideFilePath.lastIndexOf("/") + 1))) {

            mUtilHelper.scanFile(path, HDMXPlayerVideoList.this);
            HDMXPlayerDbModel model = new HDMXPlayerDbModel();
            model.setDuration(duration);
            model.setVideo_path(mHideFilePath);
            model.setName(new File(mHideFilePath).getName());

            mList_private.clear();
            mList_private = mSessionManager.getPrivateDataList();
            mList_private.add(model);
            mSessionManager.setPrivateDataList(mList_private);
            getVideo();
            dbProcess();
            populateRecyclerView();
            mListAdapter.notifyDataSetChanged();
            HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerVideoList.this, mTv_tbSelected, "Video is locked");
        }
    }

    /**
     * Renames the file within its folder by prefixing a dot, the Unix mark of a hidden file, and
     * records the new path in mHideFilePath.
     */
    public boolean hideFile(File originalFile) {
        File hidden = null;
        if (originalFile.exists()) {
            String parent = originalFile.getParent();
            String name = originalFile.getName();
            hidden = new File(parent, "." + name);
            mHideFilePath = hidden.getPath();
        }

        return originalFile.renameTo(hidden);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Handles the items of both popups: select enters action mode, while properties and share
        // act on the current selection. Unknown ids return false so the menu treats them as
        // unhandled.
        switch (item.getItemId()) {
            case R.id.action_list_select:
                showActionMode();
                return true;
            case R.id.action_list_action_properties:
                getFileDetailFromAction();
                return true;
            case R.id.action_list_action_share:
                shareMultipleVideo();
                return true;
            default:
                return false;
        }

    }


    private void shareMultipleVideo() {
        try {
            ArrayList<String> list = getList();
            if (list != null) {
                openShareIntent(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, getString(R.string.some_error));

        }

    }


    /**
     * Wraps each path as a content URI from FileProvider, using the package name as authority.
     * getUriForFile throws IllegalArgumentException when no provider matches that authority or the
     * file lies outside its configured paths.
     */
    private void openShareIntent(ArrayList<String> allFilePath) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("video/*");

        ArrayList<Uri> arrayList = new ArrayList<>();
        for (String s : allFilePath) {
            Uri photoUri = FileProvider.getUriForFile(HDMXPlayerVideoList.this, getPackageName(), new File(s));
            arrayList.add(photoUri);
        }
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
        startActivity(sendIntent);
    }

    /**
     * Reuses mShareList, clearing it each time, and returns the selected paths, or an empty list
     * when nothing is selected.
     */
    private ArrayList<String> getList() {
        mShareList.clear();
        if (mList_selected != null && !mList_selected.isEmpty()) {

            for (int i = 0; i < mList_selected.size(); i++) {

                mShareList.add(mList_selected.get(i).getVideo_path());
            }
        }
        return mShareList;
    }

    /**
     * An empty selection shows a notice, and one file gets the single-file dialog. Two or more
     * show the count and the summed byte lengths: files of 1,000 and 2,500 bytes total 3,500
     * before formatting.
     */
    private void getFileDetailFromAction() {
        try {
            long sizeOfMultipleFile = 0;
            if (mList_selected == null || mList_selected.isEmpty()) {
                HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerVideoList.this, mRecyclerView, "No Video Selected");
            } else if (mList_selected.size() < 2) {
                String name = new File(mList_selected.get(0).getName()).getName();
                String size = getFileSize(mList_selected.get(0).getVideo_path());
                openPropertiesDialog(new String[]{name, getFileLocation(mList_selected.get(0).getVideo_path()), getFileDate(mList_selected.get(0).getVideo_path()), size});
            } else {
                String[] containAndSize = new String[2];
                for (int i = 0; i < mList_selected.size(); i++) {
                    sizeOfMultipleFile = sizeOfMultipleFile + new File(mList_selected.get(i).getVideo_path()).length();
                }
                containAndSize[0] = String.valueOf(mList_selected.size());
                containAndSize[1] = String.valueOf(Formatter.formatFileSize(HDMXPlayerVideoList.this, sizeOfMultipleFile));
                openPropertiesDialogForMultipleFile(containAndSize);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, getString(R.string.some_error));

        }

    }

    private void openPropertiesDialogForMultipleFile(String[] containAndSize) {

        bindDialogViewAndDataMultipleFile(containAndSize);
        AlertDialog.Builder propertiesDialogMultiple = new AlertDialog.Builder(HDMXPlayerVideoList.this);
        // The shared layout may still be attached to an earlier dialog. A view that has a parent
        // can't be added again, so it is detached first.
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
        }
        propertiesDialogMultiple.setView(mDialogView);
        propertiesDialogMultiple.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPropertiesDialogMulti.dismiss();
            }
        });
        mPropertiesDialogMulti = propertiesDialogMultiple.create();
        mPropertiesDialogMulti.show();
    }

    private void bindDialogViewAndDataMultipleFile(String[] containAndSize) {

        // The shared layout holds both sections; the multi-file one is shown and the single-file
        // one hidden.
        mLlPropSingleFile.setVisibility(View.GONE);
        mLlPropMultFile.setVisibility(View.VISIBLE);
        mTvTitle_prop_dialogMulti.setText(R.string.prop_multi_dialog);

        mTvContain_prop_dialogMulti.setText(containAndSize[0]);
        mTvSize_prop_dialogMulti.setText(containAndSize[1]);
    }

    private void openPropertiesDialog(String[] fileDetail) {

        try {
            bindDialogViewAndData(fileDetail);
            AlertDialog.Builder propertiesDialogBuilder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            // Detaches the shared layout from any earlier dialog before it is set again.
            if (mDialogView.getParent() != null) {
                ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
            }
            propertiesDialogBuilder.setView(mDialogView);
            propertiesDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPropertiesDial.dismiss();
                }
            });
            mPropertiesDial = propertiesDialogBuilder.create();
            mPropertiesDial.show();

        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, getString(R.string.some_error));

        }

    }

    private void bindDialogViewAndData(String[] fileDetail) {

        // Shows the single-file section. The file name fills both the title and the name field.
        mLlPropSingleFile.setVisibility(View.VISIBLE);
        mLlPropMultFile.setVisibility(View.GONE);
        mTvFileType_prop_dialog.setText(R.string.file_type_prop);
        mFileName_prop_dialog.setText(fileDetail[0]);
        mTvName_prop.setText(fileDetail[0]);
        mTvLocation_prop_dialog.setText(fileDetail[1]);
        mTv_date_prop_dialog.setText(fileDetail[2]);
        mTvSize_prop_dialog.setText(fileDetail[3]);


    }

    //------------------Adds or removes the item at this position from the selection when its checkbox changes-------------
    public void prepareSelection(View v, int position) {

        // v must be the row's CheckBox. Its new state decides whether the row model joins or
        // leaves the selection, and the counter moves by one either way.
        if (((CheckBox) v).isChecked()) {

            mList_selected.add(mListFromDb_final.get(position));
            counter = counter + 1;
            updateCounter(counter);
        } else {

            mList_selected.remove(mListFromDb_final.get(position));
            counter = counter - 1;
            updateCounter(counter);

        }


    }

    /**
     * Zero shows a fixed string resource; otherwise MessageFormat gives text such as "3  items
     * selected", with locale digit grouping for large counts.
     */
    public void updateCounter(int counter) {
        if (counter == 0) {
            mTv_tbSelected.setText(R.string.zero_item);
        } else {
            mTv_tbSelected.setText(MessageFormat.format("{0}  items selected", counter));

        }
    }

    //------------Code for deleting a file from sd card------------
    public void deleteFileFromSd(Context context, Uri mainUrl, String deletePath) {
        // Walks from the tree root to the file, skipping the first three path segments as the
        // rename walk does. The document found is deleted, the old path is rescanned and the
        // adapter drops the selection. This runs once per file, so the message repeats with the
        // full selection count.
        DocumentFile pickedDir = DocumentFile.fromTreeUri(context, mainUrl);

        File file = new File(deletePath);
        String[] parts = file.getPath().split("\\/");
        for (int i = 3; i < parts.length; i++) {
            if (pickedDir != null) {
                pickedDir = pickedDir.findFile(parts[i]);
            }
        }
        if (pickedDir != null) {
            if (pickedDir.delete()) {
                mUtilHelper.scanFile(deletePath, HDMXPlayerVideoList.this);
                mListAdapter.updateAdapter(mList_selected);
                adList(mListFromDb_final);
                HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerVideoList.this, mRecyclerView, mList_selected.size() + " video is Deleted");

            }
        }
    }


    /**
     * Saves the tree URI as text for later comparison and takes a persistable read-write grant, so
     * the access lasts beyond this process and shows up in getPersistedUriPermissions.
     */
    private void saveTreeUri(Intent data) {
        Uri treeUri = data.getData();
        mSessionManager.setTreeUri(treeUri.toString());
        getContentResolver().takePersistableUriPermission(treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Compares only the first persisted grant with the saved tree. Callers check that the list is
     * non-empty first, since get(0) on an empty list throws.
     */
    public boolean itHasHasProperStoreUri(List<UriPermission> persistedUriPermissions) {
        return persistedUriPermissions.get(0).getUri().toString().equals(mSessionManager.getTreeUri());

    }

    public void showErrorToast() {
        HDMXPlayerUtilHelper.showToast(HDMXPlayerVideoList.this, "Some error occurs");
    }
}
