// Test helper for the plug-ins' tests: the stand-in server on a temporary folder, its console typed
// by the test.
package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

public class ServerConsole extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        restart();
    }

    @Override
    protected void after() {
        folder.delete();
    }

    /** Starts a new server on the same folder, loading the plug-in from its plugin.yml; Steve (op)
     * and Bob join. */
    public void restart() throws Exception {
        server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
        type("join Steve op", "join Bob");
    }

    /** Types the lines on the console and gives back what the server printed. */
    public String type(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /** The player's record in plugins/EZWarn/PlayerDatabase, or null when there is none. */
    public File record(String name) {
        File[] files = new File(folder.getRoot(), "plugins/EZWarn/PlayerDatabase").listFiles((dir, file) -> file.startsWith(name));
        return files == null || files.length == 0 ? null : files[0];
    }
}
