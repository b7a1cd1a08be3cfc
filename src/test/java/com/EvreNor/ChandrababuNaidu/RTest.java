/*
 * Compiles and links the app's resources with aapt2, then checks that every public field in the
 * nested classes of R appears, by name and hex value, in the emitted id list. Equal counts then
 * show that no listed id lacks a field.
 */
package com.EvreNor.ChandrababuNaidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;

public class RTest {
    /**
     * Shares the console with the child process and fails, naming the joined command, on any
     * nonzero exit code.
     */
    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals(String.join(" ", command), 0, process.waitFor());
    }

    @Test
    public void everyFieldNamesALinkedResourceWithItsId() throws Exception {
        run("aapt2", "compile", "--dir", "src/main/res", "-o", "target/res.zip");
        // The --emit-ids option writes one "package:type/name = 0xid" line per linked resource.
        run("aapt2", "link", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--manifest", "src/main/AndroidManifest.xml", "--emit-ids", "target/ids.txt",
                "-o", "target/app.apk", "target/res.zip");
        List<String> ids = Files.readAllLines(Path.of("target/ids.txt"));
        int fields = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "/"
                        + (type == R.style.class ? field.getName().replace('_', '.') : field.getName());
                // The %08x format pads the id to eight hex digits, so 2130771968 prints as
                // 0x7f010000.
                String line = String.format("com.EvreNor.ChandrababuNaidu:%s = 0x%08x", name, field.getInt(null));
                assertTrue(line, ids.contains(line));
                fields++;
            }
        }
        // Each field has already matched a line, so equal counts mean every line has a field.
        assertEquals(fields, ids.size());
    }
}
