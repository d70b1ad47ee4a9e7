/*
 * Shows a bottom sheet for one video in one of two modes, chosen by the "FROM" argument. A
 * "private" panel offers unlock, delete and properties rows, and a "video_list" panel offers hide,
 * properties, rename and share rows. Both panels live in the same inflated layout; the chosen one
 * is made visible and the other is hidden. Each row sends its action string and the clicked
 * position to the host activity, which must implement BottomSheetListener, and then dismisses the
 * sheet.
 */
package com.dallelin.saxvideoplayerallformat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

import java.io.File;

public class HDMXPlayerBottomSheetDialogViewForVideoList extends BottomSheetDialogFragment {

  public BottomSheetListener mListener;
  public int position;
  LinearLayout mLvRenameFile,mLvShare,mLv_Private,mLv_nonPrivate,mLv_hide,mLv_properties,mLv_propertiesPrivate,
          mLv_unlockPrivate,mLv_deletePrivate;
  private TextView mTvName;
  private String mNameOfVideo;
  private String mFileName;

  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hdmxplayerbottom_sheet_layout,container,false);

        // The two panel containers must be bound before getDataFromBundle, because the open
        // methods toggle their visibility.
        layoutBinding(view);

        getDataFromBundle(view);

        // Runs after getDataFromBundle and reads "click_position" again, giving the same position.
        // It also reads "name_file" into mNameOfVideo.
        getBundleData();

        return view;
    }

    private void layoutBinding(View view) {

      mLv_Private=view.findViewById(R.id.lv_bottomSheet_vListPrivate);
      mLv_nonPrivate=view.findViewById(R.id.lv_bottomSheet_vList);

    }

    private void openNonPrivate(View view){

      mLv_Private.setVisibility(View.GONE);
      mLv_nonPrivate.setVisibility(View.VISIBLE);

      mLv_hide=view.findViewById(R.id.lv_hide_bottom_main);
      mLvRenameFile=view.findViewById(R.id.lv_bottomSheet_rename);
      mLvShare=view.findViewById(R.id.lv_share_vList);
      mLv_properties=view.findViewById(R.id.lv_properties_main);
      mTvName=view.findViewById(R.id.tv_bottomScreen_name);

      // Shows only the last path segment, so "/sdcard/Movies/clip.mp4" becomes "clip.mp4". A null
      // name makes the File constructor throw, which getDataFromBundle catches and reports with a
      // toast.
      mTvName.setText(new File(mFileName).getName());

      mLv_hide.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              mListener.onClicked("hide",position);
              dismiss();
          }
      });

      mLv_properties.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              mListener.onClicked("properties",position);
              dismiss();
          }
      });

      mLvRenameFile.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
             mListener.onClicked("rename_video_list",position);
             dismiss();
          }
      });

      mLvShare.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              mListener.onClicked("share_video",position);
              dismiss();
          }
      });
    }

    private void openPrivate(View view){
      mLv_Private.setVisibility(View.VISIBLE);
      mLv_nonPrivate.setVisibility(View.GONE);
      mLv_propertiesPrivate=view.findViewById(R.id.lv_propertiesPrivate);
      mLv_unlockPrivate=view.findViewById(R.id.lv_unLockPrivate);
      mLv_deletePrivate=view.findViewById(R.id.lv_deletePrivate);
      mTvName=view.findViewById(R.id.tv_bottomScreen_name);

      // Unlike the non-private panel, the stored name is shown whole, without trimming it to the
      // file name.
      mTvName.setText(mFileName);

      mLv_unlockPrivate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              mListener.onClicked("unlock_private",position);
              dismiss();
          }
      });

      mLv_deletePrivate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              mListener.onClicked("delete_private",position);
              dismiss();
          }
      });

      mLv_propertiesPrivate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              mListener.onClicked("properties_private",position);
              dismiss();
          }
      });

    }

    private void getDataFromBundle(View view) {
        try{
            Bundle bundle=getArguments();
            if(bundle!=null){

                // A missing "click_position" yields 0, and that value is what every row then
                // reports.
                position=bundle.getInt("click_position",0);

                mFileName=bundle.getString("name");

                // The mode match ignores case. Any other value, or none, opens neither panel, so
                // no row gets a click handler and the name text stays unset.
                String from=bundle.getString("FROM");
                if("private".equalsIgnoreCase(from)){
                    openPrivate(view);
                }
                else if("video_list".equalsIgnoreCase(from)){
                    openNonPrivate(view);
                }

            }

        }catch(Exception e){
            // Any exception from reading arguments or building a panel is logged and shown as a
            // toast instead of ending the sheet.
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getActivity(),"some error occurs");
        }
    }

    private void getBundleData() {
        try{
            Bundle bundle = getArguments();
            if(bundle!=null){
                position=bundle.getInt("click_position");
                mNameOfVideo=bundle.getString("name_file");
            }
        }catch(Exception e){
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getActivity(),"Some error occurs");
        }

    }

    public interface BottomSheetListener{

        void onClicked(String str, int pos);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // Runs before onCreateView, so mListener is set before any row handler can use it. A
            // host without BottomSheetListener fails here with a ClassCastException.
            mListener=(BottomSheetListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()+
                    "must implement BottomSheetListener");
        }

    }

}
