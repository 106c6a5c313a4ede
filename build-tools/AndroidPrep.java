import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Android build steps for a Maven build without AGP, pure JDK, run as `java AndroidPrep.java <cmd> ...` (see USAGE).
 * unpack: AARs -> classes dir + one res dir each (rewritten for aapt 1 unless -Dsanitize=false);
 * aapt: link app + AAR res with aapt 1 into an .ap_ and compile all R classes; unshade: undo kotlin-embeddable relocation.
 */
public class AndroidPrep {
    static final String USAGE = "usage: [-Dsanitize=false] AndroidPrep unpack <aars.txt> <classesOut> <aarDir>\n"
        + "       AndroidPrep aapt --aapt <exe> --framework <apk> [--android-all <jar>] [--aar-index <index.txt>]\n"
        + "                        --manifest <xml> --res <dir> [--assets <dir>] --gen <dir> --out <file.ap_>\n"
        + "                        --classes <dir> [--extra-packages a.b:c.d]\n"
        + "       AndroidPrep unshade <outDir> <jar>...";

    public static void main(String[] args) {
        long t0 = System.nanoTime();
        try {
            String cmd = args.length > 0 ? args[0] : "";
            if (cmd.equals("unpack") && args.length == 4) unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
            else if (cmd.equals("aapt")) aapt(options(Arrays.copyOfRange(args, 1, args.length)));
            else if (cmd.equals("unshade") && args.length >= 3) unshade(Path.of(args[1]), Arrays.copyOfRange(args, 2, args.length));
            else { System.err.println(USAGE); System.exit(2); }
        } catch (Exception e) {
            System.err.println("AndroidPrep " + (args.length > 0 ? args[0] : "") + " failed: " + e);
            System.exit(1);
        }
        // Reached only on success, because every failure path above exits first. An empty args
        // array goes to USAGE and exits, so args[0] exists here.
        System.out.printf("AndroidPrep %s done in %.1f s%n", args[0], (System.nanoTime() - t0) / 1e9);
    }

    // ---------------------------------------------------------------- unpack

    static void unpack(Path aarsTxt, Path classesOut, Path aarDir) throws Exception {
        String cp = Files.readString(aarsTxt).trim();
        // An empty aars.txt gives no AARs rather than one empty path. Entries are split on the
        // platform path separator.
        List<String> aars = cp.isEmpty() ? List.of() : List.of(cp.split(Pattern.quote(File.pathSeparator)));
        deleteTree(aarDir);
        Files.createDirectories(aarDir);
        Files.createDirectories(classesOut);
        Set<String> copied = new HashSet<>();   // class path semantics: the first AAR holding an entry wins
        List<Path> resDirs = new ArrayList<>();
        StringBuilder index = new StringBuilder();
        for (int i = 0; i < aars.size(); i++) {
            Path aar = Path.of(aars.get(i).trim());
            // The three-digit index keeps directories in classpath order and separates AARs that
            // share a file name. For example, the fourth entry core.aar becomes "003-core".
            String name = String.format("%03d-%s", i, aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            Path dir = aarDir.resolve(name);
            unzip(aar, dir, n -> true);
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            for (Path jar : jars)
                if (Files.isRegularFile(jar))
                    unzip(jar, classesOut, n -> !n.equals("META-INF/MANIFEST.MF") && !isSignature(n) && !n.endsWith("module-info.class") && copied.add(n));
            Path res = dir.resolve("res");
            // Only AARs with at least one res file get an index line. aapt later adds one -S per
            // line and uses the manifest's package as an extra R package.
            if (hasFiles(res)) {
                var doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(dir.resolve("AndroidManifest.xml").toFile());
                index.append(name).append('\t').append(doc.getDocumentElement().getAttribute("package")).append('\n');
                resDirs.add(res);
            }
        }
        Files.writeString(aarDir.resolve("index.txt"), index);
        System.out.printf("unpacked %d AARs (%d with res) into %s%n", aars.size(), resDirs.size(), aarDir);
        // Sanitizing runs after index.txt is written, so every res dir keeps its index line even
        // when it loses -vNN folders.
        if (Boolean.parseBoolean(System.getProperty("sanitize", "true"))) sanitize(resDirs);
    }

    /** Extracts the file entries that {@code want} accepts into dir (overwriting). */
    static void unzip(Path zip, Path dir, java.util.function.Predicate<String> want) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (e.isDirectory() || !want.test(e.getName())) continue;
                Path target = dir.resolve(e.getName()).normalize();
                // Rejects entries such as "../x" that would be written outside dir.
                if (!target.startsWith(dir.normalize())) throw new IOException("bad entry " + e.getName() + " in " + zip);
                Files.createDirectories(target.getParent());
                try (InputStream in = z.getInputStream(e)) { Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    static boolean isSignature(String n) {
        // Matches only top-level META-INF signature files, e.g. META-INF/CERT.RSA.
        return n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.matches("META-INF/SIG-[^/]+");
    }

    // ---------------------------------------------------------------- sanitize (aapt 1 cannot read some newer res syntax)

    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?=-|$)");
    /**
     * Non-greedy with DOTALL, so each definition ends at its own </macro>, even across lines.
     */
    static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_USE = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>, keeping the
     * attributes.
     */
    static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)\\s*(/>|>\\s*</id>)");
    /**
     * Only attr tags naming an android: attribute lose their format attribute; the rest of the
     * file is untouched.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    /**
     * For example, <dimen name="w">50%</dimen> becomes an item with format fraction.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen(\\s[^>]*)>\\s*(-?[0-9.]+%p?)\\s*</dimen>");

    static void sanitize(List<Path> resDirs) throws IOException {
        int droppedDirs = 0, rewritten = 0;
        List<Path> xmlFiles = new ArrayList<>();
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.list(res)) {
                for (Path d : s.sorted().collect(Collectors.toList())) {
                    Matcher m = VERSION_QUALIFIER.matcher(d.getFileName().toString());
                    // A qualifier above 29 drops the whole directory, e.g. values-v31 or
                    // drawable-night-v33, while v29 and lower stay.
                    if (m.find() && Integer.parseInt(m.group(1)) > 29) { deleteTree(d); droppedDirs++; }
                }
            }
            try (Stream<Path> s = Files.walk(res)) {
                s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted().forEach(xmlFiles::add);
            }
        }
        // macros are collected from all AARs first (values/ before values-*), then inlined everywhere
        Map<String, String> macros = new HashMap<>();
        for (Path f : xmlFiles) {
            // Definitions come only from directories named exactly "values". With putIfAbsent, the
            // first definition in AAR order, then sorted path order, wins.
            if (!isValuesDir(f) || !f.getParent().getFileName().toString().equals("values")) continue;
            Matcher m = MACRO_DEF.matcher(Files.readString(f));
            while (m.find()) macros.putIfAbsent(m.group(1), m.group(2).trim());
        }
        for (Path f : xmlFiles) {
            String text = Files.readString(f), s = text;
            if (isValuesDir(f)) {
                // Definitions are removed from every values* file only after all of them were
                // collected.
                s = MACRO_DEF.matcher(s).replaceAll("");
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\"$1/>");
                s = ANDROID_ATTR.matcher(s).replaceAll(r -> Matcher.quoteReplacement(FORMAT.matcher(r.group()).replaceAll("")));
                s = PERCENT_DIMEN.matcher(s).replaceAll("<item type=\"dimen\"$1 format=\"fraction\">$2</item>");
            } else {
                // In non-values XML, "@id/ references become "@+id/, which declares the id where
                // it is used.
                s = s.replace("\"@id/", "\"@+id/");
            }
            // Macro uses are expanded in every XML file, values or not.
            if (s.contains("@macro/"))
                s = MACRO_USE.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macroValue(r.group(1), macros, 0)));
            if (!s.equals(text)) { Files.writeString(f, s); rewritten++; }
        }
        System.out.printf("sanitized res: %d files rewritten, %d macros inlined, %d -vNN (NN>29) dirs dropped%n",
            rewritten, macros.size(), droppedDirs);
    }

    static boolean isValuesDir(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

    static String macroValue(String name, Map<String, String> macros, int depth) {
        String v = macros.get(name);
        // The depth cap stops a self-referencing macro from recursing forever. Past it, the
        // reference is left as written.
        if (v == null || depth > 20) return "@macro/" + name;   // unknown: leave it, aapt will report it
        v = v.replace("\"", "&quot;");                          // valid both in attributes and in element text
        // Macros inside a macro value are expanded recursively, one depth level each.
        return MACRO_USE.matcher(v).replaceAll(r -> Matcher.quoteReplacement(macroValue(r.group(1), macros, depth + 1)));
    }

    // ---------------------------------------------------------------- aapt

    static Map<String, String> options(String[] a) {
        Map<String, String> o = new HashMap<>();
        // Arguments come in flag/value pairs. A repeated flag keeps its last value, and a trailing
        // flag without a value fails.
        for (int i = 0; i < a.length; i += 2) {
            if (!a[i].startsWith("--") || i + 1 >= a.length) throw new IllegalArgumentException("bad option " + a[i] + "\n" + USAGE);
            o.put(a[i], a[i + 1]);
        }
        for (String k : List.of("--aapt", "--framework", "--manifest", "--res", "--gen", "--out", "--classes"))
            if (!o.containsKey(k)) throw new IllegalArgumentException("missing " + k + "\n" + USAGE);
        return o;
    }

    static void aapt(Map<String, String> o) throws Exception {
        String aapt = o.get("--aapt"), framework = o.get("--framework");
        Path out = Path.of(o.get("--out")).toAbsolutePath(), gen = Path.of(o.get("--gen")), classes = Path.of(o.get("--classes"));
        // Made absolute so getParent is non-null even for a bare file name.
        Files.createDirectories(out.getParent());
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
            "-M", o.get("--manifest"), "-I", framework));
        if (o.containsKey("--android-all")) {
            // The generated framework extension is written next to the .ap_.
            Path ext = out.getParent().resolve("android-ext.apk");
            buildAndroidExt(aapt, framework, Path.of(o.get("--android-all")), ext);
            cmd.addAll(List.of("-I", ext.toString()));
        }
        // gen is emptied first so R.java files of packages no longer linked are not compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        cmd.addAll(List.of("-J", gen.toString(), "-F", out.toString(), "-S", o.get("--res")));
        if (o.containsKey("--assets") && Files.isDirectory(Path.of(o.get("--assets")))) cmd.addAll(List.of("-A", o.get("--assets")));
        Set<String> packages = new LinkedHashSet<>();
        if (o.containsKey("--aar-index")) {
            Path index = Path.of(o.get("--aar-index"));
            for (String line : Files.readAllLines(index)) {
                if (line.isBlank()) continue;
                String[] f = line.split("\t", -1);
                // The first column is a directory relative to index.txt's own folder. Its res is
                // added as a further -S after the app's.
                cmd.addAll(List.of("-S", index.toAbsolutePath().getParent().resolve(f[0]).resolve("res").toString()));
                packages.add(f[1].trim());
            }
        }
        if (o.containsKey("--extra-packages")) packages.addAll(List.of(o.get("--extra-packages").split(":")));
        // Drops the empty name that a manifest without a package attribute or an "a::b" list would
        // add.
        packages.remove("");
        // The LinkedHashSet keeps first-seen order and drops duplicate packages.
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        long t = System.nanoTime();
        run(cmd, true);
        System.out.printf("aapt linked %d res dirs, %d extra R packages (%.1f s)%n",
            cmd.stream().filter("-S"::equals).count(), packages.size(), (System.nanoTime() - t) / 1e9);
        compileR(gen, classes);
    }

    /** A package "android" holding the android.R.attr entries of android-all that framework-res.apk lacks, at their real ids. */
    static void buildAndroidExt(String aapt, String framework, Path androidAll, Path apk) throws Exception {
        Set<String> known = new HashSet<>();
        Pattern p = Pattern.compile("android:(?:attr|\\^attr-private)/([A-Za-z0-9_.]+)");   // aapt refuses to redefine private ones too
        for (String line : run(List.of(aapt, "dump", "resources", framework), false)) {
            Matcher m = p.matcher(line);
            if (m.find()) known.add(m.group(1));
        }
        // Sorted by name so the generated XML is the same on every run.
        Map<String, Integer> missing = new TreeMap<>();
        // With a null parent, android.R comes only from androidAll, not from this tool's
        // classpath. Class.forName(..., false, ...) skips static initialisation.
        try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (var field : Class.forName("android.R$attr", false, cl).getFields())
                if (field.getType() == int.class && !known.contains(field.getName()) && (field.getInt(null) >>> 16) == 0x0101)
                    missing.put(field.getName(), field.getInt(null));
        }
        Path src = apk.resolveSibling("android-ext");
        deleteTree(src);
        Files.createDirectories(src.resolve("res/values"));
        StringBuilder attrs = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        missing.forEach((name, id) -> {
            // The broad format lets the attr take any kind of value.
            attrs.append("  <attr name=\"").append(name).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
            // public.xml pins each attr to its id from android-all, written as eight hex digits.
            pub.append("  <public type=\"attr\" name=\"").append(name).append(String.format("\" id=\"0x%08x\"/>%n", id));
        });
        Files.writeString(src.resolve("res/values/attrs.xml"), attrs.append("</resources>\n"));
        Files.writeString(src.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(src.resolve("AndroidManifest.xml"),
            "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of(aapt, "package", "-f", "-x", "-M", src.resolve("AndroidManifest.xml").toString(),
            "-S", src.resolve("res").toString(), "-F", apk.toString(), "-I", framework), true);
        System.out.printf("android-ext.apk: %d android attrs not in %s%n", missing.size(), Path.of(framework).getFileName());
    }

    /** Runs a command; echoes its output (less aapt's harmless warnings) when asked or when it fails. */
    static List<String> run(List<String> cmd, boolean echo) throws Exception {
        // stderr is merged and read fully before waitFor, so a full pipe cannot block the process.
        Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) lines.add(l);
        }
        int rc = proc.waitFor();
        PrintStream to = rc != 0 ? System.err : System.out;
        if (echo || rc != 0)
            for (String l : lines)
                if (!l.contains("ResTable_typeSpec entry count inconsistent") && !l.contains("is beyond type entryCount"))
                    to.println(l);
        if (rc != 0) throw new IOException("exit code " + rc + " from " + String.join(" ", cmd));
        return lines;
    }

    static void compileR(Path gen, Path classes) throws Exception {
        long t = System.nanoTime();
        List<Path> files;
        try (Stream<Path> s = Files.walk(gen)) { files = s.filter(f -> f.toString().endsWith(".java")).sorted().collect(Collectors.toList()); }
        // Files are rewritten in place in parallel. An IOException surfaces as
        // UncheckedIOException from forEach.
        files.parallelStream().forEach(f -> {
            try { Files.writeString(f, stripComments(Files.readString(f))); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        });
        long t2 = System.nanoTime();
        Files.createDirectories(classes);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        if (javac == null) throw new IllegalStateException("no system Java compiler (a JRE instead of a JDK?)");
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // -proc:none runs no annotation processors. -implicit:none writes classes only for the
            // given files.
            List<String> opts = List.of("-d", classes.toString(), "--release", "17", "-nowarn", "-proc:none",
                "-implicit:none", "-encoding", "UTF-8");
            if (!javac.getTask(null, fm, null, opts, null, fm.getJavaFileObjectsFromPaths(files)).call())
                throw new IOException("compiling R.java failed");
        }
        System.out.printf("R: %d files, comments stripped in %.1f s, compiled in %.1f s%n",
            files.size(), (t2 - t) / 1e9, (System.nanoTime() - t2) / 1e9);
    }

    /** Removes comments and blank lines (aapt's javadoc makes R.java huge); string and char literals are kept intact. */
    static String stripComments(String s) {
        // The output is presized at a quarter of the input.
        StringBuilder b = new StringBuilder(s.length() / 4);
        int lineStart = 0, n = s.length();
        boolean blank = true;
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            if (c == '/' && i + 1 < n && s.charAt(i + 1) == '/') {
                while (i + 1 < n && s.charAt(i + 1) != '\n') i++;
            } else if (c == '/' && i + 1 < n && s.charAt(i + 1) == '*') {
                int end = s.indexOf("*/", i + 2);
                // An unterminated block comment consumes the rest of the text.
                i = end < 0 ? n : end + 1;
            } else if (c == '"' || c == '\'') {
                int j = i + 1;
                while (j < n && s.charAt(j) != c) j += s.charAt(j) == '\\' ? 2 : 1;
                b.append(s, i, Math.min(j + 1, n));
                blank = false;
                i = j;
            } else if (c == '\n') {
                // A line holding only whitespace is cut back to its start. A last line without a
                // newline is kept.
                if (blank) b.setLength(lineStart); else b.append('\n');
                lineStart = b.length();
                blank = true;
            } else {
                b.append(c);
                if (!Character.isWhitespace(c)) blank = false;
            }
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- unshade

    static final String[][] RELOCATIONS = {
        {"org/jetbrains/kotlin/com/intellij/", "com/intellij/"}, {"org.jetbrains.kotlin.com.intellij.", "com.intellij."}};

    static String relocate(String s) {
        for (String[] r : RELOCATIONS) s = s.replace(r[0], r[1]);
        return s;
    }

    static void unshade(Path outDir, String[] jars) throws IOException {
        Files.createDirectories(outDir);
        for (String jar : jars) {
            // The output keeps the input file name, so two inputs with the same name overwrite
            // each other.
            Path target = outDir.resolve(Path.of(jar).getFileName());
            int classes = 0;
            try (ZipFile in = new ZipFile(jar);
                 ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(target)))) {
                for (ZipEntry e : Collections.list(in.entries())) {
                    // Signature files are dropped because rewritten classes would no longer match
                    // them.
                    if (isSignature(e.getName())) continue;
                    byte[] data;
                    try (InputStream is = in.getInputStream(e)) { data = is.readAllBytes(); }
                    String name = e.getName();
                    if (name.endsWith(".class")) {
                        byte[] changed = unshadeClass(data);
                        // The identity comparison works because unshadeClass returns the same
                        // array when nothing changed.
                        if (changed != data) classes++;
                        data = changed;
                    } else if (name.startsWith("META-INF/services/") && !e.isDirectory()) {
                        // Both the service file name and the class names listed inside it are
                        // relocated.
                        name = relocate(name);
                        data = relocate(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    // A fresh entry keeps only the name and time, so the old size and CRC are not
                    // carried over.
                    ZipEntry ne = new ZipEntry(name);
                    ne.setTime(e.getTime());
                    out.putNextEntry(ne);
                    out.write(data);
                    out.closeEntry();
                }
            }
            System.out.printf("unshaded %s: %d classes rewritten%n", target, classes);
        }
    }

    /** Rewrites the CONSTANT_Utf8 entries of a class file; returns the same array when nothing changed. */
    static byte[] unshadeClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());              // magic
        out.writeInt(in.readInt());              // minor, major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        // Constant pool indices start at 1, and count is one more than the highest index.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    // readUTF and writeUTF use the class file's modified UTF-8 with a two-byte
                    // length.
                    String s = in.readUTF(), r = relocate(s);
                    changed |= !r.equals(s);
                    out.writeUTF(r);
                }
                // Each of these tags carries four bytes.
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }   // long and double take two slots
                // Each of these tags carries one two-byte index.
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                // A method handle is a one-byte kind followed by a two-byte index.
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                default -> throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) return b;
        // Everything after the constant pool is copied unchanged.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing directory is a no-op.
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parents.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
