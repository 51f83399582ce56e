/*
 * Drives a finished game's score through the nick form, the country picker and the submit form,
 * and checks what the local scoreboard server records; it also fills that server with entries and
 * reads them back through the Global Scorecard. Each test gets a fresh server, and the game's HTTP
 * traffic reaches it through the JVM's proxy settings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 6 and 7: submitting a score to the scoreboard stand-in, and the Global Scorecard. */
public class OnlineScoreTest extends EmulatorHarness {

    ScoreboardServer board;

    @Before
    public void startScoreboard() throws Exception {
        // The port the server was bound to is read back from it and handed to the proxy settings.
        board = new ScoreboardServer(0);
        useProxyPort(board.server.getAddress().getPort());
    }

    @After
    public void stopScoreboard() {
        board.server.stop(0);
    }

    /**
     * The game's requests name the scoreboard's own host; pointing the JVM's HTTP proxy at this
     * local port sends them here instead, and a later call repoints them.
     */
    static void useProxyPort(int port) {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** A finished game with 120 points that beats no stored score asks about the scoreboard. */
    static void askAboutScoreboard() throws Exception {
        // The five best run from 900 down to 500, so 120 makes no top score and the game goes
        // straight to the scoreboard question.
        HighScores.save(new String[] { "A", "B", "C", "D", "E", "" }, new int[] { 900, 800, 700, 600, 500, 0 });
        finishGame(120);
        showing(menu);
        assertEquals("wannacompete", menu.state);
    }

    /** Yes, then the nick and e-mail form, then OK into the country picker. */
    static void enterNick(String nick) throws Exception {
        askAboutScoreboard();
        press(-6);
        GlobalScorecardForm form = midlet.scorecardForm;
        showing(form);
        form.nickField.setString(nick);
        form.emailField.setString("bots@example.org");
        command(form, form.okCommand);
        showing(menu);
        assertEquals("setcountry", menu.state);
    }

    @Test
    public void formChainSubmitsNickTotalAndCountryThenReturnsToTheMenu() throws Exception {
        enterNick("Bot Master");
        // Two rights and a down move the picker to the country the entry must carry.
        press(-4);
        press(-4);
        press(-2);
        frames(menu, 1);
        press(-5);
        ScoreSubmitForm form = midlet.submitForm;
        showing(form);
        command(form, form.okCommand);
        // The request runs off the event thread, so this waits in real time for the menu to come
        // back.
        waitFor(() -> menu.state.equals("menu") && midlet.display.getCurrent() == menu);
        assertEquals(1, board.entries.size());
        Map<String, String> entry = board.entries.get(0);
        // The space in the nick reaches the server as an underscore.
        assertEquals("Bot_Master", entry.get("name"));
        assertEquals("120", entry.get("score"));
        assertEquals("Canada", entry.get("country"));
        assertEquals("bots@example.org", entry.get("email"));
        assertEquals("FrankensteinBotArmy", entry.get("game"));
        assertEquals("N240_320", entry.get("series"));
    }

    @Test
    public void withNothingListeningTheFormSaysConnectionFailed() throws Exception {
        enterNick("Bot");
        // Binding port 0 takes a free port; closing it at once leaves a port where nothing
        // listens, so the submission's connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        useProxyPort(closed.getLocalPort());
        press(-5);
        ScoreSubmitForm form = midlet.submitForm;
        showing(form);
        command(form, form.okCommand);
        // On failure the form is left holding one item, the failure line.
        waitFor(() -> form.size() == 1 && ((StringItem) form.get(0)).getText().equals("Connection Failed\n"));
        command(form, form.cancelCommand);
        showing(menu);
        assertEquals("menu", menu.state);
    }

    @Test
    public void emptyNickIsRefused() throws Exception {
        askAboutScoreboard();
        // Tests in one class share the running MIDlet, so a nick kept from an earlier test is
        // cleared first.
        midlet.nick = null;
        press(-6);
        GlobalScorecardForm form = midlet.scorecardForm;
        showing(form);
        command(form, form.okCommand);
        // OK with the nick field empty shows an alert and stores no nick, and the menu stays on
        // the question.
        assertTrue(midlet.display.getCurrent() instanceof Alert);
        assertNull(midlet.nick);
        assertEquals("wannacompete", menu.state);
    }

    @Test
    public void globalScorecardListsTheEntriesHighestFirst() throws Exception {
        int port = board.server.getAddress().getPort();
        String[][] submitted = { { "low", "40", "N240_320" }, { "high", "300", "N240_320" },
                { "other", "999", "N176_208" }, { "mid", "120", "N240_320" } };
        // Entries go straight to the local server over HTTP; the one in another series must not
        // show on this game's scorecard.
        for (String[] entry : submitted) {
            new URL("http://localhost:" + port + "/backend/scoresubmission.asp?game=FrankensteinBotArmy&name="
                    + entry[0] + "&score=" + entry[1] + "&series=" + entry[2] + "&email=&country=Chile")
                    .openStream().close();
        }
        openMenu();
        while (menu.currentPos != 4)
            press(-2);
        press(-5);
        assertEquals("HOF", menu.state);
        press(-6);
        InfoCanvas scorecard = midlet.infoCanvas;
        showing(scorecard);
        // The scorecard fetches on its own thread; a null status means the rows are in.
        waitFor(() -> scorecard.status == null);
        frames(scorecard, 1);
        assertEquals(3, scorecard.rows.size());
        String[] order = { "high", "mid", "low" };
        for (int i = 0; i < order.length; i++)
            assertEquals(order[i], ((String[]) scorecard.rows.elementAt(i))[0]);
        assertEquals("300", ((String[]) scorecard.rows.elementAt(0))[1]);
        assertEquals("Chile", ((String[]) scorecard.rows.elementAt(0))[2]);

        press(-7);
        showing(menu);
        assertEquals("menu", menu.state);
    }
}
