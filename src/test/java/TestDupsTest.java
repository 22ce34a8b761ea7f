/*
 * JUnit tests that build the main window on the event thread, reach its private widgets by
 * reflection and click its buttons as a user would, then check the text it shows. Each test gets a
 * fresh window from open, which close disposes afterward. search types a path, runs the click to
 * completion and returns the output area's text, and write lays out files under a temporary folder
 * that is removed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the main window as a user would; needs a display (xvfb-run -a). */
public class TestDupsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestDups window;

    @Before
    public void open() throws Exception {
        // invokeAndWait makes sure the window field is set before any test body reads it.
        SwingUtilities.invokeAndWait(() -> window = new TestDups());
    }

    @After
    public void close() {
        window.dispose();
    }

    /**
     * Widgets are looked up by their private field names, so renaming one of those fields makes
     * the lookup throw NoSuchFieldException.
     */
    private Object field(String name) throws Exception {
        Field f = TestDups.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(window);
    }

    private String search(String typed) throws Exception {
        ((JTextField) field("jtfDirPath")).setText(typed);
        SwingUtilities.invokeAndWait(((AbstractButton) field("jbSearch"))::doClick);
        return ((JTextArea) field("jtaOutput")).getText();
    }

    private File write(String path, String content) throws Exception {
        File f = new File(tmp.getRoot(), path);
        // mkdirs creates nested folders such as a/b/c in one call.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), content);
        return f;
    }

    @Test
    public void searchesTypedFolderAndAppendsReport() throws Exception {
        File a = write("a/same.txt", "same content");
        File b = write("a/b/same.txt", "same content");
        File c = write("a/b/c/same.txt", "same content");
        write("other.txt", "other content");
        File hidden = write(".hidden", "same content");
        // Reading /proc/self/mem at offset 0 fails even for root.
        File unreadable = Files.createSymbolicLink(new File(a.getParentFile(), "mem").toPath(),
                Path.of("/proc/self/mem")).toFile();
        Files.createSymbolicLink(new File(tmp.getRoot(), "mem").toPath(), Path.of("/proc/self/mem"));
        // The report is written in the working directory, not the temporary folder, and is seeded
        // with a line so the test can check that a search appends to it.
        File report = new File("FindDups.txt");
        Files.writeString(report.toPath(), "earlier run\n");

        String out = search(tmp.getRoot().getPath());

        assertTrue(out.contains("Number of files processed: 4"));
        assertTrue(out.contains(hidden + " is hidden. Skipping it"));
        // The hidden file has the same content but must not appear as a listed path.
        assertFalse(out.contains(hidden + "\n"));
        assertTrue(out.contains(unreadable + " could not be read. Skipping it"));
        assertTrue(out.contains("Number of duplicates: 1"));
        // A search is expected to clear the path field afterward.
        assertEquals("", ((JTextField) field("jtfDirPath")).getText());
        String saved = Files.readString(report.toPath());
        assertTrue(saved.startsWith("earlier run\n"));
        for (File f : new File[] {a, b, c}) {
            assertTrue(out.contains(f + "\n"));
            assertTrue(saved.contains(f + "\n"));
        }
    }

    @Test
    public void emptyFieldFallsBackToPublic() throws Exception {
        String out = search("");

        // An empty field falls back to a fixed Windows-style folder. Where that folder does not
        // exist, zero files are processed.
        assertTrue(out, out.startsWith("No Path Entered, will default to C:\\Public\\\n"
                + "Finding duplicate files starting in C:\\Public\\"));
        assertTrue(out.contains("Number of files processed: 0"));
    }

    @Test
    public void futureShowsPlans() throws Exception {
        // invokeLater returns at once, so this thread can look for the dialog while the click is
        // still running on the event thread.
        SwingUtilities.invokeLater(((AbstractButton) field("jmiMore"))::doClick);
        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog = (JDialog) w;
                }
            }
        }
        assertEquals("Future Plans", dialog.getTitle());
        SwingUtilities.invokeAndWait(dialog::dispose);
    }
}
