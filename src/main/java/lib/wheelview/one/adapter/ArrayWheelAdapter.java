/*
 * Backs a WheelView's list. It holds a List of entries, builds one WheelItem row per shown
 * position, and takes each row's text from setData, which subclasses override; TimePickWheelView's
 * override shifts months by one.
 */
package lib.wheelview.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.wheelview.one.widget.WheelItem;

/**
 * The rows of a WheelView: one WheelItem per entry, showing setData(entry).
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> mList = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        // A null list becomes an empty one so getCount and getItem keep working. The given list is
        // kept as it is, not copied.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one; only WheelItem rows are ever created
        // here, which the cast below depends on.
        if (convertView == null) {
            convertView = new WheelItem(mContext);
        }
        ((WheelItem) convertView).setText(setData(getItem(position)));
        return convertView;
    }

    /** The text of an entry's row. */
    public String setData(T item) {
        // The default text is String.valueOf, which gives "null" for a null entry.
        return String.valueOf(item);
    }
}
