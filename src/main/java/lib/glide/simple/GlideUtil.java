package lib.glide.simple;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideUtil {

    /**
     * Glide's request manager for a support Fragment, an Activity or any other Context: loads follow
     * the lifecycle of the first two.
     */
    public static RequestManager getGlide(Object context) {
        if (context instanceof Fragment) {
            return Glide.with((Fragment) context);
        } else if (context instanceof FragmentActivity) {
            return Glide.with((FragmentActivity) context);
        } else if (context instanceof Activity) {
            return Glide.with((Activity) context);
        }
        return Glide.with((Context) context);
    }
}
