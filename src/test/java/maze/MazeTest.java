/*
 * Opens the main Maze window on the Swing event thread and drives it through its buttons,
 * spinners, file chooser and option panes, then checks what is shown or what lands on disk. Clicks
 * that may open a modal dialog are queued with invokeLater, and the test thread then polls the
 * open windows until the expected dialog shows. Each test starts from a fresh window, and every
 * window is disposed afterwards so a dialog left by a failing test does not carry over.
 */
package maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the main window as a user would; needs a display (xvfb-run on a machine with none).
 */
public class MazeTest
{
   private Maze window;

   @Before
   public void openWindow() throws Exception
   {
      SwingUtilities.invokeAndWait(() ->
      {
         this.window = new Maze();
         this.window.setVisible(true);
      });
   }

   @After
   public void closeWindows() throws Exception
   {
      SwingUtilities.invokeAndWait(() ->
      {
         for (Window open : Window.getWindows())
         {
            open.dispose();
         }
      });
   }

   @Test
   public void displayShowsTheGeneratedMazeOfTheChosenSize() throws Exception
   {
      generate(3, 5);
      click("Display Maze");
      Window shown = waitFor(w -> w instanceof JFrame && "Current Generated Maze".equals(((JFrame) w).getTitle()));
      String[] lines = find(shown, JTextArea.class, null).getText().split("\n");
      // Three rows of four text lines each, plus a closing line, make 13 lines; each line is 2,
      // plus 4 per column, plus 1 characters, so 23 for five columns.
      assertEquals(4 * 3 + 1, lines.length);
      int openings = 0;
      for (int h = 0; h < 3; h++)
      {
         assertEquals(2 + 4 * 5 + 1, lines[4 * h].length());
         for (int w = 0; w < 5; w++)
         {
            // Counts a "== =" segment at a cell's column on its first line and a blank at that
            // column on its third line as one opening each; a 3 by 5 maze must show 14.
            openings += lines[4 * h].startsWith("== =", 2 + 4 * w) ? 1 : 0;
            openings += lines[4 * h + 2].charAt(2 + 4 * w) == ' ' ? 1 : 0;
         }
      }
      assertEquals(3 * 5 - 1, openings);
   }

   @Test
   public void saveBeforeGenerateWarns() throws Exception
   {
      click("Save Maze");
      assertEquals("You must first generate a maze", waitForShowing(JOptionPane.class).getMessage());
   }

   @Test
   public void overwriteTakesPlaceOnlyOnOk() throws Exception
   {
      File file = File.createTempFile("maze", ".t");
      file.deleteOnExit();
      Files.writeString(file.toPath(), "old");
      generate(2, 3);
      click("Save Maze");
      chooseInSaveDialog(file);
      Window question = SwingUtilities.getWindowAncestor(waitForShowing(JOptionPane.class));
      // Closing the overwrite question without OK returns to the file chooser, which is then
      // cancelled, so the file must keep its old text.
      SwingUtilities.invokeAndWait(() -> question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING)));
      JFileChooser chooser = waitForShowing(JFileChooser.class);
      SwingUtilities.invokeAndWait(() -> chooser.cancelSelection());
      assertEquals("old", Files.readString(file.toPath()));

      click("Save Maze");
      chooseInSaveDialog(file);
      JOptionPane ok = waitForShowing(JOptionPane.class);
      SwingUtilities.invokeAndWait(() -> ok.setValue(JOptionPane.OK_OPTION));
      // the write follows on the event thread once the question closes
      SwingUtilities.invokeAndWait(() -> { });
      assertTrue(Files.readString(file.toPath()).startsWith("mazeGrid = new Vector(100,[["));
   }

   private void generate(int height, int width) throws Exception
   {
      SwingUtilities.invokeAndWait(() ->
      {
         // the height spinner stands in the left column, the width spinner in the right one
         for (Component each : find(this.window, JSpinner.class, null).getParent().getComponents())
         {
            if (each instanceof JSpinner)
            {
               ((JSpinner) each).setValue(each.getX() < this.window.getWidth() / 2 ? height : width);
            }
         }
         // Inside invokeAndWait the click runs to completion before generate returns.
         find(this.window, AbstractButton.class, "Generate Maze").doClick();
      });
   }

   /** Clicks later, because a click may open a modal dialog that waits for the test. */
   private void click(String text)
   {
      SwingUtilities.invokeLater(() -> find(this.window, AbstractButton.class, text).doClick());
   }

   private void chooseInSaveDialog(File file) throws Exception
   {
      JFileChooser chooser = waitForShowing(JFileChooser.class);
      SwingUtilities.invokeAndWait(() ->
      {
         chooser.setSelectedFile(file);
         chooser.approveSelection();
      });
   }

   /** A part of the given type in a window that shows now, other than the main one. */
   private <T> T waitForShowing(Class<T> type) throws Exception
   {
      return find(waitFor(w -> find(w, type, null) != null), type, null);
   }

   /** A showing window, other than the main one, that passes the test. */
   private Window waitFor(Predicate<Window> test) throws Exception
   {
      AtomicReference<Window> found = new AtomicReference<Window>();
      // Polls up to 200 times at 50 ms, about ten seconds in all, checking the windows on the
      // event thread; if several match, the last in Window.getWindows order wins.
      for (int tries = 0; tries < 200 && found.get() == null; tries++)
      {
         Thread.sleep(50);
         SwingUtilities.invokeAndWait(() ->
         {
            for (Window open : Window.getWindows())
            {
               if (open.isShowing() && open != this.window && test.test(open))
               {
                  found.set(open);
               }
            }
         });
      }
      // Fails the test rather than returning null when nothing shows in time.
      assertTrue("no such window", found.get() != null);
      return found.get();
   }

   private static <T> T find(Component root, Class<T> type, String text)
   {
      // Text is only compared when given, and then the match is cast to AbstractButton, so a text
      // search is only meant for button types.
      if (type.isInstance(root) && (text == null || text.equals(((AbstractButton) root).getText())))
      {
         return type.cast(root);
      }
      // A JMenu's items sit in its popup menu, so they are reached through getMenuComponents
      // rather than getComponents; other non-containers have no children.
      Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
         : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
      // Depth-first, root before children, returning the first match found.
      for (Component child : children)
      {
         T inside = find(child, type, text);
         if (inside != null)
         {
            return inside;
         }
      }
      return null;
   }
}
