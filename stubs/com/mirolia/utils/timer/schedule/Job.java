// Replacement for the maker's timer library (not served): the work a trigger runs.
package com.mirolia.utils.timer.schedule;

import com.mirolia.utils.timer.trigger.Trigger;

public interface Job {
    void execute(Trigger trigger);
}
