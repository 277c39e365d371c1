/*
 * Holds a grid of MazeCell objects and carves it into a maze by a randomized depth-first search
 * with an explicit stack. The constructor fills every position with a fully walled cell, and
 * buildMaze must run before the grid is displayed or saved. displayMaze draws the grid as text
 * using only each cell's north and west bits. outputMaze writes every cell's raw wall value to a
 * file.
 */
package maze;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Random;

public class  mazeGenerator
{
   //instance variables

   private int mazeHeight;
   private int mazeWidth;
   /**
    * Number of cells the search must reach before buildMaze stops.
    */
   private int totalCells;
   MazeCell[][] aMaze;
   Random randomGenerator;	

   public mazeGenerator(int height, int width)
   {
      this.randomGenerator = new Random();
      this.mazeHeight = height;
      this.mazeWidth = width;
      this.totalCells = this.mazeHeight * this.mazeWidth;
      // Indexed [row][column]; row 0 is drawn at the top, so a larger row index lies to the south.
      this.aMaze = new MazeCell[this.mazeHeight][this.mazeWidth];
      short h = 0;
      short w = 0;
      for (; h < this.mazeHeight; h++)
      {
         for (; w < this.mazeWidth; w++)
         {
            this.aMaze[h][w] = new MazeCell();
         }
         // w is declared outside the loops, so it must be reset for each row, otherwise only row 0
         // would be filled.
         w = 0;
      }
   }

   public void buildMaze()
   {
      // Used as a stack (offerFirst/pollFirst) holding the path from the start cell, which lets
      // the search back up when a cell has no unvisited neighbours.
      ArrayDeque<MazeIndex> MazeIndexStack = new ArrayDeque<MazeIndex>();
      // Starts at 1 because the randomly chosen start cell counts as already visited.
      int visitedCells = 1;
      // Reused on every step; only the first neighborsWith4Walls entries are valid for the current
      // cell.
      MazeIndex[] neighborsArray = new MazeIndex[4];
      for (int i = 0; i <= 3; i++)
      {
         neighborsArray[i] = new MazeIndex(0,0);
      }
      MazeIndex currentCell = new MazeIndex(0,0);
      currentCell.setHeight(this.randomGenerator.nextInt(this.mazeHeight));
      currentCell.setWidth(this.randomGenerator.nextInt(this.mazeWidth));
        
      while( visitedCells < this.totalCells)
      {         
         // Collects in-bounds neighbours that still have all four walls, checked in the order
         // west, south, east, north. For example, in a 2x2 grid from (0,0) it finds (1,0) and
         // (0,1).
         int neighborsWith4Walls = 0;
         if (currentCell.getWidth() > 0)
         {
            if (this.aMaze[currentCell.getHeight()][currentCell.getWidth()-1].hasAllSet())
            {
               neighborsArray[neighborsWith4Walls].Height = currentCell.getHeight();
               neighborsArray[neighborsWith4Walls].Width = currentCell.getWidth()-1;
               neighborsWith4Walls++;
            }
         }
         if (currentCell.getHeight() < this.mazeHeight-1)
         {
            if (this.aMaze[currentCell.getHeight()+1][currentCell.getWidth()].hasAllSet())
            {
               neighborsArray[neighborsWith4Walls].Height = currentCell.getHeight()+1;
               neighborsArray[neighborsWith4Walls].Width = currentCell.getWidth();
               neighborsWith4Walls++;
            }
         }
         if (currentCell.getWidth() < this.mazeWidth-1)
         {
            if (this.aMaze[currentCell.getHeight()][currentCell.getWidth()+1].hasAllSet())
            {
               neighborsArray[neighborsWith4Walls].Height = currentCell.getHeight();
               neighborsArray[neighborsWith4Walls].Width = currentCell.getWidth()+1;
               neighborsWith4Walls++;
            }
         }
         if (currentCell.getHeight() > 0)
         {
            if (this.aMaze[currentCell.getHeight()-1][currentCell.getWidth()].hasAllSet())
            {
               neighborsArray[neighborsWith4Walls].Height = currentCell.getHeight()-1;
               neighborsArray[neighborsWith4Walls].Width = currentCell.getWidth();
               neighborsWith4Walls++;
            }
         }
         // Opening a passage always clears the matching wall bits on both cells, so a cell that
         // has all its walls has never been entered.
         if (neighborsWith4Walls > 0)
         {
            int aRandomNumber = 0;
            if (neighborsWith4Walls > 1)
            {
               // With a single candidate, index 0 is used and no random number is drawn.
               aRandomNumber = this.randomGenerator.nextInt(neighborsWith4Walls);
            }
            // The same row means a horizontal move; the smaller column is the west side, so the
            // current cell loses its west wall and the neighbour its east wall, or the other way
            // round.
            if (currentCell.getHeight() == neighborsArray[aRandomNumber].Height)
            {
               if (currentCell.getWidth() > neighborsArray[aRandomNumber].Width)
               {
                  this.aMaze[currentCell.getHeight()][currentCell.getWidth()].destroyWestWall();
                  this.aMaze[neighborsArray[aRandomNumber].Height][neighborsArray[aRandomNumber].Width].destroyEastWall();
               }
               else
               {
                  this.aMaze[currentCell.getHeight()][currentCell.getWidth()].destroyEastWall();
                  this.aMaze[neighborsArray[aRandomNumber].Height][neighborsArray[aRandomNumber].Width].destroyWestWall();
               }
            }
            else if (currentCell.getHeight() < neighborsArray[aRandomNumber].Height)
            {
               this.aMaze[currentCell.getHeight()][currentCell.getWidth()].destroySouthWall();
               this.aMaze[neighborsArray[aRandomNumber].Height][neighborsArray[aRandomNumber].Width].destroyNorthWall();
            }
            else
            {
               this.aMaze[currentCell.getHeight()][currentCell.getWidth()].destroyNorthWall();
               this.aMaze[neighborsArray[aRandomNumber].Height][neighborsArray[aRandomNumber].Width].destroySouthWall();
            }
            // A copy is pushed because currentCell is changed in place on the next two lines.
            MazeIndexStack.offerFirst(new MazeIndex(currentCell.getHeight(),currentCell.getWidth()));
            currentCell.setHeight(neighborsArray[aRandomNumber].Height);
            currentCell.setWidth(neighborsArray[aRandomNumber].Width);
            visitedCells++;
         }
         else
         {
            // Only reached when no unvisited neighbour exists; since visitedCells is still below
            // totalCells, the path being retraced still has cells on the stack.
            MazeIndex tempMazeIndex = MazeIndexStack.pollFirst();
            currentCell.setHeight(tempMazeIndex.getHeight());
            currentCell.setWidth(tempMazeIndex.getWidth());
         }         
      }	
   }
	
   /**
    * Each cell takes four characters across and four lines down: a top line of "====", or "== ="
    * where the north wall is open, then three side lines. South and east walls are never read and
    * show up only through the neighbour's north and west walls.
    */
   public void displayMaze(mazeTextFrame mazeTF)
   {
      short h,w;
      h = w = 0;
      for (; h < this.mazeHeight; h++)
      {
         mazeTF.mazeWriteToTextArea("  ");
         for (; w < this.mazeWidth; w++)
         {
            if (this.aMaze[h][w].hasNorthSet())
            {
               mazeTF.mazeWriteToTextArea("====");
            }
            else
            {
               mazeTF.mazeWriteToTextArea("== =");
            }
         }
         mazeTF.mazeWriteToTextArea("=");
         mazeTF.mazeWriteToTextArea("\n");

         // Of the three side lines, only the middle one (i == 3) opens a gap where the west wall
         // is missing; the other two always draw the wall.
         for (int i=2; i<=4; i++)
         {
            w = 0;
            mazeTF.mazeWriteToTextArea("  ");
            for (; w < this.mazeWidth; w++)
            {
               if (i == 3)
               {
                  if (this.aMaze[h][w].hasWestSet())
                  {
                     mazeTF.mazeWriteToTextArea("\u00a6");
                  }
                  else
                  {
                     mazeTF.mazeWriteToTextArea(" ");
                  }                  
               }
               else
               {
                  mazeTF.mazeWriteToTextArea("\u00a6");
               }
               mazeTF.mazeWriteToTextArea("   ");               
            }
            // Closes the right edge of the grid, since east walls are not drawn per cell.
            mazeTF.mazeWriteToTextArea("\u00a6");
            mazeTF.mazeWriteToTextArea("\n");
         }
         w = 0;
      }
      mazeTF.mazeWriteToTextArea("  ");
      // The bottom edge is drawn solid, four characters per cell plus a closing "=".
      for (int i=1; i<=this.mazeWidth; i++)
      {
         mazeTF.mazeWriteToTextArea("====");
      }
      mazeTF.mazeWriteToTextArea("=\n");
   }
	
   /**
    * Writes the grid as a nested vector literal of each cell's wall bits, one row per line, e.g.
    * [[9,3],[12,6]] for two by two. Returns false, after reporting on standard error, when the file
    * cannot be written.
    */
   public boolean outputMaze(String mazeFilename)
   {
      // try-with-resources closes the writer on both the success path and the failure path.
      try (BufferedWriter mazeDefinitionFile = new BufferedWriter(new FileWriter(mazeFilename)))
      {
         mazeDefinitionFile.write("mazeGrid = new Vector(100,[");
         short h, w;
         h = w = 0;
         for (; h < this.mazeHeight; h++)
         {
            mazeDefinitionFile.write("[");
            for (; w < this.mazeWidth; w++)
            {
               // Writes the raw wall value, e.g. 15 & 0xFFF7 = 7 for a cell whose west wall was
               // removed, followed by a comma except after the last column.
               mazeDefinitionFile.write(this.aMaze[h][w].getCellInfo() + (w != this.mazeWidth - 1 ? "," : ""));
            }
            mazeDefinitionFile.write("]");
            // Rows are separated by a comma and a line break, except after the last row, which is
            // followed directly by the closing "])".
            if (h != this.mazeHeight-1)
            {
               mazeDefinitionFile.write(",");
               mazeDefinitionFile.newLine();
            }
            w = 0;
         }
         mazeDefinitionFile.write("])");
         mazeDefinitionFile.newLine();
      }
      catch (IOException e)
      {
         System.err.format("outputMaze error: %s%n", e);
         return false;
      }
      return true;
   }
}
