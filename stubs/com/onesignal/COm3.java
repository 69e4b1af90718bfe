/*
 * Stand-in for the OneSignal push SDK (com.onesignal); the app calls it only by the minified names
 * of one build of it, which no served version has. Only the members that the app calls (each says
 * which member it is). There is no OneSignal server: the device never subscribes and no
 * notification arrives.
 */
package com.onesignal;

import org.json.JSONObject;

/** OSNotification: a received notification. */
public class COm3 {
    final JSONObject additionalData;
    final int androidNotificationId;
    final String collapseId;
    final String fromProjectNumber;
    final String groupKey;
    final String launchURL;
    final String notificationId;
    final int priority;
    final String templateId;
    final String templateName;

    public COm3(JSONObject additionalData, int androidNotificationId, String collapseId, String fromProjectNumber,
                String groupKey, String launchURL, String notificationId, int priority, String templateId, String templateName) {
        this.additionalData = additionalData;
        this.androidNotificationId = androidNotificationId;
        this.collapseId = collapseId;
        this.fromProjectNumber = fromProjectNumber;
        this.groupKey = groupKey;
        this.launchURL = launchURL;
        this.notificationId = notificationId;
        this.priority = priority;
        this.templateId = templateId;
        this.templateName = templateName;
    }

    /** getAdditionalData(). */
    public JSONObject d() {
        return additionalData;
    }

    /** getAndroidNotificationId(). */
    public int e() {
        return androidNotificationId;
    }

    /** getCollapseId(). */
    public String g() {
        return collapseId;
    }

    /** getFromProjectNumber(). */
    public String h() {
        return fromProjectNumber;
    }

    /** getGroupKey(). */
    public String i() {
        return groupKey;
    }

    /** getLaunchURL(). */
    public String j() {
        return launchURL;
    }

    /** getNotificationId(). */
    public String l() {
        return notificationId;
    }

    /** getPriority(). */
    public int m() {
        return priority;
    }

    /** getTemplateId(). */
    public String o() {
        return templateId;
    }

    /** getTemplateName(). */
    public String p() {
        return templateName;
    }

    /** mutableCopy(). */
    public cOm3 u() {
        return new cOm3(this);
    }
}
