import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper for a plain-Maven Android build (no Gradle, no AGP), run by exec-maven-plugin in generate-sources
 * with the JDK's single-file source launcher:  java AndroidPrep.java key=value...
 *
 * Keys: aarDir, classesDir, testAarDir, testClassesDir, workDir, genDir, manifest, resDir, appPackage,
 *       testConfigDir, [srcDir, srcOut, excludes: copy srcDir to srcOut minus the glob patterns listed in excludes],
 *       [extraPackages=a.b:c.d: R classes with the app's own resources for these packages], [appR=false: delete the generated app R.java (project has a hand-written R)],
 *       [framework=/usr/share/android-framework-res/framework-res.apk], [aapt=aapt], [nonConstantId=true], [aaptExtra=...]
 *
 * 1. Every aarDir/*.aar: classes.jar + libs/*.jar unzipped into classesDir (target/classes, so javac/kotlinc and
 *    surefire see them); res/ (minus -v30+ qualified dirs, which need a newer framework-res than Debian's API 29),
 *    AndroidManifest.xml and R.txt into workDir/aar/NAME/.  testAarDir/*.aar: classes only, into testClassesDir.
 * 2. Rewrite aapt2-only syntax so Debian's aapt (v1) accepts the AAR resources: <id name/> -> <item type="id"/>,
 *    <macro> inlined at @macro/ references, <dimen>NN%</dimen> -> fraction item, @id/ -> @+id/ outside values,
 *    declare-styleable: duplicates dropped, format= dropped on android:X, android:X unknown to the framework-res
 *    (e.g. lStar) -> local attr android_X (keeps R field Styleable_android_X), style items android:X unknown: dropped.
 * 3. aapt package: app res first (wins), then all AAR res dirs (--auto-add-overlay) -> workDir/resources.ap_,
 *    app R.java into genDir, full symbol table workDir/R.txt.  Symbols that library R.txt files name but nothing
 *    defines are stubbed in workDir/stub-res (lowest priority) and aapt runs again.
 * 4. R.java for each library package with only the symbols of that AAR's R.txt (values from workDir/R.txt).
 * 5. testConfigDir/com/android/tools/test_config.properties, which Robolectric reads from the test classpath.
 */
public class AndroidPrep {
  static Map<String, String> a = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path aarDir = Paths.get(a.get("aarDir"));
    Path classesDir = Paths.get(a.get("classesDir"));
    Path work = Paths.get(a.get("workDir"));
    Path genDir = Paths.get(a.get("genDir"));
    Path manifest = Paths.get(a.get("manifest"));
    Path appRes = Paths.get(a.get("resDir"));
    String aapt = a.getOrDefault("aapt", "aapt");
    String framework = a.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");

    long t0 = System.currentTimeMillis();
    if (a.containsKey("srcOut")) copySources(Paths.get(a.get("srcDir")), Paths.get(a.get("srcOut")), Paths.get(a.get("excludes")));
    List<String[]> libs = new ArrayList<>(); // {name, package, resDir}
    for (Path aar : list(aarDir, ".aar")) libs.add(unpackAar(aar, classesDir, work.resolve("aar"), true));
    if (a.containsKey("testAarDir")) {
      for (Path aar : list(Paths.get(a.get("testAarDir")), ".aar")) unpackAar(aar, Paths.get(a.get("testClassesDir")), work.resolve("aar-test"), false);
    }

    // attrs the framework-res knows; android:X it lacks (newer APIs, e.g. lStar) are rewritten below
    Set<String> fwAttrs = new HashSet<>();
    {
      Process dp = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
      Matcher fm = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+):").matcher(new String(dp.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
      while (fm.find()) fwAttrs.add(fm.group(1));
      dp.waitFor();
      if (fwAttrs.isEmpty()) throw new IllegalStateException("no attrs read from " + framework);
    }
    Pattern styleItemP = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*>.*?</item>", Pattern.DOTALL);
    Pattern anyAndroidAttrP = Pattern.compile("android:(\\w+)=\"");

    // macros defined anywhere (material) are inlined everywhere
    Map<String, String> macros = new HashMap<>();
    Pattern macroP = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    List<Path> xmls = new ArrayList<>();
    for (String[] l : libs) if (l[2] != null) try (Stream<Path> s = Files.walk(Paths.get(l[2]))) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
    for (Path x : xmls) {
      if (!x.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = macroP.matcher(read(x));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    Pattern macroRef = Pattern.compile("@(?:[\\w.]+:)?macro/([\\w.]+)");
    Pattern idP = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    Pattern styleableP = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    Pattern attrP = Pattern.compile("<attr\\b([^>]*?)name=\"([^\"]+)\"([^>]*?)(/?)>");
    for (Path x : xmls) {
      String t = read(x), o = t;
      if (t.contains("macro")) {
        t = macroP.matcher(t).replaceAll("");
        Matcher m = macroRef.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String v = macros.get(m.group(1));
          if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + x);
          m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb); t = sb.toString();
      }
      t = idP.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
      t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([0-9.]+%)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>"); // aapt2 allows % in <dimen>
      if (!x.getParent().getFileName().toString().startsWith("values")) t = t.replace("\"@id/", "\"@+id/"); // aapt v1: no forward @id refs
      if (t.contains("declare-styleable")) {
        Matcher sm = styleableP.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (sm.find()) {
          Set<String> seen = new HashSet<>();
          Matcher am = attrP.matcher(sm.group(2));
          StringBuilder body = new StringBuilder();
          while (am.find()) {
            String name = am.group(2), rep = am.group();
            if (!seen.add(name) && am.group(4).equals("/")) rep = "";           // duplicate in same styleable
            else if (name.startsWith("android:") && !fwAttrs.contains(name.substring(8)) && am.group(4).equals("/"))
              // framework attr unknown to this framework-res: local attr android_X keeps the R field name Styleable_android_X
              rep = "<attr name=\"android_" + name.substring(8) + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>";
            else if (name.startsWith("android:") && am.group(4).equals("/"))      // redefining a framework attr's format
              rep = "<attr name=\"" + name + "\"/>";
            am.appendReplacement(body, Matcher.quoteReplacement(rep));
          }
          am.appendTail(body);
          sm.appendReplacement(sb, Matcher.quoteReplacement(sm.group(1) + body + sm.group(3)));
        }
        sm.appendTail(sb); t = sb.toString();
      }
      if (x.getParent().getFileName().toString().startsWith("values")) {
        Matcher im = styleItemP.matcher(t);                     // <item name="android:X"> in styles, X unknown: drop
        StringBuilder sb = new StringBuilder();
        while (im.find()) im.appendReplacement(sb, fwAttrs.contains(im.group(1)) ? Matcher.quoteReplacement(im.group()) : "");
        im.appendTail(sb); t = sb.toString();
      } else {
        Matcher am2 = anyAndroidAttrP.matcher(t);               // android:X="..." in layouts/drawables, X unknown: drop
        StringBuilder sb = new StringBuilder();
        while (am2.find()) am2.appendReplacement(sb, fwAttrs.contains(am2.group(1)) ? Matcher.quoteReplacement(am2.group()) : "tools_removed_" + am2.group(1) + "=\"");
        am2.appendTail(sb); t = sb.toString();
      }
      if (!t.equals(o)) Files.writeString(x, t);
    }

    // aapt
    Files.createDirectories(genDir);
    Path apk = work.resolve("resources.ap_");
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-S", appRes.toString()));
    if ("true".equals(a.get("nonConstantId"))) cmd.add("--non-constant-id");
    StringBuilder pk = new StringBuilder();
    for (String[] l : libs) {
      if (l[2] == null) continue;
      cmd.add("-S"); cmd.add(l[2]);
    }
    cmd.addAll(List.of("-I", framework, "-J", genDir.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
    if (a.containsKey("customPackage")) { cmd.add("--custom-package"); cmd.add(a.get("customPackage")); }
    // Full R for every library package (aapt's --extra-packages) would copy all ~7000 symbols into each of ~35 R.java
    // files (87 MB of source); instead each library package gets only the symbols its own R.txt lists (as AGP does).
    List<String> fullR = new ArrayList<>();
    for (String[] l : libs) if (l[1] != null && l[2] != null && !Files.exists(work.resolve("aar").resolve(l[0]).resolve("R.txt"))) fullR.add(l[1]);
    if (!fullR.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", fullR)); }
    if (a.containsKey("aaptExtra")) cmd.addAll(Arrays.asList(a.get("aaptExtra").trim().split("\\s+")));
    runAapt(cmd, work);

    // Symbols that library R.txt files list but the merged table lacks (resources only in dropped -v30+ dirs, or
    // resources a newer dependency version removed): stub them in a lowest-priority res dir and run aapt again,
    // so every library R field exists (no NoSuchFieldError at run time).
    Map<String, String> values = readSymbols(work.resolve("R.txt"));
    TreeSet<String> missing = new TreeSet<>();
    for (String[] l : libs) {
      Path rtxt = work.resolve("aar").resolve(l[0]).resolve("R.txt");
      if (l[1] == null || !Files.exists(rtxt)) continue;
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        if (f.length == 4 && !f[1].equals("styleable") && !values.containsKey(f[1] + " " + f[2])) missing.add(f[1] + " " + f[2]);
      }
    }
    if (!missing.isEmpty()) {
      StringBuilder sx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      int stubbed = 0;
      for (String m : missing) {
        String type = m.substring(0, m.indexOf(' ')), name = m.substring(m.indexOf(' ') + 1);
        String s = switch (type) {
          case "color" -> "<color name=\"" + name + "\">#00000000</color>";
          case "drawable" -> "<drawable name=\"" + name + "\">#00000000</drawable>";
          case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
          case "bool" -> "<bool name=\"" + name + "\">false</bool>";
          case "integer" -> "<integer name=\"" + name + "\">0</integer>";
          case "string" -> "<string name=\"" + name + "\"></string>";
          case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
          case "attr" -> "<attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>";
          case "style" -> "<style name=\"" + name + "\"/>";
          default -> null;
        };
        if (s != null) { sx.append("  ").append(s).append('\n'); stubbed++; }
        else System.err.println("[AndroidPrep] cannot stub " + m);
      }
      sx.append("</resources>\n");
      Path stubRes = work.resolve("stub-res");
      Files.createDirectories(stubRes.resolve("values"));
      Files.writeString(stubRes.resolve("values/stubs.xml"), sx);
      int iI = cmd.indexOf("-I");
      cmd.add(iI, stubRes.toString()); cmd.add(iI, "-S");
      runAapt(cmd, work);
      values = readSymbols(work.resolve("R.txt"));
      System.out.println("[AndroidPrep] stubbed " + stubbed + " resources that library R.txt files name but no merged res defines");
    }

    // library R classes from R.txt
    Set<String> done = new HashSet<>();
    for (String[] l : libs) {
      Path rtxt = work.resolve("aar").resolve(l[0]).resolve("R.txt");
      if (l[1] == null || !Files.exists(rtxt) || !done.add(l[1])) continue;
      TreeMap<String, StringBuilder> byType = new TreeMap<>();
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        String v = values.get(f[1] + " " + f[2]);
        if (v == null) { if (!f[1].equals("styleable")) System.err.println("[AndroidPrep] " + l[1] + ": no value for " + f[1] + " " + f[2]); continue; }
        byType.computeIfAbsent(f[1], k -> new StringBuilder())
            .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(v).append(";\n");
      }
      if (byType.isEmpty()) continue;
      StringBuilder src = new StringBuilder("package " + l[1] + ";\n\npublic final class R {\n  private R() {}\n");
      byType.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n    private ").append(type).append("() {}\n").append(body).append("  }\n"));
      src.append("}\n");
      Path rOut = genDir.resolve(l[1].replace('.', '/')).resolve("R.java");
      Files.createDirectories(rOut.getParent());
      Files.writeString(rOut, src);
      pk.append(l[1]).append(' ');
    }
    if (a.containsKey("extraPackages")) writeAppR(appRes, values, genDir, a.get("extraPackages").split(":"));
    if ("false".equals(a.get("appR"))) Files.deleteIfExists(genDir.resolve(a.get("appPackage").replace('.', '/')).resolve("R.java"));

    if (a.containsKey("testConfigDir")) {
      Path tc = Paths.get(a.get("testConfigDir"), "com/android/tools/test_config.properties");
      Files.createDirectories(tc.getParent());
      String pkg = a.getOrDefault("appPackage", "");
      Files.writeString(tc,
          "android_resource_apk=" + apk.toAbsolutePath() + "\n" +
          "android_merged_manifest=" + manifest.toAbsolutePath() + "\n" +
          "android_merged_resources=" + appRes.toAbsolutePath() + "\n" +
          "android_merged_assets=" + work.resolve("assets").toAbsolutePath() + "\n" +
          (pkg.isEmpty() ? "" : "android_custom_package=" + pkg + "\n"));
    }
    System.out.println("[AndroidPrep] " + libs.size() + " AARs, packages " + pk + " -> " + apk + " in " + (System.currentTimeMillis() - t0) + " ms");
  }

  /** Copies the sources that compile: everything under srcDir but the files that the excludes file's globs match. */
  static void copySources(Path src, Path out, Path excludes) throws IOException {
    List<PathMatcher> ms = new ArrayList<>();
    for (String l : Files.readAllLines(excludes)) {
      l = l.strip();
      if (!l.isEmpty() && !l.startsWith("#")) ms.add(FileSystems.getDefault().getPathMatcher("glob:" + l));
    }
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
    int n = 0, left = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = src.relativize(f);
        if (ms.stream().anyMatch(m -> m.matches(rel))) { left++; continue; }
        Path d = out.resolve(rel);
        Files.createDirectories(d.getParent());
        Files.copy(f, d);
        n++;
      }
    }
    System.out.println("[AndroidPrep] " + n + " source files in the build, " + left + " left out by " + excludes.getFileName());
  }

  /** R for the app's other packages: only the resources that the app's own res/ defines, valued from the merged table. */
  static void writeAppR(Path appRes, Map<String, String> values, Path genDir, String[] packages) throws IOException {
    Set<String> own = new HashSet<>();
    Set<String> styleables = new HashSet<>();
    Pattern valueP = Pattern.compile("<(\\w+(?:-array)?|declare-styleable|item)\\s+(?:type=\"(\\w+)\"\\s+)?name=\"([^\"]+)\"(?:\\s+type=\"(\\w+)\")?");
    Pattern idP = Pattern.compile("@\\+id/(\\w+)");
    try (Stream<Path> s = Files.walk(appRes)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String dir = f.getParent().getFileName().toString().split("-")[0];
        String text = f.toString().endsWith(".xml") ? read(f) : "";
        Matcher im = idP.matcher(text);
        while (im.find()) own.add("id " + im.group(1));
        if (!dir.equals("values")) { own.add(dir + " " + f.getFileName().toString().replaceFirst("\\..*$", "")); continue; }
        Matcher m = valueP.matcher(text);
        while (m.find()) {
          String tag = m.group(1), type = m.group(2) != null ? m.group(2) : m.group(4) != null ? m.group(4) : tag;
          if (tag.equals("declare-styleable")) { styleables.add(m.group(3)); continue; }
          if (type.endsWith("-array")) type = "array";
          if (type.equals("public")) continue;
          own.add(type + " " + m.group(3).replace('.', '_'));
        }
      }
    }
    TreeMap<String, StringBuilder> byType = new TreeMap<>();
    for (Map.Entry<String, String> e : new TreeMap<>(values).entrySet()) {
      String type = e.getKey().substring(0, e.getKey().indexOf(' ')), name = e.getKey().substring(type.length() + 1);
      boolean keep = type.equals("styleable") ? styleables.stream().anyMatch(st -> name.equals(st) || name.startsWith(st + "_")) : own.contains(e.getKey());
      if (!keep) continue;
      String jt = e.getValue().startsWith("{") ? "int[]" : "int";
      byType.computeIfAbsent(type, k -> new StringBuilder()).append("    public static final ").append(jt).append(' ').append(name).append(" = ").append(e.getValue()).append(";\n");
    }
    for (String pkg : packages) {
      StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
      byType.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n    private ").append(type).append("() {}\n").append(body).append("  }\n"));
      src.append("}\n");
      Path rOut = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(rOut.getParent());
      Files.writeString(rOut, src);
    }
  }

  static void runAapt(List<String> cmd, Path work) throws Exception {
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) { System.err.println(out); throw new IllegalStateException("aapt failed (" + rc + "), command in " + work.resolve("aapt-command.txt")); }
  }

  static Map<String, String> readSymbols(Path rtxt) throws IOException { // "type name" -> value text (int or {array})
    Map<String, String> values = new HashMap<>();
    for (String line : Files.readAllLines(rtxt)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
    }
    return values;
  }

  static List<Path> list(Path d, String ext) throws IOException {
    if (!Files.isDirectory(d)) return List.of();
    try (Stream<Path> s = Files.list(d)) { return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList()); }
  }

  static String[] unpackAar(Path aar, Path classesDir, Path workAar, boolean withRes) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dst = workAar.resolve(name);
    String pkg = null; boolean hasRes = false;
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (InputStream in = z.getInputStream(e)) { unzipJar(in, classesDir); }
        } else if (withRes && (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
          if (n.startsWith("res/") && apiOf(n.split("/")[1]) > MAX_RES_API) continue; // framework-res of Debian is API 29
          Path f = dst.resolve(n); Files.createDirectories(f.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
          if (n.startsWith("res/")) hasRes = true;
          if (n.equals("AndroidManifest.xml")) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(f));
            if (m.find()) pkg = m.group(1);
          }
        }
      }
    }
    return new String[] {name, pkg, hasRes ? dst.resolve("res").toString() : null};
  }

  static final int MAX_RES_API = Integer.parseInt(System.getProperty("maxResApi", "29"));
  static int apiOf(String resDir) {
    Matcher m = Pattern.compile("-v(\\d+)(?:-|$)").matcher(resDir);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  static void unzipJar(InputStream in, Path dir) throws IOException {
    try (ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
        Path f = dir.resolve(n).normalize();
        if (!f.startsWith(dir)) continue;
        Files.createDirectories(f.getParent());
        Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static String read(Path p) throws IOException { return Files.readString(p, StandardCharsets.UTF_8); }
}
