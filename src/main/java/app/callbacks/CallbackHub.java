/*
 * Bundles several unrelated callback roles into one object whose four untyped fields change
 * meaning with the constructor. The roles are: a bridge from support action-mode callbacks to a
 * framework ActionMode.Callback with cached wrappers; a forwarder that remaps a child media
 * source's load and DRM events into a composite source's dispatchers; a builder of a codepoint
 * table from flatbuffer metadata; and a weighted random picker of candidates that skips entries
 * excluded until an expiry time. Each method casts the fields to the types its matching
 * constructor stored, so it expects an instance built that way. Every media callback first goes
 * through isCurrentSession, which may replace the dispatchers before the event is forwarded.
 */
package app.callbacks;

import menu.FatalHelper;
import menu.MenuBuilder;
import menu.MenuItemWrapper;
import menu.MenuWrapper;

import collection.ArrayMap;
import collection.LongSparseArray;
import collection.SimpleArrayMap;

import solver.SimplePool;
import solver.SolverVariable;

import support.SupportMenuItem;

import signal.OnCancelListener;

import flatbuffer.MetadataList;
import flatbuffer.Table;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.OooO00o_2;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.OooO0o_2;
import androidx.fragment.app.OooOO0O_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import source.CompositeMediaSource;
import source.LoadEventInfo;
import source.MediaEventDispatcher;
import source.MediaLoadData;
import source.MediaPeriodId;
import source.MediaSourceEventListener;

import selection.Candidate;

import app.device.BuildInfo;

import collect.ImmutableList;

import tasks.SortComparator;

import handler.HandlerCallback;

import animators.AnimatorEntry;

import drm.DrmEventDispatcher;
import drm.DrmEventListener;

/**
 * Shared holder whose four fields are used differently depending on the constructor.
 */
public final class CallbackHub implements ActionModeCallback, OnCancelListener, MediaSourceEventListener, DrmEventListener {
    /**
     * Lookup structure or owner for the active role: a menu cache, dependency map, Random,
     * composite media source, animator listener or Typeface, depending on the constructor.
     */
    public Object registry;
    /**
     * Main target of the role, such as the framework ActionMode.Callback, the child media period
     * id, the lock object, the metadata list, or the location-to-expiry map.
     */
    public Object primary;
    /**
     * Secondary data such as the Context, the media event dispatcher, the codepoint char array,
     * the main-thread Handler, or the priority-to-expiry map.
     */
    public Object secondary;
    /**
     * Collection or dispatcher kept alongside: the wrapper list, the DRM event dispatcher, or the
     * memo map of earlier weighted picks.
     */
    public Object store;
    public static CallbackHub instance;

    /**
     * Fills the fields for a numbered kind. Any value not listed falls to the default branch,
     * which allocates three pools of 256 and a 32-slot SolverVariable array.
     */
    private void initForKind(int kind) {
        switch (kind) {
            case 2:
                primary = new SimplePool(10, 1);
                registry = new SimpleArrayMap();
                store = new ArrayList();
                secondary = new HashSet();
                return;
            case 5:
                primary = new ArrayMap();
                secondary = new SparseArray();
                store = new LongSparseArray();
                registry = new ArrayMap();
                return;
            case 7:
                // Kind 7 builds the same state as the Random constructor, but with a fresh
                // unseeded Random.
                initRandom(new Random());
                return;
            case 9:
                store = new ArrayList();
                primary = null;
                secondary = null;
                registry = new OooO0o_2(6, this);
                return;
            case 10:
                primary = new Object();
                // Kind 10 pairs a plain lock object in primary with a main-looper Handler, and
                // flushPending synchronizes on that lock.
                secondary = new Handler(Looper.getMainLooper(), new HandlerCallback(this));
                return;
            default:
                primary = new SimplePool(256, 0);
                secondary = new SimplePool(256, 0);
                store = new SimplePool(256, 0);
                registry = new SolverVariable[32];
        }
    }

    /**
     * Prepares the selector role: registry holds the random source, primary and secondary hold
     * expiry maps, and store memoizes picks per group.
     */
    private void initRandom(Random rng) {
        store = new HashMap();
        registry = rng;
        primary = new HashMap();
        secondary = new HashMap();
    }

    public CallbackHub(int kind) {
        initForKind(kind);
    }

    public CallbackHub(Random rng) {
        initRandom(rng);
    }

    /**
     * Action-mode bridge: wrappers are cached in the store list and menus in the registry map, so
     * repeated callbacks for the same mode or menu reuse one wrapper.
     */
    public CallbackHub(Context context, ActionMode.Callback callback) {
        this.secondary = context;
        this.primary = callback;
        this.store = new ArrayList();
        this.registry = new SimpleArrayMap();
    }

    /**
     * The dispatchers start with a null period id and, for DRM, window 0; isCurrentSession
     * replaces them once an event arrives with a different window or period.
     */
    public CallbackHub(CompositeMediaSource dispatcherRef, Object mediaPeriodId) {
        this.registry = dispatcherRef;
        this.secondary = dispatcherRef.createEventDispatcher(null);
        this.store = new DrmEventDispatcher(dispatcherRef.drmEventDispatcher.listeners, 0, null);
        this.primary = mediaPeriodId;
    }

    /**
     * Builds a char table from the metadata list. Each entry gets two chars, and each entry is
     * also added to store with the index range 0 to its length minus one.
     */
    public CallbackHub(Typeface recordId, MetadataList participant) {
        this.registry = recordId;
        this.primary = participant;
        this.store = new androidx.emoji2.text.o0ooOOo_2(1024);
        // length of the vector referenced by field 6 of the table, 0 when absent
        int anchoringView = ((MetadataList) this.primary).offset(6);
        int planData = anchoringView != 0 ? ((MetadataList) this.primary).buffer.getInt(((MetadataList) this.primary).buffer.getInt(anchoringView + ((MetadataList) this.primary).position) + anchoringView + ((MetadataList) this.primary).position) : 0;
        this.secondary = new char[planData * 2];
        // Reads the same vector length again, this time as the loop bound.
        int placeholderMap = ((MetadataList) this.primary).offset(6);
        int notificationBuilder = placeholderMap != 0 ? ((MetadataList) this.primary).buffer.getInt(((MetadataList) this.primary).buffer.getInt(placeholderMap + ((MetadataList) this.primary).position) + placeholderMap + ((MetadataList) this.primary).position) : 0;
        for (int audioTrackName = 0; audioTrackName < notificationBuilder; audioTrackName++) {
            androidx.emoji2.text.o00O0O_2 color = new androidx.emoji2.text.o00O0O_2(this, audioTrackName);
            Table trackName = color.OooO0OO();
            int room = trackName.offset(4);
            // Entry i writes at index i*2. Character.toChars writes one char for a basic-plane
            // codepoint and two for a supplementary one, so two slots always suffice; for example,
            // entry 3 starts at index 6 of the array.
            Character.toChars(room != 0 ? trackName.buffer.getInt(room + trackName.position) : 0, (char[]) this.secondary, audioTrackName * 2);
            // The message is paired with whether OooO0O0() is positive; the next line uses that
            // value minus one as an end index.
            OooO00o_2.OooOO0o("invalid metadata codepoint length", color.OooO0O0() > 0);
            ((androidx.emoji2.text.o0ooOOo_2) this.store).OooO00o(color, 0, color.OooO0O0() - 1);
        }
    }

    /**
     * Keeps the later of the stored and new expiry for a key. With 500 stored and 300 passed, 500
     * stays; with 700 passed, 700 replaces it.
     */
    public static void putMaxTimestamp(Object anchor, long timestampMs, Map segments) {
        if (segments.containsKey(anchor)) {
            long totalSegments = ((Long) segments.get(anchor)).longValue();
            int offset = BuildInfo.SDK_INT;
            timestampMs = Math.max(timestampMs, totalSegments);
        }
        segments.put(anchor, Long.valueOf(timestampMs));
    }

    /**
     * Drops every entry whose expiry is at or before the boundary. With boundary 100, values of
     * 100 and 99 go and 101 stays.
     */
    public static void removeExpiredEntries(long boundary, Map associations) {
        List trackType = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) associations.entrySet()) {
            if (((Long) entry.getValue()).longValue() <= boundary) {
                trackType.add(entry.getKey());
            }
        }
        // Keys are collected first and removed afterwards, because removing from the map while
        // iterating its entry set would break that iteration.
        for (int i = 0; i < trackType.size(); i++) {
            associations.remove(trackType.get(i));
        }
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo event, MediaLoadData metrics) {
        // Events for periods the composite source cannot map are dropped; otherwise the times are
        // translated into the parent's time base before forwarding.
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher) secondary).loadStarted(event, updateTimestamps(metrics));
        }
    }

    /**
     * The framework callback sees the same wrapper objects on create, prepare, click and destroy,
     * because both lookups cache what they build.
     */
    @Override
    public final boolean prepareActionMode(SupportActionMode mode, MenuBuilder menu) {
        return ((ActionMode.Callback) primary).onPrepareActionMode(getActionModeWrapper(mode), getOrCreateMenu(menu));
    }

    @Override
    public final boolean actionItemClicked(SupportActionMode mode, MenuItem item) {
        // Unlike menus, a new item wrapper is built on every click.
        return ((ActionMode.Callback) primary).onActionItemClicked(getActionModeWrapper(mode), new MenuItemWrapper((Context) secondary, (SupportMenuItem) item));
    }

    @Override
    public final boolean createActionMode(SupportActionMode mode, MenuBuilder menu) {
        return ((ActionMode.Callback) primary).onCreateActionMode(getActionModeWrapper(mode), getOrCreateMenu(menu));
    }

    @Override
    public final void destroyActionMode(SupportActionMode mode) {
        ((ActionMode.Callback) primary).onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override
    public final void onLoadFailed(int windowIndex, MediaPeriodId mediaPeriodId, Exception exception) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) store).loadFailed(exception);
        }
    }

    /**
     * Clears the view's animation before ending the parent's transition for it, then calls OooO0O0
     * on store.
     */
    @Override
    public final void detachViews() {
        ((View) primary).clearAnimation();
        ((ViewGroup) secondary).endViewTransition((View) primary);
        ((OooOO0O_2) store).OooO0O0();
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData metrics) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher) secondary).loadCompleted(updateTimestamps(metrics));
        }
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData metrics) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher) secondary).loadCanceled(updateTimestamps(metrics));
        }
    }

    @Override
    public final void retryLoad(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) store).retryLoad();
        }
    }

    /**
     * Requires registry to be an animator listener and store to be a list, as kind 9 sets up. Each
     * entry pairs a state set with its animator.
     */
    public final void registerAnimator(int[] stateSet, ValueAnimator animator) {
        AnimatorEntry state = new AnimatorEntry(stateSet, animator);
        animator.addListener((Animator.AnimatorListener) registry);
        ((ArrayList) store).add(state);
    }

    /**
     * Depth-first post-order walk over registry, which maps each node to a list of the nodes it
     * depends on. Dependencies are appended before their dependents: if A needs B and B needs C,
     * the output is C, B, A. The visited set holds only the current path, so a node reached twice
     * through different branches is not an error. A node that reappears on its own path, as in A
     * to B to A, throws.
     */
    public final void visitTopologically(Object node, ArrayList allDependencies, HashSet visited) {
        if (allDependencies.contains(node)) {
            return;
        }
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList dependencies = (ArrayList) ((SimpleArrayMap) registry).getOrDefault(node, null);
        if (dependencies != null) {
            int unsubscribed = dependencies.size();
            for (int i = 0; i < unsubscribed; i++) {
                visitTopologically(dependencies.get(i), allDependencies, visited);
            }
        }
        // Leaving the path here lets diamond-shaped graphs pass while true cycles are still
        // caught.
        visited.remove(node);
        allDependencies.add(node);
    }

    /**
     * Purges expired entries from both exclusion maps using the elapsed-realtime clock, then keeps
     * tracks whose location and priority are both absent.
     */
    public final ArrayList filterAvailableCandidates(ImmutableList tracks) {
        long timestampMs = SystemClock.elapsedRealtime();
        removeExpiredEntries(timestampMs, (Map) primary);
        removeExpiredEntries(timestampMs, (Map) secondary);
        ArrayList availableCandidates = new ArrayList();
        for (int i = 0; i < tracks.size(); i++) {
            Candidate track = (Candidate) tracks.get(i);
            if (!((Map) primary).containsKey(track.location) && !((Map) secondary).containsKey(track.priority)) {
                availableCandidates.add(track);
            }
        }
        return availableCandidates;
    }

    /**
     * Linear search by identity, so each support mode maps to one wrapper; the list grows by one
     * per new mode and is never trimmed here.
     */
    public final ActionModeWrapper getActionModeWrapper(SupportActionMode mode) {
        int size = ((ArrayList) store).size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper callbackWrapper = (ActionModeWrapper) ((ArrayList) store).get(i);
            if (callbackWrapper != null && callbackWrapper.actionMode == mode) {
                return callbackWrapper;
            }
        }
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) secondary, mode);
        ((ArrayList) store).add(wrapper);
        return wrapper;
    }

    /**
     * Caches one MenuWrapper per MenuBuilder key in registry.
     */
    public final Menu getOrCreateMenu(MenuBuilder menu) {
        Menu callbackMenu = (Menu) ((SimpleArrayMap) registry).getOrDefault(menu, null);
        if (callbackMenu == null) {
            callbackMenu = new MenuWrapper((Context) secondary, menu);
            ((SimpleArrayMap) registry).put(menu, callbackMenu);
        }
        return callbackMenu;
    }

    @Override
    public final void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo event, MediaLoadData metrics, IOException throwable, boolean wasCanceled) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher) secondary).loadError(event, updateTimestamps(metrics), throwable, wasCanceled);
        }
    }

    /**
     * Returns false only when a non-null child period id has no parent mapping. A null id stays
     * null and still counts as current. Each dispatcher is rebuilt only if its window index or
     * period id differs from the resolved pair, so repeated events for the same period reuse the
     * existing objects.
     */
    public final boolean isCurrentSession(int windowIndex, MediaPeriodId mediaPeriodId) {
        MediaPeriodId resolvedMediaPeriodId = null;
        if (mediaPeriodId != null) {
            MediaPeriodId resolved = ((CompositeMediaSource) registry).getMediaPeriodIdForChild(primary, mediaPeriodId);
            if (resolved == null) {
                return false;
            }
            resolvedMediaPeriodId = resolved;
        }
        int listeners = ((CompositeMediaSource) registry).getWindowIndexForChild(windowIndex, primary);
        // BuildInfo.areEqual compares the period ids, with null on both sides handled by that
        // helper.
        if (((MediaEventDispatcher) secondary).windowIndex != listeners || !BuildInfo.areEqual(((MediaEventDispatcher) secondary).mediaPeriodId, resolvedMediaPeriodId)) {
            secondary = new MediaEventDispatcher(((CompositeMediaSource) registry).eventDispatcher.listeners, listeners, resolvedMediaPeriodId);
        }
        if (((DrmEventDispatcher) store).windowIndex != listeners || !BuildInfo.areEqual(((DrmEventDispatcher) store).mediaPeriodId, resolvedMediaPeriodId)) {
            store = new DrmEventDispatcher(((CompositeMediaSource) registry).drmEventDispatcher.listeners, listeners, resolvedMediaPeriodId);
        }
        return true;
    }

    /**
     * Maps start and end media times through the composite source using the child id in primary.
     */
    public final MediaLoadData updateTimestamps(MediaLoadData mediaLoadData) {
        long updatedStartTimeMs = ((CompositeMediaSource) registry).getMediaTimeForChild(mediaLoadData.mediaStartTimeMs, primary);
        long updatedEndTimeMs = ((CompositeMediaSource) registry).getMediaTimeForChild(mediaLoadData.mediaEndTimeMs, primary);
        // The original object is returned when neither time changes, so no copy is allocated.
        return (updatedStartTimeMs == mediaLoadData.mediaStartTimeMs && updatedEndTimeMs == mediaLoadData.mediaEndTimeMs) ? mediaLoadData : new MediaLoadData(mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat, mediaLoadData.trackSelectionReason, mediaLoadData.trackSelectionData, updatedStartTimeMs, updatedEndTimeMs);
    }

    /**
     * Holds the lock object from primary while passing store to FatalHelper.handle.
     */
    public final void flushPending() {
        synchronized (primary) {
            FatalHelper.handle(store);
        }
    }

    @Override
    public final void finishRetry(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) store).finishRetry();
        }
    }

    @Override
    public final void onSegmentDone(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) store).segmentDone();
        }
    }

    /**
     * With fewer than two available candidates, the helper receives the list and null directly.
     * Otherwise the list is sorted with SortComparator(2), and the run of candidates sharing the
     * first one's priority forms the group.
     */
    public final Candidate selectWeighted(ImmutableList candidates) {
        ArrayList availableCandidates = filterAvailableCandidates(candidates);
        if (availableCandidates.size() < 2) {
            return (Candidate) OooO00o_2.o00O0O(availableCandidates, null);
        }
        Collections.sort(availableCandidates, new SortComparator(2));
        // collect the leading group of candidates sharing the first priority
        List selectedIds = new ArrayList();
        int mediaSegment = ((Candidate) availableCandidates.get(0)).priority;
        int i = 0;
        while (true) {
            if (i >= availableCandidates.size()) {
                break;
            }
            Candidate candidate = (Candidate) availableCandidates.get(i);
            if (mediaSegment != candidate.priority) {
                // A group of one returns that candidate at once, with no random draw or memo
                // entry.
                if (selectedIds.size() == 1) {
                    return (Candidate) availableCandidates.get(0);
                }
                break;
            } else {
                selectedIds.add(new Pair(candidate.location, candidate.weight));
                i++;
            }
        }
        // The memo is keyed by the group's list of location and weight pairs, so the same group
        // later returns the same pick without a new draw.
        Candidate candidate = (Candidate) ((Map) store).get(selectedIds);
        if (candidate == null) {
            // pick one of the group at random, weighted by its weight, and remember the choice
            List subList = availableCandidates.subList(0, selectedIds.size());
            int sum = 0;
            for (int i2 = 0; i2 < subList.size(); i2++) {
                sum += ((Candidate) subList.get(i2)).weight;
            }
            // Random.nextInt throws when the sum is not positive, so the group's weights must add
            // to more than zero. With weights 1 and 3 the sum is 4; a draw of 0 picks the first,
            // and a draw of 1 to 3 picks the second.
            int nextInt = ((Random) registry).nextInt(sum);
            int idx = 0;
            int i2 = 0;
            while (true) {
                if (i2 >= subList.size()) {
                    // Reached only when no running total exceeds the draw.
                    candidate = (Candidate) OooO00o_2.o00Ooo(subList);
                    break;
                }
                Candidate subItem = (Candidate) subList.get(i2);
                idx += subItem.weight;
                if (nextInt < idx) {
                    candidate = subItem;
                    break;
                }
                i2++;
            }
            ((Map) store).put(selectedIds, candidate);
        }
        return candidate;
    }

    @Override
    public final void onLoadStopped(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo event, MediaLoadData metrics) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher) secondary).loadStopped(event, updateTimestamps(metrics));
        }
    }

    @Override
    public final void reportProgress(int windowIndex, MediaPeriodId mediaPeriodId, int percent) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) store).reportProgress(percent);
        }
    }

    @Override
    public final void onLoadEnded(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher) store).loadEnded();
        }
    }

    @Override
    public final void onLoadRecorded(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo event, MediaLoadData metrics) {
        if (isCurrentSession(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher) secondary).loadRecorded(event, updateTimestamps(metrics));
        }
    }

    /**
     * Ignored: no field is touched and nothing is forwarded.
     */
    @Override
    public final void onLoadIdle() {
    }
}
