// Build step for Maven (run by exec-maven-plugin at generate-sources): unpacks the AARs that
// maven-dependency-plugin copied into target/aars (main) and target/test-aars (test), runs
// Debian's aapt to make R.java for the app and each library package and the resource apk,
// and writes the test_config.properties through which Robolectric finds them.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarBuild {
    /**
     * args[0] is the project directory, made absolute so every path below and in the properties
     * file is absolute, and args[1] is the platform jar passed to aapt with -I.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        List<String> packages = new ArrayList<>();
        List<String> resDirs = new ArrayList<>();
        // Each pair names an AAR folder and the class folder its jars unpack into; only the main
        // set adds resources and package names, while test AARs add classes only.
        for (String[] set : new String[][]{{"aars", "classes"}, {"test-aars", "test-classes"}}) {
            File[] aars = target.resolve(set[0]).toFile().listFiles();
            // listFiles returns null when the folder does not exist, so a missing set is skipped.
            if (aars == null) continue;
            // Sorting fixes the order of the -S directories and extra packages from run to run.
            Arrays.sort(aars);
            for (File aar : aars) {
                // Each AAR gets its own folder named after its file, so libraries with the same
                // resource paths do not overwrite each other.
                Path res = target.resolve("aar-res").resolve(aar.getName());
                try (ZipFile zip = new ZipFile(aar)) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String name = e.getName();
                        // With REPLACE_EXISTING, a class found in two jars ends up as the copy
                        // from the later AAR or entry.
                        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                            unjar(zip.getInputStream(e), target.resolve(set[1]));
                        } else if (set[0].equals("aars") && name.startsWith("res/") && !e.isDirectory()) {
                            Path out = res.resolve(name);
                            Files.createDirectories(out.getParent());
                            Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                        } else if (set[0].equals("aars") && name.equals("AndroidManifest.xml")) {
                            String xml = new String(readAll(zip.getInputStream(e)), "UTF-8");
                            // The first package attribute found is used; for example,
                            // package="com.foo.lib" adds com.foo.lib, and a manifest with no match
                            // adds nothing.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                            if (m.find()) packages.add(m.group(1));
                        }
                    }
                }
                // Entries keep their res/ prefix under the AAR folder, so the resource root is
                // res/res, and it is listed only if some resource was copied.
                if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res").toString());
            }
        }
        Path r = target.resolve("generated-sources/r"), apk = target.resolve("app.ap_");
        Files.createDirectories(r);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // -m makes aapt place R.java in package directories under -J, and --auto-add-overlay lets
        // the library -S folders add resources the app does not define.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", r.toString(), "-M", manifest.toString(), "-S", base.resolve("src/main/res").toString()));
        for (String dir : resDirs) { cmd.add("-S"); cmd.add(dir); }
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(), "-I", args[1],
                "--extra-packages", String.join(":", packages), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before the properties file is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList("android_merged_manifest=" + manifest, "android_resource_apk=" + apk,
                "android_custom_package=com.example.aspirationpc_3.videodownloadecopy"));
    }

    /**
     * The manifest and signature files under META-INF/ are skipped, and other file entries are
     * written under dest at their jar path; the stream is not closed here, because the caller's
     * ZipFile try block owns it.
     */
    static void unjar(InputStream in, Path dest) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = dest.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // Files.copy reads the ZipInputStream only to the end of the current entry, so
            // getNextEntry can continue from there.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The whole entry is read in 8 KB chunks; only the manifest text is read this way.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
