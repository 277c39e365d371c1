/*
 * Keeps one maze cell's four walls as bits of an int (north 1, east 2, south 4, west 8), all set
 * at first. The destroy methods clear one bit by ANDing with a mask, and the has methods test
 * bits.
 */
package maze;

public class  MazeCell
{
   //class constants

   private static short allWalls  = 15;
   private static short west      =  8;
   private static short east      =  2;
   private static short north     =  1;
   /**
    * 0xFFFF - 8 = 0xFFF7, which clears only the west bit; cellInfo never exceeds 15, so the upper
    * mask bits have no effect.
    */
   private static int resetWest   =  0xFFFF - west;
   // the south wall is bit value 4
   private static int resetSouth  =  0xFFFB;
   private static int resetEast   =  0xFFFF - east;
   private static int resetNorth  =  0xFFFF - north;

   //instance variables

   private int  cellInfo;

   public MazeCell()
   {
      this.cellInfo = allWalls;
   }

   public int getCellInfo()
   {
      return this.cellInfo;
   }

   public boolean hasAllSet()
   {
      // True only for the value 15; the generator uses this to mean no passage has been opened
      // into the cell yet.
      return ((this.cellInfo & allWalls) == allWalls);
   }

   public boolean hasWestSet()
   {
      return ((this.cellInfo & west) == west);
   }

   public boolean hasEastSet()
   {
      return ((this.cellInfo & east) == east);
   }

   public boolean hasNorthSet()
   {
      return ((this.cellInfo & north) == north);
   }

   public void destroyWestWall()
   {
      this.cellInfo = this.cellInfo & resetWest;
   }

   public void destroySouthWall()
   {
      this.cellInfo = this.cellInfo & resetSouth;
   }

   public void destroyEastWall()
   {
      this.cellInfo = this.cellInfo & resetEast;
   }

   public void destroyNorthWall()
   {
      this.cellInfo = this.cellInfo & resetNorth;
   }
}
