/*
 * Implements several callback and factory interfaces in one class, with the final kind field
 * choosing the branch each method takes. Each switching method names a few kinds and sends every
 * other value to a shared default branch. Depending on kind, an instance dispatches to listeners,
 * supplies extractors, ranks codecs by name, or rebuilds format groups or a playback schedule from
 * a Bundle. Because kind is final, one instance takes the same branch on every call.
 */
package app.extractor;

import app.media.BundleConvertible;
import app.media.BundleCreator;
import app.media.FormatInfo;

import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import app.source.FormatGroup;
import app.source.FormatGroupList;
import app.source.LoadData;
import app.source.LoadDetails;
import app.source.PendingCallback;

import app.device.ObjectCallback;
import app.device.BuildInfo;
import app.device.ListenerEvent;

import app.util.BundleLists;

import app.collect.ArrayFixedList;
import app.collect.FixedCollection;
import app.collect.FixedList;
import app.collect.FixedListIterator;

import app.session.SessionEvent;
import app.session.SessionListener;

import app.container.ContainerExtractor;
import app.container.ExtensionLoader;
import app.container.ExtractorOrder;
import app.container.ExtractorProvider;

import app.codec.CodecInfo;
import app.codec.CodecSelector;
import app.codec.ScoreProvider;

import app.formats.DefaultContainerExtractor;

public final class ExtractorFactory implements ListenerEvent, BundleCreator, ObjectCallback, SessionEvent, ExtractorProvider, ExtensionLoader, app.player.PlayerListener, ScoreProvider {
    // Selects which behaviour each of the callback methods below uses.
    public final int kind;

    @Override
    public final void invoke(Object listener) {
        // Every branch only casts to PlaybackListener and calls getClass, so the only effects are
        // a ClassCastException for a wrong type or a NullPointerException for null.
        switch (this.kind) {
            case 0: {
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                return;
            }
            case 1: {
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                return;
            }
            case 2: {
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                return;
            }
        }
        PlaybackListener playbackListener = (PlaybackListener) listener;
        playbackListener.getClass();
    }

    public ExtractorFactory(int kind) {
        super();
        this.kind = kind;
    }

    public ExtractorFactory(EventContext eventContext, LoadDetails loadDetails, LoadData loadData, int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Returns a new one-element array on each call, so a caller that alters it does not affect
     * other callers.
     */
    public ContainerExtractor[] createDefaultExtractors() {
        return new ContainerExtractor[]{new DefaultContainerExtractor()};
    }

    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Kind 5 calls the static isAvailable of the FLAC library class reflectively and returns
        // the FlacExtractor constructor taking one int when that returns TRUE, or null otherwise.
        // Every other kind returns the no-argument MidiExtractor constructor. A missing class or
        // method surfaces as one of the declared checked exceptions.
        switch(this.kind) {
            case 5: {
                // Read for its side effect of loading the class.
                int[] order = ExtractorOrder.DEFAULT_ORDER;
                return (Constructor)(Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) ? Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(ContainerExtractor.class).getConstructor(new Class[]{Integer.TYPE}) : null);
            }
            default: {
                int[] order = ExtractorOrder.DEFAULT_ORDER;
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor(new Class[0]);
            }
        }
    }

    @Override
    public final ContainerExtractor[] createExtractors(Uri uri, Map headers) {
        return this.createDefaultExtractors();
    }

    @Override
    public final int getScore(Object codec) {
        CodecInfo info;
        // For kind 23, a name with either prefix scores 1. The exact name below scores -1 only
        // when SDK_INT is under 26, and every other name scores 0. For example,
        // "c2.android.mp3.decoder" scores 1, while that exact name scores -1 on SDK 25 but 0 on
        // SDK 26.
        switch(this.kind) {
            case 23: {
                info = (CodecInfo)codec;
                // Read for its side effect of loading the class.
                Pattern pattern = CodecSelector.NAME_PATTERN;
                String name = info.name;
                int score = (name.startsWith("OMX.google") || name.startsWith("c2.android") ? 1 : (BuildInfo.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0));
                return score;
            }
        }

        // Other kinds check only the first prefix: a name starting with it scores 1, and any other
        // name scores 0.
        info = (CodecInfo)codec;
        Pattern pattern = CodecSelector.NAME_PATTERN;
        int score = info.name.startsWith("OMX.google") ? 1 : 0;
        return score;
    }

    @Override
    public final BundleConvertible fromBundle(Bundle bundle) {
        ArrayList list;
        // Kind 27 rebuilds a FormatGroup. A missing formats list uses ArrayFixedList.EMPTY instead
        // of converting entries, and a missing id falls back to the default given to getString.
        switch(this.kind) {
            case 27: {
                list = bundle.getParcelableArrayList(FormatGroup.KEY_FORMATS);
                FixedCollection formats;
                if(list == null) {
                    // Read for its side effect of loading the class.
                    FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                    formats = ArrayFixedList.EMPTY;
                }
                else {
                    formats = BundleLists.fromBundleList(FormatInfo.CREATOR, list);
                }

                String id = bundle.getString(FormatGroup.KEY_ID, "");
                return new FormatGroup(id, (FormatInfo[])formats.toArray(new FormatInfo[0]));
            }
            // Kind 28 uses the no-argument FormatGroupList constructor when the groups list is
            // missing, and otherwise converts each entry with FormatGroup.CREATOR.
            case 28: {
                list = bundle.getParcelableArrayList(FormatGroupList.KEY_GROUPS);
                if(list == null) {
                    return new FormatGroupList();
                }

                return new FormatGroupList((FormatGroup[])BundleLists.fromBundleList(FormatGroup.CREATOR, list).toArray(new FormatGroup[0]));
            }
        }

        // Any other kind restores a PlaybackSchedule. A missing groups list gives a zero-length
        // array and the loop guard skips conversion, while a list of three Bundles gives three
        // ScheduleGroups in the same order.
        list = bundle.getParcelableArrayList(app.schedule.PlaybackSchedule.KEY_GROUPS);
        app.schedule.ScheduleGroup[] groups = list == null ? new app.schedule.ScheduleGroup[0] : new app.schedule.ScheduleGroup[list.size()];
        int index = 0;
        while(list != null && index < list.size()) {
            groups[index] = (app.schedule.ScheduleGroup) app.schedule.ScheduleGroup.CREATOR
            .fromBundle(((Bundle)list.get(index)));
            ++index;
        }

        // Missing keys default to 0 for resume position and removed count, and to unsetTime for
        // duration; the first constructor argument is null.
        long resumePosition = bundle.getLong(app.schedule.PlaybackSchedule.KEY_RESUME_POSITION, 0);
        long unsetTime = 0x8000000000000001L;
        long duration = bundle.getLong(app.schedule.PlaybackSchedule.KEY_DURATION, unsetTime);
        int removedCount = bundle.getInt(app.schedule.PlaybackSchedule.KEY_REMOVED_COUNT, 0);
        return new app.schedule.PlaybackSchedule(null, groups, resumePosition, duration, removedCount);
    }

    @Override
    public final void release(Object listener) {
        // Kinds 1, 2 and 3 call onLoaded, onRemoved and onRestored on a SessionListener. Any other
        // kind treats the listener as a PendingCallback and runs its action directly on the
        // calling thread.
        switch(this.kind) {
            case 1: {
                ((SessionListener)listener).onLoaded();
                return;
            }
            case 2: {
                ((SessionListener)listener).onRemoved();
                return;
            }
            case 3: {
                ((SessionListener)listener).onRestored();
                return;
            }
        }

        ((PendingCallback)listener).action.run();
    }

    /**
     * Does nothing, whatever the kind.
     */
    @Override
    public final void onFinished() {
    }
}
