/**
 * Loops forever, repainting the menu or game canvas every 50 ms if it is the current screen, which
 * paces any work done in their paint methods; other screens get no repaints, and exceptions are
 * printed while the loop continues.
 */
final class RepaintThread
	extends Thread
{

	FrankensteinBotArmy_N240_320 midlet;
	
	RepaintThread(FrankensteinBotArmy_N240_320 midlet)
	{
		this.midlet=midlet;
	}
	
	public final void run()
	{
		while(true)
		{
			try
			{
				
				if(midlet.display.getCurrent()==midlet.menuCanvas)
					midlet.menuCanvas.repaint();
				else if(midlet.display.getCurrent()==midlet.gameCanvas)
					midlet.gameCanvas.repaint();
				
				Thread.sleep(50);
			}
			catch(Exception e)
			{
				System.out.println("Exception caught "+e);
			}	
		}
	}

}
