/*
 * Stand-in for android-spinnerwheel (not served by any registry): the numbers min..max as wheel
 * items, each inflated from the item layout with its number in the item text view.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NumericWheelAdapter {
    private final Context mContext;
    private final int mMin;
    private final int mMax;
    private int mItemResource;
    private int mItemTextResource;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        mContext = context;
        mMin = minValue;
        mMax = maxValue;
    }

    public void setItemResource(int itemResource) {
        mItemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        mItemTextResource = itemTextResource;
    }

    public int getItemsCount() {
        return mMax - mMin + 1;
    }

    public View getItem(int index, ViewGroup parent) {
        View view = mItemResource == 0 ? new TextView(mContext)
                : LayoutInflater.from(mContext).inflate(mItemResource, parent, false);
        TextView text = (TextView) (mItemTextResource == 0 ? view : view.findViewById(mItemTextResource));
        text.setText(String.valueOf(mMin + index));
        return view;
    }
}
