package lib.wheelview.one.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import lib.util.DisplayUtil;
import lib.wheelview.one.adapter.ArrayWheelAdapter;

/**
 * A scrolling wheel of wheelSize rows whose centred row is the selection: after a drag or fling it
 * settles on the nearest row and reports it. A joined wheel is refilled from the joined data map
 * with the entry stored under this wheel's selection.
 */
public class WheelView<T> extends ListView {

    private static final int TEXT_COLOR = 0xFF999999;

    private final int mRowHeight;
    private final Paint mLinePaint = new Paint();
    private int mWheelSize;
    private int mSelection = -1;
    private ArrayWheelAdapter<T> mAdapter;
    private OnWheelItemSelectedListener<T> mListener;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private WheelView mJoin;
    private Map<T, ? extends List<?>> mJoinDatas;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = DisplayUtil.dip2px(WheelItem.ROW_HEIGHT_DP, context);
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setWheelSize(3);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mAdapter != null && mAdapter.getCount() > 0) {
                    int position = centredPosition();
                    centre(position);
                    pick(position);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                refreshColors();
            }
        });
    }

    /** The number of rows shown; the padding above and below lets the first and last rows reach the centre. */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        int pad = wheelSize / 2 * mRowHeight;
        setPadding(0, pad, 0, pad);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mWheelSize * mRowHeight, MeasureSpec.EXACTLY));
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mAdapter = adapter;
        mSelection = -1;
        setAdapter(adapter);
    }

    /** Shows the list and selects its first entry. */
    public void setWheelData(List<T> data) {
        mAdapter.setList(data);
        mSelection = -1;
        setSelection(0);
    }

    /** Centres the row and reports it when it differs from the current selection. */
    @Override
    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            mSelection = -1;
            return;
        }
        position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        centre(position);
        pick(position);
    }

    /** Lays the row out on the centre line (the list's own padding is only taken up when measured). */
    private void centre(int position) {
        setSelectionFromTop(position, getPaddingTop() - getListPaddingTop());
    }

    /**
     * A row selected before the first layout is centred again here: only now, in the window, does
     * the list know whether it is in touch mode, which decides how it keeps the row.
     */
    @Override
    protected void layoutChildren() {
        if (getChildCount() == 0 && mSelection >= 0) {
            centre(mSelection);
        }
        super.layoutChildren();
    }

    public T getSelectionItem() {
        return mSelection < 0 ? null : mAdapter.getItem(mSelection);
    }

    public void join(WheelView wheelView) {
        mJoin = wheelView;
        refillJoined();
    }

    public void joinDatas(Map<T, ? extends List<?>> datas) {
        mJoinDatas = datas;
        refillJoined();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        setBackgroundColor(style.backgroundColor);
        refreshColors();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    private void pick(int position) {
        if (position == mSelection) {
            return;
        }
        mSelection = position;
        refreshColors();
        if (mListener != null) {
            mListener.onItemSelected(position, getSelectionItem());
        }
        refillJoined();
    }

    @SuppressWarnings("unchecked")
    private void refillJoined() {
        if (mJoin != null && mJoinDatas != null && mSelection >= 0) {
            mJoin.setWheelData(mJoinDatas.get(getSelectionItem()));
        }
    }

    /** The row nearest the centre line, as laid out now. */
    private int centredPosition() {
        View first = getChildAt(0);
        if (first == null) {
            return Math.max(mSelection, 0);
        }
        int position = getFirstVisiblePosition() + Math.round((getPaddingTop() - first.getTop()) / (float) mRowHeight);
        return Math.max(0, Math.min(position, mAdapter.getCount() - 1));
    }

    private void refreshColors() {
        int centred = centredPosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getFirstVisiblePosition() + i == centred ? mStyle.selectedTextColor : TEXT_COLOR);
            }
        }
    }

    /** Two lines mark the centre row. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mLinePaint.setColor(mStyle.selectedTextColor);
        int top = getPaddingTop();
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mRowHeight, getWidth(), top + mRowHeight, mLinePaint);
    }

    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int selectedTextColor = Color.BLACK;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }
}
