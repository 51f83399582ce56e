/*
 * Runs one board character as a per-call state machine, where each draw call moves, renders and
 * updates the character for one frame. The walk lowers y and counts ticks into hops, and each hop
 * decrements row. The new square is then compared with three cursors in the shared BotArmyCanvas,
 * which can start riding mode, arm a tool or destroy the character. The flags entering,
 * pendingFall, pendingRetreat and dead are turned into the hit, fall, retreat or explosion
 * animation. Each copies positions into savedX/savedY and targetX/targetY and then moves sprites
 * off the board, and their timers count draw calls. The animations write back into world: they
 * free bot slots, clear stopped flags, raise spawn and hold flags and hand control back to aiming.
 */
import javax.microedition.lcdui.Graphics;

// Board character: walking, tool overlays and the hit, fall, retreat and explosion animations.
public final class CharacterSprite {
        /**
         * Board position and hop counters. lane is the board column, and row counts down with each
         * hop from its start to 1.
         */
        int x, y, lane, row, tick, frameIndex, kind;
        int state = 0;          // 0 = walking, 1 = hit, 2 = fall, 3 = retreat, 4 = explosion, -1 = removed
        /**
         * Frame counter shared by the hit animation and the fall animation, and both reset it to 0
         * when they start. The hit animation increments it before drawing, so its first frame is
         * 1. The fall increments it after drawing, so its first frame is 0.
         */
        int stateTimer = 0;
        /**
         * Frame counter of the retreat animation only. The retreat draws frames 0 to 21 and resets
         * the counter to 0 on frame 21.
         */
        int subTimer = 0;
        /**
         * Set to 1 while the fall animation runs. It is tested before mode and effectMode, so a
         * running fall delays the retreat and explosion branches. It is cleared on fall frame 22,
         * five frames after state has gone back to 0.
         */
        int overlayActive = 0;
        int mode = 0;           // 1 = retreat animation running
        int effectMode = 0;     // 1 = explosion animation running
        /**
         * Counts explosion frames from 1 to 12 and is reset to 0 on frame 12.
         */
        int effectTimer = 0;
        /**
         * Set true when the walk completes at row 1. It is set false whenever the character is
         * taken off the board by a hit while unarmed, by a retreat or by an explosion.
         */
        boolean flagDone;
        /**
         * While true, the walk does not move. At the end of the next draw call, the encounter with
         * world.bots[targetSlot] is resolved and the flag is cleared.
         */
        boolean entering = false;
        /**
         * Resolved at the end of draw by removing world.bots[ownSlot] and starting the fall
         * animation. It waits for a later call if entering is also set.
         */
        boolean pendingFall = false;
        /**
         * Blocks walking while set. It is resolved at the end of draw by removing this character
         * and starting the retreat against world.bots[retreatSlot]. It waits if entering or
         * pendingFall is set in the same call.
         */
        boolean pendingRetreat = false;
        /**
         * This is set by the pickup at cursorCol and cursorRow. Hops then take rideHopFrames frames
         * at a fixed step instead of frameLimit frames.
         */
        boolean riding = false;
        /**
         * Armed decides the outcome of an encounter: an armed character survives the hit
         * animation, while an unarmed one is removed. Armed also adds the tool overlay to the
         * walking frames.
         */
        boolean armed = false;      // carrying a tool picked up on the way
        /**
         * Set when a hop lands on the active third cursor. In the same call, the dead block at the
         * end of draw plays the explosion sound, removes the character, starts the explosion and
         * clears the flag.
         */
        boolean dead = false;
        /**
         * rideHopFrames is set only when riding mode moves. targetSlot, ownSlot and retreatSlot
         * index world.bots and must be valid indices when their trigger fires.
         */
        int rideHopFrames, targetSlot, ownSlot, targetX, targetY, targetKind;
        /**
         * Copy of x, y and kind taken before the character is moved off the board. The hit,
         * retreat and explosion animations use it to keep drawing the character where it stood.
         */
        int savedX, savedY, savedKind;
        /**
         * speed is the pixel step per moving frame in normal walking, and frameLimit is the number
         * of moving frames per normal hop, so a hop lowers y by speed * frameLimit. For example,
         * speed 3 with frameLimit 8 would move 24, the same as one riding hop. retreatSlot names
         * the bot drawn during a retreat and released when it ends.
         */
        int speed, frameLimit, retreatSlot;
        /**
         * Shared canvas that holds the images, the bot array, the three cursors and the turn
         * flags. draw reads and writes many of its fields directly.
         */
        BotArmyCanvas world;

        /**
         * All fields are copied as given. rideHopFrames, the slot indices, armed, riding and dead
         * start at their defaults.
         */
        CharacterSprite(int x, int y, int lane, int row, int tick, int frameIndex,
                        int kind, int state, int speed, int frameLimit,
                        boolean flagDone, boolean entering, boolean pendingFall,
                        boolean pendingRetreat, BotArmyCanvas world) {
            // world is kept by reference, so every later draw call sees the canvas's current
            // fields.
            this.x = x; this.y = y; this.lane = lane; this.row = row;
            this.tick = tick; this.frameIndex = frameIndex; this.kind = kind;
            this.state = state; this.speed = speed; this.frameLimit = frameLimit;
            this.flagDone = flagDone; this.entering = entering;
            this.pendingFall = pendingFall; this.pendingRetreat = pendingRetreat;
            this.world = world;
        }

        /**
         * Advances and renders one frame of this character, and the order of steps matters. First
         * the walk and hop checks run, then the drawing for the current state, then one step of
         * the fall, retreat or explosion, and finally the trigger flags. A trigger therefore
         * changes state only at the end of a call, and its animation's first frame appears on the
         * next call. spawnSlot 0, 1 or 2 selects which world hold, spawn and playerBotActive
         * entries are written; any other value skips those writes.
         */
        public final void draw(Graphics g, int spawnSlot) {
        /* Walk movement */
        if (y >= 14 && !entering && !pendingRetreat && !dead
                && state == 0 && (!world.gameOver || !world.wallBroken)) {
            // Reaching here needs y >= 14, so a character parked at a large negative off-board y
            // never moves again. Walking also stops during an encounter, a pending retreat or a
            // destruction, or when the game is over with the wall broken.
            if (state == 0 && !riding) {
                // In normal walking the character moves up by speed pixels every frame, and a hop
                // completes when tick reaches frameLimit.
                y -= speed;
            } else if (state == 0 && riding) {
                // In riding mode the step is fixed instead of using speed. Speed 3 moves 6 per
                // frame over 4 frames, and speeds 4 and 6 move 12 per frame over 2 frames, so both
                // cover 24 per hop. Other speeds leave y and rideHopFrames unchanged.
                if (speed == 3) { y -= 6; rideHopFrames = 4; }
                else if (speed == 6 || speed == 4) { y -= 12; rideHopFrames = 2; }
            }
            // tick counts only moving frames since the last hop. Frames that fail the walk test
            // above do not bring the next hop closer.
            tick++;
            // The pickups are compared with the row after the decrement, which is the square just
            // entered. The riding, tool and hazard checks are independent, so one hop can take
            // more than one of them.
            if (tick == frameLimit && !riding) {         // normal hop
                row--;
                // When the character lands on this pickup, riding mode starts. Setting the cursor
                // to -5 and the target to -550 takes the pickup off the board, so it cannot match
                // again.
                if (lane == world.cursorCol && row == world.cursorRow) {
                    riding = true;
                    world.cursorCol = -5; world.cursorRow = -5;
                    world.targetX0 = -550; world.targetY0 = -550;
                    world.cursorTimer0 = 0;
                    world.cursorState0 = -1;
                }
                // Tool pickup, which sets armed. Unlike the riding hop, this check does not test
                // armed first, so an armed character still takes the cursor off the board.
                if (lane == world.cursorCol1 && row == world.cursorRow1) {
                    armed = true;
                    world.cursorCol1 = -10; world.cursorRow1 = -10;
                    world.targetX1 = -750; world.targetY1 = -750;
                    world.cursorTimer1 = 0;
                    world.cursorState1 = -1;
                }
                // The hazard counts only while cursorState2 is 1. Taking it sets that state to -1
                // so it cannot fire twice, and dead then blocks further walking.
                if (lane == world.cursorCol2 && row == world.cursorRow2 && !dead
                        && world.cursorState2 == 1) {
                    dead = true;
                    world.cursorCol2 = -30; world.cursorRow2 = -30;
                    world.targetX2 = -480; world.targetY2 = -480;
                    world.cursorTimer2 = 0;
                    world.cursorState2 = -1;
                }
                // Reset after the pickup checks, so the next hop counts from zero whichever square
                // was entered.
                tick = 0;
                // Reaching row 9 hands control back to aiming and disables input. Nothing about
                // the character changes here.
                if (row == 9) {
                    world.launcherPlaced = false; world.inputEnabled = false;
                    world.aiming = true; world.moveBusy = false;
                } else if (row == 1) {
                    // Reaching row 1 ends the walk. An armed character drops its tool and
                    // cursorTimer1 restarts. Then the spawn slot's hold flag is raised, its
                    // playerBotActive entry is cleared and hitFrame is reset.
                    if (armed) { armed = false; world.cursorTimer1 = 0; }
                    if (spawnSlot == 0) {
                        world.hold0 = 1; world.playerBotActive[0] = 0; world.hitFrame = 0;
                    } else if (spawnSlot == 1) {
                        world.hold1 = 1; world.hitFrame = 0; world.playerBotActive[1] = 0;
                    } else if (spawnSlot == 2) {
                        world.hold2 = 1; world.hitFrame = 0; world.playerBotActive[2] = 0;
                    }
                    // flagDone is set whatever spawnSlot is, even when none of the three slot
                    // branches matched.
                    flagDone = true;
                }
            } else if (tick == rideHopFrames && riding) { // quick hop (riding mode)
                // Riding hop. tick is compared with rideHopFrames, which is set just above in the
                // same call, so the fixed step size and the hop length always change together. No
                // riding-pickup test is made here because the character already rides.
                row--;
                tick = 0;
                // In riding mode a tool is taken only while unarmed. An armed character leaves
                // this cursor where it is.
                if (lane == world.cursorCol1 && row == world.cursorRow1 && !armed) {
                    armed = true;
                    world.cursorCol1 = -10; world.cursorRow1 = -10;
                    world.targetX1 = -750; world.targetY1 = -750;
                    world.cursorTimer1 = 0;
                    world.cursorState1 = -1;
                }
                if (lane == world.cursorCol2 && row == world.cursorRow2 && !dead
                        && world.cursorState2 == 1) {
                    dead = true;
                    world.cursorCol2 = -30; world.cursorRow2 = -30;
                    world.targetX2 = -480; world.targetY2 = -480;
                    world.cursorTimer2 = 0;
                    world.cursorState2 = -1;
                }
                // The same handoff to aiming at row 9 as in the normal hop.
                if (row == 9) {
                    world.launcherPlaced = false; world.inputEnabled = false;
                    world.aiming = true; world.moveBusy = false;
                } else if (row == 1) {
                    // Riding mode ends with the walk. Unlike the normal hop, this does not reset
                    // cursorTimer1.
                    if (riding) riding = false;
                    if (armed) armed = false;
                    // The spawn slot is closed at row 1 exactly as in the normal hop.
                    if (spawnSlot == 0) {
                        world.hold0 = 1; world.playerBotActive[0] = 0; world.hitFrame = 0;
                    } else if (spawnSlot == 1) {
                        world.hold1 = 1; world.hitFrame = 0; world.playerBotActive[1] = 0;
                    } else if (spawnSlot == 2) {
                        world.hold2 = 1; world.hitFrame = 0; world.playerBotActive[2] = 0;
                    }
                    flagDone = true;
                }
            }
        }

        /* Walking frames with tool overlays */
        if (state == 0) {
          // Frames animate while the game is not over or the wall still stands. Otherwise the else
          // branch further below draws a still frame A.
          if (!world.gameOver || !world.wallBroken) {
            // Kinds 0 and 2 share a seven-step cycle. frameIndex is incremented before the choice,
            // so the values 1 to 7 draw the bodies A, B, C, A, D, E, A, and value 7 wraps the
            // index to 0. The shield overlay over the same values runs A, B, C, A, B, C, A.
            if (kind == 0 || kind == 2) {
                // Kind 2's shadow sits 3 pixels right of kind 0's, and its body sits 1 pixel left,
                // at x - 1 instead of x.
                if (kind == 2) g.drawImage(world.shadow, x + 1, y + 30, Graphics.LEFT | Graphics.TOP);
                else             g.drawImage(world.shadow, x - 2, y + 30, Graphics.LEFT | Graphics.TOP);
                frameIndex++;
                if (frameIndex < 2) {
                    if      (kind == 0) g.drawImage(world.player0WalkA, x,     y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (kind == 2) g.drawImage(world.player2WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    // With toolKind 0 the overlay cycles through shieldFrameA, shieldFrameB
                    // and shieldFrameC along with the walk frames. With toolKind 1 the hammer is
                    // static and drawn 6 higher, at y - 4 instead of y + 2.
                    if      (armed && kind == 0) {
                        // The kind 0 and kind 2 branches draw the tool at the same place, x - 1.
                        // Only the body offset differs between them, and a toolKind other than 0
                        // or 1 draws no overlay.
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    } else if (armed && kind == 2) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (frameIndex < 3) {
                    if      (kind == 0) g.drawImage(world.player0WalkB, x,     y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (kind == 2) g.drawImage(world.player2WalkB, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    if      (armed && kind == 0) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    } else if (armed && kind == 2) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (frameIndex < 4) {
                    // Value 3 is the only C body frame. The shield shows C again at value 6, over
                    // body E.
                    if      (kind == 0) g.drawImage(world.player0WalkC, x,     y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (kind == 2) g.drawImage(world.player2WalkC, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    if      (armed && kind == 0) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    } else if (armed && kind == 2) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (frameIndex < 5) {
                    if      (kind == 0) g.drawImage(world.player0WalkA, x,     y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (kind == 2) g.drawImage(world.player2WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    if      (armed && kind == 0) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    } else if (armed && kind == 2) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (frameIndex < 6) {
                    // Values 5 and 6 use the D and E bodies, which appear only in this half of the
                    // cycle, while the shield repeats B and C.
                    if      (kind == 0) g.drawImage(world.player0WalkD, x,     y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (kind == 2) g.drawImage(world.player2WalkD, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    if      (armed && kind == 0) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    } else if (armed && kind == 2) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (frameIndex < 7) {
                    if      (kind == 0) g.drawImage(world.player0WalkE, x,     y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (kind == 2) g.drawImage(world.player2WalkE, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    if      (armed && kind == 0) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    } else if (armed && kind == 2) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (frameIndex < 8) {
                    // Resetting to 0 here means the next call's increment gives 1, so the cycle
                    // restarts at A.
                    frameIndex = 0;
                    if      (kind == 0) g.drawImage(world.player0WalkA, x,     y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (kind == 2) g.drawImage(world.player2WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    if      (armed && kind == 0) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    } else if (armed && kind == 2) {
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, x - 1, y - 4, Graphics.LEFT | Graphics.TOP);
                    }
                }
            } else if (kind == 1) {
                g.drawImage(world.shadow, x + 1, y + 30, Graphics.LEFT | Graphics.TOP);
                // For kind 1 the values 1 to 3 are drawn. At 3 the index wraps to 0, so the
                // cycle is A, B, A. The tool is drawn 2 further right than for the other kinds.
                frameIndex++;
                if (frameIndex < 2) {
                    // Kind 1 draws the body at x - 1 for every frame, and its tool overlay 2
                    // pixels right of the other kinds.
                    g.drawImage(world.player1WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    if      (armed && world.toolKind == 0) g.drawImage(world.shieldFrameA, x + 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (armed && world.toolKind == 1) g.drawImage(world.hammerIcon, x + 1, y - 4, Graphics.LEFT | Graphics.TOP);
                } else if (frameIndex < 3) {
                    g.drawImage(world.player1WalkB, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    if      (armed && world.toolKind == 0) g.drawImage(world.shieldFrameB, x + 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (armed && world.toolKind == 1) g.drawImage(world.hammerIcon, x + 1, y - 4, Graphics.LEFT | Graphics.TOP);
                } else if (frameIndex < 4) {
                    // At value 3 the body returns to A while the shield stays on frame B, so the
                    // kind 1 shield cycle is A, B, B.
                    frameIndex = 0;
                    g.drawImage(world.player1WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    if      (armed && world.toolKind == 0) g.drawImage(world.shieldFrameB, x + 1, y + 2, Graphics.LEFT | Graphics.TOP);
                    else if (armed && world.toolKind == 1) g.drawImage(world.hammerIcon, x + 1, y - 4, Graphics.LEFT | Graphics.TOP);
                }
            }
          } else {
            // Still frame: frameIndex is not advanced and no tool is drawn. The shadow is at x + 1
            // and the body at x - 1 for every kind, unlike the animated offsets.
            g.drawImage(world.shadow, x + 1, y + 30, Graphics.LEFT | Graphics.TOP);
            if      (kind == 0) g.drawImage(world.player0WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
            else if (kind == 1) g.drawImage(world.player1WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
            else if (kind == 2) g.drawImage(world.player2WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
          }

          // The HUD is drawn at the origin after the character, so it lies on top where they
          // overlap. It is drawn only in state 0, inside this branch.
          g.drawImage(world.hud, 0, 0, Graphics.LEFT | Graphics.TOP);

        /* ================================================================= */
        /* Hit animation after entering a bot's square: both sprites blink,  */
        /* then the unprotected ones are removed.                            */
        /* ================================================================= */
        } else if (state == 1) {
            // Incremented before drawing, so the first call of the animation shows frame 1. The
            // call that resolved entering had left the counter at 0.
            stateTimer++;

            // The shadow is kept for blink frames 1 to 9 at the saved position. For kind 2 it is
            // drawn at savedX, not at savedX + 1 as in walking.
            if (stateTimer < 10) {
                if (savedKind == 2) g.drawImage(world.shadow, savedX,     savedY + 30, Graphics.LEFT | Graphics.TOP);
                else                  g.drawImage(world.shadow, savedX - 2, savedY + 30, Graphics.LEFT | Graphics.TOP);
            }

            // Frame 1 is the first of the blink, and each later phase lasts two frames. Hit
            // frames alternate with normal frames on both the target bot and the character until
            // frame 13.
            if (stateTimer < 2) {
                // The hammer for a marked bot is drawn before the bot so that the bot covers it.
                // The shield for a marked bot is drawn after the character, further below.
                if (world.bots[targetSlot].marked && world.toolKind == 1) {
                    g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                // The target bot is drawn at targetX - 2 in its hit frame. The character's hit
                // frame follows at savedX - 1, so the character is drawn over the bot.
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                // A tool carried by the character takes the overlay slot. A marked bot shows its
                // own shield only when the character is unarmed.
                if (armed) {
                    // The character's hammer goes at savedX + 1, savedY - 4, while a marked bot's
                    // hammer goes at targetX - 1, targetY + 2.
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon, savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                } else if (world.bots[targetSlot].marked && world.toolKind == 0) {
                    g.drawImage(world.shieldFrameA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }

            } else if (stateTimer < 4) {
                // Frames 2 and 3 show both sprites in normal frame A. Across the seven blink
                // phases, from frame 1 to frame 13, the shield overlay runs A, B, C, A, B, C, A.
                if (world.bots[targetSlot].marked && world.toolKind == 1) {
                    g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                if (armed) {
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                } else if (world.bots[targetSlot].marked && world.toolKind == 0) {
                    g.drawImage(world.shieldFrameB, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }

            } else if (stateTimer < 6) {
                if (world.bots[targetSlot].marked && world.toolKind == 1) {
                    g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                // Frames 4 and 5 are hit frames again, with shield frame C.
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                if (armed) {
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon, savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                } else if (world.bots[targetSlot].marked && world.toolKind == 0) {
                    g.drawImage(world.shieldFrameC, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }

            } else if (stateTimer < 8) {
                if (world.bots[targetSlot].marked && world.toolKind == 1) {
                    g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                if (armed) {
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon, savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                } else if (world.bots[targetSlot].marked && world.toolKind == 0) {
                    g.drawImage(world.shieldFrameA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }

            } else if (stateTimer < 10) {
                if (world.bots[targetSlot].marked && world.toolKind == 1) {
                    g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                if (armed) {
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                } else if (world.bots[targetSlot].marked && world.toolKind == 0) {
                    g.drawImage(world.shieldFrameB, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }

            } else if (stateTimer < 12) {
                if (world.bots[targetSlot].marked && world.toolKind == 1) {
                    g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                if (armed) {
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon, savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                } else if (world.bots[targetSlot].marked && world.toolKind == 0) {
                    g.drawImage(world.shieldFrameC, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }

            } else if (stateTimer < 14) {
                // Frames 12 and 13 are the last blink phase. From frame 14 the sprites that will
                // not survive are replaced by dust.
                if (world.bots[targetSlot].marked && world.toolKind == 1) {
                    g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                if (armed) {
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon, savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                } else if (world.bots[targetSlot].marked && world.toolKind == 0) {
                    g.drawImage(world.shieldFrameA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }

            /* Hit icons over the unprotected sprites */
            } else if (stateTimer < 20) {
                // Frames 14-15, 16-17 and 18-19 draw dustA, dustB and dustC at x - 5, y - 3 over
                // each unprotected sprite. The bot counts as protected when marked and the
                // character when armed. A protected sprite is drawn in frame A with the current
                // tool, and the shield steps A, B, C.
                if (stateTimer < 16) {
                    if (!world.bots[targetSlot].marked) g.drawImage(world.dustA, targetX - 5, targetY - 3, Graphics.LEFT | Graphics.TOP);
                    else {
                        if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    }
                    if (!armed) g.drawImage(world.dustA, savedX - 5, savedY - 3, Graphics.LEFT | Graphics.TOP);
                    else {
                        if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (stateTimer < 18) {
                    if (!world.bots[targetSlot].marked) g.drawImage(world.dustB, targetX - 5, targetY - 3, Graphics.LEFT | Graphics.TOP);
                    else {
                        if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    }
                    if (!armed) g.drawImage(world.dustB, savedX - 5, savedY - 3, Graphics.LEFT | Graphics.TOP);
                    else {
                        if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (stateTimer < 20) {
                    if (!world.bots[targetSlot].marked) g.drawImage(world.dustC, targetX - 5, targetY - 3, Graphics.LEFT | Graphics.TOP);
                    else {
                        if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    }
                    if (!armed) g.drawImage(world.dustC, savedX - 5, savedY - 3, Graphics.LEFT | Graphics.TOP);
                    else {
                        if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                        else if (world.toolKind == 1) g.drawImage(world.hammerIcon, savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                    }
                }

            } else if (stateTimer < 22) {
                // On frames 20 and 21 the unprotected sprites show blast frame A. The bot is drawn
                // at targetX - 3, and the character at savedY - 1, three pixels higher than its
                // body frames.
                if (!world.bots[targetSlot].marked) {
                    if      (targetKind == 0) g.drawImage(world.enemy0BlastA, targetX - 3, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 1) g.drawImage(world.enemy1BlastA, targetX - 3, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 2) g.drawImage(world.enemy2BlastA, targetX - 3, targetY + 2, Graphics.LEFT | Graphics.TOP);
                } else {
                    if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                if (!armed) {
                    if      (savedKind == 0) g.drawImage(world.player0BlastA, savedX - 1, savedY - 1, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 1) g.drawImage(world.player1BlastA, savedX - 1, savedY - 1, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 2) g.drawImage(world.player2BlastA, savedX - 1, savedY - 1, Graphics.LEFT | Graphics.TOP);
                } else {
                    if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon, savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                }

            } else if (stateTimer < 24) {
                // Frames 22 and 23 show blast frame B, and the sound further below starts on frame
                // 22.
                if (!world.bots[targetSlot].marked) {
                    if      (targetKind == 0) g.drawImage(world.enemy0BlastB, targetX - 3, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 1) g.drawImage(world.enemy1BlastB, targetX - 3, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 2) g.drawImage(world.enemy2BlastB, targetX - 3, targetY + 2, Graphics.LEFT | Graphics.TOP);
                } else {
                    if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                if (!armed) {
                    if      (savedKind == 0) g.drawImage(world.player0BlastB, savedX - 1, savedY - 1, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 1) g.drawImage(world.player1BlastB, savedX - 1, savedY - 1, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 2) g.drawImage(world.player2BlastB, savedX - 1, savedY - 1, Graphics.LEFT | Graphics.TOP);
                } else {
                    if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameB, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon,  savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                }

            /* Last frame: back to walking */
            } else if (stateTimer < 26) {
                // Frame 24 is the last. state and the timer are reset before drawing, so this
                // frame is still drawn, but the next call takes the walking branch. The sound test
                // below sees 0 here and does not fire again.
                stateTimer = 0; state = 0;
                if (!world.bots[targetSlot].marked) {
                    if      (targetKind == 0) g.drawImage(world.enemy0BlastB, targetX - 3, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 1) g.drawImage(world.enemy1BlastB, targetX - 3, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 2) g.drawImage(world.enemy2BlastB, targetX - 3, targetY + 2, Graphics.LEFT | Graphics.TOP);
                } else {
                    if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 2, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                }
                if (!armed) {
                    if      (savedKind == 0) g.drawImage(world.player0BlastB, savedX - 1, savedY - 1, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 1) g.drawImage(world.player1BlastB, savedX - 1, savedY - 1, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 2) g.drawImage(world.player2BlastB, savedX - 1, savedY - 1, Graphics.LEFT | Graphics.TOP);
                } else {
                    if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    if      (world.toolKind == 0) g.drawImage(world.shieldFrameC, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                    else if (world.toolKind == 1) g.drawImage(world.hammerIcon, savedX + 1, savedY - 4, Graphics.LEFT | Graphics.TOP);
                }
                // A marked bot was stopped when the encounter began and is released on this last
                // frame.
                if (world.bots[targetSlot].stopped) world.bots[targetSlot].stopped = false;
            }

            /* Sound on frame 22 */
            if (stateTimer == 22 && world.soundOn) {
                // Any exception from starting the player is caught and printed, so a sound failure
                // does not stop the animation.
                try { world.midlet.firePlayer.start(); } catch (Exception ex) { System.out.println("exception caught"); }
            }

        /* ================================================================= */
        /* Fall animation: the removed bot blinks, then vanishes.            */
        /* ================================================================= */
        }

        // Fall animation for the bot removed from ownSlot. It takes precedence over the retreat
        // and explosion branches below, which wait until overlayActive is 0.
        if (overlayActive == 1) {
            // The character is not removed in a fall, so its shadow is drawn at its live x and y
            // for frames 0 to 9.
            if (stateTimer < 10 && state == 2) {
                if (kind == 2) g.drawImage(world.shadow, x,     y + 30, Graphics.LEFT | Graphics.TOP);
                else             g.drawImage(world.shadow, x - 2, y + 30, Graphics.LEFT | Graphics.TOP);
            }

            // Frames 0 to 11 alternate hit and normal frames in pairs: 0-1 hit, 2-3 normal, and so
            // on to 10-11. Kind 1 bots are drawn 3 pixels further left than kinds 0 and 2.
            if (stateTimer < 2 && state == 2) {
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (kind == 0) g.drawImage(world.player0Hit, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 1) g.drawImage(world.player1Hit, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 2) g.drawImage(world.player2Hit, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
            } else if (stateTimer < 4 && state == 2) {
                if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (kind == 0) g.drawImage(world.player0WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 1) g.drawImage(world.player1WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 2) g.drawImage(world.player2WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
            } else if (stateTimer < 6 && state == 2) {
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (kind == 0) g.drawImage(world.player0Hit, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 1) g.drawImage(world.player1Hit, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 2) g.drawImage(world.player2Hit, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
            } else if (stateTimer < 8 && state == 2) {
                if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (kind == 0) g.drawImage(world.player0WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 1) g.drawImage(world.player1WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 2) g.drawImage(world.player2WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
            } else if (stateTimer < 10 && state == 2) {
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (kind == 0) g.drawImage(world.player0Hit, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 1) g.drawImage(world.player1Hit, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 2) g.drawImage(world.player2Hit, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
            } else if (stateTimer < 12 && state == 2) {
                if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (kind == 0) g.drawImage(world.player0WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 1) g.drawImage(world.player1WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 2) g.drawImage(world.player2WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
            } else if (stateTimer < 18 && state == 2) {
                // Frames 12-13, 14-15 and 16-17 show dustA, dustB and dustC over the bot at
                // targetX - 10, while the character keeps its normal frame.
                if      (stateTimer < 14) g.drawImage(world.dustA, targetX - 10, targetY - 3, Graphics.LEFT | Graphics.TOP);
                else if (stateTimer < 16) g.drawImage(world.dustB, targetX - 10, targetY - 3, Graphics.LEFT | Graphics.TOP);
                else if (stateTimer < 18) g.drawImage(world.dustC, targetX - 10, targetY - 3, Graphics.LEFT | Graphics.TOP);
                if      (kind == 0) g.drawImage(world.player0WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 1) g.drawImage(world.player1WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
                else if (kind == 2) g.drawImage(world.player2WalkA, x - 1, y + 2, Graphics.LEFT | Graphics.TOP);
            } else if (stateTimer >= 18 && stateTimer < 20) {
                // From frame 18 the branches no longer test state, which was set back to 0 on
                // frame 17. The bot's blast frames finish while the walk code moves and draws the
                // character again. Kind 0 is drawn at targetX - 5 here and at targetX - 1
                // afterwards.
                if      (targetKind == 0) g.drawImage(world.enemy0BlastA, targetX - 5, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1BlastA, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2BlastA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
            } else if (stateTimer >= 20 && stateTimer < 22) {
                // Frames 20 and 21 show blast B, and kind 1 moves further left, to targetX - 6.
                if      (targetKind == 0) g.drawImage(world.enemy0BlastB, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1BlastB, targetX - 6, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2BlastB, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
            } else if (stateTimer >= 22 && stateTimer < 24) {
                // Reached only on frame 22: the last blast B is drawn and overlayActive is
                // cleared. The fall therefore lasts 23 calls, frames 0 to 22.
                if      (targetKind == 0) g.drawImage(world.enemy0BlastB, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1BlastB, targetX - 6, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2BlastB, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                overlayActive = 0;
            }

            // Walking resumes from the next call, since the character never left the board during
            // the fall.
            if (stateTimer == 17) state = 0;
            // The fall sound starts with the first blast B frame.
            if (stateTimer == 20 && world.soundOn) {
                try { world.midlet.firePlayer.start(); } catch (Exception ex) { System.out.println("exception caught"); }
            }
            // Incremented after drawing, so the first call after the trigger draws frame 0. After
            // frame 22 it becomes 23, but the branch is no longer entered.
            stateTimer++;

        /* ================================================================= */
        /* Retreat animation: both sprites blink, this one vanishes and the  */
        /* bot at retreatSlot is released; ends with state -1.               */
        /* ================================================================= */
        } else if (mode == 1 && state == 3) {
            // The retreat draws from the saved character position because the live x and y were
            // moved off the board. The shadow is drawn for frames 0 to 9.
            if (subTimer < 10) {
                if (savedKind == 2) g.drawImage(world.shadow, savedX,     savedY + 30, Graphics.LEFT | Graphics.TOP);
                else                  g.drawImage(world.shadow, savedX - 2, savedY + 30, Graphics.LEFT | Graphics.TOP);
            }

            // Frames 0 to 9 blink both sprites in pairs, starting with hit frames. Unlike the hit
            // animation there are no tool overlays, and the bot uses the fall offsets, with kind 1
            // at targetX - 4.
            if (subTimer < 2) {
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
            } else if (subTimer < 4) {
                if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
            } else if (subTimer < 6) {
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
            } else if (subTimer < 8) {
                if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2WalkA, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
            } else if (subTimer < 10) {
                if      (targetKind == 0) g.drawImage(world.enemy0Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1Hit, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2Hit, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                if      (savedKind == 0) g.drawImage(world.player0Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2Hit, savedX - 1, savedY + 2, Graphics.LEFT | Graphics.TOP);
            } else if (subTimer < 16) {
                // Frames 10-11, 12-13 and 14-15 put dust over the character at savedX - 10, while
                // the bot stays in its normal frame. Here it is the character that is removed.
                if      (subTimer < 12) g.drawImage(world.dustA, savedX - 10, savedY - 3, Graphics.LEFT | Graphics.TOP);
                else if (subTimer < 14) g.drawImage(world.dustB, savedX - 10, savedY - 3, Graphics.LEFT | Graphics.TOP);
                else if (subTimer < 16) g.drawImage(world.dustC, savedX - 10, savedY - 3, Graphics.LEFT | Graphics.TOP);
                if      (targetKind == 0) g.drawImage(world.enemy0WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 1) g.drawImage(world.enemy1WalkA, targetX - 4, targetY + 2, Graphics.LEFT | Graphics.TOP);
                else if (targetKind == 2) g.drawImage(world.enemy2WalkA, targetX - 1, targetY + 2, Graphics.LEFT | Graphics.TOP);
            } else if (subTimer >= 16 && subTimer < 18) {
                // Frames 16 to 21 show only the character's blast frames, at savedX - 3, and the
                // bot is no longer drawn.
                if      (savedKind == 0) g.drawImage(world.player0BlastA, savedX - 3, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1BlastA, savedX - 3, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2BlastA, savedX - 3, savedY - 1, Graphics.LEFT | Graphics.TOP);
            } else if (subTimer >= 18 && subTimer < 20) {
                if      (savedKind == 0) g.drawImage(world.player0BlastB, savedX - 3, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1BlastB, savedX - 3, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2BlastB, savedX - 3, savedY - 1, Graphics.LEFT | Graphics.TOP);
            } else if (subTimer >= 20 && subTimer < 22) {
                if      (savedKind == 0) g.drawImage(world.player0BlastB, savedX - 3, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1BlastB, savedX - 3, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2BlastB, savedX - 3, savedY - 1, Graphics.LEFT | Graphics.TOP);
                // Frame 21 finishes the retreat. The bot at retreatSlot is unstopped and its
                // wallHold entry cleared, and state -1 marks this character as removed.
                if (subTimer >= 21) {
                    subTimer = 0;
                    if (world.bots[retreatSlot].stopped) world.bots[retreatSlot].stopped = false;
                    world.wallHold[retreatSlot] = 0;
                    mode = 0; state = -1;
                }
            }

            // The retreat sound starts with the first blast B frame, 18.
            if (subTimer == 18 && world.soundOn) {
                try { world.midlet.firePlayer.start(); } catch (Exception ex) { System.out.println("exception caught"); }
            }
            // Incremented after drawing. After frame 21 it is 1, but mode is 0, so this branch is
            // not entered again.
            subTimer++;

        /* ================================================================= */
        /* Explosion animation; ends with state -1                           */
        /* ================================================================= */
        } else if (effectMode == 1) {
            // Incremented before drawing, so the frames run 1 to 12. bombBlast1 shows for frame 1
            // and bombBlast2 to bombBlast4 for two frames each, at savedX - 15, savedY - 5. Frames
            // 8-9 and 10-11 then show the character's blast A and B at savedX - 6.
            effectTimer++;
            if (effectTimer < 8) {
                if      (effectTimer < 2) g.drawImage(world.bombBlast1, savedX - 15, savedY - 5, Graphics.LEFT | Graphics.TOP);
                else if (effectTimer < 4) g.drawImage(world.bombBlast2, savedX - 15, savedY - 5, Graphics.LEFT | Graphics.TOP);
                else if (effectTimer < 6) g.drawImage(world.bombBlast3, savedX - 15, savedY - 5, Graphics.LEFT | Graphics.TOP);
                else if (effectTimer < 8) g.drawImage(world.bombBlast4, savedX - 15, savedY - 5, Graphics.LEFT | Graphics.TOP);
            } else if (effectTimer >= 8 && effectTimer < 10) {
                if      (savedKind == 0) g.drawImage(world.player0BlastA, savedX - 6, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1BlastA, savedX - 6, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2BlastA, savedX - 6, savedY - 1, Graphics.LEFT | Graphics.TOP);
            } else if (effectTimer >= 10 && effectTimer < 12) {
                if      (savedKind == 0) g.drawImage(world.player0BlastB, savedX - 6, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1BlastB, savedX - 6, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2BlastB, savedX - 6, savedY - 1, Graphics.LEFT | Graphics.TOP);
            } else if (effectTimer >= 12 && effectTimer < 14) {
                // Frame 12 redraws blast B, resets the timer and sets state -1. The explosion
                // sound was started when dead was handled, not here.
                effectTimer = 0;
                if      (savedKind == 0) g.drawImage(world.player0BlastB, savedX - 6, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 1) g.drawImage(world.player1BlastB, savedX - 6, savedY - 1, Graphics.LEFT | Graphics.TOP);
                else if (savedKind == 2) g.drawImage(world.player2BlastB, savedX - 6, savedY - 1, Graphics.LEFT | Graphics.TOP);
                effectMode = 0; state = -1;
            }
        }

        /* ================================================================= */
        /* Entering a bot's square: save positions, remove the unprotected   */
        /* sprites and start the hit animation                               */
        /* ================================================================= */
        if (entering) {
            // Position and kind are copied before the character is moved off the board. The hit
            // animation draws from the saved values, not from x and y.
            savedX = x; savedY = y; savedKind = kind;
            // The target is copied before the bot may be moved off the board below, so the hit
            // animation can still draw it in place.
            targetX = world.bots[targetSlot].x; targetY = world.bots[targetSlot].y;
            targetKind = world.bots[targetSlot].kind;

            // An armed character survives: it keeps its position, tool and riding mode and walks
            // on once the hit animation returns state to 0. An unarmed one is parked off the board
            // with kind -3, which none of the kind branches draw, and the walk test y >= 14 keeps
            // it still.
            if (!armed) {
                x = -400; y = -400; lane = -4; row = -4; kind = -3;
                // flagDone is cleared, and the spawnSlotN flag of the slot this character used is
                // set to 1.
                flagDone = false;
                if      (spawnSlot == 0) world.spawnSlot0 = 1;
                else if (spawnSlot == 1) world.spawnSlot1 = 1;
                else if (spawnSlot == 2) world.spawnSlot2 = 1;
                // Control passes back to aiming only when nothing else is aiming, dropping or
                // spawning and input is enabled. Otherwise the player position is left as it is.
                if (!world.aiming && !world.dropRequested && !world.spawnPending
                        && world.inputEnabled && !world.dropReady) {
                    // Handoff to aiming: input is disabled and the player is reset to position
                    // 116, 380 with kind 0 and returnPhase 0. The same guarded block runs in the
                    // retreat and explosion handling.
                    world.launcherPlaced = false; world.aiming = true; world.moveBusy = false;
                    world.inputEnabled = false;
                    world.playerX = 116; world.playerY = 380;
                    world.playerKind = 0; world.returnPhase = 0;
                }
                // Riding ends with the character's removal, so a later hop cannot use the quick
                // step.
                if (riding) riding = false;
            }

            // An unmarked bot is removed. It is parked at -200 with lane, hops and kind -3, the
            // botFree flag chosen by its target is raised, done is cleared and riding ends. A
            // marked bot is only stopped, and the hit animation shows it surviving and releases it
            // on frame 24.
            if (!world.bots[targetSlot].marked) {
                world.bots[targetSlot].x = -200; world.bots[targetSlot].y = -200;
                world.bots[targetSlot].lane = -3; world.bots[targetSlot].hops = -3; world.bots[targetSlot].kind = -3;
                if      (world.bots[targetSlot].target == 0) world.botFree0 = 1;
                else if (world.bots[targetSlot].target == 1) world.botFree1 = 1;
                else if (world.bots[targetSlot].target == 2) world.botFree2 = 1;
                world.bots[targetSlot].done = false;
                if (world.bots[targetSlot].riding) world.bots[targetSlot].riding = false;
            } else {
                world.bots[targetSlot].stopped = true;
            }
            // Starts the hit animation from the next call, where stateTimer 0 becomes frame 1.
            // entering is cleared so the encounter is resolved only once.
            state = 1; stateTimer = 0; entering = false;

        /* ================================================================= */
        /* Fall: remove the bot at ownSlot and start the fall animation      */
        /* ================================================================= */
        } else if (pendingFall) {
            // Fall trigger: the bot at ownSlot is copied for drawing, then parked at -900 with
            // lane and hops -2 and kind -10. The botFree flag chosen by its target is raised, and
            // the character itself is not moved.
            targetX = world.bots[ownSlot].x; targetY = world.bots[ownSlot].y;
            targetKind = world.bots[ownSlot].kind;
            world.bots[ownSlot].x = -900; world.bots[ownSlot].y = -900;
            world.bots[ownSlot].lane = -2; world.bots[ownSlot].hops = -2; world.bots[ownSlot].kind = -10;
            world.bots[ownSlot].done = false;
            if      (world.bots[ownSlot].target == 0) world.botFree0 = 1;
            else if (world.bots[ownSlot].target == 1) world.botFree1 = 1;
            else if (world.bots[ownSlot].target == 2) world.botFree2 = 1;
            // state 2 holds the walk for frames 0 to 17, while overlayActive drives the drawing
            // until frame 22.
            overlayActive = 1; stateTimer = 0; state = 2; pendingFall = false;
            if (world.bots[ownSlot].riding) world.bots[ownSlot].riding = false;
            // A marked bot loses both its mark and its stop, and cursorTimer1 restarts.
            if (world.bots[ownSlot].marked) {
                world.bots[ownSlot].marked = false; world.bots[ownSlot].stopped = false;
                world.cursorTimer1 = 0;
            }

        /* ================================================================= */
        /* Retreat: save positions, remove this sprite and start the retreat */
        /* animation                                                         */
        /* ================================================================= */
        } else if (pendingRetreat) {
            // Retreat trigger: both copies are taken first, because the character is then parked
            // off the board at -600. The bot at retreatSlot is not moved; it is only drawn and
            // then released when the animation ends.
            savedX = x; savedY = y; savedKind = kind;
            targetX = world.bots[retreatSlot].x; targetY = world.bots[retreatSlot].y;
            targetKind = world.bots[retreatSlot].kind;
            x = -600; y = -600; lane = -9; row = -9; kind = -8;
            flagDone = false;
            // The spawn slot is reopened exactly as when an unarmed character is hit.
            if      (spawnSlot == 0) world.spawnSlot0 = 1;
            else if (spawnSlot == 1) world.spawnSlot1 = 1;
            else if (spawnSlot == 2) world.spawnSlot2 = 1;
            // The same handoff to aiming, guarded by the same five turn flags, as in the encounter
            // branch.
            if (!world.aiming && !world.dropRequested && !world.spawnPending
                    && world.inputEnabled && !world.dropReady) {
                world.launcherPlaced = false; world.aiming = true; world.moveBusy = false;
                world.inputEnabled = false;
                world.playerX = 116; world.playerY = 380;
                world.playerKind = 0; world.returnPhase = 0;
            }
            // Setting mode to 1 and state to 3 together enables the retreat branch, which requires
            // both. armed and riding are cleared because the character leaves the board.
            mode = 1; subTimer = 0; state = 3; pendingRetreat = false;
            if (riding) riding = false;
            if (armed) { armed = false; world.cursorTimer1 = 0; }
        }

        /* Destroyed: play the sound, remove this sprite and start the explosion */
        if (dead) {
            // The explosion sound starts in the call that finds dead set, before the first
            // explosion frame is drawn.
            if (world.soundOn) {
                try { world.midlet.expPlayer.start(); } catch (Exception ex) { System.out.println("exception caught"); }
            }
            // The same parking as in the retreat, at -600 with lane and row -9 and kind -8, after
            // the copy that the explosion draws from.
            savedX = x; savedY = y; savedKind = kind;
            x = -600; y = -600; lane = -9; row = -9; kind = -8;
            flagDone = false;
            // The spawn slot and the aiming handoff are handled exactly as in the retreat branch.
            if      (spawnSlot == 0) world.spawnSlot0 = 1;
            else if (spawnSlot == 1) world.spawnSlot1 = 1;
            else if (spawnSlot == 2) world.spawnSlot2 = 1;
            if (!world.aiming && !world.dropRequested && !world.spawnPending
                    && world.inputEnabled && !world.dropReady) {
                world.launcherPlaced = false; world.aiming = true; world.moveBusy = false;
                world.inputEnabled = false;
                world.playerX = 116; world.playerY = 380;
                world.playerKind = 0; world.returnPhase = 0;
            }
            // state 4 matches none of the walking, hit or retreat branches, so the explosion
            // branch drives the drawing until it sets state -1. This block is outside the trigger
            // chain, so it also runs in a call that handled entering, pendingFall or
            // pendingRetreat.
            effectMode = 1; effectTimer = 0; state = 4; dead = false;
            if (riding) riding = false;
            // Carrying a tool ends with the character, and cursorTimer1 restarts as on the other
            // paths that drop the tool.
            if (armed) { armed = false; world.cursorTimer1 = 0; }
        }
    }
}
