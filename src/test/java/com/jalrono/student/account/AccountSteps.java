package com.jalrono.student.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the account tests do as a user would: open screens, type, tap, read codes and toasts. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** Settings as the app opens it: the profile tab's 设置 row. */
    static Activity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.main_tab_user);
        tap(main, R.id.rl_setting);
        Activity settings = TestServer.open(SimpleBackActivity.class);
        TestServer.waitFor(() -> settings.findViewById(R.id.rl_logout) != null);
        return settings;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        TestServer.tap(activity.findViewById(id));
    }

    /** Taps the SMS button, waits for the send and answers the code the backend made. */
    static String smsCode(Activity activity, int button, String mobile) throws Exception {
        ShadowToast.reset();
        tap(activity, button);
        TestServer.waitToast("验证码发送成功");
        return TestServer.smsCode(mobile);
    }

    /** Confirms the latest option picker with the given position picked in each of its lists. */
    static void pick(int... positions) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<ListView> lists = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), lists);
        for (int i = 0; i < positions.length; i++) {
            lists.get(i).performItemClick(null, positions[i], positions[i]);
        }
        TestServer.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The list views under a view. */
    private static void collect(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
