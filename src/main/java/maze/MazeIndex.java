package maze;

/**
 * One grid position: Height is the row and Width the column of a cell in the maze.
 */
public class  MazeIndex
{
   //instance variables

   int Height;
   int Width;

   /**
    * Takes the row first and the column second, in the same order as the fields.
    */
   public MazeIndex(int height, int width)
   {
      this.Height = height;
      this.Width = width;
   }

   public int getHeight()
   {
      return this.Height;
   }

   public int getWidth()
   {
      return this.Width;
   }

   public void setHeight(int height)
   {
      this.Height = height;
   }

   public void setWidth(int width)
   {
      this.Width = width;
   }
}
