/*
 * One class implements many Firebase, data-transport and Play services task callbacks. Only
 * extract depends on kind, and every other method behaves the same for all kinds. extract turns a
 * Context into a string: the target SDK, a value derived from the installer package, the device
 * form factor, or a FirebaseCommonRegistrar value.
 */
package app.activity;

import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.startapp.sdk.internal.f3;
import com.startapp.sdk.internal.qg;

import java.nio.charset.Charset;
import java.util.List;

public final class MultiPurposeCallback implements TransportScheduleCallback, LibraryVersionComponent.VersionExtractor, ComponentRegistrarProcessor, Deferred.DeferredHandler, Transformer, Continuation, f3, OnSuccessListener {

    public final int kind;

    public MultiPurposeCallback(int i) {
        this.kind = i;
    }

    /**
     * These four static helpers touch members that exist only on newer Android releases, so
     * callers must check the SDK level before invoking them.
     */
    public static LocaleManager asLocaleManager(Object service) {
        return (LocaleManager) service;
    }

    public static SigningInfo getSigningInfo(PackageInfo packageInfo) {
        return packageInfo.signingInfo;
    }

    public static WindowInsets consumedInsets() {
        return WindowInsets.CONSUMED;
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    @Override
    public final long a() {
        // Wall-clock milliseconds since the epoch, so the value jumps if the system clock is
        // changed.
        return System.currentTimeMillis();
    }

    @Override
    public final Object apply(Object value) {
        CrashlyticsReport report = (CrashlyticsReport) value;
        // Serialises the report to JSON text, then encodes that text as UTF-8 bytes.
        return DataTransportCrashlyticsReportSender.c.reportToJson(report).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public final String extract(Object value) {
        Context context = (Context) value;
        switch (this.kind) {
            case 5:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // A missing ApplicationInfo yields "" rather than null; for example, an app
                // targeting SDK 34 gives "34".
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 6:
                return FirebaseCommonRegistrar.a(context);
            case 7:
                int i = Build.VERSION.SDK_INT;
                // Features are tested in order and the first match wins, so a device declaring
                // both television and watch features reports "tv"; embedded is only checked from
                // SDK 26 up, and no match gives "".
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
            default:
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // If no installer is recorded, the result is "" and FirebaseCommonRegistrar.b is
                // not called.
                return installerPackageName != null ? FirebaseCommonRegistrar.b(installerPackageName) : "";
        }
    }

    /**
     * Ignores the provider it receives; onSchedule below likewise ignores any scheduling error.
     */
    @Override
    public final void handle(Provider provider) {
    }

    @Override
    public final void onSchedule(Exception error) {
    }

    @Override
    public final void onSuccess(Object result) {
        AppSetIdInfo appSetIdInfo = (AppSetIdInfo) result;
        qg.a(appSetIdInfo);
    }

    @Override
    public final List processRegistrar(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public final Object then(Task task) {
        // Returns the boxed integer -1 for every task, whether it succeeded or failed, without
        // reading the task.
        return -1;
    }
}
