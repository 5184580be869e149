/*
 * Records one entry per adapter request. Each entry is held in a synchronized list, whose order is
 * the position order, and in a synchronized map keyed by adapter instance id or adapter id.
 * insertEntry creates the entry, updateEntry later fills in its timestamp and result, and
 * selectEntry marks one entry as chosen and clears the timing and result of every entry after it.
 * Flags are read on every call, so all calls for a request must see the same key flag to find its
 * entry.
 */
package app.ads.formats;

import android.os.Bundle;

import app.sdk.core.CoreSingletons;
import app.sdk.core.client.AdapterResponseEntry;
import app.sdk.core.client.AdapterResult;
import app.sdk.core.client.ClientSingletons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class AdapterResponseCollector {
    public final String collectorName;
    public AdResponse currentResponse;
    public AdRequestInfo firstResponse;
    public final Map entriesByKey;
    public final List entries;
    public AdapterResponseEntry selectedEntry;

    public AdapterResponseCollector(String collectorName) {
        this.currentResponse = null;
        this.firstResponse = null;
        this.selectedEntry = null;
        this.entriesByKey = Collections.synchronizedMap(new HashMap());
        this.entries = Collections.synchronizedList(new ArrayList());
        this.collectorName = collectorName;
    }

    /**
     * When the ADAPTER_RESPONSE_INFO flag is on, the adapter instance id is the key; otherwise the
     * adapter id is. Changing the flag between insert and update makes updateEntry miss the entry.
     */
    public static String getKey(AdRequestInfo request) {
        if ((Boolean) ClientSingletons.instance.flags.get(ConfigFlags.ADAPTER_RESPONSE_INFO)) {
            return request.adapterInstanceId;
        }
        return request.adapterId;
    }

    public final synchronized void insertEntry(AdRequestInfo request, int position) {
        String entryKey = getKey(request);
        // A repeated key is ignored, so the first inserted entry for a key wins.
        if (this.entriesByKey.containsKey(entryKey)) {
            return;
        }

        Bundle extras = new Bundle();
        Iterator keys = request.serverParameters.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // A key whose value getString rejects is skipped, and the other parameters are still
            // copied.
            try {
                extras.putString(key, request.serverParameters.getString(key));
            } catch (JSONException ignored) {
                // Ignore
            }
        }

        String str1, str2, str3, str4;
        // With the ADAPTER_RESPONSE_EXTRAS flag off, all four labels are empty strings.
        if ((Boolean) ClientSingletons.instance.flags.get(ConfigFlags.ADAPTER_RESPONSE_EXTRAS)) {
            str1 = request.sourceLabel;
            str2 = request.sourceId;
            str3 = request.instanceLabel;
            str4 = request.instanceId;
        } else {
            str1 = "";
            str2 = "";
            str3 = "";
            str4 = "";
        }
        // New entries start with timestamp 0 and a null result until updateEntry fills them in.
        AdapterResponseEntry entry = new AdapterResponseEntry(
                request.adapterClassName, 0L, null, extras, str1, str2, str3, str4
        );
        // The position must be between 0 and the list size. If it is out of range, the exception
        // is reported and the entry is kept only in the map. For example, with size 2 and position
        // 5, selectEntry's indexOf for that entry later returns -1.
        try {
            this.entries.add(position, entry);
        } catch (IndexOutOfBoundsException e) {
            AppEnvironment environment = CoreSingletons.instance.environment;
            ExceptionReporter.create(environment.context, environment.versionInfo).report(e, "AdapterResponseInfoCollector.addAdapterResponseInfoEntryAtLocation");
        }
        this.entriesByKey.put(entryKey, entry);
    }

    public final void updateEntry(AdRequestInfo request, long timestamp, AdapterResult response, boolean selected) {
        String entryKey = getKey(request);
        if (!this.entriesByKey.containsKey(entryKey)) {
            return;
        }
        // Keeps the first request that reached an update with a known key.
        if (this.firstResponse == null) {
            this.firstResponse = request;
        }
        AdapterResponseEntry entry = (AdapterResponseEntry) this.entriesByKey.get(entryKey);
        entry.timestamp = timestamp;
        entry.result = response;
        // selectedEntry changes here only when the ADAPTER_RESPONSE_SELECTION flag is on and the
        // caller passes selected as true.
        if ((Boolean) ClientSingletons.instance.flags.get(ConfigFlags.ADAPTER_RESPONSE_SELECTION) && selected) {
            this.selectedEntry = entry;
        }
    }

    public final void selectEntry(AdRequestInfo request) {
        // An unknown key gives get null and indexOf -1, which leads to the fallback below. The
        // bound is the map size, not the list size.
        int index = this.entries.indexOf(this.entriesByKey.get(getKey(request)));
        if (index < 0 || index >= this.entriesByKey.size()) {
            index = this.entries.indexOf(this.selectedEntry);
        }
        if (index < 0 || index >= this.entriesByKey.size()) {
            return;
        }
        // For entries [A, B, C], selecting B gives index 1: B becomes selected, and C gets
        // timestamp 0 and a null result.
        this.selectedEntry = (AdapterResponseEntry) this.entries.get(index);
        for (int i = index + 1; i < this.entries.size(); i++) {
            AdapterResponseEntry entry = (AdapterResponseEntry) this.entries.get(i);
            entry.timestamp = 0L;
            entry.result = null;
        }
    }
}
