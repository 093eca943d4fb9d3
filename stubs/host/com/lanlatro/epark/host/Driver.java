// The start command's entry (part of stubs/host): `mvn -B -q test -Dtest=Driver -Dsteps=<file>` runs the app from
// its launcher under Robolectric with the phone driver, one step a line ('#' starts a comment). With no steps it
// starts the app and prints every screen it reaches.
package com.lanlatro.epark.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Driver {
    @Test
    public void run() throws Exception {
        String file = System.getProperty("steps");
        List<String> steps = file == null || file.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        Phone phone = new Phone().start();
        phone.screen();
        for (String line : steps) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                phone.step(line);
            } catch (IllegalStateException | IllegalArgumentException e) {
                // 用户做不到的一步（没有这个控件、没有交出去的请求）：说明原因，接着走下一步
                System.out.println("! " + e.getMessage());
            }
            if (!line.trim().startsWith("screen")) {
                phone.screen();
            }
        }
    }
}
