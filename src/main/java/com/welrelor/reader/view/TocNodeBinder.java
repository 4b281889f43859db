/*
 * Fills one row of a book's table-of-contents tree: it shows the entry title, colours the row from
 * the reader's current UI theme, marks the selected entry and indents by depth. Entries with
 * children get an arrow that expands or collapses them. Tapping a row closes the drawer and moves
 * the reader to that entry through the EpubReaderActivity instance.
 */
package com.welrelor.reader.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.ViewUtils;
import app.common.core.view.tree.BaseNodeViewBinder;
import app.common.core.view.tree.TreeNode;

import com.welrelor.reader.R;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.data.room.BookToc;
import com.welrelor.reader.ui.reader.EpubReaderActivity;

public class TocNodeBinder extends BaseNodeViewBinder {
    public TextView titleView;
    public TextView arrowView;
    public TextView checkedView;
    public TextView dashLineView;

    /**
     * Looks up the row's views once; bindNode reuses them for whichever node the row shows.
     */
    public TocNodeBinder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        arrowView = itemView.findViewById(R.id.tv_arrow_icon);
        checkedView = itemView.findViewById(R.id.tv_checked);
        dashLineView = itemView.findViewById(R.id.tv_dash_line);
    }

    @Override
    public void bindNode(TreeNode treeNode) {

        BookToc bookToc = (BookToc) treeNode.getValue();

        titleView.setText(bookToc.getText());
        UiThemeBean themeBean = EpubReaderActivity.getInstance()
                .getUiTheme();

        // Theme colours are read on every bind; Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse.
        int ui_text_color = Color.parseColor(themeBean.getUi_text_color());
        int ui_text_dark_color = Color.parseColor(themeBean.getUi_text_dark_color());
        titleView.setTextColor(ui_text_color);
        arrowView.setTextColor(ui_text_color);
        checkedView.setTextColor(ui_text_color);
        // mutate gives this row its own drawable state, so setting the dashed stroke (1dp wide,
        // 2dp dashes, 4dp gaps) does not change other rows sharing the same background.
        GradientDrawable dashLine = (GradientDrawable) dashLineView.getBackground().mutate();
        dashLine.setStroke(ViewUtils.dpToPx(1), ui_text_dark_color, ViewUtils.dpToPx(2), ViewUtils.dpToPx(4));
        // Hidden first so a reused row that showed a checkmark drops it when its new node is not
        // selected.
        checkedView.setVisibility(View.GONE);
        if (treeNode.isSelected()) {
            checkedView.setVisibility(View.VISIBLE);
        }

        // Indent is 20dp per level below the first: level 1 gets 0, level 3 gets 40dp.
        int left = (treeNode.getLevel() - 1) * ViewUtils.dpToPx(20);
        int paddingVer = ViewUtils.dpToPx(10);
        // Parents indent through the arrow's left padding and reset any row padding left from a
        // leaf; leaves hide the arrow and pad the whole row by the indent plus 10dp.
        if (treeNode.hasChild()) {
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setPadding(left, paddingVer, 0 , paddingVer);
            itemView.setPadding(0, 0, 0, 0);
            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the helper call, and the arrow icon then switches
                    // to match the new state.
                    boolean expand = treeNode.isExpanded();
                    treeNode.setExpanded(!expand);
                    if (expand) {
                        // 当节点处于展开状态时，点击后将其变为折叠状态
                        treeHelper.collapseNode(treeNode);
                        arrowView.setText(R.string.icon_arrow_right);
                    } else {
                        // 当节点处于折叠状态时，点击后将其变为展开状态
                        treeHelper.expandNode(treeNode);
                        arrowView.setText(R.string.icon_arrow_down);
                    }
                }
            });
        } else {
            arrowView.setVisibility(View.GONE);
            left = left + ViewUtils.dpToPx(10);
            itemView.setPadding(left, 0, 0, 0);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity instance is checked before closing the left drawer and jumping to
                // the entry.
                if (EpubReaderActivity.getInstance() != null) {
                    EpubReaderActivity.getInstance().binding.drawerLayout.closeDrawer(Gravity.LEFT, true);
                    EpubReaderActivity.getInstance().jumpToToc(bookToc);
                }
            }
        });
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        if (expand) {
            arrowView.setText(R.string.icon_arrow_down);
        } else {
            arrowView.setText(R.string.icon_arrow_right);
        }
    }

}
