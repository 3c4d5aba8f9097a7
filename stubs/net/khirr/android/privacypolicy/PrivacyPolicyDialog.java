package net.khirr.android.privacypolicy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PrivacyPolicyDialog (net.khirr.android.privacypolicy): an AlertDialog with the
 * policy lines and the two links, and Accept / Cancel buttons that call the listener. onAccept
 * says isFirstTime only on the first accept ever (kept in SharedPreferences "privacy_policy").
 */
public class PrivacyPolicyDialog {

    private static final String KEY_ACCEPTED = "accepted";

    private final Context context;
    private final String termsOfServiceUrl;
    private final String privacyPolicyUrl;
    private final List<String> lines = new ArrayList<>();
    private OnClickListener onClickListener;

    public PrivacyPolicyDialog(Context context, String termsOfServiceUrl, String privacyPolicyUrl) {
        this.context = context;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void addPoliceLine(String line) {
        lines.add(line);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void show() {
        StringBuilder message = new StringBuilder();
        for (String line : lines) {
            message.append("\u2022 ").append(line).append("\n\n");
        }
        // The two URLs are appended as plain text, so they are not tappable links as in the
        // library's own dialog.
        message.append("Terms of Service: ").append(termsOfServiceUrl)
                .append("\nPrivacy Policy: ").append(privacyPolicyUrl);
        final SharedPreferences preferences = context.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
        new AlertDialog.Builder(context)
                .setTitle("Privacy Policy")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isFirstTime = !preferences.getBoolean(KEY_ACCEPTED, false);
                        preferences.edit().putBoolean(KEY_ACCEPTED, true).apply();
                        onClickListener.onAccept(isFirstTime);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickListener.onCancel();
                    }
                })
                .show();
    }

    public interface OnClickListener {

        void onAccept(boolean isFirstTime);

        void onCancel();
    }
}
