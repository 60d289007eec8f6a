// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview): a ViewPager2 over a BaseBannerAdapter that
// turns to the next page every interval (wrapping to the first; paused while touched or detached) and
// draws a row of dot indicators (normal/checked colour, radius, gravity). Indicator style, slide mode
// and scroll duration are kept but not drawn differently.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    private final ViewPager2 mViewPager;
    private BaseBannerAdapter<T> mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mInterval = 3000, mScrollDuration, mOffScreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private int mIndicatorStyle, mIndicatorSlideMode, mIndicatorGravity, mSliderRadius;
    private int mNormalColor = Color.LTGRAY, mCheckedColor = Color.WHITE;
    private boolean mDisallowParentIntercept;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            int size = getData().size();
            if (size > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % size;
                // From the last page, this jumps back to the first page without animation. The
                // library loops by default and scrolls on to the first page as if it came next.
                mViewPager.setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context) { this(context, null); }

    public BannerViewPager(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSliderRadius = (int) (3 * getResources().getDisplayMetrics().density);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) { invalidate(); }
        });
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) { mScrollDuration = scrollDuration; return this; }

    public BannerViewPager<T> setOffScreenPageLimit(int limit) { mOffScreenPageLimit = limit; return this; }

    public BannerViewPager<T> setIndicatorStyle(int style) { mIndicatorStyle = style; return this; }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) { mIndicatorSlideMode = slideMode; return this; }

    /** Milliseconds between automatic page turns. */
    public BannerViewPager<T> setInterval(int interval) { mInterval = interval; return this; }

    /** 0 centre, 2 start, 4 end. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) { mIndicatorGravity = gravity; invalidate(); return this; }

    public BannerViewPager<T> setIndicatorSliderRadius(int radius) { mSliderRadius = radius; invalidate(); return this; }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        invalidate();
        return this;
    }

    public BannerViewPager<T> disallowParentInterceptDownEvent(boolean disallow) { mDisallowParentIntercept = disallow; return this; }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) { mAdapter = adapter; return this; }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mViewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public void create() { create(null); }

    public void create(List<T> data) {
        if (mAdapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
        mViewPager.setOffscreenPageLimit(mOffScreenPageLimit);
        mViewPager.setAdapter(mAdapter);
        if (data != null) refreshData(data);
    }

    public void refreshData(List<T> list) {
        if (mAdapter == null) return;
        mAdapter.setData(list);
        mViewPager.setCurrentItem(0, false);
        startLoop();
        invalidate();
    }

    public List<T> getData() { return mAdapter == null ? new ArrayList<T>() : mAdapter.getData(); }

    public int getCurrentItem() { return mViewPager.getCurrentItem(); }

    public void setCurrentItem(int item) { mViewPager.setCurrentItem(item); }

    private void startLoop() {
        mHandler.removeCallbacks(mLoop);
        if (isAttachedToWindow() && getData().size() > 1) mHandler.postDelayed(mLoop, mInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoop);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHandler.removeCallbacks(mLoop);
                if (mDisallowParentIntercept && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = getData().size();
        if (n < 2) return;
        float r = mSliderRadius, step = 4 * r, total = n * step - 2 * r;
        float x = mIndicatorGravity == 2 ? step : mIndicatorGravity == 4 ? getWidth() - total - step : (getWidth() - total) / 2;
        for (int i = 0; i < n; i++) {
            mPaint.setColor(i == getCurrentItem() ? mCheckedColor : mNormalColor);
            canvas.drawCircle(x + r + i * step, getHeight() - 4 * r, r, mPaint);
        }
    }
}
