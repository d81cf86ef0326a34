/* Stand-in for the KSY audio filter chain (a device): it keeps the filters that are set. */
package com.ksyun.media.streamer.filter.audio;

import java.util.ArrayList;
import java.util.List;

public class AudioFilterMgt {
    private final List<Object> filters = new ArrayList<>();

    public void setFilter(List filter) {
        // Never applied to audio here, unlike the SDK.
        filters.clear();
        if (filter != null) {
            filters.addAll(filter);
        }
    }
}
