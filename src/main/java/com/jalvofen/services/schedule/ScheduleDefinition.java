package com.jalvofen.services.schedule;

/**
 * A scheduled job's definition: when it runs.
 */
public class ScheduleDefinition {
	/**
	 * Null until setTime is called.
	 */
	private ScheduleTime time = null;

	public ScheduleTime getTime() {
		return time;
	}

	public void setTime(ScheduleTime time) {
		this.time = time;
	}
}
