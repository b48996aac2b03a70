// Replacement for the maker's timer library (not served): a named task and when it is due.
package com.mirolia.utils.timer.trigger;

import java.util.Date;
import java.util.TimerTask;

public abstract class Trigger extends TimerTask {

    private final String name;

    protected Trigger(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Date getTime();
}
