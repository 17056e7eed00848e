/*
 * Sizes a ListView to show every row without scrolling. It measures each adapter view and sets the
 * total as the list's layout height.
 */
package com.fentalix.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtils
{

    /** 固定listview的高度 */
    public static void setListHeightByChildren( final ListView listView )
    {
        // 获取ListView对应的Adapter
        final ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the height is left as it was.
        if ( listAdapter == null )
        {
            return;
        }

        int totalHeight = 0;
        for ( int i = 0, len = listAdapter.getCount(); i < len; i++ )
        {
            // listAdapter.getCount()返回数据项的数目
            // listAdapter.getView(i, null, listView)得到每个listItem的View，并计算View的高度
            final View listItem = listAdapter.getView( i, null, listView );
            // Passing UNSPECIFIED for both specs lets each row report its natural height with no
            // size limit.
            listItem.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
            // 计算所有的listItem的高度和
            totalHeight += listItem.getMeasuredHeight();
        }

        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1, floored at 0 for an empty list. Three
        // 50px rows with a 2px divider give 150 + 2*2 = 154.
        params.height = totalHeight + ( listView.getDividerHeight() )
                * Math.max( listAdapter.getCount() - 1, 0 );

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams( params );
    }

    /**
     * Measures the rows the same way, then adds twice the padding. With the rows above and padding
     * 10 this gives 154 + 20 = 174.
     */
    public static void setListHeightWithPadding( final ListView listView, final int padding )
    {
        // 获取ListView对应的Adapter
        final ListAdapter listAdapter = listView.getAdapter();
        if ( listAdapter == null )
        {
            return;
        }

        int totalHeight = 0;
        for ( int i = 0, len = listAdapter.getCount(); i < len; i++ )
        {
            // listAdapter.getCount()返回数据项的数目
            // listAdapter.getView(i, null, listView)得到每个listItem的View，并计算View的高度
            final View listItem = listAdapter.getView( i, null, listView );
            listItem.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
            // 计算所有的listItem的高度和
            totalHeight += listItem.getMeasuredHeight();
        }

        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + ( listView.getDividerHeight() )
                * Math.max( listAdapter.getCount() - 1, 0 ) + padding * 2;

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams( params );
    }

}
