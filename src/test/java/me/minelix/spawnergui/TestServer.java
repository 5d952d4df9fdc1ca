/*
 * Test helper that runs a console-driven server in the working directory, with the plugin's own
 * compiled classes as its plugin. start wipes the plugin's data folder first, so each test class
 * begins with newly written config files, and keeps the console in a static field. run must come
 * after start; it feeds lines to that console and returns everything they printed.
 */
package me.minelix.spawnergui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import standin.Console;

/**
 * Starts the stand-in server in the test's working directory (target/test-server) with the
 * plugin's classes as its one plugin, and runs console lines, answering what they print.
 */
public final class TestServer {

    private static Console console;

    public static void start() throws Exception {
        File data = new File("plugins/SpawnerGUI");
        if (data.exists()) {
            try (var paths = Files.walk(data.toPath())) {
                // Reverse order puts children before their folders, since a folder must be empty
                // to be deleted.
                paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        File classes = new File(SpawnerGUI.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        console = Console.start(List.of(classes));
    }

    public static String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) console.handle(line);
        } finally {
            // Restored in finally, so a failing line cannot leave System.out captured for later
            // tests.
            System.setOut(out);
        }
        String printed = buffer.toString(StandardCharsets.UTF_8);
        // Echoes the capture so it still reaches the test log.
        out.print(printed);
        return printed;
    }
}
