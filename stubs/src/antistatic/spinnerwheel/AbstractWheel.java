/*
 * Stand-in for android-spinnerwheel (not served by any registry): a wheel that shows its current
 * item between its neighbours, moves one item per item height dragged (or per tap on a
 * neighbour), wraps around when cyclic and tells its scrolling listeners when a move starts and
 * ends.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends LinearLayout {
    private static final int VISIBLE_ITEMS = 3;
    private NumericWheelAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private final List<OnWheelScrollListener> mListeners = new ArrayList<OnWheelScrollListener>();
    private float mLastY;
    private float mDragged;
    private boolean mScrolling;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** The current item is kept as it is, even past the new adapter's end, until it is set. */
    public void setViewAdapter(NumericWheelAdapter adapter) {
        mAdapter = adapter;
        rebuild();
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count > 0) {
            mCurrentItem = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        }
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        rebuild();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter == null) return;
        int count = mAdapter.getItemsCount();
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = mCyclic && count > 0 ? ((mCurrentItem + i) % count + count) % count : mCurrentItem + i;
            View item = mAdapter.getItem(index, this);
            if (index < 0 || index >= count) item.setVisibility(INVISIBLE);
            item.setAlpha(i == 0 ? 1f : 0.4f);
            addView(item);
        }
    }

    private void moveBy(int steps) {
        setCurrentItem(mCurrentItem + steps);
    }

    private int itemHeight() {
        View center = getChildAt(VISIBLE_ITEMS / 2);
        return center == null || center.getHeight() == 0 ? (int) (40 * getResources().getDisplayMetrics().density)
                : center.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragged = 0;
                for (OnWheelScrollListener l : mListeners) l.onScrollingStarted(this);
                mScrolling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragged += event.getY() - mLastY;
                mLastY = event.getY();
                int step = itemHeight();
                while (Math.abs(mDragged) >= step) {
                    moveBy(mDragged > 0 ? -1 : 1);
                    mDragged += mDragged > 0 ? -step : step;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && mDragged == 0 && getHeight() > 0) {
                    float third = getHeight() / (float) VISIBLE_ITEMS;
                    if (event.getY() < third) moveBy(-1);
                    else if (event.getY() > 2 * third) moveBy(1);
                }
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener l : mListeners) l.onScrollingFinished(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
