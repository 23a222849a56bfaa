/*
 * Drives the to-do list screen against the stub backend: paging, keyword search, switching to
 * processed items, processing one row, ignoring all, and opening a row according to its target
 * kind. The helpers share the activity and list fields, so shown must run first, either directly
 * or through open, before row, title or search are used. Several tests edit stub records through
 * find or server.data() before or during a test and then assert that the list follows that edited
 * data.
 */
package com.syderix.workproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.entity.DaiBanEntity;
import com.syderix.workproject.mvp.DaiBanListActivity;
import com.syderix.workproject.mvp.WebViewActivity;
import com.syderix.workproject.mvp.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import backend.StubServer;

public class DaiBanTest extends AppTestBase {

    private DaiBanListActivity activity;
    private RecyclerView list;

    /**
     * Binds both fields to the given screen. It then waits until the adapter holds exactly rows
     * items and position 0 has a bound holder, so later title(0) or row(0) calls have a view to
     * read.
     */
    private void shown(DaiBanListActivity daiBan, int rows) {
        activity = daiBan;
        list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);
    }

    private DaiBanListActivity open(int rows) {
        loginAs("zhangsan", "123456");
        shown(start(DaiBanListActivity.class), rows);
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions that are not laid out at that
     * moment, so this waits for the holder before reading its item view.
     */
    private View row(int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Starts the search through the keyboard's search action, not through a button.
     */
    private void search(String word) {
        EditText search = activity.findViewById(R.id.et_search);
        search.setText(word);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Clicks confirm on whichever dialog was shown last, so it must follow the click that opened
     * that dialog.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void pagesSearchesFiltersAndRefreshesTheWorkbenchBadge() {
        loginAs("zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.iv_daiban);
        // The list is started for result with request code 200. The captured intent is reused at
        // the end to hand RESULT_OK back to the workbench.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(200, opened.requestCode);
        // Starts the list from the captured intent, so it gets whatever extras the workbench put
        // on it.
        shown(startFrom(opened.intent, DaiBanListActivity.class), 10);
        assertEquals("车辆申请", title(0));
        // Scrolling far past the end triggers load-more, and the second page adds one row, taking
        // the count from 10 to 11.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 11);

        // A keyword narrows the list to 2 rows. Clearing it brings back the first page of 10.
        search("报销");
        await(() -> list.getAdapter().getItemCount() == 2);
        search("");
        await(() -> list.getAdapter().getItemCount() == 10);
        // The header's right button switches to processed tasks: its label changes, and the single
        // processed row keeps its process button INVISIBLE, which keeps the space but hides the
        // control.
        click(activity, R.id.tv_right);
        assertEquals("已处理", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("合同审批", title(0));
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.tv_chuli).getVisibility());

        // Ignores all tasks and confirms. Delivering RESULT_OK for request 200 to the workbench
        // should then hide the workbench's badge.
        click(activity, R.id.tv_hulue);
        confirmDialog();
        awaitToast("一键忽略所有待办成功");
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        await(() -> main.findViewById(R.id.rl_num).getVisibility() == View.INVISIBLE);
    }

    /** What a pull on the list does once its spinner has settled (its animation needs drawing). */
    private void pullDown() {
        // Reads the androidx layout's private listener by field name, so a rename inside that
        // library breaks this lookup.
        SwipeRefreshLayout.OnRefreshListener pulled = ReflectionHelpers.getField(activity.findViewById(R.id.smartrefresh), "mListener");
        pulled.onRefresh();
    }

    @Test
    public void loadMoreStopsAtTheTotalAndPullRefreshStartsAgainFromPageOne() {
        // Worked example: after both pages the count is 11. Task t14 is then added on the server,
        // yet another scroll to the end still leaves 11 after 500 ms, so load-more stays stopped
        // once the total is reached. A pull reloads page one at 10 rows, and paging again reaches
        // 12, which now includes the new task.
        open(10);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 11);
        // Copies t1 so the new task carries every field a row reads, then changes only its id and
        // update time.
        JsonObject late = find("tasks", "id", "t1").deepCopy();
        late.addProperty("id", "t14");
        late.addProperty("updateTime", "2026-11-01 09:00");
        server.data().getAsJsonArray("tasks").add(late);
        // Scrolling up a little and then down again produces a fresh reach-the-end event. A second
        // scroll down on its own would not move the list.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(11, list.getAdapter().getItemCount());
        // Returns to the top and lets the looper settle before the pull, matching the only state
        // in which a real pull can start.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown();
        await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void failedLoadMoreIsShownAndAskedAgain() throws Exception {
        open(10);
        // With the stub stopped, the load-more request fails and the network error toast is
        // expected.
        server.stop();
        list.scrollBy(0, 100000);
        awaitToast(Constants.netError);
        server = new StubServer("stubs/backend/data.json");
        // The port comes from Constants.baseUrl: the greedy pattern removes everything up to the
        // last colon, so the remainder must be only digits for parseInt to succeed.
        server.start(Integer.parseInt(Constants.baseUrl.replaceFirst(".*:", "")));
        // The new server is built again from the stub data file, so the test logs in again before
        // retrying.
        loginAs("zhangsan", "123456");
        // Scrolling up and then down asks for the failed page again, and the expected 11 rows show
        // that the page was fetched rather than skipped.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void processOneRowThenIgnoreAll() {
        open(10);
        // Row 0 is task t11, as the later isdeal check shows. Processing it removes it, so the
        // next task moves to the top.
        row(0).findViewById(R.id.tv_chuli).performClick();
        assertEquals("是否处理此任务", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        confirmDialog();
        await(() -> "用印申请".equals(title(0)));
        assertEquals(1, find("tasks", "id", "t11").get("isdeal").getAsInt());

        click(activity, R.id.tv_hulue);
        assertEquals("您是否要清空待办列表", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        confirmDialog();
        // Confirming ignore-all leaves the list with zero rows.
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void processAfterLoadMoreShowsEachRemainingTaskOnce() {
        // Compares the activity's private taskList, by sorted ids, with the server's unprocessed
        // tasks of user u1. Sorting both sides ignores order, while a duplicated or missing id
        // still breaks the equality.
        open(10);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100000);
        // Row 10 is the row that came with the second page, task t1.
        row(10).findViewById(R.id.tv_chuli).performClick();
        confirmDialog();
        await(() -> find("tasks", "id", "t1").get("isdeal").getAsInt() == 1);
        List<String> remaining = new ArrayList<>();
        server.data().getAsJsonArray("tasks").forEach(t -> {
            if (t.getAsJsonObject().get("userId").getAsString().equals("u1") && t.getAsJsonObject().get("isdeal").getAsInt() == 0) {
                remaining.add(t.getAsJsonObject().get("id").getAsString());
            }
        });
        List<DaiBanEntity.RecordsBean> shown = ReflectionHelpers.getField(activity, "taskList");
        Collections.sort(remaining);
        await(() -> remaining.equals(shown.stream().map(DaiBanEntity.RecordsBean::getId).sorted().collect(Collectors.toList())));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void rowOpensBySkipTypeAndMarksTheTaskProcessed() {
        // The taller screen lays out more rows at once, so row(3) has a holder without scrolling.
        open(10);
        // A web-type row opens WebViewActivity with its page address and leaves the list once it
        // is marked processed.
        row(0).performClick();
        Intent page = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8600/#/oa/car/11", page.getStringExtra("url"));
        await(() -> "用印申请".equals(title(0)));

        // No screen launch is asserted for row 3; the count drops from 10 to 9 and t7 becomes
        // processed.
        row(3).performClick();
        await(() -> list.getAdapter().getItemCount() == 9);
        assertEquals(1, find("tasks", "id", "t7").get("isdeal").getAsInt());

        search("差旅");
        await(() -> list.getAdapter().getItemCount() == 1 && "报销单审核".equals(title(0)));
        // Without the target app installed, this row asks for confirmation, and accepting opens
        // the apk download. Once a package with that name is installed, the same row launches it
        // by package and task t4 is marked processed.
        row(0).performClick();
        confirm();
        assertTrue(nextStarted(activity).getDataString().endsWith("/download/finance.apk"));

        PackageInfo finance = new PackageInfo();
        finance.packageName = "com.example.finance";
        shadowOf(activity.getPackageManager()).installPackage(finance);
        row(0).performClick();
        assertEquals("com.example.finance", nextStarted(activity).getPackage());
        await(() -> find("tasks", "id", "t4").get("isdeal").getAsInt() == 1);
    }

    @Test
    public void intentForThisAppItselfIsRefusedWithDownloadOffer() {
        // Rewrites the stub application so its package is this app and its link is an intent aimed
        // at this app's own main screen. Opening the row must then show the download alert and
        // leave t4 unprocessed.
        JsonObject finance = find("applications", "applicationId", "a2");
        finance.addProperty("appPackage", "com.syderix.workproject");
        finance.addProperty("appUrl", "intent:#Intent;component=com.syderix.workproject/.mvp.main.MainActivity;end");
        open(10);
        search("差旅");
        await(() -> list.getAdapter().getItemCount() == 1 && "报销单审核".equals(title(0)));
        row(0).performClick();
        assertEquals("请安装最新应用版本，是否下载？", shadowOf(shownAlert()).getMessage().toString());
        assertEquals(0, find("tasks", "id", "t4").get("isdeal").getAsInt());
    }
}
