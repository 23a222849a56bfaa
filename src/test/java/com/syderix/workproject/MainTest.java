/*
 * Tests the workbench: a grid of category headers and application tiles with badge counts,
 * favourites editing, tile launch by kind, the weather line, update prompts, push binding, header
 * shortcuts, back-to-exit and the permission prompts. open logs in and starts MainActivity. It
 * keeps the battery request fired at start, then clears started activities so nextStarted sees
 * only what a test triggers. Tests edit stub data before opening so the first load reflects it,
 * and they read server records back with find to confirm what the app sent.
 */
package com.syderix.workproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderix.workproject.adapter.DescHolder;
import com.syderix.workproject.adapter.HeaderHolder;
import com.syderix.workproject.mvp.main.MainActivity;
import com.syderix.workproject.util.SPHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syderix.workproject.mvp.WebViewActivity;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The tall 400 by 1400 dp screen lets all nine grid items lay out, so tile(8) has a holder without
 * scrolling.
 */
@Config(qualifiers = "w400dp-h1400dp")
public class MainTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView grid;
    private ShadowActivity.IntentForResult batteryRequest;

    private MainActivity openWithoutUpdate() {
        // The server reports version code 1, which the parser treats as no update (see
        // updateParserTellsForcedOptionalAndNone), so no update dialog covers the grid.
        server.data().getAsJsonObject("version").addProperty("versionCode", 1);
        return open();
    }

    private MainActivity open() {
        loginAs("zhangsan", "123456");
        activity = start(MainActivity.class);
        // The for-result start must be read before clearing, or the permission test loses the
        // battery request.
        batteryRequest = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        grid = activity.findViewById(R.id.recyclerView);
        // A badge of 5 on tile 1 is the sign that the grid and its counts have loaded.
        await(() -> tile(1) != null && "5".equals(tile(1).tv_num.getText().toString()));
        return activity;
    }

    /**
     * Returns null for header positions, whose holder is a HeaderHolder, and also for positions
     * with no bound holder, so callers check for null or wait.
     */
    private DescHolder tile(int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder instanceof DescHolder ? (DescHolder) holder : null;
    }

    @Test
    public void workbenchShowsGridBadgesBannerDateAndProfile() {
        openWithoutUpdate();
        // There are nine items: positions 0 and 3 are headers spanning all 4 columns, and the rest
        // are single-span tiles.
        assertEquals(9, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(4, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals(4, spans.getSpanSize(3));
        HeaderHolder header = (HeaderHolder) grid.findViewHolderForAdapterPosition(3);
        assertEquals("办公应用", header.titleView.getText().toString());
        assertEquals("OA办公", tile(1).descView.getText().toString());
        assertEquals(View.VISIBLE, tile(1).rl_num.getVisibility());
        assertEquals("2", tile(8).tv_num.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_num).getVisibility());
        TextView title = activity.findViewById(R.id.tv_title);
        await(() -> "智慧办公 协同高效".equals(title.getText().toString()));
        assertNotNull(title.getTypeface());
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        // The profile arrives after start, so the stored name is awaited rather than read at once,
        // and the department is checked after it.
        await(() -> "张三".equals(SPHelper.get(activity, "name", "")));
        assertEquals("信息中心", SPHelper.get(activity, "deptName", ""));
    }

    @Test
    public void badgeShows99PlusAboveNinetyNine() {
        JsonArray tasks = server.data().getAsJsonArray("tasks");
        // Adds 100 copies of the eighth task under new ids. That tile's count passes 99 and shows
        // 99+, while the tile at position 4 keeps 5.
        for (int i = 0; i < 100; i++) {
            JsonObject task = tasks.get(7).getAsJsonObject().deepCopy();
            task.addProperty("id", "bulk" + i);
            tasks.add(task);
        }
        openWithoutUpdate();
        await(() -> "99+".equals(tile(6).tv_num.getText().toString()));
        assertEquals("5", tile(4).tv_num.getText().toString());
    }

    @Test
    public void h5TileOpensPageRecordsDisplayAndClearsItsBadge() {
        openWithoutUpdate();
        // An H5 tile opens WebViewActivity with its address. Task t1 is then marked processed and
        // this tile's badge turns INVISIBLE, while tile 8's badge stays visible.
        tile(1).icon.performClick();
        Intent page = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8600/#/oa", page.getStringExtra("url"));
        await(() -> tile(1) != null && tile(1).rl_num.getVisibility() == View.INVISIBLE);
        assertEquals(1, find("tasks", "id", "t1").get("isdeal").getAsInt());
        assertEquals(View.VISIBLE, tile(8).rl_num.getVisibility());
    }

    @Test
    public void appTileOffersDownloadOrOpensInstalledAppAndMiniProgramTileDealsTasks() {
        openWithoutUpdate();
        // Tile 8's app is not installed, so a tap asks for confirmation and then starts an
        // ACTION_VIEW for the apk download.
        tile(8).icon.performClick();
        confirm();
        Intent download = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/download/finance.apk"));

        PackageInfo finance = new PackageInfo();
        finance.packageName = "com.example.finance";
        // Registering a package under that name makes the next tap launch it by package and clear
        // the badge.
        shadowOf(activity.getPackageManager()).installPackage(finance);
        tile(8).icon.performClick();
        assertEquals("com.example.finance", nextStarted(activity).getPackage());
        await(() -> tile(8) != null && tile(8).rl_num.getVisibility() == View.INVISIBLE);

        // No launch is asserted for tile 2, but its badge clears and task t6 becomes processed.
        tile(2).icon.performClick();
        await(() -> tile(2) != null && tile(2).rl_num.getVisibility() == View.INVISIBLE);
        assertEquals(1, find("tasks", "id", "t6").get("isdeal").getAsInt());
    }

    @Test
    public void longPressEditsFavourites() {
        openWithoutUpdate();
        // A long press enters edit mode: the tile shows the minus control and hides the plus.
        tile(1).icon.performLongClick();
        assertEquals(View.VISIBLE, tile(1).jian.getVisibility());
        assertEquals(View.GONE, tile(1).jia.getVisibility());
        // Removing the favourite drops the grid from 9 to 8 items and leaves only a3 in the user's
        // server-side favourites. Adding the tile now at position 5 brings back 9 items, with
        // favourites a3 then a4 in order of addition.
        tile(1).jian.performClick();
        await(() -> grid.getAdapter().getItemCount() == 8);
        assertEquals("[\"a3\"]", find("users", "id", "u1").get("favourites").toString());

        await(() -> tile(5) != null);
        assertEquals("人事考勤", tile(5).descView.getText().toString());
        tile(5).icon.performLongClick();
        assertEquals(View.VISIBLE, tile(5).jia.getVisibility());
        tile(5).jia.performClick();
        await(() -> grid.getAdapter().getItemCount() == 9);
        assertEquals("[\"a3\",\"a4\"]", find("users", "id", "u1").get("favourites").toString());
    }

    @Test
    public void tileShownInTheHolderOfARemovedFavouriteOpensOnATap() {
        // Removes the second category and one app of the first, so removing a favourite leaves 5
        // items. The old holder is kept to check that a tap on it still opens the same page.
        JsonArray categories = server.data().getAsJsonArray("categories");
        categories.remove(1);
        categories.get(0).getAsJsonObject().getAsJsonArray("applications").remove(2);
        openWithoutUpdate();
        DescHolder removed = tile(2);
        removed.icon.performLongClick();
        removed.jian.performClick();
        await(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("OA办公", removed.descView.getText().toString());
        // checkedPerformClick also requires the view to be shown and enabled before it clicks.
        shadowOf(removed.icon).checkedPerformClick();
        assertEquals("http://127.0.0.1:8600/#/oa", nextStarted(activity).getStringExtra("url"));
    }

    /**
     * Builds a location carrying only city and coordinates, which is what the weather lookup is
     * fed here.
     */
    private static AMapLocation location(String city, double longitude, double latitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setCity(city);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    @Test
    public void weatherLineIsFetchedThenReusedForTheSameDayAndCity() {
        openWithoutUpdate();
        TextView weather = activity.findViewById(R.id.tv_weather);
        // Calls the activity's location callback directly instead of running the location SDK.
        activity.onCallLocationSuc(location("北京", 116.41, 39.91));
        await(() -> "北京 晴 -6~4℃".equals(weather.getText().toString()));
        // Changes the server's first daily forecast and clears the label. A second fix for the
        // same city sets the old line again at once, with no wait, so the stored line was reused.
        // A different city then fetches a new line.
        find("weather", "city", "北京").getAsJsonArray("daily").get(0).getAsJsonObject().addProperty("textDay", "雪");
        weather.setText("");
        activity.onCallLocationSuc(location("北京", 116.41, 39.91));
        assertEquals("北京 晴 -6~4℃", weather.getText().toString());
        activity.onCallLocationSuc(location("上海", 121.5, 31.2));
        await(() -> "上海 小雨 6~11℃".equals(weather.getText().toString()));
    }

    @Test
    public void updateParserTellsForcedOptionalAndNone() throws Exception {
        openWithoutUpdate();
        // CustomUpdateParser is an inner class, so it is created from the activity instance.
        MainActivity.CustomUpdateParser parser = activity.new CustomUpdateParser();
        // Worked cases: versionCode 3 with updateStatus 2 is an update that is forced. Version 2
        // with status 1 is an update that is not forced. Version 1 with status 2 is no update at
        // all.
        UpdateEntity forced = parser.parseJson("{\"code\":0,\"data\":{\"versionCode\":3,\"updateStatus\":2,\"modifyContent\":\"新功能\",\"downloadUrl\":\"http://x/a.apk\"}}");
        assertTrue(forced.isHasUpdate() && forced.isForce());
        assertEquals("新功能", forced.getUpdateContent());
        assertFalse(parser.parseJson("{\"code\":0,\"data\":{\"versionCode\":2,\"updateStatus\":1}}").isForce());
        assertFalse(parser.parseJson("{\"code\":0,\"data\":{\"versionCode\":1,\"updateStatus\":2}}").isHasUpdate());
    }

    @Test
    public void optionalUpdateIsPromptedAndDownloaded() {
        // With the stub's version left as it is, an optional prompt shows the server's change
        // notes and a visible cancel button. Accepting downloads the file to
        // aiyicheng/workproject.apk under external storage and closes the prompt.
        open();
        await(() -> shownAlert() != null);
        AlertDialog prompt = shownAlert();
        assertEquals("1. 待办支持搜索\n2. 修复已知问题", shadowOf(prompt).getMessage().toString());
        assertTrue(prompt.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("下载完成");
        assertFalse(prompt.isShowing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "aiyicheng/workproject.apk").isFile());
    }

    @Test
    public void forcedUpdateHasNoCancelStaysShownAndInstallsTheDownload() {
        // updateStatus 2 makes the update forced: there is no cancel button and the prompt is not
        // cancelable. After the download, an install intent through the app's FileProvider grants
        // read permission, and the prompt stays on screen.
        server.data().getAsJsonObject("version").addProperty("updateStatus", 2);
        open();
        await(() -> shownAlert() != null);
        AlertDialog prompt = shownAlert();
        assertFalse(prompt.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("下载完成");
        Intent install = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.syderix.workproject.fileprovider/external/aiyicheng/workproject.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(prompt.isShowing());
    }

    @Test
    public void pushRegistrationBindsTheDeviceToken() {
        openWithoutUpdate();
        // The token read from push preferences must equal the appToken the server stored for user
        // u1. It is awaited because registration completes after start.
        String deviceToken = SharePrefsUtil.getString(activity, "xg_device_token", null);
        await(() -> find("users", "id", "u1").has("appToken"));
        assertEquals(deviceToken, find("users", "id", "u1").get("appToken").getAsString());
    }

    @Test
    public void newsAndServiceOpenPagesWithTokenAndNoticeToasts() {
        openWithoutUpdate();
        String token = SPHelper.get(activity, "token", "");
        // News and customer service open WebViewActivity with the session token appended as a
        // query parameter, and the page loads that exact address.
        click(activity, R.id.iv_news);
        Intent news = nextStarted(activity);
        assertEquals("http://127.0.0.1:8600/#/feedback/index?token=" + token, news.getStringExtra("url"));
        WebViewActivity page = startFrom(news, WebViewActivity.class);
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(news.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        click(activity, R.id.iv_customer_service);
        assertEquals("http://127.0.0.1:8600/#/feedback/customerService?token=" + token, nextStarted(activity).getStringExtra("url"));
        // The notice shortcut shows a toast instead of opening a page.
        click(activity, R.id.iv_notice);
        assertEquals("正在装修,敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceExits() {
        openWithoutUpdate();
        // The first back press only shows a warning toast. A second press dispatched right after
        // it finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAskedEvery48HoursAndVendorGuideAfterBatteryRequest() {
        // Sets a vendor brand and registers that vendor's auto-start settings activity, so the
        // guide's target resolves.
        ShadowBuild.setBrand("Xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(autoStart);
        openWithoutUpdate();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // The battery-optimisation exemption is requested for result with code 10000. The first OK
        // result starts the auto-start guide, and a second result starts nothing, so the guide is
        // shown once.
        ShadowActivity.IntentForResult battery = batteryRequest;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.getAction());
        assertEquals(10000, battery.requestCode);
        shadowOf(activity).receiveResult(battery.intent, Activity.RESULT_OK, null);
        assertEquals(autoStart, nextStarted(activity).getComponent());
        shadowOf(activity).receiveResult(battery.intent, Activity.RESULT_OK, null);
        assertNull(nextStarted(activity));

        // A second start inside the 48-hour window requests no permission. Moving oldTime back 49
        // hours, that is 176,400,000 ms, makes the next start request again.
        MainActivity again = start(MainActivity.class);
        assertNull(shadowOf(again).getLastRequestedPermission());
        SharePrefsUtil.setLong(again, "oldTime", System.currentTimeMillis() - 49 * 60 * 60 * 1000L);
        assertNotNull(shadowOf(start(MainActivity.class)).getLastRequestedPermission());
    }
}
