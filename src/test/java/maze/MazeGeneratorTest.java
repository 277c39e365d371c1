/*
 * Builds mazes with mazeGenerator and checks them through the aMaze grid and the file outputMaze
 * writes. The perfect-maze test checks that the outer walls stand, that both sides of each inner
 * wall agree, that there is one opening fewer than there are cells, and that a breadth-first walk
 * from the top-left cell reaches every cell. Together these mean there is exactly one path between
 * any two cells. The other tests compare the written text with the cells' info and capture the
 * error printed for a failed write.
 */
package maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayDeque;

import org.junit.Test;

public class MazeGeneratorTest
{
   @Test
   public void buildMazeCarvesAPerfectMaze()
   {
      int height = 4;
      int width = 7;
      mazeGenerator generator = new mazeGenerator(height, width);
      generator.buildMaze();
      MazeCell[][] cells = generator.aMaze;
      // Counts each inner opening once, from the west or north cell of the pair; a 4 by 7 maze has
      // 28 cells, so it needs 27 openings.
      int openings = 0;
      for (int h = 0; h < height; h++)
      {
         // outer walls stand: west 8 and east 2 on the sides, north 1 and south 4 at top and bottom
         assertEquals(8, cells[h][0].getCellInfo() & 8);
         assertEquals(2, cells[h][width - 1].getCellInfo() & 2);
         for (int w = 0; w < width; w++)
         {
            assertEquals(1, cells[0][w].getCellInfo() & 1);
            assertEquals(4, cells[height - 1][w].getCellInfo() & 4);
            if (w < width - 1)
            {
               boolean eastOpen = !cells[h][w].hasEastSet();
               assertEquals(eastOpen, !cells[h][w + 1].hasWestSet());
               openings += eastOpen ? 1 : 0;
            }
            if (h < height - 1)
            {
               boolean southOpen = (cells[h][w].getCellInfo() & 4) == 0;
               assertEquals(southOpen, !cells[h + 1][w].hasNorthSet());
               openings += southOpen ? 1 : 0;
            }
         }
      }
      assertEquals(height * width - 1, openings);

      boolean[][] reached = new boolean[height][width];
      ArrayDeque<int[]> toVisit = new ArrayDeque<int[]>();
      toVisit.add(new int[] {0, 0});
      reached[0][0] = true;
      int reachedCount = 1;
      while (!toVisit.isEmpty())
      {
         int[] at = toVisit.poll();
         int info = cells[at[0]][at[1]].getCellInfo();
         // Each row is {wall bit, row step, column step}: north 1 moves up, east 2 right, south 4
         // down, west 8 left; the standing outer walls keep the walk inside the grid.
         int[][] moves = {{1, -1, 0}, {2, 0, 1}, {4, 1, 0}, {8, 0, -1}};
         for (int[] move : moves)
         {
            if ((info & move[0]) == 0 && !reached[at[0] + move[1]][at[1] + move[2]])
            {
               reached[at[0] + move[1]][at[1] + move[2]] = true;
               reachedCount++;
               toVisit.add(new int[] {at[0] + move[1], at[1] + move[2]});
            }
         }
      }
      assertEquals(height * width, reachedCount);
   }

   @Test
   public void outputMazeWritesAVectorOfWallBitsARowALine() throws Exception
   {
      mazeGenerator generator = new mazeGenerator(3, 2);
      generator.buildMaze();
      File file = File.createTempFile("maze", ".t");
      file.deleteOnExit();
      generator.outputMaze(file.getPath());
      MazeCell[][] cells = generator.aMaze;
      // A 3 by 2 grid is expected as three bracketed pairs of cell info, each row but the last
      // followed by a comma and newline, the last by the closing brackets and a newline.
      StringBuilder expected = new StringBuilder("mazeGrid = new Vector(100,[");
      for (int h = 0; h < 3; h++)
      {
         expected.append("[" + cells[h][0].getCellInfo() + "," + cells[h][1].getCellInfo() + "]");
         expected.append(h < 2 ? ",\n" : "])\n");
      }
      assertEquals(expected.toString(), new String(Files.readAllBytes(file.toPath())));
   }

   @Test
   public void outputMazeToAnUnwritablePathReportsOnStandardError()
   {
      mazeGenerator generator = new mazeGenerator(2, 2);
      generator.buildMaze();
      ByteArrayOutputStream errors = new ByteArrayOutputStream();
      PrintStream standardError = System.err;
      System.setErr(new PrintStream(errors, true));
      try
      {
         // A directory path cannot be opened as a file for writing, so outputMaze fails and must
         // report on System.err, which the finally block restores.
         generator.outputMaze(System.getProperty("java.io.tmpdir"));
      }
      finally
      {
         System.setErr(standardError);
      }
      assertTrue(errors.toString(), errors.toString().startsWith("outputMaze error: "));
   }
}
