package com.dallelin.saxvideoplayerallformat.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * purpose : the pin field of the private folder; tells its listener once the whole pin is typed
 */
public class HDMXPlayerLockEditText extends AppCompatEditText {

    public static final int PIN_LENGTH = 4;
    private OnPinEnteredListener mListener;
    private boolean mIsError;

    public HDMXPlayerLockEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        mListener = listener;
    }

    // shows the whole field in red until the user types again
    public void setError(boolean isError) {
        mIsError = isError;
        setTextColor(isError ? Color.RED : Color.BLACK);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mIsError && lengthAfter > 0) {
            setError(false);
        }
        if (mListener != null && text.length() == PIN_LENGTH && lengthAfter > 0) {
            mListener.onPinEntered(text);
        }
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
