/*
 * Splits a gift list into grid pages of columns × rows items and returns a ViewPager over them
 * that sizes itself to its tallest page. All pages are built up front and kept for the pager's
 * life. The adapter only adds and removes those same views.
 */
package com.selrono.aiai.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selrono.aiai.adapter.GiftGridViewAdapter;
import com.selrono.aiai.model.GiftModel;
import com.selrono.aiai.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//礼物分页
public class GridViewpager {

    public static View getView(Context context, List<GiftModel> list, int columns, int rows) {
        final List<View> pages = new ArrayList<>();
        // 4 columns × 2 rows gives 8 per page, so 10 gifts become pages of 8 and 2. A null or
        // empty list gives no pages.
        int size = columns * rows;
        for (int i = 0; list != null && i < list.size(); i += size) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(columns);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(BaseActivity.mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The context must be a BaseActivity. Each page gets its own copy of its slice, so
            // later changes to the list don't reach the grids.
            GiftGridViewAdapter adapter = new GiftGridViewAdapter((BaseActivity) context);
            adapter.setDatas(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
            gridView.setAdapter(adapter);
            pages.add(gridView);
        }

        ViewPager pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                //高度取最高的一页
                int height = 0;
                for (View page : pages) {
                    // Each page is measured with a huge AT_MOST height to learn its full height.
                    // The pager is then forced to exactly the largest, so it wraps its pages. With
                    // no pages that height is 0.
                    page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                    height = Math.max(height, page.getMeasuredHeight());
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return pager;
    }
}
