/*
 * Stand-in for Play services' OssLicensesMenuActivity, whose notices a build plugin gathers and
 * that no registry here serves: it shows the notices the app ships in res/raw/open_source_software
 * (looked up by name, as the real one looks up its generated raw resources) through LicensesDialog,
 * and closes with it.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;

import de.psdev.licensesdialog.LicensesDialog;

public class OssLicensesMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int notices = getResources().getIdentifier("open_source_software", "raw", getPackageName());
        new LicensesDialog.Builder(this)
                .setNotices(notices)
                .build()
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
