/*
 * A single class that implements several single-method interfaces. The variant number set at
 * construction decides what get and the single-value isValid do. get returns a fixed message for
 * variants 13 to 28 and a fallback message for any other value. The single-value isValid hands its
 * argument to one of four parser checks. The list isValid and the boolean callback a both ignore
 * the variant; a writes a shared TrackingState enabled flag.
 */
package div.support;

import com.facebook.internal.h_2;
import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.JsonTopologicalSorting;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

import crash.CrashGuard;
import tasks.TaskCallback;
import tracking.TrackingState;
import ui.DownloaderOwner;

public final class DivValidationMessages implements DivDownloader, ValueValidator, ListValidator, h_2, TaskCallback {
    public final int variant;

    public DivValidationMessages(int variant) {
        this.variant = variant;
    }

    /**
     * The owner is not stored. This constructor always sets variant 10, which reaches the default
     * branch of both get and isValid.
     */
    public DivValidationMessages(DownloaderOwner owner) {
        this.variant = 10;
    }

    @Override
    public Object get() {
        // For example, variant 16 returns the context-color message, while variant 10, 0 or 30
        // returns the last message below.
        switch (variant) {
            case 13:
                return "Can't create ViewabilityTrackerParams";
            case 14:
                return "PlaceholderSource don't found. Can't create Image";
            case 15:
                return "PlaceholderSource don't found. Set one of: name, color, gradient";
            case 16:
                return "ColorSource don't found. Can't parse context color";
            case 17:
                return "ColorSource don't found. Can't create context gradient";
            case 18:
                return "ColorSource don't found. Can't parse color";
            case 19:
                return "ColorSource don't found. Can't create Gradient";
            case 20:
                return "ColorSource don't found. Set one of: color, gradient, context_color, context_gradient";
            case 21:
                return "Failed to parse all colors. Check if colors are specified correctly.";
            case 22:
                return "BackgroundSource don't found. Can't create Color";
            case 23:
                return "Not all colors were parsed, check if the colors are specified correctly";
            case 24:
                return "BackgroundSource don't found. Can't create Image";
            case 25:
                return "BackgroundSource don't found. Set one of: color, gradient";
            case 26:
                return "ResourceSource don't found. Set one of: html, xml";
            case 27:
                return "ResourceSource don't found. Set one of: base64, url, payload";
            case 28:
                return "JalveRexDetector algorithms is empty";
            default:
                return "Not all JalveRexDetector algorithms were applied, check if the algorithms are specified correctly";
        }
    }

    @Override
    public boolean isValid(Object obj) {
        // Variants 1 to 3 choose specific checks. Every other variant, including those used by
        // get, reaches JsonTopologicalSorting. The String casts throw if the object is not a
        // string.
        switch (variant) {
            case 1:
                return JsonFieldParser.a((String) obj);
            case 2:
                return JsonParsers.d(obj);
            case 3:
                return JsonParsers.a((String) obj);
            default:
                return JsonTopologicalSorting.a((String) obj);
        }
    }

    @Override
    public boolean isValid(List list) {
        // The variant is not consulted, so every instance behaves the same here.
        return JsonParsers.c(list);
    }

    @Override
    public void a(boolean z) {
        // Both branches perform the same guarded write and differ only in the value stored: true
        // when z is set, false otherwise.
        if (z) {
            TrackingState instance = TrackingState.INSTANCE;
            // The write is skipped while CrashGuard reports TrackingState as crashing. Any
            // Throwable from the write goes to CrashGuard instead of reaching the caller.
            if (!CrashGuard.isCrashing(TrackingState.class)) {
                try {
                    TrackingState.enabled.set(true);
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(TrackingState.class, e);
                }
            }
        } else {
            TrackingState instance = TrackingState.INSTANCE;
            // Uses the same guard as the true branch, so a crash in TrackingState stops both
            // enabling and disabling.
            if (!CrashGuard.isCrashing(TrackingState.class)) {
                try {
                    TrackingState.enabled.set(false);
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(TrackingState.class, e);
                }
            }
        }
    }
}
