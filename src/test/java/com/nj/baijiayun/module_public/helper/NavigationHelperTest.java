/*
 * Checks where the app's navigation leads. All route tables from four ARouter groups are loaded,
 * each path is navigated with one shared set of extras, and the test asserts which screen opens
 * and that a few screens read those extras. The push handlers are fed JSON payloads parsed into
 * PushDataBean and checked by the next activity they start: most open BaseAppWebViewActivity with
 * a url under the web base, a course push opens WxCourseDetailActivity, and payloads they do not
 * handle start nothing.
 */
package com.nj.baijiayun.module_public.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$course;
import com.alibaba.android.arouter.routes.ARouter$$Group$$distribution;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.alibaba.android.arouter.routes.ARouter$$Group$$public;
import com.nj.baijiayun.AppTestCase;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.image.TimerFaceCaptureActivity;
import com.nj.baijiayun.module_main.util.ScanQrCodeEnterActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.push.PushDataBean;
import com.nj.baijiayun.module_public.helper.push.PushHandler;
import com.nj.baijiayun.module_public.helper.push.handler.BookCourseNewsPushHandler;
import com.nj.baijiayun.module_public.helper.push.handler.ChatPushHandler;
import com.nj.baijiayun.module_public.helper.push.handler.HomePushHandler;
import com.nj.baijiayun.module_public.helper.push.handler.OrderPushHandler;
import com.nj.baijiayun.module_public.helper.push.handler.UrlPushHandler;
import com.nj.baijiayun.module_public.temple.BaseAppWebViewActivity;
import com.nj.baijiayun.module_public.ui.FilePreViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

public class NavigationHelperTest extends AppTestCase {
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void everyRouteOpensItsOwnScreenWithItsParameters() {
        // With this flag Robolectric fails a start whose activity is not declared in the manifest,
        // so every route must name a registered screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A TreeMap visits the paths in sorted order, so the run is the same every time.
        Map<String, RouteMeta> atlas = new TreeMap<>();
        for (IRouteGroup group : new IRouteGroup[]{new ARouter$$Group$$course(), new ARouter$$Group$$main(),
                new ARouter$$Group$$public(), new ARouter$$Group$$distribution()}) {
            group.loadInto(atlas);
        }
        HashSet<String> screens = new HashSet<>();
        for (String path : atlas.keySet()) {
            // Every route receives the same superset of extras, and each screen picks out only the
            // keys it reads.
            ARouter.getInstance().build(path).withInt("courseId", 7).withInt("operationType", 2)
                    .withBoolean("gotoResultUrl", true).withString("fileName", "a.pdf")
                    .withString("fileUrl", "https://f.example/a.pdf").withString("url", "https://u.example").navigation();
            Intent opened = next();
            assertEquals(atlas.get(path).getDestination().getName(), opened.getComponent().getClassName());
            // HashSet.add returns false on a repeat, so no two paths may lead to the same screen
            // class.
            assertTrue(screens.add(opened.getComponent().getClassName()));
            // Building the activity from the intent that was actually sent checks that the
            // injected extras reach the screen's fields.
            Activity screen = Robolectric.buildActivity(atlas.get(path).getDestination().asSubclass(Activity.class), opened).setup().get();
            if (screen instanceof TimerFaceCaptureActivity) {
                assertEquals(7, ((TimerFaceCaptureActivity) screen).mCourseId);
                assertEquals(2, ((TimerFaceCaptureActivity) screen).mOperationType);
            } else if (screen instanceof ScanQrCodeEnterActivity) {
                assertTrue(((ScanQrCodeEnterActivity) screen).gotoResultUrl);
            } else if (screen instanceof FilePreViewActivity) {
                assertEquals("a.pdf", ((BaseAppActivity<?>) screen).getToolBar().getTitle());
                assertEquals("https://f.example/a.pdf", ((TextView) screen.findViewById(R.id.tv_page_text)).getText().toString());
            }
        }
    }

    private static Intent push(PushHandler handler, String json) {
        // handlerData is expected to start at most one activity, which next() then takes from the
        // application's queue.
        handler.handlerData(GsonProvider.getGson().fromJson(json, PushDataBean.class));
        return next();
    }

    /** The web view url that the payload opens. */
    private static String web(PushHandler handler, String json) {
        Intent opened = push(handler, json);
        assertEquals(BaseAppWebViewActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("url");
    }

    private static String h5(String route) {
        // Push urls are the web base, a "/" and the route, for example base/book/detail?id=12.
        return RuntimeEnvironment.getApplication().getString(R.string.public_web_base) + "/" + route;
    }

    @Test
    public void bookCourseAndNewsPushesOpenTheirTargetById() {
        PushHandler handler = new BookCourseNewsPushHandler();
        assertEquals(h5("book/detail?id=12"), web(handler, "{\"type\":\"book\",\"id\":\"12\"}"));
        // A course push opens a native screen rather than the web view, and its numeric id arrives
        // as the int extra courseId.
        Intent course = push(handler, "{\"type\":\"course\",\"id\":12}");
        assertEquals(WxCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(12, course.getIntExtra("courseId", 0));
        assertEquals(h5("news/detail?id=12"), web(handler, "{\"type\":\"news\",\"id\":\"12\"}"));
        // An unknown type such as "ad" starts nothing, so the queue is empty.
        assertNull(push(handler, "{\"type\":\"ad\",\"id\":\"12\"}"));
    }

    @Test
    public void chatPushOpensTheConversation() {
        // The id and teacherId fields become the id and t_id query parameters.
        assertEquals(h5("communicate?id=12345&t_id=9"), web(new ChatPushHandler(), "{\"id\":12345,\"teacherId\":\"9\"}"));
    }

    @Test
    public void orderPushOpensTheOrdersOfItsType() {
        assertEquals(h5("order?order_type=1000"), web(new OrderPushHandler(), "{\"orderType\":1000}"));
    }

    @Test
    public void homePushOpensTheHomePage() {
        assertEquals(h5("home"), web(new HomePushHandler(), "{\"type\":\"home\"}"));
    }

    @Test
    public void urlPushOpensItsUrlAndNoUrlNothing() {
        assertEquals("https://a.example/p", web(new UrlPushHandler(), "{\"url\":\"https://a.example/p\"}"));
        // A payload with no url starts no activity.
        assertNull(push(new UrlPushHandler(), "{}"));
    }
}
