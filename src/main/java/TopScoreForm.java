/*
 * Form that asks for a name of up to 8 characters to store with the current score in the local
 * high-score table. OK with an empty name shows a one-second alert and then returns to the form.
 * Otherwise it writes the score and name to index 5 of the shared HighScores arrays, saves both
 * arrays and shows the menu in its "wannacompete" state. Cancel goes to that same state without
 * saving anything.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class TopScoreForm extends Form
	implements CommandListener 
{
	FrankensteinBotArmy_N240_320 midlet;
	TextField nameField;
	Command okCommand,cancelCommand;
	Alert alert;
	
	TopScoreForm(FrankensteinBotArmy_N240_320 midlet)
	{
		super("Top Score");
		this.midlet=midlet;
		alert=new Alert("Top Score");
		alert.setString("Please enter your name.");
		alert.setType(AlertType.ERROR);
		alert.setTimeout(1000);
		nameField=new TextField("Enter your name","",8,TextField.ANY);
		okCommand=new Command("OK",Command.OK,1);
		cancelCommand=new Command("Cancel",Command.CANCEL,1);
		append(nameField);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}
	
	public final void commandAction(Command c,Displayable d)
	{
		if(c==okCommand)
		{
			if(nameField.getString().equals(""))
			{
				midlet.display.setCurrent(alert,this);
				return;
			}				
			// Overwrites index 5 of both shared arrays with this game's total score and the typed
			// name, then saves them as a pair.
			HighScores.scores[5]=midlet.gameCanvas.totalScore;
			HighScores.names[5]=nameField.getString();
			HighScores.save(HighScores.names,HighScores.scores);
			// After okCommand is nulled, a later OK no longer matches, so the score cannot be
			// saved twice from this form.
			nameField=null;
			
			okCommand=null;
			midlet.display.setCurrent(midlet.menuCanvas);
			midlet.menuCanvas.state="wannacompete";
			midlet.menuCanvas.currentPos=0;
		}
		else if(c==cancelCommand)
		{
			// Cancel skips saving but still leads to "wannacompete" at position 0, just as OK
			// does.
			okCommand=null;
			cancelCommand=null;
			nameField=null;
			midlet.menuCanvas.state="wannacompete";
			midlet.menuCanvas.currentPos=0;
			midlet.display.setCurrent(midlet.menuCanvas);
		}
	}
}
