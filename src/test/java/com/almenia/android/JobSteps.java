package com.almenia.android;

import static com.almenia.android.AppTestBase.next;
import static com.almenia.android.AppTestBase.waitUntil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.android.widget.TxNewRichBannerItemView;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.robolectric.Robolectric;

/** Steps the job tests share: the app's start, waiting for a view or value, finding views by their text. */
public final class JobSteps {

    private JobSteps() {
    }

    /** Start: the launcher opens the splash, which loads the config and storage settings, then Login (returned). */
    public static LoginActivity startApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return next(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get(), LoginActivity.class);
    }

    /** The user has granted the app all-files access in the system settings (uploads need it from API 30). */
    public static void allFilesAccess() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        int uid = app.getApplicationInfo().uid;
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.AppOpsManager.class))
                .setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
    }

    /** Waits until the supplier gives a value (not null), and returns it. */
    public static <T> T waitFor(Supplier<T> supplier) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            try {
                found[0] = supplier.get();
            } catch (RuntimeException e) {
                found[0] = null;
            }
            return found[0] != null;
        });
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }

    /** The latest showing dialog that holds a view viewId, once there is such a dialog. */
    public static android.app.Dialog dialogWith(int viewId) {
        return waitFor(() -> {
            java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
            }
            return null;
        });
    }

    /** The view viewId of the latest showing dialog that has one, once there is such a dialog. */
    public static View dialogView(int viewId) {
        return dialogWith(viewId).findViewById(viewId);
    }

    /** The first view under root (depth first) that matches, or null. */
    public static View find(View root, Predicate<View> p) {
        if (root == null) return null;
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first TextView under root that is shown with a size and reads exactly text, or null. */
    public static TextView text(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && sized(v) && text.contentEquals(((TextView) v).getText()));
    }

    /** The list's row (shown, with a shown text that contains text), or null; scrolls the list to each position in turn. */
    public static View row(RecyclerView list, String text) {
        return rowWhere(list, child -> find(child, v -> v instanceof TextView && sized(v) && ((TextView) v).getText().toString().contains(text)) != null);
    }

    /** The list's shown row that matches, or null; scrolls the list, at the size its screen gives it, to each position in turn. */
    public static View rowWhere(RecyclerView list, Predicate<View> match) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int pos = 0; pos <= count; pos++) {
            if (pos > 0) {
                list.scrollToPosition(pos - 1);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (match.test(child) && seen(child)) return child;
            }
        }
        return null;
    }

    /** Taps the quick tool (iv_function0..8) on the main screen's card of the phone named name, once the config has shown it. */
    public static void tapTool(android.app.Activity main, String name, int toolId) {
        tapFound(() -> card(main, name).findViewById(toolId));
    }

    /** The card's tool 2 switches the main screen to the preview (professional) mode; returns the main screen's root view. */
    public static View previewMode(android.app.Activity main) {
        tapTool(main, "Work-01", R.id.iv_function1);
        View root = main.getWindow().getDecorView();
        waitFor(() -> row(root.findViewById(R.id.rv_activity_pre_list), "Work-02"));
        return root;
    }

    /** Shown (it and its parents), with a width and a height. */
    private static boolean sized(View v) {
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** Whether a person sees v: shown, with a width and a height, and inside its window's laid-out bounds. */
    public static boolean visible(View v) {
        return sized(v) && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Scrolls v into view where it sits in a scrolling parent (as a person scrolls to it); whether it is then visible. */
    private static boolean seen(View v) {
        // the host draws no frames: each look takes a frame's scroll step (a pager or list settling), as a device's draw does
        for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) ((View) p).computeScroll();
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return visible(v);
    }

    /** Waits until v shows (scrolled into view where it sits in a scrolling parent); returns it. */
    public static <T extends View> T shown(T v) {
        waitUntil(() -> seen(v));
        return v;
    }

    /** Types text into the field, once it shows (a person types only into a field that they see). */
    public static void type(View field, CharSequence text) {
        ((TextView) shown(field)).setText(text);
    }

    private static long lastTap;

    /** Taps v as a person does: once it shows, and not within the app's double-tap guard (wall-clock) of the last tap. */
    public static void tap(View v) {
        tapFound(() -> v);
    }

    /**
     * Taps the view that lookup gives at the moment it shows, looked up again at each look: a list that is rebuilt
     * while it loads (the main screen's cards) gives a new view, and a person taps the one on the screen.
     */
    public static void tapFound(Supplier<? extends View> lookup) {
        long last = lastTap;
        waitUntil(() -> System.currentTimeMillis() - last > 550);
        View v = waitFor(() -> {
            View found = lookup.get();
            return found != null && seen(found) ? found : null;
        });
        lastTap = System.currentTimeMillis();
        v.performClick();
    }

    /** Taps the preview mode's bottom-bar entry shown as label (list1 or list2), past the double-tap guard. */
    public static void bottom(View root, int listId, String label) {
        tapFound(() -> row(root.findViewById(listId), label));
    }

    /** Taps the cover of the phone named name in the preview list (in batch mode: selects it). */
    public static void tapPhone(View root, String name) {
        tapFound(() -> {
            View row = row(root.findViewById(R.id.rv_activity_pre_list), name);
            return row == null ? null : row.findViewById(R.id.iv_pre_item_cover);
        });
    }

    /** The main screen's device card of the phone named name (the banner holds still, so it is swiped to that card). */
    public static TxNewRichBannerItemView card(android.app.Activity main, String name) {
        com.youth.banner.Banner banner = main.findViewById(R.id.new_banner_mobile_list);
        long orderId = waitFor(() -> {
            for (int i = 0; i < banner.getRealCount(); i++) {
                com.almenia.data.bean.resp.UserMobileDevice d = ((com.almenia.data.bean.buildbean.TxAdDeviceBuildBean) banner.getAdapter().getData(i)).userMobileDevice;
                if (d != null && d.MobileDeviceInfo != null && name.equals(d.MobileDeviceInfo.MobileName)) return d.DeviceOrderID;
            }
            return null;
        });
        return com.almenia.android.ui.function.yunphone.Home.card((com.almenia.android.ui.main.NewMainActivity) main, orderId);
    }
}
