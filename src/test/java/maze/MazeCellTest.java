/*
 * Checks that a new MazeCell's info of 15 loses exactly one wall bit per destroy call: north 1,
 * east 2, south 4, west 8.
 */
package maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MazeCellTest
{
   @Test
   public void eachDestroyClearsOnlyItsOwnWallBit()
   {
      MazeCell north = new MazeCell();
      north.destroyNorthWall();
      assertEquals(15 - 1, north.getCellInfo());
      MazeCell east = new MazeCell();
      east.destroyEastWall();
      assertEquals(15 - 2, east.getCellInfo());
      MazeCell south = new MazeCell();
      south.destroySouthWall();
      assertEquals(15 - 4, south.getCellInfo());
      MazeCell west = new MazeCell();
      west.destroyWestWall();
      assertEquals(15 - 8, west.getCellInfo());
      // With the west bit cleared the cell no longer counts as fully walled.
      assertFalse(west.hasAllSet());
   }
}
