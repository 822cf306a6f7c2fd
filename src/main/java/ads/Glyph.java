/*
 * Plain record of a bitmap with an advance and a vertical offset, with no behavior.
 */
package ads;

import com.taltavik.platform.Bitmap;

final class Glyph {

    Bitmap image;
    int advance;
    int offsetY;
}
