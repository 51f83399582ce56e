/*
 * Runs a wall-breaking game and its menu pages on one full-screen canvas, and each paint call
 * advances the whole simulation by one tick. In game mode a paint scrolls the enemy wall at the
 * top and the player's wall at the bottom, checks wall hits by exact x match, spawns, walks and
 * retreats up to three enemy bots and three player bots, runs three power-up cursors and a bomb
 * explosion, resolves player-versus-enemy contacts through hitTest, moves the launcher crane, and
 * then draws the HUD and the win or loss summary. Logic and drawing are interleaved, so the order
 * of the blocks in paint is also the order in which state changes within a tick. keyPressed only
 * sets flags and counters such as menuPage, leftHeld, rightHeld, dropRequested and paused, and the
 * next paint acts on them. Per-slot state lives in parallel fields ending in 0, 1 and 2.
 * resetLevel restores the walls, flags and placeholder sprites between levels, while totalScore
 * and levelIndex carry over.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds all game and menu state as fields shared by paint, keyPressed and resetLevel. Enemy slots
 * pair bots[i] with botFreeN and botActiveN, and player slots pair playerBots[i] with spawnSlotN
 * and playerBotActive[i]. A slot is refilled only after its retreat sets the free flag back to 1.
 */
public final class BotArmyCanvas extends FullCanvas
{
    /**
     * Picks one of three branches. An unpaused game frame (screenMode 1) simulates and draws one
     * tick, then returns. An unpaused menu frame (screenMode 0) draws the page chosen by menuPage.
     * In every other case the PAUSED overlay is drawn. Each game tick is one repaint, so every
     * counter below counts repaints, and animation timings and wall speeds follow how often the
     * canvas is repainted.
     */
    public final void paint(Graphics g) {
        DirectUtils.getDirectGraphics(g);
        // frameCounter advances on every repaint in any mode, paused or not. The menu arrows use
        // it to blink through frameCounter % 8.
        frameCounter++;
        if (!paused && screenMode == 1) {
            gameTick++;
            // This runs on the first game frame after resetLevel and after each hand-back from a
            // player bot, which clears launcherPlaced. It places the grid origin and puts the
            // launcher at lane 5, row index 11, which is the only row where the move and launch
            // code below responds.
            if (!launcherPlaced) {
                gridX = 0;
                gridY = 38;
                // 5 * 24 = 120 and 12 * 24 - 10 = 278 are the same values the constructor and
                // resetLevel store, so slideX and slideY always restart at lane 5's column on row
                // index 11.
                slideX = 5 * 24;
                slideY = 12 * 24 - 10;
                slideLane = 5;
                slideIndex = 11;
                launcherPlaced = true;
            }
            // The whole screen is cleared to black on every tick, so anything not redrawn below is
            // gone in this frame. The second fill covers the 240 x 50 strip that the HUD image is
            // later drawn over.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.fillRect(0, 0, 240, 50);
            // Draws 12 rows by 10 columns of 24-px tiles from (gridX, gridY) = (0, 38), which
            // covers x 0..239 and y 38..325. Anchor 20 is Graphics.TOP | Graphics.LEFT, and every
            // g.drawImage call in this class that passes 20 places the image's top-left corner at
            // the given point.
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 10; j++) {
                    g.drawImage(boardTile, j * 24 + gridX, i * 24 + gridY, 20);
                    g.setColor(0, 0, 0);
                }
            }
            // Cursor 0 rolls while it is unlocked. On each tick it picks a column with
            // Math.abs(nextInt() % 8), giving 0..7, and a row with Math.abs(nextInt() % 6) + 3,
            // giving 3..8, and draws a white square there. For column 3 and row 4 the square lands
            // at x 72, y 38 + 96 = 134. It rolls only while the crane is rising (aiming) and
            // before either wall falls.
            if (cursorState0 == 0 && aiming && !wallBroken && !gameOver) {
                cursorCol = Math.abs(rng.nextInt() % 8);
                cursorRow = Math.abs(rng.nextInt() % 6) + 3;
                g.setColor(255, 255, 255);
                g.fillRect(cursorCol * 24 + gridX, cursorRow * 24 + gridY, 24, 24);
                g.setColor(0, 0, 0);
            } else if (cursorState0 == 1) {
                // Once locked, the square is drawn at the pixel corner saved in targetX0 and
                // targetY0 when it locked. The bot test below still uses cursorCol and cursorRow,
                // which stop changing when rolling stops, so the two stay in agreement.
                g.setColor(255, 255, 255);
                g.fillRect(targetX0, targetY0, 24, 24);
                g.setColor(0, 0, 0);
                for (int botIdx = 0; botIdx < 3; botIdx++) {
                    // A locked cursor square shows its icon only while some enemy bot sits on lane
                    // == column with hops + 2 == row, or some player bot has lane == column with
                    // row - 2 == row. Otherwise just the white square is drawn.
                    if (bots[botIdx].lane == cursorCol && bots[botIdx].hops + 2 == cursorRow
                            || playerBots[botIdx].lane == cursorCol && playerBots[botIdx].row - 2 == cursorRow) {
                        // shieldFrameA is the same image that menu page 4 shows beside "Nitro for
                        // speed".
                        g.drawImage(shieldFrameA, targetX0 + 2, targetY0 + 2, 20);
                    }
                }
                cursorTimer0++;
            }
            // Cursor 1 takes its rolls, and toolKind, from rngB, a second Random instance, while
            // cursor 0 draws from rng. Locking follows the same rules as for cursor 0.
            if (cursorState1 == 0 && aiming && !wallBroken && !gameOver) {
                // toolKind is 0 or 1 and picks the icon shown on cursor 1 once it locks: 0 draws
                // the shield and 1 draws the hammer. It keeps rerolling until the lock.
                toolKind = Math.abs(rngB.nextInt() % 2);
                cursorCol1 = Math.abs(rngB.nextInt() % 8);
                cursorRow1 = Math.abs(rngB.nextInt() % 6) + 3;
                g.setColor(255, 255, 255);
                g.fillRect(cursorCol1 * 24 + gridX, cursorRow1 * 24 + gridY, 24, 24);
                g.setColor(0, 0, 0);
            } else if (cursorState1 == 1) {
                // The locked icon is chosen by the toolKind value left from the last rolling tick
                // before the lock.
                g.setColor(255, 255, 255);
                g.fillRect(targetX1, targetY1, 24, 24);
                g.setColor(0, 0, 0);
                for (int botIdx = 0; botIdx < 3; botIdx++) {
                    if (bots[botIdx].lane == cursorCol1 && bots[botIdx].hops + 2 == cursorRow1
                            || playerBots[botIdx].lane == cursorCol1 && playerBots[botIdx].row - 2 == cursorRow1) {
                        // toolKind 0 shows the icon that menu page 4 labels "Shield for
                        // protection", and 1 shows the one labelled "Hammer for double impact".
                        if (toolKind == 0) {
                            g.drawImage(shieldIcon, targetX1 + 2, targetY1 + 2, 20);
                        } else if (toolKind == 1) {
                            g.drawImage(hammerIcon, targetX1 + 2, targetY1 + 2, 20);
                        }
                    }
                }
                cursorTimer1++;
            }
            // Cursor 2 is the bomb cursor. It rolls from rngB like cursor 1, and the explosion
            // check after the enemy bots paint looks for this cursor's lock.
            if (cursorState2 == 0 && aiming && !wallBroken && !gameOver) {
                cursorCol2 = Math.abs(rngB.nextInt() % 8);
                cursorRow2 = Math.abs(rngB.nextInt() % 6) + 3;
                g.setColor(255, 255, 255);
                g.fillRect(cursorCol2 * 24 + gridX, cursorRow2 * 24 + gridY, 24, 24);
                g.setColor(0, 0, 0);
                hitFlash = 0;
            } else if (cursorState2 == 1) {
                // While locked, cursor 2 draws its bomb icon 2 px up and left of the square's
                // corner. The other two cursors draw theirs 2 px down and right.
                g.setColor(255, 255, 255);
                g.fillRect(targetX2, targetY2, 24, 24);
                g.setColor(0, 0, 0);
                for (int botIdx = 0; botIdx < 3; botIdx++) {
                    // If two slots match the locked square in the same tick, hitFlash steps twice
                    // in that tick, so the bomb flicker runs faster.
                    if (bots[botIdx].lane == cursorCol2 && bots[botIdx].hops + 2 == cursorRow2
                            || playerBots[botIdx].lane == cursorCol2 && playerBots[botIdx].row - 2 == cursorRow2) {
                        // hitFlash cycles through four frames: 1 shows bombIconA, 2 and 3 show
                        // bombIconB, and 4 resets to 0 while drawing bombIconA. The next increment
                        // then restarts at 1. Any frame where cursor 2 is unlocked and rolling
                        // also resets it.
                        hitFlash++;
                        if (hitFlash < 2) {
                            g.drawImage(bombIconA, targetX2 - 2, targetY2 - 2, 20);
                        } else if (hitFlash < 4) {
                            g.drawImage(bombIconB, targetX2 - 2, targetY2 - 2, 20);
                        } else if (hitFlash < 6) {
                            hitFlash = 0;
                            g.drawImage(bombIconA, targetX2 - 2, targetY2 - 2, 20);
                        }
                    }
                }
                cursorTimer2++;
            }
            // enemy wall at the top: draw, scroll and check hits from the player's bots
            for (int i = 0; i < 14; i++) {
                // Layers pair up as follows: topAlive with topRowX3 at topRowY, midAlive with
                // topRowX2 six px lower, and midAlive2 with topRowX1 twelve px lower, nearest the
                // board. topRowX4 with topFree forms a fourth slot that is never drawn and moves
                // only when the whole wall is reset.
                if (topAlive[i] == 1) g.drawImage(wallTile, topRowX3[i], topRowY, 20);
                if (midAlive[i] == 1) g.drawImage(wallTile, topRowX2[i], topRowY + 6, 20);
                if (midAlive2[i] == 1) g.drawImage(wallTile, topRowX1[i], topRowY + 12, 20);
                // Scroll speed depends on levelIndex. Below 6, X1 moves 6 px left, X2 6 px right
                // and X3 4 px left per tick. From 10 up they move 8, 8 and 6 px. For levelIndex 6
                // through 9 neither branch runs, so on those levels this wall neither scrolls nor
                // wraps. Movement also stops while roundEnd or levelEnd is set.
                if (wallBroken == false && levelIndex < 6) {
                    // A left-moving layer wraps from -48 or less back to the right edge. X1 starts
                    // on multiples of 6 and wraps to 258 = 6 * 43, so it stays on multiples of 6
                    // and can land exactly on multiples of 24, such as the launcher's slideX
                    // values, which the equality hit tests need. Example: from 258 it reaches 240
                    // after three ticks and 0 after 43.
                    if (topRowX1[i] <= -48) {
                        topRowX1[i] = 240 + 18;
                    } else {
                        if (roundEnd == 0 && levelEnd == 0) topRowX1[i] -= 6;
                    }
                    // The right-moving X2 layer checks its wrap on the mirrored index 13 - i while
                    // it moves index i, so one pass still checks and moves all 14 entries once.
                    // Example: at i = 0, entry 13 is tested for >= 288 and sent to -48 before it
                    // scrolls at i = 13. At i = 13, entry 0 is tested after it has already
                    // scrolled.
                    mirrorIndex = 13 - i;
                    if (topRowX2[mirrorIndex] >= 240 + 48) {
                        topRowX2[mirrorIndex] = -48;
                    }
                    if (roundEnd == 0 && levelEnd == 0) topRowX2[i] += 6;
                    if (topRowX3[i] <= -48) {
                        topRowX3[i] = 242 + 18;
                    } else {
                        if (roundEnd == 0 && levelEnd == 0) topRowX3[i] -= 4;
                    }
                } else if (wallBroken == false && levelIndex >= 10) {
                    // The fast scroll moves X1 8 px per tick with a wrap target of 256 = 8 * 32,
                    // and X3 6 px with a wrap target of 258, which keeps each layer on multiples
                    // of its own step.
                    if (topRowX1[i] <= -48) {
                        topRowX1[i] = 240 + 16;
                    } else {
                        if (roundEnd == 0 && levelEnd == 0) topRowX1[i] -= 8;
                    }
                    mirrorIndex = 13 - i;
                    if (topRowX2[mirrorIndex] >= 240 + 48) {
                        topRowX2[mirrorIndex] = -48;
                    }
                    if (roundEnd == 0 && levelEnd == 0) topRowX2[i] += 8;
                    if (topRowX3[i] <= -48) {
                        topRowX3[i] = 240 + 18;
                    } else {
                        if (roundEnd == 0 && levelEnd == 0) topRowX3[i] -= 6;
                    }
                }
                // Player slot 0 can hit this wall only while hold0 is 1 and its flagDone is true,
                // and only on a column whose layer x equals the bot's x exactly. Layers break from
                // the bottom up: X1 (midAlive2) for 5 points, X2 (midAlive) for 10, then X3
                // (topAlive) for 20, and each break raises wallDamage. hitType0 records the layer
                // for the retreat below. Clearing flagDone stops the same bot from breaking a
                // second layer.
                if (hold0 == 1 && wallBroken == false && gameOver == false && playerBots[0].flagDone) {
                    if (topRowX1[i] == playerBots[0].x && midAlive2[i] == 1) {
                        midAlive2[i] = 0;
                        hitType0 = 1;
                        playerBots[0].flagDone = false;
                        levelScore = levelScore + 5;
                        wallDamage++;
                    } else if (midAlive2[i] == 0 && midAlive[i] == 1 && topRowX2[i] == playerBots[0].x) {
                        midAlive[i] = 0;
                        hitType0 = 2;
                        playerBots[0].flagDone = false;
                        levelScore = levelScore + 10;
                        wallDamage++;
                    } else if (midAlive2[i] == 0 && midAlive[i] == 0 && topAlive[i] == 1 && topRowX3[i] == playerBots[0].x) {
                        topAlive[i] = 0;
                        hitType0 = 3;
                        playerBots[0].flagDone = false;
                        levelScore = levelScore + 20;
                        wallDamage++;
                    } else if (midAlive2[i] == 0 && midAlive[i] == 0 && topAlive[i] == 0 && topFree[i] == 1 && topRowX4[i] == playerBots[0].x) {
                        i = 0;
                        // The fourth slot can be hit only after the three layers above it are gone
                        // at that column. Hitting it breaks the whole wall: every column array is
                        // restored to -48 + 24 * tv, wallBroken and roundEnd are set, 30 points
                        // are added, and hitType0 becomes 4, the longest retreat.
                        for (int tv = 0; tv < 14; tv++) {
                            topRowX1[tv] = -48 + 24 * tv;
                            topRowX2[tv] = -48 + 24 * tv;
                            topRowX3[tv] = -48 + 24 * tv;
                            topRowX4[tv] = -48 + 24 * tv;
                        }
                        wallBroken = true;
                        wallDamage++;
                        levelScore = levelScore + 30;
                        topFree[i] = 0;
                        hitType0 = 4;
                        playerBots[0].flagDone = false;
                        roundEnd = 1;
                    }
                }
                // Slots 1 and 2 repeat slot 0's test using hold1/hitType1 and hold2/hitType2.
                // Within a column the slots are tested in the order 0, 1, 2, and a layer broken by
                // an earlier slot is already gone when a later slot is tested.
                if (hold1 == 1 && wallBroken == false && gameOver == false && playerBots[1].flagDone) {
                    if (topRowX1[i] == playerBots[1].x && midAlive2[i] == 1) {
                        midAlive2[i] = 0;
                        hitType1 = 1;
                        playerBots[1].flagDone = false;
                        levelScore = levelScore + 5;
                        wallDamage++;
                    } else if (midAlive2[i] == 0 && midAlive[i] == 1 && topRowX2[i] == playerBots[1].x) {
                        midAlive[i] = 0;
                        hitType1 = 2;
                        playerBots[1].flagDone = false;
                        levelScore = levelScore + 10;
                        wallDamage++;
                    } else if (midAlive2[i] == 0 && midAlive[i] == 0 && topAlive[i] == 1 && topRowX3[i] == playerBots[1].x) {
                        topAlive[i] = 0;
                        hitType1 = 3;
                        playerBots[1].flagDone = false;
                        levelScore = levelScore + 20;
                        wallDamage++;
                    } else if (midAlive2[i] == 0 && midAlive[i] == 0 && topAlive[i] == 0 && topFree[i] == 1 && topRowX4[i] == playerBots[1].x) {
                        i = 0;
                        for (int tv = 0; tv < 14; tv++) {
                            topRowX1[tv] = -48 + 24 * tv;
                            topRowX2[tv] = -48 + 24 * tv;
                            topRowX3[tv] = -48 + 24 * tv;
                            topRowX4[tv] = -48 + 24 * tv;
                        }
                        wallBroken = true;
                        wallDamage++;
                        levelScore = levelScore + 30;
                        topFree[i] = 0;
                        hitType1 = 4;
                        playerBots[1].flagDone = false;
                        roundEnd = 1;
                    }
                }
                if (hold2 == 1 && wallBroken == false && gameOver == false && playerBots[2].flagDone) {
                    if (topRowX1[i] == playerBots[2].x && midAlive2[i] == 1) {
                        midAlive2[i] = 0;
                        hitType2 = 1;
                        playerBots[2].flagDone = false;
                        levelScore = levelScore + 5;
                        wallDamage++;
                    } else if (midAlive2[i] == 0 && midAlive[i] == 1 && topRowX2[i] == playerBots[2].x) {
                        midAlive[i] = 0;
                        hitType2 = 2;
                        playerBots[2].flagDone = false;
                        levelScore = levelScore + 10;
                        wallDamage++;
                    } else if (midAlive2[i] == 0 && midAlive[i] == 0 && topAlive[i] == 1 && topRowX3[i] == playerBots[2].x) {
                        topAlive[i] = 0;
                        hitType2 = 3;
                        playerBots[2].flagDone = false;
                        levelScore = levelScore + 20;
                        wallDamage++;
                    } else if (midAlive2[i] == 0 && midAlive[i] == 0 && topAlive[i] == 0 && topFree[i] == 1 && topRowX4[i] == playerBots[2].x) {
                        i = 0;
                        for (int tv = 0; tv < 14; tv++) {
                            topRowX1[tv] = -48 + 24 * tv;
                            topRowX2[tv] = -48 + 24 * tv;
                            topRowX3[tv] = -48 + 24 * tv;
                            topRowX4[tv] = -48 + 24 * tv;
                        }
                        wallBroken = true;
                        wallDamage++;
                        levelScore = levelScore + 30;
                        topFree[i] = 0;
                        hitType2 = 4;
                        playerBots[2].flagDone = false;
                        roundEnd = 1;
                    }
                }
            }
            // Enemy slot 0 is drawn here only while fire0 is 1 and its done flag is still up,
            // which means before a wall hit clears done. The roundEnd/levelEnd test fails only
            // when both are 1.
            if (fire0 == 1 && (roundEnd == 0 || levelEnd == 0) && bots[0].done) {
                // Walk cycle for kinds 0 and 2: fireAnim0 is raised before it is tested, giving
                // images A, B, C, A, D, E for the values 1..6. At 7 it resets to 0 and draws A, so
                // A shows on two ticks in a row before B. Kind 1 has only two images: 1 draws A, 2
                // draws B, and 3 resets and draws A, giving A, B, A, A, B, A.
                if (bots[0].kind == 0) {
                    fireAnim0++;
                    if (fireAnim0 < 2) {
                        g.drawImage(enemy0WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 3) {
                        g.drawImage(enemy0WalkB, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 4) {
                        g.drawImage(enemy0WalkC, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 5) {
                        g.drawImage(enemy0WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 6) {
                        g.drawImage(enemy0WalkD, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 7) {
                        g.drawImage(enemy0WalkE, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 8) {
                        fireAnim0 = 0;
                        g.drawImage(enemy0WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    }
                } else if (bots[0].kind == 1) {
                    fireAnim0++;
                    if (fireAnim0 < 2) {
                        g.drawImage(enemy1WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 3) {
                        g.drawImage(enemy1WalkB, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 4) {
                        fireAnim0 = 0;
                        g.drawImage(enemy1WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    }
                } else if (bots[0].kind == 2) {
                    fireAnim0++;
                    if (fireAnim0 < 2) {
                        g.drawImage(enemy2WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 3) {
                        g.drawImage(enemy2WalkB, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 4) {
                        g.drawImage(enemy2WalkC, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 5) {
                        g.drawImage(enemy2WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 6) {
                        g.drawImage(enemy2WalkD, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 7) {
                        g.drawImage(enemy2WalkE, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 8) {
                        fireAnim0 = 0;
                        g.drawImage(enemy2WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    }
                }
            }
            // Enemy slot 1 uses the same walk cycle with its own counter, fireAnim1.
            if (fire1 == 1 && (roundEnd == 0 || levelEnd == 0) && bots[1].done) {
                if (bots[1].kind == 0) {
                    fireAnim1++;
                    if (fireAnim1 < 2) {
                        g.drawImage(enemy0WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 3) {
                        g.drawImage(enemy0WalkB, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 4) {
                        g.drawImage(enemy0WalkC, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 5) {
                        g.drawImage(enemy0WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 6) {
                        g.drawImage(enemy0WalkD, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 7) {
                        g.drawImage(enemy0WalkE, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 8) {
                        fireAnim1 = 0;
                        g.drawImage(enemy0WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    }
                } else if (bots[1].kind == 1) {
                    fireAnim1++;
                    if (fireAnim1 < 2) {
                        g.drawImage(enemy1WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 3) {
                        g.drawImage(enemy1WalkB, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 4) {
                        fireAnim1 = 0;
                        g.drawImage(enemy1WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    }
                } else if (bots[1].kind == 2) {
                    fireAnim1++;
                    if (fireAnim1 < 2) {
                        g.drawImage(enemy2WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 3) {
                        g.drawImage(enemy2WalkB, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 4) {
                        g.drawImage(enemy2WalkC, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 5) {
                        g.drawImage(enemy2WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 6) {
                        g.drawImage(enemy2WalkD, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 7) {
                        g.drawImage(enemy2WalkE, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 8) {
                        fireAnim1 = 0;
                        g.drawImage(enemy2WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    }
                }
            }
            if (fire2 == 1 && (roundEnd == 0 || levelEnd == 0) && bots[2].done) {
                if (bots[2].kind == 0) {
                    fireAnim2++;
                    if (fireAnim2 < 2) {
                        g.drawImage(enemy0WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 3) {
                        g.drawImage(enemy0WalkB, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 4) {
                        g.drawImage(enemy0WalkC, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 5) {
                        g.drawImage(enemy0WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 6) {
                        g.drawImage(enemy0WalkD, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 7) {
                        g.drawImage(enemy0WalkE, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 8) {
                        fireAnim2 = 0;
                        g.drawImage(enemy0WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    }
                } else if (bots[2].kind == 1) {
                    fireAnim2++;
                    if (fireAnim2 < 2) {
                        g.drawImage(enemy1WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 3) {
                        g.drawImage(enemy1WalkB, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 4) {
                        fireAnim2 = 0;
                        g.drawImage(enemy1WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    }
                } else if (bots[2].kind == 2) {
                    fireAnim2++;
                    if (fireAnim2 < 2) {
                        g.drawImage(enemy2WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 3) {
                        g.drawImage(enemy2WalkB, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 4) {
                        g.drawImage(enemy2WalkC, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 5) {
                        g.drawImage(enemy2WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 6) {
                        g.drawImage(enemy2WalkD, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 7) {
                        g.drawImage(enemy2WalkE, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 8) {
                        fireAnim2 = 0;
                        g.drawImage(enemy2WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    }
                }
            }
            // A wall hit leaves the broken layer number (1..4) in fireStage0. Here it moves into
            // fireShot0 and fireStage0 drops to 0, which switches slot 0 into its retreat on this
            // same tick.
            if (fire0 == 1 && (fireStage0 == 1 || fireStage0 == 2 || fireStage0 == 3 || fireStage0 == 4) && (roundEnd == 0 || levelEnd == 0)) {
                fireShot0 = fireStage0;
                fireStage0 = 0;
            }
            if (fire1 == 1 && (fireStage1 == 1 || fireStage1 == 2 || fireStage1 == 3 || fireStage1 == 4) && (roundEnd == 0 || levelEnd == 0)) {
                fireShot1 = fireStage1;
                fireStage1 = 0;
            }
            if (fire2 == 1 && (fireStage2 == 1 || fireStage2 == 2 || fireStage2 == 3 || fireStage2 == 4) && (roundEnd == 0 || levelEnd == 0)) {
                fireShot2 = fireStage2;
                fireStage2 = 0;
            }
            // Retreat for enemy slot 0: the bot moves 4 px down on every tick, and the stage only
            // sets how many ticks the retreat lasts. Example: fireShot0 3 runs for five ticks,
            // moves the bot 20 px, then frees the slot. This block heads an else-if chain with
            // slots 1 and 2, so at most one enemy slot retreats per tick, and slot 0 goes first.
            if (fireStage0 == 0 && fire0 == 1 && (roundEnd == 0 || levelEnd == 0)) {
                if (fireShot0 == 1) {
                    bots[0].y += 4;
                    fireCount0++;
                } else if (fireShot0 == 2) {
                    bots[0].y += 4;
                    fireCount0++;
                } else if (fireShot0 == 3) {
                    bots[0].y += 4;
                    fireCount0++;
                } else if (fireShot0 == 4) {
                    bots[0].y += 4;
                    fireCount0++;
                }
                // The stages last 2, 3, 5 and 6 ticks (8, 12, 20 and 24 px). When the count is
                // reached the slot is freed (botFree0 1, botActive0 0), fireStage0 becomes -1 so
                // this block does not run again, and fire0 drops to 0, which also stops the walk
                // drawing and wall tests.
                if ((fireShot0 == 1 && fireCount0 == 2) ||
                        (fireShot0 == 2 && fireCount0 == 3) ||
                        (fireShot0 == 3 && fireCount0 == 5) ||
                        (fireShot0 == 4 && fireCount0 == 6)) {
                    if (fireShot0 == 4 && fireCount0 == 6) levelEnd = 1;
                    botFree0 = 1;
                    botActive0 = 0;
                    fireCount0 = 0;
                    fireStage0 = -1;
                    fireShot0 = 0;
                    fire0 = 0;
                    bots[0].idleTicks = 0;
                    wallHold[0] = 0;
                }
                // The retreat reuses the walk cycle and its fireAnim0 counter, so the animation
                // carries on from where the advance left it.
                if (bots[0].kind == 0) {
                    fireAnim0++;
                    if (fireAnim0 < 2) {
                        g.drawImage(enemy0WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 3) {
                        g.drawImage(enemy0WalkB, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 4) {
                        g.drawImage(enemy0WalkC, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 5) {
                        g.drawImage(enemy0WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 6) {
                        g.drawImage(enemy0WalkD, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 7) {
                        g.drawImage(enemy0WalkE, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 8) {
                        fireAnim0 = 0;
                        g.drawImage(enemy0WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    }
                } else if (bots[0].kind == 1) {
                    fireAnim0++;
                    if (fireAnim0 < 2) {
                        g.drawImage(enemy1WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 3) {
                        g.drawImage(enemy1WalkB, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 4) {
                        fireAnim0 = 0;
                        g.drawImage(enemy1WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    }
                } else if (bots[0].kind == 2) {
                    fireAnim0++;
                    if (fireAnim0 < 2) {
                        g.drawImage(enemy2WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 3) {
                        g.drawImage(enemy2WalkB, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 4) {
                        g.drawImage(enemy2WalkC, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 5) {
                        g.drawImage(enemy2WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 6) {
                        g.drawImage(enemy2WalkD, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 7) {
                        g.drawImage(enemy2WalkE, bots[0].x + 2, bots[0].y + 2, 20);
                    } else if (fireAnim0 < 8) {
                        fireAnim0 = 0;
                        g.drawImage(enemy2WalkA, bots[0].x + 2, bots[0].y + 2, 20);
                    }
                }
                if (!gameOver) {
                    // The hit marker shows dustA, B and C for two frames each. Once idleTicks
                    // reaches 6, nothing is drawn even though the count keeps rising. The count
                    // goes back to 0 when the retreat ends.
                    if (bots[0].idleTicks < 2) {
                        g.drawImage(dustA, bots[0].x - 5, bots[0].y - 3, 20);
                    } else if (bots[0].idleTicks < 4) {
                        g.drawImage(dustB, bots[0].x - 5, bots[0].y - 3, 20);
                    } else if (bots[0].idleTicks < 6) {
                        g.drawImage(dustC, bots[0].x - 5, bots[0].y - 3, 20);
                    }
                    bots[0].idleTicks++;
                }
            } else if (fireStage1 == 0 && fire1 == 1 && (roundEnd == 0 || levelEnd == 0)) {
                // Enemy slot 1 retreats only on ticks when slot 0 is not retreating. If both hit
                // the wall close together, slot 1 waits with fireStage1 at 0 until slot 0's
                // retreat ends.
                if (fireShot1 == 1) {
                    bots[1].y += 4;
                    fireCount1++;
                } else if (fireShot1 == 2) {
                    bots[1].y += 4;
                    fireCount1++;
                } else if (fireShot1 == 3) {
                    bots[1].y += 4;
                    fireCount1++;
                } else if (fireShot1 == 4) {
                    bots[1].y += 4;
                    fireCount1++;
                }
                if ((fireShot1 == 1 && fireCount1 == 2) ||
                        (fireShot1 == 2 && fireCount1 == 3) ||
                        (fireShot1 == 3 && fireCount1 == 5) ||
                        (fireShot1 == 4 && fireCount1 == 6)) {
                    if (fireShot1 == 4 && fireCount1 == 6) levelEnd = 1;
                    botFree1 = 1;
                    botActive1 = 0;
                    fireCount1 = 0;
                    fireStage1 = -1;
                    fireShot1 = 0;
                    fire1 = 0;
                    bots[1].idleTicks = 0;
                    wallHold[1] = 0;
                }
                if (bots[1].kind == 0) {
                    fireAnim1++;
                    if (fireAnim1 < 2) {
                        g.drawImage(enemy0WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 3) {
                        g.drawImage(enemy0WalkB, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 4) {
                        g.drawImage(enemy0WalkC, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 5) {
                        g.drawImage(enemy0WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 6) {
                        g.drawImage(enemy0WalkD, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 7) {
                        g.drawImage(enemy0WalkE, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 8) {
                        fireAnim1 = 0;
                        g.drawImage(enemy0WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    }
                } else if (bots[1].kind == 1) {
                    fireAnim1++;
                    if (fireAnim1 < 2) {
                        g.drawImage(enemy1WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 3) {
                        g.drawImage(enemy1WalkB, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 4) {
                        fireAnim1 = 0;
                        g.drawImage(enemy1WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    }
                } else if (bots[1].kind == 2) {
                    fireAnim1++;
                    if (fireAnim1 < 2) {
                        g.drawImage(enemy2WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 3) {
                        g.drawImage(enemy2WalkB, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 4) {
                        g.drawImage(enemy2WalkC, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 5) {
                        g.drawImage(enemy2WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 6) {
                        g.drawImage(enemy2WalkD, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 7) {
                        g.drawImage(enemy2WalkE, bots[1].x + 2, bots[1].y + 2, 20);
                    } else if (fireAnim1 < 8) {
                        fireAnim1 = 0;
                        g.drawImage(enemy2WalkA, bots[1].x + 2, bots[1].y + 2, 20);
                    }
                }
                if (!gameOver) {
                    if (bots[1].idleTicks < 2) {
                        g.drawImage(dustA, bots[1].x - 5, bots[1].y - 3, 20);
                    } else if (bots[1].idleTicks < 4) {
                        g.drawImage(dustB, bots[1].x - 5, bots[1].y - 3, 20);
                    } else if (bots[1].idleTicks < 6) {
                        g.drawImage(dustC, bots[1].x - 5, bots[1].y - 3, 20);
                    }
                    bots[1].idleTicks++;
                }
            } else if (fireStage2 == 0 && fire2 == 1 && (roundEnd == 0 || levelEnd == 0)) {
                // Enemy slot 2 retreats only on ticks when neither slot 0 nor slot 1 is
                // retreating.
                if (fireShot2 == 1) {
                    bots[2].y += 4;
                    fireCount2++;
                } else if (fireShot2 == 2) {
                    bots[2].y += 4;
                    fireCount2++;
                } else if (fireShot2 == 3) {
                    bots[2].y += 4;
                    fireCount2++;
                } else if (fireShot2 == 4) {
                    bots[2].y += 4;
                    fireCount2++;
                }
                if ((fireShot2 == 1 && fireCount2 == 2) ||
                        (fireShot2 == 2 && fireCount2 == 3) ||
                        (fireShot2 == 3 && fireCount2 == 5) ||
                        (fireShot2 == 4 && fireCount2 == 6)) {
                    if (fireShot2 == 4 && fireCount2 == 6) levelEnd = 1;
                    botFree2 = 1;
                    botActive2 = 0;
                    fireCount2 = 0;
                    fireStage2 = -1;
                    fireShot2 = 0;
                    fire2 = 0;
                    bots[2].idleTicks = 0;
                    wallHold[2] = 0;
                }
                if (bots[2].kind == 0) {
                    fireAnim2++;
                    if (fireAnim2 < 2) {
                        g.drawImage(enemy0WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 3) {
                        g.drawImage(enemy0WalkB, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 4) {
                        g.drawImage(enemy0WalkC, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 5) {
                        g.drawImage(enemy0WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 6) {
                        g.drawImage(enemy0WalkD, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 7) {
                        g.drawImage(enemy0WalkE, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 8) {
                        fireAnim2 = 0;
                        g.drawImage(enemy0WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    }
                } else if (bots[2].kind == 1) {
                    fireAnim2++;
                    if (fireAnim2 < 2) {
                        g.drawImage(enemy1WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 3) {
                        g.drawImage(enemy1WalkB, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 4) {
                        fireAnim2 = 0;
                        g.drawImage(enemy1WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    }
                } else if (bots[2].kind == 2) {
                    fireAnim2++;
                    if (fireAnim2 < 2) {
                        g.drawImage(enemy2WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 3) {
                        g.drawImage(enemy2WalkB, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 4) {
                        g.drawImage(enemy2WalkC, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 5) {
                        g.drawImage(enemy2WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 6) {
                        g.drawImage(enemy2WalkD, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 7) {
                        g.drawImage(enemy2WalkE, bots[2].x + 2, bots[2].y + 2, 20);
                    } else if (fireAnim2 < 8) {
                        fireAnim2 = 0;
                        g.drawImage(enemy2WalkA, bots[2].x + 2, bots[2].y + 2, 20);
                    }
                }
                if (!gameOver) {
                    if (bots[2].idleTicks < 2) {
                        g.drawImage(dustA, bots[2].x - 5, bots[2].y - 3, 20);
                    } else if (bots[2].idleTicks < 4) {
                        g.drawImage(dustB, bots[2].x - 5, bots[2].y - 3, 20);
                    } else if (bots[2].idleTicks < 6) {
                        g.drawImage(dustC, bots[2].x - 5, bots[2].y - 3, 20);
                    }
                    bots[2].idleTicks++;
                }
            }
            // player's wall at the bottom: draw, scroll and check hits from the enemy bots
            for (int i = 0; i < 14; i++) {
                // Bottom wall pairing: bottomAlive with bottomRowX1 at bottomRowY (302),
                // bottomAlive2 with X2 six px lower, and bottomAlive3 with X3 twelve px lower.
                // Enemy hits break X1 first. bottomAlive4 with bottomRowX4 forms a fourth slot
                // that is never drawn.
                if (bottomAlive[i] == 1) g.drawImage(wallTile, bottomRowX1[i], bottomRowY, 20);
                if (bottomAlive2[i] == 1) g.drawImage(wallTile, bottomRowX2[i], bottomRowY + 6, 20);
                if (bottomAlive3[i] == 1) g.drawImage(wallTile, bottomRowX3[i], bottomRowY + 12, 20);
                // This wall uses the top wall's speeds: below levelIndex 6 it moves 6, 6 and 4 px
                // per tick, from 10 up it moves 8, 8 and 6 px, and for 6 through 9 it stands
                // still. It stops when gameOver is set rather than wallBroken. Its X1 layer also
                // moves and wraps only while wallMoveMode is 0, the value the constructor and
                // resetLevel set, and it wraps at -24 rather than -48.
                if (gameOver == false && levelIndex < 6) {
                    if (wallMoveMode == 0 && bottomRowX1[i] <= -24) {
                        bottomRowX1[i] = 240 + 18;
                    } else {
                        if (wallMoveMode == 0 && levelEnd == 0 && roundEnd == 0)
                            bottomRowX1[i] -= 6;
                    }
                    mirrorIndex2 = 13 - i;
                    if (bottomRowX2[mirrorIndex2] >= 240 + 48) {
                        bottomRowX2[mirrorIndex2] = -48;
                    }
                    if (roundEnd == 0 && levelEnd == 0) bottomRowX2[i] += 6;
                    if (bottomRowX3[i] <= -48) {
                        bottomRowX3[i] = 242 + 18;
                    } else {
                        if (roundEnd == 0 && levelEnd == 0) bottomRowX3[i] -= 4;
                    }
                } else if (gameOver == false && levelIndex >= 10) {
                    if (wallMoveMode == 0 && bottomRowX1[i] <= -24) {
                        bottomRowX1[i] = 240 + 16;
                    } else {
                        if (wallMoveMode == 0 && levelEnd == 0 && roundEnd == 0)
                            bottomRowX1[i] -= 8;
                    }
                    mirrorIndex2 = 13 - i;
                    if (bottomRowX2[mirrorIndex2] >= 240 + 48) {
                        bottomRowX2[mirrorIndex2] = -48;
                    }
                    if (roundEnd == 0 && levelEnd == 0) bottomRowX2[i] += 8;
                    if (bottomRowX3[i] <= -48) {
                        bottomRowX3[i] = 240 + 18;
                    } else {
                        if (roundEnd == 0 && levelEnd == 0) bottomRowX3[i] -= 6;
                    }
                }
                // An enemy bot can hit the player's wall only while it is still advancing (done is
                // true) and the column x matches exactly. Clearing done on a hit keeps one bot
                // from breaking two layers in the same frame. The layers fall in order 1, 2, 3,
                // then the fixed row-4 slot, scoring 5, 10, 20 and 30 points to enemyScore.
                if (fire0 == 1 && gameOver == false && bots[0].done) {
                    if (bottomRowX1[i] == bots[0].x && bottomAlive[i] == 1) {
                        bottomAlive[i] = 0;
                        fireStage0 = 1;
                        enemyScore = enemyScore + 5;
                        enemyHits++;
                        bots[0].done = false;
                    } else if (bottomAlive[i] == 0 && bottomAlive2[i] == 1 && bottomRowX2[i] == bots[0].x) {
                        bottomAlive2[i] = 0;
                        fireStage0 = 2;
                        enemyScore = enemyScore + 10;
                        enemyHits++;
                        bots[0].done = false;
                    } else if (bottomAlive[i] == 0 && bottomAlive2[i] == 0 && bottomAlive3[i] == 1 && bottomRowX3[i] == bots[0].x) {
                        bottomAlive3[i] = 0;
                        fireStage0 = 3;
                        enemyScore = enemyScore + 20;
                        enemyHits++;
                        bots[0].done = false;
                    } else if (bottomAlive[i] == 0 && bottomAlive2[i] == 0 && bottomAlive3[i] == 0 && bottomAlive4[i] == 1 && bottomRowX4[i] == bots[0].x) {
                        i = 0;
                        // Losing the fourth slot ends the player's game. All bottom column arrays
                        // are restored, gameOver and levelEnd are raised, and since each enemy hit
                        // test starts by checking gameOver, no further enemy hits land for the
                        // rest of this pass or afterwards.
                        for (int sr = 0; sr < 14; sr++) {
                            bottomRowX1[sr] = -48 + 24 * sr;
                            bottomRowX2[sr] = -48 + 24 * sr;
                            bottomRowX3[sr] = -48 + 24 * sr;
                            bottomRowX4[sr] = -48 + 24 * sr;
                        }
                        gameOver = true;
                        enemyHits++;
                        enemyScore = enemyScore + 30;
                        bottomAlive4[i] = 0;
                        fireStage0 = 4;
                        bots[0].done = false;
                        levelEnd = 1;
                    }
                }
                // Slots 1 and 2 repeat the test and record their layer in fireStage1 and
                // fireStage2. A layer broken by an earlier slot in the same column is already gone
                // when a later slot is tested.
                if (fire1 == 1 && gameOver == false && bots[1].done) {
                    if (bottomRowX1[i] == bots[1].x && bottomAlive[i] == 1) {
                        bottomAlive[i] = 0;
                        fireStage1 = 1;
                        enemyScore = enemyScore + 5;
                        enemyHits++;
                        bots[1].done = false;
                    } else if (bottomAlive[i] == 0 && bottomAlive2[i] == 1 && bottomRowX2[i] == bots[1].x) {
                        bottomAlive2[i] = 0;
                        fireStage1 = 2;
                        enemyScore = enemyScore + 10;
                        enemyHits++;
                        bots[1].done = false;
                    } else if (bottomAlive[i] == 0 && bottomAlive2[i] == 0 && bottomAlive3[i] == 1 && bottomRowX3[i] == bots[1].x) {
                        bottomAlive3[i] = 0;
                        fireStage1 = 3;
                        enemyScore = enemyScore + 20;
                        enemyHits++;
                        bots[1].done = false;
                    } else if (bottomAlive[i] == 0 && bottomAlive2[i] == 0 && bottomAlive3[i] == 0 && bottomAlive4[i] == 1 && bottomRowX4[i] == bots[1].x) {
                        i = 0;
                        for (int sr = 0; sr < 14; sr++) {
                            bottomRowX1[sr] = -48 + 24 * sr;
                            bottomRowX2[sr] = -48 + 24 * sr;
                            bottomRowX3[sr] = -48 + 24 * sr;
                            bottomRowX4[sr] = -48 + 24 * sr;
                        }
                        enemyScore = enemyScore + 30;
                        gameOver = true;
                        enemyHits++;
                        bottomAlive4[i] = 0;
                        fireStage1 = 4;
                        bots[1].done = false;
                        levelEnd = 1;
                    }
                }
                if (fire2 == 1 && gameOver == false && bots[2].done) {
                    if (bottomRowX1[i] == bots[2].x && bottomAlive[i] == 1) {
                        bottomAlive[i] = 0;
                        fireStage2 = 1;
                        enemyScore = enemyScore + 5;
                        enemyHits++;
                        bots[2].done = false;
                    } else if (bottomAlive[i] == 0 && bottomAlive2[i] == 1 && bottomRowX2[i] == bots[2].x) {
                        bottomAlive2[i] = 0;
                        fireStage2 = 2;
                        enemyScore = enemyScore + 10;
                        enemyHits++;
                        bots[2].done = false;
                    } else if (bottomAlive[i] == 0 && bottomAlive2[i] == 0 && bottomAlive3[i] == 1 && bottomRowX3[i] == bots[2].x) {
                        bottomAlive3[i] = 0;
                        fireStage2 = 3;
                        enemyScore = enemyScore + 20;
                        enemyHits++;
                        bots[2].done = false;
                    } else if (bottomAlive[i] == 0 && bottomAlive2[i] == 0 && bottomAlive3[i] == 0 && bottomAlive4[i] == 1 && bottomRowX4[i] == bots[2].x) {
                        i = 0;
                        for (int sr = 0; sr < 14; sr++) {
                            bottomRowX1[sr] = -48 + 24 * sr;
                            bottomRowX2[sr] = -48 + 24 * sr;
                            bottomRowX3[sr] = -48 + 24 * sr;
                            bottomRowX4[sr] = -48 + 24 * sr;
                        }
                        gameOver = true;
                        enemyHits++;
                        enemyScore = enemyScore + 30;
                        bottomAlive4[i] = 0;
                        fireStage2 = 4;
                        bots[2].done = false;
                        levelEnd = 1;
                    }
                }
            }
            // spawnReady is raised only when all three enemy slots are free, and it is cleared
            // after a single spawn. Each raise therefore fills just the first free slot, which
            // from an all-free state is slot 0.
            if (botFree0 == 1 && botFree1 == 1 && botFree2 == 1 && !spawnReady)
                spawnReady = true;
            // spawn a new enemy bot into the first free slot
            if (spawnReady && (!wallBroken || !gameOver)) {
                // botLane is 0..2 and spawnCol 0..8. spawnX = 24 * spawnCol, so column 4 gives x
                // 96, and every new enemy bot starts at y 58 (72 - 14) with the current enemy
                // speed and hop settings.
                botLane = Math.abs(rng.nextInt() % 3);
                spawnCol = Math.abs(rng.nextInt() % 9);
                spawnX = 24 * spawnCol;
                spawnY = 72 - 14;
                spawnRow = 0;
                // The first free slot, in the order 0, 1, 2, gets a fresh sprite that replaces
                // whatever object was there, such as a placeholder from resetLevel. botActiveN
                // then makes paint call that sprite's own paint below.
                if (botFree0 == 1) {
                    bots[0] = new BotSprite(spawnX, spawnY, spawnCol, spawnRow, 0, 0, botLane, 0, enemyBotSpeed, enemyBotHopFrames, false, false, false, this);
                    botActive0 = 1;
                    botFree0 = 0;
                } else if (botFree1 == 1) {
                    bots[1] = new BotSprite(spawnX, spawnY, spawnCol, spawnRow, 0, 0, botLane, 0, enemyBotSpeed, enemyBotHopFrames, false, false, false, this);
                    botActive1 = 1;
                    botFree1 = 0;
                } else if (botFree2 == 1) {
                    bots[2] = new BotSprite(spawnX, spawnY, spawnCol, spawnRow, 0, 0, botLane, 0, enemyBotSpeed, enemyBotHopFrames, false, false, false, this);
                    botActive2 = 1;
                    botFree2 = 0;
                }
                spawnReady = false;
            }
            // Enemy bots paint themselves only while the enemy wall stands. After it breaks they
            // are neither drawn here nor checked against the bomb.
            if (wallBroken == false) {
                if (botActive0 == 1) {
                    bots[0].paint(g, 0);
                }
                if (botActive1 == 1) {
                    bots[1].paint(g, 1);
                }
                if (botActive2 == 1) {
                    bots[2].paint(g, 2);
                }
                for (int b = 0; b < 3; b++) {
                    // The bomb fires when an enemy bot that is not yet reset has a lane equal to
                    // cursorCol2 and hops equal to cursorRow2 while cursor 2 is locked. It plays
                    // the explosion sound when soundOn is set, printing and ignoring any exception
                    // from the player, and marks the bot reset and frozen, which starts the
                    // explosion timeline below.
                    if (bots[b].lane == cursorCol2 && bots[b].hops == cursorRow2 && bots[b].reset == false && cursorState2 == 1) {
                        if (soundOn) {
                            try {
                                midlet.expPlayer.start();
                            } catch (Exception e) {
                                System.out.println("exception caught");
                            }
                        }
                        bots[b].reset = true;
                        bots[b].frozen = 1;
                        // The explosion is drawn at cursor 2's saved corner. Moving the cursor's
                        // column and row to -30 and its corner to -480 puts it off the board, and
                        // cursorState2 -1 keeps it from rolling or drawing until a later fifth
                        // launch sets it back to 0.
                        deathX = targetX2;
                        deathY = targetY2;
                        cursorCol2 = -30;
                        cursorRow2 = -30;
                        targetX2 = -480;
                        targetY2 = -480;
                        bots[b].delay = 0;
                        cursorState2 = -1;
                    }
                }
            }
            // The explosion timeline runs on delay, which is incremented before it is tested, so
            // it starts at 1. At 1 it shows bombBlast2. At 2-3 it shows bombBlast3, at 4-5
            // bombBlast4, and at 6-7 bombBlast1, all drawn at the death point. At 8-9 and 10-13 it
            // shows the kind-specific frames at the bot's own draw position. At 14 the bot is
            // unfrozen and delay goes back to 0.
            for (int b = 0; b < 3; b++) {
                if (bots[b].frozen == 1) {
                    bots[b].delay++;
                    if (bots[b].delay < 8) {
                        if (bots[b].delay < 2) {
                            g.drawImage(bombBlast2, deathX - 15, deathY - 30, 20);
                        } else if (bots[b].delay < 4) {
                            g.drawImage(bombBlast3, deathX - 15, deathY - 30, 20);
                        } else if (bots[b].delay < 6) {
                            g.drawImage(bombBlast4, deathX - 15, deathY - 30, 20);
                        } else if (bots[b].delay < 8) {
                            g.drawImage(bombBlast1, deathX - 15, deathY - 30, 20);
                        }
                    } else if (bots[b].delay >= 8 && bots[b].delay < 10) {
                        // From delay 8 on, the frames move to the bot's own drawX and drawY, and
                        // savedKind picks the enemy0, enemy1 or enemy2 blast images. A savedKind
                        // outside 0..2 draws nothing on those ticks.
                        if (bots[b].savedKind == 0) {
                            g.drawImage(enemy0BlastA, bots[b].drawX - 6,
                                    bots[b].drawY - 10, 20);
                        } else if (bots[b].savedKind == 1) {
                            g.drawImage(enemy1BlastA, bots[b].drawX - 6,
                                    bots[b].drawY - 10, 20);
                        } else if (bots[b].savedKind == 2) {
                            g.drawImage(enemy2BlastA, bots[b].drawX - 6,
                                    bots[b].drawY - 10, 20);
                        }
                    } else if (bots[b].delay >= 10 && bots[b].delay < 12) {
                        if (bots[b].savedKind == 0) {
                            g.drawImage(enemy0BlastB, bots[b].drawX - 6,
                                    bots[b].drawY - 10, 20);
                        } else if (bots[b].savedKind == 1) {
                            g.drawImage(enemy1BlastB, bots[b].drawX - 6,
                                    bots[b].drawY - 10, 20);
                        } else if (bots[b].savedKind == 2) {
                            g.drawImage(enemy2BlastB, bots[b].drawX - 6,
                                    bots[b].drawY - 10, 20);
                        }
                    } else if (bots[b].delay < 14) {
                        if (bots[b].savedKind == 0) {
                            g.drawImage(enemy0BlastB, bots[b].drawX - 6,
                                    bots[b].drawY - 10, 20);
                        } else if (bots[b].savedKind == 1) {
                            g.drawImage(enemy1BlastB, bots[b].drawX - 6,
                                    bots[b].drawY - 10, 20);
                        } else if (bots[b].savedKind == 2) {
                            g.drawImage(enemy2BlastB, bots[b].drawX - 6,
                                    bots[b].drawY - 10, 20);
                        }
                    } else if (bots[b].delay >= 14) {
                        // Unfreezing leaves the bot's reset flag set, so the same bot cannot set
                        // off the bomb test a second time.
                        bots[b].delay = 0;
                        bots[b].frozen = 0;
                    }
                }
            }
            // player bots against enemy bots
            for (int w = 0; w < 3; w++) {
                // Player bots are drawn here, before the contact tests, and only while their slot
                // is active. The tests below still run for inactive slots, whose objects are
                // placeholders or the last bot that used the slot.
                if (playerBotActive[w] == 1) playerBots[w].draw(g, w);
                for (int b = 0; b < 3; b++) {
                    // Contacts are checked for every pair of player slot w and enemy slot b, but
                    // only when their x values are exactly equal. hitTest then compares a 10 x 10
                    // box at the player bot's (x + 8, y) with an 8 x 8 box at the enemy bot's (x +
                    // 8, y + 15). Each outcome flag is recomputed only while it is still false,
                    // and the slot index is stored even when hitTest returns false.
                    if (playerBots[w].x == bots[b].x && (roundEnd == 0 || levelEnd == 0)) {
                        // The outcome depends on the enemy kind relative to the player bot's kind.
                        // When they are equal, the player bot sets entering. When the enemy kind is
                        // kind+1 mod 3, it sets pendingFall, or pendingRetreat if the enemy bot is
                        // marked. When it is kind+2 mod 3, it sets pendingRetreat, or pendingFall if
                        // this bot is armed. The three kind branches below spell out that cycle for
                        // kinds 0, 1 and 2.
                        if (playerBots[w].kind == 0) {
                            // Example: with both x at 96, player y 100 and enemy y 80, the enemy
                            // box spans x 104..112 and y 95..103 against 104..114 and 100..110.
                            // Its bottom-right corner (112, 103) is strictly inside, so entering
                            // becomes true.
                            if (bots[b].kind == 0 && playerBots[w].entering == false) {
                                playerBots[w].entering = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                playerBots[w].targetSlot = b;
                            } else if (bots[b].kind == 1 && playerBots[w].pendingFall == false) {
                                if (bots[b].marked == false) {
                                    playerBots[w].pendingFall = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].ownSlot = b;
                                } else if (bots[b].marked == true && playerBots[w].pendingRetreat == false) {
                                    playerBots[w].pendingRetreat = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].retreatSlot = b;
                                }
                            } else if (bots[b].kind == 2 && playerBots[w].pendingRetreat == false) {
                                if (playerBots[w].armed == false) {
                                    playerBots[w].pendingRetreat = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].retreatSlot = b;
                                } else if (playerBots[w].armed == true && playerBots[w].pendingFall == false) {
                                    playerBots[w].pendingFall = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].ownSlot = b;
                                }
                            }
                        } else if (playerBots[w].kind == 1) {
                            if (bots[b].kind == 1 && playerBots[w].entering == false) {
                                playerBots[w].entering = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                playerBots[w].targetSlot = b;
                            } else if (bots[b].kind == 2 && playerBots[w].pendingFall == false) {
                                if (bots[b].marked == false) {
                                    playerBots[w].pendingFall = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].ownSlot = b;
                                } else if (bots[b].marked == true && playerBots[w].pendingRetreat == false) {
                                    playerBots[w].pendingRetreat = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].retreatSlot = b;
                                }
                            } else if (bots[b].kind == 0 && playerBots[w].pendingRetreat == false) {
                                if (playerBots[w].armed == false) {
                                    playerBots[w].pendingRetreat = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].retreatSlot = b;
                                } else if (playerBots[w].armed && playerBots[w].pendingFall == false) {
                                    playerBots[w].pendingFall = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].ownSlot = b;
                                }
                            }
                        } else if (playerBots[w].kind == 2) {
                            if (bots[b].kind == 2 && playerBots[w].entering == false) {
                                playerBots[w].entering = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                playerBots[w].targetSlot = b;
                            } else if (bots[b].kind == 0 && playerBots[w].pendingFall == false) {
                                if (bots[b].marked == false) {
                                    playerBots[w].pendingFall = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].ownSlot = b;
                                } else if (bots[b].marked == true && playerBots[w].pendingRetreat == false) {
                                    playerBots[w].pendingRetreat = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].retreatSlot = b;
                                }
                            } else if (bots[b].kind == 1 && playerBots[w].pendingRetreat == false) {
                                if (playerBots[w].armed == false) {
                                    playerBots[w].pendingRetreat = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].retreatSlot = b;
                                } else if (playerBots[w].armed && playerBots[w].pendingFall == false) {
                                    playerBots[w].pendingFall = hitTest(g, playerBots[w].x + 8, playerBots[w].y, bots[b].x + 8, bots[b].y + 15, 10, 10, 8, 8);
                                    playerBots[w].ownSlot = b;
                                }
                            }
                        }
                    }
                }
            }
            // The roll draws from rng, the same stream that cursor 0 and enemy spawns use, and
            // gives 0, 1 or 2. Every player bot spawned in the level takes this value as its kind.
            if (!lanePicked) {
                playerKind = Math.abs(rng.nextInt() % 3);
                lanePicked = true;
            }
            // the player's next bot rises into place
            if (aiming) {
                // playerKind (0..2) is picked once per level and selects which of three bot
                // images rides on the launcher crane. Values 0 and 2 shift the shadow 1 px left of
                // value 1.
                if (playerKind == 0 || playerKind == 2) {
                    g.drawImage(shadow, playerX + 4, playerY + 35, 20);
                } else {
                    g.drawImage(shadow, playerX + 5, playerY + 35, 20);
                }
                if (playerKind == 0) {
                    g.drawImage(player0WalkA, playerX + 5, playerY - 8, 20);
                } else if (playerKind == 1) {
                    g.drawImage(player1WalkA, playerX + 3, playerY - 8, 20);
                } else if (playerKind == 2) {
                    g.drawImage(player2WalkA, playerX + 3, playerY - 8, 20);
                }
                g.drawImage(launcherCrane, playerX, playerY, 20);
                // The crane rises 6 px per tick for 20 ticks, from playerY 380 to 260. On the 20th
                // tick launchCount goes up, aiming ends so the cursors stop rolling, and dropReady
                // lets the select key launch.
                playerY -= 6;
                dropCount++;
                if (dropCount == 20) {
                    launchCount++;
                    aiming = false;
                    dropReady = true;
                    dropCount = 0;
                    g.drawImage(launcherCrane, playerX, playerY, 20);
                }
                // every fifth launch places the power-up cursors
                if (launchCount % 5 == 0) {
                    // dropCount is 1 on the first tick of a rise, so all three cursors go back to
                    // rolling then. The first rise after resetLevel runs with launchCount 0, and 0
                    // % 5 == 0, so it places cursors. After that, only rises that run with
                    // launchCount 5, 10 and so on place them: the 6th, 11th and later rises.
                    if (dropCount == 1) {
                        cursorState0 = 0;
                        cursorState1 = 0;
                        cursorState2 = 0;
                    }
                    // A cursor can lock only on dropCount 15 through 19, the last ticks before the
                    // rise ends at 20 and resets dropCount. A cursor that has not locked by then
                    // stays in state 0, and since aiming is now false it is neither rolled nor
                    // drawn.
                    if (dropCount < 15 && cursorState0 == 0 && (cursorCol2 == cursorCol && cursorRow2 == cursorRow | cursorCol2 == cursorCol1 && cursorRow2 == cursorRow1)) {
                        cursorState0 = 0;
                    } else if (dropCount >= 15 && cursorState0 == 0
                            && (cursorCol2 != cursorCol && cursorRow2 != cursorRow | cursorCol2 != cursorCol1 && cursorRow2 != cursorRow1)) {
                        // The lock turns the rolled cell into a pixel corner: column 5, row 7
                        // gives (0 + 120, 38 + 168) = (120, 206).
                        targetX0 = gridX + cursorCol * 24;
                        targetY0 = gridY + cursorRow * 24;
                        cursorState0 = 1;
                    }
                    if (dropCount < 15 && cursorState1 == 0 && (cursorCol2 == cursorCol && cursorRow2 == cursorRow | cursorCol2 == cursorCol1 && cursorRow2 == cursorRow1)) {
                        cursorState1 = 0;
                    } else if (dropCount >= 15 && cursorState1 == 0
                            && (cursorCol2 != cursorCol && cursorRow2 != cursorRow | cursorCol2 != cursorCol1 && cursorRow2 != cursorRow1)) {
                        targetX1 = gridX + cursorCol1 * 24;
                        targetY1 = gridY + cursorRow1 * 24;
                        cursorState1 = 1;
                    }
                    if (dropCount < 15 && cursorState2 == 0 && (cursorCol2 == cursorCol && cursorRow2 == cursorRow | cursorCol2 == cursorCol1 && cursorRow2 == cursorRow1)) {
                        cursorState2 = 0;
                    } else if (dropCount >= 15 && cursorState2 == 0
                            && (cursorCol2 != cursorCol && cursorRow2 != cursorRow | cursorCol2 != cursorCol1 && cursorRow2 != cursorRow1)) {
                        targetX2 = gridX + cursorCol2 * 24;
                        targetY2 = gridY + cursorRow2 * 24;
                        cursorState2 = 1;
                    }
                }
            }
            // After the rise, the bot, its shadow and the crane stay drawn at the top position on
            // every tick until the select key clears dropReady.
            if (dropReady) {
                if (playerKind == 0 || playerKind == 2) {
                    g.drawImage(shadow, playerX + 4, playerY + 35, 20);
                } else {
                    g.drawImage(shadow, playerX + 5, playerY + 35, 20);
                }
                if (playerKind == 0) {
                    g.drawImage(player0WalkA, playerX + 5, playerY - 9, 20);
                } else if (playerKind == 1) {
                    g.drawImage(player1WalkA, playerX + 3, playerY - 8, 20);
                } else if (playerKind == 2) {
                    g.drawImage(player2WalkA, playerX + 3, playerY - 8, 20);
                }
                g.drawImage(launcherCrane, playerX, playerY, 20);
            }
            // A lane move takes four ticks of 6 px, 24 px in all, and shifts both the slide
            // position and the drawn crane. slideLane changes only on the fourth tick, and
            // clearing moveBusy there is what lets the next arrow key through. Moves run only on
            // row index 11 and while the crane is not returning.
            if (leftHeld && slideIndex == 11 && returnPhase == 0) {
                slideX -= 6;
                playerX -= 6;
                moveStep++;
                if (moveStep == 4) {
                    moveStep = 0;
                    leftHeld = false;
                    moveBusy = false;
                    slideLane--;
                    moveLocked = false;
                }
            } else if (rightHeld && slideIndex == 11 && returnPhase == 0) {
                // Right moves mirror left moves and raise slideLane by one on the fourth tick.
                slideX += 6;
                playerX += 6;
                moveStep++;
                if (moveStep == 4) {
                    moveStep = 0;
                    rightHeld = false;
                    moveBusy = false;
                    slideLane++;
                    moveLocked = false;
                }
            } else if (dropRequested && slideIndex == 11 && returnPhase == 0 && !moveLocked) {
                // The launch animation follows launchFrame. Values 0 and 1 show the bot on the
                // crane, 2 and 3 show it 18 px lower with its shadow, and 4 shows the lowered bot
                // without the crane before starting the spawn and the crane's return.
                if (launchFrame < 2) {
                    if (playerKind == 0) {
                        g.drawImage(player0WalkA, playerX + 5, playerY - 8, 20);
                    } else if (playerKind == 1) {
                        g.drawImage(player1WalkA, playerX + 3, playerY - 8, 20);
                    } else if (playerKind == 2) {
                        g.drawImage(player2WalkA, playerX + 3, playerY - 8, 20);
                    }
                    g.drawImage(launcherCrane, playerX, playerY, 20);
                } else if (launchFrame < 4) {
                    if (playerKind == 0 || playerKind == 2) {
                        g.drawImage(shadow, playerX + 4, playerY + 35, 20);
                    } else {
                        g.drawImage(shadow, playerX + 5, playerY + 35, 20);
                    }
                    if (playerKind == 0) {
                        g.drawImage(player0WalkA, playerX + 5, playerY + 10, 20);
                    } else if (playerKind == 1) {
                        g.drawImage(player1WalkA, playerX + 3, playerY + 10, 20);
                    } else if (playerKind == 2) {
                        g.drawImage(player2WalkA, playerX + 3, playerY + 10, 20);
                    }
                    g.drawImage(launcherCrane, playerX, playerY, 20);
                } else if (launchFrame < 6) {
                    if (playerKind == 0 || playerKind == 2) {
                        g.drawImage(shadow, playerX + 4, playerY + 35, 20);
                    } else {
                        g.drawImage(shadow, playerX + 5, playerY + 35, 20);
                    }
                    if (playerKind == 0) {
                        g.drawImage(player0WalkA, playerX + 5, playerY + 10, 20);
                    } else if (playerKind == 1) {
                        g.drawImage(player1WalkA, playerX + 3, playerY + 10, 20);
                    } else if (playerKind == 2) {
                        g.drawImage(player2WalkA, playerX + 3, playerY + 10, 20);
                    }
                    // Setting spawnPending here hands off to the spawn block below in the same
                    // tick. moveBusy is set, and keyPressed refuses arrow moves and new launches
                    // while it is set.
                    launchFrame = 0;
                    dropRequested = false;
                    spawnPending = true;
                    moveBusy = true;
                    returnPhase = 1;
                }
                launchFrame++;
            }
            // The empty crane slides left 25 px per tick while playerX is at least -24, then jumps
            // back to (116, 380) with dropCount 0. From 116 it passes 91, 66, 41, 16 and -9 to
            // -34, and the next tick resets it, seven ticks in all.
            if (returnPhase == 1 && !dropRequested) {
                g.drawImage(launcherCrane, playerX, playerY, 20);
                if (playerX >= -24) {
                    playerX -= 25;
                } else {
                    playerX = 116;
                    playerY = 380;
                    dropCount = 0;
                    returnPhase = 0;
                }
            }
            // The launched bot is created in the first free player slot at the current slideX,
            // slideY, slideLane and slideIndex, with the level's playerKind and speed settings. If
            // all three slots are busy, no bot is made, and the request is dropped because
            // spawnPending is cleared anyway.
            if (spawnPending && (!wallBroken || !gameOver)) {
                if (spawnSlot0 == 1) {
                    playerBots[0] = new CharacterSprite(slideX, slideY, slideLane, slideIndex, 0, 0, playerKind, 0, playerBotSpeed, playerBotHopFrames, false, false, false, false, this);
                    playerBotActive[0] = 1;
                    spawnSlot0 = 0;
                } else if (spawnSlot1 == 1) {
                    playerBots[1] = new CharacterSprite(slideX, slideY, slideLane, slideIndex, 0, 0, playerKind, 0, playerBotSpeed, playerBotHopFrames, false, false, false, false, this);
                    playerBotActive[1] = 1;
                    spawnSlot1 = 0;
                } else if (spawnSlot2 == 1) {
                    playerBots[2] = new CharacterSprite(slideX, slideY, slideLane, slideIndex, 0, 0, playerKind, 0, playerBotSpeed, playerBotHopFrames, false, false, false, false, this);
                    playerBotActive[2] = 1;
                    spawnSlot2 = 0;
                }
                spawnPending = false;
            }
            for (int w = 0; w < 3; w++) {
                if (playerBotActive[w] == 1) {
                    playerBots[w].draw(g, w);
                }
            }
            // hitFrame is shared by all three player bots. resetLevel resets it, and so does each
            // player bot that reaches the enemy wall. Once it passes 6 it shows no marker for any
            // of them.
            if (hold0 == 1 && (roundEnd == 0 || levelEnd == 0) && playerBots[0].flagDone) {
                if (!wallBroken) {
                    if (hitFrame < 2) {
                        g.drawImage(dustA, playerBots[0].x - 5, playerBots[0].y - 3, 20);
                    } else if (hitFrame < 4) {
                        g.drawImage(dustB, playerBots[0].x - 5, playerBots[0].y - 3, 20);
                    } else if (hitFrame < 6) {
                        g.drawImage(dustC, playerBots[0].x - 5, playerBots[0].y - 3, 20);
                    }
                    hitFrame++;
                }
                // Player bots use the same seven-step walk cycle as enemy bots, driven by
                // animFrame0. Kinds 0 and 2 show A, B, C, A, D, E, then A again on the reset step,
                // and kind 1 alternates A and B with A shown twice in a row.
                if (playerBots[0].kind == 0) {
                    animFrame0++;
                    if (animFrame0 < 2) {
                        g.drawImage(player0WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 3) {
                        g.drawImage(player0WalkB, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 4) {
                        g.drawImage(player0WalkC, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 5) {
                        g.drawImage(player0WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 6) {
                        g.drawImage(player0WalkD, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 7) {
                        g.drawImage(player0WalkE, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 8) {
                        animFrame0 = 0;
                        g.drawImage(player0WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    }
                } else if (playerBots[0].kind == 1) {
                    animFrame0++;
                    if (animFrame0 < 2) {
                        g.drawImage(player1WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 3) {
                        g.drawImage(player1WalkB, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 4) {
                        animFrame0 = 0;
                        g.drawImage(player1WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    }
                } else if (playerBots[0].kind == 2) {
                    animFrame0++;
                    if (animFrame0 < 2) {
                        g.drawImage(player2WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 3) {
                        g.drawImage(player2WalkB, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 4) {
                        g.drawImage(player2WalkC, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 5) {
                        g.drawImage(player2WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 6) {
                        g.drawImage(player2WalkD, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 7) {
                        g.drawImage(player2WalkE, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 8) {
                        animFrame0 = 0;
                        g.drawImage(player2WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    }
                }
            }
            if (hold1 == 1 && (roundEnd == 0 || levelEnd == 0) && playerBots[1].flagDone) {
                if (!wallBroken) {
                    if (hitFrame < 2) {
                        g.drawImage(dustA, playerBots[1].x - 5, playerBots[1].y - 3, 20);
                    } else if (hitFrame < 4) {
                        g.drawImage(dustB, playerBots[1].x - 5, playerBots[1].y - 3, 20);
                    } else if (hitFrame < 6) {
                        g.drawImage(dustC, playerBots[1].x - 5, playerBots[1].y - 3, 20);
                    }
                    hitFrame++;
                }
                if (playerBots[1].kind == 0) {
                    animFrame1++;
                    if (animFrame1 < 2) {
                        g.drawImage(player0WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 3) {
                        g.drawImage(player0WalkB, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 4) {
                        g.drawImage(player0WalkC, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 5) {
                        g.drawImage(player0WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 6) {
                        g.drawImage(player0WalkD, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 7) {
                        g.drawImage(player0WalkE, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 8) {
                        animFrame1 = 0;
                        g.drawImage(player0WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    }
                } else if (playerBots[1].kind == 1) {
                    animFrame1++;
                    if (animFrame1 < 2) {
                        g.drawImage(player1WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 3) {
                        g.drawImage(player1WalkB, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 4) {
                        animFrame1 = 0;
                        g.drawImage(player1WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    }
                } else if (playerBots[1].kind == 2) {
                    animFrame1++;
                    if (animFrame1 < 2) {
                        g.drawImage(player2WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 3) {
                        g.drawImage(player2WalkB, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 4) {
                        g.drawImage(player2WalkC, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 5) {
                        g.drawImage(player2WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 6) {
                        g.drawImage(player2WalkD, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 7) {
                        g.drawImage(player2WalkE, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 8) {
                        animFrame1 = 0;
                        g.drawImage(player2WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    }
                }
            }
            if (hold2 == 1 && (roundEnd == 0 || levelEnd == 0) && playerBots[2].flagDone) {
                if (!wallBroken) {
                    if (hitFrame < 2) {
                        g.drawImage(dustA, playerBots[2].x - 5, playerBots[2].y - 3, 20);
                    } else if (hitFrame < 4) {
                        g.drawImage(dustB, playerBots[2].x - 5, playerBots[2].y - 3, 20);
                    } else if (hitFrame < 6) {
                        g.drawImage(dustC, playerBots[2].x - 5, playerBots[2].y - 3, 20);
                    }
                    hitFrame++;
                }
                if (playerBots[2].kind == 0) {
                    animFrame2++;
                    if (animFrame2 < 2) {
                        g.drawImage(player0WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 3) {
                        g.drawImage(player0WalkB, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 4) {
                        g.drawImage(player0WalkC, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 5) {
                        g.drawImage(player0WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 6) {
                        g.drawImage(player0WalkD, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 7) {
                        g.drawImage(player0WalkE, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 8) {
                        animFrame2 = 0;
                        g.drawImage(player0WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    }
                } else if (playerBots[2].kind == 1) {
                    animFrame2++;
                    if (animFrame2 < 2) {
                        g.drawImage(player1WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 3) {
                        g.drawImage(player1WalkB, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 4) {
                        animFrame2 = 0;
                        g.drawImage(player1WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    }
                } else if (playerBots[2].kind == 2) {
                    animFrame2++;
                    if (animFrame2 < 2) {
                        g.drawImage(player2WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 3) {
                        g.drawImage(player2WalkB, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 4) {
                        g.drawImage(player2WalkC, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 5) {
                        g.drawImage(player2WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 6) {
                        g.drawImage(player2WalkD, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 7) {
                        g.drawImage(player2WalkE, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 8) {
                        animFrame2 = 0;
                        g.drawImage(player2WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    }
                }
            }
            // As on the enemy side, the hit layer moves from hitType0 into hitStage0 and hitType0
            // drops to 0, which starts the retreat below in the same tick.
            if (hold0 == 1 && (hitType0 == 1 || hitType0 == 2 || hitType0 == 3 || hitType0 == 4)) {
                hitStage0 = hitType0;
                hitType0 = 0;
            }
            if (hold1 == 1 && (hitType1 == 1 || hitType1 == 2 || hitType1 == 3 || hitType1 == 4)) {
                hitStage1 = hitType1;
                hitType1 = 0;
            }
            if (hold2 == 1 && (hitType2 == 1 || hitType2 == 2 || hitType2 == 3 || hitType2 == 4)) {
                hitStage2 = hitType2;
                hitType2 = 0;
            }
            // Player retreat: the bot moves 4 px up per tick for 2, 3, 5 or 6 ticks depending on
            // the stage. These three blocks are separate ifs, so unlike the enemy side, all three
            // player slots can retreat in the same tick.
            if (hitType0 == 0 && hold0 == 1) {
                if (hitStage0 == 1) {
                    playerBots[0].y -= 4;
                    hitCount0++;
                } else if (hitStage0 == 2) {
                    playerBots[0].y -= 4;
                    hitCount0++;
                } else if (hitStage0 == 3) {
                    playerBots[0].y -= 4;
                    hitCount0++;
                } else if (hitStage0 == 4) {
                    playerBots[0].y -= 4;
                    hitCount0++;
                }
                if ((hitStage0 == 1 && hitCount0 == 2) ||
                        (hitStage0 == 2 && hitCount0 == 3) ||
                        (hitStage0 == 3 && hitCount0 == 5) ||
                        (hitStage0 == 4 && hitCount0 == 6)) {
                    // A finished retreat frees the slot for the next launch through spawnSlot0 and
                    // clears hold0, which stops this block and the held drawing above. hitType0 -1
                    // keeps the hand-off from starting another retreat. Only the fourth-stage
                    // retreat sets roundEnd here.
                    if (hitStage0 == 4 && hitCount0 == 6) roundEnd = 1;
                    spawnSlot0 = 1;
                    playerBotActive[0] = 0;
                    hitCount0 = 0;
                    hitType0 = -1;
                    hitStage0 = 0;
                    hold0 = 0;
                }
                if (playerBots[0].kind == 0) {
                    animFrame0++;
                    if (animFrame0 < 2) {
                        g.drawImage(player0WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 3) {
                        g.drawImage(player0WalkB, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 4) {
                        g.drawImage(player0WalkC, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 5) {
                        g.drawImage(player0WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 6) {
                        g.drawImage(player0WalkD, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 7) {
                        g.drawImage(player0WalkE, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 8) {
                        animFrame0 = 0;
                        g.drawImage(player0WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    }
                } else if (playerBots[0].kind == 1) {
                    animFrame0++;
                    if (animFrame0 < 2) {
                        g.drawImage(player1WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 3) {
                        g.drawImage(player1WalkB, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 4) {
                        animFrame0 = 0;
                        g.drawImage(player1WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    }
                } else if (playerBots[0].kind == 2) {
                    animFrame0++;
                    if (animFrame0 < 2) {
                        g.drawImage(player2WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 3) {
                        g.drawImage(player2WalkB, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 4) {
                        g.drawImage(player2WalkC, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 5) {
                        g.drawImage(player2WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 6) {
                        g.drawImage(player2WalkD, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 7) {
                        g.drawImage(player2WalkE, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    } else if (animFrame0 < 8) {
                        animFrame0 = 0;
                        g.drawImage(player2WalkA, playerBots[0].x + 2, playerBots[0].y + 2, 20);
                    }
                }
            }
            // Player slot 1 retreats in the same way, using hitStage1 and hitCount1.
            if (hitType1 == 0 && hold1 == 1) {
                if (hitStage1 == 1) {
                    playerBots[1].y -= 4;
                    hitCount1++;
                } else if (hitStage1 == 2) {
                    playerBots[1].y -= 4;
                    hitCount1++;
                } else if (hitStage1 == 3) {
                    playerBots[1].y -= 4;
                    hitCount1++;
                } else if (hitStage1 == 4) {
                    playerBots[1].y -= 4;
                    hitCount1++;
                }
                if ((hitStage1 == 1 && hitCount1 == 2) ||
                        (hitStage1 == 2 && hitCount1 == 3) ||
                        (hitStage1 == 3 && hitCount1 == 5) ||
                        (hitStage1 == 4 && hitCount1 == 6)) {
                    if (hitStage1 == 4 && hitCount1 == 6) roundEnd = 1;
                    spawnSlot1 = 1;
                    playerBotActive[1] = 0;
                    hitCount1 = 0;
                    hitType1 = -1;
                    hitStage1 = 0;
                    hold1 = 0;
                }
                if (playerBots[1].kind == 0) {
                    animFrame1++;
                    if (animFrame1 < 2) {
                        g.drawImage(player0WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 3) {
                        g.drawImage(player0WalkB, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 4) {
                        g.drawImage(player0WalkC, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 5) {
                        g.drawImage(player0WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 6) {
                        g.drawImage(player0WalkD, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 7) {
                        g.drawImage(player0WalkE, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 8) {
                        animFrame1 = 0;
                        g.drawImage(player0WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    }
                } else if (playerBots[1].kind == 1) {
                    animFrame1++;
                    if (animFrame1 < 2) {
                        g.drawImage(player1WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 3) {
                        g.drawImage(player1WalkB, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 4) {
                        animFrame1 = 0;
                        g.drawImage(player1WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    }
                } else if (playerBots[1].kind == 2) {
                    animFrame1++;
                    if (animFrame1 < 2) {
                        g.drawImage(player2WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 3) {
                        g.drawImage(player2WalkB, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 4) {
                        g.drawImage(player2WalkC, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 5) {
                        g.drawImage(player2WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 6) {
                        g.drawImage(player2WalkD, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 7) {
                        g.drawImage(player2WalkE, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    } else if (animFrame1 < 8) {
                        animFrame1 = 0;
                        g.drawImage(player2WalkA, playerBots[1].x + 2, playerBots[1].y + 2, 20);
                    }
                }
            }
            // Player slot 2 retreats in the same way, using hitStage2 and hitCount2.
            if (hitType2 == 0 && hold2 == 1) {
                if (hitStage2 == 1) {
                    playerBots[2].y -= 4;
                    hitCount2++;
                } else if (hitStage2 == 2) {
                    playerBots[2].y -= 4;
                    hitCount2++;
                } else if (hitStage2 == 3) {
                    playerBots[2].y -= 4;
                    hitCount2++;
                } else if (hitStage2 == 4) {
                    playerBots[2].y -= 4;
                    hitCount2++;
                }
                if ((hitStage2 == 1 && hitCount2 == 2) ||
                        (hitStage2 == 2 && hitCount2 == 3) ||
                        (hitStage2 == 3 && hitCount2 == 5) ||
                        (hitStage2 == 4 && hitCount2 == 6)) {
                    if (hitStage2 == 4 && hitCount2 == 6) roundEnd = 1;
                    spawnSlot2 = 1;
                    playerBotActive[2] = 0;
                    hitCount2 = 0;
                    hitType2 = -1;
                    hitStage2 = 0;
                    hold2 = 0;
                }
                if (playerBots[2].kind == 0) {
                    animFrame2++;
                    if (animFrame2 < 2) {
                        g.drawImage(player0WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 3) {
                        g.drawImage(player0WalkB, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 4) {
                        g.drawImage(player0WalkC, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 5) {
                        g.drawImage(player0WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 6) {
                        g.drawImage(player0WalkD, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 7) {
                        g.drawImage(player0WalkE, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 8) {
                        animFrame2 = 0;
                        g.drawImage(player0WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    }
                } else if (playerBots[2].kind == 1) {
                    animFrame2++;
                    if (animFrame2 < 2) {
                        g.drawImage(player1WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 3) {
                        g.drawImage(player1WalkB, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 4) {
                        animFrame2 = 0;
                        g.drawImage(player1WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    }
                } else if (playerBots[2].kind == 2) {
                    animFrame2++;
                    if (animFrame2 < 2) {
                        g.drawImage(player2WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 3) {
                        g.drawImage(player2WalkB, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 4) {
                        g.drawImage(player2WalkC, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 5) {
                        g.drawImage(player2WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 6) {
                        g.drawImage(player2WalkD, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 7) {
                        g.drawImage(player2WalkE, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    } else if (animFrame2 < 8) {
                        animFrame2 = 0;
                        g.drawImage(player2WalkA, playerBots[2].x + 2, playerBots[2].y + 2, 20);
                    }
                }
            }
            // The HUD is drawn after the board so it covers the top strip. enemyScore is centred
            // near x 50 and levelScore near x 180.
            g.drawImage(hud, 0, 0, 20);
            drawNumber(g, enemyScore, 1, 50);
            drawNumber(g, levelScore, 1, 180);
            g.setClip(0, 0, screenWidth, screenHeight);
            // level won: bonus and score summary
            if (roundEnd == 1 && levelEnd == 0) {
                // winTimer counts ticks after a win. Tick 1 adds the level score plus the
                // 100-point bonus once, ticks 26..59 show the win banner over the menu background,
                // and from tick 60 on the summary is shown. Example: levelScore 85 adds 185 to
                // totalScore.
                winTimer++;
                if (winTimer == 1) {
                    // totalScore is not touched by resetLevel, so it builds up across levels.
                    // scoreShown 1 makes the select key ignore this screen.
                    totalScore += levelScore + 100;
                    scoreShown = 1;
                }
                if (winTimer > 25 && winTimer < 60) {
                    g.drawImage(midlet.menuCanvas.menuBg, 0, 0, 20);
                    g.drawImage(winBanner, 25, 150, 20);
                } else if (winTimer >= 60) {
                    // At exactly tick 60 the background player is stopped once and introStopped is
                    // set, which also ends the restart at the bottom of paint. An exception from
                    // stop is printed and ignored.
                    if (winTimer == 60) {
                        introStopped = true;
                        try {
                            midlet.bgPlayer.stop();
                        } catch (Exception e) {
                            System.out.println("Exception in Playing Intro Sound " + e);
                        }
                    }
                    g.drawImage(midlet.menuCanvas.menuBg, 0, 0, 20);
                    TextRenderer.drawText(g, "Damage To Wall  : " + wallDamage, 50, screenHeight / 2 - 20,
                            0, 0, TextRenderer.fontSmall);
                    TextRenderer.drawText(g, "Win Bonus       : 100", 50, screenHeight / 2, 0, 0, TextRenderer.fontSmall);
                    TextRenderer.drawText(g, "Level score     : " + levelScore, 50,
                            screenHeight / 2 + 20, 0, 0, TextRenderer.fontSmall);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(255, 255, 255);
                    g.drawLine(40, screenHeight / 2 + 40, 205, screenHeight / 2 + 40);
                    TextRenderer.drawText(g, "Total score     : " + totalScore, 50,
                            screenHeight / 2 + 55, 0, 0, TextRenderer.fontSmall);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    // scoreShown returns to 0 from tick 71 on, and from then the select key can
                    // leave the win summary.
                    if (winTimer > 70) {
                        scoreShown = 0;
                    }
                }
            } else if (levelEnd == 1) {
                // level lost: score summary without bonus
                loseTimer++;
                // The loss branch runs whenever levelEnd is 1, including when roundEnd is also 1.
                // It adds levelScore with no bonus and follows the same timeline of ticks 25, 60
                // and 70.
                if (loseTimer == 1) {
                    totalScore += levelScore;
                    scoreShown = 1;
                }
                if (loseTimer > 25 && loseTimer < 60) {
                    g.drawImage(midlet.menuCanvas.menuBg, 0, 0, 20);
                    g.drawImage(loseBanner, 55, 130, 20);
                } else if (loseTimer >= 60) {
                    if (loseTimer == 60) {
                        introStopped = true;
                        try {
                            midlet.bgPlayer.stop();
                        } catch (Exception e) {
                            System.out.println("Exception in Playing Intro Sound " + e);
                        }
                    }
                    g.drawImage(midlet.menuCanvas.menuBg, 0, 0, 20);
                    TextRenderer.drawText(g, "Damage To Wall   : " + wallDamage, 50,
                            screenHeight / 2 - 20, 0, 0, TextRenderer.fontSmall);
                    TextRenderer.drawText(g, "Win Bonus        : 0", 50, screenHeight / 2, 0, 0, TextRenderer.fontSmall);
                    TextRenderer.drawText(g, "Level score      : " + levelScore, 50,
                            screenHeight / 2 + 20, 0, 0, TextRenderer.fontSmall);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(255, 255, 255);
                    g.drawLine(40, screenHeight / 2 + 40, 205, screenHeight / 2 + 40);
                    TextRenderer.drawText(g, "Total score      : " + totalScore, 50,
                            screenHeight / 2 + 55, 0, 0, TextRenderer.fontSmall);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    if (loseTimer > 70) {
                        scoreShown = 0;
                    }
                }
            }
            // From the moment a wall breaks until tick 60 of the summary, bgPlayer.start() is
            // called on every tick while soundOn is set. Both the normal path and the exception
            // path return, as every game tick does.
            if (!introStopped && (wallBroken || gameOver) && soundOn) {
                try {
                    midlet.bgPlayer.start();
                    return;
                } catch (Exception e) {
                    System.out.println("exception caught");
                    return;
                }
            }
            return;
        }
        if (!paused && screenMode == 0) {
            menuTick++;
            if (menuPage == 1) {
                // Showing page 1 sets both sides to speed 3 with 8 hop frames, the values
                // keyPressed also picks for levelIndex below 3, so the first level starts at that
                // pace.
                playerBotSpeed = 3;
                playerBotHopFrames = 8;
                enemyBotSpeed = 3;
                enemyBotHopFrames = 8;
                int centerX = screenWidth / 2;
                g.drawImage(midlet.menuCanvas.menuBg, 0, 0, 20);
                for (int i = 0; i < menuLines.length; i++) {
                    if (125 + i * 15 + menuScroll > 115 && 125 + i * 15 + menuScroll < 250) {
                        TextRenderer.drawText(g, menuLines[i], centerX, 125 + i * 15 + menuScroll + 10, 20, 0, TextRenderer.fontSmall);
                    }
                }
                // Scrolling is enabled only when the bottom of the text, 125 + 15 * length, lies
                // below screenHeight - 125. Up (scrollDir 1) raises menuScroll by 5 until it
                // reaches 0. Down (scrollDir 2) lowers it by 5 while the bottom stays below
                // screenHeight - 65. Example with 14 lines and screenHeight 320: the bottom is
                // 335, so down stops at menuScroll -80 (335 - 80 = 255).
                if (125 + menuLines.length * 15 > screenHeight - 125) {
                    if (scrollDir == 1) {
                        if (menuScroll < 0) {
                            menuScroll += 5;
                        }
                    } else if (scrollDir == 2 && 125 + menuLines.length * 15 + menuScroll > screenHeight - 125 + 60) {
                        menuScroll -= 5;
                    }
                }
                g.setClip(0, 0, screenWidth, screenHeight);
                if (125 + menuLines.length * 15 > screenHeight - 125) {
                    // The arrows blink by being hidden on every eighth repaint.
                    if (menuScroll < 0 && frameCounter % 8 != 0) {
                        g.drawImage(midlet.menuCanvas.upArrow, screenWidth / 2, 105, Graphics.HCENTER | Graphics.TOP);
                    }
                    if (125 + menuLines.length * 15 + menuScroll > screenHeight - 125 && frameCounter % 8 != 0) {
                        g.drawImage(midlet.menuCanvas.downArrow, screenWidth / 2, screenHeight - 125 + 90, Graphics.HCENTER | Graphics.BOTTOM);
                        return;
                    }
                }
                return;
            }
            if (menuPage == 2) {
                g.drawImage(midlet.menuCanvas.menuBg, 0, 0, 20);
                menuTimer++;
                menuFrame++;
                // keyPressed zeroes menuTimer when this page is entered, so tick 1 places the
                // three rows: row 2 at y 30, row 1 at -20 and row 3 at -70.
                if (menuTimer == 1) {
                    logoX3 = 40;
                    logoY3 = -70;
                    logoX1 = 43;
                    logoY1 = -20;
                    logoX2 = 40;
                    logoY2 = 30;
                }
                // menuFrame runs the same seven-value cycle as the game walk, so rows 1 and 3 show
                // A, B, C, A, D, E, A while row 2 alternates A and B. Rows 1 and 3 are drawn only
                // once their y reaches 50.
                if (menuFrame < 2) {
                    g.drawImage(enemy1WalkA, logoX2 + 45, logoY2 + 2, 20);
                    g.drawImage(player1FrontA, logoX2 - 1, logoY2 + 2, 20);
                    if (logoY1 >= 50) {
                        g.drawImage(enemy0WalkA, logoX1 + 45, logoY1 + 2, 20);
                        g.drawImage(player0FrontA, logoX1, logoY1 + 2, 20);
                    }
                    if (logoY3 >= 50) {
                        g.drawImage(enemy2WalkA, logoX3 + 45, logoY3 + 2, 20);
                        g.drawImage(player2FrontA, logoX3 - 1, logoY3 + 2, 20);
                    }
                } else if (menuFrame < 3) {
                    g.drawImage(enemy1WalkB, logoX2 + 45, logoY2 + 2, 20);
                    g.drawImage(player1FrontB, logoX2 - 1, logoY2 + 2, 20);
                    if (logoY1 >= 50) {
                        g.drawImage(enemy0WalkB, logoX1 + 45, logoY1 + 2, 20);
                        g.drawImage(player0FrontB, logoX1, logoY1 + 2, 20);
                    }
                    if (logoY3 >= 50) {
                        g.drawImage(enemy2WalkB, logoX3 + 45, logoY3 + 2, 20);
                        g.drawImage(player2FrontB, logoX3 - 1, logoY3 + 2, 20);
                    }
                } else if (menuFrame < 4) {
                    g.drawImage(enemy1WalkA, logoX2 + 45, logoY2 + 2, 20);
                    g.drawImage(player1FrontA, logoX2 - 1, logoY2 + 2, 20);
                    if (logoY1 >= 50) {
                        g.drawImage(enemy0WalkC, logoX1 + 45, logoY1 + 2, 20);
                        g.drawImage(player0FrontC, logoX1, logoY1 + 2, 20);
                    }
                    if (logoY3 >= 50) {
                        g.drawImage(enemy2WalkC, logoX3 + 45, logoY3 + 2, 20);
                        g.drawImage(player2FrontC, logoX3 - 1, logoY3 + 2, 20);
                    }
                } else if (menuFrame < 5) {
                    g.drawImage(enemy1WalkB, logoX2 + 45, logoY2 + 2, 20);
                    g.drawImage(player1FrontB, logoX2 - 1, logoY2 + 2, 20);
                    if (logoY1 >= 50) {
                        g.drawImage(enemy0WalkA, logoX1 + 45, logoY1 + 2, 20);
                        g.drawImage(player0FrontA, logoX1, logoY1 + 2, 20);
                    }
                    if (logoY3 >= 50) {
                        g.drawImage(enemy2WalkA, logoX3 + 45, logoY3 + 2, 20);
                        g.drawImage(player2FrontA, logoX3 - 1, logoY3 + 2, 20);
                    }
                } else if (menuFrame < 6) {
                    g.drawImage(enemy1WalkA, logoX2 + 45, logoY2 + 2, 20);
                    g.drawImage(player1FrontA, logoX2 - 1, logoY2 + 2, 20);
                    if (logoY1 >= 50) {
                        g.drawImage(enemy0WalkD, logoX1 + 45, logoY1 + 2, 20);
                        g.drawImage(player0FrontD, logoX1, logoY1 + 2, 20);
                    }
                    if (logoY3 >= 50) {
                        g.drawImage(enemy2WalkD, logoX3 + 45, logoY3 + 2, 20);
                        g.drawImage(player2FrontD, logoX3 - 1, logoY3 + 2, 20);
                    }
                } else if (menuFrame < 7) {
                    g.drawImage(enemy1WalkB, logoX2 + 45, logoY2 + 2, 20);
                    g.drawImage(player1FrontB, logoX2 - 1, logoY2 + 2, 20);
                    if (logoY1 >= 50) {
                        g.drawImage(enemy0WalkE, logoX1 + 45, logoY1 + 2, 20);
                        g.drawImage(player0FrontE, logoX1, logoY1 + 2, 20);
                    }
                    if (logoY3 >= 50) {
                        g.drawImage(enemy2WalkE, logoX3 + 45, logoY3 + 2, 20);
                        g.drawImage(player2FrontE, logoX3 - 1, logoY3 + 2, 20);
                    }
                } else if (menuFrame < 8) {
                    menuFrame = 0;
                    g.drawImage(enemy1WalkA, logoX2 + 45, logoY2 + 2, 20);
                    g.drawImage(player1FrontA, logoX2 - 1, logoY2 + 2, 20);
                    if (logoY1 >= 50) {
                        g.drawImage(enemy0WalkA, logoX1 + 45, logoY1 + 2, 20);
                        g.drawImage(player0FrontA, logoX1, logoY1 + 2, 20);
                    }
                    if (logoY3 >= 50) {
                        g.drawImage(enemy2WalkA, logoX3 + 45, logoY3 + 2, 20);
                        g.drawImage(player2FrontA, logoX3 - 1, logoY3 + 2, 20);
                    }
                }
                // Each row falls 3 px per tick and gets its caption once it passes its stop value:
                // row 2 past 220, row 1 past 185, row 3 past 140. Row 3 starts highest and stops
                // last, and the early return skips the title box until logoY3 reaches 143, 71
                // steps after its start at -70.
                if (logoY2 <= 220) {
                    logoY2 += 3;
                } else {
                    TextRenderer.drawText(g, "I-Robots", logoX2 + 132, logoY2 + 20, 20, 0, TextRenderer.fontSmall);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                if (logoY1 <= 185) {
                    logoY1 += 3;
                } else {
                    TextRenderer.drawText(g, "Monsters", logoX1 + 130, logoY1 + 15, 20, 0, TextRenderer.fontSmall);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                if (logoY3 <= 140) {
                    logoY3 += 3;
                    return;
                }
                TextRenderer.drawText(g, "Mummies", logoX3 + 130, logoY3 + 15, 20, 0, TextRenderer.fontSmall);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(255, 255, 255);
                g.drawRect(85, 95, 66, 15);
                g.setColor(0, 0, 0);
                TextRenderer.drawText(g, "Bot Army", screenWidth / 2, 100, 20, 0, TextRenderer.fontLarge);
                g.setClip(0, 0, screenWidth, screenHeight);
                return;
            }
            if (menuPage == 3) {
                g.drawImage(midlet.menuCanvas.menuBg, 0, 0, 20);
                menuTimer++;
                // Tick 1 places the three figures: left at (72, 210), right at (150, 205) and top
                // at (110, 153).
                if (menuTimer == 1) {
                    logoX1 = 72;
                    logoY1 = 210;
                    logoX2 = 150;
                    logoY2 = 205;
                    logoX3 = 110;
                    logoY3 = 153;
                }
                // The highlight rotates every ten ticks: ticks 1..9 show slot 1 with arrow2,
                // 10..19 slot 2 with arrow1, and 20..29 slot 3 with arrow3. At 30 menuTimer
                // returns to 0, and that tick shows slot 1 with arrow1 and the label drawn at
                // killX[0], killY[0] itself.
                if (menuTimer < 10) {
                    killSlot = 1;
                    g.drawImage(arrow2, killX[0], killY[0], 20);
                    TextRenderer.drawText(g, "kills", killX[0] - 2, killY[0] + 26, 0, 0, TextRenderer.fontLarge);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else if (menuTimer < 20) {
                    killSlot = 2;
                    g.drawImage(arrow1, killX[1], killY[1], 20);
                    TextRenderer.drawText(g, "kills", killX[1] + 24, killY[1] + 5, 0, 0, TextRenderer.fontLarge);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else if (menuTimer < 30) {
                    killSlot = 3;
                    g.drawImage(arrow3, killX[2], killY[2], 20);
                    TextRenderer.drawText(g, "kills", killX[2] - 38, killY[2] + 2, 0, 0, TextRenderer.fontLarge);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else if (menuTimer >= 30) {
                    menuTimer = 0;
                    killSlot = 1;
                    g.drawImage(arrow1, killX[0], killY[0], 20);
                    TextRenderer.drawText(g, "kills", killX[0], killY[0], 0, 0, TextRenderer.fontLarge);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                // Shadows are drawn before the figures so the figures cover them.
                g.drawImage(shadow, logoX1, logoY1 + 24, 20);
                g.drawImage(shadow, logoX3 - 2, logoY3 + 24, 20);
                g.drawImage(shadow, logoX2 + 1, logoY2 + 24, 20);
                menuFrame++;
                // killSlot picks which figure shows its enemy image: slot 1 turns the right figure
                // into enemy1, slot 2 the top figure into enemy2, and slot 3 the left figure into
                // enemy0. The other figures keep their player front images, and menuFrame runs the
                // usual seven-value cycle.
                if (menuFrame < 2) {
                    if (killSlot == 3) {
                        g.drawImage(enemy0WalkA, logoX1 - 1, logoY1 + 2, 20);
                    } else {
                        g.drawImage(player0FrontA, logoX1 - 1, logoY1 + 2, 20);
                    }
                    if (killSlot == 2) {
                        g.drawImage(enemy2WalkA, logoX3 - 1, logoY3 + 2, 20);
                    } else {
                        g.drawImage(player2FrontA, logoX3 - 1, logoY3 + 2, 20);
                    }
                    if (killSlot == 1) {
                        g.drawImage(enemy1WalkA, logoX2 - 1, logoY2 + 2, 20);
                    } else {
                        g.drawImage(player1FrontA, logoX2 - 1, logoY2 + 2, 20);
                    }
                } else if (menuFrame < 3) {
                    if (killSlot == 3) {
                        g.drawImage(enemy0WalkB, logoX1 - 1, logoY1 + 2, 20);
                    } else {
                        g.drawImage(player0FrontB, logoX1 - 1, logoY1 + 2, 20);
                    }
                    if (killSlot == 2) {
                        g.drawImage(enemy2WalkB, logoX3 - 1, logoY3 + 2, 20);
                    } else {
                        g.drawImage(player2FrontB, logoX3 - 1, logoY3 + 2, 20);
                    }
                    if (killSlot == 1) {
                        g.drawImage(enemy1WalkB, logoX2 - 1, logoY2 + 2, 20);
                    } else {
                        g.drawImage(player1FrontB, logoX2 - 1, logoY2 + 2, 20);
                    }
                } else if (menuFrame < 4) {
                    if (killSlot == 3) {
                        g.drawImage(enemy0WalkC, logoX1 - 1, logoY1 + 2, 20);
                    } else {
                        g.drawImage(player0FrontC, logoX1 - 1, logoY1 + 2, 20);
                    }
                    if (killSlot == 2) {
                        g.drawImage(enemy2WalkC, logoX3 - 1, logoY3 + 2, 20);
                    } else {
                        g.drawImage(player2FrontC, logoX3 - 1, logoY3 + 2, 20);
                    }
                    if (killSlot == 1) {
                        g.drawImage(enemy1WalkA, logoX2 - 1, logoY2 + 2, 20);
                    } else {
                        g.drawImage(player1FrontA, logoX2 - 1, logoY2 + 2, 20);
                    }
                } else if (menuFrame < 5) {
                    if (killSlot == 3) {
                        g.drawImage(enemy0WalkA, logoX1 - 1, logoY1 + 2, 20);
                    } else {
                        g.drawImage(player0FrontA, logoX1 - 1, logoY1 + 2, 20);
                    }
                    if (killSlot == 2) {
                        g.drawImage(enemy2WalkA, logoX3 - 1, logoY3 + 2, 20);
                    } else {
                        g.drawImage(player2FrontA, logoX3 - 1, logoY3 + 2, 20);
                    }
                    if (killSlot == 1) {
                        g.drawImage(enemy1WalkB, logoX2 - 1, logoY2 + 2, 20);
                    } else {
                        g.drawImage(player1FrontB, logoX2 - 1, logoY2 + 2, 20);
                    }
                } else if (menuFrame < 6) {
                    if (killSlot == 3) {
                        g.drawImage(enemy0WalkD, logoX1 - 1, logoY1 + 2, 20);
                    } else {
                        g.drawImage(player0FrontD, logoX1 - 1, logoY1 + 2, 20);
                    }
                    if (killSlot == 2) {
                        g.drawImage(enemy2WalkD, logoX3 - 1, logoY3 + 2, 20);
                    } else {
                        g.drawImage(player2FrontD, logoX3 - 1, logoY3 + 2, 20);
                    }
                    if (killSlot == 1) {
                        g.drawImage(enemy1WalkA, logoX2 - 1, logoY2 + 2, 20);
                    } else {
                        g.drawImage(player1FrontA, logoX2 - 1, logoY2 + 2, 20);
                    }
                } else if (menuFrame < 7) {
                    if (killSlot == 3) {
                        g.drawImage(enemy0WalkE, logoX1 - 1, logoY1 + 2, 20);
                    } else {
                        g.drawImage(player0FrontE, logoX1 - 1, logoY1 + 2, 20);
                    }
                    if (killSlot == 2) {
                        g.drawImage(enemy2WalkE, logoX3 - 1, logoY3 + 2, 20);
                    } else {
                        g.drawImage(player2FrontE, logoX3 - 1, logoY3 + 2, 20);
                    }
                    if (killSlot == 1) {
                        g.drawImage(enemy1WalkB, logoX2 - 1, logoY2 + 2, 20);
                    } else {
                        g.drawImage(player1FrontB, logoX2 - 1, logoY2 + 2, 20);
                    }
                } else if (menuFrame < 8) {
                    menuFrame = 0;
                    if (killSlot == 3) {
                        g.drawImage(enemy0WalkA, logoX1 - 1, logoY1 + 2, 20);
                    } else {
                        g.drawImage(player0FrontA, logoX1 - 1, logoY1 + 2, 20);
                    }
                    if (killSlot == 2) {
                        g.drawImage(enemy2WalkA, logoX3 - 1, logoY3 + 2, 20);
                    } else {
                        g.drawImage(player2FrontA, logoX3 - 1, logoY3 + 2, 20);
                    }
                    if (killSlot == 1) {
                        g.drawImage(enemy1WalkA, logoX2 - 1, logoY2 + 2, 20);
                    } else {
                        g.drawImage(player1FrontA, logoX2 - 1, logoY2 + 2, 20);
                    }
                }
                TextRenderer.drawText(g, "The Universal Law of Bots", screenWidth / 2, 105, 20, 0, TextRenderer.fontLarge);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(255, 255, 255);
                g.drawLine(32, 115, 208, 115);
                g.setColor(0, 0, 0);
                return;
            }
            if (menuPage == 4) {
                g.drawImage(midlet.menuCanvas.menuBg, 0, 0, 20);
                menuTimer++;
                // Tick 1 puts the three icons off-screen to the left. Each then slides right 5 px
                // per tick, and the next one starts only once the previous one has reached x 30.
                // Example: powerX goes from -30 to 35 in 13 ticks and shows its caption from tick
                // 12, when it reaches 30.
                if (menuTimer == 1) {
                    powerX = -30;
                    powerY = 140;
                    hammerX = -60;
                    hammerY = 180;
                    shieldX = -60;
                    shieldY = 230;
                }
                g.drawImage(shieldFrameA, powerX, powerY, 20);
                g.drawImage(hammerIcon, hammerX, hammerY, 20);
                g.drawImage(shieldIcon, shieldX, shieldY, 20);
                if (powerX <= 30) {
                    powerX += 5;
                }
                if (powerX >= 30) {
                    TextRenderer.drawText(g, "Nitro for speed", powerX + 45, powerY + 5, 0, 0, TextRenderer.fontSmall);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                if (powerX >= 30 && hammerX <= 30) {
                    hammerX += 5;
                }
                if (hammerX >= 30) {
                    TextRenderer.drawText(g, "Hammer for double", hammerX + 45, hammerY + 5, 0, 0, TextRenderer.fontSmall);
                    TextRenderer.drawText(g, "impact", hammerX + 45, hammerY + 18, 0, 0, TextRenderer.fontSmall);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                if (hammerX >= 30 && shieldX <= 30) {
                    shieldX += 5;
                }
                if (shieldX >= 30) {
                    TextRenderer.drawText(g, "Shield for protection", shieldX + 45, shieldY + 5, 0, 0, TextRenderer.fontSmall);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                g.setColor(255, 255, 255);
                g.drawRect(85, 95, 71, 15);
                g.setColor(0, 0, 0);
                TextRenderer.drawText(g, "Power Ups", screenWidth / 2, 100, 20, 0, TextRenderer.fontLarge);
                g.setClip(0, 0, screenWidth, screenHeight);
                return;
            }
        } else {
            // Font.getFont(0, 1, 0) is FACE_SYSTEM, STYLE_BOLD, SIZE_MEDIUM. No game state changes
            // while paused, because the game branch requires !paused.
            g.setFont(Font.getFont(0, 1, 0));
            g.setColor(255, 0, 0);
            // Both boxes are placed from screenWidth and screenHeight, so PAUSED stays centred and
            // Continue stays in the bottom-right corner on any canvas size.
            g.drawRect(screenWidth / 2 - 31, screenHeight / 2 - 14, 61, 21);
            g.setColor(255, 255, 255);
            g.fillRect(screenWidth / 2 - 30, screenHeight / 2 - 13, 60, 20);
            g.setColor(0, 0, 0);
            TextRenderer.drawText(g, "PAUSED", screenWidth / 2, screenHeight / 2 - 5, 20, 0, TextRenderer.fontLarge);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 0, 0);
            // The Continue box sits in the corner above the right soft key, and keyPressed's -7
            // branch is what clears paused.
            g.drawRect(screenWidth - 71, screenHeight - 25, 63, 16);
            g.setColor(255, 255, 255);
            g.fillRect(screenWidth - 70, screenHeight - 24, 62, 15);
            g.setColor(0, 0, 0);
            TextRenderer.drawText(g, "Continue", screenWidth - 40, screenHeight - 20, 20, 0, TextRenderer.fontLarge);
        }
    }

    // true if a corner or the centre of the second box lies inside the first box
    public final boolean hitTest(Graphics g, int rectX, int rectY, int boxX, int boxY, int rectW, int rectH, int boxW, int boxH) {
        boolean hit;
        // Every comparison is strict, so a point lying exactly on an edge of the first box does
        // not count. Only the second box's four corners and its centre are tested, so if all five
        // of those points fall outside the first box the result is false even when the boxes
        // overlap.
        if (boxX > rectX && boxX < rectX + rectW && boxY > rectY && boxY < rectY + rectH) {
            hit = true;
        } else if (boxX + boxW > rectX && boxX + boxW < rectX + rectW && boxY > rectY && boxY < rectY + rectH) {
            hit = true;
        } else if (boxX + boxW > rectX && boxX + boxW < rectX + rectW && boxY + boxH > rectY && boxY + boxH < rectY + rectH) {
            hit = true;
        } else if (boxX > rectX && boxX < rectX + rectW && boxY + boxH > rectY && boxY + boxH < rectY + rectH) {
            hit = true;
        } else if (boxX + boxW / 2 > rectX && boxX + boxW / 2 < rectX + rectW && boxY + boxH / 2 > rectY && boxY + boxH / 2 < rectY + rectH) {
            hit = true;
        } else {
            hit = false;
        }
        return hit;
    }

    /**
     * Draws value with one image per digit, least significant digit first. With align 1 the digits
     * are centred on x: a value with n digits starts at position n / 2, and each earlier digit
     * steps one 9-px position to the left. Example: 125 has n 3, so 5 is drawn at x + 9, 2 at x
     * and 1 at x - 9. With align 2 the positions count up from 0, but drawDigit draws nothing for
     * that align, and any other align draws nothing at all. A negative value skips the digit loop
     * and falls to drawDigit's default case, so it draws nothing.
     */
    public final void drawNumber(Graphics g, int value, int align, int x) {
        int digitPos = 0;
        int digitCount = 0;
        int baseX = x;
        int rest = value;
        if (align == 1 || align == 2) {
            while (rest > 9) {
                rest /= 10;
                digitCount++;
            }
            digitCount++;
            int half = digitCount / 2;
            half++;
            if (align == 1) {
                digitCount = half - 1;
            }
            int remaining = value;
            if (align == 1) {
                digitPos = digitCount;
            }
            while (remaining > 9) {
                drawDigit(g, remaining % 10, digitPos, align, baseX);
                remaining /= 10;
                if (align == 1) {
                    digitPos--;
                    continue;
                }
                if (align == 2) {
                    digitPos++;
                }
            }
            drawDigit(g, remaining, digitPos, align, baseX);
            return;
        }
    }

    /**
     * Each digit is centred on x + pos*9 at y 10. Only 0..9 with align 1 draw anything.
     */
    public final void drawDigit(Graphics g, int digit, int pos, int align, int x) {
        if (align == 1) {
            switch (digit) {
                case 0:
                    g.drawImage(digitImages[0], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    return;
                case 1:
                    g.drawImage(digitImages[1], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    return;
                case 2:
                    g.drawImage(digitImages[2], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    return;
                case 3:
                    g.drawImage(digitImages[3], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    return;
                case 4:
                    g.drawImage(digitImages[4], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    return;
                case 5:
                    g.drawImage(digitImages[5], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    return;
                case 6:
                    g.drawImage(digitImages[6], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    return;
                case 7:
                    g.drawImage(digitImages[7], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    return;
                case 8:
                    g.drawImage(digitImages[8], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    return;
                case 9:
                    g.drawImage(digitImages[9], x + pos * 9, 10, Graphics.HCENTER | Graphics.TOP);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Restores what a new level needs: the input and launcher flags, with aiming and spawnReady
     * true so the first tick raises the crane and spawns an enemy; the level scores; all column
     * and alive arrays of both walls; the end flags and timers; the launcher and wall positions;
     * the free-slot flags; the hidden cursors; and placeholder sprites in all six slots. It leaves
     * totalScore, levelIndex, the speed settings and the per-slot fire and hit counters as they
     * are. Clearing launcherPlaced makes the next game tick place the launcher again.
     */
    public final void resetLevel() {
        launcherPlaced = false;
        leftHeld = false;
        rightHeld = false;
        dropRequested = false;
        dropReady = false;
        aiming = true;
        spawnPending = false;
        spawnReady = true;
        moveBusy = false;
        moveLocked = false;
        inputEnabled = false;
        lanePicked = false;
        gameOver = false;
        wallBroken = false;
        introStopped = false;
        scoreShown = 0;
        wallDamage = 0;
        enemyHits = 0;
        levelScore = 0;
        enemyScore = 0;
        // All eight column arrays go back to -48 + 24 * i and all eight alive arrays back to 1,
        // the same values as their field initialisers.
        for (int i = 0; i < 14; i++) {
            topRowX1[i] = -48 + i * 24;
            topRowX2[i] = -48 + i * 24;
            topRowX3[i] = -48 + i * 24;
            topRowX4[i] = -48 + i * 24;
            bottomRowX1[i] = -48 + i * 24;
            bottomRowX2[i] = -48 + i * 24;
            bottomRowX3[i] = -48 + i * 24;
            bottomRowX4[i] = -48 + i * 24;
            topFree[i] = 1;
            topAlive[i] = 1;
            midAlive[i] = 1;
            midAlive2[i] = 1;
            bottomAlive[i] = 1;
            bottomAlive2[i] = 1;
            bottomAlive3[i] = 1;
            bottomAlive4[i] = 1;
        }
        wallMoveMode = 0;
        roundEnd = 0;
        levelEnd = 0;
        winTimer = 0;
        loseTimer = 0;
        hitFrame = 0;
        launchCount = 0;
        moveStep = 0;
        playerX = 116;
        playerY = 380;
        topRowY = 44;
        bottomRowY = 302;
        gridX = 0;
        gridY = 38;
        slideX = 120;
        slideY = 278;
        launchFrame = 0;
        menuFrame = 0;
        spawnSlot0 = 1;
        spawnSlot1 = 1;
        spawnSlot2 = 1;
        for (int i = 0; i < 3; i++) {
            playerBotActive[i] = 0;
            wallHold[i] = 0;
        }
        hold0 = 0;
        hold1 = 0;
        hold2 = 0;
        spawnX = 0;
        spawnY = 0;
        spawnCol = 0;
        spawnRow = 0;
        botFree0 = 1;
        botFree1 = 1;
        botFree2 = 1;
        botActive0 = 0;
        botActive1 = 0;
        botActive2 = 0;
        cursorState0 = -1;
        cursorTimer0 = 0;
        gameTick = 0;
        cursorState1 = -1;
        cursorTimer1 = 0;
        cursorState2 = -1;
        cursorTimer2 = 0;
        hitFlash = 0;
        dropCount = 0;
        for (int i = 0; i < 3; i++) {
            // The placeholder sprites sit at (-50, -50). The per-tick tests still read them, and
            // spawns replace them.
            playerBots[i] = new CharacterSprite(-50, -50, -1, -1, 0, 0, -1, 0, 0, 0, false, false, false, false, this);
            bots[i] = new BotSprite(-50, -50, -1, -1, 0, 0, -1, -2, 0, 0, false, false, false, this);
        }
    }

    /**
     * Ends the game session. After calling HighScores.load, it compares totalScore with the five
     * entries of HighScores.scores. A total no greater than all five sends the player to the menu
     * canvas in its wannacompete state, and a total above at least one entry opens a new
     * TopScoreForm. levelDone is set to 1 in both cases.
     */
    public final void checkHighScore() {
        levelDone = 1;
        HighScores.load(HighScores.names, HighScores.scores);
        // Example: with stored scores 500, 400, 300, 200 and 100, a total of 100 goes to the
        // wannacompete state, while 101 beats the last entry and opens the form.
        if (totalScore <= HighScores.scores[0] && totalScore <= HighScores.scores[1] && totalScore <= HighScores.scores[2]
                && totalScore <= HighScores.scores[3] && totalScore <= HighScores.scores[4]) {
            midlet.menuCanvas.state = "wannacompete";
            midlet.display.setCurrent(midlet.menuCanvas);
            return;
        }
        midlet.topScoreForm = new TopScoreForm(midlet);
        midlet.display.setCurrent(midlet.topScoreForm);
    }

    /**
     * Any key release stops the menu text scrolling, so page 1 scrolls only while up or down is
     * held.
     */
    public final void keyReleased(int keyCode) {
        scrollDir = 0;
    }

    /**
     * -5 is the select key, and -4, -3, -2 and -1 are right, left, down and up, each also on its
     * number key; -6 and -7 are the left and right soft keys. The checks under fire run in order
     * on a single press: a menu page advance can be followed at once by starting the game,
     * launching, moving to the next level, or the high-score check.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -5:
            case Canvas.KEY_NUM5:
                // Select steps through menu pages 1, 2, 3, 4 and then 0, zeroing menuTimer so the
                // next page's tick-1 setup runs. Page 0 is not drawn; it only lets the check below
                // start the game on the same press.
                if (menuPage == 1) {
                    menuPage = 2;
                    menuTimer = 0;
                } else if (menuPage == 2) {
                    menuPage = 3;
                    menuTimer = 0;
                } else if (menuPage == 3) {
                    menuPage = 4;
                    menuTimer = 0;
                } else if (menuPage == 4) {
                    menuPage = 0;
                }
                // The first level runs on the values set by the constructor and the field
                // initialisers, since resetLevel is not called here.
                if (menuPage == 0 && screenMode == 0 && roundEnd == 0 && levelEnd == 0) {
                    screenMode = 1;
                    return;
                }
                // A launch is accepted only while a bot waits on the raised crane (dropReady), no
                // lane move or earlier launch is still marked busy, and neither wall has broken.
                if (screenMode == 1 && !moveLocked && !moveBusy && !wallBroken && !gameOver && !aiming && dropReady) {
                    leftHeld = false;
                    rightHeld = false;
                    dropRequested = true;
                    dropReady = false;
                    moveBusy = true;
                    inputEnabled = true;
                    return;
                }
                // After a win, once the summary is past tick 70 (scoreShown 0), select starts the
                // next level: the level state is reset, levelIndex goes up, and the speeds are
                // chosen from its new value.
                if (screenMode == 1 && roundEnd == 1 && scoreShown == 0) {
                    roundEnd = 0;
                    resetLevel();
                    levelIndex++;
                    // Speed tiers by levels won: below 3, speed 3 with 8 hop frames; 3 to 5, speed
                    // 4 with 6; 6 and up, speed 6 with 4. Both sides get the same values. Example:
                    // the third win makes levelIndex 3 and gives speed 4.
                    if (levelIndex < 3) {
                        playerBotSpeed = 3;
                        playerBotHopFrames = 8;
                        enemyBotSpeed = 3;
                        enemyBotHopFrames = 8;
                        return;
                    }
                    if (levelIndex < 6) {
                        playerBotSpeed = 4;
                        playerBotHopFrames = 6;
                        enemyBotSpeed = 4;
                        enemyBotHopFrames = 6;
                        return;
                    }
                    if (levelIndex >= 6) {
                        playerBotSpeed = 6;
                        playerBotHopFrames = 4;
                        enemyBotSpeed = 6;
                        enemyBotHopFrames = 4;
                        return;
                    }
                    break;
                }
                // After a loss, the same press goes to the high-score check, which switches the
                // display away from this canvas.
                if (screenMode == 1 && levelEnd == 1 && scoreShown == 0) {
                    checkHighScore();
                    return;
                }
                break;
            case -4:
            case Canvas.KEY_NUM6:
                // Right is allowed while slideX is in 0..215 and no move is running. From the
                // starting 120 that allows four moves, ending at 216.
                if (screenMode == 1 && !moveBusy && !wallBroken && !gameOver && !aiming && slideX >= 0 && slideX < 216) {
                    leftHeld = false;
                    rightHeld = true;
                    dropRequested = false;
                    moveBusy = true;
                    return;
                }
                break;
            case -3:
            case Canvas.KEY_NUM4:
                // Left is allowed while slideX is in 1..216. From 120 that allows five moves,
                // ending at 0.
                if (screenMode == 1 && !moveBusy && !wallBroken && !gameOver && !aiming && slideX > 0 && slideX <= 216) {
                    leftHeld = true;
                    rightHeld = false;
                    dropRequested = false;
                    moveBusy = true;
                    return;
                }
                break;
            case -2:
            case Canvas.KEY_NUM8:
                // Down and up only set scrollDir, and only on menu page 1. keyReleased clears it
                // again.
                if (screenMode == 0 && menuPage == 1) {
                    scrollDir = 2;
                    return;
                }
                break;
            case -1:
            case Canvas.KEY_NUM2:
                if (screenMode == 0 && menuPage == 1) {
                    scrollDir = 1;
                    return;
                }
                break;
            default:
                // The left soft key (-6) shows the menu canvas at its submenu, position 0, without
                // pausing or resetting this canvas.
                if (keyCode == -6) {
                    midlet.menuCanvas.currentPos = 0;
                    midlet.menuCanvas.state = "submenu";
                    midlet.display.setCurrent(midlet.menuCanvas);
                    return;
                }
                // -7 toggles paused: the first branch clears it and returns, so the second runs
                // only when paused was false.
                if (keyCode == -7) {
                    if (paused) {
                        paused = false;
                        return;
                    }
                    if (!paused) {
                        paused = true;
                    }
                }
                break;
        }
    }

    /**
     * The owning midlet, used to switch the display, to read the menu canvas's images and state,
     * and to reach the explosion and background sound players.
     */
    FrankensteinBotArmy_N240_320 midlet;
    int screenWidth;
    int screenHeight;
    int frameCounter = 0;
    int levelDone = 0;
    boolean paused = false;
    /**
     * soundOn gates both the explosion sound and the restart of the background player.
     */
    boolean soundOn = true;

    /**
     * Captures the canvas size, sets up menu page 1 with the figure and label positions, and gives
     * the game fields many of the starting values that resetLevel uses; the wall arrays keep their
     * field initialisers. It then creates rng and rngB, loads /0.png through /9.png into
     * digitImages, and fills all six sprite slots with placeholders. An exception anywhere in that
     * block is printed, and the rest of the block is skipped.
     */
    BotArmyCanvas(FrankensteinBotArmy_N240_320 midlet) {
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        TextRenderer.init();
        logoX1 = 42;
        logoY1 = 135;
        logoX2 = 120;
        logoY2 = 130;
        logoX3 = 80;
        logoY3 = 78;
        killSlot = 1;
        killX[0] = 106;
        killY[0] = 213;
        killX[1] = 135;
        killY[1] = 180;
        killX[2] = 86;
        killY[2] = 180;
        screenMode = 0;
        menuPage = 1;
        menuTick = 0;
        gameStarted = 0;
        menuScroll = 0;
        scrollDir = 0;
        scoreShown = 0;
        hitFlash = 0;
        moveStep = 0;
        playerX = 116;
        playerY = 380;
        topRowY = 44;
        bottomRowY = 302;
        gridX = 0;
        gridY = 38;
        slideX = 120;
        slideY = 278;
        launchFrame = 0;
        menuFrame = 0;
        spawnSlot0 = 1;
        spawnSlot1 = 1;
        spawnSlot2 = 1;
        for (int i = 0; i < 3; i++) {
            playerBotActive[i] = 0;
            wallHold[i] = 0;
        }
        hold0 = 0;
        hold1 = 0;
        hold2 = 0;
        spawnX = 0;
        spawnY = 0;
        spawnCol = 0;
        spawnRow = 0;
        botFree0 = 1;
        botFree1 = 1;
        botFree2 = 1;
        botActive0 = 0;
        botActive1 = 0;
        botActive2 = 0;
        cursorState0 = -1;
        cursorTimer0 = 0;
        gameTick = 0;
        cursorState1 = -1;
        cursorTimer1 = 0;
        cursorState2 = -1;
        cursorTimer2 = 0;
        hitFlash = 0;
        hitFrame = 0;
        launchCount = 0;
        wallMoveMode = 0;
        try {
            digitImages = new Image[10];
            rng = new Random();
            rngB = new Random();
            for (int i = 0; i < 10; i++) {
                // Images are loaded by index, so digitImages[d] is the image drawDigit draws for
                // digit d.
                digitImages[i] = Image.createImage("/" + i + ".png");
            }
            for (int i = 0; i < 3; i++) {
                playerBots[i] = new CharacterSprite(-50, -50, -1, -1, 0, 0, -1, 0, 0, 0, false, false, false, false, this);
                bots[i] = new BotSprite(-50, -50, -1, -1, 0, 0, -1, -2, 0, 0, false, false, false, this);
            }
        } catch (Exception e) {
            // If a digit image fails to load, the digit images after it and the placeholder
            // sprites stay unset, because the rest of the block is skipped.
            System.out.println("Exception caught : " + e);
        }
    }
        /**
         * Menu figure positions. Pages 2 and 3 overwrite them on their first tick.
         */
        int logoX1;
        int logoY1;
        int logoX2;
        int logoY2;
        int logoX3;
        int logoY3;
        /**
         * Position of the arrow and "kills" label for each highlight slot, with index 0 for slot
         * 1. Only the constructor sets them.
         */
        int[] killX = new int[3];
        int[] killY = new int[3];
        /**
         * killSlot is 1, 2 or 3 and picks the highlighted figure on menu page 3.
         */
        int killSlot;
        /**
         * Counts ticks on the current menu page. Select zeroes it whenever it changes page.
         */
        int menuTimer = 0;
        int powerX;
        int powerY;
        int hammerX;
        int hammerY;
        int shieldX;
        int shieldY;
        /**
         * Sum of every finished level's score and bonus, compared with the high-score table. Only
         * the field initialiser sets it to 0.
         */
        int totalScore = 0;
        /**
         * levelScore is earned by breaking enemy layers at 5, 10, 20 and 30 points. enemyScore is
         * the enemy's total from the player's wall. wallDamage and enemyHits count the layers each
         * side has broken.
         */
        int levelScore;
        int enemyScore;
        int wallDamage;
        int enemyHits;
        /**
         * Ticks since the win or loss summary began. resetLevel zeroes both.
         */
        int winTimer;
        int loseTimer;
        /**
         * Speed and hop-frame values passed to each new sprite. keyPressed sets them from
         * levelIndex, and menu page 1 sets them back to 3 and 8.
         */
        int playerBotSpeed = 0;
        int playerBotHopFrames = 0;
        int enemyBotSpeed = 0;
        int enemyBotHopFrames = 0;
        /**
         * Scratch index 13 - i for the wrap check of the right-moving middle layer, one for each
         * wall.
         */
        int mirrorIndex;
        int mirrorIndex2;

        /**
         * Column x positions of the wall tiles: 14 entries 24 px apart from -48 to 264, so each
         * layer extends past both edges of a 240-px-wide board.
         */
        int[] topRowX1 = {-48, -24, 0, 24, 48, 72, 96, 120, 144, 168, 192, 216, 240, 264};
        int[] topRowX2 = {-48, -24, 0, 24, 48, 72, 96, 120, 144, 168, 192, 216, 240, 264};
        int[] topRowX3 = {-48, -24, 0, 24, 48, 72, 96, 120, 144, 168, 192, 216, 240, 264};
        int[] topRowX4 = {-48, -24, 0, 24, 48, 72, 96, 120, 144, 168, 192, 216, 240, 264};
        int[] bottomRowX1 = {-48, -24, 0, 24, 48, 72, 96, 120, 144, 168, 192, 216, 240, 264};
        int[] bottomRowX2 = {-48, -24, 0, 24, 48, 72, 96, 120, 144, 168, 192, 216, 240, 264};
        int[] bottomRowX3 = {-48, -24, 0, 24, 48, 72, 96, 120, 144, 168, 192, 216, 240, 264};
        int[] bottomRowX4 = {-48, -24, 0, 24, 48, 72, 96, 120, 144, 168, 192, 216, 240, 264};
        /**
         * Alive flags per column, 1 while that layer's tile stands. Hits clear them and resetLevel
         * restores them.
         */
        int[] topFree = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        int[] topAlive = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        int[] midAlive = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        int[] midAlive2 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        int[] bottomAlive = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        int[] bottomAlive2 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        int[] bottomAlive3 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        int[] bottomAlive4 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

        /**
         * Three player slots and three enemy slots. The constructor and resetLevel fill them with
         * placeholder sprites at (-50, -50) so the per-tick tests can read every slot.
         */
        CharacterSprite[] playerBots = new CharacterSprite[3];
        BotSprite[] bots = new BotSprite[3];
        /**
         * 0 lets the bottom wall's X1 layer scroll and wrap. The constructor and resetLevel set it
         * to 0.
         */
        int wallMoveMode;
        /**
         * 0 shows the menu pages and 1 runs the game.
         */
        int screenMode;
        /**
         * 1..4 pick the menu page to draw. 0 means the menu has been left.
         */
        int menuPage;
        int menuTick;
        int gameStarted;
        /**
         * 0 means still, 1 scrolls the page 1 text up and 2 scrolls it down.
         */
        int scrollDir;
        /**
         * Vertical offset of the page 1 text, always 0 or negative.
         */
        int menuScroll;
        /**
         * 1 while the end summary is too young to dismiss. Select ignores the end screen until it
         * is back to 0.
         */
        int scoreShown;
        int gameTick;
        /**
         * Number of levels won so far. It picks sprite speeds in keyPressed and wall scroll speeds
         * in paint.
         */
        int levelIndex;
        /**
         * Top-left position of the launcher crane, which rises from y 380 and slides back to x
         * 116.
         */
        int playerX;
        int playerY;
        /**
         * Ticks into the crane's rise, 0..20. It also times the cursor resets at 1 and the locks
         * at 15..19.
         */
        int dropCount;
        /**
         * Completed rises in this level. Cursors are placed on rises that run while it is a
         * multiple of 5.
         */
        int launchCount;
        /**
         * 1 while the empty crane slides away after a launch. Lane moves and launch frames wait
         * until it is back to 0.
         */
        int returnPhase;
        /**
         * Step of the launch animation, tested against 2, 4 and 6.
         */
        int launchFrame;
        /**
         * Screen y of the top layer of each wall: 44 for the enemy wall and 302 for the player's
         * wall.
         */
        int topRowY;
        int bottomRowY;
        int hitFrame;
        int gridX;
        int gridY;
        /**
         * Pixel position from which a launched bot starts. slideLane and slideIndex are the
         * matching grid column and row.
         */
        int slideX;
        int slideY;
        int slideLane;
        int slideIndex;
        int menuFrame;
        /**
         * Ticks into a lane move, 0..3.
         */
        int moveStep;
        /**
         * 1 when a player slot is free for the next launched bot.
         */
        int spawnSlot0;
        int spawnSlot1;
        int spawnSlot2;
        /**
         * 1 while the player slot's bot is drawn.
         */
        int[] playerBotActive = new int[3];
        int[] wallHold = new int[3];
        int spawnX;
        int spawnY;
        int spawnCol;
        int spawnRow;
        /**
         * 1 when an enemy slot can be refilled. All three must be 1 before spawnReady is raised.
         */
        int botFree0;
        int botFree1;
        int botFree2;
        /**
         * 1 while paint calls that enemy bot's own paint.
         */
        int botActive0;
        int botActive1;
        int botActive2;
        /**
         * Random 0..2 passed to each newly spawned enemy bot.
         */
        int botLane;
        /**
         * Gate every wall-hit, walk and retreat block for their enemy slot. A finished retreat
         * sets them back to 0.
         */
        int fire0;
        int fire1;
        int fire2;
        /**
         * Per enemy slot: 1..4 is the layer just broken, 0 means retreating, and -1 means the
         * retreat has finished.
         */
        int fireStage0;
        int fireStage1;
        int fireStage2;
        /**
         * Layer number of the retreat in progress, which sets its length.
         */
        int fireShot0;
        int fireShot1;
        int fireShot2;
        /**
         * Ticks retreated so far, compared with 2, 3, 5 or 6.
         */
        int fireCount0;
        int fireCount1;
        int fireCount2;
        /**
         * Walk-cycle step for each enemy slot, 0..7.
         */
        int fireAnim0;
        int fireAnim1;
        int fireAnim2;
        /**
         * -1 hidden, 0 rolling, 1 locked at its saved corner.
         */
        int cursorState0;
        int cursorState1;
        int cursorState2;
        int cursorTimer0;
        int cursorTimer1;
        int cursorTimer2;
        /**
         * Grid cell last rolled by cursor 0. cursorCol1, cursorRow1, cursorCol2 and cursorRow2 do
         * the same for cursors 1 and 2.
         */
        int cursorCol;
        int cursorRow;
        /**
         * Pixel corners saved when each cursor locks.
         */
        int targetX0;
        int targetY0;
        int targetX1;
        int targetY1;
        int targetX2;
        int targetY2;
        /**
         * Corner of the last bomb explosion, shared by all three enemy slots.
         */
        int deathX;
        int deathY;
        int hitFlash;
        int toolKind;
        int cursorCol1;
        int cursorRow1;
        int cursorCol2;
        int cursorRow2;
        /**
         * roundEnd 1 means the player broke the enemy wall, and levelEnd 1 means the enemy broke
         * through. They pick the summary screen, freeze the wall scroll and gate the end-screen
         * select actions.
         */
        int roundEnd = 0;
        int levelEnd = 0;
        /**
         * Gate each player slot's wall hits, held drawing and retreat. A finished retreat sets
         * them back to 0.
         */
        int hold0;
        int hold1;
        int hold2;
        /**
         * Per player slot: 1..4 is the layer just hit, 0 means retreating, and -1 means finished,
         * the same scheme as fireStage on the enemy side.
         */
        int hitType0;
        int hitType1;
        int hitType2;
        /**
         * Layer number of the player retreat in progress.
         */
        int hitStage0;
        int hitStage1;
        int hitStage2;
        /**
         * Ticks retreated so far by each player slot.
         */
        int hitCount0;
        int hitCount1;
        int hitCount2;
        /**
         * Walk-cycle step for each player slot, 0..7.
         */
        int animFrame0;
        int animFrame1;
        int animFrame2;
        /**
         * Kind shared by all player bots of the level: 0, 1 or 2.
         */
        int playerKind;
        /**
         * False until the first game tick places the launcher.
         */
        boolean launcherPlaced = false;
        boolean leftHeld = false;
        boolean rightHeld = false;
        /**
         * Set by select to run the launch animation, and cleared when the animation ends.
         */
        boolean dropRequested = false;
        /**
         * True while a raised bot waits for select.
         */
        boolean dropReady = false;
        /**
         * True while the crane rises. Cursors roll during this time, and arrow moves and launches
         * are refused.
         */
        boolean aiming = true;
        /**
         * True for the one tick between the end of the launch animation and the player bot's
         * spawn.
         */
        boolean spawnPending = false;
        /**
         * Blocks new arrow moves and launches while a move or launch is running.
         */
        boolean moveBusy = false;
        /**
         * While true, a requested launch waits. Each finished lane move sets it back to false.
         */
        boolean moveLocked = false;
        // set when a launch is accepted: the launched bot still owes the launcher its hand-back
        boolean inputEnabled = false;
        /**
         * False until playerKind has been rolled for the level.
         */
        boolean lanePicked = false;
        /**
         * True when an enemy bot may be spawned into the first free slot.
         */
        boolean spawnReady = true;
        /**
         * gameOver means the enemy broke the player's wall, and wallBroken means the player broke
         * the enemy wall.
         */
        boolean gameOver = false;
        boolean wallBroken = false;
        /**
         * True once the end summary has stopped the background player, which ends the per-tick
         * restart.
         */
        boolean introStopped = false;

        Image wallTile;
        Image launcherCrane;
        Image enemyCraneB;
        Image enemyCraneA;
        /**
         * Frames are named by side, kind (0..2) and step (A..E). Kind 1 has only A and B frames on
         * both sides.
         */
        Image player0WalkA;
        Image player0WalkB;
        Image player0WalkC;
        Image player0WalkD;
        Image player0WalkE;
        Image player1WalkA;
        Image player1WalkB;
        Image player2WalkA;
        Image player2WalkB;
        Image player2WalkC;
        Image player2WalkD;
        Image player2WalkE;
        Image player0Hit;
        Image player1Hit;
        Image player2Hit;
        Image player0BlastA;
        Image player0BlastB;
        Image player1BlastA;
        Image player1BlastB;
        Image player2BlastA;
        Image player2BlastB;
        Image enemy0WalkA;
        Image enemy0WalkB;
        Image enemy0WalkC;
        Image enemy0WalkD;
        Image enemy0WalkE;
        Image enemy1WalkA;
        Image enemy1WalkB;
        Image enemy2WalkA;
        Image enemy2WalkB;
        Image enemy2WalkC;
        Image enemy2WalkD;
        Image enemy2WalkE;
        Image enemy0Hit;
        Image enemy1Hit;
        Image enemy2Hit;
        Image enemy0BlastA;
        Image enemy0BlastB;
        Image enemy1BlastA;
        Image enemy1BlastB;
        Image enemy2BlastA;
        Image enemy2BlastB;
        Image bombBlast2;
        Image bombBlast3;
        Image bombBlast4;
        Image bombBlast1;
        Image shadow;
        Image boardTile;
        Image dustA;
        Image dustB;
        Image dustC;
        Image shieldFrameA;
        Image shieldIcon;
        Image nitroIcon;
        Image shieldFrameB;
        Image shieldFrameC;
        Image hammerIcon;
        Image hud;
        Image player0FrontA;
        Image player0FrontB;
        Image player0FrontC;
        Image player0FrontD;
        Image player0FrontE;
        Image player1FrontA;
        Image player1FrontB;
        Image player2FrontA;
        Image player2FrontB;
        Image player2FrontC;
        Image player2FrontD;
        Image player2FrontE;
        Image arrow1;
        Image arrow2;
        Image arrow3;
        Image winBanner;
        Image loseBanner;
        Image[] digitImages;
        Image bombIconA;
        Image bombIconB;
        /**
         * rng feeds cursor 0, enemy spawns and playerKind, and rngB feeds cursors 1 and 2 and
         * toolKind, so their rolls come from separate streams.
         */
        Random rng;
        Random rngB;

    /**
     * Text of menu page 1, drawn one entry per 15-px line and scrolled through menuScroll.
     */
    public String[] menuLines = {
        "Welcome to the ", "Battle of the Bots!",
        "Armed with three", "all time great Bots,",
        "defeats Frankenstein", "at his own game.",
        "Launch your Bots ", "and break through ",
        "Frankenstein's wall", "before his Bots ",
        "breach your wall.", "Once you are  ", "through the wall,",
        "you WIN."
    };
}
