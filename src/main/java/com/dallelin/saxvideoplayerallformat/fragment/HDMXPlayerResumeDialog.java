/*
 * Shows a dialog titled from the "video_title" argument, with start-over and resume choices and a
 * checkbox. Every click is forwarded to the host activity as the clicked View. The host must
 * implement both ResumeDialogListener and ResumeDialogListenerDismiss, and onAttach stores it
 * under both. The two choices close the dialog after reporting, and each closing also reports
 * "dismiss" through the second listener.
 */
package com.dallelin.saxvideoplayerallformat.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dallelin.saxvideoplayerallformat.R;

public class HDMXPlayerResumeDialog extends DialogFragment {

    private TextView mTv_title,mTv_strat_over,mTv_resume;
    private CheckBox mCb_default;

    public  ResumeDialogListener mDialogListener;
    private ResumeDialogListenerDismiss mDialogListenerDismiss;
    private String mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.hdmxplayerresume_dialog, container, false);
        // Views are bound before click handlers are set, because getClickOfView uses them.
        initView(view);

        getClickOfView();

        if(getArguments()!=null){
            mTitle=getArguments().getString("video_title");
            mTv_title.setText(mTitle);
        }

        return view;
    }



    private void getClickOfView() {
        mTv_strat_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both choices pass their own View to the same method, so the host must tell them
                // apart from the View it receives.
                mDialogListener.onClicked(view);
                dismiss();
            }
        });

        mTv_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogListener.onClicked(view);
                dismiss();
            }
        });

        // The checkbox reports its click but leaves the dialog open, so a choice can still follow.
        mCb_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogListener.onClicked(view);
            }
        });

    }

    public interface ResumeDialogListener{

        void onClicked(View view);

    }

    public interface ResumeDialogListenerDismiss{

        void onClicked(String str);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            mDialogListener=(ResumeDialogListener) context;
            // A host missing either interface fails the cast and gets a ClassCastException with
            // the host named in the message.
            mDialogListenerDismiss=(ResumeDialogListenerDismiss) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()+
                    "must implement BottomSheetListener");
        }

    }

    private void initView(View view) {
        mTv_title=view.findViewById(R.id.tv_title_resume_dialog);
        mTv_strat_over=view.findViewById(R.id.tv_start_resume_dialog);
        mTv_resume=view.findViewById(R.id.tv_res_resume_dialog);
        mCb_default=view.findViewById(R.id.cb_resume_dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mDialogListenerDismiss.onClicked("dismiss");
    }
}
