/*
 * Runs one scripted game session inside this JVM: the lines feed standard input, all output is
 * captured, and the transcript is echoed to the real console and returned.
 */
package net.jalvoto.valor_dungeons;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import standin.launch.Launch;

/** Starts the game in-process on a world folder, types the lines and returns what it printed. */
final class Play {

    private Play() {}

    /**
     * Synchronized because it swaps the process-wide System.in and System.out; the finally block
     * puts them back even when the launch throws.
     */
    static synchronized String run(Path world, String... lines) throws Exception {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(seen, true, StandardCharsets.UTF_8));
        try {
            Launch.run(new String[] {world.toString()});
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        String printed = seen.toString(StandardCharsets.UTF_8);
        out.print(printed);
        return printed;
    }
}
