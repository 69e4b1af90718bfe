/*
 * Stand-in for the CrashReporter library (com.balsikandar.crashreporter), which no registry
 * serves; its entry point and logger stand in the app as app.core.CrashReporter and CrashLogger.
 * Only the members that the app calls.
 */
package com.balsikandar.crashreporter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.CrashLogger;

/** Lists the saved crash logs, newest first. */
public class CrashReporterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        File[] files = CrashLogger.reportDir(this).listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                names.add(file.getName());
            }
        }
        if (names.isEmpty()) {
            names.add("No crash logs.");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
