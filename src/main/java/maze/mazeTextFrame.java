/*
 * Opens a resizable, read-only text window into which the generator appends the maze drawing piece
 * by piece. GridBag fills with weight 1.0 let the scrolling text area grow with the window, and a
 * monospaced font keeps the drawn columns aligned.
 */
package maze;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class mazeTextFrame extends JFrame
{
   private Toolkit toolkit;
   private JTextArea mazeTextArea = new JTextArea();
   private JPanel panel = new JPanel(new GridBagLayout());
   private GridBagConstraints gcFrame = new GridBagConstraints();
   private GridBagConstraints gcPane = new GridBagConstraints();

   public mazeTextFrame()
   {
      setLayout(new GridBagLayout());

      gcFrame.fill = GridBagConstraints.BOTH;
      // Weights of 1.0 with BOTH fill let the panel take all extra space when the window is
      // resized.
      gcFrame.weightx = 1.0;
      gcFrame.weighty = 1.0;

      mazeTextArea.setEditable(false);
      // A fixed-width font is needed because each cell is drawn as a four-character block.
      Font font = new Font("monospaced", Font.BOLD, 12);
      mazeTextArea.setFont(font);
      JScrollPane mazePane = new JScrollPane(mazeTextArea);

      gcPane.fill = GridBagConstraints.BOTH;
      gcPane.weightx = 1.0;
      gcPane.weighty = 1.0;
      panel.add(mazePane, gcPane);

      add(panel, gcFrame);

      setTitle("Current Generated Maze");
      // Closing this view releases only this window; the main window, set to EXIT_ON_CLOSE, keeps
      // running.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
      toolkit = getToolkit();
      Dimension size = toolkit.getScreenSize();
      setLocation(size.width / 8, size.height / 8);
      setSize(new Dimension(500, 500));
   }

   /**
    * Appends without adding separators, so the caller must supply its own spaces and line breaks.
    */
   public void mazeWriteToTextArea(String outtext)
   {
      mazeTextArea.append(outtext);
   }

}
