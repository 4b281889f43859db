/*
 * Obtains pooled Message objects with only what set, and declares a one-method MessageHandler
 * callback.
 */
package app.toc.popup;

import android.os.Message;

public class MessageFactory {

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    /**
     * 创建一个只有what的message
     *
     * @param what 指定的what
     */
    public static Message obtainMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }
}
