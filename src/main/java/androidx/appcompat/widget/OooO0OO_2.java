package androidx.appcompat.widget;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.yn.player.PlayActivity;

/**
 * The full-screen button of a PlayActivity: each click enters or leaves full screen, landscape,
 * and marks the button selected while full screen.
 */
public final class OooO0OO_2 implements View.OnClickListener {
    public final PlayActivity activity;
    public final View button;
    public final int kind;

    public OooO0OO_2(PlayActivity activity, View button, int kind) {
        this.activity = activity;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        activity.showFullscreenIcon = !activity.showFullscreenIcon;
        if (activity.showFullscreenIcon) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        button.setSelected(activity.showFullscreenIcon);
    }
}
