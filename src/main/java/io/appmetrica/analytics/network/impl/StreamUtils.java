/*
 * Stream and map helpers. The first drains an input stream into a byte array under a soft size
 * cap, closing both streams through closeFinally and turning any failure into an empty array. The
 * second wraps a HashMap copy of a map in an unmodifiable view.
 */
package io.appmetrica.analytics.network.impl;

import j$.util.DesugarCollections;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import streams.AdSessionFactoryKt;

public abstract class StreamUtils {

    // Reads until the stream ends or more than pLimit bytes were read; any failure yields an empty array.
    public static byte[] readBytesLimited(final int pLimit, Function0<? extends InputStream> pInputStreamSupplier) {
        try {
            InputStream inputStream = pInputStreamSupplier.invoke();
            // A null stream from the supplier skips reading and falls through to the empty array.
            if (inputStream != null) {
                Throwable inputFailure = null;
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    Throwable outputFailure = null;
                    try {
                        byte[] bArr = new byte[8192];
                        int i = 0;
                        while (true) {
                            int read = inputStream.read(bArr);
                            // The cap is checked against bytes already kept, after the next read.
                            // With pLimit 10000, two 8192-byte reads are kept, giving 16384 bytes,
                            // and the third chunk is read and then dropped.
                            if (-1 == read || i > pLimit) {
                                break;
                            } else if (read > 0) {
                                outputStream.write(bArr, 0, read);
                                i += read;
                            }
                        }
                        byte[] byteArray = outputStream.toByteArray();
                        Unit unit = Unit.INSTANCE;
                        return byteArray;
                    } catch (Throwable e) {
                        // The failure is handed to closeFinally in the finally block before being
                        // rethrown to the outer handler.
                        outputFailure = e;
                        throw e;
                    } finally {
                        AdSessionFactoryKt.closeFinally(outputStream, outputFailure);
                    }
                } catch (Throwable e) {
                    inputFailure = e;
                    throw e;
                } finally {
                    AdSessionFactoryKt.closeFinally(inputStream, inputFailure);
                }
            }
        } catch (Throwable e) {
            // Ignore
        }
        return new byte[0];
    }

    public static final <K, V> Map<K, V> unmodifiableCopy(Map<K, V> map) {
        // The map is copied first, so later changes to the argument do not show through the view;
        // a null map throws in the HashMap constructor.
        return DesugarCollections.unmodifiableMap(new HashMap<K, V>(map));
    }

}
