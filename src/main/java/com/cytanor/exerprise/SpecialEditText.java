/*
 * Edit text that calls an optional Refresher whenever a key event reaches it before the input
 * method sees it. It never consumes the event.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class SpecialEditText extends androidx.appcompat.widget.AppCompatEditText {
    public Refresher keyImeChangeListener;

    public SpecialEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event){
        if (this.keyImeChangeListener != null)
        {this.keyImeChangeListener.refresh();}
        // Returning false lets the input method and the view go on to handle the key as usual.
        return false;
    }

    public void setKeyImeChangeListener(Refresher listener){
        keyImeChangeListener = listener;
    }
}
