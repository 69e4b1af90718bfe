/*
 * Builds a one-cell launcher entry for a CPA offer, titled with the offer's app name, showing the
 * given icon and opening the offer link through a view intent.
 */
package app.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.launcher3.AppInfo;
import com.belmerix.apps.cpa.model.CpaOffer;

/** Launcher app entry that opens the link of a CPA offer. */
public class CpaAppInfo extends AppInfo {

    public CpaOffer offer;

    public CpaAppInfo(CpaOffer offer, Bitmap icon) {
        this.offer = offer;
        this.title = offer.getAppName();
        this.iconBitmap = icon;

        intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(offer.getLink()));
        spanX = spanY = minSpanX = minSpanY = 1;
    }
}
