/*
 * Asks for a name, mobile and status, signs in anonymously with FirebaseAuth, and on success saves
 * the profile to the "newuser" SharedPreferences and closes. The click handler checks the name and
 * disables the button while the sign-in runs. The completion listener then either saves the
 * profile and finishes, or turns the button back on and shows a failure toast.
 */
package com.callavio.telugustatus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Signs the user in through FirebaseAuth and keeps the profile in the "newuser" preferences that
 * DashBoard reads (name, photo, mobile, status, uid); UserStatus.getUid reads the uid from there.
 */
public class NewLogin extends AppCompatActivity {
    EditText name, mobile, status;
    Button signin;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        mAuth = FirebaseAuth.getInstance();
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        status = findViewById(R.id.status);
        signin = findViewById(R.id.signin);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces counts as empty and is refused with an
                // error on the field.
                final String s_name = name.getText().toString().trim();
                if (s_name.isEmpty()) {
                    name.setError(getResources().getString(R.string.enter_name));
                    return;
                }
                // Disabled so repeated taps cannot start several sign-ins; only the failure branch
                // turns it back on, because success finishes the activity.
                signin.setEnabled(false);
                // Passing the activity ties the listener to that activity's lifecycle, so the
                // listener is removed if the activity stops before the task completes.
                mAuth.signInAnonymously().addOnCompleteListener(NewLogin.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            saveUser(task.getResult().getUser(), s_name);
                            Toast.makeText(NewLogin.this, getResources().getString(R.string.login_done), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            signin.setEnabled(true);
                            Toast.makeText(NewLogin.this, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Mobile and status are read from their fields when the profile is saved, not when the button
     * was tapped. A user with no photo URL is stored with an empty string.
     */
    private void saveUser(FirebaseUser user, String s_name) {
        SharedPreferences.Editor editor = getSharedPreferences("newuser", MODE_PRIVATE).edit();
        editor.putString("name", s_name);
        editor.putString("photo", user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString());
        editor.putString("mobile", mobile.getText().toString().trim());
        editor.putString("status", status.getText().toString().trim());
        editor.putString("uid", user.getUid());
        // apply writes to disk in the background, but the new values can be read from these
        // preferences at once, before finish.
        editor.apply();
    }
}
