/*
 * Checks that one Gson with the NewsCatcherApi date adapter reads and writes dates on several
 * threads at once without mixing them up. Twenty-four tasks on four threads each round-trip their
 * own date 500 times and return either the first differing text or the date itself, so each future
 * must hold exactly the date it was given.
 */
package com.belmerix.news.lib.api.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;

// The hub fetches its topics at once through one Gson: each answer's dates stay its own.
public class UtcDateTypeAdapterTest {

    @Test
    public void datesReadByConcurrentFetchesAreTheirOwn() throws Exception {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new NewsCatcherApi.UtcDateTypeAdapter()).create();
        ExecutorService fetches = Executors.newFixedThreadPool(4);
        try {
            List<Future<String>> answers = new ArrayList<>();
            for (int hour = 0; hour < 24; hour++) {
                // Each task gets a distinct day, hour and minute: hour 3 gives "2024-06-04
                // 03:56:00", so a date read by another task cannot pass for this one.
                String date = String.format("2024-06-%02d %02d:%02d:00", hour + 1, hour, 59 - hour);
                answers.add(fetches.submit(() -> {
                    for (int i = 0; i < 500; i++) {
                        String read = gson.toJson(gson.fromJson('"' + date + '"', Date.class));
                        if (!read.equals('"' + date + '"')) {
                            // Returning the wrong text makes it the failing assertion's actual
                            // value.
                            return read;
                        }
                    }
                    return '"' + date + '"';
                }));
            }
            for (int hour = 0; hour < 24; hour++) {
                assertEquals('"' + String.format("2024-06-%02d %02d:%02d:00", hour + 1, hour, 59 - hour) + '"', answers.get(hour).get());
            }
        } finally {
            // shutdown lets the pool's threads end once their tasks are done.
            fetches.shutdown();
        }
    }
}
