/* Stand-in for the game aggregator host framework: its behaviour-event channel; keeps and prints
   each event a plug-in reports. */
package com.gs.sdk.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GSAction {
    private static final GSAction INSTANCE = new GSAction();
    private final List<Object[]> events = new ArrayList<>();

    public static GSAction getInstance() {
        return INSTANCE;
    }

    public void channelEvent(String type, String eventName, Map<String, Object> fields) {
        events.add(new Object[]{type, eventName, fields});
        System.out.println("GSAction channelEvent " + type + " " + eventName + " " + fields);
    }

    /** Each event as {type, eventName, fields}, oldest first. */
    public List<Object[]> getEvents() {
        return events;
    }
}
