/*
 * One Robolectric test of the sign-in screen. A name of only spaces is refused: an error is set on
 * the field, no Firebase user exists and the activity stays open. A filled form then signs in
 * anonymously, stores the profile in the "newuser" preferences under the new user's uid, which
 * UserStatus also reports, and finishes the activity.
 */
package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.callavio.telugustatus.utils.UserStatus;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewLoginTest {

    @Test
    public void signsInKeepingTheProfileDashBoardReadsAndRefusesAnEmptyName() {
        NewLogin activity = Robolectric.buildActivity(NewLogin.class).setup().get();
        EditText name = activity.findViewById(R.id.name);

        // Spaces alone count as no name.
        name.setText("   ");
        activity.findViewById(R.id.signin).performClick();
        // Runs the work the click posted to the main looper before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.enter_name), name.getError().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(activity.isFinishing());

        name.setText("Ravi");
        ((EditText) activity.findViewById(R.id.mobile)).setText("9000000001");
        ((EditText) activity.findViewById(R.id.status)).setText("Busy");
        activity.findViewById(R.id.signin).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertNotNull(user);
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sp = activity.getSharedPreferences("newuser", 0);
        assertEquals("Ravi", sp.getString("name", null));
        assertEquals("9000000001", sp.getString("mobile", null));
        assertEquals("Busy", sp.getString("status", null));
        // No photo was picked, so an empty string is stored rather than no value.
        assertEquals("", sp.getString("photo", null));
        assertEquals(user.getUid(), sp.getString("uid", null));
        assertEquals(user.getUid(), UserStatus.getUid(activity));
        // Finishing hands control back to the screen that started sign-in.
        assertTrue(activity.isFinishing());
    }
}
