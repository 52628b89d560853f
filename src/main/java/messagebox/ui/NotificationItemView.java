package messagebox.ui;

import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.talrobex.function.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息盒子中的一条通知
 */

@RequiresApi(api = 18)
public final class NotificationItemView extends LinearLayout {
    public TextView titleView;    // 通知标题
    public TextView contentView;     //  通知文字
    public TextView timeView;        // 通知到达时间

    public NotificationItemView(Context context) {
        super(context);

        // 加载布局界面
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.item_msg_box_child, this);

        titleView = (TextView) findViewById(R.id.tv_msg_title);
        contentView = (TextView) findViewById(R.id.tv_msg_content);
        timeView = (TextView) findViewById(R.id.tv_msg_time);
    }

    /**
     * 反射获取指定对象指定名称的属性值，找不到时沿父类查找
     */
    public final Object readField(Object object, String fieldName) {
        // Walks up the class chain and stops before Object; returns null when no class in the
        // chain has the field or every read throws.
        Class<?> cls = object.getClass();
        while (cls != Object.class) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception e) {
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * 设置每条通知显示
     *
     * @param sbn—— 通知内容
     */
    public void setData(StatusBarNotification sbn) {
        // 显示时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Post time is shown as 24-hour "HH:mm", e.g. 14:05; the date is dropped.
        String time = sdf.format(new Date(sbn.getPostTime()));
        timeView.setText(time);

        // 显示通知内容
        Notification notification = sbn.getNotification();
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);

        //  EXTRA_TITLE 或 EXTRA_TEXT 为空时，通过RemoteViews提取主要信息

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            RemoteViews contentView = notification.contentView;
            ArrayList<String> data = new ArrayList<String>();
            final String methodSetText = "setText";
            final String viewId = "viewId";
            // Matches a trailing 24-hour time such as "09:30" or "23:59", so clock labels set on
            // the notification are not taken as text.
            final String timePattern = "([01][0-9]|[2][0-3]):[0-5][0-9]$";
            if (contentView != null) {
                try {
                    // Reads the RemoteViews' private action list by reflection; if the field is
                    // missing, null comes back and nothing is collected.
                    List<?> mActions = (List<?>) readField(contentView, "mActions");
                    if (mActions != null) {
                        for (Object action : mActions) {
                            String methodName = "";
                            Object _methodName = readField(action, "methodName");
                            if (_methodName == null) {
                                methodName = "";
                            } else if (_methodName instanceof String) {
                                methodName = (String) _methodName;
                            } else {
                                methodName = _methodName.toString();
                            }

                            // A setProgress action discards everything collected so far, so
                            // progress-style notifications keep their original title and text.
                            if ("setProgress".equals(methodName)) {
                                data.clear();
                                break;
                            } else if (methodSetText.equals(methodName)) {
                                // A viewId that is missing or not an Integer skips the action
                                // instead of stopping the loop.
                                Integer _viewId = null;
                                try {
                                    _viewId = (Integer) readField(action, viewId);
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                                if (_viewId == null) {
                                    continue;
                                }
                                // 已采集到两条文字，则停止采集
                                if (data.size() >= 2) {
                                    break;
                                }
                                Object _string = readField(action, "value");
                                String string = "";
                                if (_string != null) {
                                    if (_string instanceof String) {
                                        string = (String) _string;
                                    } else {
                                        string = _string.toString();
                                    }
                                }
                                // Empty values and time-only strings are skipped and do not count
                                // toward the two slots.
                                if (TextUtils.isEmpty(string) || string.matches(timePattern)) {
                                    continue;
                                }
                                data.add(string);
                            }
                        }
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(title) && data.size() > 0) {
                title = data.get(0);
            }
            if (TextUtils.isEmpty(text) && data.size() > 1) {
                text = data.get(1);
            }
        }
        // Title or text may still be null or empty here; the view then shows nothing.
        titleView.setText(title);
        // This is the field, not the local RemoteViews of the same name declared inside the block
        // above.
        contentView.setText(text);
    }

}
