/*
 * Starts the MIDlet once in a headless MicroEmulator, waits for its screen, then pauses it and
 * joins the loop thread so that only the tests call tick. Each test gets a fresh Game but keeps
 * the static hands until the next deal. It drives the game through keyPressed and tick and paints
 * into an offscreen image whose pixels it samples. toTable brings a game to the player's first
 * turn; setHand then rewrites a seat's cards to set up an exact position.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Runs the MIDlet in MicroEmulator's 240x320 device with no display, its frame loop paused, and
// steps the frames and presses the keys itself.
public class GameTest {
  private static GameScreen screen;

  @BeforeClass
  public static void startMIDlet() throws Exception {
    Headless.main(new String[] { "--usesystemclassloader", "--device", "org/microemu/device/large/device.xml", "GameMIDlet" });
    GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    // the display shows the screen once the emulator's event thread has run
    for (int wait = 0; wait < 100 && screen == null; wait++) {
      Thread.sleep(50);
      screen = (GameScreen) Display.getDisplay(midlet).getCurrent();
    }
    // The thread is read before pauseApp nulls it, so join can wait for the running loop to see
    // the change and end.
    Thread loop = screen.thread;
    midlet.pauseApp();
    loop.join();
  }

  @Before
  public void newGame() {
    // A new Game starts on the first help page; the hands still hold the previous test's cards
    // until the next deal.
    GameScreen.game = new Game();
  }

  private static void press(int keyCode, int times) {
    for (int count = 0; count < times; count++) {
      screen.keyPressed(keyCode);
    }
  }

  private static void frames(int count) {
    for (int frame = 0; frame < count; frame++) {
      screen.tick();
    }
  }

  private static Image paint() {
    Image image = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
    screen.paint(image.getGraphics());
    return image;
  }

  private static int pixel(Image image, int x, int y) {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    // The mask drops the alpha byte so colours compare as plain RGB.
    return rgb[0] & 0xFFFFFF;
  }

  // Through the help pages and the first scene, then the whole deal: the player's turn.
  private static void toTable() {
    // Each FIRE turns one page, then one line; the FIRE on the scene's last line deals.
    press(Canvas.KEY_NUM5, DialogText.rules.length + DialogText.dialogues[0].length);
    // The deal ends when step reaches the player's 17 cards, which starts the player's turn.
    frames(17);
  }

  private static void setHand(int seat, int[] ids) {
    PlayerHand hand = GameScreen.hands[seat];
    hand.ids.removeAllElements();
    hand.states.removeAllElements();
    for (int index = 0; index < ids.length; index++) {
      hand.ids.addElement(new Integer(ids[index]));
      // As in the deal, jokers (ids 16 and 17) get state 4 and every other card state 0.
      hand.states.addElement(new Integer(ids[index] < 16 ? 0 : 4));
    }
    // Puts the marker on the last card, as after a deal.
    hand.selected = ids.length;
  }

  private static boolean isOneOf(String text, String[] texts) {
    for (int index = 0; index < texts.length; index++) {
      if (texts[index].equals(text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void startsFullScreenOnTheHelpPagesThatWrapAndTurnWithFire() {
    assertEquals(240, MainCanvas.screenWidth);
    assertEquals(320, MainCanvas.screenHeight);
    Font font = Font.getDefaultFont();
    int capacity = DialogText.getLineCapacity(font, 0);
    Vector lines = GameScreen.wrap(DialogText.rules[0], font);
    StringBuffer joined = new StringBuffer();
    for (int index = 0; index < lines.size(); index++) {
      String line = (String) lines.elementAt(index);
      assertTrue(line.length() <= capacity);
      // Every line but the last is cut at full capacity, and the joined lines plus one newline
      // rebuild the page, so its only newline is its last character.
      assertTrue(index == lines.size() - 1 || line.length() == capacity);
      joined.append(line);
    }
    assertEquals(DialogText.rules[0], joined.toString() + "\n");
    assertEquals("挑牌", GameScreen.wrap(DialogText.rules[1], font).elementAt(1));

    for (int page = 0; page < DialogText.rules.length; page++) {
      assertEquals(Game.HELP, GameScreen.game.state);
      assertEquals(page, GameScreen.game.page);
      paint();
      press(Canvas.KEY_NUM5, 1);
    }
    assertEquals(Game.STORY, GameScreen.game.state);
  }

  @Test
  public void storyShowsTheSceneLineByLineThenDeals() {
    press(Canvas.KEY_NUM5, DialogText.rules.length);
    for (int line = 0; line < DialogText.dialogues[0].length; line++) {
      assertEquals(Game.STORY, GameScreen.game.state);
      assertEquals(line, GameScreen.game.line);
      paint();
      press(Canvas.KEY_NUM5, 1);
    }
    assertEquals(Game.DEAL, GameScreen.game.state);
  }

  @Test
  public void dealsSeventeenSortedCardsToEachHandOneStepAFrame() {
    press(Canvas.KEY_NUM5, DialogText.rules.length + DialogText.dialogues[0].length);
    Vector seen = new Vector();
    for (int seat = 0; seat < 3; seat++) {
      PlayerHand hand = GameScreen.hands[seat];
      assertEquals(17, hand.ids.size());
      for (int index = 0; index < 17; index++) {
        int id = CardRules.intAt(hand.ids, index);
        int state = CardRules.intAt(hand.states, index);
        assertTrue(index == 0 || CardRules.intAt(hand.ids, index - 1) <= id);
        assertTrue(id >= 3 && id <= 17);
        assertEquals(id >= 16, state == 4);
        // id * 5 + state is unique per card because states run 0 to 4: the ten of suit 2 gives 52,
        // the second joker 89, so a repeat would mean a card dealt twice.
        Integer card = new Integer(id * 5 + state);
        assertFalse(seen.contains(card));
        seen.addElement(card);
      }
    }
    // Each frame adds one card to the shown row; the 17th frame ends the deal.
    for (int step = 0; step < 17; step++) {
      assertEquals(Game.DEAL, GameScreen.game.state);
      paint();
      frames(1);
    }
    assertEquals(Game.PLAYER, GameScreen.game.state);
  }

  @Test
  public void tableShowsRowStacksCountsAndFooters() throws Exception {
    toTable();
    // Twelve cards for the right opponent, so its count differs from the left's 17.
    setHand(1, new int[] { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 });
    GameScreen.hands[2].footIds.addElement(new Integer(9));
    GameScreen.hands[2].footStates.addElement(new Integer(0));
    Image image = paint();
    // Taken as the background colour; each check below only needs its drawn spot to differ from
    // it.
    int background = pixel(image, 120, 100);
    // the row, the left and right stacks, and the left opponent's play on its footer
    assertTrue(pixel(image, 120, 300) != background);
    assertTrue(pixel(image, 15, 250) != background);
    assertTrue(pixel(image, 200, 240) != background);
    assertTrue(pixel(image, 60, 193) != background);
    // each opponent's count beside its stack: 17 on the left, 12 on the right, digits 7 px wide
    Image digits = Image.createImage("/digits.png");
    // Each pair is a digit and the x where it should appear; its 7-pixel cell in the digit strip,
    // row 6, must match the screen at row 156, six below where the counts are drawn.
    int[][] shown = { { 1, 10 }, { 7, 17 }, { 1, 210 }, { 2, 217 } };
    for (int at = 0; at < shown.length; at++) {
      for (int x = 0; x < 7; x++) {
        assertEquals(pixel(digits, shown[at][0] * 7 + x, 6), pixel(image, shown[at][1] + x, 156));
      }
    }
  }

  @Test
  public void keysMoveTheMarkerAndRaiseOrLowerItsCard() {
    toTable();
    PlayerHand hand = GameScreen.hands[0];
    assertEquals(17, hand.selected);
    // RIGHT on the last card and twenty LEFTs both stop at the ends, 17 and 1.
    press(Canvas.KEY_NUM6, 1);
    assertEquals(17, hand.selected);
    press(Canvas.KEY_NUM4, 20);
    assertEquals(1, hand.selected);
    press(Canvas.KEY_NUM6, 2);
    // The marker is on card 3, index 2; the second UP finds it raised and adds nothing.
    press(Canvas.KEY_NUM2, 2);
    assertEquals(1, hand.raised.size());
    assertEquals(2, CardRules.intAt(hand.raised, 0));
    press(Canvas.KEY_NUM4, 1);
    press(Canvas.KEY_NUM2, 1);
    // Index 1 is raised and lowered again, leaving only index 2.
    press(Canvas.KEY_NUM8, 1);
    assertEquals(1, hand.raised.size());
    assertEquals(2, CardRules.intAt(hand.raised, 0));
  }

  @Test
  public void fireWithRaisedCardsPlaysThemElsePasses() {
    toTable();
    PlayerHand hand = GameScreen.hands[0];
    Vector ids = (Vector) hand.ids.clone();
    // Raises index 16 under the starting marker, then index 0 after moving to the first card.
    press(Canvas.KEY_NUM2, 1);
    press(Canvas.KEY_NUM4, 16);
    press(Canvas.KEY_NUM2, 1);
    press(Canvas.KEY_NUM5, 1);
    // Cards reach the footer in hand order, since the play walks indexes downward and inserts each
    // at the front.
    assertEquals(ids.elementAt(0), hand.footIds.elementAt(0));
    assertEquals(ids.elementAt(16), hand.footIds.elementAt(1));
    assertEquals(2, hand.footStates.size());
    assertEquals(15, hand.ids.size());
    assertEquals(15, hand.states.size());
    assertTrue(hand.raised.isEmpty());
    // The marker is clamped to the new hand size, min(1, 15), so it stays at 1.
    assertEquals(1, hand.selected);
    assertEquals(Game.OPPONENTS, GameScreen.game.state);

    GameScreen.game = new Game();
    toTable();
    // FIRE with nothing raised passes: the hand keeps all 17 cards and the seat's remark is a pass
    // phrase.
    press(Canvas.KEY_NUM5, 1);
    assertTrue(GameScreen.hands[0].footIds.isEmpty());
    assertEquals(17, GameScreen.hands[0].ids.size());
    assertTrue(isOneOf(GameScreen.game.remarks[0], DialogText.passPhrases));
  }

  @Test
  public void opponentsBeatASingleCardWithTheirLowestAboveOrPass() {
    toTable();
    setHand(0, new int[] { 5, 9 });
    setHand(1, new int[] { 3, 6, 8 });
    setHand(2, new int[] { 4, 5 });
    press(Canvas.KEY_NUM4, 1);
    press(Canvas.KEY_NUM2, 1);
    // The player plays 5; the right seat's lowest card above it is 6, and the left seat, holding 4
    // and 5, cannot beat 6 and passes.
    press(Canvas.KEY_NUM5, 1);
    assertEquals(Game.OPPONENTS, GameScreen.game.state);
    assertEquals(1, GameScreen.game.turn);
    frames(15);
    assertEquals(6, CardRules.intAt(GameScreen.hands[1].footIds, 0));
    assertEquals(Game.OPPONENTS, GameScreen.game.state);
    frames(15);
    assertTrue(GameScreen.hands[2].footIds.isEmpty());
    assertTrue(isOneOf(GameScreen.game.remarks[2], DialogText.passPhrases));
    assertEquals(Game.PLAYER, GameScreen.game.state);
    // The turn is back with the player, who is not the last to play, so the 6 stays on the table.
    assertEquals(6, CardRules.intAt(GameScreen.hands[1].footIds, 0));
  }

  @Test
  public void afterTwoPassesTheLastToPlayLeadsOnAClearedTable() {
    toTable();
    setHand(1, new int[] { 3, 6, 8 });
    setHand(2, new int[] { 4, 5 });
    press(Canvas.KEY_NUM2, 1);
    press(Canvas.KEY_NUM4, 1);
    press(Canvas.KEY_NUM2, 1);
    // Plays the last two cards; opponents answer only a single card, so both pass.
    press(Canvas.KEY_NUM5, 1);
    // Thirty frames are the two opponent moves; the turn then reaches the last to play, the
    // player, and every footer is cleared.
    frames(30);
    // two cards on the table: both opponents pass, and the player leads on a cleared table
    assertTrue(GameScreen.hands[1].footIds.isEmpty());
    assertEquals(Game.PLAYER, GameScreen.game.state);
    assertTrue(GameScreen.hands[0].footIds.isEmpty());
    // Passing on a clear table leaves it clear, so the right seat leads its lowest card, 3.
    press(Canvas.KEY_NUM5, 1);
    frames(15);
    // the player passed on a clear table: the right one leads with its lowest card
    assertEquals(3, CardRules.intAt(GameScreen.hands[1].footIds, 0));
  }

  @Test
  public void anOpponentHurriesAWaitingPlayer() {
    toTable();
    for (int hurry = 0; hurry < 50; hurry++) {
      GameScreen.game.remarks = new String[3];
      // The frame count restarts with the turn, so every hundredth frame gives one opponent,
      // picked at random, a phrase. The cleared remarks make each round check only a new phrase,
      // and a null remark fails the check.
      frames(100);
      String remark = GameScreen.game.remarks[1] != null ? GameScreen.game.remarks[1] : GameScreen.game.remarks[2];
      boolean found = false;
      for (int row = 0; row < DialogText.phrases.length; row++) {
        found |= isOneOf(remark, DialogText.phrases[row]);
      }
      assertTrue(found);
    }
  }

  @Test
  public void theEmptiedHandWinsThenTheNextLevelOrANewDeal() {
    toTable();
    // The win sets level to 6 % dialogues.length + 1, which is expected to be 1 here.
    GameScreen.game.level = 6;
    // One card under the marker: raising and playing it empties the hand and ends the round with
    // the player as winner.
    setHand(0, new int[] { 9 });
    press(Canvas.KEY_NUM2, 1);
    press(Canvas.KEY_NUM5, 1);
    assertEquals(Game.ROUND_END, GameScreen.game.state);
    assertEquals(0, GameScreen.game.winner);
    paint();
    press(Canvas.KEY_NUM5, 1);
    assertEquals(Game.STORY, GameScreen.game.state);
    assertEquals(1, GameScreen.game.level);
    assertEquals(0, GameScreen.game.line);

    GameScreen.game = new Game();
    toTable();
    // The player passes, so the right seat leads its only card, empties its hand and wins; FIRE
    // then deals again at the same level.
    setHand(1, new int[] { 3 });
    press(Canvas.KEY_NUM5, 1);
    frames(15);
    assertEquals(Game.ROUND_END, GameScreen.game.state);
    assertEquals(1, GameScreen.game.winner);
    press(Canvas.KEY_NUM5, 1);
    assertEquals(Game.DEAL, GameScreen.game.state);
    assertEquals(17, GameScreen.hands[1].ids.size());
    assertEquals(1, GameScreen.game.level);
  }
}
