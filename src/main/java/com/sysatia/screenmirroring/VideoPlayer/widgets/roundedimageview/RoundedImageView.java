/*
 * An ImageView subclass with only the attribute constructor; it adds no drawing, so it draws
 * exactly as ImageView does.
 */
package com.sysatia.screenmirroring.VideoPlayer.widgets.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
