package app.battery3;

// 没有自动亮度。
public final class NoAutoBrightnessController extends BaseModeController {
}
