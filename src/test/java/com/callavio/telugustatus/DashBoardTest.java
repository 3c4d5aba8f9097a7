/*
 * Robolectric tests that drive the DashBoard activity through AppTestBase's helpers. They cover
 * tab restyling and the back-button flow with its rate and share dialogs, the share menu and the
 * two daily reminder alarms, the network, sign-in and policy checks in front of the post sheet,
 * and the first-launch tour. Tabs are always reached through the static DashBoard.tabLayout field,
 * not through the launched activity instance.
 */
package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.callavio.telugustatus.customframe.PersonalInfo;
import com.callavio.telugustatus.notification.AlarmReceiver;
import com.callavio.telugustatus.notification.AlarmReceiverNight;
import com.callavio.telugustatus.utils.UserStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest extends AppTestBase {

    /**
     * Reads the current colour of the TextView with id text inside the custom view of the tab at
     * the given index; a tab without a custom view makes this throw a NullPointerException.
     */
    private static int tabTextColor(int tab) {
        return ((TextView) DashBoard.tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.text)).getCurrentTextColor();
    }

    @Test
    public void fiveTabsRestyleOnSelectionAndBackGoesHomeThenAsksToRateThenToShare() throws Exception {
        Activity dash = launch();
        Context context = RuntimeEnvironment.getApplication();
        // Selecting tab 1 must colour its own label white and put tab 0 back to secondary_text, so
        // a selection restyles both the new and the previous tab.
        assertEquals(5, DashBoard.tabLayout.getTabCount());
        DashBoard.tabLayout.getTabAt(1).view.performClick();
        idle();
        assertEquals(ContextCompat.getColor(context, R.color.white), tabTextColor(1));
        assertEquals(ContextCompat.getColor(context, R.color.secondary_text), tabTextColor(0));
        // Here the tab's custom view is clicked rather than the tab view, and that must also
        // select the tab, as position 4 confirms.
        DashBoard.tabLayout.getTabAt(4).getCustomView().performClick();
        idle();
        assertEquals(4, DashBoard.tabLayout.getSelectedTabPosition());

        // The first back press from a non-home tab only returns to tab 0 and does not leave the
        // screen.
        dash.onBackPressed();
        assertEquals(0, DashBoard.tabLayout.getSelectedTabPosition());
        dash.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.signup_button).performClick();
        assertTrue(UserStatus.getRateStatus(context));
        assertEquals("market://details?id=com.callavio.telugustatus", nextStarted().getDataString());

        // Once the user has rated, the next back press shows a different dialog without a
        // signup_button, and its cancel button finishes the activity.
        dash.onBackPressed();
        Dialog share = ShadowDialog.getLatestDialog();
        assertNull(share.findViewById(R.id.signup_button));
        share.findViewById(R.id.cancel).performClick();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void menuSharesTheAppAndRemindersAreSetFor7And21() throws Exception {
        Activity dash = launch();
        shadowOf(dash).clickMenuItem(R.id.action_settings);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.callavio.telugustatus"));

        // Exactly two alarms must be scheduled, and each must repeat every INTERVAL_DAY.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) dash.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        Map<String, Integer> hours = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // Maps each alarm's receiver class, taken from the intent saved in its PendingIntent,
            // to the local hour of its trigger time; two alarms for the same receiver would
            // overwrite one key, so the two checks below also need two distinct receivers.
            hours.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), at.get(Calendar.HOUR_OF_DAY));
        }
        assertEquals(Integer.valueOf(7), hours.get(AlarmReceiver.class.getName()));
        assertEquals(Integer.valueOf(21), hours.get(AlarmReceiverNight.class.getName()));
    }

    @Test
    public void plusTabChecksTheNetworkThenSignInThenThePolicyBeforeThePostSheet() throws Exception {
        // Keeps the current network info so it can be restored after the offline launch.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, tapping tab 2 only shows the connection toast and starts no
        // activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        DashBoard.tabLayout.getTabAt(2).getCustomView().performClick();
        assertEquals("Check Your Internet Connection...!!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online but not signed in, tab 2 starts the sign-in screen; a name is entered there,
        // and the test waits until that screen finishes.
        AppCompatActivity dash = (AppCompatActivity) launch();
        DashBoard.tabLayout.getTabAt(2).getCustomView().performClick();
        Activity login = follow(nextStarted());
        ((EditText) login.findViewById(R.id.name)).setText("Ravi");
        login.findViewById(R.id.signin).performClick();
        waitUntil(login::isFinishing);

        // back on the same DashBoard, signed in now
        DashBoard.tabLayout.getTabAt(2).getCustomView().performClick();
        // Once signed in, tab 2 starts no activity and shows an alert instead; its positive button
        // must lead to a fragment tagged Post.
        assertNull(nextStarted());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> dash.getSupportFragmentManager().findFragmentByTag("Post") != null);
    }

    @Test
    public void firstLaunchToursTheTabsThenTheDailyFrameDialogLeadsToPersonalInfo() throws Exception {
        Activity first = launch();
        View screen = first.getWindow().getDecorView();
        // the tour's steps in tab order, each a bubble with its description, tapped to go on
        for (int step : new int[]{R.string.homedescription, R.string.catdescription, R.string.adddescription, R.string.video_description, R.string.user_discription}) {
            String text = first.getString(step);
            waitUntil(() -> withText(screen, text).size() > 0);
            ((View) withText(screen, text).get(0).getParent().getParent()).performClick();
        }
        // the last step leads to the privacy policy; the frame dialog waits for the next launch
        assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.frame_button));

        // On the second launch the latest dialog is the frame dialog, and its frame_button starts
        // PersonalInfo.
        launch();
        Dialog frame = ShadowDialog.getLatestDialog();
        frame.findViewById(R.id.frame_button).performClick();
        assertEquals(PersonalInfo.class.getName(), nextStarted().getComponent().getClassName());
    }
}
