/*
 * Checks, on the process-wide default EventBus, that EventBusUtils' plain and sticky sends reach a
 * subscriber registered beforehand as MessageEvents with the given code and data, in send order,
 * and that only the sticky one is replayed to a sticky subscriber registered later. tearDown
 * unregisters both receivers and clears sticky events so the shared bus starts empty for the next
 * test.
 */
package lib.view.eventbus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusUtilsTest {

    public static class Receiver {
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void onEventBusResult(MessageEvent event) {
            events.add(event);
        }
    }

    /**
     * It inherits the plain subscriber method too, but on registration a stored sticky event is
     * replayed only to methods marked sticky, so exactly one event arrives.
     */
    public static class StickyReceiver extends Receiver {
        @Subscribe(sticky = true)
        public void onStickyEvent(MessageEvent event) {
            events.add(event);
        }
    }

    private final Receiver first = new Receiver();
    private final StickyReceiver late = new StickyReceiver();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(first);
        EventBus.getDefault().unregister(late);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void messageAndStickyEventsReachSubscribersWithTheirCodeAndData() {
        EventBus.getDefault().register(first);
        EventBusUtils.sendMessageEvent(EventCode.SELECT_TAB_1, "shop");
        EventBusUtils.sendStickyEvent(EventCode.SELECT_CONFIRM_DIALOG_SURE, 7);

        // Two, because a sticky send is also delivered at once to subscribers already registered.
        assertEquals(2, first.events.size());
        assertEquals(EventCode.SELECT_TAB_1, first.events.get(0).getCode());
        assertEquals("shop", first.events.get(0).getData());
        assertEquals(EventCode.SELECT_CONFIRM_DIALOG_SURE, first.events.get(1).getCode());
        assertEquals(7, first.events.get(1).getData());

        // only the sticky one is delivered again to a sticky subscriber that registers afterwards
        EventBus.getDefault().register(late);
        assertEquals(1, late.events.size());
        assertEquals(EventCode.SELECT_CONFIRM_DIALOG_SURE, late.events.get(0).getCode());
        assertEquals(7, late.events.get(0).getData());
    }
}
