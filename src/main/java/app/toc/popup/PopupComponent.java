/*
 * Contract for pluggable popup parts: build a popup's view for an activity and process an event
 * for a popup.
 */
package app.toc.popup;

import android.app.Activity;
import android.view.View;

public interface PopupComponent {
    /**
     * 创建视图
     */
    View createPopupView(BasePopup client, Activity anchorActivity);

    /**
     * 处理事件
     */
    BasePopup handleEvent(BasePopup client, Object params);

}
