package adstandin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared by the closed ad SDK stand-ins in stubs/ (CSJ/Pangle, GDT, Baidu, Kuaishou): posts their
 * callbacks on the main Looper, prices a slot from its id, and draws the plain ad view they show.
 * No network is reached; an ad is a coloured box with the text "Ad".
 */
public final class StandInAds {
    /** Error code a stand-in SDK gives when a load names no slot id. */
    public static final int NO_SLOT_ID = 4000;
    /** How long a stand-in video plays before it ends (video complete, reward verified). */
    public static final long VIDEO_MS = 5000L;
    /** How long a stand-in splash counts down before it closes by itself. */
    public static final long SPLASH_MS = 5000L;
    /** How long a loaded stand-in ad stays valid. */
    public static final long VALID_MS = 30 * 60 * 1000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Activity resumed;
    private static Application watched;

    private StandInAds() {
    }

    /**
     * Follows which Activity is in front, for SDKs that load with the application context and, as the
     * real ones start their own page, show over the page in front.
     */
    public static void watch(Context context) {
        if (context == null || context.getApplicationContext() == watched) {
            return;
        }
        watched = (Application) context.getApplicationContext();
        resumed = null;
        watched.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity a, Bundle b) {
                    }

                    public void onActivityStarted(Activity a) {
                    }

                    public void onActivityResumed(Activity a) {
                        resumed = a;
                    }

                    public void onActivityPaused(Activity a) {
                    }

                    public void onActivityStopped(Activity a) {
                    }

                    public void onActivitySaveInstanceState(Activity a, Bundle b) {
                    }

                    public void onActivityDestroyed(Activity a) {
                        if (resumed == a) {
                            resumed = null;
                        }
                    }
                });
        if (context instanceof Activity) {
            resumed = (Activity) context;
        }
    }

    /** The Activity to show over: the given context if it is one, else the one in front (null if none). */
    public static Activity front(Context context) {
        return context instanceof Activity ? (Activity) context : resumed;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static boolean isEmpty(String slotId) {
        return slotId == null || slotId.trim().isEmpty();
    }

    /** The eCPM in cents that a slot bids: 100..5000, always the same for the same slot id. */
    public static int priceOf(String slotId) {
        return 100 * (1 + Math.floorMod(slotId == null ? 0 : slotId.hashCode(), 50));
    }

    /** Win/loss notices and other reports that a real SDK sends to its server are logged here. */
    public static void log(String sdk, String msg) {
        Log.i("StandInAds", sdk + ": " + msg);
    }

    /**
     * The plain ad view. onShown runs once, posted, when the view is first attached to a window;
     * a tap on the view runs onClick; the corner label (shown only when onClose is given) runs
     * onClose. Any runnable may be null.
     */
    public static FrameLayout adView(Context context, String closeLabel, final Runnable onShown,
                                     final Runnable onClick, final Runnable onClose) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x9C));
        box.setMinimumHeight(200);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setTextSize(24f);
        box.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (onClick != null) {
            box.setOnClickListener(v -> onClick.run());
        }
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText(closeLabel);
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(v -> onClose.run());
            box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (onShown != null) {
            box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    post(onShown);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return box;
    }

    /**
     * The splash view: once attached it runs onShown and starts a SPLASH_MS countdown that ends
     * in onTimeUp; the "Skip" label stops the countdown and runs onSkip. Only one of the two runs.
     */
    public static FrameLayout splashView(Context context, final Runnable onShown, Runnable onClick,
                                         final Runnable onSkip, final Runnable onTimeUp) {
        final boolean[] done = {false};
        final Runnable timeUp = () -> {
            if (!done[0]) {
                done[0] = true;
                onTimeUp.run();
            }
        };
        Runnable shown = () -> {
            onShown.run();
            postDelayed(timeUp, SPLASH_MS);
        };
        Runnable skip = () -> {
            if (!done[0]) {
                done[0] = true;
                cancel(timeUp);
                onSkip.run();
            }
        };
        return adView(context, "Skip", shown, onClick, skip);
    }

    /** Puts view into container in place of what it held, filling it. */
    public static void fill(ViewGroup container, View view) {
        remove(view);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Shows a full-screen ad over the content of activity. onShown is posted at once; a tap runs
     * onClick; when onEnd is given the video ends after VIDEO_MS and onEnd runs; the close label
     * runs onSkip first if the video has not ended (and onSkip is given), then removes the view
     * and runs onClose. A splash works the same way with onEnd as its countdown.
     */
    public static void playFullScreen(Activity activity, Runnable onShown, Runnable onClick,
                                      final Runnable onEnd, final Runnable onSkip, final Runnable onClose) {
        final boolean[] ended = {onEnd == null};
        final View[] shown = new View[1];
        final Runnable end = () -> {
            ended[0] = true;
            onEnd.run();
        };
        Runnable close = () -> {
            if (shown[0] == null) {
                return;
            }
            remove(shown[0]);
            shown[0] = null;
            if (!ended[0]) {
                cancel(end);
                if (onSkip != null) {
                    onSkip.run();
                }
            }
            if (onClose != null) {
                onClose.run();
            }
        };
        shown[0] = adView(activity, "×", null, onClick, close);
        activity.addContentView(shown[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (onShown != null) {
            post(onShown);
        }
        if (onEnd != null) {
            postDelayed(end, VIDEO_MS);
        }
    }
}
