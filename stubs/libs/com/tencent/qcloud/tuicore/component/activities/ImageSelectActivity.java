// Stand-in for Tencent TUIKit chat UI (com.tencent.qcloud, not served by Maven Central): a plain stand-in with only the members this app calls; no chat service is reached.
package com.tencent.qcloud.tuicore.component.activities;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ImageSelectActivity extends Activity {

    /** Spaces a grid of columnNum columns: leftRightSpace between columns, topBottomSpace between rows. */
    public static class GridDecoration extends RecyclerView.ItemDecoration {
        private final int columnNum;
        private final int leftRightSpace;
        private final int topBottomSpace;

        public GridDecoration(int columnNum, int leftRightSpace, int topBottomSpace) {
            this.columnNum = columnNum;
            this.leftRightSpace = leftRightSpace;
            this.topBottomSpace = topBottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % columnNum;
            outRect.left = column * leftRightSpace / columnNum;
            outRect.right = leftRightSpace - (column + 1) * leftRightSpace / columnNum;
            if (position >= columnNum) {
                outRect.top = topBottomSpace;
            }
        }
    }
}
