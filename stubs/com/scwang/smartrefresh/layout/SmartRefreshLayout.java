// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout around one content
// view with a header above it and a footer below it. Pulling the content down past the header's
// height (or autoRefresh()) starts a refresh and calls the OnRefreshListener; pulling up past the
// footer (or autoLoadMore()), once an OnLoadMoreListener is set, calls that listener. finishRefresh/
// finishLoadMore show the finish state and close. Headers/footers come from the layout XML or from
// the static default creators (ClassicsHeader/ClassicsFooter when none is set).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import androidx.core.content.ContextCompat;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshInternal mHeader, mFooter;
    private View mContent;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mDisableContentWhenRefresh;
    private int[] mPrimaryColors;
    private int mSpinner;   // content offset while dragging: > 0 pulled down, < 0 pulled up
    private float mDownY;
    private boolean mDragging, mPullDown;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) { this(context, null); }

    /**
     * The attributes go only to FrameLayout: this stub reads none of the srl XML attributes, such
     * as srlPrimaryColor, that the library applies.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) { sHeaderCreator = creator; }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) { sFooterCreator = creator; }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof RefreshFooter || (v instanceof RefreshInternal && mHeader != null)) attach((RefreshInternal) v, false);
            else if (v instanceof RefreshInternal) attach((RefreshInternal) v, true);
            else if (mContent == null) mContent = v;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContent == null) {
            for (int i = 0; i < getChildCount() && mContent == null; i++) {
                if (!(getChildAt(i) instanceof RefreshInternal)) mContent = getChildAt(i);
            }
        }
        if (mHeader == null) attach(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext()), true);
        if (mFooter == null) attach(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext()), false);
    }

    private void attach(RefreshInternal part, boolean header) {
        View v = part.getView();
        if (v.getParent() == null) addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams) v.getLayoutParams()).gravity = header ? Gravity.TOP : Gravity.BOTTOM;
        if (header) mHeader = part; else mFooter = part;
        if (mPrimaryColors != null) part.setPrimaryColors(mPrimaryColors);
    }

    private static int height(RefreshInternal part) { return part == null ? 0 : part.getView().getHeight(); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applySpinner();
    }

    /** Header sits just above the content, footer just below it; the content moves by the offset. */
    private void applySpinner() {
        // The offset is applied at once with no animation, so the header opens and closes in one
        // jump; the library animates these moves over its rebound duration.
        int s = mState == RefreshState.Refreshing || mState == RefreshState.RefreshFinish ? height(mHeader)
                : mState == RefreshState.Loading || mState == RefreshState.LoadFinish ? -height(mFooter) : mSpinner;
        if (mContent != null) mContent.setTranslationY(s);
        if (mHeader != null) mHeader.getView().setTranslationY(s - height(mHeader));
        if (mFooter != null) mFooter.getView().setTranslationY(s + height(mFooter));
    }

    private void setState(RefreshState state) {
        if (state == mState) return;
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
        applySpinner();
    }

    // ---- gestures

    private boolean canPull(float dy) {
        if (mState != RefreshState.None || mContent == null) return false;
        mPullDown = dy > 0;
        if (dy > mTouchSlop) return !mContent.canScrollVertically(-1);
        return dy < -mTouchSlop && mLoadMoreListener != null && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mDisableContentWhenRefresh && mState == RefreshState.Refreshing) return true;
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mDragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            mDragging = canPull(e.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - mDownY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = canPull(dy);
                if (mDragging) {
                    // The content follows half the finger distance in a straight line with no
                    // upper limit. The library damps the drag so that it slows as it grows, and
                    // caps it at a multiple of the header height.
                    mSpinner = mPullDown ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2));
                    if (mSpinner > 0) setState(mSpinner >= height(mHeader) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    else if (mSpinner < 0) setState(-mSpinner >= height(mFooter) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    else setState(RefreshState.None);
                    applySpinner();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mSpinner = 0;
                    if (mState == RefreshState.ReleaseToRefresh) startRefresh();
                    else if (mState == RefreshState.ReleaseToLoad) startLoadMore();
                    else setState(RefreshState.None);
                    applySpinner();
                }
                break;
        }
        return true;
    }

    // ---- refresh / load more

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) return false;
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || mLoadMoreListener == null) return false;
        startLoadMore();
        return true;
    }

    /** After delayed ms, if still refreshing (or loading), shows the finish state, then closes. */
    private RefreshLayout finish(final boolean refresh, int delayed, final boolean success) {
        postDelayed(() -> {
            if (mState != (refresh ? RefreshState.Refreshing : RefreshState.Loading)) return;
            setState(refresh ? RefreshState.RefreshFinish : RefreshState.LoadFinish);
            RefreshInternal part = refresh ? mHeader : mFooter;
            int shown = part == null ? 0 : part.onFinish(this, success);
            postDelayed(() -> setState(RefreshState.None), shown);
        }, delayed);
        return this;
    }

    @Override public RefreshLayout finishRefresh() { return finish(true, 0, true); }

    @Override public RefreshLayout finishRefresh(int delayed) { return finish(true, delayed, true); }

    @Override public RefreshLayout finishRefresh(boolean success) { return finish(true, 0, success); }

    @Override public RefreshLayout finishLoadMore() { return finish(false, 0, true); }

    @Override public RefreshLayout finishLoadMore(int delayed) { return finish(false, delayed, true); }

    @Override public RefreshLayout finishLoadMore(boolean success) { return finish(false, 0, success); }

    @Override public RefreshState getState() { return mState; }

    // ---- settings

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener enables pulling up to load more. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** While refreshing, the content gets no touches. */
    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        return setPrimaryColors(colors);
    }

    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        if (mHeader != null) mHeader.setPrimaryColors(primaryColors);
        if (mFooter != null) mFooter.setPrimaryColors(primaryColors);
        return this;
    }
}
