/*
 * Drives a value through keyframes by a progress in 0..1: setProgress clamps and stores the
 * progress, a KeyframeState picks the current keyframe, and getValue turns the linear progress
 * inside that keyframe into a typed value through a subclass's getValueInternal or getSplitValue.
 * The state object is chosen once by keyframe count and shared by every query. Its isSameProgress
 * both tests and records the last progress, which lets getValue return cachedValue without
 * recomputing. Listeners run when setProgress moves into a new keyframe or changes within a
 * non-static one.
 */
package animation;

import android.animation.TimeInterpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anim.Trace;
import ad.stat.AdLogFormatter;
import value.Keyframe;
import value.ValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class BaseKeyframeAnimation<K, A> {
    /**
     * -1 marks "not computed yet" for both cached bounds; real bounds lie in 0..1, so the marker
     * never clashes with a stored value.
     */
    public float cachedEndProgress;
    public float cachedStartProgress;
    @Nullable
    public A cachedValue;
    public boolean isFrozen;
    /**
     * Holds ValueListener entries, cast on each notify; adding the same listener twice makes it
     * fire twice.
     */
    public final ArrayList listeners = new ArrayList(1);
    public final KeyframeState<K> keyframeState;
    public float progress;
    @Nullable
    public ValueCallback<A> valueCallback;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> list) {
        this.cachedValue = null;
        this.cachedStartProgress = -1.0f;
        this.cachedEndProgress = -1.0f;
        this.isFrozen = false;
        this.progress = 0.0f;
        // Zero keyframes give a state whose keyframe lookups throw, so setProgress returns early
        // for it; one keyframe skips all searching; more keyframes use a search that remembers the
        // current keyframe.
        this.keyframeState = list.isEmpty() ? new EmptyKeyframeState<>() : list.size() == 1 ? new SingleKeyframeState<>(list) : new MultiKeyframeState<>(list);
    }

    public final Keyframe<K> getCurrentKeyframe() {
        Keyframe<K> currentKeyframe = this.keyframeState.getCurrentKeyframe();
        Trace.beginSection();
        return currentKeyframe;
    }

    @FloatRange(from = 0.0, to = 1.0)
    public float getEndProgress() {
        if (this.cachedEndProgress == -1.0f) {
            this.cachedEndProgress = this.keyframeState.getEndProgress();
        }
        return this.cachedEndProgress;
    }

    /**
     * Static keyframes return 0 without touching the interpolator; otherwise the keyframe's own
     * interpolator reshapes the linear progress, which can leave 0..1 if that curve overshoots.
     */
    public final float getInterpolatedProgress() {
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe.isStatic()) {
            return 0.0f;
        }
        return currentKeyframe.interpolator.getInterpolation(getLinearProgress());
    }

    /**
     * Maps global progress into the current keyframe's span: for a keyframe spanning 0.2 to 0.6
     * and progress 0.3, (0.3 - 0.2) / (0.6 - 0.2) = 0.25. Frozen animations and static keyframes
     * report 0.
     */
    public final float getLinearProgress() {
        if (this.isFrozen) {
            return 0.0f;
        }
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe.isStatic()) {
            return 0.0f;
        }
        return (this.progress - currentKeyframe.getStartProgress()) / (currentKeyframe.getEndProgress() - currentKeyframe.getStartProgress());
    }

    /**
     * Recomputes unless no value callback is set and the state reports the same keyframe and
     * progress as on the last call, so a set callback is consulted on every call. The result is
     * stored as cachedValue for the next same-progress call.
     */
    public A getValue() {
        Object obj;
        float linearProgress = getLinearProgress();
        // isSameProgress records the new progress as a side effect, so calling it from elsewhere
        // would let the next getValue return cachedValue without recomputing.
        if (this.valueCallback == null && this.keyframeState.isSameProgress(linearProgress)) {
            return this.cachedValue;
        }
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        TimeInterpolator timeInterpolator = currentKeyframe.xInterpolator;
        // Keyframes with both x and y interpolators go to getSplitValue with per-axis eased
        // progress; all others use getValueInternal with getInterpolatedProgress.
        if (timeInterpolator == null || currentKeyframe.yInterpolator == null) {
            obj = getValueInternal(currentKeyframe, getInterpolatedProgress());
        } else {
            obj = getSplitValue(currentKeyframe, linearProgress, timeInterpolator.getInterpolation(linearProgress), currentKeyframe.yInterpolator.getInterpolation(linearProgress));
        }
        this.cachedValue = (A) obj;
        return (A) obj;
    }

    public abstract A getValueInternal(Keyframe<K> keyframe, float f);

    /**
     * Called from setProgress; listeners run in insertion order on the caller's thread.
     */
    public void notifyListeners() {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ValueListener) this.listeners.get(i)).onValueChanged();
        }
    }

    /**
     * Clamps the input to the state's start and end progress, e.g. with bounds 0.1..0.9 an input
     * of 0.95 becomes 0.9; an unchanged progress returns before any listener runs.
     */
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float f) {
        KeyframeState<K> keyframeState = this.keyframeState;
        // The empty state would throw from its keyframe lookups, so nothing is stored for it.
        if (keyframeState.isEmpty()) {
            return;
        }
        if (this.cachedStartProgress == -1.0f) {
            this.cachedStartProgress = keyframeState.getStartProgress();
        }
        float startProgress = this.cachedStartProgress;
        if (f < startProgress) {
            if (startProgress == -1.0f) {
                this.cachedStartProgress = keyframeState.getStartProgress();
            }
            f = this.cachedStartProgress;
        } else if (f > getEndProgress()) {
            f = getEndProgress();
        }
        if (f == this.progress) {
            return;
        }
        this.progress = f;
        // The state decides whether listeners hear about this step; the multi-keyframe state also
        // moves its current keyframe here, so this call must happen on every progress change for
        // later lookups to see the right keyframe.
        if (keyframeState.isKeyframeFinished(f)) {
            notifyListeners();
        }
    }

    /**
     * Replaces any earlier callback; passing null lets getValue use cachedValue again.
     */
    public final void setValueCallback(@Nullable ValueCallback<A> valueCallback) {
        ValueCallback<A> previousCallback = this.valueCallback;
        if (previousCallback != null) {
            Objects.requireNonNull(previousCallback);
        }
        this.valueCallback = valueCallback;
    }

    public final void addListener(ValueListener valueListener) {
        this.listeners.add(valueListener);
    }

    /**
     * State for no keyframes: reports fixed bounds 0 and 1 and never fires listeners, while the
     * current-keyframe and same-progress queries throw.
     */
    public static final class EmptyKeyframeState<T> implements KeyframeState<T> {
        @Override
        public final boolean isEmpty() {
            return true;
        }

        @Override
        public final boolean isSameProgress(float f) {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public final Keyframe<T> getCurrentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public final boolean isKeyframeFinished(float f) {
            return false;
        }

        @Override
        public final float getStartProgress() {
            return 0.0f;
        }

        @Override
        public final float getEndProgress() {
            return 1.0f;
        }
    }

    /**
     * Tracks which keyframe holds the latest progress in currentKeyframeCache and, separately, the
     * keyframe and progress seen by the last isSameProgress call.
     */
    public static final class MultiKeyframeState<T> implements KeyframeState<T> {
        public Keyframe<T> currentKeyframe;
        public float currentProgress;
        @NonNull
        public Keyframe<T> currentKeyframeCache;
        public final List<? extends Keyframe<T>> keyframes;

        public MultiKeyframeState(List<? extends Keyframe<T>> list) {
            this.currentProgress = -1.0f;
            this.currentKeyframe = null;
            this.keyframes = list;
            // Starts on the keyframe containing progress 0; the lookup runs while
            // currentKeyframeCache is still null, so no candidate is skipped.
            this.currentKeyframeCache = findKeyframe(0.0f);
        }

        @Override
        public final boolean isSameProgress(float f) {
            Keyframe<T> keyframe = this.currentKeyframe;
            Keyframe<T> keyframe2 = this.currentKeyframeCache;
            if (keyframe == keyframe2 && this.currentProgress == f) {
                return true;
            }
            this.currentKeyframe = keyframe2;
            this.currentProgress = f;
            return false;
        }

        @Override
        @NonNull
        public final Keyframe<T> getCurrentKeyframe() {
            return this.currentKeyframeCache;
        }

        @Override
        public final boolean isKeyframeFinished(float f) {
            boolean z;
            Keyframe<T> keyframe = this.currentKeyframeCache;
            if (f >= keyframe.getStartProgress() && f < keyframe.getEndProgress()) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                return !this.currentKeyframeCache.isStatic();
            }
            this.currentKeyframeCache = findKeyframe(f);
            return true;
        }

        @Override
        public final float getStartProgress() {
            return this.keyframes.get(0).getStartProgress();
        }

        @Override
        public final float getEndProgress() {
            return ((Keyframe) AdLogFormatter.getFromEnd(this.keyframes, -1)).getEndProgress();
        }

        /**
         * Checks the last keyframe first, then walks backward from the second-to-last to index 1,
         * skipping the current keyframe, and falls back to the first. With spans 0..0.3, 0.3..0.7
         * and 0.7..1, progress 0.5 fails the last (start 0.7) and matches index 1; progress 0.1
         * matches none and returns index 0.
         */
        public final Keyframe<T> findKeyframe(float f) {
            List<? extends Keyframe<T>> list = this.keyframes;
            Keyframe<T> keyframe = list.get(list.size() - 1);
            if (f >= keyframe.getStartProgress()) {
                return keyframe;
            }
            for (int size = this.keyframes.size() - 2; size >= 1; size--) {
                Keyframe<T> keyframe2 = this.keyframes.get(size);
                if (this.currentKeyframeCache != keyframe2) {
                    boolean z = true;
                    if (f < keyframe2.getStartProgress() || f >= keyframe2.getEndProgress()) {
                        z = false;
                    }
                    if (z) {
                        return keyframe2;
                    }
                }
            }
            return this.keyframes.get(0);
        }

        @Override
        public final boolean isEmpty() {
            return false;
        }
    }

    /**
     * State for one keyframe: it is always current, and any progress change inside a non-static
     * keyframe notifies listeners.
     */
    public static final class SingleKeyframeState<T> implements KeyframeState<T> {
        @NonNull
        public final Keyframe<T> keyframe;
        public float currentProgress = -1.0f;

        public SingleKeyframeState(List<? extends Keyframe<T>> list) {
            this.keyframe = list.get(0);
        }

        @Override
        public final boolean isEmpty() {
            return false;
        }

        @Override
        public final Keyframe<T> getCurrentKeyframe() {
            return this.keyframe;
        }

        @Override
        public final boolean isKeyframeFinished(float f) {
            return !this.keyframe.isStatic();
        }

        @Override
        public final float getEndProgress() {
            return this.keyframe.getEndProgress();
        }

        @Override
        public final float getStartProgress() {
            return this.keyframe.getStartProgress();
        }

        @Override
        public final boolean isSameProgress(float f) {
            if (this.currentProgress == f) {
                return true;
            }
            this.currentProgress = f;
            return false;
        }
    }

    /**
     * In the shown implementations, isSameProgress and isKeyframeFinished may change state, while
     * the other methods only read it.
     */
    public interface KeyframeState<T> {
        Keyframe<T> getCurrentKeyframe();

        @FloatRange(from = 0.0, to = 1.0)
        float getEndProgress();

        @FloatRange(from = 0.0, to = 1.0)
        float getStartProgress();

        boolean isEmpty();

        boolean isKeyframeFinished(float f);

        boolean isSameProgress(float f);
    }

    /**
     * Notified with no value; a listener reads the new one through getValue.
     */
    public interface ValueListener {
        void onValueChanged();
    }

    /**
     * Subclasses that honour separate x and y interpolators override this; the base throws, so
     * keyframes carrying both interpolators need such a subclass.
     */
    public A getSplitValue(Keyframe<K> keyframe, float f, float f2, float f3) {
        throw new UnsupportedOperationException("This animation does not support split dimensions!");
    }
}
