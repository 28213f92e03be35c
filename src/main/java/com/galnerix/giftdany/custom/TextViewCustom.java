package com.galnerix.giftdany.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, as layouts inflate it.
 */
public class TextViewCustom extends AppCompatTextView {
    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
