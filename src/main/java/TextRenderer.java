import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text in its two fonts. Every call sets the clip to the text's own box, so the
 * callers restore the full clip after each block of text.
 */
final class TextRenderer {

    // A small plain font for running text, and a larger bold one that fits the 15-pixel title boxes
    static Font fontSmall, fontLarge;

    /**
     * Must run before any drawText; until then both fonts are null.
     */
    static void init() {
        fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    /**
     * Draws text with its top at y, centred on x where anchor is 20 and starting at x where it is
     * 0, in the Graphics' current colour.
     */
    static void drawText(Graphics g, String text, int x, int y, int anchor, int n, Font font) {
        int textWidth = font.stringWidth(text);
        // Example: with x 120 and text 80 pixels wide, centring puts the left edge at 80.
        int left = anchor == 20 ? x - textWidth / 2 : x;
        g.setFont(font);
        // The clip stays narrowed after the call, so the caller restores it.
        g.setClip(left, y, textWidth, font.getHeight());
        g.drawString(text, left, y, Graphics.TOP | Graphics.LEFT);
    }
}
