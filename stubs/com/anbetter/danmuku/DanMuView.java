// Stands in for DanMuView of the danmaku view library (com.anbetter.danmuku), which is not served.
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.anbetter.danmuku.model.DanMuModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs danmu from the right edge to the left at a fixed speed (each frame moves them by the time since
 * the last one), in rows as tall as each danmu. An added danmu waits until a row has room for it at
 * the right edge, and leaves once past the left edge. Frames run while the view is prepared, attached,
 * laid out and has danmu. They are posted with a delay rather than on the animation clock: Robolectric
 * runs animation callbacks back to back, and callers keep adding danmu forever, so its idle() would
 * never return.
 */
public class DanMuView extends View {
    public interface OnDanMuExistListener {
        void onDanMuExistChange(boolean hasDanMu);
    }

    private static final long FRAME_MS = 16;

    private final List<DanMuModel> waiting = new ArrayList<>();
    private final List<DanMuModel> shown = new ArrayList<>();
    private final float speedPxPerMs;
    private final Runnable frame = this::nextFrame;
    private boolean prepared;
    private boolean scheduled;
    private boolean exist;
    private long lastFrameTime;
    private OnDanMuExistListener onDanMuExistListener;

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        speedPxPerMs = 0.12f * getResources().getDisplayMetrics().density;
    }

    public void prepare() {
        prepared = true;
        schedule();
    }

    public void add(DanMuModel model) {
        model.measure();
        waiting.add(model);
        setExist(true);
        schedule();
    }

    /** Told true when danmu arrive while there were none, false when the last one has left. */
    public void setOnDanMuExistListener(OnDanMuExistListener listener) {
        onDanMuExistListener = listener;
    }

    private void setExist(boolean exist) {
        if (this.exist != exist) {
            this.exist = exist;
            if (onDanMuExistListener != null) {
                onDanMuExistListener.onDanMuExistChange(exist);
            }
        }
    }

    private void schedule() {
        if (prepared && !scheduled && isAttachedToWindow() && getWidth() > 0
                && !(waiting.isEmpty() && shown.isEmpty())) {
            scheduled = true;
            lastFrameTime = SystemClock.uptimeMillis();
            postDelayed(frame, FRAME_MS);
        }
    }

    private void nextFrame() {
        scheduled = false;
        float step = speedPxPerMs * (SystemClock.uptimeMillis() - lastFrameTime);
        for (Iterator<DanMuModel> it = shown.iterator(); it.hasNext(); ) {
            DanMuModel model = it.next();
            if (model.isMoving()) {
                model.place(model.getX() - step, model.getY());
            }
            if (model.getX() + model.getWidth() < 0) {
                it.remove();
            }
        }
        while (!waiting.isEmpty()) {
            DanMuModel model = waiting.get(0);
            int row = freeRow(model);
            if (row < 0) {
                break;
            }
            model.place(getWidth(), row * model.getHeight());
            shown.add(waiting.remove(0));
        }
        invalidate();
        if (waiting.isEmpty() && shown.isEmpty()) {
            setExist(false);
        }
        schedule();
    }

    private int freeRow(DanMuModel model) {
        int rows = Math.max(1, getHeight() / Math.max(1, model.getHeight()));
        for (int row = 0; row < rows; row++) {
            float top = row * model.getHeight();
            float bottom = top + model.getHeight();
            boolean free = true;
            for (DanMuModel other : shown) {
                if (other.getY() < bottom && other.getY() + other.getHeight() > top
                        && other.getX() + other.getWidth() + model.marginLeft > getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return row;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DanMuModel model : shown) {
            model.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).touch(event.getX(), event.getY())) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        scheduled = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        schedule();
    }
}
