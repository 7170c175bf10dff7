// Stands in for DanMuParentView of the danmaku view library (com.anbetter.danmuku), which is not
// served: the panel that holds a DanMuView.
package com.anbetter.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DanMuParentView extends FrameLayout {
    public DanMuParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
