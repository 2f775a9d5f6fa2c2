/*
 * Lays out its children as a fixed-column grid in which every child gets the same cell size. The
 * cell width comes from the available width, the column count and the gap, and the height is equal
 * to it, half of it, or an explicit item size from XML. onMeasure must run before onLayout,
 * because it stores the cell size in fields that onLayout reads to place each child row by row,
 * left to right.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.eldara.carmaster.R;

public class AutoLineLinerLayout extends LinearLayout {

    private int column = 4;//每行显示的个数
    private boolean square;//true正方形，false长方形,长方形时，宽是高的2倍,Note：设置了mWidth或者mHeight之后，true和false就无效，因为直接是设定了宽高的Value
    private int space = 0;//间隔
    private int marginTop = 0;//内容距离顶部的高度

    /**
     * Cell size shared by onMeasure, which computes it, and onLayout, which places children with
     * it rather than with each child's measured size.
     */
    private int childwidth, childheight;
    /**
     * Explicit item width and height in pixels; -1 means the attribute was absent and the computed
     * size is kept.
     */
    private int mWidth,mHeight;

    public AutoLineLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(attrs);
    }

    public AutoLineLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(attrs);
    }

    private void initParams(AttributeSet attrs) {

        TypedArray defaultValues = getContext().obtainStyledAttributes(attrs, R.styleable.AutoLineLinerLayout);
        if (defaultValues != null) {
            column = defaultValues.getInteger(R.styleable.AutoLineLinerLayout_column, 4);
            square = defaultValues.getBoolean(R.styleable.AutoLineLinerLayout_square, true);
            space = defaultValues.getDimensionPixelOffset(R.styleable.AutoLineLinerLayout_space,getResources().getDimensionPixelSize(R.dimen.dp_10));

            mWidth = defaultValues.getDimensionPixelOffset(R.styleable.AutoLineLinerLayout_itemWidth,-1);
            mHeight = defaultValues.getDimensionPixelOffset(R.styleable.AutoLineLinerLayout_itemHeight,-1);

            marginTop = defaultValues.getDimensionPixelOffset(R.styleable.AutoLineLinerLayout_contentMarginTop, 0);

            defaultValues.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // column must be at least 1. For example, width 1080, space 20 and column 4 give (1080 -
        // 60) / 4 = 255, and the non-square height is then 255 / 2 = 127 by integer division.
        childwidth = (sizeWidth - space * (column - 1)) / column;
        if (square) {
            childheight = childwidth;
        } else {
            childheight = childwidth / 2;
        }

        /**
         * 说明子view设定了高
         */
        if (mHeight != -1){
            childheight = mHeight;
        }
        if (mWidth != -1){
            childwidth = mWidth;
        }

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childwidth, MeasureSpec.EXACTLY);
        // Children get an exact width, but the height keeps the parent's height mode, so under
        // UNSPECIFIED the cell height is only a hint.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childheight, modeHeight);
        int sizeOfChildren = getChildCount(); //子控件的数量
        // rows counts the gaps below the first row. Eight children in 4 columns give 2, reduced to
        // 1 because the last row is full; 5 children give 1; 0 to 3 children give 0, so even an
        // empty layout measures one cell high.
        int rows = sizeOfChildren / column;
        boolean more = (sizeOfChildren % column == 0) && rows > 0;
        if (more) {
            rows -= 1;
        }
        for (int i = 0; i < sizeOfChildren; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
        }

        int width = resolveSize(sizeWidth, widthMeasureSpec);
        // Two rows of 255 with space 20 and no marginTop: (20 + 255) * 1 + 255 = 530.
        int height = resolveSize(marginTop + (space + childheight) * rows + childheight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int curLeft = 0;
        // Layout shifts the rows down by marginTop. The measured height includes it.
        int curTop = marginTop;
        int childBottom = childheight;
        for (int i = 0; i < count; i++) {
            getChildAt(i).layout(curLeft, curTop, curLeft + childwidth, childBottom + curTop);
            int row = (i + 1) / column;
            //如果开始换行
            if ((i + 1) % column == 0 && row >= 1) {
                curLeft = 0;
                curTop += childheight + space;
            } else {
                curLeft += childwidth + space;
            }
        }
    }
}
