/*
 * Spaces the items of a RecyclerView that uses a GridLayoutManager so that edge gaps and inner
 * gaps come out equal; the cast fails with any other manager. In the scroll direction, the first
 * span group gets a leading gap and every item gets a trailing one. Across it, full-span items get
 * the gap on both sides, and other items share it in proportion to their span index.
 */
package com.bravivio.dcxj.xszs.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridLaoutManagerItemDecoration extends RecyclerView.ItemDecoration
{
    private int leftRight;//左右之间的间距
    private int topBottom;//上下间的间距

    public GridLaoutManagerItemDecoration(int leftRight, int topBottom)
    {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        //获得LayoutManager对象
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        //获得item的格局参数
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        //获得item的position
        int childPosition = parent.getChildAdapterPosition(view);
        //获得GridView的列数
        int spanCount = layoutManager.getSpanCount();

            //竖直滑动排列
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL)
        {
            //第一行的item顶部设置间隔
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, spanCount) == 0)
            {
                // Only span group 0 gets a top gap. Later rows rely on the bottom gap of the row
                // above, so rows stay topBottom apart.
                outRect.top = topBottom;
            }
            //item的底部设置间隔
            outRect.bottom = topBottom;
            // Example with spanCount 3 and leftRight 30: span indexes 0, 1 and 2 get left/right of
            // 30/10, 20/20 and 10/30. Both edges are therefore 30, and each inner gap (10+20 or
            // 20+10) is also 30.
            if (layoutParams.getSpanSize() == spanCount)
            {
                //单独占一行的item左右均设置间隔
                outRect.left = leftRight;
                outRect.right = leftRight;
            }
            else
            {
                //第i个位置的item的左边间距设置为(spanCount-i)/spanCount*leftRight
                outRect.left = (int)((float) (spanCount - layoutParams.getSpanIndex()) / (float) spanCount * (float)leftRight);
                //右边的间距设置为(spanCount+1)/spanCount*leftRight-left
                outRect.right = (int) ((float) leftRight * (spanCount + 1) / (float) spanCount - (float) outRect.left);
            }

        }
        else // 横向滑动排列
        {
            //第一列左边缘设置间隔
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, spanCount) == 0)
            {
                outRect.left = leftRight;
            }
            //右边缘设置间隔
            outRect.right = leftRight;
            // Same split on the vertical axis, using topBottom, for grids that scroll
            // horizontally.
            if (layoutParams.getSpanSize() == spanCount)
            {
                //单独占一行的item上下均设置间隔
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            }
            else
            {
                //第i个高度的item的上面间隔设置为(spanCount-i)/spanCount*topBottom
                outRect.top = (int) ((float) (spanCount - layoutParams.getSpanIndex()) / (float) spanCount * (float)topBottom);
                //下边的间距设置为(spanCount+1)/spanCount*topBottom-top
                outRect.bottom = (int) ((float) topBottom * (spanCount + 1) / (float) spanCount - (float) outRect.top);
            }

        }


    }

}
