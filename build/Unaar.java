// Build step: expands the classes.jar held in every AAR of a folder into a class folder.
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Expects two arguments: args[0] is the folder whose AAR files are scanned, and args[1] is the
 * root that the classes are written under.
 */
public class Unaar {
    public static void main(String[] args) throws IOException {
        // listFiles returns null when the folder cannot be listed, and the next line turns that
        // into an empty loop instead of a failure.
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        for (File aar : aars == null ? new File[0] : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry classes = zip.getEntry("classes.jar");
                // An AAR with no classes.jar entry is skipped rather than ending the run.
                if (classes == null) continue;
                // The inner jar is read as a stream straight out of the outer archive, so no
                // temporary copy is written.
                try (ZipInputStream in = new ZipInputStream(zip.getInputStream(classes))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        Path out = Path.of(args[1], e.getName());
                        // A file that already exists is kept. When two AARs hold the same class,
                        // the one listed first wins, and listFiles promises no order.
                        if (e.isDirectory() || Files.exists(out)) continue;
                        // Parents are created for each file because a jar need not list directory
                        // entries before the files inside them.
                        Files.createDirectories(out.getParent());
                        // Files.copy stops at the end of the current entry, because the zip stream
                        // reports end of data there.
                        Files.copy(in, out);
                    }
                }
            }
        }
    }
}
