/*
 * Selects which part of a duration getRemaining returns.
 */
package me.vellatix.report.utils;

public enum TimeFormats {
	DAYS, HOURS, MINUTES, SECONDS;
}
