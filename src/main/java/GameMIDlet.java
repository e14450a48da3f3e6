import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The start that the phone calls: shows the game screen and runs its frame loop while active.
public final class GameMIDlet extends MIDlet {
  private GameScreen screen;

  protected void startApp() {
    // startApp runs again after pauseApp: the screen is built once, later calls only restart its
    // loop.
    if (screen == null) {
      try {
        screen = new GameScreen();
      } catch (IOException e) {
        // startApp cannot throw IOException; only the exception's text is kept.
        throw new RuntimeException(e.toString());
      }
      Display.getDisplay(this).setCurrent(screen);
    }
    screen.start();
  }

  protected void pauseApp() {
    // Only the loop stops; the game keeps its state for the next startApp.
    screen.stop();
  }

  protected void destroyApp(boolean unconditional) {
    screen.stop();
  }
}
