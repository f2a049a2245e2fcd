/*
 * Bundles several unrelated helpers into one class: an int tag plus two untyped slots, value and
 * extra, whose contents are set by whichever constructor built the instance, and every method
 * casts those slots to the types it expects, so each method only works on an instance built by the
 * matching constructor. The roles cover action bar access through an Activity, window-inset
 * merging for a ViewPager, emoji support for an EditText, and forwarding of media source and DRM
 * events to a handler after remapping their period ids. They also cover MPEG transport stream
 * program table reading, program stream timestamp seeking, closed caption track setup, manifest
 * parser wrapping and event message serialization. No state is shared between instances; each
 * instance keeps its state in its own two slots, and several of these roles reuse a scratch object
 * held there across calls.
 */
package app.player;

import compat.InsetsApplier;
import compat.InsetsListener;
import compat.ViewInsetsCompat;
import compat.WindowInsetsCompat;

import media.ConcatenatedTimeline;
import media.EventForwarder;
import media.Format;
import media.FormatBuilder;
import media.LoadDataTask;
import media.LoadErrorTask;
import media.LoadEventTask;
import media.MediaSourceHolder;
import media.PeriodTask;
import media.PlaybackEventListener;
import media.StateTask;

import app.extractor.CacheKey;

import handlers.ConditionTask;

import assertions.Assertions;
import binary.ByteUtils;
import collect.FrozenList;
import collect.FrozenListIterator;
import com.yn.player.InsetsBuilder;
import common.Token;
import drawable.ArrowDrawable;
import drm.DrmEventListener;
import drm.DrmSession;
import emoji.EmojiTextHelper;
import extractor.BitReader;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.TimestampSeeker;
import extractor.TrackOutput;
import fonts.FontResult;
import fonts.FontTask;
import graphics.Insets;
import hls.MediaPlaylist;
import hls.MultivariantPlaylist;
import hls.ParserFactory;
import metadata.EventMessage;
import res.StyleableAttrs;
import source.LoadEventInfo;
import source.MediaLoadData;
import source.PeriodId;
import source.SourceEventListener;
import sync.Signal;
import tasks.ResultTask;
import textinput.EmojiInputDelegate;
import ts.PmtReader;
import ts.ScrReader;
import ts.SectionReader;
import ts.SectionReaderWrapper;
import ts.TrackIdGenerator;
import ts.TsExtractor;
import upstream.Parser;
import upstream.SourceStream;
import util.FlagSet;
import util.HandlerWrapper;
import util.ParsableBytes;
import util.SystemHandlerWrapper;
import util.TimestampAdjuster;
import util.Utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import manifest.FilterableManifest;

import range.FloatRange;

public final class ControllerWrapper implements ActionBarDelegate, InsetsListener,
        SourceEventListener, DrmEventListener, TimestampSeeker, SectionReader,
        Parser, ParserFactory {
    /**
     * Tag chosen by the constructor; toString is the only method here that reads it, printing
     * bounds for tag 6 and a joined string pair for tag 22.
     */
    public int type;
    /**
     * Primary slot whose type depends on the constructor, for example an Activity, a Rect, a
     * HashSet of DRM sessions, a MediaSourceHolder, a BitReader or a ByteArrayOutputStream.
     */
    public Object value;
    /**
     * Secondary slot, paired with value by the constructor, for example a ViewPager, an
     * EmojiTextHelper, an EventForwarder, a TsExtractor or a DataOutputStream writing into value.
     */
    public Object extra;

    /**
     * Tag 13 starts with an empty set, which notifyListenersError later snapshots and clears as a
     * set of DRM sessions.
     */
    public ControllerWrapper() {
        this.type = 13;
        this.value = new HashSet<>();
    }

    /**
     * Tag 26 gets a HashMap for getCachedMap, with extra left null until the first cached copy is
     * built; tag 27 gets two scratch Rects; every other tag gets a byte stream with 512 bytes of
     * initial capacity, which grows as needed, and a DataOutputStream over it that
     * serializeId3Frame writes through.
     */
    public ControllerWrapper(int i) {
        this.type = i;
        if (i == 26) {
            this.value = new HashMap<>();
        } else if (i == 27) {
            this.value = new Rect();
            this.extra = new Rect();
        } else {
            this.value = new ByteArrayOutputStream(512);
            this.extra = new DataOutputStream((ByteArrayOutputStream) this.value);
        }
    }

    /**
     * Requires value to be an Activity; whatever its name suggests, it passes i to
     * ActionBarApi.setContentDescription, and it does nothing when the activity has no action bar.
     */
    @Override
    public final void setActionBarDisplayOptions(int i) {
        android.app.ActionBar actionBar =  ((Activity) value).getActionBar();
        if (actionBar != null) {
            ActionBarApi.setContentDescription(actionBar, i);
        }
    }

    /**
     * Drops both slots; any later method that dereferences them fails with a NullPointerException.
     */
    public final void clearReferences() {
        extra = null;
        value = null;
    }

    /**
     * Tag 12 keeps a Handler in value, which postRunnable posts to, and the listener in extra.
     */
    public ControllerWrapper(Handler handler, PlaybackEventListener drmSessionManagerEventDispatcher) {
        this.type = 12;
        this.value = handler;
        this.extra = drmSessionManagerEventDispatcher;
    }

    /**
     * Hands the Utils.DEFAULT_BYTES array and its length to resetTo on the ParsableBytes held in
     * extra, the same buffer that parseProgramStream fills by peeking.
     */
    @Override
    public final void clearBuffer() {
        ParsableBytes buffer = (ParsableBytes) this.extra;
        byte[] bytes = Utils.DEFAULT_BYTES;
        buffer.resetTo(bytes.length, bytes);
    }

    /**
     * Prefers the action bar's themed context so that theme attributes resolve with the action
     * bar's styling, and falls back to the Activity when there is no action bar;
     * getHomeAsUpIndicator depends on this.
     */
    @Override
    public final Context getActionBarContext() {
        android.app.ActionBar actionBar = ((Activity) value).getActionBar();
        if (actionBar != null) {
            return actionBar.getThemedContext();
        }
        return (Activity) value;
    }

    /**
     * Bit 4 is ActionBar.DISPLAY_HOME_AS_UP; with no action bar the result is false.
     */
    @Override
    public final boolean isHomeAsUpEnabled() {
        android.app.ActionBar actionBar = ((Activity) value).getActionBar();
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    /**
     * Resolves the homeAsUpIndicator attribute with actionBarStyle as the default style, and
     * recycles the TypedArray before returning. The result is null when the theme sets no
     * indicator.
     */
    @Override
    public final Drawable getHomeAsUpIndicator() {
        TypedArray h = getActionBarContext().obtainStyledAttributes((AttributeSet) null,
                new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable obtainStyledAttributes = h.getDrawable(0);
        h.recycle();
        return obtainStyledAttributes;
    }

    /**
     * Despite its name, sets the up indicator drawable and the content description rather than a
     * title; nothing happens without an action bar.
     */
    @Override
    public final void setActionBarTitle(ArrowDrawable drawable, int i) {
        android.app.ActionBar ab = ((Activity) value).getActionBar();
        if (ab != null) {
            ActionBarApi.setUpIndicator(ab, drawable);
            ActionBarApi.setContentDescription(ab, i);
        }
    }

    /**
     * Works on a tag 7 instance, where value is a scratch Rect and extra is the ViewPager. The
     * pager's own handling runs first, and consumed insets are returned unchanged. Otherwise every
     * child receives the same incoming insets, and each side keeps the smallest value any child
     * returned. For example, incoming top 48 and bottom 96, with child A returning 0 and 96 and
     * child B returning 48 and 0, gives top 0 and bottom 0. With no children, the incoming values
     * pass through unchanged.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View cardView, WindowInsetsCompat view) {
        WindowInsetsCompat wrapWindowInsets = ViewInsetsCompat.onApplyWindowInsets(cardView, view);
        if (wrapWindowInsets.impl.isConsumed()) {
            return wrapWindowInsets;
        }
        // The Rect is reused and overwritten on every call, so its values from an earlier call
        // never leak into this one.
        Rect rect = (Rect) this.value;
        rect.left = wrapWindowInsets.getLeft();
        rect.top = wrapWindowInsets.getTop();
        rect.right = wrapWindowInsets.getRight();
        rect.bottom = wrapWindowInsets.getBottom();
        int childel_count = ((ViewPager) this.extra).getChildCount();
        // Children are not handed the reduced insets, so the order of the children does not change
        // what each of them sees.
        for (int i = 0; i < childel_count; i++) {
            WindowInsetsCompat wrapWindowInsets2 = ViewInsetsCompat.dispatchApplyWindowInsets(((ViewPager) this.extra).getChildAt(i), wrapWindowInsets);
            rect.left = Math.min(wrapWindowInsets2.getLeft(), rect.left);
            rect.top = Math.min(wrapWindowInsets2.getTop(), rect.top);
            rect.right = Math.min(wrapWindowInsets2.getRight(), rect.right);
            rect.bottom = Math.min(wrapWindowInsets2.getBottom(), rect.bottom);
        }
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        // Starts from the pager's result and replaces its insets with the per-side minimum
        // collected above.
        InsetsBuilder builder = new InsetsBuilder(wrapWindowInsets);
        Insets insets = Insets.of(left, top, right, bottom);
        ((InsetsApplier) builder.impl).applyInsets(insets);
        return builder.build();
    }

    /**
     * Tag 3 holds the card in extra for setCardInsets; value stays null.
     */
    public ControllerWrapper(CardView view) {
        this.type = 3;
        this.extra = view;
    }

    /**
     * Stores the four given values on the card, then passes each value plus the matching side of a
     * second Rect held by the card to the card's static helper. For example, left 8 with a stored
     * left of 4 is passed as 12.
     */
    public final void setCardInsets(int i, int i2, int i3, int i4) {
        ((CardView) this.extra).OooO.set(i, i2, i3, i4);
        CardView.OooO00o((CardView) this.extra, i + ((CardView) this.extra).OooO0oo.left,
                i2 + ((CardView) this.extra).OooO0oo.top, i3 + ((CardView) this.extra).OooO0oo.right, i4 + ((CardView) this.extra).OooO0oo.bottom);
    }

    /**
     * Tag 6 converts the platform lower and upper bounds to compat Insets; toString prints them in
     * that order.
     */
    public ControllerWrapper(WindowInsetsAnimation.Bounds bounds) {
        this.type = 6;
        this.value = Insets.toCompat(bounds.getLowerBound());
        this.extra = Insets.toCompat(bounds.getUpperBound());
    }


    /**
     * Tag 1 pairs the EditText with an EmojiTextHelper; the three methods below reach the helper's
     * delegate through extra.
     */
    public ControllerWrapper(EditText editText) {
        this.type = 1;
        this.value = editText;
        this.extra = new EmojiTextHelper(editText);
    }

    /**
     * Emoji support defaults to enabled and is turned off only when the style sets index 14 of
     * StyleableAttrs.TEXT_VIEW to false. The finally block recycles the TypedArray even if reading
     * the attribute throws.
     */
    public final void applyStyleAttributes(AttributeSet attributeSet, int i) {
        Context context = ((EditText) value).getContext();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.TEXT_VIEW, i, 0);
        boolean z = true;
        try {
            if (obtainStyledAttributes.hasValue(14)) {
                z = obtainStyledAttributes.getBoolean(14, true);
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
        ((EmojiInputDelegate) ((EmojiTextHelper) this.extra).impl).setEnabled(z);
    }

    /**
     * Number key listeners are returned as they are; every other listener, including null, is
     * passed to the delegate for wrapping.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener) ? (
                (EmojiInputDelegate) ((EmojiTextHelper) this.extra).impl).wrapKeyListener(keyListener) : keyListener;
    }

    /**
     * A null connection yields null instead of a wrapper.
     */
    public final InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiTextHelper wrapper = (EmojiTextHelper) this.extra;
        return inputConnection == null ? null : ((EmojiInputDelegate) wrapper.impl).wrapInputConnection(inputConnection, editorInfo);
    }

    /**
     * Tag 2 rejects a null view at construction rather than at first use.
     */
    public ControllerWrapper(TextView textView) {
        this.type = 2;
        Objects.requireNonNull(textView);
        this.value = textView;
    }

    /**
     * Tag 7 allocates the scratch Rect once so onApplyWindowInsets does not allocate a new one on
     * each pass.
     */
    public ControllerWrapper(ViewPager viewPager) {
        this.type = 7;
        this.extra = viewPager;
        this.value = new Rect();
    }

    /**
     * General-purpose constructor where the caller picks the tag; duplicate and createPeriod use
     * it with tag 20 for the parser wrapper, and the String and Map constructor uses it with tag
     * 25.
     */
    public ControllerWrapper(Object obj, Object obj2, int i) {
        this.type = i;
        this.value = obj;
        this.extra = obj2;
    }

    /**
     * Tag 25: the string goes into value and the map into extra.
     */
    public ControllerWrapper(String str, Map schedulerMap) {
        this(str, (Object) schedulerMap, 25);
    }

    /**
     * Tag 4 unboxes the two lists into parallel int and float arrays sized by the first list. A
     * shorter second list throws IndexOutOfBoundsException, a null element throws
     * NullPointerException, and any extra elements in the second list are ignored.
     */
    public ControllerWrapper(ArrayList arrayList, ArrayList arrayList2) {
        this.type = 4;
        int size = arrayList.size();
        this.value = new int[size];
        this.extra = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.value)[i] = (Integer) arrayList.get(i);
            ((float[]) this.extra)[i] = (Float) arrayList2.get(i);
        }
    }

    /**
     * Tag 17 keeps the caption formats and an empty TrackOutput array of the same length, which
     * setCaptionTracks fills index by index.
     */
    public ControllerWrapper(List list) {
        this.type = 17;
        this.value = list;
        this.extra = new TrackOutput[list.size()];
    }

    /**
     * Tag 16 pairs the timestamp adjuster with a buffer that parseProgramStream resizes and fills
     * on each call.
     */
    public ControllerWrapper(TimestampAdjuster tsExtractor) {
        this.type = 16;
        this.value = tsExtractor;
        this.extra = new ParsableBytes();
    }

    /**
     * Builds the same tag 16 instance as the one-argument constructor.
     */
    public ControllerWrapper(TimestampAdjuster tsExtractor, int i) {
        this(tsExtractor);
    }

    /**
     * Tag 11 copies, for every id in the flag set, the matching CacheKey from the given array, in
     * the flag set's order. requireNonNull throws as soon as an id has no entry, so a partially
     * built instance is never returned.
     */
    public ControllerWrapper(FlagSet flagSet, SparseArray sparseArray) {
        this.type = 11;
        this.value = flagSet;
        SparseArray<CacheKey> appendTo = new SparseArray<>(flagSet.size());
        for (int i = 0; i < flagSet.size(); i++) {
            int id = flagSet.get(i);
            CacheKey cacheKey = (CacheKey) sparseArray.get(id);
            Objects.requireNonNull(cacheKey);
            appendTo.append(id, cacheKey);
        }
        this.extra = appendTo;
    }

    /**
     * Tag 28 requires both ranges to be non-null.
     */
    public ControllerWrapper(FloatRange first, FloatRange second) {
        this.type = 28;
        Objects.requireNonNull(first);
        Objects.requireNonNull(second);
        if (!(0.0f <= 0.0f)) {
            throw new IllegalArgumentException();
        }
        this.value = first;
        this.extra = second;
    }

    /**
     * Sets only the tag and value; extra stays null.
     */
    public ControllerWrapper(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Sets only the tag; both slots stay null.
     */
    public ControllerWrapper(int i, Token p) {
        this.type = i;
    }


    /**
     * Tag 18 keeps the extractor in extra and a BitReader over a four-byte array, which
     * consumeTsPackets refills for each program entry.
     */
    public ControllerWrapper(TsExtractor extractor) {
        this.type = 18;
        this.extra = extractor;
        this.value = new BitReader(new byte[4], 2);
    }

    /**
     * Unlike the three-argument form, the first object goes into extra and the second into value.
     */
    public ControllerWrapper(Object obj, Object obj2, int i, int i2) {
        this.type = i;
        this.extra = obj;
        this.value = obj2;
    }

    /**
     * Tag 4 with three values placed at evenly spaced positions 0, 0.5 and 1.
     */
    public ControllerWrapper(int i, int i2, int i3) {
        this.type = 4;
        this.value = new int[]{i, i2, i3};
        this.extra = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Tag 4 with two values placed at positions 0 and 1.
     */
    public ControllerWrapper(int i, int i2) {
        this.type = 4;
        this.value = new int[]{i, i2};
        this.extra = new float[]{0.0f, 1.0f};
    }

    /**
     * Like every event callback below, this resolves the period first and drops the event when
     * resolvePeriodId returns null; otherwise it posts the task to the forwarder's handler, so
     * listeners run on that handler's thread.
     */
    @Override
    public final void onDownstreamFormatChanged(int i, PeriodId mediaSourceEventListener, int i2) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            StateTask task = new StateTask(this, resolvePeriodId, i2, 0);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    /**
     * Needs a tag 12 style instance whose value is a MediaSourceHolder. A null id resolves to the
     * shifted window index with a null id. A non-null id must match an active period by
     * windowSequenceNumber; the match is copied with its period uid wrapped in a pair with the
     * holder's uid, and no match gives null. For example, firstWindowIndex 3 and i 1 give window
     * index 4.
     */
    public final Pair resolvePeriodId(int i, PeriodId mediaSourceEventListener) {
        PeriodId mediaSourceEventListener2 = null;
        if (mediaSourceEventListener != null) {
            MediaSourceHolder holder = (MediaSourceHolder) this.value;
            for (int i2 = 0; i2 < holder.activePeriodIds.size(); i2++) {
                if (((PeriodId) holder.activePeriodIds.get(i2)).windowSequenceNumber == mediaSourceEventListener.windowSequenceNumber) {
                    Object obj = holder.uid;
                    int i3 = ConcatenatedTimeline.FLAG;
                    mediaSourceEventListener2 = mediaSourceEventListener.copyWithPeriodUid(Pair.create(obj, mediaSourceEventListener.periodUid));
                    break;
                }
            }
            if (mediaSourceEventListener2 == null) {
                return null;
            }
        }
        // Offsets the child's window index by the holder's first window index to give the index
        // within the combined timeline.
        return Pair.create(i + ((MediaSourceHolder) this.value).firstWindowIndex, mediaSourceEventListener2);
    }

    /**
     * Clears extra first, then snapshots the session set and empties it before calling any
     * session, so callbacks that add to or remove from the set do not disturb this loop. Each
     * session gets code 1 when fatal and code 3 otherwise.
     */
    public final void notifyListenersError(Exception error, boolean fatal) {
        extra = null;
        FrozenList copyOf = FrozenList.copyOf((Set) value);
        ((Set) value).clear();
        FrozenListIterator it = copyOf.listIterator(0);
        while (it.hasNext()) {
            ((DrmSession) it.next()).onProvisionError(fatal ? 1 : 3, error);
        }
    }

    public final void postRunnable(Signal conditionVariable) {
        // Empty block: only acquires and releases the monitor.
        synchronized (conditionVariable) {
        }
        // The handler may be null, in which case nothing is posted.
        Object handler = this.value;
        if ((Handler) handler != null) {
            ((Handler) handler).post(new ConditionTask(this, conditionVariable, 0));
        }
    }

    /**
     * Reuses the shared stream after resetting it. The output is the scheme URI, a zero byte, the
     * value (empty when null), a zero byte, the duration and id as 8-byte big-endian longs, then
     * the message data. For example, scheme "ab", a null value and 3 data bytes give 2+1+0+1+8+8+3
     * = 23 bytes. writeBytes keeps only the low byte of each char.
     */
    public final byte[] serializeId3Frame(EventMessage id3Frame) {
        ((ByteArrayOutputStream) this.value).reset();
        try {
            DataOutputStream stream = (DataOutputStream) this.extra;
            stream.writeBytes(id3Frame.schemeIdUri);
            stream.writeByte(0);
            stream.writeBytes(id3Frame.value != null ? id3Frame.value : "");
            stream.writeByte(0);
            stream.writeLong(id3Frame.durationMs);
            stream.writeLong(id3Frame.id);
            stream.write(id3Frame.messageData);
            stream.flush();
            return ((ByteArrayOutputStream) this.value).toByteArray();
        } catch (IOException e) {
            // The in-memory stream is not expected to fail, so the checked IOException is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates one track per stored format, with track type 3, and refuses any MIME type other than
     * CEA-608 or CEA-708 through checkArgument. A format without an id takes the generator's
     * formatId. checkInitialized runs after generateNewId and before the generator's fields are
     * read.
     */
    public final void setCaptionTracks(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        for (int i = 0; i < ((TrackOutput[]) this.extra).length; i++) {
            trackIdGenerator.generateNewId();
            trackIdGenerator.checkInitialized();
            TrackOutput track = extractorOutput.track(trackIdGenerator.trackId, 3);
            Format format = (Format) ((List) this.value).get(i);
            String str = format.sampleMimeType;
            boolean z = "application/cea-608".equals(str) || "application/cea-708".equals(str);
            Assertions.checkArgument("Invalid closed caption MIME type provided: " + str, z);
            String str2 = format.id;
            if (str2 == null) {
                trackIdGenerator.checkInitialized();
                str2 = trackIdGenerator.formatId;
            }
            // Copies only id, MIME type, selection flags, language, accessibility channel and
            // initialization data into the new format.
            FormatBuilder builder = new FormatBuilder();
            builder.id = str2;
            builder.sampleMimeType = str;
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            track.format(new Format(builder));
            ((TrackOutput[]) this.extra)[i] = track;
        }
    }

    /**
     * Wraps the inner factory's duplicate in a new tag 20 wrapper that shares the same list.
     */
    @Override
    public final Parser duplicate() {
        return new ControllerWrapper(((ParserFactory) this.value).duplicate(), (List) this.extra, 20);
    }

    /**
     * Wraps the period parser from the inner factory so its output is also filtered by the list.
     */
    @Override
    public final Parser createPeriod(MultivariantPlaylist periodId, MediaPlaylist mediaPlaylist) {
        return new ControllerWrapper(((ParserFactory) this.value).createPeriod(periodId, mediaPlaylist), (List) this.extra, 20);
    }

    /**
     * Parses with the inner parser, then copies the manifest restricted to the list; a null or
     * empty list returns the manifest unchanged.
     */
    @Override
    public final Object parse(Uri uri, SourceStream stream) throws IOException {
        FilterableManifest manifest = (FilterableManifest) ((Parser) this.value).parse(uri, stream);
        List list = (List) this.extra;
        return list != null && !list.isEmpty() ? (FilterableManifest) manifest.copy((List) this.extra) : manifest;
    }

    /**
     * Reads an MPEG transport stream program association table. Sections whose table id is not 0,
     * or whose syntax indicator bit 0x80 is clear, are ignored.
     */
    @Override
    public final void consumeTsPackets(ParsableBytes sectionData) {
        if (sectionData.readUnsignedByte() != 0) {
            return;
        }
        if ((sectionData.readUnsignedByte() & 128) == 0) {
            return;
        }
        // Skips the rest of the section length, transport stream id, version, section number and
        // last section number, 6 bytes in all, to reach the four-byte program entries.
        sectionData.skipBytes(6);
        // Each entry is 4 bytes, so 12 remaining bytes give 3 entries.
        int programCount = (sectionData.limit - sectionData.position) / 4;
        for (int i = 0; i < programCount; i++) {
            BitReader bits = (BitReader) this.value;
            sectionData.readBytes(bits.data, 0, 4);
            bits.setPosition(0);
            int programNumber = ((BitReader) this.value).readBits(16);
            ((BitReader) this.value).skipBits(3);
            // Program number 0 carries no program map PID, so its 13 bits are skipped.
            if (programNumber == 0) {
                ((BitReader) this.value).skipBits(13);
            } else {
                int pid = ((BitReader) this.value).readBits(13);
                // A reader is registered only for a PID not yet seen, so a repeated table does not
                // add duplicate readers or count the same PID twice in pendingPmtCount.
                if (((TsExtractor) this.extra).payloadReaders.get(pid) == null) {
                    TsExtractor tsExtractor = (TsExtractor) this.extra;
                    tsExtractor.payloadReaders.put(pid, new SectionReaderWrapper(new PmtReader(tsExtractor, pid)));
                    ((TsExtractor) this.extra).pendingPmtCount++;
                }
            }
        }
        TsExtractor extractor = (TsExtractor) this.extra;
        // Unless the extractor's mode is 2, the reader on PID 0 is removed once the table has been
        // handled.
        if (extractor.mode != 2) {
            extractor.payloadReaders.remove(0);
        }
    }


    /**
     * Looks for the target time j within up to 20000 bytes peeked from the current input position,
     * without consuming them. The result is -1 with the timestamp when the first readable pack is
     * already past j. It is a found position when a pack lies within 100000 of j or just before
     * the first pack past j, -2 with the last timestamp when every pack seen is earlier, and
     * NO_RESULT when no pack was readable.
     */
    @Override
    public final TimestampSearchResult parseProgramStream(ExtractorInput input, long j) throws IOException {
        long length = input.getPosition();
        // Near the end of the input, fewer than 20000 bytes are peeked.
        int min = (int) Math.min(20000L, input.getLength() - length);
        ((ParsableBytes) this.extra).reset(min);
        input.peekFully(((ParsableBytes) this.extra).data, 0, min);
        ParsableBytes buffer = (ParsableBytes) this.extra;
        // End offset of the last fully parsed pack, used only in the -2 result.
        int position = -1;
        // Long.MIN_VALUE + 1 marks that no timestamp has been read yet.
        long j2 = -9223372036854775807L;
        // Offset of the pack holding the last timestamp below the target.
        int position2 = -1;
        while (true) {
            int limit = buffer.limit;
            int start = buffer.position;
            if (limit - start < 4) {
                return j2 != -9223372036854775807L ? new TimestampSearchResult(-2, j2, length + position) : TimestampSearchResult.NO_RESULT;
            }
            // 442 == 0x000001BA, the pack start code
            if (ByteUtils.peekInt(start, buffer.data) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long scr = ScrReader.readTimestamp(buffer);
            if (scr != -9223372036854775807L) {
                long adjusted = ((TimestampAdjuster) this.value).adjustTsTimestamp(scr);
                // For example, with target 5,000,000 and earlier packs at 4,700,000 and 4,800,000,
                // a pack at 5,200,000 sends the caller back to the 4,800,000 pack.
                if (adjusted > j) {
                    if (j2 == -9223372036854775807L) {
                        return new TimestampSearchResult(-1, adjusted, length);
                    }
                    return TimestampSearchResult.targetFoundAt(length + position2);
                }
                // With target 5,000,000, a pack at 4,950,000 qualifies because 4,950,000 + 100000
                // exceeds the target.
                if (100000L + adjusted > j) {
                    return TimestampSearchResult.targetFoundAt(length + buffer.position);
                }
                position2 = buffer.position;
                j2 = adjusted;
            }
            int packEnd = buffer.limit;
            // Leaving through break packParsed keeps the position at the next start code; every
            // other way out, including a packet header cut short, ends at the jump to packEnd
            // below.
            packParsed: {
                truncated: {
                    if (buffer.limit - buffer.position >= 10) {
                        buffer.skipBytes(9);
                        // The low three bits give the pack stuffing length.
                        int stuffingLength = buffer.readUnsignedByte() & 7;
                        if (buffer.limit - buffer.position >= stuffingLength) {
                            buffer.skipBytes(stuffingLength);
                            int headerLimit = buffer.limit;
                            int headerStart = buffer.position;
                            if (headerLimit - headerStart >= 4) {
                                // 443 == 0x000001BB, the system header start code
                                if (ByteUtils.peekInt(headerStart, buffer.data) == 443) {
                                    buffer.skipBytes(4);
                                    int headerLength = buffer.readUnsignedShort();
                                    if (buffer.limit - buffer.position < headerLength) {
                                        break truncated;
                                    }
                                    buffer.skipBytes(headerLength);
                                }
                                while (true) {
                                    int packetLimit = buffer.limit;
                                    int packetStart = buffer.position;
                                    if (packetLimit - packetStart < 4) {
                                        break packParsed;
                                    }
                                    int startCode = ByteUtils.peekInt(packetStart, buffer.data);
                                    // The loop stops at the next pack start, at the program end
                                    // code 441 (0x000001B9), or at any value whose upper 24 bits
                                    // are not 0x000001.
                                    if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                        break packParsed;
                                    }
                                    buffer.skipBytes(4);
                                    if (buffer.limit - buffer.position < 2) {
                                        break;
                                    }
                                    int packetLength = buffer.readUnsignedShort();
                                    // The jump is clamped to the buffered data so that a packet
                                    // length running past it cannot move the position beyond the
                                    // limit.
                                    buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                                }
                            }
                        }
                    }
                }
                // The pack is incomplete: skip to the end of the buffered data.
                buffer.setPosition(packEnd);
            }
            // Records where this pack ended before scanning for the next one.
            position = buffer.position;
        }
    }

    /**
     * Posts a PeriodTask with code 3; the other two DRM callbacks below differ only in the code
     * they pass.
     */
    @Override
    public final void onDrmKeysRemoved(int i, PeriodId mediaSourceEventListener) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            PeriodTask task = new PeriodTask(this, resolvePeriodId, 3);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    @Override
    public final void onDrmSessionAcquired(int i, PeriodId mediaSourceEventListener) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            PeriodTask task = new PeriodTask(this, resolvePeriodId, 2);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    @Override
    public final void onDrmKeysRestored(int i, PeriodId mediaSourceEventListener) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            PeriodTask task = new PeriodTask(this, resolvePeriodId, 1);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    /**
     * Reads bit i of the flag set held by a tag 11 instance.
     */
    public final boolean isTrackSelected(int i) {
        FlagSet flagSet = (FlagSet) this.value;
        return flagSet.flags.get(i);
    }

    /**
     * The four load callbacks that take a LoadEventInfo post a LoadEventTask or LoadErrorTask
     * carrying both info objects, with the trailing code telling the events apart.
     */
    @Override
    public final void onLoadStarted(int i, PeriodId mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            LoadEventTask task = new LoadEventTask(this, resolvePeriodId, loadEventInfo, mediaLoadData, 0);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    @Override
    public final void onLoadCompleted(int i, PeriodId mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            LoadEventTask task = new LoadEventTask(this, resolvePeriodId, loadEventInfo, mediaLoadData, 1);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    /**
     * Posts a LoadDataTask with code 0; onUpstreamDiscarded uses the same task type with code 1.
     */
    @Override
    public final void onLoadCanceled(int i, PeriodId mediaSourceEventListener, MediaLoadData mediaLoadData) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            LoadDataTask task = new LoadDataTask(this, resolvePeriodId, mediaLoadData, 0);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    @Override
    public final void onLoadErrorOccurred(int i, PeriodId mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            LoadErrorTask task = new LoadErrorTask(this, resolvePeriodId, loadEventInfo, mediaLoadData, iOException, z, 0);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    /**
     * Same resolve-then-post flow, carrying the exception in the posted task with code 2.
     */
    @Override
    public final void onLoadError(int i, PeriodId mediaSourceEventListener, Exception exc) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            androidx.emoji2.text.Oooo0_2 task = new androidx.emoji2.text.Oooo0_2(this, resolvePeriodId, exc, 2);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    @Override
    public final void onUpstreamDiscarded(int i, PeriodId mediaSourceEventListener, MediaLoadData mediaLoadData) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            LoadDataTask task = new LoadDataTask(this, resolvePeriodId, mediaLoadData, 1);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    @Override
    public final void onUpstreamFormatChanged(int i, PeriodId mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair resolvePeriodId = resolvePeriodId(i, mediaSourceEventListener);
        if (resolvePeriodId != null) {
            HandlerWrapper handler = ((EventForwarder) this.extra).handler;
            LoadEventTask task = new LoadEventTask(this, resolvePeriodId, loadEventInfo, mediaLoadData, 2);
            ((SystemHandlerWrapper) handler).post(task);
        }
    }

    /**
     * For a tag 26 instance, builds an unmodifiable copy of the map in value on the first call and
     * returns that same copy afterwards, so later changes to the source map never show up.
     * synchronized keeps two threads from building separate copies.
     */
    public final synchronized Map getCachedMap() {
        if (((Map) this.extra) == null) {
            this.extra = Collections.unmodifiableMap(new HashMap((Map) this.value));
        }
        return (Map) this.extra;
    }

    /**
     * Posts a PeriodTask with code 0 once the period resolves.
     */
    @Override
    public final void onMediaPeriodPrepared(int index, PeriodId mediaPeriodId) {
        Pair resolvePeriodId = resolvePeriodId(index, mediaPeriodId);
        if (resolvePeriodId != null) {
            HandlerWrapper dispatcher = ((EventForwarder) extra).handler;
            PeriodTask runnable = new PeriodTask(this, resolvePeriodId, 0);
            ((SystemHandlerWrapper) dispatcher).post(runnable);
        }
    }


    @Override
    public final void onTracksInit(TimestampAdjuster tsExtractor, ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
    }

    /**
     * Requires an InsetsBuilder in value and a Handler in extra. Result code 0 posts the typeface
     * in a FontTask; any other code posts a ResultTask carrying that code, so the callback runs on
     * the handler's thread in either case.
     */
    public final void handleMediaEvent(FontResult mediaEvent) {
        int i = mediaEvent.resultCode;
        if (i == 0) {
            ((Handler) this.extra).post(new FontTask(this, (InsetsBuilder) this.value, mediaEvent.typeface, 0));
        } else {
            ((Handler) this.extra).post(new ResultTask(this, (InsetsBuilder) this.value, i, 1));
        }
    }

    @Override
    public final void onReset() {
    }

    /**
     * Tag 6 prints the lower and upper insets, tag 22 joins the two strings, so "a" and "b" become
     * "a, b", and any other tag uses Object's default.
     */
    @Override
    public final String toString() {
        switch (this.type) {
            case 6:
                Object obj = this.value;
                Object obj2 = this.extra;
                return "Bounds{lower=" + ((Insets) obj) + " upper=" + ((Insets) obj2) + "}";
            case 22:
                StringBuilder sb = new StringBuilder();
                sb.append((String) this.value);
                sb.append(", ");
                sb.append((String) this.extra);
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
