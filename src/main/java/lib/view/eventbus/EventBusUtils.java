/*
 * Wraps an event code and payload in a MessageEvent and posts it on the default EventBus, either
 * sticky or plain.
 */
package lib.view.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    /**
     * 发送黏性事件
     */
    public static void sendStickyEvent(int code, Object data) {
        // The bus keeps the latest sticky event of this type, so subscribers registered later
        // still receive it.
        EventBus.getDefault().postSticky(new MessageEvent<>(code, data));
    }
    /**
     * 发送事件
     */
    public static void sendMessageEvent(int code, Object data) {
        // Only subscribers registered at the moment of posting receive this event.
        EventBus.getDefault().post(new MessageEvent<>(code, data));
    }

}
