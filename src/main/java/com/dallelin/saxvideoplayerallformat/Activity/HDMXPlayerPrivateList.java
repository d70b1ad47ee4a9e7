/*
 * Shows the hidden videos and lets the user play, delete, unlock, inspect and share them. The
 * shown list is built by merging the session's private video list with the database's saved
 * playback records. onCreate wires everything in a fixed order and fills mListFromDb_final, which
 * is the list the adapter shows, the list the player receives and the list saved back to the
 * session after each unlock or delete. mList_selected holds the rows chosen in action mode.
 * Unlocking renames a file by dropping the first character of its name, directly on internal
 * storage or through a DocumentFile tree on the SD card. When SD-card access has not been granted
 * yet, the static flags isForDelete and isForHide remember which operation to resume once
 * onActivityResult receives the folder grant.
 */
package com.dallelin.saxvideoplayerallformat.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallelin.saxvideoplayerallformat.Adapter.HDMXPlayerPrivateAdapter;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerFloatingService;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerMyAppClass;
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
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own popup-menu listener, row click listener for the adapter, and listener for the
 * bottom sheet, which reports row actions back through onClicked.
 */
public class HDMXPlayerPrivateList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, HDMXPlayerRecyclerViewClickListener, HDMXPlayerBottomSheetDialogViewForVideoList.BottomSheetListener {
    /**
     * TYPE_CONTENT marks a list row and TYPE_CONTENT_GRID (4) marks a grid cell; adAdTypeContent
     * and adAdTypeContentGird swap items between these two values in place.
     */
    private static final int TYPE_CONTENT = 1;
    /**
     * Set when a delete has to wait for SD-card tree access; fileOperationAfterPermission reads it
     * and clears it.
     */
    public static boolean isForDelete;
    /**
     * True when an unlock was started from one row's bottom sheet, so fileOperation takes the
     * single-row path; it is cleared on use or on cancel.
     */
    public static boolean isSingle;
    /**
     * Set by any successful file removal in deleteFromDirectory or deleteFileFromSd; deleteItem
     * then refreshes the adapter and session and clears the flag.
     */
    public static boolean isAllDelete;
    /**
     * Set when an unlock on the SD card has to wait for tree access; resumed in
     * fileOperationAfterPermission.
     */
    public static boolean isForHide;
    public static boolean isFirstTimeOnCreateSingle;
    public static boolean isFirstTimeOnCreate;
    /**
     * Request code passed to the folder picker and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_STORAGE_ACCESS = 99;
    public static boolean isFromPrivate = false;
    public static int adCount;
    private static final int TYPE_CONTENT_GRID = 4;
    public RecyclerView mRecyclerView;
    public AlertDialog mHintDialog;
    public AlertDialog mConformHideDialog;
    public LinearLayoutManager mLayoutManager;
    public HDMXPlayerPrivateAdapter mListAdapter;
    public ImageView mImg_toolbar;
    /**
     * True while the selection toolbar is shown; showActionMode and closeActionMode change it and
     * then redraw every row.
     */
    public boolean isInActionMode = false;
    public HDMXPlayerSessionManager mSessionManager;
    /**
     * Names of the database duration records; dbProcess tests each private video path for
     * membership here.
     */
    private ArrayList<String> mListFromDb;
    /**
     * Rows the adapter shows; it is also passed to the player and written back to the session
     * after each unlock or delete.
     */
    private ArrayList<HDMXPlayerDbModel> mListFromDb_final;
    /**
     * Copy of mListFromDb_final, refreshed by adList after every change, that getOriginalPosition
     * searches.
     */
    private ArrayList<HDMXPlayerDbModel> mListFromDb_final_withoutAd;
    /**
     * 1 for grid and 0 for list, read from the session; populateRecyclerView builds an adapter
     * only for these two values.
     */
    private int isGrid;
    private ImageView mImg_tbMore, mImg_tb_actionClose, mImg_tb_actionDelete, mImg_tb_actionMore, mImg_back, mImg_tbActionMultipleUnhide;
    private RelativeLayout m_Rl_toolbar, mRlToolBar_action;
    private HDMXPlayerMyAppClass myAppClass;
    private Toolbar toolbar;
    /**
     * Third path segment of the first storage directory, compared with getFileParent results to
     * decide whether a video lives on the SD card; it stays null when no external memory is
     * reported.
     */
    private String mSdCardName;
    private HDMXPlayerUtilHelper mUtilHelper;
    /**
     * Target File of the most recent unlock rename, used afterwards for the media scan.
     */
    private File mFileRenameUnHide;
    private TextView mTv_tbSelected, mTv_toolbar;
    /**
     * Count of checked rows, kept in step with mList_selected by prepareSelection and reset by
     * closeActionMode.
     */
    private int counter = 0;
    public ArrayList<HDMXPlayerDbModel> mList_selected;
    /**
     * Snapshot of the selection taken before the SD-card access dialog opens, because
     * closeActionMode clears mList_selected in the meantime.
     */
    private ArrayList<HDMXPlayerDbModel> mList_selectedExter;
    /**
     * Last value computed by getFileParent, which is returned again when canonicalisation fails.
     */
    private String mFileParentName;
    private HDMXPlayerFIleUtilHelper mFIleUtilHelper;
    private ArrayList<HDMXPlayerDbModel> mList_unHide;
    /**
     * The selection split by storage: SD-card items in mList_unHideExter, all others in
     * mList_unHideInter.
     */
    private ArrayList<HDMXPlayerDbModel> mList_unHideExter, mList_unHideInter;

    private int mRemovePositIon;
    private HDMXPlayerDbHelper mDbHelper;
    /**
     * Parent folder of the first selected file, used by unHideList to pick the storage route.
     */
    private String mPathOfHideFilesFolder;
    private ArrayList<HDMXPlayerVideoViewInfo> mList_privateAdd;
    /**
     * Private video list loaded from the session, the source for dbProcess.
     */
    private ArrayList<HDMXPlayerDbModel> mList_video_info;
    private ArrayList<HDMXPlayerVideoViewInfo> mList_privateShow;
    private ArrayList<String> mList_video;
    /**
     * Path handed to fromSdCard and then on to deleteFileFromSd.
     */
    private String mPathOfDeletingFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_private_list);
        // Keeps the display awake while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initViews must run before initToolbar, which sets text on mTv_toolbar. initObject
        // creates mSessionManager, which getTheData needs. dbProcess fills mListFromDb_final
        // before populateRecyclerView wraps that list in the adapter.
        initViews();
        initObject();
        getSdCard();
        initToolbar();
        getTheData();
        getClick();
        dbProcess();
        populateRecyclerView();
        clickOnToolbar();
    }


    /**
     * Leaves mSdCardName null when no external memory is reported. equalsIgnoreCase(null) then
     * returns false, so every file takes the internal route.
     */
    public void getSdCard() {
        try {
            if (HDMXPlayerUtilHelper.externalMemoryAvailable(this)) {
                // Splitting on "/" keeps a leading empty segment. For example, "/storage/card1"
                // becomes ["", "storage", "card1"], and index 2 yields "card1".
                mSdCardName = HDMXPlayerMainActivity.getStorageDirectories(this)[0]
                        .split(Pattern.quote("/"))[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }
    /**
     * Replaces the contents of the copy rather than the list object, so getOriginalPosition always
     * searches the same list instance.
     */
    private void adList(ArrayList<HDMXPlayerDbModel> mListFromDb_final) {
        try {
            mListFromDb_final_withoutAd.clear();
            mListFromDb_final_withoutAd.addAll(mListFromDb_final);

} catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }
    /**
     * Reads the path at position in the shown list and returns the index of the first copy entry
     * with that path, ignoring case. An out-of-range position leaves the path "", and a missing
     * match also returns 0. Because adList copies the shown list, a path found at position 2
     * normally maps to 2.
     */
    public int getOriginalPosition(int position) {
        String path = "";
        if (mListFromDb_final != null && !mListFromDb_final.isEmpty()) {
            if (position < mListFromDb_final.size()) {
                path = mListFromDb_final.get(position).getVideo_path();
            }
        }
        if (mListFromDb_final_withoutAd == null) {
            return 0;
        }
        for (int i = 0; i < mListFromDb_final_withoutAd.size(); i++) {
            try {
                if (path.equalsIgnoreCase(mListFromDb_final_withoutAd.get(i).getVideo_path())) {
                    return i;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorToast();
            }
        }
        return 0;
    }

    /**
     * Canonicalises the path and returns the third segment of its parent. For example,
     * "/storage/card1/Movies/.a.mp4" has parent "/storage/card1/Movies", which splits into ["",
     * "storage", "card1", "Movies"] and yields "card1". Only IOException is caught, so a parent
     * with fewer than three segments throws out of the method.
     */
    public String getFileParent(String originalPath) {
        try {
            File file = new File(originalPath);

            String name = file.getCanonicalFile().getParent().split(Pattern.quote("/"))[2];
            mFileParentName = name;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mFileParentName;
    }

    private void getTheData() {
        // Replaces the empty list created in initObject with the session's private list; dbProcess
        // must run after this.
        mList_video_info = mSessionManager.getPrivateDataList();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar_videoListPrivate);
        setSupportActionBar(toolbar);
        mTv_toolbar.setText(R.string.private_video);
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.rv_PrivateVideoList);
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
        // The copy list is created here, not in initObject, because adList needs it during
        // dbProcess.
        mListFromDb_final_withoutAd = new ArrayList<>();
        mImg_tbActionMultipleUnhide = findViewById(R.id.img_tbVideoList_hideMultiple);

    }

    private void initObject() {
        isFirstTimeOnCreateSingle = true;
        isFirstTimeOnCreate = true;
        mSessionManager = new HDMXPlayerSessionManager(HDMXPlayerPrivateList.this);
        mList_video = new ArrayList<>();
        mListFromDb = new ArrayList<>();
        mListFromDb_final = new ArrayList<>();
        mList_video_info = new ArrayList<>();
        mList_selected = new ArrayList<>();
        mUtilHelper = new HDMXPlayerUtilHelper();
        mList_privateAdd = new ArrayList<>();
        mList_privateShow = new ArrayList<>();
        mList_unHideExter = new ArrayList<>();
        mList_unHideInter = new ArrayList<>();
        mFIleUtilHelper = new HDMXPlayerFIleUtilHelper();
        mList_unHide = new ArrayList<>();
        // Restores the saved list-or-grid choice; clickOnToolbar writes it back whenever the user
        // toggles the view.
        isGrid = mSessionManager.getIsGridView();

    }

    /**
     * Grid mode first retypes every list row to TYPE_CONTENT_GRID, so the adapter inflates grid
     * cells, and passes false as the adapter flag; list mode passes true and keeps the types
     * dbProcess set.
     */
    private void populateRecyclerView() {
        if (isGrid == 1) {
            if (mListFromDb_final != null) {
                mListAdapter = new HDMXPlayerPrivateAdapter(mListFromDb_final, HDMXPlayerPrivateList.this, false);
                adAdTypeContentGird();
                final GridLayoutManager manager = new GridLayoutManager(HDMXPlayerPrivateList.this, 3);
                // The grid has three columns. View types 2 and 3 span the full row, and every
                // other type takes one cell, so seven content items lay out as 3, 3 and 1.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (mListAdapter.getItemViewType(position)) {
                            case 2:
                            case 3:
                                return 3;
                            default:
                                return 1;
                        }
                    }
                });
                manager.setOrientation(GridLayoutManager.VERTICAL);

                // Caches as many item views as there are rows.
                mRecyclerView.setItemViewCacheSize(mListFromDb_final.size());
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setAdapter(mListAdapter);
                mListAdapter.setOnItemClickListener(this);
            }
        } else if (isGrid == 0) {
            if (mListFromDb_final != null) {

                mListAdapter = new HDMXPlayerPrivateAdapter(mListFromDb_final, HDMXPlayerPrivateList.this, true);
                mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setItemViewCacheSize(mListFromDb_final.size());
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(mListAdapter);
                mListAdapter.setOnItemClickListener(this);
            }

        }
    }

    private void getClick() {
        mImg_tbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The normal toolbar's overflow opens the list menu; showPopUp picks the menu from
                // the anchor's id.
                showPopUp(mImg_tbMore);
            }
        });
    }
    /**
     * Turns grid cells back into list rows in place; items of any other type are left as they are.
     */
    public void adAdTypeContent(){
        for (int i=0;i<mListFromDb_final.size();i++){
            if (mListFromDb_final.get(i).getType()==TYPE_CONTENT_GRID){
                mListFromDb_final.get(i).setType(TYPE_CONTENT);
            }
        }
    }
    /**
     * Turns list rows into grid cells in place, the reverse of adAdTypeContent.
     */
    public void adAdTypeContentGird(){
        for (int i=0;i<mListFromDb_final.size();i++){
            if (mListFromDb_final.get(i).getType()==TYPE_CONTENT){
                mListFromDb_final.get(i).setType(TYPE_CONTENT_GRID);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void clickOnToolbar() {
        try {
            mImg_toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When the adapter's toggle returns true, the items become list rows, 0 is
                    // saved and a linear manager is set. Otherwise they become grid cells, 1 is
                    // saved and a three-column grid is set. The icon shows the current mode.
                    if (mListAdapter.toggleItemViewType()) {
                        adAdTypeContent();
                        mSessionManager.setIsGridView(0);
                        mImg_toolbar.setImageResource(R.drawable.ic_view_list);

                        mLayoutManager = new LinearLayoutManager(HDMXPlayerPrivateList.this);
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    } else {
                        adAdTypeContentGird();
                        mSessionManager.setIsGridView(1);
                        mImg_toolbar.setImageResource(R.drawable.ic_view_grid);

                        GridLayoutManager manager = new GridLayoutManager(HDMXPlayerPrivateList.this, 3);
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                            @Override
                            public int getSpanSize(int position) {
                                switch (mListAdapter.getItemViewType(position)) {
                                    case 2:
                                    case 3:
                                        return 3;
                                    default:
                                        return 1;
                                }
                            }

                        });
                        manager.setOrientation(GridLayoutManager.VERTICAL);
                        mRecyclerView.setLayoutManager(manager);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    }
                    // Every row rebinds so it can take its new view type.
                    mListAdapter.notifyDataSetChanged();

                }
            });

            mImg_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();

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


                    // False means the current selection is deleted as it is.
                    showDeleteDialog(false, 0);


                }
            });
            mImg_tb_actionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeActionMode();

                }
            });
            mImg_tbActionMultipleUnhide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The position is not used here, because isSingle is false and fileOperation
                    // unlocks the whole selection.
                    openConfirmHideDialog(0);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    /**
     * OK runs fileOperation before closeActionMode, because closing clears mList_selected, which
     * the unlock reads. Cancel resets isSingle so the next unlock from the toolbar uses the
     * selection.
     */
    public void openConfirmHideDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerPrivateList.this);
        builder.setTitle(R.string.unLock);
        builder.setMessage(R.string.unlock_des);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                fileOperation(position);
                closeActionMode();


            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mConformHideDialog.dismiss();
                isSingle = false;
                closeActionMode();

            }
        });

        mConformHideDialog = builder.create();
        mConformHideDialog.show();
    }


    /**
     * The menu depends on the anchor's id: the list menu for the normal toolbar and the action
     * menu for the selection toolbar. Any other anchor shows an empty popup.
     */
    public void showPopUp(ImageView mImg_options) {
        try {
            PopupMenu popup = new PopupMenu(new ContextThemeWrapper(HDMXPlayerPrivateList.this, R.style.PopupMenu), mImg_options);
            popup.setOnMenuItemClickListener(this);
            MenuInflater inflater;
            inflater = popup.getMenuInflater();


            if (mImg_options.getId() == R.id.img_toolbarList_more) {
                inflater.inflate(R.menu.hdmxplayermenu_list, popup.getMenu());
            } else if (mImg_options.getId() == R.id.img_tbVideoList_actionMore) {
                inflater.inflate(R.menu.hdmxplayermenu_action, popup.getMenu());
            }
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_list_select:
                showActionMode();
                break;
            case R.id.action_list_action_properties:
                getFileDetailFromAction();
                break;
            case R.id.action_list_action_share:
                shareMultipleVideo();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Builds the shown list from the private videos. With no database records, every video becomes
     * a list row with its duration. Otherwise, a video whose path is not a record name gets id 0
     * and percentage 0. A matched video takes its id, name and percentage from the first record
     * whose name equals the path. For example, a record named after a path with percentage 40
     * keeps 40. All rows get TYPE_CONTENT here.
     */
    private void dbProcess() {
        mListFromDb_final.clear();

        mDbHelper = new HDMXPlayerDbHelper(this);

        for (int i = 0; i < mDbHelper.getAllDurationFiles().size(); i++) {
            mListFromDb.add(mDbHelper.getAllDurationFiles().get(i).getName());
        }

        if (mListFromDb.isEmpty()) {
            if (mList_video_info != null && !mList_video_info.isEmpty()) {
                for (int j = 0; j < mList_video_info.size(); j++) {
                    HDMXPlayerDbModel dbModel = new HDMXPlayerDbModel();
                    dbModel.setName(mList_video_info.get(j).getName());
                    dbModel.setVideo_path(mList_video_info.get(j).getVideo_path());
                    dbModel.setVideo_duration(String.valueOf(mList_video_info.get(j).getDuration()));
                    dbModel.setDuration(mList_video_info.get(j).getDuration());
                    dbModel.setType(TYPE_CONTENT);
                    mListFromDb_final.add(dbModel);
                }
            }
        } else {
            if (mList_video_info != null && !mList_video_info.isEmpty()) {
                for (int k = 0; k < mList_video_info.size(); k++) {
                    if (!mListFromDb.contains(mList_video_info.get(k).getVideo_path())) {
                        HDMXPlayerDbModel dbModel = new HDMXPlayerDbModel();
                        dbModel.setName(mList_video_info.get(k).getName());
                        dbModel.setPercentage(0);
                        dbModel.setVideo_path(mList_video_info.get(k).getVideo_path());
                        dbModel.setVideo_duration(String.valueOf(mList_video_info.get(k).getDuration()));
                        dbModel.setDuration(mList_video_info.get(k).getDuration());
                        dbModel.setId(0);
                        dbModel.setType(TYPE_CONTENT);
                        mListFromDb_final.add(dbModel);
                    } else {
                        for (HDMXPlayerDbModel videoModel : mDbHelper.getAllDurationFiles()) {
                            if (videoModel.getName() != null) {
                                if (videoModel.getName().equals(mList_video_info.get(k).getVideo_path())) {
                                    HDMXPlayerDbModel dbModel = new HDMXPlayerDbModel();
                                    dbModel.setId(videoModel.getId());
                                    dbModel.setName(videoModel.getName());
                                    dbModel.setDuration(mList_video_info.get(k).getDuration());
                                    dbModel.setPercentage(videoModel.getPercentage());
                                    dbModel.setVideo_path(mList_video_info.get(k).getVideo_path());
                                    dbModel.setVideo_duration(String.valueOf(mList_video_info.get(k).getDuration()));
                                    dbModel.setType(TYPE_CONTENT);
                                    mListFromDb_final.add(dbModel);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }
        // Syncs the copy list so getOriginalPosition can map positions.
        adList(mListFromDb_final);
        for (int l = 0; l < mListFromDb_final.size(); l++) {
        }

        for (int m = 0; m < mDbHelper.getAllDurationFiles().size(); m++) {
            if (mList_video.contains(mDbHelper.getAllDurationFiles().get(m).getName())) {

            }
        }
    }

    /**
     * The view must be a CheckBox. A checked box adds the row at position to the selection; an
     * unchecked one removes it by equality. Either way the counter moves by one and the label is
     * updated.
     */
    public void prepareSelection(View view, int position) {
        if (((CheckBox) view).isChecked()) {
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
     * Zero uses a string resource. Any other count goes through MessageFormat, so 3 gives "3
     * items selected", and larger numbers get the locale's grouping, such as 1,200.
     */
    public void updateCounter(int counter) {
        if (counter == 0) {

            mTv_tbSelected.setText(R.string.zero_item);
        } else {
            mTv_tbSelected.setText(MessageFormat.format("{0}  items selected", counter));
        }
    }

    /**
     * An empty list only shows a toast and stays out of action mode.
     */
    private void showActionMode() {
        if (mListFromDb_final.isEmpty()) {
            HDMXPlayerUtilHelper.showToast(HDMXPlayerPrivateList.this, "No Folder available");
        } else {
            isInActionMode = true;
            m_Rl_toolbar.setVisibility(View.GONE);
            mRlToolBar_action.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        try {
            if (v.getId() == R.id.cv_row_videoList) {

                if (isMyServiceRunning(HDMXPlayerPrivateList.this)) {
                    stopService(new Intent(HDMXPlayerPrivateList.this, HDMXPlayerFloatingService.class));
                }
                closeActionMode();
                Intent selectAllVideo = new Intent(HDMXPlayerPrivateList.this, HDMXPlayerPlayer.class);
                selectAllVideo.putExtra("video_list_private", mListFromDb_final);
                selectAllVideo.putExtra("video_position_private", getOriginalPosition(position));
                selectAllVideo.putExtra("FROM", "private_list");
                startActivity(selectAllVideo);

            } else if (v.getId() == R.id.img_row_more_videoList) {

                Bundle bundle = new Bundle();
                HDMXPlayerBottomSheetDialogViewForVideoList bottomSheetDialogForVideoList = new HDMXPlayerBottomSheetDialogViewForVideoList();
                bundle.putString("FROM", "private");
                bundle.putString("name", mListFromDb_final.get(position).getName());
                bundle.putInt("click_position", position);
                bottomSheetDialogForVideoList.setArguments(bundle);
                bottomSheetDialogForVideoList.show(getSupportFragmentManager(), "bottom_view_video_list");
            }

        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }


    /**
     * Scans running services for the floating service's class name. A SecurityException shows a
     * toast and gives false.
     */
    private boolean isMyServiceRunning(Context context) {
        boolean serviceRunning = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> l = am.getRunningServices(Integer.MAX_VALUE);
            for (Iterator<ActivityManager.RunningServiceInfo> i = l.iterator(); i.hasNext(); ) {
                ActivityManager.RunningServiceInfo runningServiceInfo = i.next();

                if (HDMXPlayerFloatingService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                    serviceRunning = true;
                    break;
                }

            }


        } catch (SecurityException e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "Some Error Occurs");
        }
        return serviceRunning;
    }

    @Override
    public void recyclerViewListLongClicked(View v, int position) {
        // A long press only enters action mode; it does not check the pressed row.
        showActionMode();
    }

    /**
     * Clears the selection and the counter so the next action mode starts empty, then restores the
     * normal toolbar and redraws the rows.
     */
    public void closeActionMode() {
        mList_selected.clear();
        counter = 0;
        isInActionMode = false;
        m_Rl_toolbar.setVisibility(View.VISIBLE);
        mRlToolBar_action.setVisibility(View.GONE);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClicked(final String action, final int position) {
        switch (action) {

            case "delete_private":
                showDeleteDialog(true, position);
                break;
            case "properties_private":
                openPropertiesDialog(getFileDetail(position));
                break;
            case "unlock_private":

                isSingle = true;
                openConfirmHideDialog(position);
                break;
        }
    }


    /**
     * In the single-row case the flag is cleared, the row at position is added to mList_selected,
     * and unHideList unlocks it. Otherwise the whole selection is split by storage.
     */
    public void fileOperation(int position) {
        if (isSingle) {
            isSingle = false;
            if (mList_selected != null) {
                mList_selected.add(mListFromDb_final.get(position));

                unHideList(mList_selected);
            }
        } else {
            unHideListForMultiple(mList_selected);
        }
    }

    /**
     * Each item is routed by its parent segment: one equal to mSdCardName goes to the SD-card
     * list, and all others go to the internal list. Internal unlocks run first; SD-card unlocks
     * may wait for folder access.
     */
    private void unHideListForMultiple(ArrayList<HDMXPlayerDbModel> list_selected) {
        mList_unHideExter.clear();
        mList_unHideInter.clear();
        for (int i = 0; i < list_selected.size(); i++) {
            String originalPath = list_selected.get(i).getVideo_path();
            if (getFileParent(originalPath).equalsIgnoreCase(mSdCardName)) {
                mList_unHideExter.add(list_selected.get(i));
            } else {
                mList_unHideInter.add(list_selected.get(i));
            }

        }
        if (mList_unHideInter != null && !mList_unHideInter.isEmpty()) {
            fromInternal(mList_unHideInter);
        }
        if (mList_unHideExter != null && !mList_unHideExter.isEmpty()) {
            unHideFromSdCardCheckPermission(mList_unHideExter);
        }
    }

    /**
     * The route for the whole list depends on the first item's folder. getFileParent on a folder
     * such as "/storage/card1/Movies" reads its parent "/storage/card1" and yields "card1".
     */
    private void unHideList(ArrayList<HDMXPlayerDbModel> list_selected) {
        if (list_selected != null && !list_selected.isEmpty()) {
            File Temp_file = new File(list_selected.get(0).getVideo_path());
            mPathOfHideFilesFolder = String.valueOf(Temp_file.getParentFile());
            if (getFileParent(mPathOfHideFilesFolder).equalsIgnoreCase(mSdCardName)) {
                unHideFromSdCardCheckPermission(list_selected);
            } else {
                fromInternal(list_selected);
            }
        }
    }

    /**
     * Uses the first persisted URI permission as the tree root. When there is none, the list is
     * copied, isForHide is set and the hint dialog opens; the unlock then resumes from
     * onActivityResult.
     */
    private void unHideFromSdCardCheckPermission(ArrayList<HDMXPlayerDbModel> list_selected) {
        try {
            List<UriPermission> uriList = getContentResolver().getPersistedUriPermissions();
            if (uriList.size() > 0) {
                Uri uri = uriList.get(0).getUri();
                unHideMultipleVideoExternal(list_selected, uri);
            } else {
                isForHide = true;
                mList_unHideExter = new ArrayList<>(list_selected);
                showSelectPathDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }

    }

    /**
     * Waits one second on a Handler bound to the calling thread's looper before passing the list
     * to the adapter's updateAdapter.
     */
    public void updateUiWithHandlerWhenHide(final ArrayList<HDMXPlayerDbModel> file) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.d("zzz", "run: " + file);
                mListAdapter.updateAdapter(file);
            }
        }, 1000);
    }

    /**
     * Renames each file back to its visible name. On success it scans the new path, removes the
     * row from the shown list, syncs the copy and the session, schedules the adapter update, and
     * shows a snackbar. A failed rename skips that item without any message.
     */
    private void fromInternal(ArrayList<HDMXPlayerDbModel> list) {
        int i = 0;
        try {
            mList_unHide.clear();

            while (i < list.size()) {
                final File privateFile = new File(list.get(i).getVideo_path());
                if (unHideTheFile(privateFile)) {
                    mList_unHide.addAll(list);
                    mUtilHelper.scanFile(mFileRenameUnHide.getAbsolutePath(), HDMXPlayerPrivateList.this);
                    mListFromDb_final.remove(list.get(i));
                    adList(mListFromDb_final);
                    mSessionManager.setPrivateDataList(mListFromDb_final);
                    updateUiWithHandlerWhenHide(list);


                    HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerPrivateList.this, mRecyclerView, "Video is unlock");

                }
                i++;

            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    /**
     * Keeps the folder and drops the first character of the name, so ".clip.mp4" becomes
     * "clip.mp4". It returns the rename result, and mFileRenameUnHide is set even when the rename
     * fails.
     */
    private boolean unHideTheFile(File fileOrDirectory) {
        String Hiden_file_Path_Without_hiden = fileOrDirectory.getParent();
        String Hiden_file_name_Without_hiden = fileOrDirectory.getName();
        Hiden_file_name_Without_hiden = Hiden_file_name_Without_hiden.substring(1);

        mFileRenameUnHide = new File(Hiden_file_Path_Without_hiden, Hiden_file_name_Without_hiden + "");

        return fileOrDirectory.renameTo(mFileRenameUnHide);
    }

    /**
     * Walks the granted tree along the path segments from index 3 on, which treats the tree root
     * as the card root. For example, "/storage/card1/Movies/.a.mp4" looks up "Movies" and then
     * ".a.mp4". A missing segment makes pickedDir null, and that item is skipped.
     */
    private void unHideMultipleVideoExternal(ArrayList<HDMXPlayerDbModel> list_selected, Uri treeUri) {


        for (int i = 0; i < list_selected.size(); i++) {
            try {
                File privateFile = new File(list_selected.get(i).getVideo_path());
                // A duration whose text is not an integer throws NumberFormatException, which
                // stops the loop for all remaining items.
                Integer.parseInt(String.valueOf(list_selected.get(i).getDuration()));
                String[] parts = privateFile.getPath().split("\\/");
                DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);
                for (int j = 3; j < parts.length; j++) {
                    if (pickedDir != null) {
                        pickedDir = pickedDir.findFile(parts[j]);
                    }
                }

                if (pickedDir != null) {

                    unHideFileSdCardFinal(privateFile, pickedDir, list_selected.get(i).getVideo_path(), i, list_selected);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showErrorToast();

                break;
            }
        }
    }

    /**
     * Renames the document to the name without its first character. On success it does the same
     * bookkeeping as the internal route, then rebuilds the adapter with the list-mode flag true
     * and sets it on the RecyclerView without changing the layout manager.
     */
    private void unHideFileSdCardFinal(File file, DocumentFile pickedDir, String video_path, int i, ArrayList<HDMXPlayerDbModel> list_selected) {
        try {
            String Hiden_file_Path_Without_hiden = file.getParent();
            String Hiden_file_name_Without_hiden = file.getName();
            Hiden_file_name_Without_hiden = Hiden_file_name_Without_hiden.substring(1);

            mFileRenameUnHide = new File(Hiden_file_Path_Without_hiden, Hiden_file_name_Without_hiden + "");
            if (pickedDir.renameTo(mFileRenameUnHide.getName())) {
                mUtilHelper.scanFile(mFileRenameUnHide.getAbsolutePath(), HDMXPlayerPrivateList.this);
                mListFromDb_final.remove(list_selected.get(i));
                adList(mListFromDb_final);
                mSessionManager.setPrivateDataList(mListFromDb_final);
                mListAdapter = new HDMXPlayerPrivateAdapter(mListFromDb_final, HDMXPlayerPrivateList.this, true);
                mRecyclerView.setItemViewCacheSize(mListFromDb_final.size());
                mRecyclerView.setAdapter(mListAdapter);
                mListAdapter.setOnItemClickListener(HDMXPlayerPrivateList.this);
                mListAdapter.notifyDataSetChanged();
                HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerPrivateList.this, mRecyclerView, "Video is unlock");

            }

        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }





    /**
     * True replaces the selection with the row at position, which is how the bottom sheet deletes
     * one row. False deletes the selection as it is. Cancel leaves action mode.
     */
    public void showDeleteDialog(final boolean isMultiple, final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HDMXPlayerPrivateList.this);
        alertDialog.setTitle(R.string.delete_dialog);
        alertDialog.setMessage(R.string.delete_message);
        alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                deleteItem(isMultiple, position);

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                closeActionMode();

            }
        });
        alertDialog.create().show();
    }

    /**
     * The selection is replaced by the one row only when the private info list is non-empty. Each
     * selected path is then deleted, and any success refreshes the adapter, session and copy. An
     * empty selection gives a toast. closeActionMode always runs at the end, which is why
     * fromSdCard snapshots the selection first.
     */
    public void deleteItem(boolean isMultiple, int which) {
        try {


            if (isMultiple) {
                if (mList_selected != null) {
                    if (mList_video_info != null && !mList_video_info.isEmpty()) {
                        mList_selected.clear();
                        mList_selected.add(mListFromDb_final.get(which));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
            return;
        }
        if (mList_selected != null && !mList_selected.isEmpty()) {
            for (int i = 0; i < mList_selected.size(); i++) {
                deleteFromDirectory(mList_selected.get(i).getVideo_path(), i);

            }
            if (isAllDelete) {
                isAllDelete = false;
                mListAdapter.updateAdapter(mList_selected);
                mSessionManager.setPrivateDataList(mListFromDb_final);
                adList(mListFromDb_final);
                HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerPrivateList.this, mRecyclerView, "Video is deleted");
            }
        } else {
            Toast.makeText(HDMXPlayerPrivateList.this, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
        }
        closeActionMode();
    }


    /**
     * Directories are skipped. When a plain delete fails, the SD-card route is tried for the same
     * selection index.
     */
    private void deleteFromDirectory(String path_delete, int i) {
        File file = null;
        try {
            file = new File(path_delete);
            if (!file.isDirectory()) {

                if (file.delete()) {
                    updateListAfterDeleting(i);
                    mUtilHelper.scanFile(path_delete, HDMXPlayerPrivateList.this);
                    isAllDelete = true;
                } else {
                    mRemovePositIon = i;
                    fromSdCard(path_delete, i);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    /**
     * The index refers to mList_selected. Entries in the private info list with the same path,
     * ignoring case, are removed from it.
     */
    private void updateListAfterDeleting(int i) {
        for (int j = 0; j < mList_video_info.size(); j++) {
            try {
                if (mList_video_info.get(j).getVideo_path().equalsIgnoreCase(mList_selected.get(i).getVideo_path())) {
                    mList_video_info.remove(j);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorToast();
                break;
            }

        }
    }

    /**
     * Uses the same segment walk from index 3 as the unlock route, then deletes the document,
     * scans the path and updates the info list.
     */
    public void deleteFileFromSd(Context context, Uri treeUri, String path_delete, int pos) {

        DocumentFile pickedDir = DocumentFile.fromTreeUri(context, treeUri);

        String[] parts = new File(path_delete).getPath().split("\\/");
        for (int i = 3; i < parts.length; i++) {
            if (pickedDir != null) {
                pickedDir = pickedDir.findFile(parts[i]);
            }
        }
        if (pickedDir != null) {
            if (pickedDir.delete()) {
                mUtilHelper.scanFile(path_delete, HDMXPlayerPrivateList.this);
                updateListAfterDeleting(pos);
                isAllDelete = true;
            }
        }


    }


    @SuppressLint("WrongConstant")
    private void fromSdCard(String path_delete, int i) {

        try {

            mPathOfDeletingFile = path_delete;
            List<UriPermission> uriList = getContentResolver().getPersistedUriPermissions();
            if (uriList.size() > 0) {
                if (itHasHasProperStoreUri(uriList)) {
                    Uri uri = uriList.get(0).getUri();
                    deleteFileFromSd(this, uri, mPathOfDeletingFile, i);
                }
            } else {
                isForDelete = true;
                mList_selectedExter = new ArrayList<>(mList_selected);
                if (mHintDialog == null || !mHintDialog.isShowing()) showSelectPathDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }



    @SuppressLint({"InflateParams", "WrongConstant"})
    private void showSelectPathDialog() {
        try {
            View guideLinePager = getLayoutInflater().inflate(R.layout.hdmxplayerhint_sdcard_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerPrivateList.this);
            TextView mTv_yes = guideLinePager.findViewById(R.id.tv_sdcard_hint_yes);
            TextView mTv_cancel = guideLinePager.findViewById(R.id.tv_sdcard_hint_cancel);

            builder.setView(guideLinePager);
            mTv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    selectSrRootFirstTime();
                    mHintDialog.dismiss();
                }
            });
            mTv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mHintDialog.dismiss();
                    Toast.makeText(HDMXPlayerPrivateList.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            });

            mHintDialog = builder.create();
            mHintDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void selectSrRootFirstTime() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, REQUEST_CODE_STORAGE_ACCESS);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_STORAGE_ACCESS) {
            if (resultData != null) {
                try {
                    Uri treeUriMain = resultData.getData();
                    if (treeUriMain != null) {
                        if (mFIleUtilHelper.isProperSdFolder(treeUriMain)) {
                            saveTreeUri(resultData);
                            fileOperationAfterPermission(treeUriMain);

                        } else {
                            HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerPrivateList.this, mRecyclerView, "Please select SDCARD");
                            selectSrRootFirstTime();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorToast();
                }
            }
        }

    }


    /**
     * Shared error toast used by most catch blocks here.
     */
    public void showErrorToast(){
        HDMXPlayerUtilHelper.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
    }

    /**
     * For a delete, the snapshot is restored into the selection and deleteItem(false, 0) removes
     * the whole selection. For an unlock, the saved SD-card list is processed with the new tree
     * URI.
     */
    private void fileOperationAfterPermission(Uri treeUri) {
        if (isForDelete) {
            isForDelete = false;
            mList_selected.addAll(mList_selectedExter);
            deleteItem(false, 0);
        } else if (isForHide) {
            isForHide = false;
            unHideMultipleVideoExternal(mList_unHideExter, treeUri);
        }
    }

    /**
     * Saves the URI string for itHasHasProperStoreUri and takes a persistable read and write
     * grant, so getPersistedUriPermissions returns it in later sessions.
     */
    private void saveTreeUri(Intent resultData) {
        try {
            Uri treeUri = resultData.getData();
            mSessionManager.setTreeUri(treeUri.toString());
            int takeFlags = (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }


    /**
     * Compares only the first persisted permission with the saved string.
     */
    public boolean itHasHasProperStoreUri(List<UriPermission> uriList) {
        String actualPermittedUri = uriList.get(0).getUri().toString();
        return actualPermittedUri.equals(mSessionManager.getTreeUri());
    }

    /**
     * Returns name, absolute path, last-modified date in the default locale format, and formatted
     * size, in that order; openPropertiesDialog depends on that order. A missing file reports 0
     * for both date and size.
     */
    private String[] getFileDetail(int position) {
        File file = new File(mListFromDb_final.get(position).getVideo_path());
        return new String[]{file.getName(), file.getAbsolutePath(),
                DateFormat.getDateInstance().format(new Date(file.lastModified())), Formatter.formatFileSize(this, file.length())};
    }

    /**
     * Sizes are summed first. An empty selection shows a snackbar, one file opens the single
     * dialog through its index in the shown list, and two or more show the count and total size.
     * For example, files of 1,000,000 and 500,000 bytes give "2" and the formatted 1,500,000
     * bytes.
     */
    private void getFileDetailFromAction() {
        long sizeOfMultipleFile = 0;
        for (HDMXPlayerDbModel model : mList_selected) {
            sizeOfMultipleFile = sizeOfMultipleFile + new File(model.getVideo_path()).length();
        }
        if (mList_selected.isEmpty()) {
            HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerPrivateList.this, mRecyclerView, "No Video Selected");
        } else if (mList_selected.size() < 2) {
            openPropertiesDialog(getFileDetail(mListFromDb_final.indexOf(mList_selected.get(0))));
        } else {
            openPropertiesDialogForMultipleFile(new String[]{String.valueOf(mList_selected.size()),
                    Formatter.formatFileSize(this, sizeOfMultipleFile)});
        }
    }

    // name, place, date and size of one video
    private void openPropertiesDialog(String[] fileDetail) {
        // The layout's type label is set from a resource, and the first detail entry serves as the
        // title.
        View dialogView = getLayoutInflater().inflate(R.layout.hdmxplayerdialog_properties, null);
        ((TextView) dialogView.findViewById(R.id.tv_propDialog_file_type)).setText(R.string.file_type_prop);
        ((TextView) dialogView.findViewById(R.id.tv_propDialog_title)).setText(fileDetail[0]);
        // Pairs value views with detail indices 0 to 3, so fileDetail needs at least four entries
        // in getFileDetail's order.
        int[] valueIds = {R.id.tv_propDialog_valueName, R.id.tv_propDialog_valueLocation, R.id.tv_propDialog_valueDate, R.id.tv_propDialog_valueSize};
        for (int i = 0; i < valueIds.length; i++) {
            ((TextView) dialogView.findViewById(valueIds[i])).setText(fileDetail[i]);
        }
        new AlertDialog.Builder(this).setView(dialogView).setPositiveButton(R.string.ok, null).show();
    }

    // number and size of the selected videos
    private void openPropertiesDialogForMultipleFile(String[] containAndSize) {
        // Reuses the single-video layout by hiding its video section and showing the multiple-file
        // section; index 0 is the count and index 1 is the size.
        View dialogView = getLayoutInflater().inflate(R.layout.hdmxplayerdialog_properties, null);
        dialogView.findViewById(R.id.ll_propDialog_video).setVisibility(View.GONE);
        dialogView.findViewById(R.id.ll_proDiaMul_layout).setVisibility(View.VISIBLE);
        ((TextView) dialogView.findViewById(R.id.tv_propDialogMultiple_title)).setText(R.string.prop_multi_dialog);
        ((TextView) dialogView.findViewById(R.id.tv_propDialMultiValueContain)).setText(containAndSize[0]);
        ((TextView) dialogView.findViewById(R.id.tv_propDialMultiValueSize)).setText(containAndSize[1]);
        new AlertDialog.Builder(this).setView(dialogView).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Collects the selected paths; an empty selection still starts the share intent, with an empty
     * stream list.
     */
    private void shareMultipleVideo() {
        try {
            ArrayList<String> list = new ArrayList<>();
            for (HDMXPlayerDbModel model : mList_selected) {
                list.add(model.getVideo_path());
            }
            openShareIntent(list);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    private void openShareIntent(ArrayList<String> allFilePath) {
        ArrayList<Uri> arrayList = new ArrayList<>();
        for (String s : allFilePath) {
            arrayList.add(FileProvider.getUriForFile(HDMXPlayerPrivateList.this, getPackageName(), new File(s)));
        }
        startActivity(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList));
    }


}
