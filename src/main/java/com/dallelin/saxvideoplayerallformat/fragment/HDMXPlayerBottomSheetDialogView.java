/*
 * Shows a bottom sheet for one item and reports the chosen action back to the host activity. The
 * item's position and name arrive in the fragment arguments. The host must implement
 * BottomSheetListener; onAttach stores it, and each visible row sends its action string with the
 * stored position, then closes the sheet. In the inflated layout, the properties and rename rows
 * are hidden and the share row is relabelled as delete.
 */
package com.dallelin.saxvideoplayerallformat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

public class HDMXPlayerBottomSheetDialogView extends BottomSheetDialogFragment {

    private LinearLayout mLv_hide,mLv_rename,mLv_delete,mLv_properties;
    private String mNameOfVideo;
    private ImageView mImgDelete;
    private TextView mTvDelete,mTvName;
   public BottomSheetListener mListener;
  public  int mClickPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hdmxplayerbottom_sheet_layout,container,false);


        mLv_hide=view.findViewById(R.id.lv_hide_bottom_main);

        // Reads the arguments before the name text is set below, so mNameOfVideo is ready. Without
        // arguments the position stays 0 and the name stays null.
        getBundleData();


        mLv_rename=view.findViewById(R.id.lv_bottomSheet_rename);
        // This row uses the share id but is given the delete icon and text in changeOnView.
        mLv_delete=view.findViewById(R.id.lv_share_vList);
        mLv_properties=view.findViewById(R.id.lv_properties_main);
        mImgDelete=view.findViewById(R.id.img_delete_main_bottomView);
        mTvDelete=view.findViewById(R.id.tv_delete_main_bottomView);
        mTvName=view.findViewById(R.id.tv_bottomScreen_name);
        mLv_properties.setVisibility(View.GONE);

        changeOnView();

        mTvName.setText(mNameOfVideo);

        // Each handler calls the listener before dismiss(), so the host receives the action while
        // the sheet is still showing.
        mLv_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClicked("for_hide",mClickPosition);
                dismiss();
            }
        });

        mLv_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mListener.onClicked("rename_main",mClickPosition);
               dismiss();
            }
        });

        mLv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClicked("delete_main",mClickPosition);
                dismiss();
            }
        });



        return view;
    }

    private void changeOnView() {
        mImgDelete.setImageResource(R.drawable.ic_delete1);
        mTvDelete.setText(R.string.delete);
        mLv_rename.setVisibility(View.GONE);
    }

    private void getBundleData() {
        try{
            Bundle bundle = getArguments();
            if(bundle!=null){
                mClickPosition=bundle.getInt("pos");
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
            // The cast fails when the host does not implement BottomSheetListener; the rethrown
            // exception names the host in its message.
            mListener=(BottomSheetListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()+
                    "must implement BottomSheetListener");
        }

    }
}
