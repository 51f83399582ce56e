/*
 * Form that collects a nick (required, at most 10 characters) and an optional e-mail before a
 * score submission. OK with an empty nick shows a one-second error alert and then returns to the
 * form. Otherwise OK stores both values on the midlet and moves the menu to its "setcountry" state
 * so the country can be picked next. Cancel drops the commands and fields and returns to the main
 * menu at position 0.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class GlobalScorecardForm extends Form
	implements CommandListener
{

	FrankensteinBotArmy_N240_320 midlet;
	TextField nickField,emailField;
	Command okCommand,cancelCommand;
	
	Alert alert;
	
	GlobalScorecardForm(FrankensteinBotArmy_N240_320 midlet)
	{
		super("Global Scorecard");
		this.midlet=midlet;
		alert=new Alert("Global Scorecard");
		alert.setString("Please enter mandatory fields marked with \'*\'.");
		alert.setType(AlertType.ERROR);
		alert.setTimeout(1000);
		nickField=new TextField("* Enter your nick:","",10,TextField.ANY);
		emailField=new TextField("Enter your e-mail address:","",50,TextField.EMAILADDR);
		okCommand=new Command("OK",Command.OK,1);
		cancelCommand=new Command("Cancel",Command.CANCEL,2);
		append(nickField);
		append(emailField);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}
	
	public final void commandAction(Command c,Displayable d)
	{
		if(c==okCommand)
		{
			// Only an exactly empty string is rejected; a nick made of spaces passes.
			if(nickField.getString().equals(""))
			{
				midlet.display.setCurrent(alert,this);
				return;
			}
			// Stored on the midlet, where ScoreSubmitForm later reads them.
			midlet.nick=nickField.getString();
			midlet.email=emailField.getString();
			midlet.menuCanvas.state="setcountry";
			midlet.menuCanvas.currentPos=0;
			midlet.display.setCurrent(midlet.menuCanvas);
		}
		
		else if(c==cancelCommand)
		{
			// After these fields are nulled, no incoming command can match okCommand or
			// cancelCommand, so this form ignores further commands.
			okCommand=null;
			cancelCommand=null;
			nickField=null;
			emailField=null;
			midlet.menuCanvas.state="menu";
			midlet.menuCanvas.currentPos=0;
			midlet.display.setCurrent(midlet.menuCanvas);
			
		}
	}
	
}
