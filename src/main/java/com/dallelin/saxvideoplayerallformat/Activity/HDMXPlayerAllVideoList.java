/*
 * Lists the device videos that the media query returns, keeping only those with a positive size
 * that still exist on disk, and lets the user sort, play, share, delete and hide them. getVideo
 * fills mList_video_info from the query, dbProcess merges it with stored playback records into
 * mListFromDb_final, and populateRecyclerView binds that list to a new adapter. Most actions end
 * by rerunning this same chain. Selection state lives in mList_selected and counter, and
 * closeActionMode resets both. For files on the SD card, the Storage Access Framework is used:
 * when no persisted tree permission exists, a pending flag and a copy of the selection are kept
 * while the folder picker runs, and onActivityResult resumes the operation.
 */
package com.dallelin.saxvideoplayerallformat.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

import com.dallelin.saxvideoplayerallformat.Adapter.HDMXPlayerAllVideoListAdapter;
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
 * Activity that is also its own row-click listener, popup-menu listener and bottom-sheet listener,
 * so every callback lands in methods of this class and shares its fields.
 */
public class HDMXPlayerAllVideoList extends AppCompatActivity implements HDMXPlayerRecyclerViewClickListener,
        HDMXPlayerBottomSheetDialogViewForVideoList.BottomSheetListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Item type stored on each HDMXPlayerDbModel for list rows; adAdTypeContent converts grid-type
     * items back to this value.
     */
    private static final int TYPE_CONTENT = 1;
    /**
     * Item type for grid cells; adAdTypeContentGird switches TYPE_CONTENT items to it and leaves
     * other types untouched.
     */
    private static final int TYPE_CONTENT_GRID = 4;
    public LinearLayoutManager mLayoutManager;
    public HDMXPlayerAllVideoListAdapter mListAdapter;
    public RecyclerView mRecyclerView;
    public ImageView mImg_toolbar;
    public HDMXPlayerSessionManager mSessionManager;
    /**
     * Public so code holding this activity can read whether multi-select mode is on;
     * showActionMode sets it and closeActionMode clears it.
     */
    public boolean isInActionMode = false;
    /**
     * Both static flags are set to true in initObject each time the activity is created.
     */
    public static boolean isFirstTimeOnCreate;
    public static boolean isFirstTimeOnCreateSingle;
    public AlertDialog mPropertiesDial;
    public AlertDialog mPropertiesDialogMulti;
    public AlertDialog mConformHideDialog;
    public AlertDialog mHintDialog;
    public ProgressBar mProgressBar;
    private LinearLayout mLlAdContainer;
    /**
     * Number of checked rows; prepareSelection keeps it in step with mList_selected, and
     * closeActionMode zeroes both together.
     */
    private int counter = 0;
    private boolean isClicked = false;
    private TextView mTv_toolbar;
    private ImageView mImg_back;
    /**
     * Layout choice read once from the session in initObject; populateRecyclerView builds a grid
     * for 1 and a list for 0.
     */
    private int isGrid;

    private RelativeLayout mRlToolBar_action, m_Rl_toolbar;
    private TextView mTv_tbSelected;
    private ImageView mImg_tbActionMultipleHide;
    private ImageView mImg_tbMore;
    private ImageView mImg_tb_actionClose;
    private ImageView mImg_tb_actionDelete;
    private ImageView mImg_tb_actionMore;
    private boolean mIsSingle;
    /**
     * Media entries that passed getVideo's size and existence filters, in the chosen sort order;
     * dbProcess reads it.
     */
    private ArrayList<HDMXPlayerVideoViewInfo> mList_video_info;
    private ArrayList<String> mList_video;
    private ArrayList<String> mListFromDb;
    /**
     * List bound to the adapter; dbProcess rebuilds it and every click handler indexes it by
     * adapter position.
     */
    private ArrayList<HDMXPlayerDbModel> mListFromDb_final;
    /**
     * Copy of mListFromDb_final refreshed by adList; getOriginalPosition uses it to turn an
     * adapter position into an index.
     */
    private ArrayList<HDMXPlayerDbModel> mListFromDb_final_withoutAd;
    private ArrayList<HDMXPlayerDbModel> mListFromDb_without_extension;
    /**
     * Raw result of the media query, before the size and existence filters are applied.
     */
    private ArrayList<HDMXPlayerVideoViewInfo> mListVideoViewInfos;
    private HDMXPlayerDbHelper mDbHelper;
    private HDMXPlayerUtilHelper mUtilHelper;
    /**
     * Rows checked in action mode; prepareSelection adds to it and closeActionMode clears it.
     */
    public ArrayList<HDMXPlayerDbModel> mList_selected;
    /**
     * Snapshot of the selection kept while the folder picker is open, because closeActionMode
     * empties mList_selected before the picker result arrives.
     */
    private ArrayList<HDMXPlayerDbModel> mList_selectedExter;
    private ArrayList<HDMXPlayerDbModel> mList_private;
    private HDMXPlayerFIleUtilHelper mFIleUtilHelper;
    /**
     * Storage segment of the first storage directory, compared case-insensitively with path
     * segments to tell SD-card files apart.
     */
    private String mSdCardName;
    private String mFileParentName;
    /**
     * Target of the most recent rename, set by renameVideoFile or
     * getValidNameDocumentFileForRename and read afterwards to scan the new path.
     */
    private File mRenameTo;
    private Toolbar toolbar;
    private ArrayList<String> mShareList;
    private View mDialogView;
    private TextView mFileName_prop_dialog;
    private TextView mTvTitle_prop_dialogMulti;
    private TextView mTvContain_prop_dialogMulti;
    private TextView mTvSize_prop_dialogMulti;
    private TextView mTvName_prop;
    private LinearLayout mLlPropSingleFile;
    private LinearLayout mLlPropMultFile;
    private TextView mTv_date_prop_dialog;
    private TextView mTvLocation_prop_dialog;
    private TextView mTvSize_prop_dialog;
    private ArrayList<HDMXPlayerDbModel> mList_hide;
    private String mPathOfHideFilesFolder;
    /**
     * Dot-prefixed path produced by the latest hide, written by hideFile or hideFileSdCardFinal
     * and read right after to build the private-list entry.
     */
    private String mHideFilePath;
    private String mPathOfDeletingFile;
    /**
     * Pending-operation flags: one is set before the folder picker opens, and performFileOperation
     * clears it when the grant comes back.
     */
    private boolean isForDeleteFile;
    private boolean isForHideFile;
    private boolean isForRenameFile;
    /**
     * Rename arguments kept across the picker round trip so performFileOperation can resume the
     * rename.
     */
    private String mPathOfRenameFileExternal;
    private String mNewNameOfExternalFile;
    /**
     * Request code matched in onActivityResult for the document-tree picker.
     */
    private static final int REQUEST_CODE_STORAGE_ACCESS = 99;
    private TextView mTvFileType_prop_dialog;
    private String mName;
    private int mRvClickPosition;

    private boolean isOnCreateCalled;
    private int mClickCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_all_video_list);
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isOnCreateCalled = true;

        FrameLayout frameLayout = findViewById(R.id.MainContainer);

        // Loads and shows an interstitial, then places a native banner into the MainContainer
        // frame.
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);

        AllBannerAds.NativeBanner120(this, frameLayout);

        // allfun creates the lists and the adapter that the spinner callback below works on.
        allfun();


        // Labels are in the order the switch below expects: positions 0 to 7 map to title, date
        // taken, duration and size, each descending or ascending as the label says.
        String[] items = new String[]{"Name (A-Z)", "Name (Z-A)", "Date Added (New)", "Date Added (Old)", "Duration (Long)", "Duration (Short)", "Size (Large)", "Size (Small)"};
        Spinner dropdown = findViewById(R.id.myspinner);

        // Tints the spinner background drawable white with SRC_ATOP, so only its drawn pixels
        // change colour.
        dropdown.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,  R.layout.spinneritem,items);
        adapter.setDropDownViewResource(R.layout.spinnertext);
        dropdown.setAdapter(adapter);
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The strings are MediaStore column names passed to getVideo as the sort column;
                // for example, position 6 sorts by "_size" descending, so the largest file comes
                // first.
                switch (position) {
                    case 0:
                        getVideo("title", "ASC");
                        break;
                    case 1:
                        getVideo("title", "DESC");
                        break;

                    case 2:
                        getVideo("datetaken", "DESC");
                        break;
                    case 3:
                        getVideo("datetaken", "ASC");
                        break;

                    case 4:
                        getVideo("duration", "DESC");
                        break;

                    case 5:
                        getVideo("duration", "ASC");
                        break;
                    case 6:
                        getVideo("_size", "DESC");
                        break;
                    case 7:
                        getVideo("_size", "ASC");
                        break;
                }

                // A Spinner also reports its initial selection, so position 0 reruns the default
                // title-ascending load once after allfun; each selection rebuilds the merged list
                // and creates a new adapter.
                dbProcess();
                populateRecyclerView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Builds the screen in a fixed order. initObject has to precede getVideo and dbProcess, which
     * write into the lists it creates. The default title-ascending load, the merge and the adapter
     * follow, and only then the toolbar handlers that use mListAdapter.
     */
    public void allfun() {


        initToolbar();
        initViews();
        initObject();
        getSdCard();
        getClick();


        //default sort
        getVideo("title", "ASC");

        // dbProcess must follow getVideo, since it merges whatever mList_video_info holds at that
        // moment.
        dbProcess();
        populateRecyclerView();
        clickOnToolbar();
    }

    /**
     * Stores the third "/"-separated segment of the first storage directory; for
     * "/storage/ABCD-1234" the split gives "", "storage", "ABCD-1234", so the name is "ABCD-1234".
     * Without external memory mSdCardName stays null, and every path is then treated as internal,
     * because equalsIgnoreCase(null) returns false.
     */
    public void getSdCard() {
        if (HDMXPlayerUtilHelper.externalMemoryAvailable(this)) {
            //   name of sd card
            mSdCardName = HDMXPlayerMainActivity.getStorageDirectories(this)[0].split(Pattern.quote("/"))[2];

        }


    }


    /**
     * Only the overflow icon of the normal toolbar is wired here; clickOnToolbar wires the rest.
     */
    private void getClick() {
        mImg_tbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUp(mImg_tbMore);
            }
        });
    }


    /**
     * Picks the menu resource from the anchor view's id, and both menus report clicks to
     * onMenuItemClick on this activity. Any other anchor shows an empty popup.
     */
    public void showPopUp(View view) {

        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        if (view.getId() == R.id.img_toolbarList_more) {
            menuInflater.inflate(R.menu.hdmxplayermenu_list, popupMenu.getMenu());
        } else if (view.getId() == R.id.img_tbVideoList_actionMore) {
            menuInflater.inflate(R.menu.hdmxplayermenu_action, popupMenu.getMenu());

        }
        popupMenu.show();
    }


    /**
     * Returns the third "/"-separated segment of the canonical parent folder, the same segment
     * getSdCard stores; "/storage/emulated/0/Movies/a.mp4" yields "emulated". The result is kept
     * in a field, so after an IOException the value from the previous call is returned.
     */
    public String getFileParent(String mPathFileOfExternalFile) {

        try {
            mFileParentName = new File(mPathFileOfExternalFile).getCanonicalFile().getParent().split(Pattern.quote("/"))[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mFileParentName;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Locks the activity to portrait each time it resumes.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * Merges the filtered media list with stored playback records into mListFromDb_final, keeping
     * the media order, with one model per video. A stored record matching the path supplies its
     * id, duration and percentage; otherwise these are zero. The video's own length goes into
     * video_duration. The list is cleared first and copied into mListFromDb_final_withoutAd at the
     * end.
     */
    public void dbProcess() {

        mListFromDb_final.clear();
        //  db object
        mDbHelper = new HDMXPlayerDbHelper(this);
        // retrieving the object from Db and adding in list
        for (int i = 0; i < mDbHelper.getAllDurationFiles().size(); i++) {

            mListFromDb.add(mDbHelper.getAllDurationFiles().get(i).getName());

        }
        //  for the first time when player will open after installation


        if (mListFromDb.isEmpty()) {
            //  adding video from db and storing in new list

            for (int i = 0; i < mList_video_info.size(); i++) {
                HDMXPlayerDbModel dbModel = new HDMXPlayerDbModel();
                dbModel.setName(mList_video_info.get(i).getFilePath());
                dbModel.setVideo_duration(mList_video_info.get(i).getDuration());
                dbModel.setVideo_path(mList_video_info.get(i).getFilePath());
                dbModel.setType(TYPE_CONTENT);
                mListFromDb_final.add(dbModel);
            }
        } else {

            for (int i = 0; i < mList_video_info.size(); i++) {
                //      if list from db contains the path of the current video
                if (mListFromDb.contains(mList_video_info.get(i).getFilePath())) {
                    // iterating each object of db list
                    for (HDMXPlayerDbModel mlis : mDbHelper.getAllDurationFiles()) {

                        //  if  object matches to current video list object , if it is not null
                        if (mlis.getName() != null) {

                            if (mlis.getName().equals(mList_video_info.get(i).getFilePath())) {
                                //   create new object
                                HDMXPlayerDbModel dbModel = new HDMXPlayerDbModel();
                                dbModel.setId(mlis.getId());

                                dbModel.setName(mlis.getName());
                                dbModel.setVideo_path(mlis.getName());
                                //  set all properties  of db  obj
                                dbModel.setDuration(mlis.getDuration());
                                dbModel.setPercentage(mlis.getPercentage());
                                // duration of current video
                                dbModel.setVideo_duration(mList_video_info.get(i).getDuration());
                                dbModel.setType(TYPE_CONTENT);
                                //   adding object in final list
                                mListFromDb_final.add(dbModel);
                                break;
                            }

                        }
                    }
                } else {
                    // Videos that were never recorded get explicit zero id, duration and
                    // percentage.
                    HDMXPlayerDbModel dbModel = new HDMXPlayerDbModel();

                    dbModel.setName(mList_video_info.get(i).getFilePath());
                    dbModel.setDuration(0L);
                    dbModel.setPercentage(0);
                    dbModel.setVideo_path(mList_video_info.get(i).getFilePath());
                    dbModel.setVideo_duration(mList_video_info.get(i).getDuration());
                    dbModel.setId(0);
                    dbModel.setType(TYPE_CONTENT);
                    mListFromDb_final.add(dbModel);
                }
            }
        }
        // Keeps the position-lookup copy in step with the freshly built list.
        adList(mListFromDb_final);

    }

    /**
     * Maps an adapter position to an index in mListFromDb_final_withoutAd by matching the video
     * path case-insensitively. A position out of range leaves path empty, and when nothing matches
     * the method returns 0, so the first video is the fallback. Example: position 4 holding
     * "/m/b.mp4" returns the index of that path in the copy, which is 4 when both lists are in
     * step.
     */
    public int getOriginalPosition(int position) {
        String path = "";
        if (mListFromDb_final != null && !mListFromDb_final.isEmpty()) {
            if (position < mListFromDb_final.size()) {
                path = mListFromDb_final.get(position).getVideo_path();
            }
        }
        int returnPos = 0;
        if (mListFromDb_final_withoutAd != null) {
            for (int i = 0; i < mListFromDb_final_withoutAd.size(); i++) {
                String pathTemp = mListFromDb_final_withoutAd.get(i).getVideo_path();
                if (path.equalsIgnoreCase(pathTemp)) {
                    returnPos = i;
                    break;
                }
            }
        }
        return returnPos;
    }

    /**
     * Replaces the copy's contents rather than the reference, so the two lists stay separate
     * objects.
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
     * Converts grid item types to list types in place; items of any other type keep theirs.
     */
    public void adAdTypeContent() {

        for (int position = 0; position < mListFromDb_final.size(); position++) {

            if (mListFromDb_final.get(position).getType() == TYPE_CONTENT_GRID) {
                mListFromDb_final.get(position).setType(TYPE_CONTENT);

            }
        }

    }

    /**
     * Reverse conversion, applied before a grid layout is set.
     */
    public void adAdTypeContentGird() {

        for (int position = 0; position < mListFromDb_final.size(); position++) {

            if (mListFromDb_final.get(position).getType() == TYPE_CONTENT) {
                mListFromDb_final.get(position).setType(TYPE_CONTENT_GRID);

            }
        }

    }

    /**
     * Wires the toolbar buttons once. The handlers read mListAdapter at click time, so they follow
     * whichever adapter populateRecyclerView set last.
     */
    private void clickOnToolbar() {
        mImg_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // toggleItemViewType's result picks the new mode: true switches to a linear list,
                // false to a two-column grid, and the choice is saved in the session. The isGrid
                // field is not changed here, so a later populateRecyclerView uses the value read
                // in initObject.
                if (mListAdapter.toggleItemViewType()) {
                    adAdTypeContent();
                    mSessionManager.setIsGridView(0);
                    mImg_toolbar.setImageResource(R.drawable.ic_view_list);
                    mLayoutManager = new LinearLayoutManager(HDMXPlayerAllVideoList.this);
                    mRecyclerView.setLayoutManager(mLayoutManager);
                } else {
                    adAdTypeContentGird();
                    mSessionManager.setIsGridView(1);
                    mImg_toolbar.setImageResource(R.drawable.ic_view_grid);
                    GridLayoutManager layoutManager = new GridLayoutManager(HDMXPlayerAllVideoList.this, 2);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {

                            switch (mListAdapter.getItemViewType(position)) {
                                case 2:
                                    return 3;
                                case 3:
                                    return 3;
                                default:
                                    return 1;
                            }
                        }
                    });

                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    mRecyclerView.setLayoutManager(layoutManager);

                }
                // Rebinds every row so each one redraws with its new item type.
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
                showDeleteDialog();
            }
        });

        mImg_tb_actionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActionMode();
            }
        });

        // Passes 0 while mIsSingle is false, so hideMultipleVideo works on mList_selected and does
        // not use the position.
        mImg_tbActionMultipleHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConfirmHideDialog(0);
            }
        });

    }

    /**
     * Chooses what to hide. When onClicked set mIsSingle for a "hide" request, the flag is reset
     * and the selection is replaced by the single row at position. Otherwise the current selection
     * is hidden if it is not empty. Exceptions, including parse failures in hideList, are printed
     * and swallowed.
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
            } else {
                if (mList_selected != null && !mList_selected.isEmpty())
                    hideList(mList_selected);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes the whole batch by the first item's folder. If its storage segment equals the SD card
     * name, every item goes through the SAF permission check; otherwise each file is hidden by a
     * direct rename to a dot-prefixed name. mList_hide is cleared first so it collects only this
     * batch.
     */
    private void hideList(ArrayList<HDMXPlayerDbModel> mList_selected) {
        mList_hide.clear();
        if (mList_selected != null && !mList_selected.isEmpty()) {
            File pathOfset = new File(mList_selected.get(0).getVideo_path());
            mPathOfHideFilesFolder = String.valueOf(pathOfset.getParentFile());

            // getFileParent receives the folder, not the file, and its third path segment is what
            // gets compared with mSdCardName.
            String mExternalOrNOt = getFileParent(mPathOfHideFilesFolder);
            if (mExternalOrNOt.equalsIgnoreCase(mSdCardName)) {
                hideFromSdCardCheckPermission(mList_selected);
            } else {
                for (int position = 0; position < mList_selected.size(); position++) {
                    // hideFile sets mHideFilePath, which the private-list entry below reads, so
                    // the entry has to be built right after each rename.
                    if (hideFile(new File(mList_selected.get(position).getVideo_path()))) {
                        mList_hide.add(mList_selected.get(position));
                        //  media scan for library update . to remove video from list
                        mUtilHelper.scanFile(mList_selected.get(position).getVideo_path(), HDMXPlayerAllVideoList.this);
                        // Records the hidden file in the session's private list: the stored list
                        // is read, the new entry appended and the list written back, so earlier
                        // entries are kept. The duration is parsed from the string video_duration,
                        // and a non-numeric value throws NumberFormatException.
                        HDMXPlayerDbModel dbModel = new HDMXPlayerDbModel();
                        dbModel.setDuration(Long.parseLong(mList_selected.get(position).getVideo_duration()));
                        dbModel.setVideo_path(mHideFilePath);
                        dbModel.setName(new File(mHideFilePath).getName());
                        mList_private.clear();
                        mList_private = mSessionManager.getPrivateDataList();
                        mList_private.add(dbModel);
                        mSessionManager.setPrivateDataList(mList_private);

                        // The progress bar stays visible until the delayed refresh, scheduled once
                        // per hidden file, drops the hidden rows from the adapter a second later.
                        mProgressBar.setVisibility(View.VISIBLE);
                        updateUiWithHandlerWhenHide(mList_hide);
                        HDMXPlayerUtilHelper.showSnackBar(this, mRecyclerView, "Videos is Locked, watch in at private folder");

                    }
                }

            }

        }
    }

    /**
     * Confirm deletes the selection; cancel only leaves action mode, which clears the selection.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_dialog);
        builder.setMessage(R.string.delete_message);
        builder.setPositiveButton(R.string.del, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                deleteItem();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeActionMode();
            }
        });
        //Create and show the dialog
        builder.create().show();
    }

    /**
     * Deletes each selected row's file by its name field, which dbProcess fills with the path.
     * closeActionMode runs in both branches and clears mList_selected, which is why the SD
     * fallback copies the selection before the picker opens.
     */
    public void deleteItem() {

        if (mList_selected.isEmpty()) {
            Toast.makeText(HDMXPlayerAllVideoList.this, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
        } else {
            for (int position = 0; position < mList_selected.size(); position++) {
                //  delete file from internal storage
                deleteFromDirectory(mList_selected.get(position).getName());
            }
        }

        closeActionMode();
    }

    /**
     * Missing paths and directories are skipped silently. A successful File.delete scans the path
     * so the media library drops it, removes the selection from the adapter and refreshes the
     * lookup copy.
     */
    private void deleteFromDirectory(String path) {

        File file;

        try {
            file = new File(path);
            // Make sure the file exists.
            if (file.exists()) {

                if (!file.isDirectory()) {
                    // Allow the media file to be deleted.
                    if (file.delete()) {
                        // Tell the media scanner about the change, so that
                        // the list is immediately updated for the user.
                        mUtilHelper.scanFile(path, HDMXPlayerAllVideoList.this);
                        mListAdapter.updateAdapter(mList_selected);
                        adList(mListFromDb_final);
                    } else {
                        // An existing file that cannot be deleted directly goes to the SAF route.
                        fromSdCard(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without any persisted tree permission, the delete is parked: the flag is set, the selection
     * copied, and the hint dialog shown unless one is already on screen, so a failing batch opens
     * it once. With permissions present, only the first entry is checked against the stored tree
     * URI before deleting through it.
     */
    private void fromSdCard(String path) {
        mPathOfDeletingFile = path;
        List<UriPermission> mUriPermission = getContentResolver().getPersistedUriPermissions();
        if (mUriPermission.size() <= 0) {
            isForDeleteFile = true;
            mList_selectedExter = new ArrayList<>(mList_selected);
            if (mHintDialog == null || !mHintDialog.isShowing()) showSelectPathDialog();
        } else {
            if (itHasHasProperStoreUri(mUriPermission)) {
                deleteFileFromSd(HDMXPlayerAllVideoList.this, mUriPermission.get(0).getUri(), mPathOfDeletingFile);
            }
        }
    }

    /**
     * Hint dialog shown before the folder picker. The "yes" view launches the picker; cancel only
     * dismisses with a "Failed" toast and leaves any pending flag set. The dialog is kept in
     * mHintDialog so fromSdCard can tell whether it is showing; the listeners read that field only
     * after show, when it has already been assigned.
     */
    private void showSelectPathDialog() {
        View rootView = getLayoutInflater().inflate(R.layout.hdmxplayerhint_sdcard_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView mTvSelectPath = rootView.findViewById(R.id.tv_sdcard_hint_yes);
        TextView mTvCancel = rootView.findViewById(R.id.tv_sdcard_hint_cancel);


        builder.setView(rootView);

        mTvSelectPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSrRootFirstTime();
                mHintDialog.dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mHintDialog.dismiss();
                Toast.makeText(HDMXPlayerAllVideoList.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
        mHintDialog = builder.create();
        mHintDialog.show();
    }

    /**
     * The result arrives in onActivityResult under REQUEST_CODE_STORAGE_ACCESS.
     */
    public void selectSrRootFirstTime() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, REQUEST_CODE_STORAGE_ACCESS);
    }

    /**
     * Ends multi-select: clears the selection and the counter together, swaps back to the normal
     * toolbar and rebinds all rows. Several flows call it right after acting on mList_selected, so
     * it has to come after any work that reads the selection.
     */
    public void closeActionMode() {
        mList_selected.clear();
        counter = 0;
        //   action mode off
        isInActionMode = false;
        m_Rl_toolbar.setVisibility(View.VISIBLE);
        mRlToolBar_action.setVisibility(View.GONE);
        mListAdapter.notifyDataSetChanged();

    }


    /**
     * Uses the layout's toolbar as the action bar.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar_videoList);
        setSupportActionBar(toolbar);
    }


    /**
     * Only a successful result from the tree picker is handled. The chosen tree is persisted
     * before performFileOperation runs, because the resumed rename reads the saved tree URI from
     * the session.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode == RESULT_OK) {
            // The result data contains a URI for the document or directory that
            // the user selected.
            if (requestCode == REQUEST_CODE_STORAGE_ACCESS) {
                if (resultData != null) {
                    Uri treeUri = resultData.getData();
                    if (treeUri != null) {
                        // isProperSdFolder decides whether the chosen tree is usable; a rejected
                        // choice reopens the picker at once and shows a hint.
                        if (mFIleUtilHelper.isProperSdFolder(treeUri)) {
                            //  Persist URI so that you can use it later.
                            saveTreeUri(resultData);
                            performFileOperation(treeUri);
                        } else {
                            selectSrRootFirstTime();
                            HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerAllVideoList.this, mRecyclerView, "please select SDCARD");

                        }
                    }
                }
            }
        }
    }

    //  choose proper type of operation.
    private void performFileOperation(Uri sDCardRootTreeUri) {
        // Runs the one operation left pending before the picker, checked in the order delete,
        // hide, rename. Each flag is cleared before its work so a later grant does not repeat it.
        // The delete path refills mList_selected from the snapshot and reruns deleteItem for the
        // whole batch.
        if (isForDeleteFile) {
            isForDeleteFile = false;
            mList_selected.addAll(mList_selectedExter);
            deleteItem();
        } else if (isForHideFile) {
            isForHideFile = false;
            hideMultipleVideoExternal(mList_selectedExter, sDCardRootTreeUri);
        } else if (isForRenameFile) {
            isForRenameFile = false;
            // Rename parses the tree URI saved by saveTreeUri rather than using the picker result
            // directly.
            Uri mUri = Uri.parse(mSessionManager.getTreeUri());
            renameExternalFileAfterPermission(mUri, mPathOfRenameFileExternal, mNewNameOfExternalFile);
        }
    }

    /**
     * Walks the tree from its root to the file one path segment at a time, skipping the first
     * three segments that the root covers. "/storage/ABCD-1234/Movies/a.mp4" splits into "",
     * "storage", "ABCD-1234", "Movies", "a.mp4", so findFile looks up "Movies" and then "a.mp4". A
     * missing segment makes documentFile null, and the rename is dropped.
     */
    private void renameExternalFileAfterPermission(Uri mUri, String mPathOfRenameFileExternal, String mNewNameOfExternalFile) {
        DocumentFile documentFile = DocumentFile.fromTreeUri(HDMXPlayerAllVideoList.this, mUri);
        String filePath = new File(mPathOfRenameFileExternal).getPath();
        String[] details = filePath.split("\\/");
        for (int index = 3; index < details.length; index++) {
            if (documentFile != null) {
                documentFile = documentFile.findFile(details[index]);
            }
        }
        if (documentFile != null) {
            renameDocumentFile(documentFile, mPathOfRenameFileExternal, mNewNameOfExternalFile);
        }
    }

    /**
     * After one second on the calling thread's Looper, reloads in title-ascending order whatever
     * the spinner shows, rebuilds the merged list and adapter, hides the progress bar and shows
     * "Video is Deleted". The rename and delete flows both use it.
     */
    public void updateUiWithHandler() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                getVideo("title", "ASC");

                dbProcess();
                populateRecyclerView();


                mListAdapter.notifyDataSetChanged();

                mProgressBar.setVisibility(View.GONE);

                HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerAllVideoList.this, mRecyclerView, "Video is Deleted");
            }
        }, 1000);
    }

    /**
     * Delayed hide refresh: removes the hidden items through the adapter and refreshes the lookup
     * copy without querying the media store again. The list passed is the shared mList_hide field,
     * so by the time this runs it holds every file hidden in the batch.
     */
    public void updateUiWithHandlerWhenHide(final ArrayList<HDMXPlayerDbModel> mList_hide) {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                mListAdapter.updateAdapter(mList_hide);
                adList(mListFromDb_final);
                mListAdapter.notifyDataSetChanged();

                mProgressBar.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Renames through SAF using only the new display name; on success it scans the new path that
     * the helper stored in mRenameTo and schedules the reload. A failed rename does nothing
     * visible.
     */
    private void renameDocumentFile(DocumentFile mSelectedFile, String path, String newName) {
        File mToBeRenamedDocFile = getValidNameDocumentFileForRename(mSelectedFile, path, newName);
        if (mSelectedFile.renameTo(mToBeRenamedDocFile.getName())) {
            mUtilHelper.scanFile(mRenameTo.getAbsolutePath(), HDMXPlayerAllVideoList.this);
            mProgressBar.setVisibility(View.VISIBLE);
            updateUiWithHandler();
        }

    }

    /**
     * Treats the text after the last dot as the extension and places newName plus that extension
     * in the original folder; "/m/clip.v1.mp4" with "trip" gives "/m/trip.mp4". The result is also
     * stored in mRenameTo.
     */
    private File getValidNameDocumentFileForRename(DocumentFile mRenameDocFile, String path, String newName) {
        String[] split = path.split("\\.");
        String ext = split[(split.length - 1)];
        mRenameTo = new File(new File(path).getParent(), newName + "." + ext);
        return mRenameTo;
    }

    //  to set adapter on recyclerView
    public void populateRecyclerView() {
        // Creates a new adapter over mListFromDb_final on each call; the boolean tells it list
        // (true) or grid (false). In grid mode the items are first switched to the grid type, and
        // view types 2 and 3 span all three columns.
        if (isGrid == 1) {
            mListAdapter = new HDMXPlayerAllVideoListAdapter(mListFromDb_final, this, false);
            adAdTypeContentGird();
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    switch (mListAdapter.getItemViewType(position)) {
                        case 2:
                            return 3;
                        case 3:
                            return 3;
                        default:
                            return 1;
                    }
                }
            });
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
        } else if (isGrid == 0) {
            mListAdapter = new HDMXPlayerAllVideoListAdapter(mListFromDb_final, this, true);
            //  set recyclerView adapter
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // Caches as many off-screen row views as there are items, so rows that scroll away are
        // kept without being rebound.
        mRecyclerView.setItemViewCacheSize(mListFromDb_final.size());
        mRecyclerView.setAdapter(mListAdapter);

        // The listener is attached to the newly created adapter, so it has to be set again each
        // time an adapter is created.
        mListAdapter.setOnItemClickListener(this);
    }

    // for video retrieving and creating the object
    public void getVideo(String videoName, String videoOrder) {
        // Both lists are cleared and refilled on each call. The helper fills mListVideoViewInfos
        // sorted by the given column and order; only entries whose size string parses to more than
        // zero are kept, and a non-numeric size throws NumberFormatException.
        mListVideoViewInfos.clear();
        mList_video_info.clear();

        HDMXPlayerGetVideos Video = new HDMXPlayerGetVideos();
        Video.getAllVideosData1(this, mListVideoViewInfos, videoName, videoOrder);

        if (mListVideoViewInfos != null && !mListVideoViewInfos.isEmpty()) {
            for (int index = 0; index < mListVideoViewInfos.size(); index++) {
                long videoSize = Long.parseLong(mListVideoViewInfos.get(index).getSize());
                if (videoSize > 0) {
                    //  adding data into mList_video_info from mListVideoViewInfos
                    mList_video_info.add(mListVideoViewInfos.get(index));
                }
            }
            // Drops entries whose file no longer exists; i is stepped back after a removal because
            // the next entry shifts into the same index.
            for (int i = 0; i < mList_video_info.size(); i++) {

                File url = new File(mList_video_info.get(i).getFilePath());
                if (!url.exists()) {
                    mList_video_info.remove(i);
                    i--;
                }
            }
        }

    }

    /**
     * Creates every list the load chain writes into and reads the saved layout mode; allfun calls
     * it before any load.
     */
    private void initObject() {

        isFirstTimeOnCreateSingle = true;
        isFirstTimeOnCreate = true;
        mSessionManager = new HDMXPlayerSessionManager(this);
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
        isGrid = mSessionManager.getIsGridView();
        mListFromDb_final_withoutAd = new ArrayList<>();
        mListFromDb_without_extension = new ArrayList<>();


    }

    // for view binding
    private void initViews() {
        //  recyclerview init
        mRecyclerView = findViewById(R.id.rv_videoList);
        //  to toggle list and grid view
        mImg_toolbar = findViewById(R.id.img_toolbar);
        // for text
        mTv_toolbar = findViewById(R.id.tv_toolbar);
        mImg_tbMore = findViewById(R.id.img_toolbarList_more);


        //  toolbar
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
     * Inflates the properties layout once; the single-file and multi-file dialogs both reuse this
     * view and its text fields.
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

    /**
     * Finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();

    }


    /**
     * Checks the running services for the floating-player class by class name.
     */
    private boolean isMyServiceRunning(Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (HDMXPlayerFloatingService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Handles clicks by the clicked view's id. A row click maps the position, leaves action mode,
     * stops the floating player service if it is running, and opens the player. The more icon
     * opens the bottom sheet with the unmapped position and the row's name, so later callbacks
     * index mListFromDb_final directly.
     */
    @Override
    public void recyclerViewListClicked(View v, int position) {
        if (v.getId() == R.id.cv_row_videoList) {

            mRvClickPosition = getOriginalPosition(position);
            closeActionMode();
            if (isMyServiceRunning(this)) {
                stopService(new Intent(this, HDMXPlayerFloatingService.class));
            }
            openPlayActivity(getOriginalPosition(position));

        } else if (v.getId() == R.id.img_row_more_videoList) {
            Bundle b = new Bundle();

            HDMXPlayerBottomSheetDialogViewForVideoList bottomSheetDial = new HDMXPlayerBottomSheetDialogViewForVideoList();

            b.putString("FROM", "video_list");
            b.putString("name", mListFromDb_final.get(position).getName());
            b.putInt("click_position", position);

            bottomSheetDial.setArguments(b);

            bottomSheetDial.show(getSupportFragmentManager(), "bottom_view_video_list");
        } else if (v.getId() == R.id.img_toolbarList_more) {

            openPopUp();
        }
    }

    /**
     * Sends the whole merged list as an extra together with the index, so the player receives the
     * same videos in the same order.
     */
    private void openPlayActivity(int position) {
        Intent intent = new Intent(this, HDMXPlayerPlayer.class);
        intent.putExtra("video_list", mListFromDb_final);
        intent.putExtra("video_position", position);
        intent.putExtra("FROM", "videoList");
        startActivity(intent);
    }

    private void openPopUp() {

    }

    /**
     * A long press only switches the toolbar into action mode; rows are added through
     * prepareSelection.
     */
    @Override
    public void recyclerViewListLongClicked(View v, int position) {

        showActionMode();

    }

    /**
     * Any exception while switching shows a generic error toast.
     */
    private void showActionMode() {
        try {
            isInActionMode = true;
            m_Rl_toolbar.setVisibility(View.GONE);
            mRlToolBar_action.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        } catch (Exception e) {

            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerAllVideoList.this, getString(R.string.some_error));
        }

    }


    /**
     * Dispatches on the action name case-insensitively, with position indexing mListFromDb_final.
     * "hide" marks a single-item hide for the confirm dialog, and "rename_video_list" opens the
     * dialog that asks to delete that file. Unknown names are ignored, and exceptions end in a
     * generic toast.
     */
    @Override
    public void onClicked(String name, int position) {

        try {

            if (name.equalsIgnoreCase("hide")) {
                mIsSingle = true;
                openConfirmHideDialog(position);
            } else if (name.equalsIgnoreCase("properties")) {
                openPropertiesDialog(getFileDetail(position));
            } else if (name.equalsIgnoreCase("rename_video_list")) {
                openRenameFileDialog(position,mListFromDb_final.get(position).getVideo_path());
            } else if (name.equalsIgnoreCase("share_video")) {
                shareVideo(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerAllVideoList.this, getString(R.string.some_error));
        }

    }


    /**
     * Returns the file name of the row's path without its extension.
     */
    private String getName(int position) {
        File file = new File(mListFromDb_final.get(position).getName());
        String nameWithoutExt = HDMXPlayerFIleUtilHelper.stripExtension(file.getName());
        return nameWithoutExt;
    }



    /**
     * A single video still goes through the send-multiple intent, as a one-item list.
     */
    private void shareVideo(int position) {
        ArrayList<String> mList = new ArrayList<>();
        String path = getVideoPath(position);
        mList.add(path);
        openShareIntent(mList);
    }


    private String getVideoPath(int position) {
        return mListFromDb_final.get(position).getVideo_path();
    }

    /**
     * Asks whether to delete the video at videoPath. On confirm the path is read back through
     * Uri.parse, which keeps a plain path without a scheme as the URI path. An existing file that
     * deletes successfully triggers the delayed reload, while a failure is only printed. Cancel
     * shows a toast.
     */
    private void openRenameFileDialog(int position,String videoPath) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to delete this video?");
        builder.setTitle("Delete File");

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Uri fileUri = Uri.parse(videoPath);

                File fDelete = new File(fileUri.getPath());
                if (fDelete.exists()) {
                    if (fDelete.delete()) {
                        System.out.println("file Deleted :" + fileUri.getPath());
                        updateUiWithHandler();

                    } else {
                        System.out.println("file not Deleted :" + fileUri.getPath());

                    }
                }

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(HDMXPlayerAllVideoList.this, "Cancel", Toast.LENGTH_SHORT).show();

            }
        });

        //Create and show the dialog
        builder.create().show();

    }


    /**
     * Renames the row's file unless the new name is blank or matches, ignoring case, the current
     * name without its extension; for "clip.mp4", a new name "Clip" is skipped.
     */
    public void renameFile(String name, int position) {
        //  path of file
        String mPathFileOfExternalFile = mListFromDb_final.get(position).getVideo_path();
        String currentProcessedName = mListFromDb_final.get(position).getName();
        // trim makes a name of only spaces count as blank.
        if (name.trim().length() != 0) {

            //  skip renaming when the name is unchanged
            if (!name.equalsIgnoreCase(HDMXPlayerFIleUtilHelper.stripExtension(new File(currentProcessedName).getName())))

                checkForSdcardFile(mPathFileOfExternalFile, name);
        }

    }


    /**
     * Takes the SAF route when the path's storage segment equals the SD card name, and a direct
     * File rename otherwise.
     */
    private void checkForSdcardFile(String path, String name) {

        String mExternalOrNOt = getFileParent(path);
        // check  parent name match to sd card
        if (mExternalOrNOt.equalsIgnoreCase(mSdCardName)) {
            renameExternalFile(path, name);
        } else {
            renameInternalFile(path, name);
        }

    }

    /**
     * Stores both arguments in fields first, so the rename can resume after the picker.
     */
    private void renameExternalFile(String mPathOfRenameFileExternal, String mNewNameOfExternalFile) {
        //  from here declared global variable can hold the value of external file
        this.mPathOfRenameFileExternal = mPathOfRenameFileExternal;
        this.mNewNameOfExternalFile = mNewNameOfExternalFile;
        // check for persisted  SAF(storage access framework) for external file
        boolean isPermission = checkForPermission();
        if (isPermission) {
            // The saved tree URI is parsed and used as the root for locating the file.
            Uri mUri = Uri.parse(mSessionManager.getTreeUri());
            renameExternalFileAfterPermission(mUri, mPathOfRenameFileExternal, mNewNameOfExternalFile);
        } else {
            isForRenameFile = true;
            promoteForSAFDialog();
        }

    }

    private void promoteForSAFDialog() {
        showSelectPathDialog();
    }

    /**
     * Only the first persisted permission is compared with the stored tree URI.
     */
    private boolean checkForPermission() {
        List<UriPermission> mUriPermission = getContentResolver().getPersistedUriPermissions();
        if (mUriPermission.size() > 0) {
            boolean isPermission = itHasHasProperStoreUri(mUriPermission);
            return isPermission;
        } else {
            return false;
        }

    }

    /**
     * "/m/a.b.mkv" with name "new" targets "/m/new.mkv" in the same folder; mRenameTo is set only
     * when the file exists.
     */
    private boolean renameVideoFile(String path, String name) {

        String[] split = path.split("\\.");
        String ext = split[(split.length - 1)];
        String mPreparedPath = name + "." + ext;
        File mRenamingFile = new File(path);
        if (mRenamingFile.exists()) {
            mRenameTo = new File(mRenamingFile.getParent(), mPreparedPath);
        }
        return mRenamingFile.renameTo(mRenameTo);
    }

    /**
     * On success it scans the new path and schedules the delayed reload; on failure it shows a
     * snackbar.
     */
    private void renameInternalFile(String path, String name) {
        boolean rename = renameVideoFile(path, name);
        if (rename) {
            mUtilHelper.scanFile(mRenameTo.getAbsolutePath(), HDMXPlayerAllVideoList.this);
            mProgressBar.setVisibility(View.VISIBLE);
            updateUiWithHandler();

        } else {
            HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerAllVideoList.this, mRecyclerView, "Some error occurs");
        }

    }


    /**
     * Element order is name, location, date, size, which is the order bindDialogViewAndData reads
     * by index; getFileDetailFromAction builds its array in the same order.
     */
    private String[] getFileDetail(int position) {
        String mFileName = new File(mListFromDb_final.get(position).getName()).getName();
        String mFileLocation = getFileLocation(mListFromDb_final.get(position).getVideo_path());
        String mFileDate = getFileDate(mListFromDb_final.get(position).getVideo_path());
        String mFileSize = getFileSize(mListFromDb_final.get(position).getVideo_path());
        String[] mFileDetail = {mFileName, mFileLocation, mFileDate, mFileSize};
        return mFileDetail;

    }

    /**
     * Date-only format in the default locale; a missing file has lastModified 0, which formats as
     * the epoch date.
     */
    private String getFileDate(String path) {
        String date = DateFormat.getDateInstance().format(new Date(new File(path).lastModified()));
        return date;
    }

    private String getFileLocation(String path) {
        String location = new File(path).getAbsolutePath();
        return location;

    }

    /**
     * Formatter.formatFileSize turns the byte count into a short string with units; a missing file
     * has length 0.
     */
    private String getFileSize(String path) {
        File file = new File(path);
        long mFileSize = file.length();
        String size = String.valueOf(Formatter.formatFileSize(this, mFileSize));
        return size;
    }

    /**
     * The positive button hides first and only then closes action mode, because closeActionMode
     * clears the selection that hideMultipleVideo reads. The negative button resets mIsSingle so a
     * later toolbar hide uses the selection.
     */
    public void openConfirmHideDialog(int position) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerAllVideoList.this);
            builder.setTitle(R.string.lock_conform);
            builder.setMessage(R.string.lock_conform_desc);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideMultipleVideo(position);
                    closeActionMode();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    mConformHideDialog.dismiss();
                    mIsSingle = false;
                    closeActionMode();

                }
            });
            //Create and show the dialog
            mConformHideDialog = builder.create();
            mConformHideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerAllVideoList.this, getString(R.string.some_error));
        }
    }


    /**
     * Same parking pattern as fromSdCard, but for hides; here the hint dialog is shown without
     * checking whether one is already open.
     */
    private void hideFromSdCardCheckPermission(ArrayList<HDMXPlayerDbModel> mList_selected) {
        // need to create absolute url file then check for change file name
        List<UriPermission> mUriPermission = getContentResolver().getPersistedUriPermissions();
        if (mUriPermission.size() <= 0) {
            isForHideFile = true;
            mList_selectedExter = new ArrayList<>(mList_selected);
            showSelectPathDialog();
        } else {
            if (itHasHasProperStoreUri(mUriPermission)) {
                hideMultipleVideoExternal(mList_selected, mUriPermission.get(0).getUri());
            }
        }
    }

    //multiple hide for  external storage
    private void hideMultipleVideoExternal(ArrayList<HDMXPlayerDbModel> mList_selected, Uri treeUri) {
        // Resolves each file from the tree root separately, skipping the first three path segments
        // as renameExternalFileAfterPermission does. Files that cannot be found are skipped; found
        // ones are recorded in mList_hide before the rename.
        for (int i = 0; i < mList_selected.size(); i++) {
            DocumentFile documentFile = DocumentFile.fromTreeUri(HDMXPlayerAllVideoList.this, treeUri);
            File fileSelected = new File(mList_selected.get(i).getVideo_path());
            // The stored duration goes through String and Integer.parseInt; a value beyond int
            // range throws NumberFormatException.
            int duration = Integer.parseInt(String.valueOf(mList_selected.get(i).getDuration()));
            String filePath = fileSelected.getPath();
            String[] details = filePath.split("\\/");
            for (int index = 3; index < details.length; index++) {
                if (documentFile != null) {
                    documentFile = documentFile.findFile(details[index]);
                }
            }
            if (documentFile != null) {
                mList_hide.add(mList_selected.get(i));
                hideFileSdCardFinal(fileSelected, documentFile, mList_selected.get(i).getVideo_path(), duration);
            }
        }

    }

    /**
     * Renames through SAF to "." plus the current name in the same folder;
     * "/storage/ABCD-1234/Movies/a.mp4" becomes ".a.mp4". On success the old path is scanned, an
     * entry is appended to the session's private list, and the whole list is reloaded in
     * title-ascending order right away, once per file.
     */
    private void hideFileSdCardFinal(File mHidefile, DocumentFile documentFile, String path, int duration) {

        File file = mHidefile;

        String mFilePath = file.getParent();

        String mCurrentName = file.getName();

        mHideFilePath = new File(mFilePath, "." + mCurrentName).getPath();

        String mHideFileName = mHideFilePath.substring(mHideFilePath.lastIndexOf("/") + 1);

        if (documentFile.renameTo(mHideFileName)) {

            mUtilHelper.scanFile(path, HDMXPlayerAllVideoList.this);

            HDMXPlayerDbModel dbModel = new HDMXPlayerDbModel();
            dbModel.setDuration(duration);
            dbModel.setVideo_path(mHideFilePath);
            dbModel.setName(new File(mHideFilePath).getName());
            mList_private.clear();
            mList_private = mSessionManager.getPrivateDataList();
            mList_private.add(dbModel);
            mSessionManager.setPrivateDataList(mList_private);

            getVideo("title", "ASC");
            dbProcess();
            populateRecyclerView();
            mListAdapter.notifyDataSetChanged();

            HDMXPlayerUtilHelper.showSnackBar(this, mTv_tbSelected, "Video is locked");

        }
    }

    /**
     * Renames the file in place to a dot-prefixed name and stores the new path in mHideFilePath.
     * For a missing file the target stays null, which File.renameTo rejects with a
     * NullPointerException that hideMultipleVideo catches.
     */
    public boolean hideFile(File file) {
        File to = null;
        if (file.exists()) {
            String mFilePath = file.getParent();
            String mCurrentName = file.getName();
            to = new File(mFilePath, "." + mCurrentName);
            mHideFilePath = to.getPath();
        }
        return file.renameTo(to);
    }

    /**
     * Handles items from both popup menus: select enters action mode, while share and properties
     * work on mList_selected. Other ids return false, so the click is not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_list_select:

                showActionMode();
                return true;
            case R.id.action_list_action_share:
                shareMultipleVideo();

                return true;
            case R.id.action_list_action_properties:
                getFileDetailFromAction();
                return true;
            default:
                return false;
        }
    }

    /**
     * Exceptions from building URIs or starting the share intent end in a generic toast.
     */
    private void shareMultipleVideo() {
        try {
            ArrayList<String> mList = getList();
            if (mList != null)
                openShareIntent(mList);
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerAllVideoList.this, getString(R.string.some_error));
        }

    }

    /**
     * Builds content URIs with FileProvider, using the package name as the authority, which must
     * match a provider declared with that authority; getUriForFile throws IllegalArgumentException
     * for a path outside its configured roots.
     */
    private void openShareIntent(ArrayList<String> mList) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("video/*");
        ArrayList<Uri> mListUri = new ArrayList<Uri>();
        for (String mpath : mList) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName(), new File(mpath));
            mListUri.add(uri);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mListUri);
        startActivity(shareIntent);
    }

    /**
     * Returns the reused mShareList field filled with the selected paths; it is empty, not null,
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
     * One selected file shows the full single-file details; two or more show the count and the
     * summed byte size, so files of 10, 20 and 5 MB give "3" and a formatted total of 35 MB. Only
     * NumberFormatException is caught here.
     */
    private void getFileDetailFromAction() {
        try {
            if (mList_selected != null && !mList_selected.isEmpty()) {
                // Fewer than two means exactly one here, since an empty selection was ruled out
                // above.
                if (mList_selected.size() < 2) {
                    int index = 0;
                    String mFileName = new File(mList_selected.get(index).getName()).getName();
                    String mFileSize = getFileSize(mList_selected.get(index).getVideo_path());
                    String mFileLocation = getFileLocation(mList_selected.get(index).getVideo_path());
                    String mFileDate = getFileDate(mList_selected.get(index).getVideo_path());
                    String[] detail = {mFileName, mFileLocation, mFileDate, mFileSize};
                    openPropertiesDialog(detail);
                } else {
                    long totalSize = 0;
                    for (int position = 0; position < mList_selected.size(); position++) {
                        long size = new File(mList_selected.get(position).getVideo_path()).length();
                        totalSize += size;
                    }
                    String[] detailMultiFile = {String.valueOf(mList_selected.size()), String.valueOf(Formatter.formatFileSize(this, totalSize))};
                    openPropertiesDialogForMultipleFile(detailMultiFile);
                }
            } else {
                HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerAllVideoList.this, mRecyclerView, "No Video Selected");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerAllVideoList.this, getString(R.string.some_error));
        }

    }

    /**
     * Builds the dialog for the count and total size of several selected files.
     */
    private void openPropertiesDialogForMultipleFile(String[] details) {
        bindDialogViewAndDataMultipleFile(details);
        AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerAllVideoList.this);

        // The shared dialog view may still sit in an earlier dialog's container; it is removed
        // first because a View can have only one parent, and setView would fail otherwise.
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
        }
        builder.setView(mDialogView);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPropertiesDialogMulti.dismiss();
            }
        });
        mPropertiesDialogMulti = builder.create();
        mPropertiesDialogMulti.show();
    }

    /**
     * details holds the count, then the formatted size.
     */
    private void bindDialogViewAndDataMultipleFile(String[] details) {
        mLlPropSingleFile.setVisibility(View.GONE);
        mLlPropMultFile.setVisibility(View.VISIBLE);
        mTvTitle_prop_dialogMulti.setText(R.string.prop_multi_dialog);
        mTvContain_prop_dialogMulti.setText(details[0]);
        mTvSize_prop_dialogMulti.setText(details[1]);
    }

    /**
     * Shows the single-file properties dialog, detaching the reused view in the same way as the
     * multi-file dialog does.
     */
    private void openPropertiesDialog(String[] details) {
        try {
            bindDialogViewAndData(details);
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerAllVideoList.this);

            if (mDialogView.getParent() != null) {
                ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
            }
            builder.setView(mDialogView);

            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPropertiesDial.dismiss();
                }
            });
            mPropertiesDial = builder.create();
            mPropertiesDial.show();
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(HDMXPlayerAllVideoList.this, getString(R.string.some_error));
        }
    }

    /**
     * Shows the single-file block; the name goes into both the title and the name row.
     */
    private void bindDialogViewAndData(String[] details) {
        //set the custom dialog component - text, image and button

        mLlPropSingleFile.setVisibility(View.VISIBLE);
        mLlPropMultFile.setVisibility(View.GONE);
        mTvFileType_prop_dialog.setText(R.string.file_type_prop);
        mFileName_prop_dialog.setText(details[0]);

        mTvName_prop.setText(details[0]);
        mTvLocation_prop_dialog.setText(details[1]);
        mTv_date_prop_dialog.setText(details[2]);
        mTvSize_prop_dialog.setText(details[3]);
    }

    /**
     * view must be the row's CheckBox. Checked adds the row's model and increments the counter;
     * unchecked removes the first equal element from the selection and decrements. Either way the
     * toolbar count is redrawn.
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
     * Zero uses a string resource; otherwise MessageFormat inserts the count with locale digit
     * grouping, so 1234 becomes "1,234" in English locales.
     */
    public void updateCounter(int counter) {
        if (counter == 0) {
            mTv_tbSelected.setText(R.string.zero_item);

        } else {
            mTv_tbSelected.setText(MessageFormat.format("{0}  items selected", counter));
        }

    }


    /**
     * Walks from the tree root to the file as the other SAF helpers do. On a successful delete it
     * scans the path, removes the selection from the adapter, refreshes the lookup copy and shows
     * the selection size in the snackbar. A path that cannot be resolved does nothing.
     */
    public void deleteFileFromSd(Context context, Uri treeUri, String path) {
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
        File fileSelected = new File(path);
        String filePath = fileSelected.getPath();
        String[] details = filePath.split("\\/");
        for (int index = 3; index < details.length; index++) {
            if (documentFile != null) {
                documentFile = documentFile.findFile(details[index]);
            }
        }
        if (documentFile != null && documentFile.delete()) {
            mUtilHelper.scanFile(path, HDMXPlayerAllVideoList.this);
            mListAdapter.updateAdapter(mList_selected);
            adList(mListFromDb_final);
            HDMXPlayerUtilHelper.showSnackBar(HDMXPlayerAllVideoList.this, mRecyclerView, mList_selected.size() + " video is Deleted");
        }
    }

    /**
     * Saves the tree URI string for later comparison and takes persistable read and write
     * permission, so getPersistedUriPermissions lists it after restarts. The caller has already
     * checked that getData is not null.
     */
    private void saveTreeUri(Intent resultData) {
        Uri triUri = resultData.getData();
        mSessionManager.setTreeUri(triUri.toString());
        getContentResolver().takePersistableUriPermission(triUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Compares only the first persisted permission with the stored tree URI string; the list must
     * not be empty, which both callers check before calling.
     */
    public boolean itHasHasProperStoreUri(List<UriPermission> list) {
        return list.get(0).getUri().toString().equals(mSessionManager.getTreeUri());
    }

    /**
     * Shows a generic error toast.
     */
    public void showErrorToast() {
        HDMXPlayerUtilHelper.showToast(this, "Some error occurs");
    }


}
