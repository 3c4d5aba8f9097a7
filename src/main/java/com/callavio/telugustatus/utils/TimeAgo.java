/*
 * Formats a past epoch-millisecond timestamp as an English phrase like "5 minutes ago":
 * getTimeDistanceInMinutes counts whole minutes up to the time from currentDate, and getTimeAgo
 * maps that count onto fixed bands.
 */
package com.callavio.telugustatus.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeAgo {
  public static Date currentDate() {
    return Calendar.getInstance().getTime();
  }

  /**
   * Returns null for timestamps in the future or at or before the epoch; a time equal to now gives
   * "less than a minute ago".
   */
  public static String getTimeAgo(long time) {
      if (time > new Date().getTime() || time <= 0) {
          return null;
      }

      int diffInMinutes = getTimeDistanceInMinutes(time);

      String timeAgo = "";

      if (diffInMinutes == 0) { // less than 1 minute
          timeAgo = "less than a minute";

      } else if (diffInMinutes == 1 ) { // 1 minute
          timeAgo = "1 minute";

      } else if (diffInMinutes >= 2 && diffInMinutes <= 44 ) { // 2 to 44 minutes
          timeAgo = diffInMinutes + " minutes";

      } else if (diffInMinutes >= 45 && diffInMinutes <= 89 ) { // 45 to 89 minutes
          timeAgo = "about an hour";

      } else if (diffInMinutes >= 90 && diffInMinutes <= 1439 ) { // 90 to 1439 minutes

          // Rounded to the nearest hour: 119 minutes gives 2.
          int hour = Math.round(diffInMinutes / 60f);

          timeAgo = "about " + hour + " hours";

      } else if (diffInMinutes >= 1440 && diffInMinutes <= 2519 ) { // 1440 to 2519 minutes
          timeAgo = "1 day";

      } else if (diffInMinutes >= 2520 && diffInMinutes <= 43199 ) { // 2520 to 43199 minutes

          // Days round the same way: 4319 minutes gives 3 days.
          int day = Math.round(diffInMinutes / 1440f);

          timeAgo = day + " days";

      } else if (diffInMinutes >= 43200 && diffInMinutes <= 86399 ) { // 43200 to 86399 minutes
          timeAgo = "about a month";

      } else if (diffInMinutes >= 86400 && diffInMinutes <= 525599 ) { // 86400 to 525599 minutes

          // Both operands are int, so the division truncates before the round: 129599 minutes,
          // just under three 30-day months, gives 2 months.
          int month = Math.round(diffInMinutes / 43200);

          timeAgo = month + " months";

      } else if (diffInMinutes >= 525600 && diffInMinutes <= 655199 ) { // 525600 to 655199 minutes
          timeAgo = "about a year";

      } else if (diffInMinutes >= 655200 && diffInMinutes <= 914399 ) { // 655200 to 914399 minutes
          timeAgo = "over a year";

      } else if (diffInMinutes >= 914400 && diffInMinutes <= 1051199 ) { // 914400 to 1051199 minutes
          timeAgo = "almost 2 years";

      } else { // more than 2 years

          // The same integer truncation applies: 1576799 minutes gives "about 2 years".
          int year = Math.round(diffInMinutes / 525600);

          timeAgo = "about " + year + " years";
      }

      return timeAgo + " ago";
  }

  /**
   * Long division truncates seconds and then minutes, so 119999 ms counts as 1 minute and the
   * round has nothing left to round.
   */
  private static int getTimeDistanceInMinutes(long time) {
      long timeDistance = currentDate().getTime() - time;

      return Math.round((Math.abs(timeDistance) / 1000) / 60);
  }


}
