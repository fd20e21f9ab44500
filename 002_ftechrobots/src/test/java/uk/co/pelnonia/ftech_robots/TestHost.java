package uk.co.pelnonia.ftech_robots;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.Console;
import host.Host;

/**
 * Starts the host (the mod loaded through fabric.mod.json, a server, a client and one player) in a
 * new save folder, and runs console lines against it as a player would.
 */
public class TestHost {
    public final Host host;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Console console;

    public TestHost() {
        try {
            host = Host.start(Files.createTempDirectory("f_tech_test").toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        console = new Console(host, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Runs the lines and returns what they printed. */
    public String run(String... lines) {
        output.reset();
        for (String line : lines) console.run(line);
        return output.toString(StandardCharsets.UTF_8);
    }
}
