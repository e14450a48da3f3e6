/*
 * Loads the card, back, marker and digit images into static fields and creates the Game that the
 * frame loop and the keys drive. The static hands array is shared: Game's deal replaces its three
 * entries, and paint reads them. Each frame tick steps the game. A key becomes FIRE for the game
 * in any state, or a marker or raise move on the player's hand during the player's turn. paint
 * picks its layout from the game state: wrapped text for help and story, the growing row while
 * dealing, the full table otherwise.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// The game's one screen: draws what the running game is at and hands the keys on to it.
public final class GameScreen extends MainCanvas {
  /**
   * Indexed by seat, 0 the player, 1 right, 2 left; its entries stay null until the first deal,
   * which comes before any table layout is painted.
   */
  public static PlayerHand[] hands = new PlayerHand[3];
  public static Image cardImage;
  // the card back of the opponents' stacks
  public static Image cardBackImage;
  public static Image markerImage;
  public static Game game;
  private static NumberSprite digits;
  /**
   * Indexed by the winner's seat for the round-end line.
   */
  private static final String[] NAMES = { "你", "右家", "左家" };
  private Font font = Font.getDefaultFont();

  public GameScreen() throws IOException {
    cardImage = Image.createImage("/cards.png");
    cardBackImage = Image.createImage("/back.png");
    markerImage = Image.createImage("/marker.png");
    digits = new NumberSprite(Image.createImage("/digits.png"), 10);
    game = new Game();
  }

  // Draws the whole image mirrored left to right, so the right stack mirrors the left one.
  public static void drawImageRegion(Graphics graphics, Image image, int x, int y, int anchor) {
    graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR, x, y, anchor);
  }

  // Splits the text at each "\n" and wraps a longer line at the font's line capacity.
  static Vector wrap(String text, Font font) {
    Vector lines = new Vector();
    int capacity = DialogText.getLineCapacity(font, 0);
    int start = 0;
    while (start < text.length()) {
      int end = text.indexOf('\n', start);
      if (end < 0) {
        end = text.length();
      }
      int stop = Math.min(end, start + capacity);
      lines.addElement(text.substring(start, stop));
      // With capacity 10 and "abcdefghijklmno\nxy", the first pass cuts "abcdefghij" and resumes
      // at the cut, the second takes "klmno" and skips the newline, the third takes "xy". A
      // trailing newline adds no empty line; two newlines in a row add one.
      start = stop == end ? end + 1 : stop;
    }
    return lines;
  }

  protected void tick() {
    game.tick();
  }

  protected void keyPressed(int keyCode) {
    // Keys 5, 4, 6, 2 and 8 act as FIRE, LEFT, RIGHT, UP and DOWN; any other key falls back to the
    // device's game action.
    int action = keyCode == KEY_NUM5 ? FIRE : keyCode == KEY_NUM4 ? LEFT : keyCode == KEY_NUM6 ? RIGHT
        : keyCode == KEY_NUM2 ? UP : keyCode == KEY_NUM8 ? DOWN : getGameAction(keyCode);
    if (action == FIRE) {
      game.fire();
    } else if (game.state == Game.PLAYER) {
      PlayerHand hand = hands[0];
      // selected is 1-based, raised holds 0-based indexes
      Integer marked = new Integer(hand.selected - 1);
      // LEFT and RIGHT keep the marker within 1 to the hand size; UP skips a card already raised,
      // so raised holds no duplicates, and DOWN on an unraised card changes nothing.
      if (action == LEFT && hand.selected > 1) {
        hand.selected--;
      } else if (action == RIGHT && hand.selected < hand.ids.size()) {
        hand.selected++;
      } else if (action == UP && !hand.raised.contains(marked)) {
        hand.raised.addElement(marked);
      } else if (action == DOWN) {
        hand.raised.removeElement(marked);
      }
    }
  }

  protected void paint(Graphics graphics) {
    // Resetting the clip first lets the background fill cover the whole screen, whatever clip the
    // graphics came with.
    graphics.setClip(0, 0, screenWidth, screenHeight);
    graphics.setColor(0x006600);
    graphics.fillRect(0, 0, screenWidth, screenHeight);
    graphics.setColor(0xFFFFFF);
    graphics.setFont(font);
    if (game.state == Game.HELP || game.state == Game.STORY) {
      Vector lines = wrap(game.state == Game.HELP ? DialogText.rules[game.page]
          : DialogText.dialogues[game.level - 1][game.line], font);
      for (int index = 0; index < lines.size(); index++) {
        graphics.drawString((String) lines.elementAt(index), 5, 5 + index * font.getHeight(), Graphics.TOP | Graphics.LEFT);
      }
    } else if (game.state == Game.DEAL) {
      hands[0].drawPartial(graphics, game.step);
    } else {
      hands[2].drawShadows(graphics);
      hands[1].drawGlows(graphics);
      digits.drawNumber(graphics, hands[2].ids.size(), 10, 150);
      digits.drawNumber(graphics, hands[1].ids.size(), 210, 150);
      for (int seat = 0; seat < 3; seat++) {
        hands[seat].drawFooter(graphics);
      }
      hands[0].drawRow(graphics);
      // Reopens the full screen after the hand drawing, so the remarks and the winner line are not
      // cut by any clip it left.
      graphics.setClip(0, 0, screenWidth, screenHeight);
      drawRemark(graphics, game.remarks[0], screenWidth / 2, 205, Graphics.HCENTER);
      drawRemark(graphics, game.remarks[1], screenWidth - 5, 130, Graphics.RIGHT);
      drawRemark(graphics, game.remarks[2], 5, 130, Graphics.LEFT);
      if (game.state == Game.ROUND_END) {
        graphics.drawString(NAMES[game.winner] + "赢了！", screenWidth / 2, 60, Graphics.HCENTER | Graphics.TOP);
      }
    }
  }

  private static void drawRemark(Graphics graphics, String remark, int x, int y, int anchor) {
    if (remark != null) {
      graphics.drawString(remark, x, y, anchor | Graphics.TOP);
    }
  }
}
