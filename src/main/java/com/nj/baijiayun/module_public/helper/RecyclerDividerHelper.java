/*
 * Shows an item's divider only when the item above it has the same class, so the first item and
 * each item that starts a new type get none; position 0 stops before getItem(-1) is reached.
 */
package com.nj.baijiayun.module_public.helper;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.refresh.recycleview.RecyclerViewWrapper;

public class RecyclerDividerHelper {

    /**
     * 更新列表中的分隔线显示状态
     * @param recyclerViewWrapper 列表项容器
     * @param position 当前位置
     */
    public static void updateDividerVisibility(RecyclerViewWrapper recyclerViewWrapper, int position) {
        // 位置有效性判断
        boolean isVisible = position > 0 && recyclerViewWrapper.getAdapter()
                .getItem(position - 1)
                .getClass().equals(recyclerViewWrapper.getAdapter()
                        .getItem(position)
                        .getClass());

        // 更新分隔线可见性
        recyclerViewWrapper.setVisible(R.id.view_list_split_line, isVisible);
    }
}
