/*
 * Moves its first child by mOffset, with a tip text laid just above it and another just below, and
 * drives this with a five-state machine. A vertical drag past the touch slop starts a head pull
 * when the pullable view can't scroll further up, or a foot pull when it can't scroll down. From
 * then on the layout takes the touch and shifts the content by half the drag. Released at
 * mDelayDist or beyond, the content settles at the tip's height in HEADING or FOOTING and the
 * listener is called; otherwise it returns to IDLE. moveTo is the one place that sets state,
 * offset, tip texts and visibility.
 */
package lib.pulllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.onetwo.R;

import lib.util.DisplayUtil;

/**
 * Pull-down / pull-up container around its one content view. Pulled down from the content's top (or
 * up from its end) past the delay distance and released, it holds a header (footer) and calls the
 * listener's onHeading (onFooting) until headFinish (footFinish).
 */
public class PullLayout extends FrameLayout {

    /**
     * IDLE waits for a pull; PULL_HEAD and PULL_FOOT follow the finger; HEADING and FOOTING hold
     * until headFinish or footFinish.
     */
    private static final int IDLE = 0, PULL_HEAD = 1, PULL_FOOT = 2, HEADING = 3, FOOTING = 4;

    private final int mTouchSlop;
    private View mContent;
    private View mPullable;
    private TextView mHead;
    private TextView mFoot;
    /**
     * Defaults to 60dp in pixels; a release starts loading only when the offset's size is at least
     * this.
     */
    private float mDelayDist;
    private boolean mCanPullHead = true;
    private boolean mCanPullFoot = true;
    private PullListener mListener;
    private int mState = IDLE;
    /**
     * Y of the last ACTION_DOWN; every pull distance is measured from it.
     */
    private float mDownY;
    /** The content's shift: > 0 pulled down, < 0 pulled up. */
    private int mOffset;

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDelayDist = DisplayUtil.dip2px(60, context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is the content, and it must exist once inflation ends because
        // onLayout uses it; the tips are added after it, so it stays at index 0.
        mContent = getChildAt(0);
        mHead = addTip();
        mFoot = addTip();
        // Sets the first tip texts and hides both tips before the first layout.
        moveTo(IDLE, 0);
    }

    private TextView addTip() {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(15, getContext());
        tip.setPadding(0, pad, 0, pad);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tip;
    }

    /** The view whose scroll position decides when a pull may start (the content by default). */
    public void setPullableView(View pullable) {
        mPullable = pullable;
    }

    /** How far (px) the content must be pulled before a release refreshes or loads. */
    public void setDelayDist(float delayDist) {
        mDelayDist = delayDist;
    }

    public void setCanPullHead(boolean canPullHead) {
        mCanPullHead = canPullHead;
    }

    public void setCanPullFoot(boolean canPullFoot) {
        mCanPullFoot = canPullFoot;
    }

    public void setPullListener(PullListener listener) {
        mListener = listener;
    }

    public void headFinish() {
        if (mState == HEADING) {
            moveTo(IDLE, 0);
        }
    }

    public void footFinish() {
        if (mState == FOOTING) {
            moveTo(IDLE, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left, h = bottom - top;
        // The content keeps the full height of the layout and only shifts.
        mContent.layout(0, mOffset, w, mOffset + h);
        // Head ends where the content starts and foot starts where it ends, so at offset 0 both
        // lie outside the bounds; at offset 120 the lower 120 px of the head show.
        mHead.layout(0, mOffset - mHead.getMeasuredHeight(), w, mOffset);
        mFoot.layout(0, mOffset + h, w, mOffset + h + mFoot.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startPull(ev.getY() - mDownY);
        }
        // Once a pull has begun, the layout takes the gesture: the child gets a cancel and later
        // moves come to onTouchEvent.
        return mState == PULL_HEAD || mState == PULL_FOOT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down, so the start point is reset here as well.
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Also starts a pull here for gestures the intercept step never saw.
                startPull(dy);
                // Clamping keeps a head pull from turning into a foot pull: dragging back above
                // the start leaves offset 0 in PULL_HEAD. A 200 px drag gives an offset of 100.
                if (mState == PULL_HEAD || mState == PULL_FOOT) {
                    // half the finger's way: the pull feels resisted
                    moveTo(mState, (int) (mState == PULL_HEAD ? Math.max(0, dy / 2) : Math.min(0, dy / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With mDelayDist at 180 px, a release at offset 200 goes to HEADING, while one at
                // 150 springs back to IDLE.
                if (mState == PULL_HEAD && mOffset >= mDelayDist) {
                    // The content rests at the head's height so the whole head tip stays visible
                    // while HEADING.
                    moveTo(HEADING, mHead.getHeight());
                    if (mListener != null) {
                        mListener.onHeading(this);
                    }
                } else if (mState == PULL_FOOT && -mOffset >= mDelayDist) {
                    moveTo(FOOTING, -mFoot.getHeight());
                    if (mListener != null) {
                        mListener.onFooting(this);
                    }
                } else if (mState == PULL_HEAD || mState == PULL_FOOT) {
                    moveTo(IDLE, 0);
                }
                break;
        }
        // Returning true keeps the rest of any gesture that reaches this method coming here.
        return true;
    }

    private void startPull(float dy) {
        View pullable = mPullable != null ? mPullable : mContent;
        // Only IDLE can start a pull, so a held HEADING or FOOTING can't be dragged.
        if (mState != IDLE) {
            return;
        }
        // Positive dy is a downward drag, and canScrollVertically(-1) being false means the
        // pullable is at its top; with a slop of 8 px, a 5 px drag starts nothing.
        if (dy > mTouchSlop && mCanPullHead && !pullable.canScrollVertically(-1)) {
            mState = PULL_HEAD;
        } else if (dy < -mTouchSlop && mCanPullFoot && !pullable.canScrollVertically(1)) {
            mState = PULL_FOOT;
        }
    }

    private void moveTo(int state, int offset) {
        mState = state;
        mOffset = offset;
        // While pulling, each tip shows its pull text until the offset reaches mDelayDist, then
        // its release text.
        mHead.setText(state == HEADING ? R.string.pull_heading : offset >= mDelayDist ? R.string.pull_head_release : R.string.pull_head);
        mFoot.setText(state == FOOTING ? R.string.pull_footing : -offset >= mDelayDist ? R.string.pull_foot_release : R.string.pull_foot);
        // INVISIBLE rather than GONE keeps the tips measured, so their heights are ready for the
        // HEADING and FOOTING offsets.
        mHead.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFoot.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        // A new layout pass places the content and tips at the new offset at once, with no
        // animation.
        requestLayout();
    }

    /** Override the calls you need. */
    public static class PullListener {
        /**
         * Called on a release past mDelayDist at the top; call headFinish when done to return to
         * IDLE.
         */
        public void onHeading(PullLayout pullLayout) {
        }

        /**
         * Called on a release past mDelayDist at the end; call footFinish when done to return to
         * IDLE.
         */
        public void onFooting(PullLayout pullLayout) {
        }
    }
}
