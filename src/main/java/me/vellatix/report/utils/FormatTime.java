/*
 * Splits a second count into days, hours, minutes and seconds, using 60-second minutes and
 * 1440-minute days. getTime joins the non-zero parts into one string such as "1d 1h 1m 1s", while
 * getRemaining returns a single chosen part as a bare number, selected by a TimeFormats value.
 */
package me.vellatix.report.utils;

public class FormatTime {
	
	/**
	 * Values under 60, negatives included, come back as plain seconds; above that, zero parts
	 * after the largest unit are left out, e.g. 3600 gives "1h" and 90061 gives "1d 1h 1m 1s".
	 */
	public static String getTime(int seconds) {
		if (seconds < 60) {
			return seconds + "s"; 
		}
		int mins = seconds / 60;
		int minsInSeconds = mins * 60;
		// Seconds past the whole minute, appended at the end by each later branch when positive.
		int leftover = seconds - minsInSeconds;
		if (mins < 60) {
			String time = String.valueOf(mins) + "m";
			if (leftover > 0) time += " " + leftover + "s";
			return time;
		}
		if (mins < 1440) {
			int hours = (mins / 60);
			String time = String.valueOf(hours) + "h";
			int hoursInMinutes = hours * 60;
			int minsLeft = mins - hoursInMinutes;
			if (minsLeft >= 1) time += " " + minsLeft + "m";
			if (leftover > 0) time += " " + leftover + "s";
			return time;
		}
		int days = mins / 1440;
		String time = String.valueOf(days) + "d";
		int minsInDays = days * 1440;
		int minsLeft = mins - minsInDays;
		if (minsLeft >= 1) {
			if (minsLeft < 60) {
				time += " " + minsLeft + "m";
			} else {
				int hours = minsLeft / 60;
				time += " " + hours + "h";
				minsLeft -= hours * 60;
				if (minsLeft >= 1) time += " " + minsLeft + "m";
			}
		}
		if (leftover > 0) time += " " + leftover + "s";
		return time;
	}

	/**
	 * Returns one part of the split; for 3725 seconds HOURS gives "1", MINUTES "2" and SECONDS
	 * "5". A null form throws NullPointerException at the switch.
	 */
	public static String getRemaining(int seconds, TimeFormats form) {
		if (seconds < 60) {
			switch (form) {
			case DAYS:
				return "0";
			case HOURS:
				return "0";
			case MINUTES:
				return "0";
			case SECONDS:
				return String.valueOf(seconds);
			}
			return String.valueOf(seconds);
		}
		int mins = seconds / 60;
		int minsInSeconds = mins * 60;
		int leftover = seconds - minsInSeconds;
		// Keeps the seconds part here because leftover is reused below for minutes.
		seconds = leftover;
		if (mins < 60) {
			switch (form) {
			case DAYS:
				return "0";
			case HOURS:
				return "0";
			case MINUTES:
				return String.valueOf(mins);
			case SECONDS:
				return String.valueOf(leftover);
			}
			return String.valueOf(seconds);
		}
		if (mins < 1440) {
			int hours = (mins / 60);
			int hoursInMinutes = hours * 60;
			leftover = mins - hoursInMinutes;
			switch (form) {
			case DAYS:
				return "0";
			case HOURS:
				return String.valueOf(hours);
			case MINUTES:
				return String.valueOf(leftover);
			case SECONDS:
				return String.valueOf(seconds);
			}
			return String.valueOf(seconds);
		}
		int days = mins / 1440;
		int minsInDays = days * 1440;
		leftover = mins - minsInDays;
		int mleftover = leftover;
		if (leftover >= 1) {
			if (leftover < 60) {
				switch (form) {
					case DAYS:
						return String.valueOf(days);
					case HOURS:
						return String.valueOf(0);
					case MINUTES:
						return String.valueOf(leftover);
					case SECONDS:
						return String.valueOf(seconds);
				}
			} else {
				int hours = leftover / 60;
				int minsInHours = hours * 60;
				leftover = leftover - minsInHours;
				switch (form) {
				case DAYS:
					return String.valueOf(days);
				case HOURS:
					return String.valueOf(hours);
				case MINUTES:
					return String.valueOf(leftover);
				case SECONDS:
					return String.valueOf(seconds);
				}
			}
		}
		// Reached on an exact day count, where the minutes left are zero.
		switch (form) {
		case DAYS:
			return String.valueOf(days);
		case HOURS:
			return String.valueOf(0);
		case MINUTES:
			return String.valueOf(mleftover);
		case SECONDS:
			return String.valueOf(seconds);
		}
		return String.valueOf(seconds);
	}
}
