/*
 * Draws numbers with digit frames cut from one image of equal-width columns: drawNumber places one
 * frame per decimal character, and drawFrame clips to one frame cell, shifts the image under it,
 * then restores the full-screen clip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NumberSprite
{
  private Image image;
  
  private int columns;
  
  public NumberSprite(Image image, int columns)
  {
    this.image = image;
    this.columns = columns;
  }
  
  public final void drawNumber(Graphics g, int number, int x, int y)
  {
    String s = String.valueOf(number);
    for (int i = 0; i < s.length(); i++)
    {
      int n = s.charAt(i) - '0';
      this.drawFrame(g, n, x + i * (this.image.getWidth() / this.columns), y);
    }
  }
  
  public final void drawFrame(Graphics g, int index, int x, int y)
  {
    g.setClip(x, y, this.image.getWidth() / this.columns, this.image.getHeight());
    int frameCount = this.image.getWidth() / (this.image.getWidth() / this.columns);
    // With 10 columns on a 100-pixel-wide image, index 3 gives imgX 30, so drawing at x - 30 puts
    // frame 3 inside the clip.
    int imgX = index % frameCount * (this.image.getWidth() / this.columns);
    int imgY = index / frameCount * this.image.getHeight();
    g.drawImage(this.image, x - imgX, y - imgY, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
  }
}
