import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

/**
 * The Global Scorecard: fetches the scoreboard's entries for this game and series on its own
 * thread, then lists them one row an entry (nick, score, country). The right soft key goes back to
 * the menu.
 */
public final class InfoCanvas extends FullCanvas implements Runnable {

    FrankensteinBotArmy_N240_320 midlet;
    // Shown instead of the rows while it is set: the retrieving line, or the failure
    String status = "Retrieving Global Scorecard...";
    // One String[] of nick, score and country per entry, highest score first
    Vector rows = new Vector();
    /**
     * Fixed to the 240x320 screen that the series N240_320 in the URL names.
     */
    int width = 240, height = 320;

    InfoCanvas(FrankensteinBotArmy_N240_320 midlet) {
        this.midlet = midlet;
        // The fetch starts as soon as the canvas is built. The thread writes status and rows, and
        // paint reads them.
        new Thread(this).start();
    }

    public final void run() {
        HttpConnection connection = null;
        try {
            // The game and series are fixed in the query string, so only this series' entries come
            // back.
            connection = (HttpConnection) Connector.open("http://www.scoreboard.example/backend/scorecard.asp?game=FrankensteinBotArmy&series=N240_320");
            int responseCode = connection.getResponseCode();
            // Any response other than 200 takes the same failure path as a network error.
            if (responseCode != HttpConnection.HTTP_OK)
                throw new Exception("HTTP " + responseCode);
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            // The whole body is buffered before decoding, so a multi-byte UTF-8 character is never
            // split.
            while ((b = in.read()) != -1)
                bytes.write(b);
            in.close();
            // One line an entry: nick, score and country separated by tabs
            String body = new String(bytes.toByteArray(), "UTF-8");
            // Only lines that end in '\n' are read, so the body's last entry needs a newline too.
            for (int start = 0, end; (end = body.indexOf('\n', start)) != -1; start = end + 1) {
                String line = body.substring(start, end);
                int first = line.indexOf('\t');
                int second = line.indexOf('\t', first + 1);
                // An empty nick or a line with fewer than two tabs is skipped. Example:
                // "high\t300\tChile" gives first 4 and second 8, so the row is {"high", "300",
                // "Chile"}.
                if (first > 0 && second > first)
                    rows.addElement(new String[] { line.substring(0, first),
                            line.substring(first + 1, second), line.substring(second + 1) });
            }
            // Cleared only after every row is added, so paint never lists part of the rows.
            status = null;
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
            status = "Connection Failed";
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception ee) {
                }
            }
        }
        // RepaintThread repaints only the menu and game canvases, so this one repaints itself.
        repaint();
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, width, height);
        // The background image is the menu canvas's menuBg.
        g.drawImage(midlet.menuCanvas.menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);

        // Draw the BOX for highlighting title
        g.setColor(255, 255, 255);
        g.drawRect(63, 100, 116, 15);
        g.setColor(0, 0, 0);
        TextRenderer.drawText(g, "Global Scorecard", width / 2, 105, 20, 0, TextRenderer.fontLarge);

        if (status != null) {
            TextRenderer.drawText(g, status, width / 2, 150, 20, 0, TextRenderer.fontSmall);
        } else {
            // Rows sit 15 pixels apart from y = 125; ten fit above the Back box.
            for (int i = 0; i < rows.size() && i < 10; i++) {
                String[] row = (String[]) rows.elementAt(i);
                TextRenderer.drawText(g, row[0], 10, 125 + i * 15, 0, 0, TextRenderer.fontSmall);
                TextRenderer.drawText(g, row[1], 95, 125 + i * 15, 0, 0, TextRenderer.fontSmall);
                TextRenderer.drawText(g, row[2], 145, 125 + i * 15, 0, 0, TextRenderer.fontSmall);
            }
        }

        // Each drawText narrowed the clip to its own text, so the full clip comes back before the
        // Back box.
        g.setClip(0, 0, width, height);
        g.setColor(255, 255, 255);
        g.drawRect(width - 40, height - 18, 35, 14);
        TextRenderer.drawText(g, "Back", width - 22, height - 14, 20, 0, TextRenderer.fontLarge);
        g.setClip(0, 0, width, height);
    }

    public final void keyPressed(int keyCode) {
        // Right soft key
        if (keyCode == -7) {
            // The state is set before setCurrent, so the menu canvas shows its menu screen when it
            // becomes current.
            midlet.menuCanvas.state = "menu";
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }
}
