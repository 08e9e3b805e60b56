package com.lorsatix.keeplink_bookmark_manager.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The coloured label at the start of a category row; its colour comes from the layout.
 */
public class LabelView extends View {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
