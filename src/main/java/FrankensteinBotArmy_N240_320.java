/*
 * Entry point. Its constructor creates the display, menu canvas, repaint thread, game canvas and
 * score-submit form. The first startApp loads three MIDI players and the stored high scores,
 * starts the repaint thread and shows the menu. The other screens reach shared state through its
 * fields, such as nick, email, country and the players. Pausing always returns the menu in its
 * submenu state.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class FrankensteinBotArmy_N240_320 extends MIDlet {

	Display display;
	MenuCanvas menuCanvas;
	RepaintThread repainter;
	BotArmyCanvas gameCanvas;
	GlobalScorecardForm scorecardForm;
	InfoCanvas infoCanvas;
	TopScoreForm topScoreForm;
	ScoreSubmitForm submitForm;
	boolean started=false;
	String nick,email,country;
	public FrankensteinBotArmy_N240_320()
	{
		display=Display.getDisplay(this);
		menuCanvas=new MenuCanvas(this);
		repainter=new RepaintThread(this);
		gameCanvas=new BotArmyCanvas(this);
		submitForm=new ScoreSubmitForm(this);
	}

	public final void startApp()
	{
		// startApp is called again after every resume. Without this guard the repaint thread would
		// be started a second time, which Thread.start rejects with an exception.
		if(!started)
		{
			
			try
			{
			// If creating or preparing a player throws, the players after it stay null, but high
			// scores still load and the menu still appears.
			bgPlayer=Manager.createPlayer(getClass().getResourceAsStream("/bg.mid"),"audio/midi");
			bgPlayer.prefetch();
			bgPlayer.realize();
			expPlayer=Manager.createPlayer(getClass().getResourceAsStream("/exp.mid"),"audio/midi");
			expPlayer.prefetch();
			expPlayer.realize();
			firePlayer=Manager.createPlayer(getClass().getResourceAsStream("/fire.mid"),"audio/midi");
			firePlayer.prefetch();
			firePlayer.realize();
			
			} 
			catch (IOException e1)
			{
			System.out.println("not created"+e1);
			} 
			catch (MediaException e1)
			{
				System.out.println("not created"+e1);
			   
			}
			catch (Exception e1)
			{
				System.out.println("created"+e1);
			}
			HighScores.load();
			repainter.start();
			display.setCurrent(menuCanvas);
			started=true;
		}
	}

	public final void pauseApp()
	{
		// A paused game comes back to the menu's submenu state rather than straight into play.
		menuCanvas.state="submenu";
		display.setCurrent(menuCanvas);
	}

	public final void destroyApp(boolean b)
	{
	}
	Player bgPlayer,expPlayer,firePlayer;
}
