package lib.view.eventbus;

/**
 * EventBus消息：事件码和携带的数据
 */
public class MessageEvent<T> {

    private int code;
    private T data;

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
