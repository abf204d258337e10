/*
 * List view with a text header row and an optional load-more footer. Clicking the header calls
 * onRefresh while refresh is enabled. Tapping the footer, or stopping a scroll with the last row
 * visible, calls onLoadMore while loading is enabled. Both callbacks go to the single listener set
 * by setXListViewListener.
 */
package com.norsanor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带刷新头和“加载更多”尾的列表：头部总是占第一行，开启加载时尾部在最后，
 * 滑到尾部或点击尾部时回调 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private IXListViewListener mListener;
    private TextView mHeader, mFooter;
    /**
     * Refresh starts enabled, but the header shows no text until setPullRefreshEnable or
     * setRefreshTime sets it. Loading starts disabled, with no footer attached.
     */
    private boolean mPullRefresh = true, mPullLoad;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPullRefresh && mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        // The header is non-selectable and always sits at list position 0, so positions seen by
        // item listeners are offset by one.
        addHeaderView(mHeader, null, false);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 30, 0, 30);
        mFooter.setText("加载更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // The list registers itself as its own scroll listener. An outside setOnScrollListener
        // call replaces it and stops scroll-triggered loading.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
        mHeader.setText(enable ? "点击刷新" : "");
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        // The footer-count check stops repeated enable calls from adding the footer twice.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(mFooter, null, false);
        } else if (!enable) {
            removeFooterView(mFooter);
        }
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
    }

    public void setRefreshTime(String time) {
        mHeader.setText(time);
    }

    private void loadMore() {
        if (mPullLoad && mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so with the footer attached this fires only
        // when the footer row is on screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
