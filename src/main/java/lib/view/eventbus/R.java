package lib.view.eventbus;

public final class R {
}
