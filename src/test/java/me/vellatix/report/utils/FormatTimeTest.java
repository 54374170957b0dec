/*
 * Checks FormatTime.getTime and getRemaining against each row of a table of durations given in
 * seconds.
 */
package me.vellatix.report.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FormatTimeTest {
	/** Seconds, getTime, then getRemaining for DAYS, HOURS, MINUTES and SECONDS. */
	private static final String[][] CASES = {
			{"59", "59s", "0", "0", "0", "59"},
			{"125", "2m 5s", "0", "0", "2", "5"},
			{"3600", "1h", "0", "1", "0", "0"},
			{"3725", "1h 2m 5s", "0", "1", "2", "5"},
			{"90061", "1d 1h 1m 1s", "1", "1", "1", "1"},
			{"86700", "1d 5m", "1", "0", "5", "0"},
			{"172801", "2d 1s", "2", "0", "0", "1"}};

	@Test
	void splitsDurations() {
		for (String[] c : CASES) {
			int seconds = Integer.parseInt(c[0]);
			assertEquals(c[1], FormatTime.getTime(seconds));
			for (TimeFormats form : TimeFormats.values()) {
				// The expected column is picked by ordinal, so the columns follow the order of the
				// TimeFormats constants; row 86700 = 86400 + 300 gives 1 day and 5 minutes, with
				// the zero units left out of getTime.
				assertEquals(c[2 + form.ordinal()], FormatTime.getRemaining(seconds, form), c[0] + " " + form);
			}
		}
	}
}
