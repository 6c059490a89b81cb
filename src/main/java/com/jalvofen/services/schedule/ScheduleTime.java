package com.jalvofen.services.schedule;

/**
 * When a scheduled job runs: its frequency code (0 now, 1 once only,
 * 5 every day, 6 a day of every month, 8 a day of every week,
 * 9 every week day, 10 every weekend) and its date and time.
 */
public class ScheduleTime {
	/**
	 * All fields start at 0 and are stored as given; no setter checks a range.
	 */
	private int frequency = 0;
	private int count = 0;
	private int day = 0;
	private int month = 0;
	private int year = 0;
	private int hour = 0;
	private int minute = 0;

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}
}
