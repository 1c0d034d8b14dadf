/*
 * Shows a horizontally scrolling row of tabs, each inflated from item_tab into one horizontal
 * LinearLayout that is the scroll view's only child. addTab appends a tab, greys the tab that was
 * last and scrolls toward the end; removeLastTab drops the last tab and turns the new last one
 * white. Tabs are added only at the end and removed only from the end or all at once, so the index
 * stored in each tab's tag matches its position.
 */
package com.talsavex.uncompress.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.util.DensityUtils;

/**
 * @description 导航栏视图
 */
public class TabView extends HorizontalScrollView {

    private LayoutInflater inflater;
    private LinearLayout tabContainer;

    public TabView(Context context) {
        super(context);
        initViews();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        inflater = LayoutInflater.from(getContext());
        // The container is wrap_content wide, so it can grow past the view and scroll; its height
        // is 30dp plus 14sp, in pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(30f) + DensityUtils.spToPx(14f));

        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, layoutParams);
    }


    /**
     * 添加一个新的导航栏项，首项隐藏箭头，否则将前一项的文字置为灰色
     *
     * @param string         导航内容
     * @param clickListener  点击监听
     */
    public void addTab(String string, View.OnClickListener clickListener) {
        View tabItemView = inflater.inflate(R.layout.item_tab, tabContainer, false);
        TextView tabName = tabItemView.findViewById(R.id.item_tag_name);
        tabName.setOnClickListener(clickListener);
        tabName.setText(string);
        // 记录该项的位置
        tabName.setTag(R.id.tab_tag, tabContainer.getChildCount());
        // The first tab hides its arrow; for any later tab, the tab that was last turns grey
        // before the new one is appended.
        if (tabContainer.getChildCount() <= 0) {
            tabItemView.findViewById(R.id.item_tag_right).setVisibility(GONE);
        } else {
            TextView currTab = (TextView) tabContainer.getChildAt(tabContainer.getChildCount() - 1).findViewById(R.id.item_tag_name);
            currTab.setTextColor(getContext().getResources().getColor(R.color.grey));
        }
        tabContainer.addView(tabItemView, tabContainer.getChildCount());
        // After 5ms, scrolls right by 1000px; HorizontalScrollView clamps scrolling to its
        // content, so a shorter overflow stops at the last tab.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollBy(1000, 0);
            }
        }, 5);
    }

    public void hideTabs() {
        tabContainer.setVisibility(INVISIBLE);
    }

    public boolean isTabsHidden() {
        // True for both INVISIBLE and GONE.
        return tabContainer.getVisibility() != VISIBLE;
    }

    /**
     * 清空导航栏
     */
    public void clearTabs() {
        // Emptying the row also restarts the tag index of the next added tab at 0, since that
        // index comes from the child count.
        if (tabContainer.getChildCount() > 0) {
            tabContainer.removeAllViews();
        }
    }

    /**
     * 删除最后一个导航栏项并设置导航栏的字体颜色
     *
     * @return 是否成功删除
     */
    public boolean removeLastTab() {
        int tabCount = tabContainer.getChildCount();
        // With two or more tabs, the last one goes, the new last tab's text turns white and true
        // is returned. A single tab is kept, with its arrow hidden, and false is returned; with no
        // tabs false is returned too.
        if (tabCount > 1) {
            tabContainer.removeViewAt(tabCount - 1);
            View currTab = tabContainer.getChildAt(tabContainer.getChildCount() - 1)
                    .findViewById(R.id.item_tag_name);
            ((TextView) currTab).setTextColor(getResources().getColor(android.R.color.white));
            return true;
        } else if (tabContainer.getChildCount() == 1) {
            View arrow = tabContainer.getChildAt(tabContainer.getChildCount() - 1)
                    .findViewById(R.id.item_tag_right);
            arrow.setVisibility(View.GONE);
            return false;
        }
        return false;
    }

    public void showTabs() {
        tabContainer.setVisibility(VISIBLE);
    }
}
