package image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

/**
 * One image to load from a url into an ImageView, with an optional placeholder drawable.
 */
public final class ImageLoadRequest {
    public final Context context;
    public String url;
    public int placeholderRes;
    public int errorResId;

    public ImageLoadRequest(Context context) {
        this.context = context;
    }

    public void into(View view) {
        if (!(view instanceof ImageView)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes);
        }
        if (errorResId != 0) {
            request = request.error(errorResId);
        }
        request.into((ImageView) view);
    }
}
