// Replacement for the maker's timer library (not served): runs its job once at the given time.
package com.mirolia.utils.timer.trigger;

import com.mirolia.utils.timer.schedule.Job;

import java.util.Date;

public class SimpleTrigger extends Trigger {

    private final Date time;
    private final Job job;

    public SimpleTrigger(String name, Date time, Job job) {
        super(name);
        this.time = time;
        this.job = job;
    }

    @Override
    public Date getTime() {
        return time;
    }

    @Override
    public void run() {
        job.execute(this);
    }
}
