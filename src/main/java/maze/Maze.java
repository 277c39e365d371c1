/*
 * A fixed-size window where the user picks a maze height and width (2 to 25 cells each) and
 * presses a button to build a new mazeGenerator. Two menu items act on that generator: one saves
 * its wall data to a file the user chooses, the other opens a text window showing it. The
 * generator field and the mazeHasBeenGenerated flag are shared by the three listeners. Both menu
 * actions only show a warning until the first maze has been generated.
 */
package maze;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Main window; every maze action runs from the Swing listeners registered in the constructor.
 */
public class Maze extends JFrame
{

   // declare instance variables
   private Toolkit toolkit;
   private JPanel panel;
   /**
    * Replaced with a new generator on every Generate click, so save and display always act on the
    * latest maze.
    */
   private mazeGenerator aMaze;

   // Maze has not been generated yet
   private boolean mazeHasBeenGenerated = false;

   public Maze()
   {
      // Together with the absolute bounds set below, the fixed size keeps the controls from
      // shifting or being clipped.
      setSize(332, 155);
      setTitle("Maze Generator for TADS 3");
      setResizable(false);
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);	
	
      toolkit = getToolkit();
      Dimension size = toolkit.getScreenSize();
      // Centres the frame, e.g. on a 1920x1080 screen x = 960 - 166 = 794 and y = 540 - 77 = 463.
      setLocation(size.width / 2 - getWidth() / 2,
         size.height / 2 - getHeight() / 2);
	
      //  this section puts in the top menu bar in the program
      JMenuBar mazeMenuBar = new JMenuBar();
      JMenu mazeSave = new JMenu("Save");
      mazeSave.setMnemonic(KeyEvent.VK_A);
      mazeMenuBar.add(mazeSave);
      JMenuItem mazeSaveMaze = new JMenuItem("Save Maze");
      mazeSaveMaze.setMnemonic(KeyEvent.VK_S);
      mazeSaveMaze.setToolTipText("Save the generated maze to a file");
      mazeSaveMaze.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {
               if (mazeHasBeenGenerated)
               {
                  JFileChooser mazeFileChooser = new JFileChooser();				
                  mazeFileChooser.setDialogTitle("Specify output file for generated maze");
                  // The loop shows the save dialog again only when the user declines to overwrite
                  // an existing file; cancelling the dialog leaves the flag true and ends the
                  // loop.
                  boolean mazeOutputFlag = true;
                  do
                  {
                     // Reset on each pass so that a refusal on the previous pass does not force
                     // another one.
                     mazeOutputFlag = true;
                     int ret = mazeFileChooser.showSaveDialog(panel);
                     if (ret == JFileChooser.APPROVE_OPTION)
                     {
                        File mazeFile = mazeFileChooser.getSelectedFile();
                        if(mazeFile.exists())
                        {
                           // file exists - confirm overwrite
                           int response = JOptionPane.showConfirmDialog(null,
                              "Overwrite existing file?","Confirm Overwrite",
                              JOptionPane.OK_CANCEL_OPTION,
                              JOptionPane.QUESTION_MESSAGE);
                           // Any answer other than OK, including closing the dialog, counts as a
                           // refusal.
                           if (response != JOptionPane.OK_OPTION)
                           {
                              mazeOutputFlag = false;
                           }
                        }
                        if (mazeOutputFlag)
                        {
                           // outputMaze returns false when the file cannot be written, which is
                           // reported here in a dialog.
                           if (!aMaze.outputMaze(mazeFile.getAbsolutePath()))
                           {
                              JOptionPane.showMessageDialog(panel, "The maze could not be saved",
                                 "Error", JOptionPane.ERROR_MESSAGE);
                           }
                        }
                     }
                  }
                  while(!mazeOutputFlag);
               }
               else
               {
                  notGeneratedError();
               }
            }
         });
      mazeSave.add(mazeSaveMaze);
      JMenu mazeDisplay = new JMenu("Display");
      mazeDisplay.setMnemonic(KeyEvent.VK_I);
      mazeMenuBar.add(mazeDisplay);
      JMenuItem mazeDisplayMaze = new JMenuItem("Display Maze");
      mazeDisplayMaze.setMnemonic(KeyEvent.VK_D);
      mazeDisplayMaze.setToolTipText("Show an image of the generated maze");
      mazeDisplayMaze.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {
               if (mazeHasBeenGenerated)
               {
                  // Each click opens a separate window, and the text is appended to it after it
                  // becomes visible.
                  mazeTextFrame mazeTF = new mazeTextFrame();
                  mazeTF.setVisible(true);
                  aMaze.displayMaze(mazeTF);
               }
               else
               {
                  notGeneratedError();
               }
            }
         });
      mazeDisplay.add(mazeDisplayMaze);
      setJMenuBar(mazeMenuBar);

      //  this section puts in the main data input section
      panel = new JPanel();
      getContentPane().add(panel);
      // With no layout manager, every component below must be placed with setBounds.
      panel.setLayout(null);
      // Reads the frame size again (332 wide) so the second column starts at x = 166 and the
      // button at 166 - 75 = 91, which centres its 150-pixel width.
      size = getSize();
      JLabel mazeHeightLabel = new JLabel("Maze Height (in cells)");
      mazeHeightLabel.setBounds(5, 10, 153, 14);
      panel.add(mazeHeightLabel);
      JLabel mazeWidthLabel = new JLabel("Maze Width (in cells)");
      mazeWidthLabel.setBounds(size.width/2, 10, 153, 14);
      panel.add(mazeWidthLabel);

      // need room for a 25 x 25 maze
      final SpinnerModel mazeHeightSpinnerModel = new SpinnerNumberModel(2, 2, 25, 1);
      JSpinner mazeHeightSpinner = new JSpinner(mazeHeightSpinnerModel);
      mazeHeightSpinner.setBounds(5, 30, 153, 25);
      mazeHeightSpinner.setToolTipText("Specify the vertical size of the maze to generate");
      panel.add(mazeHeightSpinner);
      final SpinnerModel mazeWidthSpinnerModel = new SpinnerNumberModel(2, 2, 25, 1);
      JSpinner mazeWidthSpinner = new JSpinner(mazeWidthSpinnerModel);
      mazeWidthSpinner.setBounds(size.width/2, 30, 153, 25);
      mazeWidthSpinner.setToolTipText("Specify the horizontal size of the maze to generate");
      panel.add(mazeWidthSpinner);
      JButton generateMazeButton = new JButton("Generate Maze");
      generateMazeButton.setMnemonic(KeyEvent.VK_G);
      generateMazeButton.setBounds(size.width/2-75, 65, 150, 23);
      generateMazeButton.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {
               // The int-based SpinnerNumberModel holds Integer values; they are unboxed when
               // passed to the generator.
               Integer temph = (Integer) mazeHeightSpinnerModel.getValue();
               Integer tempw = (Integer) mazeWidthSpinnerModel.getValue();
               aMaze = new mazeGenerator(temph,tempw);
               aMaze.buildMaze();
               // Set only after buildMaze has returned, so the menus never act on a grid that has
               // not been carved.
               mazeHasBeenGenerated = true;
            }
         });
      generateMazeButton.setToolTipText("Click button to create the maze");
      panel.add(generateMazeButton);
   }
   
   /**
    * Shared by both menu listeners when they are used before any maze exists.
    */
   private void notGeneratedError()
   {
      JOptionPane.showMessageDialog(panel, "You must first generate a maze",
         "Warning", JOptionPane.WARNING_MESSAGE);
   }
	
	
   /**
    * Creates and shows the main window; because of EXIT_ON_CLOSE, closing it ends the program.
    */
   public static void main(String[] args)
   {
      Maze mazeDB = new Maze();
      mazeDB.setVisible(true);
   }
}
