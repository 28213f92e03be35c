package com.galnerix.giftdany.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field, as layouts inflate it.
 */
public class EditTextCustom extends AppCompatEditText {
    public EditTextCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
