// Stands in for DanMuModel of the danmaku view library (com.anbetter.danmuku), which is not served.
package com.anbetter.danmuku.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * One danmu. Laid out left to right: the avatar, textMarginLeft, the text, textBackgroundPaddingRight.
 * The background starts textBackgroundMarginLeft left of the text (so it can take in the avatar) and
 * spans the full height, which is the text's plus textBackgroundPaddingTop/Bottom (or the avatar's,
 * if taller). marginLeft is the gap kept after the danmu before it in the same row.
 */
public class DanMuModel {
    public Bitmap avatar;
    public boolean avatarStrokes;
    public int avatarWidth;
    public int avatarHeight;
    public int textSize;
    public int textColor = Color.WHITE;
    public CharSequence text = "";
    public int textMarginLeft;
    public Drawable textBackground;
    public int textBackgroundMarginLeft;
    public int textBackgroundPaddingTop;
    public int textBackgroundPaddingBottom;
    public int textBackgroundPaddingRight;
    public int marginLeft;

    private int displayType;
    private int priority;
    private boolean touchEnabled;
    private boolean moving = true;
    private OnTouchCallBackListener onTouchCallBackListener;

    private float x;
    private float y;
    private int width;
    private int height;
    private float avatarLeft;
    private float textLeft;
    private float backgroundLeft;
    private Layout textLayout;
    private final RectF avatarRect = new RectF();

    public interface OnTouchCallBackListener {
        void callBack(DanMuModel model);
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void enableTouch(boolean enable) {
        touchEnabled = enable;
    }

    public void enableMoving(boolean enable) {
        moving = enable;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setOnTouchCallBackListener(OnTouchCallBackListener listener) {
        onTouchCallBackListener = listener;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Called by DanMuView when the danmu is added, after its fields are set. */
    public void measure() {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, textWidth)).build();
        float textOffset = (avatar != null ? avatarWidth : 0) + textMarginLeft;
        avatarLeft = textBackground != null ? Math.max(0, textBackgroundMarginLeft - textOffset) : 0;
        textLeft = avatarLeft + textOffset;
        backgroundLeft = textLeft - textBackgroundMarginLeft;
        width = (int) Math.ceil(textLeft + textWidth + textBackgroundPaddingRight);
        height = Math.max(avatar != null ? avatarHeight : 0,
                textLayout.getHeight() + textBackgroundPaddingTop + textBackgroundPaddingBottom);
    }

    public void place(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas) {
        if (textBackground != null) {
            textBackground.setBounds(Math.round(x + backgroundLeft), Math.round(y), Math.round(x + width),
                    Math.round(y + height));
            textBackground.draw(canvas);
        }
        if (avatar != null) {
            float top = y + (height - avatarHeight) / 2f;
            avatarRect.set(x + avatarLeft, top, x + avatarLeft + avatarWidth, top + avatarHeight);
            canvas.drawBitmap(avatar, null, avatarRect, null);
        }
        canvas.save();
        canvas.translate(x + textLeft, y + (height - textLayout.getHeight()) / 2f);
        textLayout.draw(canvas);
        canvas.restore();
    }

    /** Hands the danmu to its touch callback if it takes touches at (px, py). */
    public boolean touch(float px, float py) {
        if (!touchEnabled || onTouchCallBackListener == null
                || px < x || px >= x + width || py < y || py >= y + height) {
            return false;
        }
        onTouchCallBackListener.callBack(this);
        return true;
    }
}
