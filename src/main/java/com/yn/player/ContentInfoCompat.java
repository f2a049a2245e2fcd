/*
 * A single wrapper type holds a numeric tag in mType and a payload in mValue, and each constructor
 * sets both, often choosing a platform-level implementation from the SDK version. Every other
 * method casts mValue to the class its matching constructor stored and never checks mType, so a
 * method works only on an instance built with that constructor and otherwise fails with
 * ClassCastException. The class implements several callback interfaces so one instance can act as
 * a menu, insets, drawer, content or audio callback. The static findBestCandidate scores font
 * entries by weight and italic, and the font methods use it to pick one entry before loading a
 * Typeface.
 */
package com.yn.player;

import menu.CascadingPopup;
import menu.CascadingPopupInfo;
import menu.FatalHelper;
import menu.HoverEnterTask;
import menu.MenuCloseCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.MenuModelCallback;
import menu.SubMenuModel;

import extra.ExtraData;

import app.player.ControllerWrapper;
import app.player.MenuCallbackAdapter;

import viewsupport.ContentInfoAccess;
import viewsupport.ContentInfoBuilderApi31;
import viewsupport.ContentInfoBuilderBase;
import viewsupport.Encodings;
import viewsupport.InsetsBuilder;
import viewsupport.InsetsBuilder29;
import viewsupport.InsetsBuilder30;
import viewsupport.InsetsBuilderLegacy;
import viewsupport.InsetsControllerApi23;
import viewsupport.InsetsControllerApi26;
import viewsupport.InsetsControllerApi30;
import viewsupport.InsetsControllerBase;
import viewsupport.InsetsImpl;
import viewsupport.InsetsListener;
import viewsupport.ViewFitsHelper;
import viewsupport.WindowInsetsWrapper;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderBase;
import accessibility.ViewCommand;

import inputcontent.InputContentApi25;

import emoji.TextViewEmojiHelper;

import app.audio.AudioAttributesHelper;
import audio.AudioRenderer;
import audio.AudioSinkErrorTask;
import audio.PlaybackAttributes;
import audio.SpatializationHelper;

import app.device.BuildInfo;
import mediautil.MediaLog;

import fontprovider.SignatureReader;

import fontres.FontFamilyEntry;
import fontres.FontFileEntry;

import typeface.FontStyleSelector;
import typeface.TypefaceLoader;

import fontcontract.FontInfoEntry;

import coordinator.ChildLayoutParams;

import objects.ObjectsHelper;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.o00oOoo_2;
import androidx.appcompat.widget.o0OO0;
import androidx.appcompat.widget.oo00oO;
import androidx.appcompat.widget.oo0oO0;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentInfoCompat implements oo00oO, MenuCloseCallback, MenuModelCallback, o00oOoo_2, ContentInfoAccess, InsetsListener, ViewCommand {
    // mType tells which kind of object mValue holds
    public int mType;
    /**
     * Payload whose runtime class is decided by the constructor that set mType; methods cast it
     * directly, so callers must pair each method with the right constructor.
     */
    public Object mValue;

    /**
     * Tags the instance 19 and stores one of two emoji2 helper objects, picking the first on API
     * 28 or later.
     */
    public ContentInfoCompat() {
        this.mType = 19;
        if (Build.VERSION.SDK_INT >= 28) {
            this.mValue = new androidx.emoji2.text.OooO0o_2();
        } else {
            this.mValue = new androidx.emoji2.text.OooO0OO_2();
        }
    }

    /**
     * Only codes 1, 10, 14, 16 and 23 create a payload here; any other code leaves mValue null.
     * Code 10's map is what createTypefaceFromFamily fills, and code 14's builder is what
     * getWindowInsets builds from.
     */
    public ContentInfoCompat(int i) {
        this.mType = i;
        switch (i) {
            case 1:
                this.mValue = new ArrayDeque();
                break;
            case 10:
                this.mValue = new ConcurrentHashMap();
                break;
            case 14:
                if (Build.VERSION.SDK_INT >= 30) {
                    this.mValue = new InsetsBuilder30();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    this.mValue = new InsetsBuilder29();
                } else {
                    this.mValue = new InsetsBuilderLegacy();
                }
                break;
            case 16:
                if (Build.VERSION.SDK_INT >= 26) {
                    // The node provider is given this instance as its callback object.
                    this.mValue = new NodeProviderApi26(this);
                } else {
                    this.mValue = new NodeProviderBase(this);
                }
                break;
            case 23:
                this.mValue = new HashMap();
                break;
        }
    }

    /**
     * Stores obj as given with no type check; the caller must pass the class that the methods it
     * will call expect.
     */
    public ContentInfoCompat(int i, Object obj) {
        this.mType = i;
        this.mValue = obj;
    }

    public ContentInfoCompat(ExtraData extraData) {
        this.mType = 9;
        this.mValue = extraData;
    }

    /**
     * Same three-way builder choice as code 14, but each builder starts from the given insets.
     */
    public ContentInfoCompat(WindowInsetsWrapper insets) {
        this.mType = 14;
        if (Build.VERSION.SDK_INT >= 30) {
            this.mValue = new InsetsBuilder30(insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.mValue = new InsetsBuilder29(insets);
        } else {
            this.mValue = new InsetsBuilderLegacy(insets);
        }
    }

    /**
     * The capture policy is set only on API 29 or later and spatialization only on 32 or later,
     * because older builders lack those setters; the SDK level comes from BuildInfo.
     */
    public ContentInfoCompat(PlaybackAttributes attributes) {
        this.mType = 27;
        AudioAttributes.Builder builder =
                new AudioAttributes.Builder()
                        .setContentType(attributes.contentType)
                        .setFlags(attributes.flags)
                        .setUsage(attributes.usage);
        int sdkInt = BuildInfo.sdkInt;
        if (sdkInt >= 29) {
            AudioAttributesHelper.setAllowedCapturePolicy(builder, attributes.allowedCapturePolicy);
        }
        if (sdkInt >= 32) {
            SpatializationHelper.setSpatializationBehavior(builder, attributes.spatializationBehavior);
        }
        this.mValue = builder.build();
    }

    public ContentInfoCompat(PlaybackAttributes attributes, int i) {
        this(attributes);
    }

    /**
     * Tag 28 marks an AudioRenderer payload, the form onAudioSinkError expects.
     */
    public ContentInfoCompat(AudioRenderer renderer) {
        this(28, renderer);
    }

    /**
     * On API 31 or later the builder is backed by the platform content API; older devices get the
     * base builder. Both receive the clip and the int unchanged.
     */
    public ContentInfoCompat(ClipData clipData, int i) {
        this.mType = 11;
        this.mValue =
                Build.VERSION.SDK_INT >= 31
                        ? new ContentInfoBuilderApi31(clipData, i)
                        : new ContentInfoBuilderBase(clipData, i);
    }

    public ContentInfoCompat(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.mType = 17;
        int i = Build.VERSION.SDK_INT;
        if (i >= 25) {
            this.mValue = new InputContentApi25(uri, clipDescription, linkUri);
        } else {
            this.mValue = new androidx.activity.result.OooO0OO_2(uri, clipDescription, linkUri, 8);
        }
    }

    /**
     * getClass() throws NullPointerException on a null argument before anything is stored;
     * getClip2, getFlags2, getSource2 and toString all expect this tag-12 form.
     */
    public ContentInfoCompat(ContentInfo contentInfo) {
        this.mType = 12;
        contentInfo.getClass();
        this.mValue = (ContentInfo) contentInfo;
    }

    public ContentInfoCompat(ViewGroup viewGroup) {
        this.mType = 25;
        this.mValue = viewGroup.getOverlay();
    }

    public ContentInfoCompat(Window window) {
        this.mType = 15;
        // Four levels are tried from newest down: 30, then 26, then 23, else the base controller.
        this.mValue = Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(window) : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window) : Build.VERSION.SDK_INT >= 23 ? new InsetsControllerApi23(window) : new InsetsControllerBase(window);
    }

    public ContentInfoCompat(TextView textView) {
        this.mType = 22;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.mValue = new TextViewEmojiHelper(textView);
    }

    /**
     * order() changes the caller's buffer itself, so readUnsignedInt reads the most significant
     * byte first; position is also shared with whoever else holds the buffer.
     */
    public ContentInfoCompat(ByteBuffer byteBuffer) {
        this.mType = 21;
        this.mValue = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Bit 0 of style asks for weight 700 (else 400) and bit 1 for italic. Score is twice the
     * weight gap plus 1 on an italic mismatch, so any weight gap outweighs the italic bit. Example
     * with style 3: an upright 700 scores 1, an italic 600 scores 200, so the upright 700 wins.
     * Ties keep the earlier entry because the comparison is strict; an empty array returns null.
     * selector.kind 0 reads FontInfoEntry, anything else FontFileEntry.
     */
    public static Object findBestCandidate(Object[] candidates, int style, FontStyleSelector selector) {
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        int bestScore = Integer.MAX_VALUE;
        Object best = null;
        for (Object candidate : candidates) {
            int kind = selector.kind;
            int weight = kind != 0 ? ((FontFileEntry) candidate).weight : ((FontInfoEntry) candidate).weight;
            boolean italic = kind != 0 ? ((FontFileEntry) candidate).italic : ((FontInfoEntry) candidate).italic;
            int score = (Math.abs(weight - targetWeight) * 2) + (italic == targetItalic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Pending hover tasks are cleared first, then the menu's position among the showing menus is
     * found; a menu not shown does nothing. Otherwise a HoverEnterTask carrying the next deeper
     * menu (null if none) is posted 200 ms ahead with menuModel as its token, which lets OooO0oo
     * cancel it.
     */
    @Override
    public final void OooO(MenuModel menuModel, MenuEntry menuEntry) {
        ((CascadingPopup) this.mValue).handler.removeCallbacksAndMessages(null);
        int size = ((CascadingPopup) this.mValue).showingMenus.size();
        int i = 0;
        while (true) {
            // A full scan without a match sets -1, the not-found marker tested below.
            if (i >= size) {
                i = -1;
                break;
            } else if (menuModel == ((CascadingPopupInfo) ((CascadingPopup) this.mValue).showingMenus.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int next = i + 1;
        CascadingPopupInfo nextInfo = null;
        if (next < ((CascadingPopup) this.mValue).showingMenus.size()) {
            nextInfo = (CascadingPopupInfo) ((CascadingPopup) this.mValue).showingMenus.get(next);
        }
        HoverEnterTask task = new HoverEnterTask(this, nextInfo, menuEntry, menuModel, 0);
        ((CascadingPopup) this.mValue).handler.postAtTime(task, menuModel, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Closing inside a submenu closes its whole root menu (false is passed to close) before the
     * visibility change is forwarded to the stored callback, if one is set.
     */
    @Override
    public final void notifyMenuVisibility(MenuModel menuModel, boolean closing) {
        if (menuModel instanceof SubMenuModel) {
            menuModel.getRootMenu().close(false);
        }
        MenuCloseCallback callback = ((androidx.appcompat.widget.Oooo0_2) this.mValue).OooOO0;
        if (callback != null) {
            callback.notifyMenuVisibility(menuModel, closing);
        }
    }

    /**
     * Requires the tag-12 form; the three getters that follow simply forward to the platform
     * ContentInfo.
     */
    @Override
    public final ClipData getClip2() {
        return ((ContentInfo) this.mValue).getClip();
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) this.mValue;
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) this.mValue).getFlags();
    }

    @Override
    public final int getSource2() {
        return ((ContentInfo) this.mValue).getSource();
    }

    /**
     * Requires a tag-14 instance, whose builder was picked by SDK level.
     */
    public final WindowInsetsWrapper getWindowInsets() {
        return ((InsetsBuilder) this.mValue).build();
    }

    /**
     * Every signing certificate of the provider's package becomes one byte array in a single list,
     * and singletonList wraps it so the request carries exactly one certificate set.
     * NameNotFoundException is declared and passed to the caller.
     */
    public final androidx.appcompat.widget.o00Ooo_2 buildFontRequest(ProviderInfo providerInfo, PackageManager packageManager) throws PackageManager.NameNotFoundException {
        String authority = providerInfo.authority;
        String packageName = providerInfo.packageName;
        Signature[] signatures = ((SignatureReader) this.mValue).getSignatures(packageManager, packageName);
        ArrayList arrayList = new ArrayList();
        for (Signature signature : signatures) {
            arrayList.add(signature.toByteArray());
        }
        return new androidx.appcompat.widget.o00Ooo_2(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(arrayList));
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        boolean drawStatusBar;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.mValue;
        // Equal insets return at once, so repeated dispatch of the same insets does not re-layout.
        if (!ObjectsHelper.areEqual(coordinatorLayout.OooOOoo, insets)) {
            coordinatorLayout.OooOOoo = insets;
            boolean willNotDraw = true;
            // Any positive top inset turns on status-bar drawing; with no status bar and no
            // background the layout is marked will-not-draw to skip its own drawing.
            if (insets.getTopInset() > 0) {
                drawStatusBar = true;
            } else {
                drawStatusBar = false;
            }
            coordinatorLayout.OooOo00 = drawStatusBar;
            if (drawStatusBar || coordinatorLayout.getBackground() != null) {
                willNotDraw = false;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap map = Encodings.viewMap;
                    if (ViewFitsHelper.getFitsSystemWindows(childAt) && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned as received, not consumed.
        return insets;
    }

    /**
     * Requires the tag-28 form. The error is always logged, but it reaches the renderer's event
     * dispatcher only when that dispatcher holds a Handler; with none, the log is the only result.
     */
    public final void onAudioSinkError(Exception exc) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", exc);
        ControllerWrapper controllerWrapper = ((AudioRenderer) this.mValue).eventDispatcher;
        Handler handler = (Handler) controllerWrapper.value;
        if (handler != null) {
            handler.post(new AudioSinkErrorTask(controllerWrapper, exc, 0));
        }
    }

    /**
     * Returns false when the static OooOOO0 check rejects the view or OooO0oo reports 2 for it;
     * otherwise calls OooO0O0 on the view and returns true. getClass() throws first if mValue is
     * null.
     */
    @Override
    public final boolean closeDrawerView(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.mValue;
        drawerLayout.getClass();
        if (!DrawerLayout.OooOOO0(view) || ((DrawerLayout) this.mValue).OooO0oo(view) == 2) {
            return false;
        }
        ((DrawerLayout) this.mValue).OooO0O0(view);
        return true;
    }

    @Override
    public void OooOO0o(int i) {
    }

    public boolean onExtraCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public void OooOOO0(int i) {
    }

    /**
     * Masking with 0xFFFFFFFF turns the signed int into 0 to 4294967295; bytes FF FF FF FE read as
     * -2 and come back as 4294967294. Position advances by 4, and fewer than 4 remaining bytes
     * throw BufferUnderflowException.
     */
    public final long readUnsignedInt() {
        return(long) (((ByteBuffer) this.mValue).getInt()) & 0xFFFFFFFFL;
    }

    /**
     * Moves the shared position by i, backward when i is negative; a result below 0 or past the
     * limit throws IllegalArgumentException.
     */
    public final void skipBytes(int i) {
        ByteBuffer byteBuffer = (ByteBuffer) this.mValue;
        ((Buffer) byteBuffer).position(byteBuffer.position() + i);
    }

    /**
     * Returns false when ActionMenuView has no item click listener. A non-empty listener list on
     * the toolbar ends the method in FatalHelper.fail and the throw, so only an empty list reaches
     * the menu callback. That callback forwards to the host window with feature id 0 and returns
     * its answer.
     */
    @Override
    public final boolean onToolbarItemSelected(MenuModel menuModel, MenuItem menuItem) {
        boolean handled;
        androidx.appcompat.widget.o00O0O_2 itemClickListener = ((ActionMenuView) this.mValue).Oooo000;
        if (itemClickListener == null) {
            return false;
        }
        Toolbar toolbar = ((oo0oO0) itemClickListener).OooO0o;
        Iterator it = ((CopyOnWriteArrayList) toolbar.Oooo0o0.OooO0oo).iterator();
        if (it.hasNext()) {
            FatalHelper.fail(it.next());
            throw null;
        }
        o0OO0 menuCallback = toolbar.Oooo0oO;
        if (menuCallback != null) {
            handled = ((MenuCallbackAdapter) menuCallback).host.windowCallback.onMenuItemSelected(0, menuItem);
            return handled;
        } else {
            handled = false;
            return handled;
        }
    }

    /**
     * Selecting the current root menu itself returns false. Any other model is cast to
     * SubMenuModel, its item id is recorded, and the result comes from the stored callback, or
     * false without one.
     */
    @Override
    public final boolean onItemSelected(MenuModel menuModel) {
        MenuModel currentMenu = ((androidx.appcompat.widget.Oooo0_2) this.mValue).OooO0oo;
        if (menuModel == currentMenu) {
            return false;
        }
        ((androidx.appcompat.widget.Oooo0_2) this.mValue).OooOooO = ((SubMenuModel) menuModel).item.id;
        MenuCloseCallback callback = ((androidx.appcompat.widget.Oooo0_2) this.mValue).OooOO0;
        if (callback != null) {
            return callback.onItemSelected(menuModel);
        }
        return false;
    }

    /**
     * Cancels only the hover tasks that OooO posted with this menu as token.
     */
    @Override
    public final void OooO0oo(MenuModel menuModel, MenuItem menuItem) {
        ((CascadingPopup) this.mValue).handler.removeCallbacksAndMessages(menuModel);
    }

    /**
     * Picks a FontFileEntry (selector kind 1) for the style, loads it and caches it under a key
     * built from the resource id, file name and style. It then reads the Typeface's native handle
     * by reflection and maps it to the family in the tag-10 ConcurrentHashMap. If reflection fails
     * the error is logged and the mapping skipped, but the typeface is still returned; a failed
     * load returns null.
     */
    public Typeface createTypefaceFromFamily(Context context, FontFamilyEntry family, Resources resources, int i) {
        FontFileEntry entry = (FontFileEntry) findBestCandidate(family.entries, i, new FontStyleSelector(1));
        if (entry == null) {
            return null;
        }
        Typeface typeface = TypefaceLoader.impl.createFromResourceFile(context, resources, entry.resourceId, entry.fileName, i);
        if (typeface != null) {
            String key = TypefaceLoader.createResourceKey(resources, entry.resourceId, entry.fileName, 0, i);
            TypefaceLoader.typefaceCache.put(key, typeface);
        }
        long nativeInstance = 0;
        if (typeface != null) {
            try {
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typeface)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }
        // A zero handle means no typeface or a failed read, so nothing is mapped.
        if (nativeInstance != 0) {
            ((ConcurrentHashMap) this.mValue).put(Long.valueOf(nativeInstance), family);
        }
        return typeface;
    }

    public FontInfoEntry findBestFontInfo(int i, FontInfoEntry[] fonts) {
        return (FontInfoEntry) findBestCandidate(fonts, i, new FontStyleSelector(0));
    }

    /**
     * An empty array returns null before any lookup. The chosen font's uri is opened through the
     * content resolver and an IOException yields null; the finally step runs even when opening
     * failed and inputStream is still null.
     */
    public Typeface createFromFontInfo(Context context, FontInfoEntry[] fonts, int i) {
        InputStream inputStream = null;
        if (fonts.length < 1) {
            return null;
        }
        FontInfoEntry font = findBestFontInfo(i, fonts);
        try {
            inputStream = context.getContentResolver().openInputStream(font.uri);
            return createFromInputStream(context, inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            android.support.v4.media.OooO00o_2.Oooo0(inputStream);
        }
    }

    /**
     * Copies resource i into a temporary file and builds the Typeface from that path. A missing
     * temp file, a failed copy or a RuntimeException each give null, and the finally block deletes
     * the file in every case, after createFromFile has already read it.
     */
    public Typeface createFromResourceFile(Context context, Resources resources, int i, String str, int style) {
        Typeface createFromFile;
        File tempFile = android.support.v4.media.OooO00o_2.o0Oo0oo(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (android.support.v4.media.OooO00o_2.Oooo0oo(tempFile, resources, i)) {
                createFromFile = Typeface.createFromFile(tempFile.getPath());
                return createFromFile;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Same temporary-file flow as createFromResourceFile, except the file is filled from the
     * stream.
     */
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        Typeface createFromFile;
        File tempFile = android.support.v4.media.OooO00o_2.o0Oo0oo(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (android.support.v4.media.OooO00o_2.Oooo(tempFile, inputStream)) {
                createFromFile = Typeface.createFromFile(tempFile.getPath());
                return createFromFile;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Forwards only when ActionMenuView holds a callback; otherwise the event is dropped.
     */
    @Override
    public final void onPanelPrepared(MenuModel menuModel) {
        MenuModelCallback callback = ((ActionMenuView) this.mValue).OooOoOO;
        if (callback != null) {
            callback.onPanelPrepared(menuModel);
        }
    }

    public NodeInfo getDefaultConfig(int i) {
        return null;
    }

    public NodeInfo getFallback(int i) {
        return null;
    }

    /**
     * Only the tag-12 form prints its ContentInfo; every other tag uses Object's default text.
     */
    @Override
    public final String toString() {
        switch (this.mType) {
            case 12:
                return "ContentInfoCompat{" + ((ContentInfo) this.mValue) + "}";
            default:
                return super.toString();
        }
    }
}
