/*
 * Provides one holder type for several unrelated jobs, each sharing the three fields value, mode
 * and owner, which a constructor fills and the matching methods cast back. As a complex color it
 * parses a selector or gradient XML resource into a ColorStateList or Shader and tracks the
 * current state color in mode. As a sample list it keeps integer-keyed samples in a SparseArray
 * with a search cursor in mode. As a seeker it scans an ExtractorInput for a two-byte sync code
 * held in mode and brackets a target between two sync points. As an RTSP sender it numbers
 * requests with mode as the CSeq counter, writes them to the session's connection and keeps the
 * last one in value so it can be resent with fresh authorization.
 */
package app.rtsp;

import app.player.ControllerWrapper;
import app.player.SeekResult;

import app.res.GradientAttributes;

import app.request.RtspRequestBuilder;

import app.auth.AuthorizationException;

import app.extractor.ExtractorFactory;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.net.Uri;
import android.support.v4.media.OooO00o_2;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import app.sample.Sample;

import app.device.ObjectCallback;
import app.device.PacketBuffer;
import app.device.BuildInfo;

import app.rtspclient.HeaderUtils;
import app.rtspclient.SplashTimeout;
import app.rtspclient.RtspRequest;
import app.rtspclient.RtspFailure;
import app.rtspclient.RtspHeaders;
import app.rtspclient.RtspSession;
import app.rtspclient.Preconditions;

import app.collect.OrderedKeyIterator;
import app.collect.LineWriter;
import app.collect.HeaderMap;
import app.collect.HeaderValues;
import app.collect.RawMessage;
import app.collect.KeyIterator;
import app.collect.KeySet;

import app.seeker.Extractor;
import app.seeker.ExtractorInput;
import app.seeker.StreamInfo;
import app.seeker.SearchState;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Each method casts the shared fields to the types its own constructor stored, so calling a method
 * that belongs to another use fails with a ClassCastException.
 */
public final class ResourceHolder implements Extractor {
    /**
     * Depending on the constructor this is an ExtractorFactory, ColorStateList, SearchState,
     * RtspSession, HeaderValues or String.
     */
    public final Object owner;
    /**
     * For the sample list, -1 means nothing has been stored or looked up yet and other values are
     * the cursor index; for colors it is the current color, for the seeker the sync code, and for
     * RTSP the next CSeq.
     */
    public int mode;
    public Object value;

    /**
     * Starts the sample-list use with an empty SparseArray; mode stays -1 until the first append
     * or lookup.
     */
    public ResourceHolder(ExtractorFactory extractorFactory) {
        SparseArray<Object> sparseArray = new SparseArray<>();
        this.value = sparseArray;
        this.owner = extractorFactory;
        this.mode = -1;
    }

    /**
     * Reads the resource's first start tag and returns a holder with the ColorStateList in owner
     * and its default color in mode for a selector, or the built Shader in value with owner null
     * and mode 0 for a gradient; any other root tag throws.
     */
    public static ResourceHolder parseGradientColor(Resources resources, int i, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        ResourceHolder parseColor;
        ControllerWrapper controllerWrapper;
        int i2;
        Shader radialGradient;
        XmlResourceParser xml = resources.getXml(i);
        try {
            AttributeSet asAttributeSet = Xml.asAttributeSet(xml);
            // Event 2 is a start tag and 1 is the end of the document, so this stops at the root
            // element or when the document has none.
            do {
                i2 = xml.next();
                if (i2 == 2) {
                    break;
                }
            } while (i2 != 1);
            if (i2 == 2) {
                String name = xml.getName();
                name.getClass();
                // 65535 matches no case below, so a tag whose hash or name does not match falls to
                // the default branch and throws.
                char c =65535;
                switch (name.hashCode()) {
                    case 1191572447:
                        if (name.equals("selector")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 89650992:
                        if (name.equals("gradient")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        ColorStateList inflate = ColorStateListInflater.inflate(resources, xml, asAttributeSet, theme);
                        parseColor = new ResourceHolder(null, inflate, inflate.getDefaultColor());
                        break;
                    case 1:
                        String gradientName = xml.getName();
                        if (!gradientName.equals("gradient")) {
                            throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + gradientName);
                        }
                        // Every float and int attribute defaults to 0 when absent, and the three
                        // colors are read only when the attribute is present, otherwise they are
                        // 0.
                        TypedArray obtainAttributes = OooO00o_2.o0000O00(resources, theme, asAttributeSet, GradientAttributes.GRADIENT_ATTRS);
                        float namedFloat = OooO00o_2.o00oO0o(obtainAttributes, xml, "startX", 8, 0.0f);
                        float namedFloat2 = OooO00o_2.o00oO0o(obtainAttributes, xml, "startY", 9, 0.0f);
                        float namedFloat3 = OooO00o_2.o00oO0o(obtainAttributes, xml, "endX", 10, 0.0f);
                        float namedFloat4 = OooO00o_2.o00oO0o(obtainAttributes, xml, "endY", 11, 0.0f);
                        float namedFloat5 = OooO00o_2.o00oO0o(obtainAttributes, xml, "centerX", 3, 0.0f);
                        float namedFloat6 = OooO00o_2.o00oO0o(obtainAttributes, xml, "centerY", 4, 0.0f);
                        int namedInt = OooO00o_2.o00oO0O(obtainAttributes, xml, "type", 2, 0);
                        int color = !OooO00o_2.o0O0O00(xml, "startColor") ? 0 : obtainAttributes.getColor(0, 0);
                        boolean hasAttribute = OooO00o_2.o0O0O00(xml, "centerColor");
                        int color2 = !OooO00o_2.o0O0O00(xml, "centerColor") ? 0 : obtainAttributes.getColor(7, 0);
                        int color3 = !OooO00o_2.o0O0O00(xml, "endColor") ? 0 : obtainAttributes.getColor(1, 0);
                        int namedInt2 = OooO00o_2.o00oO0O(obtainAttributes, xml, "tileMode", 6, 0);
                        float namedFloat7 = OooO00o_2.o00oO0o(obtainAttributes, xml, "gradientRadius", 5, 0.0f);
                        obtainAttributes.recycle();
                        // Only start tags no deeper than one level below the gradient count as
                        // stops, and the gradient's own end tag, at a shallower depth, ends the
                        // loop.
                        int depth = xml.getDepth() + 1;
                        ArrayList arrayList = new ArrayList(20);
                        ArrayList arrayList2 = new ArrayList(20);
                        // Collect the <item> color stops nested inside the gradient.
                        while (true) {
                            int next = xml.next();
                            if (next != 1) {
                                int depth2 = xml.getDepth();
                                if (depth2 < depth && next == 3) {
                                    break;
                                }
                                if (next == 2 && depth2 <= depth && xml.getName().equals("item")) {
                                    TypedArray obtainAttributes2 = OooO00o_2.o0000O00(resources, theme, asAttributeSet, GradientAttributes.ITEM_ATTRS);
                                    boolean hasValue = obtainAttributes2.hasValue(0);
                                    boolean hasValue2 = obtainAttributes2.hasValue(1);
                                    // Both the color and the offset are mandatory; an item with
                                    // only one of them aborts parsing with an exception.
                                    if (hasValue && hasValue2) {
                                        int color4 = obtainAttributes2.getColor(0, 0);
                                        float f = obtainAttributes2.getFloat(1, 0.0f);
                                        obtainAttributes2.recycle();
                                        arrayList2.add(Integer.valueOf(color4));
                                        arrayList.add(Float.valueOf(f));
                                    } else {
                                        throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        // Item stops win over the start, center and end colors; for example no
                        // items with startColor and endColor but no centerColor yields a two-color
                        // gradient.
                        if (arrayList2.size() > 0) {
                            controllerWrapper = new ControllerWrapper(arrayList2, arrayList);
                        } else {
                            controllerWrapper = null;
                        }
                        // A tileMode of 1 selects REPEAT, 2 selects MIRROR and any other value
                        // CLAMP.
                        boolean z = namedInt2 == 1;
                        boolean z2 = namedInt2 == 2;
                        if (controllerWrapper == null) {
                            if (hasAttribute) {
                                controllerWrapper = new ControllerWrapper(color, color2, color3);
                            } else {
                                controllerWrapper = new ControllerWrapper(color, color3);
                            }
                        }
                        // Type 1 builds a radial gradient, which needs a positive radius; type 2
                        // builds a sweep gradient, which takes no tile mode; every other type
                        // builds a linear gradient from the start and end points.
                        if (namedInt == 1) {
                            if (namedFloat7 <= 0.0f) {
                                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                            }
                            float f2 = namedFloat5;
                            float f3 = namedFloat6;
                            radialGradient = new RadialGradient(f2, f3, namedFloat7, (int[]) controllerWrapper.value, (float[]) controllerWrapper.extra, z2 ? Shader.TileMode.MIRROR : z ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP);
                        } else if (namedInt != 2) {
                            float f4 = namedFloat;
                            float f5 = namedFloat2;
                            float f6 = namedFloat3;
                            float f7 = namedFloat4;
                            radialGradient = new LinearGradient(f4, f5, f6, f7, (int[]) controllerWrapper.value, (float[]) controllerWrapper.extra, z2 ? Shader.TileMode.MIRROR : z ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP);
                        } else {
                            float f8 = namedFloat5;
                            float f9 = namedFloat6;
                            radialGradient = new SweepGradient(f8, f9, (int[]) controllerWrapper.value, (float[]) controllerWrapper.extra);
                        }
                        // Gradients leave owner null, so isStateful reports false for them.
                        parseColor = new ResourceHolder(radialGradient, null, 0);
                        break;
                    default:
                        throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
                }
            } else {
                throw new XmlPullParserException("No start tag found");
            }
            return parseColor;
        } finally {
            // The parser is closed whether parsing succeeds or throws.
            xml.close();
        }
    }

    /**
     * Keys must arrive in non-decreasing order, and the first append requires an empty list and
     * sets the cursor to 0. Appending a key equal to the last one first releases the old sample
     * through owner and then replaces it, so with keys 0, 5, 5 the first sample stored under 5 is
     * released.
     */
    public final void appendSample(int i, Sample sample) {
        if (this.mode == -1) {
            Preconditions.checkState(((SparseArray) this.value).size() == 0);
            this.mode = 0;
        }
        if (((SparseArray) this.value).size() > 0) {
            SparseArray sparseArray = (SparseArray) this.value;
            int keyAt = sparseArray.keyAt(sparseArray.size() - 1);
            Preconditions.checkArgument(i >= keyAt);
            if (keyAt == i) {
                ((ObjectCallback) this.owner).release(((SparseArray) this.value).valueAt(((SparseArray) this.value).size() - 1));
            }
        }
        ((SparseArray) this.value).append(i, sample);
    }

    /**
     * Returns the position stored in the search state when a candidate is accepted, or, once fewer
     * than seven bytes remain, skips to the end and returns the stream info's size.
     */
    public final long findSyncPosition(ExtractorInput extractorInput) throws IOException {
        // Scan forward for the two-byte sync code held in mode, then validate the header that follows it.
        while (extractorInput.getPosition() < extractorInput.getLength() - 6) {
            StreamInfo streamInfo = (StreamInfo) this.value;
            int i = this.mode;
            SearchState searchState = (SearchState) this.owner;
            long position = extractorInput.getPosition();
            byte[] bArr = new byte[2];
            extractorInput.readFully(bArr, 0, 2);
            boolean matchPacket = false;
            // The two bytes are combined big-endian, so bytes 0x12 and 0x34 give 0x1234, which
            // must equal mode.
            if ((bArr[1] & 255 | ((bArr[0] & 255) << 8)) == i) {
                PacketBuffer packetBuffer = new PacketBuffer(16);
                System.arraycopy(bArr, 0, packetBuffer.data, 0, 2);
                byte[] data = packetBuffer.data;
                int bytesRead = 0;
                // Reads up to 14 more bytes into the 16-byte buffer; the loop stops early at end
                // of input, so the limit reflects only what was actually read.
                while (bytesRead < 14) {
                    int read = extractorInput.read(data, 2 + bytesRead, 14 - bytesRead);
                    if (read == -1) {
                        break;
                    }
                    bytesRead += read;
                }
                packetBuffer.setLimit(bytesRead);
                extractorInput.resetPeek();
                extractorInput.skipFully((int) (position - extractorInput.getPeekPosition()));
                // The candidate is accepted only when OooO00o_2.OooOO0O returns true for the
                // buffer, stream info, sync code and search state; otherwise the scan moves on by
                // one byte.
                matchPacket = OooO00o_2.OooOO0O(packetBuffer, streamInfo, i, searchState);
            } else {
                extractorInput.resetPeek();
                extractorInput.skipFully((int) (position - extractorInput.getPeekPosition()));
            }
            if (matchPacket) {
                break;
            }
            extractorInput.skipFully(1);
        }
        if (extractorInput.getPosition() >= extractorInput.getLength() - 6) {
            extractorInput.skipFully((int) (extractorInput.getLength() - extractorInput.getPosition()));
            return ((StreamInfo) this.value).size;
        }
        return ((SearchState) this.owner).position;
    }

    /**
     * Returns the value with the greatest key not above i, starting from the cursor kept in mode
     * so that nearby lookups take few steps. With keys 0, 10, 20, cursor 2 and i 15, the first
     * loop steps back to index 1, the second does not advance because 15 is below 20, and the
     * value for key 10 is returned. A key below the first one returns the first value.
     */
    public final Object getFloorValue(int i) {
        if (this.mode == -1) {
            this.mode = 0;
        }
        while (true) {
            int i2 = this.mode;
            if (i2 <= 0 || i >= ((SparseArray) this.value).keyAt(i2)) {
                break;
            }
            this.mode--;
        }
        while (this.mode < ((SparseArray) this.value).size() - 1 && i >= ((SparseArray) this.value).keyAt(this.mode + 1)) {
            this.mode++;
        }
        return ((SparseArray) this.value).valueAt(this.mode);
    }

    /**
     * Returns the value with the largest key; the list must not be empty.
     */
    public final Object getLastValue() {
        Object obj = this.value;
        return ((SparseArray) obj).valueAt(((SparseArray) obj).size() - 1);
    }

    /**
     * Only a selector-based holder, with no shader and a ColorStateList in owner, can be stateful.
     */
    public final boolean isStateful() {
        return ((Shader) this.value) == null && ((ColorStateList) this.owner) != null && ((ColorStateList) this.owner).isStateful();
    }

    /**
     * Looks up the color for the given state, falling back to the default, and returns true only
     * when it differs from the color cached in mode, which is then updated.
     */
    public final boolean onStateChange(int[] iArr) {
        int colorForState;
        if (isStateful() && (colorForState = ((ColorStateList) this.owner).getColorForState(iArr, ((ColorStateList) this.owner).getDefaultColor())) != this.mode) {
            this.mode = colorForState;
            return true;
        }
        return false;
    }

    /**
     * Finds a sync position from the current place, skips at least 6 bytes or the stream's packet
     * size, and finds the next one. With sync points at 100 and 200, a target of 150 returns the
     * first point's offset, 250 returns code -2 with the second point, and 50 returns code -1 with
     * the first point and the starting peek position.
     */
    @Override
    public final SeekResult seek(ExtractorInput extractorInput, long j) throws IOException {
        long peekPosition = extractorInput.getPeekPosition();
        long findSyncPosition = findSyncPosition(extractorInput);
        long position = extractorInput.getPosition();
        extractorInput.skipFully(Math.max(6, ((StreamInfo) this.value).packetSize));
        long findSyncPosition2 = findSyncPosition(extractorInput);
        long position2 = extractorInput.getPosition();
        if (findSyncPosition <= j && findSyncPosition2 > j) {
            return SeekResult.position(position);
        }
        if (findSyncPosition2 <= j) {
            return new SeekResult(-2, findSyncPosition2, position2);
        }
        return new SeekResult(-1, findSyncPosition, peekPosition);
    }

    @Override
    public final void release() {
    }

    /**
     * Stores the three fields exactly as given; it differs from the next constructor only in
     * argument order.
     */
    public ResourceHolder(Object obj, int i, Object obj2) {
        this.value = obj;
        this.mode = i;
        this.owner = obj2;
    }

    public ResourceHolder(Object obj, Object obj2, int i) {
        this.value = obj;
        this.owner = obj2;
        this.mode = i;
    }

    /**
     * Resends the last request sent, keeping its method, URI and the session's ID, and copying its
     * headers except CSeq, User-Agent, Session and Authorization, which buildRequest supplies
     * afresh. sendRequest must have run before, or the null check fails.
     */
    public final void sendAuthenticatedRequest() {
        Preconditions.checkNotNull((RtspRequest) this.value);
        HeaderMap headerMap = ((RtspRequest) this.value).headers.headers;
        HashMap hashMap = new HashMap();
        KeyIterator keyIterator = (KeyIterator) ((KeySet) headerMap.entries.keySet()).iterator();
        // Copy every header except the ones regenerated for the new request.
        while (((OrderedKeyIterator) keyIterator).hasNext()) {
            String str = (String) ((OrderedKeyIterator) keyIterator).next();
            if (!str.equals("CSeq") && !str.equals("User-Agent") && !str.equals("Session") && !str.equals("Authorization")) {
                // Only one value per header name is carried over, the one OooO00o_2.o00Ooo returns
                // from that name's values.
                hashMap.put(str, (String) OooO00o_2.o00Ooo(headerMap.valuesOf(str)));
            }
        }
        sendRequest(buildRequest(((RtspRequest) this.value).method, ((RtspSession) this.owner).sessionId, hashMap, ((RtspRequest) this.value).uri));
    }

    /**
     * Uses mode as the CSeq and then increments it, so if mode is 3 this request gets CSeq 3 and
     * the next gets 4.
     */
    public final RtspRequest buildRequest(int i, String str, Map map, Uri uri) {
        RtspSession rtspSession = (RtspSession) this.owner;
        String str2 = ((RtspSession) this.owner).baseUri;
        int i2 = this.mode;
        this.mode = i2 + 1;
        RtspRequestBuilder rtspRequestBuilder = new RtspRequestBuilder(i2, str2, str);
        // An Authorization header is added only when the session has an authenticator, which then
        // requires credentials; if authorizing fails, the error is reported to the session and the
        // request is still built without the header.
        if (rtspSession.authenticator != null) {
            Preconditions.checkNotNull(rtspSession.credentials);
            try {
                rtspRequestBuilder.addHeader("Authorization", rtspSession.authenticator.authorize(rtspSession.credentials, uri, i));
            } catch (AuthorizationException e) {
                RtspSession.notifyError(rtspSession, new RtspFailure(e));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            rtspRequestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
        }
        // Every request built here has an empty body.
        return new RtspRequest(uri, i, new RtspHeaders(rtspRequestBuilder), "");
    }

    /**
     * Registers the request under its CSeq in the session's response table, serializes it and
     * sends it, then keeps it in value as the last request for a later resend.
     */
    public final void sendRequest(RtspRequest rtspRequest) {
        String str = rtspRequest.headers.get("CSeq");
        // A missing CSeq throws here, and a non-numeric one throws in parseInt.
        str.getClass();
        int parseInt = Integer.parseInt(str);
        RtspSession rtspSession = (RtspSession) this.owner;
        // A second request with a CSeq that is already registered fails this check before anything
        // is sent.
        Preconditions.checkState(rtspSession.responses.get(parseInt) == null);
        rtspSession.responses.append(parseInt, rtspRequest);
        Pattern pattern = HeaderUtils.pattern;
        RtspHeaders rtspHeaders = rtspRequest.headers;
        Preconditions.checkArgument(rtspHeaders.get("CSeq") != null);
        LineWriter lineWriter = new LineWriter();
        // The request line is the method name, the URI and RTSP/1.0 separated by spaces; each
        // header value then gets its own name: value line, so a header with two values produces
        // two lines.
        lineWriter.writeLine(BuildInfo.format("%s %s %s", HeaderUtils.methodName(rtspRequest.method), rtspRequest.uri, "RTSP/1.0"));
        HeaderMap headerMap = rtspHeaders.headers;
        Iterator it = headerMap.entries.keySet().iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            HeaderValues valuesOf = headerMap.valuesOf(str2);
            for (int i = 0; i < valuesOf.size(); i++) {
                lineWriter.writeLine(BuildInfo.format("%s: %s", str2, valuesOf.get(i)));
            }
        }
        // The empty line ends the header block before the body.
        lineWriter.writeLine("");
        lineWriter.writeLine(rtspRequest.body);
        RawMessage build = lineWriter.build();
        RtspSession.send(rtspSession, build);
        rtspSession.connection.send(build);
        this.value = rtspRequest;
    }

    /**
     * Starts the seeker use, with mode holding the sync code and a fresh SearchState built with 0.
     */
    public ResourceHolder(StreamInfo streamInfo, int i) {
        this.value = streamInfo;
        this.mode = i;
        this.owner = new SearchState(0);
    }

    /**
     * mode keeps its default of 0, so the first request sent gets CSeq 0, and value stays null
     * until a request is sent.
     */
    public ResourceHolder(RtspSession rtspSession) {
        this.owner = rtspSession;
    }

    /**
     * Stores the number in mode, the timeout in value and the header values built from the raw
     * message in owner.
     */
    public ResourceHolder(int i, SplashTimeout splashTimeout, RawMessage rawMessage) {
        this.mode = i;
        this.value = splashTimeout;
        this.owner = HeaderValues.of(rawMessage);
    }

    public ResourceHolder(int i, Object obj, String str) {
        this.mode = i;
        this.value = obj;
        this.owner = str;
    }
}
