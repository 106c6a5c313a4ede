/*
 * Runs one loading job on its own thread, chosen by the task type fixed at construction. Type 0
 * hands the raw VAST data to an MraidView. Any other type parses the data into a VastAd for a
 * VideoController: it measures the screen, copies the ad config onto the controller, resolves a
 * duration, and then prepares and/or loads the video as a lookup table directs. Target and payload
 * are cast according to the task type, so a mismatch throws ClassCastException on this thread.
 */
package vast;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.appodeal.ads.adapters.iab.vast.unified.b_2;
import com.explorestack.iab.vast.processor.VastAd;

import java.util.ArrayList;
import java.util.Stack;

import app.adview2.CompositeAdapter;
import enums.Ordinals;
import errors.ErrorFactory;
import model.VastConfig;
import model.VastDocument;
import parsing.ParseContext;
import parsing.ParseOptions;
import parsing.ParseResult;
import parsing.ScreenInfo;
import app.ads.MessageFormatter;
import threads.ThreadHolder;
import video.LoadSwitchMap;
import video.VastSpecResult;
import video.VideoController;
import video.VideoLog;

public final class VastLoadThread extends Thread {
    public final int taskType;
    public final Object target;
    public final Context context;
    public final String vastData;
    public final Object payload;

    public VastLoadThread(Object target, Context context, String vastData, Object payload, int taskType) {
        super();
        this.taskType = taskType;
        this.target = target;
        this.context = context;
        this.vastData = vastData;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object payload = this.payload;
        String vastData = this.vastData;
        Context context = this.context;
        Object target = this.target;
        switch (taskType) {
            case 0:
                MraidView mraidView = (MraidView) target;
                mraidView.loadVast(context, vastData, (CompositeAdapter) payload);
                break;
            default:
                VideoController videoController = (VideoController) target;
                b_2 listener = (b_2) payload;

                ScreenInfo screenInfo = new ScreenInfo();
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Total pixel count, e.g. 1080 x 1920 gives 2,073,600.
                screenInfo.area = displayMetrics.widthPixels * displayMetrics.heightPixels;
                Handler mainHandler = ThreadHolder.mainHandler;
                int rotation = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation();
                int orientation = context.getResources().getConfiguration().orientation;
                // Screen orientation code as used by ActivityInfo
                int i = 9;
                // Configuration portrait (1) with rotation 180 or 270 (Surface values 2 and 3)
                // becomes reverse portrait 9, and otherwise portrait 1. Landscape (2) with those
                // rotations becomes reverse landscape 8, and otherwise landscape 0. Any other
                // orientation, such as undefined 0, keeps 9. For example, landscape at ROTATION_90
                // gives 0.
                if (orientation == 1) {
                    i = rotation == 3 || rotation == 2 ? 9 : 1;
                } else if (orientation == 2) {
                    i = rotation == 3 || rotation == 2 ? 8 : 0;
                }
                // Only the landscape codes set the flag; the default 9 leaves it false.
                screenInfo.landscape = i == 0 || i == 8 || i == 6;
                ParseContext parseContext = new ParseContext();
                // A fresh stack and depth 0 start parsing at the top level, and maxDepth bounds
                // how deep parsing may go.
                parseContext.nodes = new Stack<>();
                parseContext.depth = 0;
                parseContext.videoController = videoController;
                parseContext.screenInfo = screenInfo;
                parseContext.maxDepth = 5;
                VideoLog.log("VastProcessor", "process");

                // The result starts with no ad, so every exit from the labeled block except
                // parseAd leaves vastAd null and sets only a spec result.
                ParseResult parseResult = new ParseResult(0);
                parse:
                {
                    VastDocument vastDocument;
                    try {
                        // A thrown exception records PARSE_ERROR, and a null document or empty ad
                        // list records NO_SPEC. Only a document with at least one ad reaches
                        // parseAd.
                        vastDocument = io.sentry.config.a_2.e(vastData);
                    } catch (Exception unused) {
                        parseResult.specResult = VastSpecResult.PARSE_ERROR;
                        break parse;
                    }
                    if (vastDocument != null) {
                        ArrayList ads = (ArrayList) vastDocument.ads;
                        if (ads != null && ads.size() > 0) {
                            parseResult = parseContext.parseAd(null, vastDocument, new ParseOptions(true, true, true));
                            break parse;
                        }
                    }
                    parseResult.specResult = VastSpecResult.NO_SPEC;
                }
                VastAd vastAd = (VastAd) parseResult.vastAd;
                // Assigned even when null, so a failed parse overwrites any ad the controller held
                // before.
                videoController.vastAd = vastAd;
                if (vastAd == null) {
                    VastSpecResult vastSpecResult = (VastSpecResult) parseResult.specResult;
                    String str;
                    // With a spec result, its code is reported to the controller and put into the
                    // failure message; without one, a fixed message is used. Either way the
                    // listener is failed and the thread ends.
                    if (vastSpecResult != null) {
                        videoController.reportSpecError(vastSpecResult);
                        str = MessageFormatter.format(vastSpecResult.code, "VastAd is null during loadVideoWithDataSync with VastSpecCode - ");
                    } else {
                        str = "VastAd is null during loadVideoWithDataSync without VastSpecCode";
                    }
                    videoController.fail(ErrorFactory.create(str), listener);
                    return;
                }
                vastAd.b = videoController;
                VastConfig vastConfig = vastAd.k;
                if (vastConfig != null) {
                    Boolean skippable = vastConfig.skippable;
                    // A skippable ad turns sound and controls off, and a non-skippable one turns
                    // them on. A null flag keeps the controller's current values.
                    if (skippable != null) {
                        if (skippable) {
                            videoController.soundEnabled = false;
                            videoController.controlsEnabled = false;
                        } else {
                            videoController.soundEnabled = true;
                            videoController.controlsEnabled = true;
                        }
                    }
                    float f4 = vastConfig.creative.skipOffset;
                    // Only a positive skip offset replaces the controller's value. End card type
                    // and delay are copied as they are, while maxRetries is copied only when set.
                    if (f4 > 0.0f) {
                        videoController.skipOffset = f4;
                    }
                    videoController.endCardType = vastConfig.endCardType;
                    videoController.endCardDelay = vastConfig.endCardDelay;
                    Integer num4 = vastConfig.maxRetries;
                    if (num4 != null) {
                        videoController.maxRetries = num4;
                    }
                }
                VastAd vastAd2 = videoController.vastAd;
                Float f2 = null;
                if (vastConfig != null) {
                    f2 = vastConfig.duration;
                }
                Float f6 = vastAd2.c.e;
                Handler handler = ThreadHolder.mainHandler;
                // Takes the smaller of the config duration and the ad's value when both exist,
                // otherwise whichever exists, otherwise 5 seconds. For example, 30 and 15 give 15,
                // and neither gives 5.0.
                if (f2 == null) {
                    f2 = f6;
                } else if (f6 != null) {
                    f2 = Math.min(f2.floatValue(), f6.floatValue());
                }
                videoController.durationSeconds = f2 == null ? 5.0f : f2;
                // The table entry picks the path. Label 1 loads without preparing, 2 prepares and
                // returns, and 3 prepares and then loads. Any other value returns without doing
                // either.
                switch (LoadSwitchMap.map[Ordinals.of(1)]) {
                    case 1:
                        break;
                    case 2:
                        videoController.prepare(listener);
                        return;
                    case 3:
                        videoController.prepare(listener);
                        break;
                    default:
                        return;
                }
                videoController.loadVideo(context, videoController.vastAd, listener);
                break;
        }
    }
}
