#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (run by maven-antrun in generate-sources).

1. Unpacks every AAR that maven-dependency copied to target/aars (target/test-aars for the
   test-only ones) and puts its classes.jar and libs/*.jar on the class path
   (target/classes, target/test-classes).
2. Rewrites the AARs' aapt2-only resource syntax into what Debian's aapt v1 reads.
3. Links src/main/res with every AAR's res against framework-res.apk: R.java for the app,
   an R for each library package (its inner classes extend the app's) and target/resources.ap_.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where those are.
Usage: android-build.py FRAMEWORK_RES_APK
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = sys.argv[1]
APP_PACKAGE = "io.calrabex.android"
TARGET = "target"
CLASSES = os.path.join(TARGET, "classes")
TEST_CLASSES = os.path.join(TARGET, "test-classes")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
R_OUT = os.path.join(TARGET, "generated-sources", "r")


def unpack_jars(aar, dest_dir, classes_dir):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(dest_dir, name)
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as j:
                j.extractall(classes_dir)
    return dest


def expand_macros(res):
    macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        if "<macro" in text:
            macros.update(dict(macro.findall(text)))
            open(f, "w", encoding="utf-8").write(macro.sub("", text))
    if not macros:
        return
    ref = re.compile(r"@macro/([A-Za-z0-9_.]+)")
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        if "@macro/" in text:
            for _ in range(5):
                text = ref.sub(lambda m: macros[m.group(1)], text)
            open(f, "w", encoding="utf-8").write(text)


def fix_res(res):
    """Rewrites an AAR's res folder into aapt v1 syntax, in place."""
    for d in glob.glob(os.path.join(res, "*-v3?")):
        shutil.rmtree(d)
    expand_macros(res)
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        new = text
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
            new = new.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def manifest_package(folder):
    manifest = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.isfile(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def main():
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(TEST_CLASSES, exist_ok=True)
    libraries = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        folder = unpack_jars(aar, UNPACKED, CLASSES)
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            fix_res(res)
        else:
            res = None
        libraries.append((manifest_package(folder), res))
    for aar in sorted(glob.glob(os.path.join(TARGET, "test-aars", "*.aar"))):
        unpack_jars(aar, os.path.join(TARGET, "test-aar-unpacked"), TEST_CLASSES)

    if os.path.isdir(R_OUT):
        shutil.rmtree(R_OUT)
    os.makedirs(R_OUT)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK,
           "-S", "src/main/res"]
    for _, res in libraries:
        if res:
            cmd += ["-S", res]
    cmd += ["-J", R_OUT, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)

    app_r = os.path.join(R_OUT, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r, encoding="utf-8").read().replace("public static final class", "public static class")
    open(app_r, "w", encoding="utf-8").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for package in sorted({p for p, _ in libraries if p and p != APP_PACKAGE}):
        body = "".join(f"  public static final class {k} extends {APP_PACKAGE}.R.{k} {{}}\n" for k in kinds)
        out = os.path.join(R_OUT, *package.split("."))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as f:
            f.write(f"package {package};\n\npublic final class R {{\n{body}}}\n")

    config = os.path.join(TEST_CLASSES, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=" + os.path.abspath("src/main/AndroidManifest.xml") + "\n")
        f.write("android_resource_apk=" + os.path.abspath(os.path.join(TARGET, "resources.ap_")) + "\n")
        f.write("android_custom_package=" + APP_PACKAGE + "\n")


main()
