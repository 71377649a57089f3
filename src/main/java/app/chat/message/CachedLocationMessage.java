/*
 * Reads a location string from the wrapped JSON on first demand and keeps it in a field that
 * setLocation can replace. A separate in-memory flag records whether a location has been
 * requested.
 */
package app.chat.message;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 带缓存的定位消息。
 */
public class CachedLocationMessage extends EventMessage {
    public CachedLocationMessage(JSONObject jo) {
        super(jo);
    }

    private String location = "";
    private boolean locationRequested = false;

    public String getLocation() {
        // The JSON is read again whenever the cached value is null or empty, so setting an empty
        // location falls back to the JSON value.
        if (TextUtils.isEmpty(location)) {
            location = getString("location");
        }
        return location;
    }

    public boolean isLocationRequested() {
        return locationRequested;
    }

    public void setLocationRequested(boolean locationRequested) {
        this.locationRequested = locationRequested;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
