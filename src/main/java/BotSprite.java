/*
 * Draws and advances one enemy bot each time paint is called, taking it through a drop-in
 * animation (state 0), a march down its lane (state 1) and, when reset is set, a parking step off
 * screen. The bot reads and writes many fields of the shared BotArmyCanvas. It clears the two
 * cursor slots when it reaches their lane and hop, and raises spawnReady at hop 4. At hop 9 it
 * sets the fire and botActive flags for the slot named by target and ends its march. Movement
 * happens inside paint, so the bot advances one step per frame drawn, and target must be passed on
 * every call because the hop-9 and reset code read it.
 */
import javax.microedition.lcdui.Graphics;

public final class BotSprite
{
	/**
	 * state is -1 when idle or finished, 0 during the drop-in and 1 while marching. hops counts
	 * whole rows covered and stepInRow counts the moves made within the current row. drawX, drawY
	 * and savedKind hold the drop-in position and are also where reset saves the last position and
	 * kind.
	 */
	int x,y,lane,hops,animTick,frameCount,stepInRow,kind,state=-1,jumpStep,drawX,drawY,savedKind,target;
	/**
	 * imageY is the crane image's top edge and is set to -56 when the drop-in starts. Any nonzero
	 * frozen blocks both the drop-in and the march.
	 */
	int startX,imageY=-20,frozen,delay=0;
	/**
	 * riding makes a hop take jumpStep larger moves instead of rowLength normal ones. marked means
	 * the second cursor caught the bot, so a tool overlay is drawn. reset asks the next paint to
	 * park the bot. stopped holds the bot in place and skips its walking frames.
	 */
	boolean done=false,riding=false,marked=false,reset=false,stopped=false;
	/**
	 * speed is the pixels moved per normal step, and rowLength is the number of normal steps in
	 * one hop.
	 */
	int idleTicks=0,speed,rowLength;
	BotArmyCanvas game;
	
	/**
	 * Copies each argument. animTick, jumpStep, riding and marked start at zero or false, so a bot
	 * created in state 0 begins the drop-in at its first tick. target is not set here; paint sets
	 * it.
	 */
	BotSprite(int x,int y,int lane,int hops,int stepInRow,int frameCount,int kind,int state,int speed,int rowLength,boolean done,boolean stopped,
	boolean reset,BotArmyCanvas game)
	{
		this.x=x;
		this.y=y;
		this.lane=lane;
		this.hops=hops;
		this.stepInRow=stepInRow;
		this.frameCount=frameCount;
		this.kind=kind;
		this.speed=speed;
		this.rowLength=rowLength;
		this.done=done;
		this.state=state;
		this.stopped=stopped;
		this.reset=reset;
		this.game=game;
	}
	
	public final void paint(Graphics g,int target)
	{
		// Stored so that the reset block further down, which runs whatever the state, frees the
		// right slot.
		this.target=target;
		// state 0: drop-in animation before the bot starts marching
		if(state==0&&!reset&&frozen==0&&((!game.wallBroken)||(!game.gameOver)))
		{
			// On the first tick the start position is captured. Kind 0 is drawn 3 px to the right,
			// the bot starts 80 px above its lane position and the crane starts at -56.
			if(animTick==0)
			{
			    startX=x;
			    if(kind==0)
			        drawX=x+3;
			    else
			        drawX=x;
			    drawY=y-80;
			    imageY=-56;
			}
			// Ticks 0-9 fall, 10-14 hold the bot at y-15, 15-19 swap the image to enemyCraneB, and
			// on tick 20 the bot switches to marching with animTick back at 0.
			if(animTick<10)
			{
		      g.drawImage(game.enemyCraneA,startX-3,imageY,Graphics.LEFT|Graphics.TOP);
		      if(kind==0)g.drawImage(game.enemy0WalkA,drawX,drawY,Graphics.LEFT|Graphics.TOP);
		      else if(kind==1)
		          g.drawImage(game.enemy1WalkA,drawX,drawY,Graphics.LEFT|Graphics.TOP);
		      else if(kind==2)
		      g.drawImage(game.enemy2WalkA,drawX,drawY,Graphics.LEFT|Graphics.TOP);
		      g.drawImage(game.shadow,drawX+4,drawY+20,Graphics.LEFT|Graphics.TOP);
		      // Both move down 6 px per tick over ticks 0-9. After ten ticks drawY is y-80+60 =
		      // y-20 and imageY is -56+60 = 4, just before the bot is pinned at y-15.
		      imageY=imageY+6;
		      drawY=drawY+6;
		    }
			
			else if(animTick<15)
			{
		      g.drawImage(game.enemyCraneA,startX-3,imageY,Graphics.LEFT|Graphics.TOP);
		      if(kind==0)g.drawImage(game.enemy0WalkA,x+3,y-15,Graphics.LEFT|Graphics.TOP);
		      else if(kind==1)
		          g.drawImage(game.enemy1WalkA,x,y-15,Graphics.LEFT|Graphics.TOP);
		      else if(kind==2)
		      g.drawImage(game.enemy2WalkA,x,y-15,Graphics.LEFT|Graphics.TOP);
		      g.drawImage(game.shadow,x+4,y+20,Graphics.LEFT|Graphics.TOP);
		    }
			
			else if(animTick<20)
			{
		      g.drawImage(game.enemyCraneB,startX-3,imageY,Graphics.LEFT|Graphics.TOP);
		      if(kind==0)g.drawImage(game.enemy0WalkA,x+3,y-15,Graphics.LEFT|Graphics.TOP);
		      else if(kind==1)
		          g.drawImage(game.enemy1WalkA,x,y-15,Graphics.LEFT|Graphics.TOP);
		      else if(kind==2)
		      g.drawImage(game.enemy2WalkA,x,y-15,Graphics.LEFT|Graphics.TOP);
		      g.drawImage(game.shadow,x+2,y+15,Graphics.LEFT|Graphics.TOP);
		    }
			else if(animTick>=20)
			{
				// On this frame only the grey band is drawn; the march starts on the next call.
				state=1;
				animTick=0;
		    }	
			
		    // Fills a grey band 176 px wide over the top 17 rows after the crane and bot are
		    // drawn, so anything drawn in that strip is covered.
		    g.setColor(181,175,175);
		    g.fillRect(0,0,176,17);
			animTick++;
		}
		// state 1: marching down the lane
		else if(state==1&&!reset&&frozen==0&&(!game.wallBroken||!game.gameOver))
		{
		    // The crane is drawn at startX and then moved 20 px left each marching frame, so it
		    // slides off to the left.
		    g.drawImage(game.enemyCraneA,startX-3,imageY,Graphics.LEFT|Graphics.TOP);
		    startX=startX-20;
		    // A bot only moves once y is at least 34, so a bot placed higher never moves.
		    if(!stopped&&y>=34)
		    {
		        if(!riding)
		        {
		        	// One normal hop is rowLength steps of speed pixels each.
		        	y=y+speed;
		        	stepInRow++;  
		        }
		        else if(riding)
		        {
		        	// While riding, speed 3 moves 6 px and hops after 4 steps, and speed 4 or 6
		        	// moves 12 px and hops after 2 steps. Either way a riding hop covers 24 px.
		        	if(speed==3)
		        	{
		        		y=y+6;
		        		jumpStep=4;
		        	}
		        	else if(speed==6||speed==4)
		        	{
		        		y=y+12;
		        		jumpStep=2;
		        	}
		        	stepInRow++;  
		        }
		        // A hop finishes only when stepInRow equals rowLength exactly; then stepInRow
		        // starts again at 0.
		        if(stepInRow==rowLength&&!riding)
		        {
		        	hops++;
		            stepInRow=0;
		            // When the first cursor is on this lane and hop, the bot starts riding. The
		            // cursor's fields are set to negative values, so no other bot matches them,
		            // and its timer and state are cleared.
		            if(lane==game.cursorCol&&hops==game.cursorRow)
		            {
		            	riding=true;
		            	game.cursorCol=-5;
		            	game.cursorRow=-5;
		            	game.targetX0=-550;
		            	game.targetY0=-550;
		            	game.cursorTimer0=0;
		            	game.cursorState0=-1;
		            }
		            // The second cursor marks the bot. The !marked test keeps an already marked
		            // bot from taking it again, and the cursor's fields are set to negative values
		            // so it is consumed.
		            if(lane==game.cursorCol1&&hops==game.cursorRow1&&!marked)
		            {
		            	marked=true;
		            	game.cursorCol1=-15;
		            	game.cursorRow1=-15;
		            	game.targetX1=-150;
		            	game.targetY1=-150;
		            	game.cursorTimer1=0;
		            	game.cursorState1=-1;
		            }		
		            if(hops==4)
		                game.spawnReady=true;
		            // Hop 9 ends the march. The bot drops its mark, releases moveLocked, signals
		            // fire and frees botActive for its target slot, then sets done and state -1 so
		            // later paints draw nothing until reset.
		            if(hops==9)
		            {
		            	if(marked)
		            	{
		            		marked=false;
		            		game.cursorTimer1=0;
		            	}
		            	game.moveLocked=false;
		            	if(target==0)
		            	{
		            		game.fire0=1;
		            		game.botActive0=0;
		            	}
		            	else if(target==1)
		            	{
		            		game.fire1=1;
		            		game.botActive1=0;
		            	}
		            	else if(target==2)
		            	{
		            		game.fire2=1;
		            		game.botActive2=0;
		            	}
		            	done=true;
		            	state=-1;
		            }
		        }
		        else if(stepInRow==jumpStep&&riding)
		        {
		        	hops++;
		            stepInRow=0;
		            if(lane==game.cursorCol1&&hops==game.cursorRow1&&!marked)
		            {
		            	marked=true;
		            	game.cursorCol1=-15;
		            	game.cursorRow1=-15;
		            	game.targetX1=-150;
		            	game.targetY1=-150;
		            	game.cursorTimer1=0;
		            	game.cursorState1=-1;
		            }		
		            if(hops==4)
		                game.spawnReady=true;
		            // Same finish as the normal branch, except that riding is also cleared so the
		            // bot no longer takes riding steps.
		            if(hops==9)
		            {
		            	if(riding)
		            	{
		            		riding=false;
		            	}
		            	if(marked)
		            	{
		            		marked=false;
		            		game.cursorTimer1=0;
		            	}
		            	if(game.moveLocked)
		            		game.moveLocked=false;
		            	if(target==0)
		            	{
		            		game.fire0=1;
		            		game.botActive0=0;
		            	}
		            	else if(target==1)
		            	{
		            		game.fire1=1;
		            		game.botActive1=0;
		            	}
		            	else if(target==2)
		            	{
		            		game.fire2=1;
		            		game.botActive2=0;
		            	}
		            	done=true;
		            	state=-1;
		            }
		        }
		        // On hop 8 a bot in the game's slideLane claims that lane, unless a drop is already
		        // requested; the hop-9 frame that has just freed the claim and ended the march does not.
		        if(hops>=8&&hops<10&&state==1&&!game.dropRequested&&game.slideLane==lane)
		        {
		        	if(!game.moveLocked)
		        	{
		        		game.moveLocked=true;
		        	}
		        }	
		    }
		    // Kinds 0 and 2 use a seven-frame walk. frameCount is incremented before the test, so
		    // it runs 1 to 7 and then wraps to 0, giving the bot frames A B C A D E A and the
		    // shield frames A B C A B C A.
		    if(!stopped&&(!game.wallBroken||!game.gameOver)&&(kind==0||kind==2))
		    {
		          if(kind==2)
		        	  g.drawImage(game.shadow,x,y+36-8,Graphics.TOP|Graphics.LEFT);
		          else
		        	  g.drawImage(game.shadow,x,y+36-8,Graphics.TOP|Graphics.LEFT);
		          // The increment comes first, so a frameCount of 0 shows frame A, and 7 shows A
		          // and resets the count.
		          frameCount++;
		          if(frameCount<2)
		          {
		        	  // A marked bot shows the hammer icon above it when toolKind is 1, and the
		        	  // shield frames over it when toolKind is 0.
		        	  if(marked&&kind==0)
		        	  {
		        		  // The hammer is drawn before the bot so the bot covers it where they
		        		  // overlap. The shield frame is drawn after, over the bot, and for kind 2
		        		  // it sits 2 px higher.
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
		              
		        	  if(kind==0)g.drawImage(game.enemy0WalkA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  else if(kind==2)g.drawImage(game.enemy2WalkA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameA,x-1,y,Graphics.LEFT|Graphics.TOP);
		          }
		          else if(frameCount<3)
		          {
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
			              
		        	  if(kind==0)g.drawImage(game.enemy0WalkB,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  else if(kind==2)g.drawImage(game.enemy2WalkB,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameB,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameB,x-1,y,Graphics.LEFT|Graphics.TOP);
		          }
		          else if(frameCount<4)
		          {
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
			              
		        	  if(kind==0)g.drawImage(game.enemy0WalkC,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  else if(kind==2)g.drawImage(game.enemy2WalkC,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameC,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameC,x-1,y,Graphics.LEFT|Graphics.TOP);
		          }
		          else if(frameCount<5)
		          {
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
			              
		        	  if(kind==0)g.drawImage(game.enemy0WalkA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  else if(kind==2)g.drawImage(game.enemy2WalkA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		                
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameA,x-1,y,Graphics.LEFT|Graphics.TOP);
		          }
		          else if(frameCount<6)
		          {
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
			              
		        	  if(kind==0)g.drawImage(game.enemy0WalkD,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  else if(kind==2)g.drawImage(game.enemy2WalkD,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		               
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameB,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameB,x-1,y,Graphics.LEFT|Graphics.TOP);
		          }
		          else if(frameCount<7)
		          {
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
			              
		        	  if(kind==0)g.drawImage(game.enemy0WalkE,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  else if(kind==2)g.drawImage(game.enemy2WalkE,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameC,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameC,x-1,y,Graphics.LEFT|Graphics.TOP);
		          }
		          else if(frameCount<8)
		          {
		        	  frameCount=0;
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x-1,y-6,Graphics.LEFT|Graphics.TOP);
			              
		        	  if(kind==0)g.drawImage(game.enemy0WalkA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  else if(kind==2)g.drawImage(game.enemy2WalkA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  if(marked&&kind==0)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  else if(marked&&kind==2)
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameA,x-1,y,Graphics.LEFT|Graphics.TOP);
		          }
		    }
		    else if(!stopped&&kind==1&&(!game.wallBroken||!game.gameOver))
		    {
		          g.drawImage(game.shadow,x+2,y+30,Graphics.TOP|Graphics.LEFT);
		          frameCount++;
		          if(frameCount<2)
		          {
		        	  if(marked)
		        	  {
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }   
		        	  g.drawImage(game.enemy1WalkA,x,y+2,Graphics.LEFT|Graphics.TOP);
		        	  if(marked)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameA,x,y,Graphics.LEFT|Graphics.TOP);
		        	  }      
		          }
		          else if(frameCount<3)
		          {
		        	  if(marked)
		        	  {
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }
		        	  g.drawImage(game.enemy1WalkB,x,y+2,Graphics.LEFT|Graphics.TOP);
		        	  if(marked)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameB,x,y,Graphics.LEFT|Graphics.TOP);
		        	  }
		          }
		          else if(frameCount<4)
		          {
		        	  frameCount=0;
		        	  if(marked)
		        	  {
		        		  if(game.toolKind==1)
		        			  g.drawImage(game.hammerIcon,x,y-6,Graphics.LEFT|Graphics.TOP);
		        	  }  
		        	  g.drawImage(game.enemy1WalkA,x,y+2,Graphics.LEFT|Graphics.TOP);
		        	  if(marked)
		        	  {
		        		  if(game.toolKind==0)
		        			  g.drawImage(game.shieldFrameC,x,y,Graphics.LEFT|Graphics.TOP); 
		        	  }
		          }
		    }
		    else if(game.wallBroken||game.gameOver)
		    {
		          g.drawImage(game.shadow,x+1,y+30,Graphics.LEFT|Graphics.TOP);
		          if(kind==0)g.drawImage(game.enemy0WalkA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		          else if(kind==1)g.drawImage(game.enemy1WalkA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		          else if(kind==2)g.drawImage(game.enemy2WalkA,x-1,y+2,Graphics.LEFT|Graphics.TOP);
		    }
		}
	  
	  // park the sprite off-screen and free its slot
	  if(reset)
	  {
		  // Runs after any drawing, whatever the state. The last position and kind are saved, and
		  // the bot is moved to -650. lane and hops become -9 so no cursor matches it, and kind
		  // becomes -2 so no sprite branch draws it.
		  drawX=x;
		  drawY=y;
		  savedKind=kind;
		  x=-650;
		  y=-650;
		  lane=-9;
		  hops=-9;
		  kind=-2;
		  done=false;
		  // Setting the botFree flag for the target slot tells the canvas that this slot can take
		  // a new bot.
		  if(target==0)
			  game.botFree0=1;
		  else if(target==1)
			  game.botFree1=1;
		  else if(target==2)
			  game.botFree2=1;
		  reset=false;
		  if(riding)
			  riding=false;
	  }
	}
}
