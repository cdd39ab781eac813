/*
 * Static helpers shared by the screens, whose only state is one lazily built upload manager. The
 * sex-based helpers treat 2 as woman and any other value as man. getConfigModel reads back the
 * JSON string stored in PropertiesUtil under SpKey.CONFIG.
 */
package com.selrono.aiai.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.selrono.aiai.AiAiApplication;
import com.selrono.aiai.R;
import com.selrono.aiai.model.ConfigModel;
import com.tencent.TIMCustomElem;

import java.nio.charset.Charset;

public class AiAiUtil {

    /**
     * Built once by getUploadManager and reused after that.
     */
    private static UploadManager uploadManager;

    /**
     * 自定义消息的内容(ChatDo的JSON)
     */
    public static String getMessageContent(TIMCustomElem elem) {
        // The custom element's bytes are decoded as UTF-8.
        return new String(elem.getData(), Charset.forName("UTF-8"));
    }

    /**
     * 显示 a+b+c,b 着色
     */
    public static void setSpanText(TextView textView, String a, String b, String c, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(a + b + c);
        // The span covers b alone: a="共", b="12", c="人" colours indexes 1 to 3.
        builder.setSpan(new ForegroundColorSpan(color), a.length(), a.length() + b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    public static int getHeadDefaultRroundPhoto(int sex) {
        // Returns the same drawable as the circle version.
        return getHeadDefaultCirclePhoto(sex);
    }

    public static int getHeadDefaultCirclePhoto(int sex) {
        return sex == 2 ? R.drawable.head_default_woman : R.drawable.head_default_man;
    }

    /**
     * 年龄,性别图标和背景色
     */
    public static void setUserSexAndAge(LinearLayout layout, TextView ageText, ImageView sexIcon, long birth, int sex) {
        ageText.setText("" + DateUtil.birth2Age(birth));
        sexIcon.setImageResource(getHeadDefaultCirclePhoto(sex));
        // Sex 2 gets one background colour and any other sex gets the other.
        layout.setBackgroundColor(sex == 2 ? 0xffff6fa0 : 0xff4fa3ff);
    }

    public static float getGirlRating(double star) {
        // Clamps to the range 0 to 5: 6.2 gives 5, -1 gives 0, and 3.5 stays 3.5.
        return (float) Math.max(0, Math.min(5, star));
    }

    /**
     * ConfigTask 缓存的配置,没有时返回null
     */
    public static ConfigModel getConfigModel() {
        return JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.CONFIG, ""), ConfigModel.class);
    }

    /**
     * 上传到配置的存储地址,不记录上传日志
     */
    public static synchronized UploadManager getUploadManager() {
        // Synchronized, so concurrent first calls still build only one manager.
        if (uploadManager == null) {
            // Set before the first manager is built, so that manager starts with recording and log
            // upload turned off.
            Config.isRecord = false;
            Config.isUpload = false;
            String host = AiAiApplication.getInstance().getString(R.string.storage_host);
            // A fixed zone with the single host from the storage_host string.
            uploadManager = new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{host})).build());
        }
        return uploadManager;
    }
}
