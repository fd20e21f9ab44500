// The host launcher: stands in for Minecraft with Fabric Loader. It loads the mod through its
// fabric.mod.json, starts a server and a client on a flat world with one player, and reads player
// commands from standard input, one a line.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Launcher {
    public static void main(String[] args) throws IOException {
        File saveDirectory = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("f_tech_world").toFile();
        Host host = Host.start(saveDirectory);
        Console console = new Console(host, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            console.run(line);
        }
    }
}
