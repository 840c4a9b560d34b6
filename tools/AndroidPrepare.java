// Build step run by exec-maven-plugin (java AndroidPrepare.java BASEDIR TARGET EXTRA_PACKAGES).
// Maven leaves AARs off the class path: this unzips each AAR that dependency:build-classpath listed, puts its
// classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes), makes its resources
// readable for Debian's aapt v10, and runs aapt once to make R and the resource package target/resources.ap_.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrepare {
    /**
     * aapt links against these framework resources through -I; if the file is absent, aapt fails
     * and main throws.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project folder, args[1] the build output folder and args[2] a
        // colon-separated package list whose first entry is removed again before aapt runs.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        // A LinkedHashSet keeps the given order and holds each package once, so an AAR declaring a
        // package already listed adds nothing.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(args[2].split(":")));
        // Every AAR in aars-test.txt is unpacked; one also in aars-main.txt counts as main, any
        // other as test-only. A missing or blank list reads as empty, so without aars-test.txt no
        // AAR is handled.
        List<String> main = read(target.resolve("aars-main.txt")), all = read(target.resolve("aars-test.txt"));
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        for (String aar : all) {
            // The group's last segment keeps same-named AARs of two groups (e.g. two library-2.4.aar) apart.
            Path file = Paths.get(aar);
            // For ~/.m2/repository/com/example/lib/2.4/lib-2.4.aar, three parents up is example,
            // so the folder is example-lib-2.4.
            String name = file.getParent().getParent().getParent().getFileName() + "-" + file.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            unzip(Paths.get(aar), dir, null);
            Path classes = target.resolve(main.contains(aar) ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            // Keeps every .class entry and every entry outside META-INF: META-INF/MANIFEST.MF is
            // dropped, while META-INF/versions/9/module-info.class and assets/x.txt are kept.
            for (Path jar : jars) unzip(jar, classes, e -> e.endsWith(".class") || !e.startsWith("META-INF"));
            Path rtxt = dir.resolve("R.txt");
            // Only a main AAR whose R.txt has content adds its manifest package, so aapt also
            // writes an R class for that package.
            if (main.contains(aar) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
            if (main.contains(aar) && Files.isDirectory(dir.resolve("res"))) {
                fixResources(dir.resolve("res"));
                resDirs.add(dir.resolve("res"));
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // If an AAR declared this same first package, it is removed as well; --extra-packages is
        // left out when nothing remains.
        packages.remove(args[2].split(":")[0]);
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // aapt's output goes to the Maven console, and a non-zero exit stops the build with the
        // full command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    static List<String> read(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String s = Files.readString(file).trim();
        // Entries are split on File.pathSeparator, which is ':' on Linux.
        return s.isEmpty() ? List.of() : Arrays.asList(s.split(File.pathSeparator));
    }

    interface Filter { boolean take(String entry); }

    static void unzip(Path zip, Path to, Filter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (filter != null && !filter.take(e.getName()))) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target folder, such as ../x.class, is
                // not written.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a rerun, or a later jar with the same entry name,
                // overwrite the earlier copy.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // aapt v10 reads neither aapt2-only syntax nor resources for API 30 and later.
    static void fixResources(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        // This only finds a macro whose value has no '<'. Macros from all files share one map, so
        // for a repeated name the last file read wins.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path d : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)").matcher(d.getFileName().toString());
            // The first -vNN in the folder name decides: values-v31 and drawable-anydpi-v30 are
            // deleted, while values-v21 stays.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) { delete(d); continue; }
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                    Matcher m = macro.matcher(Files.readString(f, StandardCharsets.UTF_8));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                String x = Files.readString(f, StandardCharsets.UTF_8), y = x;
                y = y.replaceAll("<id name=", "<item type=\"id\" name=");
                // Macro definitions are removed. A @macro/name reference is replaced only where a
                // quote or '<' follows it.
                y = macro.matcher(y).replaceAll("");
                for (Map.Entry<String, String> e : macros.entrySet())
                    y = y.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
                // Drops the format of an android: attribute in either attribute order, so <attr
                // name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>.
                y = y.replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                y = y.replace("=\"@id/", "=\"@+id/");
                y = y.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                // Turns the android:lStar reference into a local float attribute named
                // android_lStar.
                y = y.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                if (!y.equals(x)) Files.writeString(f, y, StandardCharsets.UTF_8);
            }
        }
    }

    static void delete(Path p) throws IOException {
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their folder, so each folder is empty when it is
            // deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
