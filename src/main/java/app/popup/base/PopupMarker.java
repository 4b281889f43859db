package app.popup.base;

/**
 * 标识接口
 */
public interface PopupMarker {
}
