/*
 * Loads a proportional bitmap font from a text sprite list and a matching image, then measures and
 * draws strings with it. The constructor reads each entry of name + ".sprites", cuts its glyph out
 * of name + ".png" and stores it by name, then takes the fallback advance, line height and
 * baseline from the "B" glyph. measureWidth and drawText use the same advance rule per character,
 * so the measured width is the drawn width.
 */
package ads;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;
import com.taltavik.platform.ObjectMap;
import com.taltavik.platform.ResourceReader;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont {

    private ObjectMap glyphs;
    /**
     * Advance for any character without a stored glyph, including the space, which the parser
     * skips; it is the width of the "B" image.
     */
    private int spaceWidth;
    private int lineHeight;
    /**
     * Offset of the "B" glyph, subtracted in drawText so that "B" lands exactly on the given y.
     */
    private int baseline;

    public BitmapFont(String name) {
        try {

            glyphs = new ObjectMap();

            String xml = ResourceReader.readText(name + ".sprites");

            String key = "<spr";
            int glyphCount = 0;

            int keyLoc = 0;
            while ((keyLoc = xml.indexOf(key, keyLoc + 1)) != -1) {

                glyphCount++;
            }

            Bitmap img = new Bitmap(name + ".png");

            int startLoc = 0;
            int stopLoc = 0;
            int localStart = 0;

            // Each pass reads one entry, and startLoc carries the position forward so the next
            // search begins after the current entry.
            for (int i = 0; i < glyphCount; i++) {
                key = "<spr name=\"";
                keyLoc = xml.indexOf(key, startLoc);
                key = "x=";
                localStart = keyLoc + 11;
                // The name ends at the last quote before the following "x=", so a quote character
                // can itself be a name: in name=""" x=, localStart is the second quote, the
                // closing quote is at localStart + 1, and the name is that one quote.
                stopLoc = xml.lastIndexOf('\"', xml.indexOf(key, localStart));
                // the next entry is searched from the end of this name, also when it is skipped
                startLoc = stopLoc;

                String glyphName = xml.substring(localStart, stopLoc);

                if (glyphName.equals("")) {
                    glyphName = "\"";
                } else if (glyphName.equals(" ")) {
                    // The space glyph is never stored, so spaces always fall back to spaceWidth.
                    continue;
                }
                // Each attribute is searched from where the previous value began, so an entry must
                // list x, y, w, h, fx, fy in this order.
                key = "x=\"";
                startLoc = xml.indexOf(key, localStart) + key.length();
                String tmp = xml.substring(startLoc, xml.indexOf("\"", startLoc));
                int x = Integer.parseInt(tmp);

                key = "y=\"";
                startLoc = xml.indexOf(key, startLoc) + key.length();
                tmp = xml.substring(startLoc, xml.indexOf("\"", startLoc));
                int y = Integer.parseInt(tmp);

                key = "w=\"";
                startLoc = xml.indexOf(key, startLoc) + key.length();
                tmp = xml.substring(startLoc, xml.indexOf("\"", startLoc));
                int w = Integer.parseInt(tmp);

                key = "h=\"";
                startLoc = xml.indexOf(key, startLoc) + key.length();
                tmp = xml.substring(startLoc, xml.indexOf("\"", startLoc));
                int h = Integer.parseInt(tmp);

                key = "fx=\"";
                startLoc = xml.indexOf(key, startLoc) + key.length();
                tmp = xml.substring(startLoc, xml.indexOf("\"", startLoc));
                int fx = Integer.parseInt(tmp);

                key = "fy=\"";
                startLoc = xml.indexOf(key, startLoc) + key.length();
                stopLoc = xml.indexOf("\"", startLoc);
                tmp = xml.substring(startLoc, stopLoc);
                int fy = Integer.parseInt(tmp);

                // The entry is dropped only after all six values are read, so startLoc has already
                // moved past it.
                if (w == 0 || h == 0) {
                    continue;
                }

                Glyph g = new Glyph();
                g.image = Bitmap.extractSubImage(img, x, y, w, h);
                g.advance = fx;
                g.offsetY = fy;

                glyphs.put(String.valueOf(glyphName), g);
            }

        } catch (Exception ex) {
            Log.print("Error In MyFont " + ex);
        }

        // This runs even after a failed parse, and if neither "B" nor "0" can be read, the
        // exception from the fallback branch leaves the constructor.
        try {
            spaceWidth = ((Glyph) glyphs.get("B")).image.getWidth();
            lineHeight = ((Glyph) glyphs.get("B")).image.getHeight();
            baseline = ((Glyph) glyphs.get("B")).offsetY;
        } catch (Exception e) {
            // fonts without a "B" glyph take their metrics from "0"
            spaceWidth = ((Glyph) glyphs.get("0")).image.getWidth();
            lineHeight = ((Glyph) glyphs.get("0")).image.getHeight();
            baseline = ((Glyph) glyphs.get("0")).offsetY;

        }

    }

    /**
     * For example, with A advance 10, B advance 12 and spaceWidth 14, "A B" measures 10 + 14 + 12
     * = 36, and an empty string measures 0.
     */
    public int measureWidth(String str) {

        int width = 0;
        for (int c = 0; c < str.length(); c++) {
            Glyph gl = (Glyph) glyphs.get(String.valueOf(str.charAt(c)));
            if (gl == null) {
                width += spaceWidth;
                continue;
            }
            width += gl.advance;
        }
        return width;
    }

    public int getHeight() {
        return lineHeight;
    }

    /**
     * Each glyph's top is placed at y + offsetY - baseline, so with baseline 3 a glyph with
     * offsetY 7 is drawn 4 pixels below y.
     */
    public void drawText(String str, Graphics g, int x, int y) {
        Glyph[] text = new Glyph[str.length()];

        for (int c = 0; c < str.length(); c++) {
            text[c] = (Glyph) glyphs.get(String.valueOf(str.charAt(c)));
        }
        int xOffset = 0;
        for (int i = 0; i < text.length; i++) {

            if (text[i] == null) {
                xOffset += spaceWidth;
                continue;
            }
            Bitmap.draw(g, text[i].image, x + xOffset, y + text[i].offsetY - baseline);
            xOffset += text[i].advance;
        }

    }
}
