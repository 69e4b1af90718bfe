/*
 * Turns a spoken phrase into an Android intent and launches it. handleVoiceQuery compares the
 * query with fixed phrases and builds at most one intent. If the intent has neither a package nor
 * a component, it asks for a default package before starting the activity in a new task. The
 * phrases "help" and "what can i say" instead show a dialog that lists the supported phrases,
 * built from HelpItem rows through HelpAdapter and HelpViewHolder in a RecyclerView. The method
 * returns true when the dialog is shown or an activity starts, and false when nothing matches or
 * no activity handles the intent.
 */
package app.core;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class VoiceCommandHandler {

    /**
     * Explicit calculator components are tried in declaration order for the "calculator" phrase,
     * and each is used only when its package is reported installed.
     */
    private static final ComponentName googleCalculator = new ComponentName(
            "com.google.android.apps.calculator",
            "com.google.android.apps.calculator.Calculator");
    private static final ComponentName samsungCalculator = new ComponentName(
            "com.sec.android.app.popupcalculator",
            "com.sec.android.app.popupcalculator.Calculator");
    private static final ComponentName oneplusCalculator = new ComponentName(
            "com.oneplus.calculator",
            "com.oneplus.calculator.Calculator");

    /**
     * Used for starting activities, package lookups and building the help dialog.
     */
    protected final Context context;

    public VoiceCommandHandler(final Context context) {
        this.context = context;
    }

    /**
     * One help row: a feature title and its example phrases.
     */
    class HelpItem {

        private final String title;
        private final String examples;

        HelpItem(final String title, final String examples) {
            this.title = title;
            this.examples = examples;
        }

        public String getTitle() {
            return title;
        }

        public String getExamples() {
            return examples;
        }
    }

    /**
     * Builds six fixed rows in display order. The list is raw, so the adapter casts each element
     * back to HelpItem.
     */
    private List buildHelpItems() {
        final List list = new ArrayList<>();
        list.add(new HelpItem("SMS", "'Send a text' or 'Send a message'"));
        list.add(new HelpItem("Email", "'Send an email' or 'Compose an email'"));
        list.add(new HelpItem("Phone", "'Make a call' or 'Place a call'"));
        list.add(new HelpItem("Notes", "'Take a note' or 'Note to self'"));
        list.add(new HelpItem("Maps", "'Get directions to' or 'Navigate to'"));
        list.add(new HelpItem("Camera", "'Take a picture' or 'Record a video'"));
        return list;
    }

    private View createHelpView(final Context context) {
        final RecyclerView recyclerView = new RecyclerView(context);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed. Fixed
        // size holds because the item list never changes.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.setAdapter(new HelpAdapter(context, buildHelpItems()));
        recyclerView.setHasFixedSize(true);
        return recyclerView;
    }

    class HelpAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private final List items;

        HelpAdapter(final Context context, final List items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        public void bindItem(final HelpViewHolder helpViewHolder, final int index) {
            final HelpItem helpItem = (HelpItem) items.get(index);
            helpViewHolder.titleView.setText(helpItem.getTitle());
            helpViewHolder.subtitleView.setText(helpItem.getExamples());
        }

        @Override
        public HelpViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // simple_list_item_2 supplies the text1 and text2 views that HelpViewHolder looks up.
            return new HelpViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only creates HelpViewHolder instances.
            bindItem((HelpViewHolder) holder, position);
        }
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView subtitleView;

        HelpViewHolder(final View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(android.R.id.text1);
            Typeface typeface = Typeface.DEFAULT;
            // Style 1 is Typeface.BOLD for the title; the subtitle below uses 0, Typeface.NORMAL.
            this.titleView.setTypeface(typeface, 1);
            this.titleView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.md_grey_900));
            this.subtitleView = (TextView) view.findViewById(android.R.id.text2);
            this.subtitleView.setTypeface(typeface, 0);
            this.subtitleView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.md_grey_600));
        }
    }

    /**
     * Handler for the dialog's OK button; the button index is ignored.
     */
    private static void dismissDialog(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }

    public boolean handleVoiceQuery(final String voiceQuery) {
        Intent intent = null;

        // Help is checked first as a whole-string, case-insensitive match; it shows a dialog and
        // returns without building an intent.
        if (voiceQuery.equalsIgnoreCase("what can i say") || voiceQuery.equalsIgnoreCase("help")) {
            new AlertDialog.Builder(context, R.style.FeatureTheme_Dialog_Alert)
                    .setTitle(R.string.voice_actions_title)
                    .setView(createHelpView(context))
                    .setPositiveButton(android.R.string.ok, (dialogInterface, script) -> dismissDialog(dialogInterface, script)).create().show();
            return true;
        }

        // Text messages go to the default SMS app's package. If that lookup returns null, the
        // package stays empty and the default-package step below runs instead.
        if (voiceQuery.toLowerCase().equalsIgnoreCase("send a message") || voiceQuery.toLowerCase().equalsIgnoreCase("send a text")) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(Telephony.Sms.getDefaultSmsPackage(context));
        } else if (voiceQuery.toLowerCase().equals("send an email") || voiceQuery.toLowerCase().equals("compose an email")) {
            // An empty mailto URI opens a composer with no recipient.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        } else if (voiceQuery.toLowerCase().equals("make a call") || voiceQuery.toLowerCase().equals("place a call")) {
            // ACTION_DIAL with an empty tel URI opens the dialer without placing a call.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        } else if (voiceQuery.toLowerCase().startsWith("get directions to")) {
            // 17 is the length of "get directions to", so the rest of the query becomes the map
            // search. For example, "Get directions to Paris" gives " paris", encoded as
            // geo:0,0?q=%20paris.
            String text = voiceQuery.toLowerCase().substring(17);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(text)));

        } else if (voiceQuery.toLowerCase().startsWith("navigate to")) {
            // 11 is the length of "navigate to"; the remainder is used the same way as above.
            String text = voiceQuery.toLowerCase().substring(11);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(text)));
        } else if (voiceQuery.equalsIgnoreCase("take a picture")) {
            intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        } else if (voiceQuery.equalsIgnoreCase("record a video")) {
            intent = new Intent(MediaStore.INTENT_ACTION_VIDEO_CAMERA);
        } else if (voiceQuery.equalsIgnoreCase("take a note") || voiceQuery.equalsIgnoreCase("note to self") || voiceQuery.equalsIgnoreCase("notes")) {
            // Handed to the Google app as a search query
            intent = new Intent(Intent.ACTION_WEB_SEARCH)
                    .setPackage("com.google.android.googlequicksearchbox")
                    .putExtra("query", "take a note");
        } else if (voiceQuery.toLowerCase().equals("contacts")) {
            // The contacts and calendar intents open each app by category, not by package.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CONTACTS);
        } else if (voiceQuery.toLowerCase().equals("calendar")) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR);
        } else if (voiceQuery.toLowerCase().equals("calculator")) {

            // Search specific packages for a calculator app
            PackageManager pm = context.getPackageManager();
            // Calculator packages are checked in a fixed order; when none is installed, the intent
            // falls back to CATEGORY_APP_CALCULATOR.
            if (PackageUtils.isAppInstalled(pm, "com.google.android.apps.calculator")) {
                intent = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(googleCalculator);

            } else if (PackageUtils.isAppInstalled(pm, "com.sec.android.app.popupcalculator")) {
                intent = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(samsungCalculator);

            } else if (PackageUtils.isAppInstalled(pm, "com.oneplus.calculator")) {
                intent = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(oneplusCalculator);

            } else {
                // Fallback to category
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALCULATOR);
            }
        } else if (voiceQuery.toLowerCase().startsWith("ok google")) {
            // When the package manager is null or the search app is absent, no intent is built and
            // the method returns false.
            PackageManager pm = context.getPackageManager();
            if (pm != null && PackageUtils.isAppInstalled(pm, "com.google.android.googlequicksearchbox")) {
                // 9 is the length of "ok google"; whatever follows is sent as the search query.
                String text = voiceQuery.toLowerCase().substring(9);
                intent = new Intent(Intent.ACTION_WEB_SEARCH)
                        .setPackage("com.google.android.googlequicksearchbox")
                        .putExtra("query", text);
            }
        }

        // A null intent here means no phrase matched, so the method falls through to false.
        if (intent != null) {

            // If there is no package specified and the intent has not component,
            // attempt to select a default package.
            if (TextUtils.isEmpty(intent.getPackage()) && intent.getComponent() == null) {
                // Only intents with neither an explicit package nor a component get here, and a
                // package is pinned only when a non-empty default is returned.
                String defaultPackage = PackageUtils.getDefaultPackageForIntent(context, intent);
                if (!TextUtils.isEmpty(defaultPackage)) {
                    intent.setPackage(defaultPackage);
                }
            }

            try {
                // NEW_TASK is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException activityNotFoundException) {
                // When no activity resolves the intent, it is logged and the method returns false.
                Timber.e("onResults: no activity found for intent, %s", intent.toString());
            }
        }

        return false;
    }
}
