/*
 * Builds video metadata from a JSON string in the constructor: title, duration and owner from the
 * "video" object, a thumbnails map from its "thumbs" entries, and a quality-to-URL map from
 * request.files.progressive.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo {
   private String title;
   private long duration;
   private VideoOwner owner;
   private Map videoUrls = new HashMap();
   private Map thumbnails = new HashMap();

   protected VideoInfo(String json) {
      this.parse(json);
   }

   private void parse(String json) {
      try {
         JSONObject root = new JSONObject(json);
         JSONObject video = root.getJSONObject("video");
         this.duration = video.getLong("duration");
         this.title = video.getString("title");
         JSONObject ownerJson = video.getJSONObject("owner");
         this.owner = new VideoOwner(ownerJson);
         JSONObject thumbs = video.getJSONObject("thumbs");
         Iterator<String> keys = thumbs.keys();

         while(keys.hasNext()) {
            String key = keys.next();
            this.thumbnails.put(key, thumbs.getString(key));
         }

         JSONArray progressive = root.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");

         for(int i = 0; i < progressive.length(); ++i) {
            JSONObject file = progressive.getJSONObject(i);
            String url = file.getString("url");
            String quality = file.getString("quality");
            // A repeated quality overwrites the earlier URL.
            this.videoUrls.put(quality, url);
         }
      } catch (JSONException e) {
         // A JSONException stops parsing where it occurs: values read before it stay, the rest
         // remain null, 0 or empty.
         e.printStackTrace();
      }
   }

   public Map getVideoUrls() {
      // Returns the live map, so changes by the caller show up here.
      return this.videoUrls;
   }

   public String getTitle() {
      return this.title;
   }
}
