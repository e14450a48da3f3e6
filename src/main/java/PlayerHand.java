/*
 * Tracks one player's cards and draws them. The ids and states vectors run in parallel, so entry i
 * of each gives the column and row of card i's cell on the card sprite sheet. drawRow lays the
 * hand out along the bottom edge, lifts raised cards and animates a marker over the selected one.
 * drawFooter places the foot cards by mode. drawShadows and drawGlows fan card backs from fixed
 * origins, and drawPartial builds the three rows up one card per step.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerHand {
   
	public Vector ids = new Vector();
	public Vector states = new Vector();
	/**
	 * Every lane slot is filled by the constructor, so no element stays null once a hand is built.
	 */
	public Vector[] bottomLanes = new Vector[6];
	public Vector[] leftLanes = new Vector[8];
	public Vector[] rightLanes = new Vector[8];
	public Vector[] topLanes = new Vector[5];
	/**
	 * Holds a 1-based card position; drawRow shows the marker only for values from 1 to the hand
	 * size.
	 */
	public int selected = 17;
	/**
	 * Holds 0-based positions into ids for the cards that are drawn lifted.
	 */
	public Vector raised = new Vector();
	public Vector pending = new Vector();
	public Vector footIds = new Vector();
	public Vector footStates = new Vector();
	/**
	 * Picks the footer layout in drawFooter: 0 centred low, 1 right side, 2 left side.
	 */
	public int mode = 0;
	public int offset = 0;
	public int focus = -1;
	private int shadowY = 170;
	private int shadowX = 40;
	private int glowY = 170;
	private int glowX = 170;
	private int tick = 0;
	/**
	 * Set to 1 on each sixth marker frame and to 0 on every other frame.
	 */
	private int bob;

	/**
	 * Builds empty collections, makes every lane vector, and resets focus to -1 and selected to
	 * 17.
	 */
	public PlayerHand(int mode) {
		this.mode = mode;
		this.ids = new Vector();
		this.states = new Vector();

		int index;
		for(index = 0; index < this.bottomLanes.length; ++index) {
			this.bottomLanes[index] = new Vector();
		}

		for(index = 0; index < this.leftLanes.length; ++index) {
			this.leftLanes[index] = new Vector();
		}

		for(index = 0; index < this.rightLanes.length; ++index) {
			this.rightLanes[index] = new Vector();
		}

		for(index = 0; index < this.topLanes.length; ++index) {
			this.topLanes[index] = new Vector();
		}

		this.raised = new Vector();
		this.footIds = new Vector();
		this.footStates = new Vector();
		this.pending = new Vector();
		this.focus = -1;
		this.selected = 17;
	}

	/**
	 * Draws card step + 1 of each row as step grows; once step passes a row's size, that row is
	 * drawn in full instead.
	 */
	public final void drawPartial(Graphics graphics, int step) {
		int startX = (GameScreen.screenWidth - 176 - 26) / 2;
		int rowY = GameScreen.screenHeight - 37 - 10;

		int crossPos;
		int cardId;
		int cardState;
		int index;
		int mainPos;
		if (step < GameScreen.hands[0].ids.size()) {
			for(index = 0; index <= step; ++index) {
				mainPos = startX + index * 11;
				crossPos = rowY;
				cardId = CardRules.intAt(this.ids, index);
				cardState = CardRules.intAt(this.states, index);
				graphics.setClip(mainPos, crossPos, 26, 37);
				if (cardId == 16 || cardId == 17) {
					cardId -= 13;
				}

				graphics.drawImage(GameScreen.cardImage, mainPos - (cardId - 3) * 26, crossPos - cardState * 37, Graphics.TOP | Graphics.LEFT);
			}
		}

		// Resets the clip left by the last card cell, so the card backs below are not cut off.
		graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		if (step < GameScreen.hands[2].ids.size()) {
			for(index = 0; index <= step; ++index) {
				mainPos = this.shadowY + (index << 2);
				crossPos = this.shadowX - (index << 1);
				graphics.drawImage(GameScreen.cardBackImage, crossPos, mainPos, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			GameScreen.hands[2].drawShadows(graphics);
		}

		if (step < GameScreen.hands[1].ids.size()) {
			for(index = 0; index <= step; ++index) {
				mainPos = this.glowY + (index << 2);
				crossPos = this.glowX + (index << 1);
				GameScreen.drawImageRegion(graphics, GameScreen.cardBackImage, crossPos, mainPos, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			GameScreen.hands[1].drawGlows(graphics);
		}

	}

	public final void drawRow(Graphics graphics) {
		// Centres the row, with cards 11 px apart and the last one 26 px wide; e.g. a 176 px
		// screen with 5 cards gives (176 - 44 - 26) / 2 = 53.
		int startX = (GameScreen.screenWidth - (this.ids.size() - 1) * 11 - 26) / 2;
		int rowY = GameScreen.screenHeight - 37 - 10;

		int x;
		int y;
		int raisedIndex;
		int index;
		for(index = 0; index < this.ids.size(); ++index) {
			x = startX + index * 11;
			y = rowY;

			// raised cards are drawn a bit higher
			for(raisedIndex = 0; raisedIndex < this.raised.size(); ++raisedIndex) {
				// Each matching entry in raised lifts the card a further 6 px.
				if (index == CardRules.intAt(this.raised, raisedIndex)) {
					y -= 6;
				}
			}

			drawCell(graphics, x, y, CardRules.intAt(this.ids, index), CardRules.intAt(this.states, index), GameScreen.cardImage);
		}

		// selected is 1-based; 0, or anything past the hand size, hides the marker, as do game
		// states OPPONENTS and ROUND_END.
		if (GameScreen.game.state != Game.OPPONENTS && GameScreen.game.state != Game.ROUND_END && this.selected > 0 && this.selected <= this.ids.size()) {
			x = startX + (this.selected - 1) * 11;
			x += (11 - GameScreen.markerImage.getWidth()) / 2;
			y = rowY - GameScreen.markerImage.getHeight() / 2 - 10;

			for(raisedIndex = 0; raisedIndex < this.raised.size(); ++raisedIndex) {
				if (this.selected - 1 == CardRules.intAt(this.raised, raisedIndex)) {
					y -= 6;
					break;
				}
			}

			// marker bobs up every sixth frame
			++this.tick;
			if (this.tick % 6 == 0) {
				++this.bob;
			} else {
				this.bob = 0;
			}

			index = this.bob % 2;
			graphics.setClip(x, y - this.bob, GameScreen.markerImage.getWidth(), GameScreen.markerImage.getHeight());
			graphics.drawImage(GameScreen.markerImage, x, y - index, Graphics.TOP | Graphics.LEFT);
		}

	}

	public final void drawFooter(Graphics graphics) {

		int startX = 0;
		int y = 0;
		// Splits the height left after 188 px into four gaps; sides 1 and 2 sit two gaps below the
		// top margin.
		int laneGap = (GameScreen.screenHeight - 148 - 20 - 20) / 4;
		switch(this.mode) {
			case 0:
				// With mode 0, the foot row is centred 94 px above the bottom edge, e.g. y = 114
				// on a 208 px screen.
				startX = (GameScreen.screenWidth - this.footIds.size() * 11) / 2;
				y = GameScreen.screenHeight - 74 - 10 - 10;
				break;
			case 1:
				startX = GameScreen.screenWidth - 37 - 5 - (this.footIds.size() - 1) * 11 - 26 - 5;
				y = 10 + (laneGap << 1) + 37 + 50;

				break;
			case 2:
				startX = 37 + 10;
				y = 10 + (laneGap << 1) + 37 + 50;
		}

		for(int index = 0; index < this.footIds.size(); ++index) {
			int x = startX + index * 11;
			drawCell(graphics, x, y, CardRules.intAt(this.footIds, index), CardRules.intAt(this.footStates, index), GameScreen.cardImage);
		}

	}

	// draws one 26x37 card cell out of the sprite sheet; ids 16 and 17 share columns with 3 and 4
	private static void drawCell(Graphics graphics, int x, int y, int cardId, int cardState, Image sheet) {
		graphics.setClip(x, y, 26, 37);
		if (cardId == 16 || cardId == 17) {
			cardId -= 13;
		}

		// Shifts the sheet so column (cardId - 3) and row cardState fall inside the clip; e.g. id
		// 5 in state 1 draws the sheet at x - 52, y - 37.
		graphics.drawImage(sheet, x - (cardId - 3) * 26, y - cardState * 37, Graphics.TOP | Graphics.LEFT);
	}

	public final void drawGlows(Graphics graphics) {

		int y = 0;
		graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

		for(int index = 0; index < this.ids.size(); ++index) {
			// Each card back sits 2 px right of and 4 px below the one before it, starting at
			// (170, 170).
			y = this.glowY + (index << 2);
			int x = this.glowX + (index << 1);
			GameScreen.drawImageRegion(graphics, GameScreen.cardBackImage, x, y, Graphics.TOP | Graphics.LEFT);
		}

	}

	public final void drawShadows(Graphics graphics) {

		int y = 0;
		graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

		for(int index = 0; index < this.ids.size(); ++index) {
			// Fans left instead: each back sits 2 px left of and 4 px below the one before it,
			// starting at (40, 170).
			y = this.shadowY + (index << 2);
			int x = this.shadowX - (index << 1);
			graphics.drawImage(GameScreen.cardBackImage, x, y, Graphics.TOP | Graphics.LEFT);
		}

	}
}
