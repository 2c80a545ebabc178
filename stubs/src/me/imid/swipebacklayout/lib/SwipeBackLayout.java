/*
 * Stand-in for SwipeBackLayout (not served by any registry): wraps an activity's content; a drag
 * that starts at a tracked edge moves the content with the finger, and a release past the
 * threshold finishes the activity, otherwise the content slides back.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_BOTTOM = 1 << 3;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private int mEdges = EDGE_LEFT;
    private float mThreshold = 0.3f;
    private int mEdgeSize;
    private int mScrimColor = 0x99000000;
    private Activity mActivity;
    private View mContent;
    private int mDragEdge;
    private boolean mDragging;
    private float mDownX, mDownY;

    public SwipeBackLayout(Context context) {
        super(context);
        setEdgeSize(20);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdges = edgeFlags;
    }

    public void setScrollThresHold(float threshold) {
        mThreshold = threshold;
    }

    public void setScrimColor(int color) {
        mScrimColor = color;
        invalidate();
    }

    /** The edge size is given in dp. */
    public void setEdgeSize(int size) {
        mEdgeSize = (int) (size * getResources().getDisplayMetrics().density);
    }

    /** Moves the activity's content into this layout, which takes the window background. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContent = decor.getChildAt(0);
        decor.removeView(mContent);
        if (background != 0) mContent.setBackgroundResource(background);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addView(mContent);
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        mContent.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                finishActivity();
            }
        });
    }

    private void finishActivity() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mDragEdge = 0;
                if ((mEdges & EDGE_LEFT) != 0 && mDownX < mEdgeSize) mDragEdge = EDGE_LEFT;
                else if ((mEdges & EDGE_RIGHT) != 0 && mDownX > getWidth() - mEdgeSize) mDragEdge = EDGE_RIGHT;
                else if ((mEdges & EDGE_BOTTOM) != 0 && mDownY > getHeight() - mEdgeSize) mDragEdge = EDGE_BOTTOM;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                mDragging = mDragEdge != 0 && Math.abs(offset(ev)) > slop;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragEdge == 0) return false;
        float offset = offset(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                move(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float size = mDragEdge == EDGE_BOTTOM ? getHeight() : getWidth();
                if (Math.abs(offset) / size > mThreshold) {
                    finishActivity();
                } else {
                    move(0);
                }
                mDragEdge = 0;
                break;
        }
        return true;
    }

    /** The drag distance towards the inside of the screen, signed as the content moves. */
    private float offset(MotionEvent ev) {
        switch (mDragEdge) {
            case EDGE_LEFT:
                return Math.max(0, ev.getX() - mDownX);
            case EDGE_RIGHT:
                return Math.min(0, ev.getX() - mDownX);
            default:
                return Math.min(0, ev.getY() - mDownY);
        }
    }

    private void move(float offset) {
        if (mDragEdge == EDGE_BOTTOM) mContent.setTranslationY(offset);
        else mContent.setTranslationX(offset);
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float size = Math.max(1, getWidth());
        float shown = 1 - Math.abs(child.getTranslationX()) / size;
        if (child == mContent && child.getTranslationX() != 0) {
            int alpha = (int) (Color.alpha(mScrimColor) * shown);
            canvas.drawColor((alpha << 24) | (mScrimColor & 0xffffff));
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
