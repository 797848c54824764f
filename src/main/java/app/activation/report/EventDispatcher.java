package app.activation.report;

import app.activation.AppEvent;
import app.activation.util.Logger;

/**
 * Reports activation events. This build has no activation service, so events are only logged.
 */
public class EventDispatcher {

    public static void dispatch(AppEvent event) {
        Logger.info("event " + event.getName() + " time=" + event.getTime() + " params=" + event.getParams());
    }
}
