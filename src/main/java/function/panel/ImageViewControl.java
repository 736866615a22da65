/*
 * Wraps an ImageView so that its picture follows the selected flag from ViewController. It shows
 * the pressed image while selected and the normal image otherwise, and a resource id of 0 means
 * that image is absent.
 */
package function.panel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class ImageViewControl extends ViewController {
    private ImageView imageView;
    private int normalImageRes, pressedImageRes;

    public ImageViewControl(Activity activity, View view) {
        super(activity, view);
        // Any other view type is refused with IllegalArgumentException.
        if (!(view instanceof ImageView))
            throw new IllegalArgumentException();

        imageView = (ImageView) view;
    }

    @Override
    public void onImageResChanged(int normalImageRes, int pressedImageRes) {
        this.normalImageRes = normalImageRes;
        this.pressedImageRes = pressedImageRes;

        // With both ids set, the current selected state picks one; with only one set, that one is
        // shown whatever the state; with both 0 the image is left as it was.
        if (normalImageRes != 0 && pressedImageRes != 0)
            imageView.setImageResource(selected ? pressedImageRes : normalImageRes);
        else if (normalImageRes != 0)
            imageView.setImageResource(normalImageRes);
        else if (pressedImageRes != 0)
            imageView.setImageResource(pressedImageRes);
    }

    @Override
    public boolean setSelected(boolean selected) {
        boolean changed = super.setSelected(selected);

        // The image changes only when the state actually flipped and the target id is nonzero, so
        // deselecting with no normal image keeps the pressed one showing.
        if (changed) {
            if (selected) {
                if (pressedImageRes != 0)
                    imageView.setImageResource(pressedImageRes);
            } else {
                if (normalImageRes != 0)
                    imageView.setImageResource(normalImageRes);
            }
        }

        return changed;
    }
}
