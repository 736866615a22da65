package bindingadapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapters of the device-list cards: images by path or URL with a placeholder, and
 * visibility and selected state from booleans.
 */
public class BindingAdapters {

    public static void loadImage(ImageView view, String path, int placeholder) {
        if (path == null || path.isEmpty()) {
            view.setImageResource(placeholder);
            return;
        }
        Glide.with(view.getContext()).load(path).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadThumb(ImageView view, String path, int placeholder) {
        loadImage(view, path, placeholder);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setImageState(ImageView view, boolean selected) {
        view.setSelected(selected);
    }
}
