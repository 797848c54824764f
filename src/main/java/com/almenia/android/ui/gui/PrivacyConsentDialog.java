package com.almenia.android.ui.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * App-own privacy-consent dialog (missing from the tree): show() shows it for the app name with
 * links to the three documents, dismiss() closes it.
 */
public class PrivacyConsentDialog {
    private static AlertDialog dialog;

    public static void show(Activity activity, String appName, PrivacyConsentListener listener) {
        LinearLayout links = new LinearLayout(activity);
        links.setOrientation(LinearLayout.VERTICAL);
        addLink(links, "User agreement", listener::userAgreementClick);
        addLink(links, "Privacy policy", listener::privacyProvisionsClick);
        addLink(links, "Announcement", listener::privacyProclamationClick);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage("Please read and agree to the user agreement and privacy policy of " + appName + ".")
                .setView(links)
                .setCancelable(false)
                .setPositiveButton("Agree", (d, w) -> listener.agreeClick())
                .setNegativeButton("Disagree", (d, w) -> listener.noAgreeClick())
                .show();
    }

    public static void dismiss() {
        dialog.dismiss();
    }

    private static void addLink(LinearLayout parent, String text, Runnable click) {
        TextView link = new TextView(parent.getContext());
        link.setText(text);
        link.setTextColor(Color.BLUE);
        link.setPadding(48, 16, 48, 16);
        link.setOnClickListener(v -> click.run());
        parent.addView(link);
    }
}
