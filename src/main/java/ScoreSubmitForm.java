/*
 * Sends the player's nick, score, e-mail and country to a remote scoreboard as an HTTP GET
 * request. OK starts a worker thread that runs run() and removes itself so it cannot be pressed
 * twice. run clears the form, lists the data being sent, opens the request with the text values
 * percent-encoded, and returns to the menu once any reply arrives. Any exception replaces the
 * form's contents with "Connection Failed". Cancel nulls cancelCommand, and run checks that so it
 * does not switch screens after the user has left.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ScoreSubmitForm extends Form implements CommandListener,Runnable {

	FrankensteinBotArmy_N240_320 midlet;
	Command okCommand,cancelCommand;
	Thread worker;
	HttpConnection connection;
	Alert alert;
	
	ScoreSubmitForm(FrankensteinBotArmy_N240_320 midlet)
	{
		super("Submit Points");
		this.midlet=midlet;
		alert=new Alert("Submit Points");
		alert.setString("Please enter mandatory fields marked with \'*\'.");
		alert.setType(AlertType.ERROR);
		alert.setTimeout(1000);
		okCommand=new Command("OK",Command.OK,1);
		cancelCommand=new Command("Cancel",Command.CANCEL,2);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}
	
	public final void commandAction(Command c,Displayable d)
	{
		if(c==okCommand)
		{
			
			worker=new Thread(this);
			worker.start();
			// Removing OK leaves only Cancel while the request runs, so a second request cannot be
			// started from this form.
			removeCommand(okCommand);
		}
		else if(c==cancelCommand)
		{
			// A null cancelCommand also acts as the cancelled flag that run reads after the
			// request.
			okCommand=null;
			cancelCommand=null;
			midlet.menuCanvas.state="menu";
			midlet.menuCanvas.currentPos=0;
			midlet.display.setCurrent(midlet.menuCanvas);
			
		}
	}
	
	public final void showSummary()
	{
		// Appends a new text item on each call, so calling it twice shows the details twice.
		append("Name: "+midlet.nick+"\nEmail: "+midlet.email+"\nCountry: "+midlet.country+"\n"+"Score : "+midlet.gameCanvas.totalScore);
	}

	// percent-encodes a value for use in the query string
	private static String encode(String s)
	{
		// A null value is sent as the literal text "null" so the parameter still has a value.
		if(s==null)
			s="null";
		byte[] bytes;
		try
		{
			// UTF-8 is tried first, and the platform default encoding is used if UTF-8 is
			// unsupported.
			bytes=s.getBytes("UTF-8");
		}
		catch(java.io.UnsupportedEncodingException ue)
		{
			bytes=s.getBytes();
		}
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<bytes.length;i++)
		{
			// Bytes are signed, so masking maps them to 0-255. For example, é becomes the UTF-8
			// bytes 0xC3 0xA9 and is sent as %C3%A9.
			int ch=bytes[i]&0xff;
			// Only ASCII letters, digits, '-', '_' and '.' pass through unchanged; everything
			// else, including space, is escaped, so "a b" becomes "a%20b".
			if((ch>='a'&&ch<='z')||(ch>='A'&&ch<='Z')||(ch>='0'&&ch<='9')||ch=='-'||ch=='_'||ch=='.')
				sb.append((char)ch);
			else
			{
				sb.append('%');
				// Writes the high nibble and then the low nibble as hex digits, so byte 0x2F
				// becomes "2F".
				sb.append("0123456789ABCDEF".charAt(ch>>4));
				sb.append("0123456789ABCDEF".charAt(ch&15));
			}
		}
		return sb.toString();
	}

	public final void run()
	{
		try
		{
			System.out.println(size());
			// Clears every item so that an earlier summary or error message is not left on the
			// form.
			while(size()>0)
				delete(size()-1);
			append("\nsubmitting your score...");
			append("\nNick "+midlet.nick+"\nScore "+midlet.gameCanvas.totalScore+"\ne-mail Address "+midlet.email+"\nCountry "+midlet.country+"\n");
			// Spaces in the nick become underscores before encoding, and the score is inserted as
			// a plain number. A null nick makes replace throw, which leads to the failure message.
			connection=(HttpConnection)Connector.open("http://www.scoreboard.example/backend/scoresubmission.asp?game=FrankensteinBotArmy"+
			"&name="+encode(midlet.nick.replace(' ','_'))+"&score="+midlet.gameCanvas.totalScore+
			"&series=N240_320&email="+encode(midlet.email)+"&country="+encode(midlet.country));
			System.out.println("Connection accepted "+connection);
			
	         // getResponseCode makes the connection actually send the request and throws when it
	         // cannot be made; its result is not read, so any reply from the server counts as
	         // success.
	         connection.getResponseCode();
	         // After Cancel the user has left this form, so the menu is not shown again.
	         if(cancelCommand==null)
	        	 return;
	         // On success the form is emptied, its commands are dropped and the main menu is
	         // shown.
	         while(size()>0)
					delete(size()-1);
				removeCommand(okCommand);
				okCommand=null;
				cancelCommand=null;
				midlet.menuCanvas.state="menu";
				midlet.display.setCurrent(midlet.menuCanvas);
			
		}
		catch(Exception e)
		{
			System.out.println("Exception caught "+e);
			e.printStackTrace();
			// The failure text replaces everything on the form. OK was removed at submission, so
			// only Cancel is left to leave the form.
			while(size()>=1)
				delete(size()-1);
			append("Connection Failed"+"\n");
			
		}
		finally
		{
		    // Runs on success, failure and the cancelled return alike; any error while closing is
		    // ignored.
		    if(connection!=null)
		    {
			    try
			    {
			    	connection.close();
			    }
			    catch(Exception ee)
			    {
			    }
			
		    }
	
		}
	}
}
