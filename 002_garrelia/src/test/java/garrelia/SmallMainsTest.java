/*
 * Runs two program entry points in a separate JVM from the application jar in the working
 * directory, and requires each to exit with status 0 and print nothing besides the "No current
 * MAC" text.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class SmallMainsTest {

    /** The README's commands, run from the run folder: each main does its work and ends without error. */
    @Test
    void datiAmbienteAndSshWrapperRunAsProgramsFromTheApplicationJar() throws Exception {
        for (String main : new String[] {"garrelia.DatiAmbiente", "garrelia.SSHWrapper.SSHWrapper"}) {
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", "NSTLabelEditorAdvanced.jar", main).redirectErrorStream(true).start();
            // The output is read to its end before waitFor, so a full pipe cannot stall the child
            // while the test waits.
            String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(0, p.waitFor(), main + " ends normally: " + output);
            assertEquals("", output.replace("No current MAC", ""), main + " shows nothing");
        }
    }
}
