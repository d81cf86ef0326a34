/*
 * Renders each wheel item as a WheelTextView holding getItemText's string, which is String.valueOf
 * unless a subclass overrides it.
 */
package lib.wheelview.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import lib.wheelview.one.widget.WheelTextView;

/**
 * Rows that show one line of text an item, the text given by getItemText.
 */
public class SimpleWheelAdapter<T> extends BaseWheelAdapter<T> {

    public SimpleWheelAdapter(Context context) {
        super(context);
    }

    public String getItemText(T t) {
        return String.valueOf(t);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only when it is a WheelTextView; anything else is replaced
        // by a new one.
        WheelTextView textView = convertView instanceof WheelTextView ? (WheelTextView) convertView : new WheelTextView(mContext);
        textView.setText(getItemText(getItem(position)));
        return textView;
    }
}
