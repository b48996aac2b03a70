// Replacement for the maker's timer library (not served): runs each trigger at its time on one
// background timer, and cancels a pending one by name.
package com.mirolia.utils.timer.schedule;

import com.mirolia.utils.timer.trigger.Trigger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class ScheduledManager {

    private static final ScheduledManager instance = new ScheduledManager();
    private final Timer timer = new Timer("ScheduledManager", true);
    private final Map<String, Trigger> triggers = new HashMap<String, Trigger>();

    public static ScheduledManager getInstance() {
        return instance;
    }

    public synchronized void schedule(Trigger trigger) {
        triggers.put(trigger.getName(), trigger);
        timer.schedule(trigger, trigger.getTime());
    }

    public synchronized void cancel(String name) {
        Trigger trigger = triggers.remove(name);
        if (trigger != null)
            trigger.cancel();
    }
}
