/*
 * Holds one event's name, its optional JSON parameters and its time in seconds since the epoch.
 */
package app.activation;

import org.json.JSONObject;

public class AppEvent {
    private String name;
    private JSONObject params;
    private long time;

    /**
     * Defaults the time to now in whole seconds.
     */
    public AppEvent(String name, JSONObject params) {
        this(name, params, System.currentTimeMillis() / 1000);
    }
     public AppEvent(String name, JSONObject params, long time) {
        this.name = name;
        this.params = params;
        this.time = time;
    }

    public JSONObject getParams() {
        return this.params;
    }

    public String getName() {
        return this.name;
    }

    public long getTime() {
        return this.time;
    }
}
