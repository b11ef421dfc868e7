package com.selvonia.drama.app;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.selvonia.drama.R;

import java.util.Locale;

/**
 * App-wide settings.
 */
public class AppConfig {

    /** The device's last location, as the location screens keep it. */
    public static AMapLocation currentLocation;

    /** The device's location when a dynamic is written or people nearby are looked up. */
    public static AMapLocation location;

    /** Request code of the red-packet screen opened from the dynamic editor. */
    public static final int REQUEST_RED_ID = 101;

    /** Texts of a received red packet's button, one drawn at random. */
    public static final String[] RED_FORM_TEXTS = {"已存入零钱，可直接提现", "已存入零钱，可用于发红包", "已存入零钱，可用于打赏"};

    /** Big notice types and the colour each is shown in (the last one for any other type). */
    private static final int[] NOTICE_TYPE_NAMES = {R.string.app_notice_movie, R.string.app_notice_series,
            R.string.app_notice_drama, R.string.app_notice_arts, R.string.app_notice_music,
            R.string.app_notice_exhibition, R.string.app_notice_advertising, R.string.app_notice_living,
            R.string.app_notice_train};
    private static final int[] NOTICE_TYPE_BORDERS = {R.drawable.sh_notice_type_border_f3a638,
            R.drawable.sh_notice_type_border_5093df, R.drawable.sh_notice_type_border_ee5a5b,
            R.drawable.sh_notice_type_border_77cde9, R.drawable.sh_notice_type_border_5ad0b6,
            R.drawable.sh_notice_type_border_8b90fa, R.drawable.sh_notice_type_border_7fd32a,
            R.drawable.sh_notice_type_border_f7d131, R.drawable.sh_notice_type_border_8b5931,
            R.drawable.sh_notice_type_border_f3a638};
    private static final String[] NOTICE_TYPE_COLORS = {"#F3A638", "#5093df", "#ee5a5b", "#77cde9", "#5ad0b6",
            "#8b90fa", "#7fd32a", "#f7d131", "#8b5931", "#F3A638"};

    /**
     * "0" where the device is set to mainland China (WeChat, QQ and Weibo logins), "1" elsewhere
     * (Facebook, Twitter and Instagram).
     */
    public static String getRegion() {
        return "CN".equals(Locale.getDefault().getCountry()) ? "0" : "1";
    }

    /**
     * How dates are shown: "0" year-month-day where the device speaks Chinese, "1" (the default
     * form) elsewhere.
     */
    public static String getFormatType() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? "0" : "1";
    }

    /**
     * Shows a notice's type in textView: the small type (or the big one when there is none), in
     * the colour and frame of the big type.
     */
    public static void setNoticeType(Context context, String bigType, String smallType, TextView textView) {
        textView.setText(smallType != null && smallType.length() > 0 ? smallType : bigType);
        int index = 0;
        while (index < NOTICE_TYPE_NAMES.length && !context.getString(NOTICE_TYPE_NAMES[index]).equals(bigType)) {
            index++;
        }
        textView.setBackgroundResource(NOTICE_TYPE_BORDERS[index]);
        textView.setTextColor(Color.parseColor(NOTICE_TYPE_COLORS[index]));
    }

    /**
     * The server the app talks to and serves its uploaded files from, without a trailing slash: the
     * system property "drama.server", by default the server on this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("drama.server", "http://127.0.0.1:8899");
    }
}
