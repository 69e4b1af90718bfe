/*
 * Decides whether a host name is on a block list by testing it against a Bloom filter built from a
 * hosts-style text list. run() picks where the list comes from: a previously saved download in the
 * app's external files folder, otherwise a new download when the device is connected, otherwise
 * the bundled asset. Each build puts a new filter into one static field shared by all instances,
 * and the static shouldBlock reads that field. In the download path run() returns before the
 * filter exists, because the request finishes later in a Volley callback.
 */
package com.belmerix.ads.block;

import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core.ByteArrayRequest;
import app.core.NetworkUtils;

import timber.log.Timber;

public class AdBlock implements Runnable {

    /**
     * Null until a build finishes. Each build replaces it with a fully filled filter, and volatile
     * makes that replacement visible to threads calling shouldBlock.
     */
    private static volatile BloomFilter<CharSequence> sFilter;

    /**
     * One shared empty text/plain response that callers can return in place of a blocked resource.
     */
    public static final WebResourceResponse EMPTY_RESPONSE =
            new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
    private final Context mContext;
    /**
     * The same name is used for the bundled asset and for the downloaded copy on external storage.
     */
    private static final String LOCAL_HOSTS_FILENAME = "ad-block.txt";

    public AdBlock(Context context) {
        mContext = context;
    }

    private void buildFilter(InputStream inputStream) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (!line.isEmpty() && !line.startsWith("#")) {
                    // hosts-file lines ("<ip> <host>") keep only the host part
                    if (line.contains(" ")) {
                        final String[] parts = line.split(" ");
                        if (parts.length > 0) {
                            if (parts.length > 1) {
                                lines.add(parts[1]);
                            } else {
                                lines.add(parts[0]);
                            }
                            continue;
                        }
                    }

                    lines.add(line);
                }
            }
            // Sized for the number of kept lines with a 1% false-positive rate, so about one in a
            // hundred unlisted hosts can still test as present.
            final BloomFilter<CharSequence> filter = BloomFilter.create(
                    Funnels.stringFunnel(StandardCharsets.UTF_8),
                    lines.size(),
                    0.01);



            for (String s : lines) {
                filter.put(s);
            }
            // Set only after every host is added, so readers never see a half-filled filter.
            sFilter = filter;
        } catch (IOException e) {
            Timber.e("buildFilter: error building filter, %s",
                    e.getMessage());
        }

    }


    private void buildFilterFromAssets(Context context) {
        try {
            final AssetManager assets = context.getAssets();
            buildFilter(assets.open(LOCAL_HOSTS_FILENAME));
        } catch (IOException e) {
            Timber.e("buildFilterFromAssets: error loading hosts asset, %s",
                    e.getMessage());
        }

    }

    private void buildFilterFromFile(File file) {
        try {
            buildFilter(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            Timber.e("buildFilterFromFile: error loading hosts file, %s",
                    e.getMessage());
        }

    }

    /**
     * Creates a new queue for this one request and stops it in either callback. On success the
     * bytes are saved to the remote hosts file and then parsed. Any exception there, or a network
     * error, falls back to the bundled asset.
     */
    private void downloadRemoteHosts(Context context) {
        final String url = context.getString(R.string.adblock_remote_host_url);
        final RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(new ByteArrayRequest(Request.Method.GET,
                url,
                response -> {
                    queue.stop();
                    try (FileOutputStream outputStream = new FileOutputStream(getRemoteHostsFile(context))) {
                        outputStream.write(response);
                        buildFilter(new ByteArrayInputStream(response));
                    } catch (Exception e) {
                        Timber.e("downloadRemoteHosts: error writing response to file, %s", e.getMessage());
                        buildFilterFromAssets(context);
                    }
                },
                error -> {
                    queue.stop();
                    Timber.e("downloadRemoteHosts: error download remote hosts file, %s", error.getMessage());
                    buildFilterFromAssets(context);
                }));
    }

    @NonNull
    private File getRemoteHostsFile(Context context) {
        File folder = context.getExternalFilesDir(null);
        return new File(folder, LOCAL_HOSTS_FILENAME);
    }

    /**
     * Exact string test: a host matches only if that same string was listed, so a subdomain of a
     * listed host does not match unless it is listed itself. Returns false before any filter is
     * built or if the check throws.
     */
    public static boolean shouldBlock(String host) {
        try {
            return sFilter != null && sFilter.mightContain(host);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void run() {
        File remoteHostsFile = getRemoteHostsFile(mContext);
        // A saved download takes priority and, once present, is reused on every run without being
        // fetched again.
        if (remoteHostsFile.exists()) {
            buildFilterFromFile(remoteHostsFile);
            return;
        }

        if (NetworkUtils.isConnected(mContext)) {
            downloadRemoteHosts(mContext);
        } else {
            buildFilterFromAssets(mContext);
        }
    }
}
