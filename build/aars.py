#!/usr/bin/env python3
"""Puts the AARs' classes on the class path and makes R with Debian's aapt.

For each AAR in target/aars.txt: its classes.jar and libs/*.jar go into target/classes, its res/ is copied
under target/aars/ with the few rewrites that aapt v1 and the API-29 framework resources need, then aapt
links src/main/res with them and R.java is written for the app and for each AAR package.
"""
import os, re, shutil, subprocess, sys, zipfile

framework = sys.argv[1]
target = "target"
aar_dir = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(aar_dir, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(gen, exist_ok=True)

paths = [p for p in open(os.path.join(target, "aars.txt")).read().strip().split(os.pathsep) if p]


def unjar(data_zip, name):
    with zipfile.ZipFile(data_zip.open(name)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.endswith("module-info.class") or entry.startswith("META-INF/versions/"):
                continue
            out = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(entry))


VERSIONED = re.compile(r"-v(\d+)$")
macros = {}
libs = []  # (package, res dir, R.txt text)
for index, path in enumerate(paths):
    name = "%02d-%s" % (index, os.path.basename(path)[:-4])
    out = os.path.join(aar_dir, name)
    with zipfile.ZipFile(path) as aar:
        names = aar.namelist()
        for entry in names:
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                unjar(aar, entry)
            elif entry.startswith("res/") and not entry.endswith("/"):
                folder = entry.split("/")[1]
                m = VERSIONED.search(folder)
                if m and int(m.group(1)) >= 30:
                    continue
                dest = os.path.join(out, entry)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, "wb") as f:
                    f.write(aar.read(entry))
        manifest = aar.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = aar.read("R.txt").decode("utf-8") if "R.txt" in names else ""
    res = os.path.join(out, "res")
    if os.path.isdir(res):
        libs.append((package, res, rtxt))

# aapt v1 rewrites, on the copies only.
for package, res, _ in libs:
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            text = open(p, encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()
for package, res, _ in libs:
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            text = open(p, encoding="utf-8").read()
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", new)
            new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', new)
            new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
            new = new.replace('android:lStar=', 'lStar=')
            if "/layout" in root:
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(p, "w", encoding="utf-8").write(new)
# the local attribute that stands for android:lStar
lstar = os.path.join(aar_dir, "lstar", "res", "values")
os.makedirs(lstar, exist_ok=True)
open(os.path.join(lstar, "attrs.xml"), "w").write(
    '<?xml version="1.0" encoding="utf-8"?>\n<resources><attr name="android_lStar" format="float"/></resources>\n')

rdir = os.path.join(target, "r-txt")
os.makedirs(rdir, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
       "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
for _, res, _ in libs:
    cmd += ["-S", res]
cmd += ["-S", os.path.dirname(lstar)]
if os.path.isdir("src/main/assets"):
    cmd += ["-A", "src/main/assets"]
cmd += ["-I", framework, "-J", gen, "--output-text-symbols", rdir, "-F", os.path.join(target, "app.ap_")]
subprocess.run(cmd, check=True)

# the linked ids, then one R.java per AAR package with the fields its own R.txt names
linked = {}
for line in open(os.path.join(rdir, "R.txt"), encoding="utf-8"):
    parts = line.split(" ", 3)
    if len(parts) == 4:
        linked[(parts[1], parts[2])] = (parts[0], parts[3].strip())
linked[("styleable", "ColorStateListItem_android_lStar")] = linked.get(("styleable", "ColorStateListItem_android_lStar"), ("int", "0"))
app_package = re.search(r'package="([^"]+)"', open("src/main/AndroidManifest.xml").read()).group(1)
done = {app_package}
for package, _, rtxt in libs:
    if package in done:
        continue
    done.add(package)
    kinds = {}
    for line in rtxt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 3:
            continue
        jtype, kind, field = parts[0], parts[1], parts[2]
        jtype2, value = linked.get((kind, field), (jtype, "{}" if jtype == "int[]" else "0"))
        if field == "ColorStateListItem_android_lStar":
            value = linked.get((kind, "ColorStateListItem_android_lStar"), (jtype, "0"))[1]
        kinds.setdefault(kind, []).append("    public static final %s %s = %s;" % (jtype, field, value))
    body = ["package %s;" % package, "", "public final class R {"]
    for kind, fields in kinds.items():
        body.append("  public static final class %s {" % kind)
        body += ["  " + f for f in fields]
        body.append("  }")
    body.append("}")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write("\n".join(body) + "\n")
