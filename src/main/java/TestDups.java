/*
 * Builds the Swing window: a File menu with Future and Exit items, a top row holding a label, a
 * path field and a Search button, and a scrolling output area below. Search clears the output,
 * reads the path, and constructs FindDups with that directory and the shared text area. Scanning,
 * hashing and the Info report all finish inside that constructor call before the listener returns.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class TestDups extends JFrame {
    private JTextArea jtaOutput;
    private JTextField jtfDirPath;
    private JButton jbSearch;
    private JPanel jpTopPanel;
    private File path;
    private JMenuItem jmiExit;
    private JMenuItem jmiMore;

    public TestDups(){
        this.setJMenuBar(new JMenuBar());
        JMenu file = new JMenu("File");
        this.getJMenuBar().add(file);
        file.add(jmiMore = new JMenuItem("Future"));
        file.add(jmiExit = new JMenuItem("Exit"));
        this.setSize(450,250);
        // Passing null centres the frame on the screen.
        this.setLocationRelativeTo(null);
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setLayout(new BorderLayout());

        jpTopPanel = new JPanel();
        this.add(jpTopPanel, BorderLayout.NORTH);
        // One row with a column count of zero makes the three components share the width equally.
        jpTopPanel.setLayout(new GridLayout(1,0));
        jpTopPanel.add(new JLabel("Enter Starting Directory"));
        jpTopPanel.add(jtfDirPath = new JTextField(8));
        jpTopPanel.add(jbSearch = new JButton("Search"));

        jtaOutput = new JTextArea(50, 50);
        jtaOutput.setLineWrap(true);
        jtaOutput.setWrapStyleWord(true);
        this.add(new JScrollPane(jtaOutput),BorderLayout.CENTER);
        this.setVisible(true);
        jmiMore.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(null,"There was going to be a settings menu that would allow you to choose where to save the output file to." +
                        "\nAlso would make it multi threaded, and make the gui look better.", "Future Plans", JOptionPane.INFORMATION_MESSAGE);
            }
        });
        jmiExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
                System.gc();
            }
        });

        jbSearch.addActionListener(new ActionListener() {//searches the path that they entered
            @Override
            public void actionPerformed(ActionEvent e) {
                // Output from the previous search is cleared, because FindDups and Info only
                // append to the text area.
                jtaOutput.setText("");
                String dir = jtfDirPath.getText();
                // The path is built before the field is cleared; the raw text is kept in dir for
                // the empty check.
                path = new File(jtfDirPath.getText());
                jtfDirPath.setText("");
                // Empty input falls back to a fixed default directory. The notice is set first,
                // and FindDups then appends after it.
                if(dir.equalsIgnoreCase("")){
                    jtaOutput.setText("No Path Entered, will default to C:\\Public\\\n");
                    path = new File("C:\\Public\\");
                    // This runs on the event dispatch thread, so the window cannot repaint until
                    // the whole scan and report have finished.
                    new FindDups(path, jtaOutput);
                }else {
                    new FindDups(path, jtaOutput);
                }
            }
        });
    }

    public static void main(String args[]){
        new TestDups();
    }
}
