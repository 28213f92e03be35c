/*
 * Loads a vector drawable's XML with a pull parser. The viewport size comes from the vector tag,
 * and each path tag becomes a PathModel. The drawable then installs itself on the given ImageView.
 * draw scales the viewport to the bounds and paints every model, fill first and then stroke, with
 * one shared Paint. Callers find a model with findPath, change its colour, alpha or width, and
 * invalidate the view to see the change.
 */
package app.survey.flow.graphics.vector;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a vector drawable resource into an ImageView with each named path kept as a PathModel, so
 * a path's colours and alpha can be changed after loading; the view must be invalidated after.
 */
public class HeroAnimator extends Drawable {

    public static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** One path of the vector: its shape and the paint values draw reads each time */
    public static class PathModel {
        public String name;
        public Path path;
        public int fillColor;
        /**
         * Not read from the XML; only callers set it. The default of 1 keeps the fill colour's own
         * alpha.
         */
        public float fillAlpha = 1f;
        public int strokeColor;
        public float strokeWidth;
    }

    public final List<PathModel> paths = new ArrayList<>();
    /**
     * Default to 1 when the vector tag lacks the attributes; a viewport of 0 would make the scale
     * in draw infinite.
     */
    public float viewportWidth = 1f, viewportHeight = 1f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeroAnimator(Context context, int drawableRes, ImageView view) {
        try (XmlResourceParser parser = context.getResources().getXml(drawableRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    viewportWidth = parser.getAttributeFloatValue(ANDROID, "viewportWidth", 1f);
                    viewportHeight = parser.getAttributeFloatValue(ANDROID, "viewportHeight", 1f);
                } else if ("path".equals(parser.getName())) {
                    PathModel model = new PathModel();
                    model.name = parser.getAttributeValue(ANDROID, "name");
                    model.path = PathParser.createPathFromPathData(parser.getAttributeValue(ANDROID, "pathData"));
                    // Stays 0 when the attribute is absent, and draw treats 0 as no fill.
                    model.fillColor = parser.getAttributeIntValue(ANDROID, "fillColor", 0);
                    model.strokeColor = parser.getAttributeIntValue(ANDROID, "strokeColor", 0);
                    model.strokeWidth = parser.getAttributeFloatValue(ANDROID, "strokeWidth", 0f);
                    paths.add(model);
                }
            }
        } catch (Exception e) {
            // Any parse failure, including bad pathData, ends up here, and the view is then never
            // given this drawable.
            throw new IllegalArgumentException("not a vector drawable: " + drawableRes, e);
        }
        // Runs only after the whole document has parsed, so the view never shows a half-loaded
        // drawable.
        view.setImageDrawable(this);
    }

    // the path with the given android:name, or null
    public PathModel findPath(String name) {
        for (PathModel model : paths) {
            // Paths without android:name never match, the first of several equal names wins, and a
            // null argument throws NullPointerException.
            if (name.equals(model.name)) {
                return model;
            }
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // Viewport units map to bounds pixels, each axis on its own: bounds of 200x100 with a
        // 24x24 viewport scale by about 8.33 and 4.17, so the shape can stretch.
        canvas.scale(getBounds().width() / viewportWidth, getBounds().height() / viewportHeight);
        for (PathModel model : paths) {
            if (model.fillColor != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(model.fillColor);
                // fillAlpha scales the colour's own alpha
                paint.setAlpha((int) (((model.fillColor >>> 24) & 0xFF) * model.fillAlpha));
                canvas.drawPath(model.path, paint);
            }
            // Drawn after the fill, so it lies on top. setColor restores the stroke colour's own
            // alpha, and the width is in viewport units because the canvas is scaled.
            if (model.strokeColor != 0 && model.strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(model.strokeColor);
                paint.setStrokeWidth(model.strokeWidth);
                canvas.drawPath(model.path, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
