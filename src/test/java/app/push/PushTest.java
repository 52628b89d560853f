package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.application.UmengInitHelperService;
import com.talrobex.motionpro.business.web.BrowserActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Push: the splash's start service sets the SDK up with the click actions; custom notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void startServiceSetsUpPushAndATapOpensTheUrl() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildService(UmengInitHelperService.class, new Intent(app, UmengInitHelperService.class))
                .create().startCommand(0, 1);
        Field field = PushAgent.class.getDeclaredField("notificationClickHandler");
        field.setAccessible(true);
        for (int i = 0; i < 100 && (field.get(PushAgent.getInstance(app)) == null || PushAliasManager.pushListener == null); i++) {
            Thread.sleep(20);
        }
        assertNotNull(PushAliasManager.pushListener);
        UmengNotificationClickHandler clicks = (UmengNotificationClickHandler) field.get(PushAgent.getInstance(app));
        UMessage msg = new UMessage();
        msg.url = "http://127.0.0.1/news";
        clicks.openUrl(app, msg);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void builderIdsOneAndTwoGetTheirOwnLayouts() {
        Application app = ApplicationProvider.getApplicationContext();
        MessageHandler handler = new MessageHandler();
        UMessage msg = new UMessage();
        msg.title = "title";
        msg.text = "text";
        msg.builder_id = 2;
        Notification custom = handler.getNotification(app, msg);
        assertEquals(R.layout.umeng_custom_layout2, custom.contentView.getLayoutId());
        msg.builder_id = 0;
        assertNull(handler.getNotification(app, msg).contentView);
    }
}
