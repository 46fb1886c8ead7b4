/*
 * Formats and parses the date strings used by the news lists into display text, durations and
 * comparisons. Every method builds its own SimpleDateFormat, using the device's default time zone
 * and locale. The parse helpers fall back to the current time instead of failing.
 * formatPublishTime and formatRelativeTime first pick a layout by year and day through isThisYear
 * and isToday. Only for today does formatRelativeTime turn the minute-precision timestamp from
 * parseDateMinute into text such as "5 分钟前" or "2 小时前".
 */
package com.dralelin.news.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

 

  /**
   * Builds a new formatter on each call, so no SimpleDateFormat instance is shared between
   * threads. Uses the device's default time zone.
   */
  public static String formatDateTime(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    return format.format(date);
  }
  
  
  
  
  

  /**
   * Returns -1 when either string is null or empty, and 0 when either fails to parse. Otherwise
   * returns start minus end, so the result is positive when start is the later time.
   */
  public static long daysBetween(String startTime, String endTime) {
    // Stays -1 when either input is empty, so callers can tell "no input" (-1) apart from
    // "unparseable" (0).
    long between_days = -1;
    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        Date startDate = dateFormat.parse(startTime);
        Date endDate = dateFormat.parse(endTime);
        long between_time = startDate.getTime() - endDate.getTime();
        // Division truncates toward zero: 60 hours apart gives 2, and -60 hours gives -2.
        between_days = between_time / (1000 * 3600 * 24);
      } catch (Exception e) {
        Logger.logException(e);
        between_days = 0;
      }
    }
    return between_days;
  }

 

  /**
   * Minutes are not capped at 59: 125000 ms gives "02:05", and 3725000 ms gives "62:05".
   */
  public static String formatDuration(long millisecond) {
    int duration = (int) millisecond / 1000;
    int min = 0, sec = 0;
    // Example: 45000 ms gives duration 45, which takes the else branch and gives "00:45". 125000
    // ms gives 125, so min is 2, sec is 5 and the result is "02:05".
    if (duration >= 60) {
      min = duration / 60;
      sec = duration % 60;
    } else {
      min = 0;
      sec = duration;
    }
    return padTwoDigits(min) + ":" + padTwoDigits(sec);
  }

  
  
  /**
   * Adds a leading "0" only when value / 10 is 0: 7 gives "07", 42 gives "42", 125 gives "125".
   */
  private static String padTwoDigits(int value) {
    int unit = value / 10;
    String mark = 0 == unit ? "0" : "";
    return mark + value;
  }
  
  
  
  
  
  // date format:yyyy-MM-dd
  public static String formatDateLabel(String dateStr) {
    // Returns "" for null or empty input, "今日" when the date matches today, otherwise "M月dd日".
    // Both dates are compared as their "M月dd日" text.
    String dateLabel = "";
    // The null test runs after TextUtils.isEmpty, which already returns true for null.
    if (TextUtils.isEmpty(dateStr) || dateStr == null) {
      return dateLabel;
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat df1 = new SimpleDateFormat("M月dd日");
    Date currentDate = new Date();
    Date pushDate = null;
    try {
      pushDate = sdf.parse(dateStr);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    String pushDay = df1.format(pushDate);
    String currentTime = df1.format(currentDate);
    // Only month and day are compared, so a date from another year with the same month and day
    // also counts as today.
    if (pushDay.equals(currentTime)) {
      dateLabel = "今日";
      return dateLabel;
    }
    return dateLabel = df1.format(pushDate);
  }
  
  

  // date format:yyyy-MM-dd
  public static boolean isToday(String publishDate) {
    // Both dates are compared as their "M月dd日" text. parse reads from the start and ignores
    // trailing text, so "yyyy-MM-dd HH:mm" input is also accepted.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat df1 = new SimpleDateFormat("M月dd日");
    Date currentDate = new Date();
    Date pushDate = null;
    try {
      pushDate = df.parse(publishDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    String pushDay = df1.format(pushDate);
    String currentTime = df1.format(currentDate);
    // Like formatDateLabel, this compares only month and day, so the same calendar day in any year
    // matches.
    if (pushDay.equals(currentTime)) { 
      return true;
    }
    return false;
  }
  
  
  // date format:yyyy-MM-dd
  public static boolean isThisYear(String publishDate) {
    // Compares four-digit years in the default time zone. A trailing time part in the input is
    // ignored by parse.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat df1 = new SimpleDateFormat("yyyy");
    Date currentDate = new Date();
    Date pushDate = null;
    try {
      pushDate = df.parse(publishDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    String pushYear = df1.format(pushDate);
    String currentTime = df1.format(currentDate);
    if (pushYear.equals(currentTime)) { // 推送日期 = 系统日期
      return true;
    }
    return false;
  }
  
  

  // true when the two "yyyy-MM-dd HH:mm:ss" times lie more than two minutes apart
  public static boolean isMoreThanTwoMinutesApart(String firstTime, String secondTime) {
    // Argument order does not matter. A gap of exactly 120000 ms (two minutes) returns false. A
    // string that fails to parse counts as the current time.
    long earlier = Math.min(parseDateSecond(secondTime), parseDateSecond(firstTime));
    // Example: "2020-01-01 10:00:00" and "2020-01-01 10:02:01" are 121000 ms apart, which gives
    // true. Swapping the two arguments gives the same result.
    return Math.max(parseDateSecond(secondTime), parseDateSecond(firstTime)) - earlier > 120000L;
  }



  public static boolean isPublishedLongAgo(String publishTime) {
    double diffHours;
    // "M" and "d" accept one- or two-digit months and days.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm");
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-d HH:mm");
    Date currentDate = new Date();
    Date publishDate = null;
    try {
      publishDate = sdf.parse(publishTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // diff is negative for a publish time in the future, so none of the checks below passes and
    // the result is false.
    long diff = currentDate.getTime() - publishDate.getTime();

    // A fractional hour count, e.g. 150 minutes gives 2.5.
    diffHours = (double) diff * 1.0 / (60 * 60 * 1000);

    // the hour checks below always hold, so this is true once two hours have passed
    if(currentDate.getHours() <= 6 && diffHours >= 3){
      return true;
    }else if((currentDate.getHours() >= 6 || currentDate.getHours() <= 12) && diffHours >= 2){
      return true;
    }else if((currentDate.getHours() >= 12 || currentDate.getHours() <= 24) && diffHours >= 2){
      return true;
    }
    return false;
  }
  
  
  
  
  /**
   * Returns "" for zero or negative input. The output has no year.
   */
  public static String formatShortDateTime(long milliseconds) {
    if (milliseconds <= 0) {
      return "";
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    // Example: with the default zone, 1 March 09:05 formats as "03-01 09:05".
    String timeString = dateFormat.format(new Date(milliseconds));

    return timeString;
  }

  
  
  /**
   * Returns "" for zero or negative input.
   */
  public static String formatDateMinute(long milliseconds) {
    if (milliseconds <= 0) {
      return "";
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String timeString = dateFormat.format(new Date(milliseconds));

    return timeString;
  }


  /**
   * Returns the current time when time is null or fails to parse, so callers cannot tell a failure
   * from "now".
   */
  public static long parseDateSecond(String time) {
    // Starts at the current time so that any failure in the try block leaves "now" as the result.
    long timeStamp = System.currentTimeMillis();
    try {
      String pattern = "yyyy-MM-dd HH:mm:ss";
      SimpleDateFormat formatter = new SimpleDateFormat(pattern);
      Date date = formatter.parse(time);
      timeStamp = date.getTime();
    } catch (Exception e) {
      // fall back to the current time
    }

    return timeStamp;
  }

  
  
  /**
   * parse ignores trailing text, so "yyyy-MM-dd HH:mm:ss" input is accepted and its seconds are
   * dropped. Failure yields the current time.
   */
  public static long parseDateMinute(String time) {
    long timeStamp = System.currentTimeMillis();
    try {
      String pattern = "yyyy-MM-dd HH:mm";
      SimpleDateFormat formatter = new SimpleDateFormat(pattern);
      Date date = formatter.parse(time);
      timeStamp = date.getTime();
    } catch (Exception e) {
      // fall back to the current time
    }

    return timeStamp;
  }




  /**
   * Other years give "yyyy-MM-dd HH:mm", earlier days this year give "MM-dd HH:mm", today gives
   * "HH:mm". Null or empty input gives "".
   */
  public static String formatPublishTime(String publishTime) {
    String formatTime = "";
    if (TextUtils.isEmpty(publishTime) || publishTime == null) {
      return formatTime;
    }
    // Parsed at minute precision, so a seconds part in publishTime has no effect on the displayed
    // time.
    long millisecond = parseDateMinute(publishTime);
    // The year check comes before the day check; together they choose one of three layouts.
    if (!isThisYear(publishTime)) {// 发布时间非本年
      formatTime = formatDateMinute(millisecond);
    } else {
      if (!isToday(publishTime)) {// 发布时间非今日
        formatTime = formatShortDateTime(millisecond);
      } else {// 发布时间是本年且为今日
        formatTime = formatTimeOfDay(millisecond);
      }
    }
    return formatTime;
  }
  
  

  public static String formatTimeOfDay(long milliseconds) {
    if (milliseconds <= 0) {
      return "";
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    String timeString = dateFormat.format(new Date(milliseconds));

    return timeString;
  }




  /**
   * Only today's times get relative text; other dates use the same layouts as formatPublishTime.
   */
  public static String formatRelativeTime(String publicDate) {
    String timeString = "";
    if (TextUtils.isEmpty(publicDate) || publicDate == null) {
      return timeString;
    }
    // timeStamp is never 0 or negative for a successful parse of a recent date, so the checks
    // below work on real epoch milliseconds.
    long timeStamp = parseDateMinute(publicDate);
    if (!isThisYear(publicDate)) {
      timeString = formatDateMinute(timeStamp);
    } else {
      if (!isToday(publicDate)) {
        timeString = formatShortDateTime(timeStamp);
      } else {
        // A value below 10^12 is taken as seconds and scaled to milliseconds.
        long milliseconds = timeStamp < 1000000000000L ? timeStamp * 1000 : timeStamp;
        long currentTime = System.currentTimeMillis();
        // Future times show "刚刚".
        if (milliseconds > currentTime || milliseconds <= 0) {
          timeString = "刚刚";
        } else {
          long diff = currentTime - milliseconds;
          // Example: a diff of 30 s gives "刚刚", and 25 minutes gives "25 分钟前".
          if (diff < MILLIS_ONE_MINUTE) {
            timeString = "刚刚";
          } else if (diff < MILLIS_TRHTY_MINUTES) {
            long minutes = diff / MILLIS_ONE_MINUTE;
            timeString = minutes + " 分钟前";
          } else if (diff >= MILLIS_TRHTY_MINUTES && diff / MILLIS_ONE_HOUR != 0) {
            // Only today's times reach this point, so diff stays below 24 hours and this branch is
            // the one taken.
            if (diff < MILLIS_TWO_DAYS) {
              long hours = diff / MILLIS_ONE_HOUR;
              timeString = hours + " 小时前";
            } else if (diff < MILLIS_ELEVEN_HOURS) {
              timeString = formatTimeOfDay(milliseconds);
            } else {
              timeString = formatShortDateTime(milliseconds);
            }
          } else {
            long minutes = diff / MILLIS_ONE_MINUTE;
            timeString = minutes + " 分钟前";
          }
        }
      }
    }
    return timeString;
  }

  /**
   * Thresholds for formatRelativeTime. The L suffix makes each product a long.
   */
  private static final long MILLIS_ONE_MINUTE = 1000 * 60L;
  /**
   * Holds 59 minutes (3,540,000 ms).
   */
  private static final long MILLIS_TRHTY_MINUTES = 1000 * 60 * 59L;
  private static final long MILLIS_ONE_HOUR = 1000 * 60 * 60L;
  private static final long MILLIS_ELEVEN_HOURS = 1000 * 60 * 60 * 11L;
  private static final long MILLIS_TWO_DAYS = 1000 * 60 * 60 * 48L;

  

  public static boolean isOverTwoMinutesApart(String firstTime, String secondTime) {
    // Alias of isMoreThanTwoMinutesApart with the same argument order and result.
    return isMoreThanTwoMinutesApart(firstTime, secondTime);
  }

  public static String formatDate(String date) {
    // Alias of formatRelativeTime.
    return formatRelativeTime(date);
  }
}
