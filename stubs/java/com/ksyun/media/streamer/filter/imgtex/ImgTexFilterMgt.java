/* Stand-in for the KSY image filter chain (a renderer): it keeps the filters that are set. */
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.List;

public class ImgTexFilterMgt {
    private final List<ImgFilterBase> filters = new ArrayList<>();
    private ImgFilterBase extraFilter;

    /** A built-in filter by its type number; each is a beauty filter here. */
    public void setFilter(GLRender render, int type) {
        setFilter(new ImgFilterBase(true));
    }

    public void setFilter(ImgFilterBase filter) {
        filters.clear();
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void setExtraFilter(ImgFilterBase filter) {
        extraFilter = filter;
    }

    public List<ImgFilterBase> getFilter() {
        return filters;
    }
}
