import java.util.Random;
import java.util.Vector;

// The running game: the help pages, the level's story scene, the deal and the turns of a round.
public final class Game {
  /**
   * The states only need distinct values; HELP, STORY and DEAL come before the table states.
   */
  public static final int HELP = 0;
  public static final int STORY = 1;
  public static final int DEAL = 2;
  // PlayerHand.drawRow hides the marker while the opponents move and when the round has ended.
  public static final int OPPONENTS = 16;
  public static final int PLAYER = 17;
  public static final int ROUND_END = 18;
  // Frames of the loop between two opponent moves, and before an opponent hurries the player.
  private static final int MOVE_FRAMES = 15;
  private static final int HURRY_FRAMES = 100;

  public int state = HELP;
  public int page;
  public int line;
  public int level = 1;
  public int step;
  // the seat whose move it is: 0 the player, 1 right, 2 left
  public int turn;
  public int winner;
  // the seat whose cards lie on the table, or -1 when it is clear
  public int lastSeat = -1;
  // what each seat says, shown by it until its next move
  public String[] remarks = new String[3];
  private int frames;
  private Random random = new Random();

  /**
   * Fire does nothing during DEAL and OPPONENTS.
   */
  public void fire() {
    if (state == HELP) {
      // page stops at rules.length, which paint no longer reads once the state is STORY.
      if (++page == DialogText.rules.length) {
        state = STORY;
      }
    } else if (state == STORY) {
      // line is not reset by a deal; only a won round sets it back to 0 for the next scene.
      if (++line == DialogText.dialogues[level - 1].length) {
        deal();
      }
    } else if (state == PLAYER) {
      // Nothing raised means a pass.
      move(0, GameScreen.hands[0].raised);
    } else if (state == ROUND_END) {
      if (winner == 0) {
        // Level k becomes k % n + 1 for n scenes, so the last level goes back to 1.
        level = level % DialogText.dialogues.length + 1;
        line = 0;
        state = STORY;
      } else {
        // A lost round deals again at the same level, without the story.
        deal();
      }
    }
  }

  public void tick() {
    if (state == DEAL) {
      // step counts the player's cards shown so far; the player always leads a new round.
      if (++step == GameScreen.hands[0].ids.size()) {
        startTurn(0);
      }
    } else if (state == OPPONENTS) {
      // frames is reset by startTurn, so each opponent waits MOVE_FRAMES loop frames before
      // moving.
      if (++frames == MOVE_FRAMES) {
        opponentMove();
      }
    } else if (state == PLAYER && ++frames % HURRY_FRAMES == 0) {
      int row = random.nextInt(DialogText.phrases.length);
      // The right or left seat, picked at random, says a random phrase of a random row.
      remarks[1 + random.nextInt(2)] = DialogText.phrases[row][random.nextInt(DialogText.phrases[row].length)];
    }
  }

  // Deals 17 cards of a shuffled 54-card deck to each hand, kept in id order; 3 are left over.
  private void deal() {
    // Ids 3 to 15 in four suits, plus the two jokers: 13 * 4 + 2 = 54 cards.
    Vector deck = new Vector();
    for (int id = 3; id <= 17; id++) {
      // the jokers, ids 16 and 17, come once each in state 4
      for (int suit = 0; suit < (id < 16 ? 4 : 1); suit++) {
        deck.addElement(new int[] { id, id < 16 ? suit : 4 });
      }
    }
    for (int seat = 0; seat < 3; seat++) {
      GameScreen.hands[seat] = new PlayerHand(seat);
    }
    for (int count = 0; count < 51; count++) {
      int pick = random.nextInt(deck.size());
      int[] card = (int[]) deck.elementAt(pick);
      deck.removeElementAt(pick);
      // Dealing in turn gives each seat 17 of the 51 cards.
      PlayerHand hand = GameScreen.hands[count % 3];
      int at = 0;
      // A card goes after equal ids, e.g. a 7 into [5, 7, 7, 9] lands at index 3; states is
      // inserted at the same index to stay aligned with ids.
      while (at < hand.ids.size() && CardRules.intAt(hand.ids, at) <= card[0]) {
        at++;
      }
      hand.ids.insertElementAt(new Integer(card[0]), at);
      hand.states.insertElementAt(new Integer(card[1]), at);
    }
    remarks = new String[3];
    lastSeat = -1;
    step = 0;
    state = DEAL;
  }

  // An opponent leads with its lowest card, or beats a single card with its lowest card above it.
  private void opponentMove() {
    // A clear table leads with index 0. A table of more than one card gives index = size, a pass.
    // E.g. a 5 on the table against [3, 6, 8] plays the 6; a 6 against [4, 5] passes.
    PlayerHand hand = GameScreen.hands[turn];
    int index = 0;
    if (lastSeat >= 0) {
      Vector table = GameScreen.hands[lastSeat].footIds;
      index = hand.ids.size();
      if (table.size() == 1) {
        index = 0;
        while (index < hand.ids.size() && CardRules.intAt(hand.ids, index) <= CardRules.intAt(table, 0)) {
          index++;
        }
      }
    }
    Vector chosen = new Vector();
    if (index < hand.ids.size()) {
      chosen.addElement(new Integer(index));
    }
    move(turn, chosen);
  }

  // Plays the chosen cards of the seat's hand onto its footer, or passes when none are chosen.
  private void move(int seat, Vector chosen) {
    // The seat's own earlier play leaves the table before the new one.
    PlayerHand hand = GameScreen.hands[seat];
    hand.footIds.removeAllElements();
    hand.footStates.removeAllElements();
    remarks[seat] = null;
    if (chosen.isEmpty()) {
      remarks[seat] = DialogText.passPhrases[random.nextInt(DialogText.passPhrases.length)];
    } else {
      lastSeat = seat;
    }
    // Going from the end keeps the indexes still to visit valid; inserting at 0 keeps the footer
    // in hand order.
    for (int index = hand.ids.size() - 1; index >= 0; index--) {
      // Chosen indexes out of range or given twice play no extra card.
      if (chosen.contains(new Integer(index))) {
        hand.footIds.insertElementAt(hand.ids.elementAt(index), 0);
        hand.footStates.insertElementAt(hand.states.elementAt(index), 0);
        hand.ids.removeElementAt(index);
        hand.states.removeElementAt(index);
      }
    }
    hand.raised.removeAllElements();
    // selected is 1-based and is clamped to the smaller hand, e.g. 17 with 15 cards left becomes
    // 15.
    hand.selected = Math.min(hand.selected, hand.ids.size());
    // The round ends before any next turn starts.
    if (hand.ids.isEmpty()) {
      winner = seat;
      state = ROUND_END;
    } else {
      // The turn goes from the player to right to left.
      startTurn((seat + 1) % 3);
    }
  }

  // When the two others have passed, the last to play leads on a cleared table.
  private void startTurn(int seat) {
    // At the start of a round lastSeat is -1, so no seat matches.
    if (seat == lastSeat) {
      for (int index = 0; index < 3; index++) {
        GameScreen.hands[index].footIds.removeAllElements();
        GameScreen.hands[index].footStates.removeAllElements();
      }
      lastSeat = -1;
    }
    turn = seat;
    // Restarts the opponent delay and the hurry count.
    frames = 0;
    state = seat == 0 ? PLAYER : OPPONENTS;
  }
}
