#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

Maven puts no AAR on a class path, and there is no Android SDK here, so this script:
1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath) and puts
   its classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes),
   refusing a class that two AARs both hold;
2. copies each AAR's res/ with the few rewrites that Debian's aapt (v1) needs;
3. runs aapt on src/main/AndroidManifest.xml, src/main/res and the AARs' res, writing R.java,
   R.txt and the resource APK that Robolectric loads;
4. writes one R class per library package with that library's symbols only (as the Android Gradle
   plugin does), valued from the app's R.txt;
5. writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
WORK = os.path.join(TARGET, "android")
GEN = os.path.join(TARGET, "generated-sources", "aapt")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src", "main", "res")
STUB_LIBS = os.path.join(BASE, "stubs", "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.pelvara.rjmp"


def read_list(name):
    path = os.path.join(WORK, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(WORK, "aar", name)
    stamp = os.path.join(out, ".stamp")
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        open(stamp, "w").close()
    return out


def jars_of(lib):
    jars = [os.path.join(lib, "classes.jar")]
    libs = os.path.join(lib, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    return [j for j in jars if os.path.exists(j)]


def extract_classes(libs, dest, owners):
    for lib in libs:
        for jar in jars_of(lib):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.endswith(".class"):
                        continue
                    if entry in owners and owners[entry] != lib:
                        sys.exit("duplicate class %s in %s and %s" % (entry, owners[entry], lib))
                    owners[entry] = lib
                    z.extract(entry, dest)


def rewrite_value(text):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    text = re.sub(r"<font\s+name=\"([^\"]+)\"\s*>([^<]*)</font>", r'<item type="font" name="\1">\2</item>', text)
    return text


def copy_res(lib, dest):
    src = os.path.join(lib, "res")
    if not os.path.isdir(src) or not os.listdir(src):
        return None
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(src, dest)
    for folder in os.listdir(dest):
        if not folder.startswith("values"):
            continue
        for f in os.listdir(os.path.join(dest, folder)):
            path = os.path.join(dest, folder, f)
            text = open(path, encoding="utf-8").read()
            new = rewrite_value(text)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
    return dest


def write_ids(res_dirs, dest):
    ids = set()
    for res in res_dirs:
        for root, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", open(os.path.join(root, f), encoding="utf-8").read()))
    os.makedirs(os.path.join(dest, "values"), exist_ok=True)
    with open(os.path.join(dest, "values", "ids.xml"), "w") as out:
        out.write("<resources>\n")
        for i in sorted(ids):
            out.write('  <item type="id" name="%s"/>\n' % i)
        out.write("</resources>\n")
    return dest


def package_of(lib):
    manifest = os.path.join(lib, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def parse_symbols(path):
    """R.txt lines: '<javatype> <restype> <name> <value>'; returns ordered {(restype, name): line}."""
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(package, lib_symbols, app_symbols):
    by_type = {}
    for (restype, name) in lib_symbols:
        if (restype, name) in app_symbols:
            by_type.setdefault(restype, []).append((name,) + app_symbols[(restype, name)])
    path = os.path.join(GEN, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as out:
        out.write("package %s;\n\npublic final class R {\n" % package)
        for restype in sorted(by_type):
            out.write("  public static final class %s {\n" % restype)
            for name, javatype, value in by_type[restype]:
                out.write("    public static %s %s = %s;\n" % (javatype, name, value))
            out.write("  }\n")
        out.write("}\n")


def main():
    os.makedirs(WORK, exist_ok=True)
    main_aars = read_list("aars-main.txt")
    test_aars = [a for a in read_list("aars-test.txt") if a not in main_aars]
    main_libs = [unpack(a) for a in main_aars]
    test_libs = [unpack(a) for a in test_aars]
    owners = {}
    extract_classes(main_libs, os.path.join(TARGET, "classes"), owners)
    extract_classes(test_libs, os.path.join(TARGET, "test-classes"), owners)

    stub_libs = []
    if os.path.isdir(STUB_LIBS):
        stub_libs = [os.path.join(STUB_LIBS, d) for d in sorted(os.listdir(STUB_LIBS))]
    res_dirs = [APP_RES]
    libraries = []
    for lib in stub_libs + main_libs:
        res = copy_res(lib, os.path.join(WORK, "res", os.path.basename(lib))) if lib in main_libs \
            else (os.path.join(lib, "res") if os.path.isdir(os.path.join(lib, "res")) else None)
        if res:
            res_dirs.append(res)
        libraries.append(lib)
    ids = write_ids(res_dirs, os.path.join(WORK, "ids"))

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
               "-M", MANIFEST, "-I", FRAMEWORK]
    for res in res_dirs + [ids]:
        command += ["-S", res]
    command += ["-J", GEN, "--output-text-symbols", WORK, "-F", os.path.join(WORK, "resources.ap_")]
    subprocess.run(command, check=True)

    app_symbols = parse_symbols(os.path.join(WORK, "R.txt"))
    for lib in libraries:
        package = package_of(lib)
        symbols = os.path.join(lib, "R.txt")
        if package and package != APP_PACKAGE and os.path.exists(symbols):
            write_library_r(package, parse_symbols(symbols), app_symbols)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\n" % MANIFEST)
        out.write("android_resource_apk=%s\n" % os.path.join(WORK, "resources.ap_"))
        out.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
