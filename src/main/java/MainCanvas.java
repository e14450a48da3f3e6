/*
 * Sets full-screen mode and stores the resulting size in static fields, then runs one loop thread
 * that ticks, repaints and waits for the paint before sleeping 50 ms.
 */
import javax.microedition.lcdui.Canvas;

// The full-screen canvas and its frame loop: each frame steps the game, then repaints.
public abstract class MainCanvas extends Canvas implements Runnable {
  public static int screenWidth;
  public static int screenHeight;
  Thread thread;

  protected MainCanvas() {
    setFullScreenMode(true);
    screenWidth = getWidth();
    screenHeight = getHeight();
  }

  protected abstract void tick();

  public final void start() {
    thread = new Thread(this);
    thread.start();
  }

  public final void stop() {
    // The loop exits at its next check once this no longer names it.
    thread = null;
  }

  public final void run() {
    while (thread == Thread.currentThread()) {
      tick();
      repaint();
      serviceRepaints();
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
