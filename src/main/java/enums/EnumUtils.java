package enums;

/**
 * The index of a state among its values, for a switch over them (HomeStateObserver): the step
 * withdraw states of StepsManager count from 1 (1 watch a video, 2 redeem, 3 come tomorrow), their
 * index from 0.
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static int ordinalOf(int state) {
        return state - 1;
    }
}
