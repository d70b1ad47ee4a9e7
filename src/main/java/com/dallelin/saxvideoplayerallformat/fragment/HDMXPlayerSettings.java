package com.dallelin.saxvideoplayerallformat.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerMyAppClass;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

/**
 * Settings screen with four fixed rows. Each row opens a dialog that saves one preference through
 * the session manager.
 */
public class HDMXPlayerSettings extends Fragment {

    /**
     * Row order is relied on: the click handler dispatches on positions 0 to 3 in this order.
     */
    private String[] settingList = {"Resume Video", "Video Orientation", "Remember Brightness", "Auto Play Next Video"};
    /**
     * The array index is the stored choice: 0 is "resume", 1 is "start" and 2 is "Ask". This must
     * match getCheckedItem and openDialog.
     */
    private CharSequence[] values = {" Yes", " NO ", " Ask Me First"};
    private String mRadio_selected;
    public int selected_item;
    public HDMXPlayerSessionManager mManager;
    public ListView mListView;
    private HDMXPlayerMyAppClass myAppClass;
    private LinearLayout mLlAdContainer;
    public AlertDialog alertDialog;
    public AlertDialog mDialogOrientation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Order matters: the list view and manager must exist before the adapter, the stored value
        // and the listener use them. Any exception is logged and toasted, yet the view is still
        // returned, so the screen may be only partly set up.
        try {
            initViews(view);
            initObject();
            getClickOfView();
            initListView();
            getSharedValue();
            getClickFromListView();
        } catch (Exception ignored) {
            ignored.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getActivity(), "Some Error Occurs");
        }
        return view;
    }

    private void initListView() {
        // When detached, no adapter is set and the list stays empty.
        if (getActivity() != null) {
            ArrayAdapter mListAdp = new ArrayAdapter<>(getActivity(), R.layout.hdmxplayerlist_item, settingList);
            mListView.setAdapter(mListAdp);
        }
    }

    /**
     * Loads the stored resume choice so the Resume dialog opens with it already checked.
     */
    private void getSharedValue() {
        mRadio_selected = mManager.getDefault();
        getCheckedItem();
    }

    /**
     * Maps the stored string to a radio index, ignoring case. An unknown value leaves
     * selected_item unchanged, and a null value throws here and is caught in onCreateView.
     */
    private void getCheckedItem() {
        if (mRadio_selected.equalsIgnoreCase("start")) {
            selected_item = 1;
        } else if (mRadio_selected.equalsIgnoreCase("Ask")) {
            selected_item = 2;
        } else if (mRadio_selected.equalsIgnoreCase("resume")) {
            selected_item = 0;
        }
    }

    private void initObject() {
        mManager = new HDMXPlayerSessionManager(getActivity());
    }

    private void getClickOfView() {
    }

    /**
     * Positions follow settingList order.
     */
    private void getClickFromListView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    openDialog(view);
                } else if (i == 1) {
                    openOrientationDialog();
                } else if (i == 2) {
                    OpenRememberBrightness();
                } else if (i == 3) {
                    openAutoPlayNext();
                }
            }
        });
    }

    /**
     * Yes/No dialog whose message shows the current value. Either button saves and confirms, while
     * dismissing with back leaves the setting as it was.
     */
    public void openAutoPlayNext() {
        if (getActivity() != null) {
            AlertDialog.Builder mAlert = new AlertDialog.Builder(getActivity());
            mAlert.setTitle(R.string.auto_play);
            if (mManager.getIsPlayNext()) {
                mAlert.setMessage(R.string.cur_set_y);
            } else {
                mAlert.setMessage(R.string.cur_set_n);
            }
            mAlert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    mManager.setIsPlayNext(true);
                    showSnackBar();
                }
            });
            mAlert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    mManager.setIsPlayNext(false);
                    showSnackBar();
                }
            });
            mAlert.create().show();
        }
    }

    /**
     * Same Yes/No pattern for brightness. Errors while building the dialog are only logged.
     */
    public void OpenRememberBrightness() {
        try {
            if (getActivity() != null) {
                AlertDialog.Builder mAlert = new AlertDialog.Builder(getActivity());
                mAlert.setTitle("Remember Brightness of Video?");
                if (mManager.getIsRememberBrightness()) {
                    mAlert.setMessage("Current setting is YES");
                } else {
                    mAlert.setMessage("Current setting is NO");
                }
                mAlert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mManager.setIsRememberBrightness(true);
                        showSnackBar();
                    }
                });
                mAlert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mManager.setIsRememberBrightness(false);
                        showSnackBar();
                    }
                });
                mAlert.create().show();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void openOrientationDialog() {
        if (getActivity() != null) {
            View view = getLayoutInflater().inflate(R.layout.hdmxplayerorientation_dialog, null);

            TextView mLandscape = view.findViewById(R.id.tv_orDialog_landscape);
            TextView mCurrent = view.findViewById(R.id.tv_orDialog_current);
            TextView mAutomatic = view.findViewById(R.id.tv_orDialog_automatic);

            mAutomatic.setText(R.string.or_auto);
            mLandscape.setText(R.string.or_land);

            // Only an exact, case-sensitive "landscape" selects the first text. Any other stored
            // value gets the second.
            if (mManager.getOrientation().equals("landscape")) {
                mCurrent.setText(R.string.land_ori);
            } else {
                mCurrent.setText(R.string.land_or);
            }

            AlertDialog.Builder mAlert = new AlertDialog.Builder(getActivity());
            mAlert.setView(view);

            mLandscape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mManager.setOrientation("landscape");
                    mDialogOrientation.dismiss();
                    HDMXPlayerUtilHelper.showSnackBar(getActivity(), mListView, getString(R.string.landscape_or_selected));
                }
            });

            mAutomatic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mManager.setOrientation("automatic");
                    mDialogOrientation.dismiss();
                    HDMXPlayerUtilHelper.showSnackBar(getActivity(), mListView, getString(R.string.automatic_or_selected));

                }
            });

            // The click listeners dismiss through this field. It is assigned before show(), so it
            // is set by the time a click can arrive.
            mDialogOrientation = mAlert.create();

            mDialogOrientation.show();
        }

    }


    /**
     * Tapping an item saves it and closes at once, with no OK button. selected_item is updated so
     * the next open pre-checks the new choice.
     */
    public void openDialog(View v) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            dialog.setTitle("Resume");
            dialog.setSingleChoiceItems(values, selected_item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        mManager.setDefault("resume");
                        selected_item = 0;
                    } else if (i == 1) {
                        mManager.setDefault("start");
                        selected_item = 1;
                    } else if (i == 2) {
                        mManager.setDefault("Ask");
                        selected_item = 2;
                    }
                    // alertDialog is assigned before show(), so it is non-null here.
                    alertDialog.dismiss();
                }
            });
            alertDialog = dialog.create();
            alertDialog.show();
        } catch (Exception ignored) {
            ignored.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getActivity(), "Some Error Occurs");
        }
    }

    private void initViews(View view) {
        mListView = view.findViewById(R.id.lv_setting);
    }

    /**
     * The snackbar is anchored to the list view.
     */
    public void showSnackBar() {
        HDMXPlayerUtilHelper.showSnackBar(getActivity(), mListView, getString(R.string.sett_saved));
    }


}
