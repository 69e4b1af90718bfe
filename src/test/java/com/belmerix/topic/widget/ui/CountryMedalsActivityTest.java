package com.belmerix.topic.widget.ui;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.topic.widget.binding.OlympicMedalsCountryItem;
import com.belmerix.topic.widget.model.MedalCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A country's row of the Olympic medals card, tapped: its medal page names the country and opens
// the country's page; started without a country, the page closes.
@RunWith(RobolectricTestRunner.class)
public class CountryMedalsActivityTest {

    @Test
    public void aCountrysRowOpensItsMedalPageAndThePageClosesWithoutACountry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        MedalCount norway = new MedalCount(1, "http://127.0.0.1:8080/medals/NOR", "", "Norway", "NOR", 16, 8, 13);
        // the card's row sits in a screen's list
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new OlympicMedalsCountryItem(screen, norway).onClick(new View(screen));
        CountryMedalsActivity page = Robolectric.buildActivity(CountryMedalsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Norway", page.getSupportActionBar().getTitle().toString());
        // the page's column: toolbar, then the web view in its frame
        ViewGroup column = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) ((ViewGroup) column.getChildAt(1)).getChildAt(0);
        assertEquals(norway.getUrl(), shadowOf(web).getLastLoadedUrl());

        assertTrue(Robolectric.buildActivity(CountryMedalsActivity.class).setup().get().isFinishing());
    }
}
