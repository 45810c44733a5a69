/*
 * Immutable result of DateUtils.calculateDuration: counts of years, months, weeks and days, each 0
 * when its unit wasn't selected and never negative, since the span is measured forward.
 */
package com.syvivik.dayscounter.data.model;

public final class DateDifference {

  private final int years;
  private final int months;
  private final int weeks;
  private final int days;

  public DateDifference(int years, int months, int weeks, int days) {
    this.years = years;
    this.months = months;
    this.weeks = weeks;
    this.days = days;
  }

  public final int getYears() {
    return years;
  }

  public final int getMonths() {
    return months;
  }

  public final int getWeeks() {
    return weeks;
  }

  public final int getDays() {
    return days;
  }
}
