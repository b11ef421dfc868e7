/*
 * Static helpers for display text: money and count formatting, relative and fixed date strings,
 * age from a birth date, colored and clickable spans, and parsing of #topic# markers. parseTopics
 * records offsets with the end on the closing '#', and the span builders treat them as inclusive
 * ranges. hasText is the blank test used here and by the other helpers.
 */
package com.selvonia.drama.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.DynamicTopic;
import com.selvonia.drama.mvp.ui.widget.ClickPreventableTextView;
import com.selvonia.drama.mvp.ui.widget.DefaultLinkSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextDisplayUtils {
  /**
   * Shared SimpleDateFormat instances in the default locale and time zone. SimpleDateFormat keeps
   * mutable state, so concurrent use needs outside synchronization.
   */
  public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
  public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
  public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
  public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("yy-M-dd");



  /**
   * Rounds to two decimals by formatting and then parsing back, so 3.14159 becomes 3.14.
   */
  public static double parseAmount(Double amount) {
    return Double.parseDouble(formatTwoDecimals(amount));
  }


  /**
   * Colors every match of the regex, sets the result on the TextView and returns the number of
   * matches. For example, "\\d+" on "a12b3" gives two spans and returns 2.
   */
  public static int highlightMatches(String content, String pattern, TextView mTextView,
                                     int color) {
    Pattern urlPattern = Pattern.compile(pattern);
    Matcher matcher = urlPattern.matcher(content);
    int matcherCount = 0;
    SpannableStringBuilder ssBuilder = new SpannableStringBuilder(content);
    while (matcher.find()) {
      matcherCount++;
      ssBuilder.setSpan(
          new ForegroundColorSpan(color), matcher.start(), matcher.end(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    mTextView.setText(ssBuilder);
    return matcherCount;
  }


  public static SpannableString buildTopicSpannable(final Context ctx, String content,
                                                    ArrayList<DynamicTopic> topicList, final int color, final boolean onClickListen) {
    SpannableString span = new SpannableString(content);
    for (int i = 0; i < topicList.size(); i++) {
      // endIndex points at the closing '#', so one is added for the exclusive span end; offsets
      // outside content make setSpan throw.
      span.setSpan(new ForegroundColorSpan(color), topicList.get(i).getStartIndex(),
          topicList.get(i).getEndIndex() + 1,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      if (onClickListen) {
        // The click span only sets spanClicked on a ClickPreventableTextView. Its updateDrawState
        // applies the topic color after the default link drawing, so the text keeps that color.
        span.setSpan(new DefaultLinkSpan() {
          @Override
          public void onClick(View widget) {
            if (widget instanceof ClickPreventableTextView) {
              ((ClickPreventableTextView) widget).spanClicked = true;
            }
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
          }
        }, topicList.get(i).getStartIndex(),
            topicList.get(i).getEndIndex() + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return span;
  }

  /**
   * 根据正则表达式给部分字体加颜色
   */
  public static SpannableString highlightPatternInColor(String content, String patterStr,
                                                        String color) {
    // color is parsed with Color.parseColor for each match, for example "#FF0000"; text it rejects
    // throws IllegalArgumentException.
    SpannableString s = new SpannableString(content);

    Pattern p = Pattern.compile(patterStr);
    Matcher m = p.matcher(content);

    while (m.find()) {
      int start = m.start();
      int end = m.end();

      s.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return s;
  }

  public static SpannableString highlightTopics(String content, ArrayList<DynamicTopic> datas,
                                                int color) {
    // Color only, with no click span; the null context causes no problem because
    // buildTopicSpannable never reads ctx.
    return buildTopicSpannable(null, content, datas, color, false);

  }



  public static LatLng toLatLng(LatLonPoint latlonPoint) {
    return new LatLng(latlonPoint.getLatitude(),
        latlonPoint.getLongitude());
  }


  /**
   * 格式化当前时间
   *
   * @param format eg:yyyy-MM-dd HH:mm:ss
   */
  public static String formatCurrentTime(String format) {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    return sdf.format(System.currentTimeMillis());
  }

  /**
   * 时间格式化（相对时间）
   *
   * @param unixStr string型的秒数
   */
  public static String formatRelativeTime(String unixStr, Context ctx) {
    // unixStr holds seconds since the epoch; anything Long.parseLong rejects falls back to the
    // "before" text.
    String seconds = ctx.getString(R.string.app_seconds_ago);
    String minutes = ctx.getString(R.string.app_minutes_ago);
    String nowadays = ctx.getString(R.string.app_nowadays);
    String weeks = ctx.getString(R.string.app_weeks_ago);
    Date time = null;
    try {
      long unix = Long.parseLong(unixStr) * 1000;
      time = new Date(unix);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (time == null) {
      return ctx.getString(R.string.app_before);
    }

    String ft = "";
    // Buckets by elapsed time. Up to 1 s gives "just"; under a minute gives seconds; under an hour
    // gives whole minutes, so 90 s gives 1 plus the minutes suffix. Under a day gives the today
    // text plus HH:mm if the day of month matches. Under a week uses formatRelativeDay; under four
    // weeks gives whole weeks, so 10 days gives 1. Anything older gives yyyy-MM-dd. A future time
    // has a negative delT and lands in "just".
    long delT = System.currentTimeMillis() - time.getTime();
    if (delT <= 1000) {
      ft = ctx.getString(R.string.app_just);
    } else if (delT < 60 * 1000) {
      ft = delT / 1000 + seconds;
    } else if (delT < 60 * 60 * 1000) {
      ft = delT / 1000 / 60 + minutes;
    } else if (delT < 24 * 60 * 60 * 1000) {
      String day = dayFormat.format(time);
      Calendar now = Calendar.getInstance();
      int dayTod = now.get(Calendar.DAY_OF_MONTH);
      // Only the day of month is compared, so 20 hours ago on the previous calendar day goes to
      // formatRelativeDay.
      if (dayTod == Integer.valueOf(day)) {
        ft = nowadays + timeFormat.format(time);
      } else {
        ft = formatRelativeDay(time);
      }
    } else if (delT < 7 * 24 * 60 * 60 * 1000) {
      ft = formatRelativeDay(time);
    } else if (delT < 4L * 7 * 24 * 60 * 60 * 1000) {
      ft = delT / 1000 / 60 / 60 / 24 / 7 + weeks;
    } else {
      ft = dateFormat.format(time);
    }
    return ft;
  }


  private static String formatRelativeDay(Date time) {
    // The first '-'-separated field of "yyyy-MM-dd HH:mm" is the year; in the current year the
    // year is dropped and "MM-dd HH:mm" is shown.
    String[] split = dateTimeFormat.format(time).split("-");
    Calendar now = Calendar.getInstance();
    int year = now.get(Calendar.YEAR);
    if (year == Integer.valueOf(split[0])) {
      return monthDayTimeFormat.format(time);
    } else {
      return dateTimeFormat.format(time);
    }
  }


  /**
   * Counts of 10000 or more become whole ten-thousands with 万, so "25800" gives "2万", or "(2万)"
   * with brackets. Smaller counts keep their original text with 个, so "12" gives "12个". Text that
   * is not a number throws NumberFormatException.
   */
  public static String formatCountWithUnit(String supportCount, boolean addBrackets) {
    String zanStr = "个";
    if (hasText(supportCount)) {
      String count = supportCount;
      double countInt = Double.parseDouble(count);
      if (countInt >= 10000) {
        int zan = (int) Math.floor(countInt / 10000);
        supportCount = "" + zan;
        zanStr = "万";
      }
    }
    if (addBrackets) {
      return String.format("(%s%s)", supportCount, zanStr);
    } else {
      return String.format("%s%s", supportCount, zanStr);
    }
  }


  public static String formatDay(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }


  /**
   * Posts a Message whose what is 1 through AppManager's static post; postMessageTwo does the same
   * with 2.
   */
  public static void postMessageOne(Context context) {
    Message message = new Message();
    message.what = 1;
    com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context).appManager();
    com.jess.arms.integration.AppManager.post(message);
  }

  /**
   * label is the text that gets copied; the clip's own label is "text".
   */
  public static void copyToClipboard(CharSequence label, Context context) {
    //获取剪贴板管理器：
    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
    ClipData mClipData = ClipData.newPlainText("text", label);
// 将ClipData内容放到系统剪贴板里。
    cm.setPrimaryClip(mClipData);
  }

  /**
   * Always prints two decimals, using DecimalFormat's default HALF_EVEN rounding and a '.'
   * separator whatever the locale, so the text parses back. For example, 5 gives "5.00".
   */
  public static String formatTwoDecimals(Double price) {
    DecimalFormat myFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    return myFormat.format(price);
  }

  public static String formatDateTime(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    return sdf.format(date);
  }


  public static void postMessageTwo(Context context) {
    Message message = new Message();
    message.what = 2;
    com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context).appManager();
    com.jess.arms.integration.AppManager.post(message);
  }



  /**
   * False for null, whitespace-only text, and "null" in any case with surrounding spaces, such as
   * " NULL "; true otherwise.
   */
  public static boolean hasText(String str) {
    if (str == null || "".equals(str.trim()) || "null".equals(str.trim().toLowerCase())) {
      return false;
    }
    return true;
  }


  public static String formatYear(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    return sdf.format(date);
  }


  /**
   * Stricter than hasText: there is no trimming and "null" is case-sensitive, so "  " and "NULL"
   * count as non-empty. A null argument still returns true.
   */
  public static boolean isEmptyString(String channelLabel) {
    if ("".equals(channelLabel) || channelLabel == null || channelLabel.length() == 0
        || "null".equals(channelLabel)) {
      return true;
    } else {
      return false;
    }
  }


  public static String formatDateCached(Date date) {
    return dateFormat.format(date);
  }



  /**
   * Scans #...# pairs from left to right; blank content returns null rather than an empty list.
   */
  public static ArrayList<DynamicTopic> parseTopics(String content) {
    ArrayList<DynamicTopic> topics = new ArrayList<DynamicTopic>();
    if (hasText(content)) {
      String tempSub = content;
      while (tempSub.indexOf("#") > -1) {
        int startIndex = tempSub.indexOf("#");
        if (startIndex <= -1) {
          break;
        }
        int endIndex = tempSub.indexOf("#", startIndex + 1);
        if (endIndex <= -1) {
          break;
        }
        String topic = tempSub.substring(startIndex, endIndex + 1);
        // Needs at least one character that is not '#' between the markers and rejects
        // whitespace-only topics such as "# #".
        Pattern p = Pattern.compile("^#(?!\\s*#)[^#]+#$");
        Matcher m = p.matcher(topic);

        if (m.matches()) {
          // base is the length of content already consumed. In "a#x#b#y#" the first topic spans 1
          // to 3; then tempSub is "b#y#" with base 4, so the second topic spans 5 to 7.
          int base = content.length() - tempSub.length();
          DynamicTopic specialTopic = new DynamicTopic();
          specialTopic.setStartIndex(base + startIndex);
          specialTopic.setEndIndex(base + endIndex);
          specialTopic.setTopicContent(topic);
          topics.add(specialTopic);
          // Stepping past a matched closing '#' keeps it from opening the next topic; every pass
          // shortens tempSub, so the loop ends.
          endIndex++;
        }
        // 未匹配时保留结尾的 #，作为下一个话题的开头
        tempSub = tempSub.substring(endIndex, tempSub.length());
      }
    } else {
      return null;
    }
    return topics;
  }


  /**
   * Returns -1 for a birth time after now. Fields 1, 2 and 5 are Calendar.YEAR, MONTH and
   * DAY_OF_MONTH.
   */
  public static int getAgeInYears(Date birth) {
    int age = 0;
    Calendar now = Calendar.getInstance();
    Calendar born = Calendar.getInstance();
    if (now.getTimeInMillis() - birth.getTime() < 0) {
      return -1;
    }
    int yearNow = now.get(1);
    int monthNow = now.get(2);
    int dayOfMonthNow = now.get(5);
    born.setTime(birth);
    int yearBorn = born.get(1);
    int monthBorn = born.get(2);
    int dayOfMonthBorn = born.get(5);
    age = yearNow - yearBorn;
    // Subtracts one when this year's birthday is still ahead: an earlier month, or the same month
    // with an earlier day. A year difference of 24 on the day before the birthday yields 23.
    if ((monthNow <= monthBorn) && ((monthNow != monthBorn) || (dayOfMonthNow < dayOfMonthBorn)) ||
        (monthNow < monthBorn)) {
      age--;
    }
    return age;
  }


  /**
   * Converts seconds since the epoch to "yy-M-dd" text with the shared formatter; non-numeric
   * input throws NumberFormatException.
   */
  public static String formatTimestampShort(String unixStr) {
    long unix = Long.parseLong(unixStr) * 1000;
    return shortDateFormat.format(new Date(unix));
  }


  /**
   * True only for ASCII letters; the string must not be empty.
   */
  public static boolean startsWithLetter(String nickName) {
    char c = nickName.charAt(0);
    if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
      return true;
    } else {
      return false;
    }
  }


  /**
   * Unparseable text gives -1, the same value as a birth date in the future.
   */
  public static int getAgeFromDateString(String date) {
    int age = -1;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date birth = null;
    try {
      birth = sdf.parse(date);
    } catch (ParseException e) {
    }
    if (birth != null) {
      age = TextDisplayUtils.getAgeInYears(birth);
    }
    return age;
  }

  /**
   * Gives the same result as formatCountWithUnit with addBrackets true.
   */
  public static String formatCountInBrackets(String supportCount) {
    String zanStr = "个";
    if (hasText(supportCount)) {
      String count = supportCount;
      double countInt = Double.parseDouble(count);
      if (countInt >= 10000) {
        int zan = (int) Math.floor(countInt / 10000);
        supportCount = "" + zan;
        zanStr = "万";
      }
    }
    return String.format("(%s%s)", supportCount, zanStr);
  }
}
