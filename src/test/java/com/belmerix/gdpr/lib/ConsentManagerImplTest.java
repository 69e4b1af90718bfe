/*
 * Opens the welcome screen, checks that the consent dialog is shown, declines it, then checks
 * three stored results: personalised ads off, IABTCF_gdprApplies set to 1, and no AppLovin
 * consent. A second welcome screen is then expected without the dialog.
 */
package com.belmerix.gdpr.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.welcome.WelcomeActivity;
import com.michaelflisar.gdprdialog.GDPRDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

// The ads consent that the first screen asks for, through the consent manager that Hilt gives each of the app's activities.
@RunWith(RobolectricTestRunner.class)
public class ConsentManagerImplTest {

    @Test
    public void theFirstScreenAsksOnceAndADeclineLeavesThePartnersNonPersonalAdsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        Activity welcome = StartProgram.follow(app, new Intent(app, WelcomeActivity.class), null);
        // The dialog is looked up by its class name, used as the fragment tag.
        assertNotNull(((FragmentActivity) welcome).getSupportFragmentManager().findFragmentByTag(GDPRDialog.class.getName()));

        // In Android's alert dialogs button2 is the negative button; tapping it is the decline.
        StartProgram.tapAndFollow(app, welcome, "button2");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The default of true makes this fail if nothing was stored.
        assertFalse(preferences.getBoolean("consent.allow_personalized_ads", true));
        // The default of -1 tells a missing key apart from a stored 1.
        assertEquals(1, preferences.getInt("IABTCF_gdprApplies", -1));
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app));

        // The answer is kept: the next screen does not ask again.
        Activity next = StartProgram.follow(app, new Intent(app, WelcomeActivity.class), null);
        assertNull(((FragmentActivity) next).getSupportFragmentManager().findFragmentByTag(GDPRDialog.class.getName()));
    }
}
