/*
 * Implements many single-method interfaces in one class, with the index fixed at construction
 * deciding the branch inside the methods that switch on it. Only a(Object), accept,
 * findExtractorConstructor, fromBundle and a() read the index, and each sends any index it does
 * not list to its default branch, so every instance returns a result from every interface.
 */
package app.dispatch4;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import extractor.Extractor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.net.ssl.X509ExtendedTrustManager;

import loader.ConstructorSupplier;

import yads.iz;
import yads.jl1;
import yads.kb0;
import yads.md0;
import yads.nf2;
import yads.ng1;
import yads.nn0;
import yads.nx0;
import yads.o20;
import yads.o43;
import yads.od0;
import yads.pk0;
import yads.r93;
import yads.rm2;
import yads.sk0;
import yads.t73;
import yads.u21;
import yads.uc_2;
import yads.um1;
import yads.v73;
import yads.w01;
import yads.w21;
import yads.wl1;
import yads.wq_2;
import yads.xl1;
import yads.xq;
import yads.xv_2;
import yads.xy0;
import yads.yr_2;
import yads.zc0;
import yads.zm1;

public final class MultiAdapter implements wq_2, md0, sk0, xy0, ConstructorSupplier, u21, wl1, ng1, nn0, yr_2, iz {
    // Selects which of the combined callbacks this instance performs.
    public final int index;

    public MultiAdapter(int index) {
        super();
        this.index = index;
    }

    /**
     * Static type test and cast usable without an instance; cast throws ClassCastException for a
     * non-null object that fails the test.
     */
    public static boolean isinstanceImpl(Object o) { return o instanceof X509ExtendedTrustManager; }
    public static X509ExtendedTrustManager cast(Object o) { return (X509ExtendedTrustManager) o; }

    /**
     * Index 15 maps the jl1 through xl1.a; any other index, for example 16, uses xl1.b.
     */
    @Override
    public final int a(Object o) {
        int kind = this.index;
        jl1 item = (jl1) o;
        switch (kind) {
            case 15:
                return xl1.a(item);
            default:
                return xl1.b(item);
        }
    }

    /**
     * Index 22 passes the pk0 to zc0.a with the constant 3, 23 calls b, 24 calls a, and every
     * other index calls c.
     */
    public final void accept(Object o) {
        int kind = this.index;
        pk0 listener = (pk0) o;
        switch (kind) {
            case 22:
                zc0.a(3, listener);
                return;
            case 23:
                listener.b();
                return;
            case 24:
                listener.a();
                return;
            default:
                listener.c();
                return;
        }
    }

    public final Object apply(Object o) {
        return new kb0((xv_2) o);
    }

    public final Constructor findExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int kind = this.index;
        Constructor constructor = null;
        switch (kind) {
            case 27:
                // Looks up the static isAvailable method with no parameters and invokes it
                // reflectively; Boolean.TRUE.equals makes a false, null or non-Boolean result
                // leave the constructor null.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                    // The constructor taking a single int is fetched only after that check passes;
                    // asSubclass throws ClassCastException if the loaded class is not an
                    // Extractor.
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                return constructor;
            default:
                // Any other index skips the availability check and returns the no-argument
                // constructor; a missing class reaches the caller as ClassNotFoundException.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(null);
        }
    }

    /**
     * Covers indexes 0, 1, 2, 5, 6, 9, 11, 12 and 13 explicitly; every other index, such as 3 or
     * 7, decodes the bundle with zm1.a.
     */
    @Override
    public xq fromBundle(Bundle bundle) {
        int kind = this.index;
        switch (kind) {
            case 0:
                return nx0.a(bundle);
            case 1:
                return o20.a(bundle);
            case 2:
                return o43.b(bundle);
            case 5:
                return r93.a(bundle);
            case 6:
                return rm2.a(bundle);
            case 9:
                return t73.a(bundle);
            case 11:
                return um1.a(bundle);
            case 12:
                return v73.a(bundle);
            case 13:
                return w01.b(bundle);
            default:
                return zm1.a(bundle);
        }
    }

    public final void invoke(Object o) {
        ((nf2) o).onRenderedFirstFrame();
    }

    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return uc_2.a(v, insets);
    }

    public final void release() {
        ReleaseHook.onRelease();
    }

    /**
     * Index 3 takes the constructor from od0.a and any other index from od0.b, and the reflective
     * exceptions declared here pass straight through to the caller.
     */
    @Override
    public final Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int kind = this.index;
        switch (kind) {
            case 3:
                return od0.a();
            default:
                return od0.b();
        }
    }

    @Override
    public final boolean a(int first, int second, int third, int fourth, int fifth) {
        return w21.b(first, second, third, fourth, fifth);
    }

}
