/*
 * Supplies the tree view with the item_toc row layout and wraps every inflated row in a
 * TocNodeBinder; viewType is ignored, so all nodes share one layout and binder.
 */
package app.toc;

import android.view.View;

import com.welrelor.reader.R;
import com.welrelor.reader.view.TocNodeBinder;

import app.common.core.view.tree.BaseNodeViewBinder;
import app.common.core.view.tree.TreeNodeViewBinder;

public class TocItemProvider extends TreeNodeViewBinder {
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_toc;
    }

    @Override
    public BaseNodeViewBinder createViewBinder(View view, int viewType) {
        return new TocNodeBinder(view);
    }
}
