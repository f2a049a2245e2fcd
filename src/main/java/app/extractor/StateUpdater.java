/*
 * Consumer that copies the content of the LoadInfo given at construction into an ExtractorState's
 * pendingLoad.
 */
package app.extractor;

import java.io.IOException;

import source.Callback;
import source.LoadInfo;

import app.device.Consumer;

public final class StateUpdater implements Consumer {
    public final LoadInfo loadInfo;

    public StateUpdater(CacheKey data, Callback pair, LoadInfo tag, IOException exception, boolean flag) {
        this.loadInfo = tag;
    }

    @Override
    public final void accept(Object ext) {
        ExtractorState bar = (ExtractorState) ext;
        // A null tag is not detected at construction; it fails with NullPointerException when
        // accept reads its content.
        bar.getClass();
        bar.pendingLoad = this.loadInfo.content;
    }
}
