package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for PhotoEditor (ja.burhanrashid52.photoeditor), which is not served in a form that
 * builds with the support library here (the served 3.x needs AndroidX and lacks onStartDrawing).
 * Written from this app's callers: it drives the stroke layer of a PhotoEditorView (brush
 * drawing mode, size and colour, eraser) and saves the source image with the strokes to a file.
 * This stand-in has no text stickers, so setPinchTextScalable has nothing to act on.
 */
public class PhotoEditor {

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    private final PhotoEditorView parentView;
    private final BrushDrawingView brushDrawingView;

    private PhotoEditor(Builder builder) {
        parentView = builder.parentView;
        brushDrawingView = parentView.getBrushDrawingView();
    }

    /** true: touches on the photo draw with the brush (not the eraser); false: they draw nothing. */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    /** Stroke width, in pixels of the view, for the strokes drawn from now on. */
    public void setBrushSize(float size) {
        brushDrawingView.setBrushSize(size);
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    /** Touches on the photo now erase earlier strokes (the photo itself stays). */
    public void brushEraser() {
        brushDrawingView.brushEraser();
    }

    /** Puts the stroke layer on top and shown, so the strokes drawn from now on are seen. */
    public void onStartDrawing() {
        brushDrawingView.setVisibility(android.view.View.VISIBLE);
        brushDrawingView.bringToFront();
    }

    /**
     * Writes the source image with the strokes over it to imagePath (JPEG for .jpg/.jpeg, PNG
     * otherwise) and reports the result to the listener before returning.
     */
    public void saveAsFile(String imagePath, OnSaveListener onSaveListener) {
        try {
            Bitmap result = parentView.renderResult();
            String lower = imagePath.toLowerCase(Locale.ROOT);
            Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                    ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
            FileOutputStream out = new FileOutputStream(imagePath);
            boolean written;
            try {
                written = result.compress(format, 100, out);
            } finally {
                out.close();
            }
            if (!written) {
                throw new IOException("Could not encode the image to " + imagePath);
            }
        } catch (Exception e) {
            onSaveListener.onFailure(e);
            return;
        }
        onSaveListener.onSuccess(imagePath);
    }

    public static class Builder {
        private final PhotoEditorView parentView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.parentView = photoEditorView;
        }

        /** Accepted for the callers; there is no text here to scale (see the class comment). */
        public Builder setPinchTextScalable(boolean textPinchZoomable) {
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
