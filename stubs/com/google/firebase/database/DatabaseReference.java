/* Stand-in for the Firebase Realtime Database client, which no registry here serves. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DatabaseReference {

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /**
     * Appends the name as a single segment, while the SDK's child splits on '/' and throws on '.',
     * '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(childPath);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Hands the listener, on the main thread, this path's value in the file that the system
     * property firebase.database names, unless removeEventListener takes it back first.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // Reads the file once and calls back once, while the SDK calls again on every change. Any
        // read or parse failure, such as a missing file, goes to onCancelled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Object value;
                try {
                    String file = System.getProperty("firebase.database");
                    value = convert(new JSONTokener(new String(Files.readAllBytes(Paths.get(file)),
                            StandardCharsets.UTF_8)).nextValue());
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                for (String name : path) {
                    value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
                }
                listener.onDataChange(new DataSnapshot(value));
            }
        }, listener, 0);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }

    private static Object convert(Object json) throws Exception {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(object.get(key)));
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
